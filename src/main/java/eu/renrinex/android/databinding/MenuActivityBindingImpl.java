/*
 * Binds the menu layout to one boolean variable, loggedIn, which decides the visibility of six
 * views. setLoggedIn, called directly or through setVariable, records the value and a dirty bit.
 * executeBindings then applies that same value to all six views. The remaining views are located
 * but get no bound values.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;

/**
 * The entries that act for a user (pig info, death report, tag change, error correction,
 * synchronization and its time) show only while loggedIn is true; the configuration entries
 * always show.
 */
public class MenuActivityBindingImpl extends MenuActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 11 hold the views found by id, slots 1 to 6 the bound views and slot 0 the
        // root, which together give the 12 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.configurationHeader, 7);
        sViewsWithIds.put(R.id.flexbox, 8);
        sViewsWithIds.put(R.id.preferences, 9);
        sViewsWithIds.put(R.id.rfid_reader, 10);
        sViewsWithIds.put(R.id.scale_reader, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public MenuActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MenuActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed because loggedIn is a plain value; the slots are passed in the
        // base constructor's parameter order, which decides the field each view lands in.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[3]
            , (TextView) bindings[7]
            , (MaterialButton) bindings[4]
            , (FlexboxLayout) bindings[8]
            , (MaterialButton) bindings[1]
            , (TextView) bindings[6]
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[2]
            , (MaterialButton) bindings[10]
            , (MaterialButton) bindings[11]
            , (MaterialButton) bindings[5]
            );
        // Only the six bound views and the root have their tags cleared; the views found by id
        // keep theirs.
        this.changeTag.setTag(null);
        this.correctError.setTag(null);
        this.getInfo.setTag(null);
        this.lastSync.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reportDeath.setTag(null);
        this.synchronize.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind; assigning it replaces the all-ones initial
                // value rather than adding to it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 79 is loggedIn; the cast unboxes, so the value passed must be a non-null Boolean.
        if (79 == variableId) {
            setLoggedIn((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoggedIn(boolean LoggedIn) {
        this.mLoggedIn = LoggedIn;
        synchronized(this) {
            // Bit 0x1 marks loggedIn, and notifyPropertyChanged(79) lets listeners on this binding
            // hear of the change before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can make this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loggedIn = mLoggedIn;

        // Mask 0x3 fires for a new loggedIn value or a full rebind, so the first pass already
        // applies visibility: with loggedIn false all six views are gone, and with true all six
        // show.
        if ((dirtyFlags & 0x3L) != 0) {

            VisibilityBindingAdapters.setToGoneUnless(this.changeTag, loggedIn);
            VisibilityBindingAdapters.setToGoneUnless(this.correctError, loggedIn);
            VisibilityBindingAdapters.setToGoneUnless(this.getInfo, loggedIn);
            VisibilityBindingAdapters.setToGoneUnless(this.lastSync, loggedIn);
            VisibilityBindingAdapters.setToGoneUnless(this.reportDeath, loggedIn);
            VisibilityBindingAdapters.setToGoneUnless(this.synchronize, loggedIn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loggedIn
        flag 1 (0x2L): null
    flag mapping end*/
}
