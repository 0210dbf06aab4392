/*
 * Connects a review layout to an InstructionViewModel and two included layouts. The constructor
 * maps seven slots, registers the included instruction binding and the list binding as contained
 * bindings, and then invalidates everything. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each forward to both children, and executeBindings runs their pending binds
 * after its own. Setting the model raises bit 0x2, which makes the next pass hand the model to the
 * instruction include. Bit 0x4 carries the one-time height rule applied to the instruction card.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentReviewBarnLayoutNamesBindingImpl extends FragmentReviewBarnLayoutNamesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 and 2 are the cards that host the includes, 3 and 4 are
        // the included bindings, and 5 and 6 are the buttons found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include placed in slot 1 (the instruction card) puts its partial_instruction binding
        // in slot 3, and the include in slot 2 puts recycler_list in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"partial_instruction"},
            new int[] {3},
            new int[] {eu.renrinex.android.demo.R.layout.partial_instruction});
        sIncludes.setIncludes(2, 
            new String[] {"recycler_list"},
            new int[] {4},
            new int[] {eu.renrinex.android.demo.R.layout.recycler_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.change_options, 5);
        sViewsWithIds.put(R.id.confirm, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView2;
    @NonNull
    private final eu.renrinex.android.databinding.PartialInstructionBinding mboundView1;

    public FragmentReviewBarnLayoutNamesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 must match the IncludedLayouts(7) size used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentReviewBarnLayoutNamesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field 0 for listContainer, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (eu.renrinex.android.databinding.RecyclerListBinding) bindings[4]
            );
        this.instructionCard.setTag(null);
        // Registering the child as contained ties its rebinds and lifecycle to this binding.
        setContainedBinding(this.listContainer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (eu.renrinex.android.databinding.PartialInstructionBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (com.google.android.material.card.MaterialCardView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set here, yet the 0x6 mask in executeBindings includes it, so a full
                // invalidation also passes the model on to the include.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so a full refresh reaches the included layouts and not
        // just this one.
        mboundView1.invalidateAll();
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
        // Pending work in either child counts as pending for the whole binding.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (listContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 66 is the id this binding matches to instructionViewModel; setInstructionViewModel sends
        // the same id to notifyPropertyChanged.
        if (66 == variableId) {
            setInstructionViewModel((eu.renrinex.android.viewmodel.InstructionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInstructionViewModel(@Nullable eu.renrinex.android.viewmodel.InstructionViewModel InstructionViewModel) {
        // No null check is made, so a null model is stored and then passed on to the include.
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner so that any LiveData they observe follows the fragment's
        // lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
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
        // Field id 0 marks a change to the whole child binding, and any other id is ignored.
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
            // Clearing under the lock ensures that a model set during the pass raises 0x2 again
            // and is bound on the next pass.
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.InstructionViewModel instructionViewModel = mInstructionViewModel;
        // For example, a first bind has flags 0x4, and 0x4 & 0x6 is nonzero, so setViewModel runs;
        // a later setInstructionViewModel raises only 0x2, which also passes the test.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setViewModel(instructionViewModel);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on full invalidation (0x4), applying the 500 threshold to the instruction
            // card.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneBelowHeight(this.instructionCard, 500);
        }
        // The children run their own pending binds inside this pass, after the parent's updates.
        executeBindingsOn(mboundView1);
        executeBindingsOn(listContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listContainer
        flag 1 (0x2L): instructionViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
