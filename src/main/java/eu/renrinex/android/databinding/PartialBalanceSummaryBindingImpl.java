/*
 * Binds an InstructionViewModel and a PigCollectionSummaryViewModel to a balance summary. Each
 * setter stores its model, sets that model's dirty bit and requests a rebind. executeBindings then
 * reads the models' LiveData fields and registers them in local slots 0 to 4, so value changes
 * call onFieldChange. It writes only the views whose inputs changed, picked by bit masks, and
 * applies static icons only on full invalidation. Dirty bits are read and written under this
 * object's lock.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PartialBalanceSummaryBindingImpl extends PartialBalanceSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no id lookups: all bound views come from the slots mapBindings fills.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PartialBalanceSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the layout, 1 total count, 2 sow count, 3 age text, 4 instruction.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PartialBalanceSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local slots match the LiveData registrations in executeBindings; guideline and
        // pigCountSick get no slot and are passed as null.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , null
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , null
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.balanceSummary.setTag(null);
        this.instruction.setTag(null);
        this.pigCollectionAge.setTag(null);
        this.pigCountSow.setTag(null);
        this.pigCountTotal.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 7 makes every block run, since each mask tested in executeBindings includes
                // 0x80.
                mDirtyFlags = 0x80L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 66 and 142 pick the setter; any other id returns false.
        if (66 == variableId) {
            setInstructionViewModel((eu.renrinex.android.viewmodel.InstructionViewModel) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInstructionViewModel(@Nullable eu.renrinex.android.viewmodel.InstructionViewModel InstructionViewModel) {
        // The model object itself is not registered, so its replacement is noticed only through
        // this setter.
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            // Bit 5 reruns the instruction block, which moves the slot-3 registration to the new
            // model's LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 6 reruns the age, total and sow blocks against the new model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateLiveDataRegistration calls: 0 oldest age, 1 total, 2 youngest
        // age, 3 instruction, 4 sows; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOldestAgeInDays((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelYoungestAgeInDays((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeInstructionViewModelInstruction((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 4 :
                return onChangeViewModelNumberOfSows((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOldestAgeInDays(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelOldestAgeInDays, int fieldId) {
        // Only fieldId 0 marks dirty; each handler sets the one bit that its block's mask tests.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelYoungestAgeInDays(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelYoungestAgeInDays, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeInstructionViewModelInstruction(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> InstructionViewModelInstruction, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelNumberOfSows(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNumberOfSows, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock keeps bits set by a concurrent change
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.InstructionViewModel instructionViewModel = mInstructionViewModel;
        eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.CharSequence> instructionViewModelInstruction = null;
        java.lang.CharSequence instructionViewModelInstructionGetValue = null;
        boolean instructionViewModelInstructionGetValueNull = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelOldestAgeInDays = null;
        java.lang.Integer viewModelOldestAgeInDaysGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelYoungestAgeInDays = null;
        java.lang.Integer viewModelYoungestAgeInDaysGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTotalPigCount = null;
        int viewModelTotalPigCountSafeUnbox = 0;
        boolean viewModelTotalPigCountLt1 = false;
        java.lang.String viewModelTotalPigCountString = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelNumberOfSows = null;
        java.lang.Integer viewModelNumberOfSowsGetValue = null;

        // 0xa8 is bits 3, 5 and 7: a new instruction value, a new instruction model, or full
        // invalidation.
        if ((dirtyFlags & 0xa8L) != 0) {
                    if (instructionViewModel != null) {
                        // read instructionViewModel.instruction
                        instructionViewModelInstruction = instructionViewModel.getInstruction();
                    }
                    // Registering null when the model or its LiveData is absent drops the observer
                    // on the previous LiveData.
                    updateLiveDataRegistration(3, instructionViewModelInstruction);


                    if (instructionViewModelInstruction != null) {
                        // read instructionViewModel.instruction.getValue()
                        instructionViewModelInstructionGetValue = instructionViewModelInstruction.getValue();
                    }


                    // read (instructionViewModel.instruction.getValue()) == (null)
                    instructionViewModelInstructionGetValueNull = (instructionViewModelInstructionGetValue) == (null);
        }
        // 0xd7 covers every bit tied to the summary model, so the blocks below are skipped when
        // only the instruction changed.
        if ((dirtyFlags & 0xd7L) != 0) {

            // 0xc5 (bits 0, 2, 6, 7): both ages are reread together, since one adapter call takes
            // both.
            if ((dirtyFlags & 0xc5L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.oldestAgeInDays
                        viewModelOldestAgeInDays = viewModel.oldestAgeInDays;
                        // read viewModel.youngestAgeInDays
                        viewModelYoungestAgeInDays = viewModel.youngestAgeInDays;
                    }
                    updateLiveDataRegistration(0, viewModelOldestAgeInDays);
                    updateLiveDataRegistration(2, viewModelYoungestAgeInDays);


                    if (viewModelOldestAgeInDays != null) {
                        // read viewModel.oldestAgeInDays.getValue()
                        viewModelOldestAgeInDaysGetValue = viewModelOldestAgeInDays.getValue();
                    }
                    if (viewModelYoungestAgeInDays != null) {
                        // read viewModel.youngestAgeInDays.getValue()
                        viewModelYoungestAgeInDaysGetValue = viewModelYoungestAgeInDays.getValue();
                    }
            }
            // 0xc2 is bits 1, 6 and 7: the total changed, the model was replaced, or everything
            // was invalidated.
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.totalPigCount
                        viewModelTotalPigCount = viewModel.totalPigCount;
                    }
                    updateLiveDataRegistration(1, viewModelTotalPigCount);


                    // read safeUnbox(viewModel.totalPigCount.getValue())
                    viewModelTotalPigCountSafeUnbox = safeUnbox(viewModelTotalPigCount != null ? viewModelTotalPigCount.getValue() : null);
                    // read safeUnbox(viewModel.totalPigCount.getValue()) < 1
                    viewModelTotalPigCountLt1 = viewModelTotalPigCountSafeUnbox < 1;
                    // Example: a total of 12 gives the text "12" and a false less-than-one flag; a
                    // missing model, LiveData or value unboxes to 0, giving "0" and a true flag.
                    viewModelTotalPigCountString = java.lang.String.valueOf(viewModelTotalPigCountSafeUnbox);
            }
            // 0xd0 (bits 4, 6, 7); the value stays null when the model or its LiveData is absent
            // and is passed on as null.
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.numberOfSows
                        viewModelNumberOfSows = viewModel.numberOfSows;
                    }
                    updateLiveDataRegistration(4, viewModelNumberOfSows);


                    if (viewModelNumberOfSows != null) {
                        // read viewModel.numberOfSows.getValue()
                        viewModelNumberOfSowsGetValue = viewModelNumberOfSows.getValue();
                    }
            }
        }

        if ((dirtyFlags & 0xa8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instruction, instructionViewModelInstructionGetValue);
            // The visibility adapter gets whether the instruction value is null, so the text and
            // its visibility come from the same read.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.instruction, instructionViewModelInstructionGetValueNull);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The age view's visibility follows the total count: with fewer than one pig the flag
            // passed is true.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.pigCollectionAge, viewModelTotalPigCountLt1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pigCountTotal, viewModelTotalPigCountString);
        }
        // Bit 7 comes only from invalidateAll and the initial all-ones mask, so these icons are
        // applied once per invalidation and not on model changes.
        if ((dirtyFlags & 0x80L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.pigCollectionAge, nl.elvevex.android.shared.font.FontAwesome.Icon.calendar, this.pigCollectionAge.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pigCountSow, nl.elvevex.android.shared.font.FontAwesome.Icon.circle, this.pigCountSow.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.pigCountSow.getContext(), eu.renrinex.android.demo.R.color.sow_indicator));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.pigCountTotal, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, 0.0f, null);
        }
        if ((dirtyFlags & 0xc5L) != 0) {

            // The youngest age is passed before the oldest; either may be null when the model or
            // its LiveData is missing.
            eu.renrinex.android.binding.PigBindingAdapter.lowHighAgeFormatter(this.pigCollectionAge, viewModelYoungestAgeInDaysGetValue, viewModelOldestAgeInDaysGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The sow count may be null here; the last argument is always false.
            eu.renrinex.android.binding.PigBindingAdapter.showSowQuantity(this.pigCountSow, viewModelNumberOfSowsGetValue, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.oldestAgeInDays
        flag 1 (0x2L): viewModel.totalPigCount
        flag 2 (0x4L): viewModel.youngestAgeInDays
        flag 3 (0x8L): instructionViewModel.instruction
        flag 4 (0x10L): viewModel.numberOfSows
        flag 5 (0x20L): instructionViewModel
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
