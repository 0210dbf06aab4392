/*
 * Concrete binding for refreshable_recycler_list that forwards invalidation, pending checks,
 * lifecycle and bind passes to the nested list binding. The constructors map four slots, with the
 * included recycler_list at slot 2, and register that binding with setContainedBinding.
 * invalidateAll sets bit 0x2, and executeBindings uses that bit to put the refresh icon on the
 * button before running the nested pass. Bit 0x1 is raised when a field-0 change is reported for
 * local field 0.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

@SuppressWarnings("unchecked")
public class RefreshableRecyclerListBindingImpl extends RefreshableRecyclerListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 contains the recycler_list include, which is stored at bindings index 2 and
        // bound as a RecyclerListBinding. The table size of 4 matches the slot count given to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"recycler_list"},
            new int[] {2},
            new int[] {R.layout.recycler_list});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status, 3);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public RefreshableRecyclerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RefreshableRecyclerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which onFieldChange routes to onChangeListLayout.
        super(bindingComponent, root, 1
            , (eu.renrinex.android.databinding.RecyclerListBinding) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refresh.setTag(null);
        setContainedBinding(this.listLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the nested binding too means a full rebind also refreshes the list layout.
        listLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, because executeBindingsOn
        // runs it during this binding's pass.
        if (listLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the nested binding observe with the same lifecycle.
        listLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListLayout((eu.renrinex.android.databinding.RecyclerListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListLayout(eu.renrinex.android.databinding.RecyclerListBinding ListLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // Only bit 0x2 from invalidateAll triggers this. The icon is therefore set at
                // creation and on each full invalidation, never on bit 0x1, and it is sized from
                // floatingActionButton_iconSize.
                eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.refresh, FontAwesome.Icon.refresh, this.refresh.getResources().getDimension(R.dimen.floatingActionButton_iconSize), null);
        }
        executeBindingsOn(listLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
