/*
 * Holds a search card, a query field and an included recycler list, and has no variables of its
 * own. Its only work is to keep the included list in step: invalidateAll, hasPendingBindings and
 * setLifecycleOwner are passed on to it, and executeBindings clears this binding's flags and then
 * runs the list's pending bindings.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;

public class SearchableRecyclerListBindingImpl extends SearchableRecyclerListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root, searchCard, searchQuery and the included list. The include at the
        // root places recycler_list in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"recycler_list"},
            new int[] {3},
            new int[] {R.layout.recycler_list});
        sViewsWithIds = new SparseIntArray();
        // searchCard and searchQuery are found by id in slots 1 and 2, and slot 0 is the root.
        sViewsWithIds.put(R.id.searchCard, 1);
        sViewsWithIds.put(R.id.searchQuery, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public SearchableRecyclerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchableRecyclerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, slot 0, watches the included list binding.
        super(bindingComponent, root, 1
            , (RecyclerListBinding) bindings[3]
            , (MaterialCardView) bindings[1]
            , (EditText) bindings[2]
            );
        // Registers the included list as a child, so its changes arrive in onFieldChange.
        setContainedBinding(this.listLayout);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks full invalidation; the included list is invalidated as well.
                mDirtyFlags = 0x2L;
        }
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
        // Work pending in the included list counts as pending here too.
        if (listLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that the included list's LiveData follows the same lifecycle.
        listLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListLayout((RecyclerListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListLayout(RecyclerListBinding ListLayout, int fieldId) {
        // Only field id 0, meaning a change to the whole object, sets bit 0x1.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are only cleared here; the pass then runs the included list's pending
            // bindings whatever the flags were.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(listLayout);
    }
    /* flag mapping
        flag 0 (0x1L): listLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
