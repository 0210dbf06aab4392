/*
 * Binds the errors layout and manages the included list binding as a child. Invalidation, the
 * pending-bindings check, the lifecycle owner and the rebind pass are each forwarded to the child.
 * The screen has no variables of its own, so a rebind only clears the mask and runs the child's
 * pending bindings.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.demo.R;

public class FragmentPerformableActionErrorsBindingImpl extends FragmentPerformableActionErrorsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the three binding slots. The include at root slot 0 places the recycler list
        // layout in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"recycler_list"},
            new int[] {1},
            new int[] {eu.renrinex.android.demo.R.layout.recycler_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.discard, 2);
    }
    private final android.widget.LinearLayout mboundView0;

    public FragmentPerformableActionErrorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPerformableActionErrorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, slot 0, tracks the included list binding.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (eu.renrinex.android.databinding.RecyclerListBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the list as a contained binding so that its rebinds are driven through this
        // parent.
        setContainedBinding(this.listContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full refresh reaches the list.
        listContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the child is dirty, even if this object's own mask is
        // clear.
        if (listContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id but stores nothing, because this layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so that the list observes on the same lifecycle.
        listContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListContainer((eu.renrinex.android.databinding.RecyclerListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListContainer(eu.renrinex.android.databinding.RecyclerListBinding ListContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the mask without reading it, since there are no expressions of its own to
            // evaluate.
            mDirtyFlags = 0;
        }
        executeBindingsOn(listContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listContainer
        flag 1 (0x2L): null
    flag mapping end*/
}
