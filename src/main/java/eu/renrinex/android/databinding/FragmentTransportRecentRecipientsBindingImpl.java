/*
 * Concrete binding for the recent-recipients layout. It includes the searchable list layout as a
 * child binding and has no expressions of its own. The child is registered as a contained binding
 * and watched through local field slot 0, so invalidating, checking for pending work, executing
 * and setting the lifecycle owner all pass through to it. Flag 0x1 records a change reported by
 * the child and flag 0x2 a full invalidation. executeBindings clears both flags and then runs the
 * child's pending bindings.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentTransportRecentRecipientsBindingImpl extends FragmentTransportRecentRecipientsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts is sized to the four binding slots. setIncludes says the view in slot 1
        // hosts the included layout searchable_recycler_list, whose binding goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"searchable_recycler_list"},
            new int[] {2},
            new int[] {R.layout.searchable_recycler_list});
        sViewsWithIds = new SparseIntArray();
        // Only the card needs an id mapping. The root, the inner layout and the include are found
        // by slot number.
        sViewsWithIds.put(R.id.recipients, 3);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    public FragmentTransportRecentRecipientsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root FrameLayout, 1 the LinearLayoutCompat, 2 the included list
        // binding and 3 the recipients card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTransportRecentRecipientsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (eu.renrinex.android.databinding.SearchableRecyclerListBinding) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            );
        // Registers the included binding as a child of this one, before any invalidation reaches
        // it.
        setContainedBinding(this.listContainer);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes a full refresh re-run its expressions, not just
        // this binding's empty set.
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
        // Work pending in the child counts as pending here, because executeBindings is what runs
        // it.
        if (listContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner down lets any LiveData used in the child's expressions be
        // observed under this lifecycle.
        listContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only local field and holds listContainer. Any other slot id returns false,
        // so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeListContainer((eu.renrinex.android.databinding.SearchableRecyclerListBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means every property of the child changed and sets flag 0x1. Any other fieldId
     * returns false without touching the flags.
     */
    private boolean onChangeListContainer(eu.renrinex.android.databinding.SearchableRecyclerListBinding ListContainer, int fieldId) {
        // 0 is BR._all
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
            // Flags are cleared before the child runs, so a change flagged during the child's pass
            // is kept for the next pass.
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
