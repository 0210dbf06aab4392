/*
 * Binds a summary partial to two optional view models: an instruction view model with one
 * CharSequence LiveData, and a pig-collection summary view model with five Integer LiveData fields
 * (sick count, oldest age, youngest age, total count and sow count). Setting either view model, or
 * a change in any observed LiveData, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes a snapshot of those bits and clears them, re-reads only the affected
 * LiveData, re-registers observers and pushes the values into the text views through binding
 * adapters. The 0x100 bit from invalidateAll is in every mask, so a full invalidation refreshes
 * everything, including icons that are set only at that time.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class PartialBalanceSummaryBindingLandImpl extends PartialBalanceSummaryBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expression to a slot in the bindings array; only the
     * guideline is listed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the guideline in slot 6, the last of the 7 slots that mapBindings allocates, and
        // the private constructor reads it back from bindings[6].
        sViewsWithIds.put(R.id.guideline, 6);
    }

    /**
     * Public entry point: mapBindings walks the root and fills a 7-element array (slots 0–6),
     * which the private constructor then unpacks by index.
     */
    public PartialBalanceSummaryBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PartialBalanceSummaryBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 6, one slot for each LiveData observed through
        // updateLiveDataRegistration ids 0 to 5.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings read from these views, so the views carry no binding
        // markers once they are bound.
        this.balanceSummary.setTag(null);
        this.instruction.setTag(null);
        this.pigCollectionAge.setTag(null);
        this.pigCountSick.setTag(null);
        this.pigCountSow.setTag(null);
        this.pigCountTotal.setTag(null);
        // Tags the root with this binding, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x100 rather than ORing it in. Every mask tested in executeBindings
     * contains 0x100, so the next pass reads every source and also applies the fixed icons.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // When called from the constructor, this overwrites the all-ones starting value of
                // mDirtyFlags with 0x100 alone.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set; executeBindings clears all the bits at
     * once.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id: 66 goes to setInstructionViewModel and 142 goes to
     * setViewModel. The cast throws ClassCastException if the object has another type, while null
     * passes through. Any other id returns false, so the caller learns that the variable was not
     * taken.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    /**
     * Stores the new instruction view model, even when it is null, and schedules a rebind. With
     * null, executeBindings reads no LiveData, drops the observer in slot 4 and sets the
     * instruction text to null.
     */
    public void setInstructionViewModel(@Nullable eu.renrinex.android.viewmodel.InstructionViewModel InstructionViewModel) {
        mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            // Bit 0x40 is part of mask 0x150 only, so this change reruns only the instruction
            // branch.
            mDirtyFlags |= 0x40L;
        }
        // Announces id 66, the same id that setVariable accepts for this view model.
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Works like setInstructionViewModel, but bit 0x80 appears in every summary mask (0x181,
     * 0x18a, 0x184, 0x1a0). Replacing the summary view model therefore refreshes all five summary
     * fields at once.
     */
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    /**
     * Receives LiveData change callbacks for the slots registered by updateLiveDataRegistration;
     * localFieldId selects the handler that sets that slot's dirty bit. These slot numbers must
     * match the ids used in executeBindings, for example slot 4 for the instruction text and slot
     * 5 for the sow count. An unknown slot returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNumberOfPigsSick((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelOldestAgeInDays((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelYoungestAgeInDays((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeInstructionViewModelInstruction((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 5 :
                return onChangeViewModelNumberOfSows((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below acts only when fieldId is 0. It then sets the bit 1 << slot (here 0x1)
     * and returns true to report the change as handled; otherwise it returns false and sets no
     * bit.
     */
    private boolean onChangeViewModelNumberOfPigsSick(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNumberOfPigsSick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slots 1 and 3 set different bits (0x2 and 0x8), but both bits lie in mask 0x18a, so a change
     * to either age reruns the shared age formatting.
     */
    private boolean onChangeViewModelOldestAgeInDays(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelOldestAgeInDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelYoungestAgeInDays(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelYoungestAgeInDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstructionViewModelInstruction(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> InstructionViewModelInstruction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumberOfSows(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNumberOfSows, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the dirty bits and clears them under the lock, so changes that arrive during binding
     * set fresh bits for the next pass instead of being lost. Each section then re-reads only the
     * sources whose bits are set, and the view updates at the end reuse the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, false or 0, and that is what a view receives when its view
        // model or LiveData is null.
        androidx.lifecycle.LiveData<java.lang.CharSequence> instructionViewModelInstruction = null;
        eu.renrinex.android.viewmodel.InstructionViewModel instructionViewModel = mInstructionViewModel;
        java.lang.Integer viewModelNumberOfPigsSickGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelNumberOfPigsSick = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelOldestAgeInDaysGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelYoungestAgeInDaysGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTotalPigCount = null;
        java.lang.Integer viewModelOldestAgeInDaysGetValue1 = null;
        eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelNumberOfSows = null;
        boolean viewModelTotalPigCountResult0 = false;
        java.lang.Integer viewModelTotalPigCountGetValue1 = null;
        int viewModelTotalPigCountGetValueInt0 = 0;
        java.lang.Integer viewModelNumberOfSowsGetValue = null;
        java.lang.String viewModelTotalPigCountString = null;
        java.lang.Integer viewModelYoungestAgeInDaysGetValueInt0 = null;
        java.lang.CharSequence instructionViewModelInstructionGetValue = null;

        // 0x150 combines the instruction LiveData bit, the instruction view model bit and the
        // full-invalidation bit.
        if ((dirtyFlags & 0x150L) != 0) {


                if (instructionViewModel != null) {
                    // read instructionViewModel.instruction
                    instructionViewModelInstruction = instructionViewModel.getInstruction();
                }
                // Registering on every pass, even with null, points the slot 4 observer at the
                // current LiveData and stops observing the one that belonged to a replaced view
                // model.
                updateLiveDataRegistration(4, instructionViewModelInstruction);


                if (instructionViewModelInstruction != null) {
                    // read instructionViewModel.instruction.getValue()
                    instructionViewModelInstructionGetValue = instructionViewModelInstruction.getValue();
                }
        }
        // 0x1af is the union of the four summary masks below, so this block is skipped when only
        // instruction bits are set.
        if ((dirtyFlags & 0x1afL) != 0) {


                // 0x181 is set when the sick-count LiveData changes, the summary view model is
                // replaced, or everything is invalidated.
                if ((dirtyFlags & 0x181L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.numberOfPigsSick
                            viewModelNumberOfPigsSick = viewModel.numberOfPigsSick;
                        }
                        updateLiveDataRegistration(0, viewModelNumberOfPigsSick);


                        if (viewModelNumberOfPigsSick != null) {
                            // read viewModel.numberOfPigsSick.getValue()
                            viewModelNumberOfPigsSickGetValue = viewModelNumberOfPigsSick.getValue();
                        }
                }
                // 0x18a covers both age bits. The two ages are read together because
                // lowHighAgeFormatter takes both.
                if ((dirtyFlags & 0x18aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.oldestAgeInDays
                            viewModelOldestAgeInDaysGetValue = viewModel.oldestAgeInDays;
                            // read viewModel.youngestAgeInDays
                            viewModelYoungestAgeInDaysGetValue = viewModel.youngestAgeInDays;
                        }
                        // Slots 1 and 3 are re-registered together, so replacing the view model
                        // moves both age observers at once.
                        updateLiveDataRegistration(1, viewModelOldestAgeInDaysGetValue);
                        updateLiveDataRegistration(3, viewModelYoungestAgeInDaysGetValue);


                        if (viewModelOldestAgeInDaysGetValue != null) {
                            // read viewModel.oldestAgeInDays.getValue()
                            viewModelOldestAgeInDaysGetValue1 = viewModelOldestAgeInDaysGetValue.getValue();
                        }
                        if (viewModelYoungestAgeInDaysGetValue != null) {
                            // read viewModel.youngestAgeInDays.getValue()
                            viewModelYoungestAgeInDaysGetValueInt0 = viewModelYoungestAgeInDaysGetValue.getValue();
                        }
                }
                // 0x184 is set when the total-count LiveData changes, the view model is replaced,
                // or everything is invalidated.
                if ((dirtyFlags & 0x184L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.totalPigCount
                            viewModelTotalPigCount = viewModel.totalPigCount;
                        }
                        updateLiveDataRegistration(2, viewModelTotalPigCount);


                        if (viewModelTotalPigCount != null) {
                            // read viewModel.totalPigCount.getValue()
                            viewModelTotalPigCountGetValue1 = viewModelTotalPigCount.getValue();
                        }


                        // read safeUnbox(viewModel.totalPigCount.getValue())
                        viewModelTotalPigCountGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalPigCountGetValue1);


                        // read safeUnbox(viewModel.totalPigCount.getValue()) < 1
                        viewModelTotalPigCountResult0 = (viewModelTotalPigCountGetValueInt0) < (1);
                        // Both derived values come from the unboxed total, where a null count
                        // becomes 0. A total of 0 gives "0" and true for the hide flag; a total of
                        // 12 gives "12" and false. Negative totals also give true.
                        viewModelTotalPigCountString = java.lang.String.valueOf(viewModelTotalPigCountGetValueInt0);
                }
                // 0x1a0 is set when the sow-count LiveData changes, the view model is replaced, or
                // everything is invalidated.
                if ((dirtyFlags & 0x1a0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.numberOfSows
                            viewModelNumberOfSows = viewModel.numberOfSows;
                        }
                        updateLiveDataRegistration(5, viewModelNumberOfSows);


                        if (viewModelNumberOfSows != null) {
                            // read viewModel.numberOfSows.getValue()
                            viewModelNumberOfSowsGetValue = viewModelNumberOfSows.getValue();
                        }
                }
        }
        // The view updates reuse the read masks, so a view is touched only when a source it shows
        // was re-read in this pass.
        if ((dirtyFlags & 0x150L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instruction, instructionViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // setToGoneIf receives the total < 1 result, so the visibility of pigCollectionAge
            // follows the total count, not the ages.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.pigCollectionAge, viewModelTotalPigCountResult0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pigCountTotal, viewModelTotalPigCountString);
        }
        // Only bit 0x100 gates the icons. They are applied on the first bind and after
        // invalidateAll, but not on ordinary data changes.
        if ((dirtyFlags & 0x100L) != 0) {

            android.widget.TextView view_pigCollectionAge = this.pigCollectionAge;
            // The icon size comes from a dimension read from each view's own Resources. The
            // calendar icon gets a null tint, while the sick and sow icons get color state lists
            // loaded through AppCompatResources.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(view_pigCollectionAge, nl.elvevex.android.shared.font.FontAwesome.Icon.calendar, this.pigCollectionAge.getResources().getDimension(R.dimen.icon_size_sm), (android.content.res.ColorStateList)null);
            android.widget.TextView view_pigCountSick = this.pigCountSick;
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(view_pigCountSick, nl.elvevex.android.shared.font.FontAwesome.Icon.medkit, this.pigCountSick.getResources().getDimension(R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.pigCountSick.getContext(), R.color.health_color_900));
            android.widget.TextView view_pigCountSow = this.pigCountSow;
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(view_pigCountSow, nl.elvevex.android.shared.font.FontAwesome.Icon.circle, this.pigCountSow.getResources().getDimension(R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.pigCountSow.getContext(), R.color.sow_indicator));
            // The total-count icon is the only one given a size of 0.0F.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pigCountTotal, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, 0.0F, (android.content.res.ColorStateList)null);
        }
        if ((dirtyFlags & 0x18aL) != 0) {

            // The youngest and oldest ages are passed as boxed Integers; either may be null when
            // the view model or its LiveData is null.
            eu.renrinex.android.binding.PigBindingAdapter.lowHighAgeFormatter(this.pigCollectionAge, viewModelYoungestAgeInDaysGetValueInt0, viewModelOldestAgeInDaysGetValue1);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The sick count is passed boxed and may be null.
            eu.renrinex.android.binding.PigBindingAdapter.showSickQuantity(this.pigCountSick, viewModelNumberOfPigsSickGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // This binding passes false as the last argument on every call.
            eu.renrinex.android.binding.PigBindingAdapter.showSowQuantity(this.pigCountSow, viewModelNumberOfSowsGetValue, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.numberOfPigsSick
        flag 1 (0x2L): viewModel.oldestAgeInDays
        flag 2 (0x4L): viewModel.totalPigCount
        flag 3 (0x8L): viewModel.youngestAgeInDays
        flag 4 (0x10L): instructionViewModel.instruction
        flag 5 (0x20L): viewModel.numberOfSows
        flag 6 (0x40L): instructionViewModel
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
