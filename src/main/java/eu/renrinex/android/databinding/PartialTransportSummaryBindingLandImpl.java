/*
 * Binds a transport summary layout, made of a ConstraintLayout, six text views and a guideline, to
 * two view models. TransportSummaryViewModel supplies the name and the total, female, male and
 * sick pig counts as LiveData, and InstructionViewModel supplies the instruction text. Setters and
 * LiveData callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later
 * takes a snapshot of those bits, re-reads and re-registers only the LiveData that changed, and
 * pushes text, visibility and icons into the views. The count texts appear only for positive
 * values, and the sick count view is hidden for zero or null. Every access to mDirtyFlags is
 * synchronized on the binding itself.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class PartialTransportSummaryBindingLandImpl extends PartialTransportSummaryBinding  {

    /**
     * No included layouts exist for this layout, so null is passed to mapBindings as is.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The table maps R.id.guideline to slot 7 of the bindings array, and the private
        // constructor reads that slot back as the Guideline.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 7);
    }
    // 0x1 numberOfPigsSick, 0x2 femaleCount, 0x4 totalPigCount, 0x8 maleCount, 0x10 instruction, 0x20 name,
    // 0x80 instructionViewModel, 0x100 viewModel, 0x200 full rebind
    private long mDirtyFlags = -1L;

    public PartialTransportSummaryBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an eight-slot array (indices 0 to 7) from root, using sViewsWithIds
        // for slot 7, and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PartialTransportSummaryBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 6 gives one slot to each LiveData handled in onFieldChange (ids
        // 0 to 5). Slot 0 is the root ConstraintLayout, and the remaining slots are cast in the
        // order the superclass constructor expects.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Nulls the tag of each view taken from the bindings array before the root is tagged with
        // this binding.
        this.farrowingSummary.setTag(null);
        this.femaleCount.setTag(null);
        this.instruction.setTag(null);
        this.maleCount.setTag(null);
        this.sickCount.setTag(null);
        this.totalCount.setTag(null);
        this.transportName.setTag(null);
        setRootTag(root);
        // Sets only the full-rebind bit, so the first executeBindings reads every variable,
        // registers all six LiveData and sets the icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them, because 0x200 is part of every
                // mask executeBindings tests. That makes the individual bits redundant after a
                // full invalidation.
                mDirtyFlags = 0x200L;
        }
        // Called outside the lock, after the flag is set, so the scheduled pass sees the new bit.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any remaining bit, including the initial -1 and the 0x200 from
            // invalidateAll. Only executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setIsTransporter(boolean IsTransporter) {
        this.mIsTransporter = IsTransporter;
    }
    @Override
    public void setInstructionViewModel(eu.renrinex.android.viewmodel.InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            // Bit 0x80 is tested only by the 0x290 mask, so a new instruction view model re-reads
            // its instruction and moves observer slot 4, without touching the count views.
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners under property id 66 before requesting a rebind.
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setViewModel(eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is part of the masks 0x32f, 0x301, 0x302, 0x304, 0x308 and 0x320. Swapping
            // the view model therefore refreshes the name and all four counts, and moves observer
            // slots 0 to 3 and 5 to the new LiveData objects.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a LiveData change by the local field id it was registered under: 0 sick, 1
        // female, 2 total, 3 male, 4 instruction and 5 name. Any other id returns false and marks
        // nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNumberOfPigsSick((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelFemaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeInstructionViewModelInstruction((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 5 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler has the same shape: only fieldId 0 ORs its bit, here 0x1, into mDirtyFlags and
     * returns true. Any other id leaves the flags alone and returns false.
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
     * Sets 0x2, which only the female block (mask 0x302) and the full 0x32f group react to.
     */
    private boolean onChangeViewModelFemaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFemaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which drives the total count block (mask 0x304).
     */
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which drives the male count block (mask 0x308).
     */
    private boolean onChangeViewModelMaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10, which only the instruction mask 0x290 covers.
     */
    private boolean onChangeInstructionViewModelInstruction(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> InstructionViewModelInstruction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20, which drives the name block (mask 0x320).
     */
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits flagged while the views are
        // being bound stay in mDirtyFlags for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.InstructionViewModel instructionViewModel = mInstructionViewModel;
        eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData instructionViewModelInstruction = null;
        java.lang.CharSequence instructionViewModelInstructionGetValue = null;
        androidx.lifecycle.LiveData viewModelNumberOfPigsSick = null;
        java.lang.Integer viewModelNumberOfPigsSickGetValue = null;
        boolean viewModelNumberOfPigsSickGetValueIsNull = false;
        androidx.lifecycle.LiveData viewModelFemaleCount = null;
        java.lang.Integer viewModelFemaleCountGetValue = null;
        boolean viewModelFemaleCountGetValueIsNull = false;
        androidx.lifecycle.LiveData viewModelTotalPigCount = null;
        java.lang.Integer viewModelTotalPigCountGetValue = null;
        boolean viewModelTotalPigCountGetValueIsNull = false;
        androidx.lifecycle.LiveData viewModelMaleCount = null;
        java.lang.Integer viewModelMaleCountGetValue = null;
        boolean viewModelMaleCountGetValueIsNull = false;
        androidx.lifecycle.LiveData viewModelName = null;
        java.lang.String viewModelNameGetValue = null;
        boolean viewModelTotalPigCountInt0 = false;
        boolean viewModelNumberOfPigsSickGetValueInt0 = false;
        boolean viewModelFemaleCountInt0 = false;
        boolean viewModelMaleCountInt0 = false;

        // Mask 0x290 means a full rebind, a new instruction view model, or a changed instruction
        // LiveData.
        if ((dirtyFlags & 0x290L) != 0) {

                if (instructionViewModel != null) {
                    // read instructionViewModel.instruction
                    instructionViewModelInstruction = instructionViewModel.getInstruction();
                }
                // Runs before the value is read, and even when the LiveData is null, so slot 4
                // always follows whatever the current instruction view model exposes.
                updateLiveDataRegistration(4, instructionViewModelInstruction);

                if (instructionViewModelInstruction != null) {
                    // read instructionViewModel.instruction.getValue()
                    instructionViewModelInstructionGetValue = (java.lang.CharSequence) instructionViewModelInstruction.getValue();
                }
        }
        // Mask 0x32f joins every TransportSummaryViewModel bit (0x1, 0x2, 0x4, 0x8, 0x20) with
        // 0x100 and 0x200. Each inner block then narrows the check to its own field.
        if ((dirtyFlags & 0x32fL) != 0) {

                // Example: when only numberOfPigsSick changed, dirtyFlags is 0x1. That matches
                // 0x301 but not 0x302, 0x304, 0x308 or 0x320, so only the sick LiveData is
                // re-read.
                if ((dirtyFlags & 0x301L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.numberOfPigsSick
                            viewModelNumberOfPigsSick = viewModel.numberOfPigsSick;
                        }
                        // Moves observer slot 0 to the current view model's LiveData, which is
                        // null when there is no view model.
                        updateLiveDataRegistration(0, viewModelNumberOfPigsSick);

                        if (viewModelNumberOfPigsSick != null) {
                            // read viewModel.numberOfPigsSick.getValue()
                            viewModelNumberOfPigsSickGetValue = (java.lang.Integer) viewModelNumberOfPigsSick.getValue();
                        }

                        // read (viewModel.numberOfPigsSick.getValue()) == (null)
                        viewModelNumberOfPigsSickGetValueIsNull = (viewModelNumberOfPigsSickGetValue) == (null);
                    if((dirtyFlags & 0x301L) != 0) {
                        if(viewModelNumberOfPigsSickGetValueIsNull) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x302L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.femaleCount
                            viewModelFemaleCount = viewModel.femaleCount;
                        }
                        updateLiveDataRegistration(1, viewModelFemaleCount);

                        if (viewModelFemaleCount != null) {
                            // read viewModel.femaleCount.getValue()
                            viewModelFemaleCountGetValue = (java.lang.Integer) viewModelFemaleCount.getValue();
                        }

                        // read (viewModel.femaleCount.getValue()) == (null)
                        viewModelFemaleCountGetValueIsNull = (viewModelFemaleCountGetValue) == (null);
                    if((dirtyFlags & 0x302L) != 0) {
                        if(viewModelFemaleCountGetValueIsNull) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x304L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.totalPigCount
                            viewModelTotalPigCount = viewModel.totalPigCount;
                        }
                        updateLiveDataRegistration(2, viewModelTotalPigCount);

                        if (viewModelTotalPigCount != null) {
                            // read viewModel.totalPigCount.getValue()
                            viewModelTotalPigCountGetValue = (java.lang.Integer) viewModelTotalPigCount.getValue();
                        }

                        // read (viewModel.totalPigCount.getValue()) == (null)
                        viewModelTotalPigCountGetValueIsNull = (viewModelTotalPigCountGetValue) == (null);
                    if((dirtyFlags & 0x304L) != 0) {
                        if(viewModelTotalPigCountGetValueIsNull) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x308L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.maleCount
                            viewModelMaleCount = viewModel.maleCount;
                        }
                        updateLiveDataRegistration(3, viewModelMaleCount);

                        if (viewModelMaleCount != null) {
                            // read viewModel.maleCount.getValue()
                            viewModelMaleCountGetValue = (java.lang.Integer) viewModelMaleCount.getValue();
                        }

                        // read (viewModel.maleCount.getValue()) == (null)
                        viewModelMaleCountGetValueIsNull = (viewModelMaleCountGetValue) == (null);
                    if((dirtyFlags & 0x308L) != 0) {
                        if(viewModelMaleCountGetValueIsNull) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x320L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getName()
                            viewModelName = viewModel.getName();
                        }
                        // Unlike the counts, the name is obtained through getName(), and observer
                        // slot 5 follows whatever that call returns.
                        updateLiveDataRegistration(5, viewModelName);

                        if (viewModelName != null) {
                            // read viewModel.getName().getValue()
                            viewModelNameGetValue = (java.lang.String) viewModelName.getValue();
                        }
                }
        }
        // A null total counts as 0. A total above 0 sets 0x2000000 and allows the text; otherwise
        // the bit is 0x1000000 and the text stays null. For example, 12 gives "12", while null or
        // -3 gives null.
        if ((dirtyFlags & 0x304L) != 0) {
                // read ((viewModel.totalPigCount.getValue()) == (null) ? (0) : (viewModel.totalPigCount.getValue())) > (0)
                viewModelTotalPigCountInt0 = (viewModelTotalPigCountGetValueIsNull ? 0 : viewModelTotalPigCountGetValue.intValue()) > (0);
            if((dirtyFlags & 0x304L) != 0) {
                if(viewModelTotalPigCountInt0) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        // A null or zero sick count yields true and sets 0x2000, which means hidden with no text.
        // Any other value, negatives included, sets 0x1000, and only that bit allows the plural
        // lookup.
        if ((dirtyFlags & 0x301L) != 0) {
                // read ((viewModel.numberOfPigsSick.getValue()) == (null) ? (0) : (viewModel.numberOfPigsSick.getValue())) == (0)
                viewModelNumberOfPigsSickGetValueInt0 = (viewModelNumberOfPigsSickGetValueIsNull ? 0 : viewModelNumberOfPigsSickGetValue.intValue()) == (0);
            if((dirtyFlags & 0x301L) != 0) {
                if(viewModelNumberOfPigsSickGetValueInt0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Follows the total's rule: a female count above 0 sets 0x800 and is shown, while null, 0
        // or a negative value sets 0x400.
        if ((dirtyFlags & 0x302L) != 0) {
                // read ((viewModel.femaleCount.getValue()) == (null) ? (0) : (viewModel.femaleCount.getValue())) > (0)
                viewModelFemaleCountInt0 = (viewModelFemaleCountGetValueIsNull ? 0 : viewModelFemaleCountGetValue.intValue()) > (0);
            if((dirtyFlags & 0x302L) != 0) {
                if(viewModelFemaleCountInt0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // Follows the same rule for males: a count above 0 sets 0x800000, and anything else sets
        // 0x400000.
        if ((dirtyFlags & 0x308L) != 0) {
                // read ((viewModel.maleCount.getValue()) == (null) ? (0) : (viewModel.maleCount.getValue())) > (0)
                viewModelMaleCountInt0 = (viewModelMaleCountGetValueIsNull ? 0 : viewModelMaleCountGetValue.intValue()) > (0);
            if((dirtyFlags & 0x308L) != 0) {
                if(viewModelMaleCountInt0) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        }

        java.lang.String viewModelMaleCountJavaLangStringGetValue = null;
        java.lang.String resourcesGetQuantityStringViewModelNumberOfPigsSickGetValue = null;
        java.lang.String viewModelFemaleCountJavaLangStringGetValue = null;
        java.lang.String viewModelTotalPigCountJavaLangStringGetValue = null;
        java.lang.String viewModelFemaleCountText = null;
        java.lang.String viewModelNumberOfPigsSickText = null;
        java.lang.String viewModelMaleCountText = null;
        java.lang.String viewModelTotalPigCountText = null;

        // Reached only when maleCount is non-null and positive, so safeUnbox always receives a
        // real number here.
        if ((dirtyFlags & 0x800000L) != 0) {
                // read String.valueOf(viewModel.maleCount.getValue())
                viewModelMaleCountJavaLangStringGetValue = java.lang.String.valueOf(safeUnbox(viewModelMaleCountGetValue));
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                // read resources.getQuantityString(R.plurals.groupedPigs_sickCount, viewModel.numberOfPigsSick.getValue(), viewModel.numberOfPigsSick.getValue())
                resourcesGetQuantityStringViewModelNumberOfPigsSickGetValue = this.sickCount.getResources().getQuantityString(R.plurals.groupedPigs_sickCount, viewModelNumberOfPigsSickGetValue.intValue(), viewModelNumberOfPigsSickGetValue);
        }
        if ((dirtyFlags & 0x2000000L) != 0) {
                // read String.valueOf(viewModel.totalPigCount.getValue())
                viewModelTotalPigCountJavaLangStringGetValue = java.lang.String.valueOf(safeUnbox(viewModelTotalPigCountGetValue));
        }
        if ((dirtyFlags & 0x800L) != 0) {
                // read String.valueOf(viewModel.femaleCount.getValue())
                viewModelFemaleCountJavaLangStringGetValue = java.lang.String.valueOf(safeUnbox(viewModelFemaleCountGetValue));
        }
        // The result texts default to null, so a count that fails its check sets null text instead
        // of leaving the old number on screen.
        if (((dirtyFlags & 0x302L) != 0) && viewModelFemaleCountInt0) {
                viewModelFemaleCountText = viewModelFemaleCountJavaLangStringGetValue;
        }
        if (((dirtyFlags & 0x301L) != 0) && !viewModelNumberOfPigsSickGetValueInt0) {
                viewModelNumberOfPigsSickText = resourcesGetQuantityStringViewModelNumberOfPigsSickGetValue;
        }
        if (((dirtyFlags & 0x308L) != 0) && viewModelMaleCountInt0) {
                viewModelMaleCountText = viewModelMaleCountJavaLangStringGetValue;
        }
        if (((dirtyFlags & 0x304L) != 0) && viewModelTotalPigCountInt0) {
                viewModelTotalPigCountText = viewModelTotalPigCountJavaLangStringGetValue;
        }
        // Each setText runs only when its group is dirty, so views whose data did not change are
        // not touched.
        if ((dirtyFlags & 0x302L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.femaleCount, viewModelFemaleCountText);
        }
        // The icons depend on no variable, so only a full rebind (0x200) sets them. Female and
        // male get small icons tinted with the female_pink and male_blue colours, and sick gets a
        // small icon with no tint. totalCount is passed a size of 0 and no tint.
        if ((dirtyFlags & 0x200L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.femaleCount, nl.elvevex.android.shared.font.FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.femaleCount, R.color.female_pink)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.maleCount, nl.elvevex.android.shared.font.FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.maleCount, R.color.male_blue)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.sickCount, nl.elvevex.android.shared.font.FontAwesome.Icon.medkit, this.sickCount.getResources().getDimension(R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.totalCount, nl.elvevex.android.shared.font.FontAwesome.Icon.truck, 0, null);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            // The instruction is null when either instructionViewModel or its LiveData is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instruction, instructionViewModelInstructionGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maleCount, viewModelMaleCountText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // Passes the zero-or-null flag to setToGoneIf, so visibility and text both come from
            // the same snapshot of the sick count.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.sickCount, viewModelNumberOfPigsSickGetValueInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sickCount, viewModelNumberOfPigsSickText);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalCount, viewModelTotalPigCountText);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // The name gets no positivity or null filtering, so a null value or a missing view
            // model sets null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.transportName, viewModelNameGetValue);
        }
    }
}
