/*
 * Concrete binding for the move-out picker that pulls its views out of the inflated tree and keeps
 * the confirm button's enabled state in step with hasSelection. Setting the flag, directly or by
 * id, sets dirty bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes and clears both bits under the lock and applies the flag when either one was set.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import eu.renrinex.android.demo.R;

public class FragmentMoveOutContainerBindingImpl extends FragmentMoveOutContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The confirm button in slot 1 has no entry here; the constructor clears its tag along
        // with the root's.
        sViewsWithIds.put(R.id.viewTypeToggle, 2);
        sViewsWithIds.put(R.id.showPigs, 3);
        sViewsWithIds.put(R.id.showGroups, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentMoveOutContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 sizes the bindings array: the root, the confirm button and the four views listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMoveOutContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since hasSelection is a plain boolean rather than an observable.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (FragmentContainerView) bindings[5]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[3]
            , (MaterialButtonToggleGroup) bindings[2]
            );
        this.confirm.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because the pass tests 0x1 and 0x2
                // together with the mask 0x3.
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
        // A value other than a Boolean throws ClassCastException at the cast, and null throws
        // NullPointerException on unboxing.
        if (56 == variableId) {
            setHasSelection((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasSelection(boolean HasSelection) {
        this.mHasSelection = HasSelection;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        // requestRebind schedules a pass instead of binding at once, so several calls made before
        // it runs are applied together.
        super.requestRebind();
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
            mDirtyFlags = 0;
        }
        // Read after the flags are taken, so the pass applies the newest stored value.
        boolean hasSelection = mHasSelection;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Nothing can be confirmed until a pig or group is selected.
            this.confirm.setEnabled(hasSelection);
        }
    }
    /* flag mapping
        flag 0 (0x1L): hasSelection
        flag 1 (0x2L): null
    flag mapping end*/
}
