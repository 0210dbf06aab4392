/*
 * Ties the views of the RFID settings layout to a binding object that has no variables. The
 * constructor has mapBindings fill an eight-slot array: slots 2 to 7 are found through the id
 * table, and slots 0 and 1 through their binding tags. It hands six of those views to the
 * superclass and keeps the root ScrollView and one TextView. invalidateAll sets the single dirty
 * bit 0x2 and schedules a rebind. executeBindings then copies and clears the flags under the lock
 * and, if that bit was set, makes the one visibility adapter call.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;

public class FragmentRfidSettingsBindingImpl extends FragmentRfidSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are not listed, so
        // those two views must carry binding tags for mapBindings to find them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alias_header, 2);
        sViewsWithIds.put(R.id.alias, 3);
        sViewsWithIds.put(R.id.permission_rationale, 4);
        sViewsWithIds.put(R.id.save, 5);
        sViewsWithIds.put(R.id.make_companion_device, 6);
        sViewsWithIds.put(R.id.remove_bonding, 7);
    }
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;

    public FragmentRfidSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array size: two tagged slots plus the six id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRfidSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class to reserve no listener slots for observed fields, which is
        // why onFieldChange can simply return false.
        super(bindingComponent, root, 0
            , (EditText) bindings[3]
            , (TextView) bindings[2]
            , (Button) bindings[6]
            , (TextView) bindings[4]
            , (Button) bindings[7]
            , (Button) bindings[5]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any pending bits with the one bit this
                // class uses.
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
        // Nothing is stored, and every id is reported as set.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a bit set by another thread after this
            // point survives for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                VisibilityBindingAdapters.setToGoneBelowHeight(this.mboundView1, 500);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
