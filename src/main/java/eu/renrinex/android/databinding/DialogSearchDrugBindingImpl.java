/*
 * Binds the drug search dialog: a root LinearLayoutCompat holding two buttons and an included
 * searchable list binding. Its only view work is putting icons on the buttons and driving the
 * nested list. State lives in mDirtyFlags, where bit 0x2 means a full rebind and bit 0x1 means the
 * included list reported a change. invalidateAll and onFieldChange only set bits and schedule a
 * rebind. executeBindings later takes and clears the bits under the lock, applies icons only for
 * 0x2, and always forwards to the list binding.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

public class DialogSearchDrugBindingImpl extends DialogSearchDrugBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // One include is declared. The view at slot 0 contains the searchable_recycler_list
        // layout, and its binding is stored at slot 3 of the four-slot array that mapBindings
        // builds.
        sIncludes.setIncludes(0, 
            new String[] {"searchable_recycler_list"},
            new int[] {3},
            new int[] {R.layout.searchable_recycler_list});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public DialogSearchDrugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills four slots: 0 is the root layout, 1 and 2 the buttons,
        // 3 the included list binding. The private constructor reads these slots by index, so they
        // must match sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogSearchDrugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for watching the included drugList binding;
        // onFieldChange maps that slot to bit 0x1.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (eu.renrinex.android.databinding.SearchableRecyclerListBinding) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        this.clearDrug.setTag(null);
        // Registers drugList as a child of this binding, so invalidation, lifecycle owner and
        // binding passes can reach it.
        setContainedBinding(this.drugList);
        this.manualDrugEntry.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field starts as all ones, and this call replaces that with 0x2, so the first
        // executeBindings sets the icons once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any pending 0x1 bit, because a full rebind
                // reruns the child anyway.
                mDirtyFlags = 0x2L;
        }
        drugList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the included list also counts, so a caller waiting on the whole
        // dialog sees it.
        if (drugList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared here, yet every id is reported as accepted and nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the included list observes LiveData with the same owner.
        drugList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDrugList((eu.renrinex.android.databinding.SearchableRecyclerListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDrugList(eu.renrinex.android.databinding.SearchableRecyclerListBinding DrugList, int fieldId) {
        // Only id 0, a change of the whole included binding, sets 0x1 and asks for a rebind. Any
        // other property id returns false, so no rebind follows.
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
            // The flags are copied and reset inside the lock. A bit set by another thread during
            // the pass is then kept for the next pass and not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The icons never change, so only a full rebind applies them, and a pass caused only by
        // drugList (0x1) skips this block. Both buttons get the small icon size from resources and
        // no tint.
        if ((dirtyFlags & 0x2L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.clearDrug, nl.elvevex.android.shared.font.FontAwesome.Icon.times, this.clearDrug.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setStartIcon(this.manualDrugEntry, nl.elvevex.android.shared.font.FontAwesome.Icon.pencil, this.manualDrugEntry.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // Runs the included list's pending bindings in the same pass, whatever bits were set.
        executeBindingsOn(drugList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
