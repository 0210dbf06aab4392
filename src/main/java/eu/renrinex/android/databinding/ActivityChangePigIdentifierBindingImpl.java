/*
 * Binds a vertical layout that holds an included instruction card and a fragment container,
 * passing the instruction view model down to the card. Setting the model (directly or through
 * setVariable with id 66) stores it, sets dirty bit 0x1 and requests a rebind. invalidateAll sets
 * bit 0x2 and also invalidates the card. executeBindings hands the model to the card when either
 * bit is set, then always runs the card's own pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class ActivityChangePigIdentifierBindingImpl extends ActivityChangePigIdentifierBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The card_instruction layout included under root slot 0 occupies slot 1 of three.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"card_instruction"},
            new int[] {1},
            new int[] {eu.renrinex.android.demo.R.layout.card_instruction});
        sViewsWithIds = new android.util.SparseIntArray();
        // The fragment container is found by id in slot 2, which is why its tag is never cleared.
        sViewsWithIds.put(R.id.main_fragment, 2);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final eu.renrinex.android.databinding.CardInstructionBinding mboundView01;
    private long mDirtyFlags = -1L;

    public ActivityChangePigIdentifierBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityChangePigIdentifierBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            );
        // The card binding is assigned before invalidateAll runs, because invalidateAll calls into
        // it.
        this.mboundView01 = (eu.renrinex.android.databinding.CardInstructionBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stands for "everything". It replaces any pending 0x1, which the 0x3 mask in
                // executeBindings still covers.
                mDirtyFlags = 0x2L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 66 is the variable id this layout accepts. Any other id returns false so the caller
        // knows it was not taken.
        if (66 == variableId) {
            setInstructionViewModel((eu.renrinex.android.viewmodel.InstructionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInstructionViewModel(@Nullable eu.renrinex.android.viewmodel.InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            // This bit marks only the view model, so invalidateAll's 0x2 bit is left alone.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified under the same id that setVariable matches.
        notifyPropertyChanged(66);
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
        eu.renrinex.android.viewmodel.InstructionViewModel instructionViewModel = mInstructionViewModel;
        // The 0x3 mask covers both bits. For example, after setInstructionViewModel the flags are
        // 0x1, and 0x1 & 0x3 = 0x1, so the card gets the model. The model is read outside the
        // lock, so a later setter call simply triggers another pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView01.setViewModel(instructionViewModel);
        }
        // This runs every pass so the card applies whatever it has just been given.
        executeBindingsOn(mboundView01);
    }
}
