/*
 * Shows a weighing summary from two view models: the pen name, the current pig's tag, its last
 * weight and date, male, female and total counts, and a progress bar. Setters and LiveData change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings takes a snapshot of
 * those bits and reads only the LiveData whose groups are dirty. It registers each LiveData again
 * for observation and hands the results to binding adapters. Bits 0 to 5 mark one changed
 * LiveData, bits 6 and 7 a replaced view model, and bit 8 a full refresh.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Keeps one view that the superclass does not expose, the progress bar in binding slot 10. All
 * update state is one long bitmask, and every read-and-write of it is guarded by
 * synchronized(this).
 */
public class PartialWeighingSummaryBindingLandImpl extends PartialWeighingSummaryBinding  {

    /**
     * Both tables are null, so there are no included layouts, and mapBindings finds all 11 views
     * through their binding tags alone rather than through view ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView10;

    /**
     * mapBindings walks the inflated tree and fills an 11-slot array by tag index: slot 0 is the
     * root ConstraintLayout and slot 10 is the progress bar.
     */
    public PartialWeighingSummaryBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PartialWeighingSummaryBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 sets the number of LiveData registration slots, which matches localFieldId 0 to 5
        // in onFieldChange. The null argument fills a superclass view that this layout does not
        // contain.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , null
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Each bound view has its binding tag cleared once its reference is stored, because the
        // tags were only needed by mapBindings to locate it.
        this.divider.setTag(null);
        this.femaleCount.setTag(null);
        this.lastWeightDate.setTag(null);
        this.lastWeightLabel.setTag(null);
        this.lastWeightValue.setTag(null);
        this.maleCount.setTag(null);
        // The progress bar is kept in a private field because the superclass has no field for it.
        // Its max comes from viewModel.totalPigCount and its progress from
        // summaryViewModel.totalPigCount.
        this.mboundView10 = (android.widget.ProgressBar) bindings[10];
        this.mboundView10.setTag(null);
        this.penName.setTag(null);
        this.pigTagNumber.setTag(null);
        this.totalCount.setTag(null);
        this.weighingSummary.setTag(null);
        // setRootTag ties the root view to this binding object. invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns only bit 8 instead of OR-ing it in. Every group mask in executeBindings contains
     * 0x100 (for example 0x144 = 0x100 | 0x40 | 0x4), so this single bit forces all values to be
     * recomputed and all views to be set. That includes the icons, which depend on 0x100 alone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, for example between a setter call and the next
     * executeBindings, which clears the mask.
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
     * The field is stored before the bit is set, so the pass that follows reads the new object.
     * Bit 6 (0x40) is part of masks 0x144, 0x148 and 0x160, so all three summary counts are read
     * again and re-registered from the new view model.
     */
    @Override
    public void setSummaryViewModel(@Nullable eu.renrinex.android.viewmodel.PigSelectionViewModel SummaryViewModel) {
        this.mSummaryViewModel = SummaryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }
    /**
     * Bit 7 (0x80) is part of 0x193 and every mask under it, so the pen, the total, the current
     * pig and singleFixedPig are all read again from the new view model.
     */
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.WeighingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings passed to updateLiveDataRegistration, for
     * example slot 2 for the summary's maleCount. An unknown id returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFixedPen((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen>) object, fieldId);
            case 1 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeSummaryViewModelMaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeSummaryViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelCurrentPig((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 5 :
                return onChangeSummaryViewModelFemaleCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of 0 sets the bit and returns true. Any other fieldId leaves the mask
     * untouched. Bit 0x1 feeds mask 0x181, which sets the pen name text and its visibility.
     */
    private boolean onChangeViewModelFixedPen(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen> ViewModelFixedPen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds mask 0x182, so a new value changes only the progress bar's max and visibility.
     */
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds mask 0x144, so only the male count text is recomputed.
     */
    private boolean onChangeSummaryViewModelMaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> SummaryViewModelMaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds mask 0x148, which updates both the progress value and the total count text.
     */
    private boolean onChangeSummaryViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> SummaryViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds mask 0x190, which covers the tag number, the last weight value, the date and
     * their visibility.
     */
    private boolean onChangeViewModelCurrentPig(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> ViewModelCurrentPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds mask 0x160, so only the female count text is recomputed.
     */
    private boolean onChangeSummaryViewModelFemaleCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> SummaryViewModelFemaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it computes values for each dirty group, then applies them to views. A
     * group whose mask bits are all clear is skipped. For example, a female count change (0x20
     * alone) only resets the femaleCount text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and the field is zeroed inside the lock. A change that arrives
        // during the pass therefore sets bits in the fresh mask and leads to another pass instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFixedPenName = null;
        java.lang.Integer summaryViewModelMaleCount = null;
        java.util.Date currentPigCurrentWeightWeighedOn = null;
        boolean summaryViewModelMaleCountJavaLangObjectNull = false;
        int summaryViewModelMaleCountJavaLangObjectNull1 = 0;
        java.lang.Integer summaryViewModelTotalPigCount = null;
        int summaryViewModelTotalPigCountJavaLangObjectNull1 = 0;
        int summaryViewModelTotalPigCountSafeUnboxSummaryViewModelTotalPigCount = 0;
        java.lang.Integer viewModelTotalPigCount = null;
        boolean viewModelTotalPigCountJavaLangObjectNull = false;
        boolean viewModelCurrentPigNull = false;
        java.lang.Integer summaryViewModelFemaleCount = null;
        int summaryViewModelFemaleCountJavaLangObjectNull1 = 0;
        boolean viewModelFixedPenNull = false;
        eu.renrinex.android.entity.Weight currentPigCurrentWeight = null;
        // Both view models are read into locals once, so the whole pass works against the same
        // pair of objects even if a setter runs meanwhile.
        eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel SummaryViewModel = mSummaryViewModel;
        java.lang.CharSequence currentPigCurrentCodeOrEarTag = null;
        eu.renrinex.android.viewmodel.WeighingViewModel ViewModel = mViewModel;
        boolean summaryViewModelTotalPigCountGreaterThan0 = false;
        boolean summaryViewModelMaleCountGreaterThan0 = false;
        boolean summaryViewModelFemaleCountGreaterThan0 = false;
        boolean viewModelCurrentPigCurrentWeightNull = false;
        eu.renrinex.android.entity.Pig viewModelCurrentPig = null;
        java.lang.String summaryViewModelFemaleCountJavaLangStringValueOfSummaryViewModelFemaleCountSafeUnboxSummaryViewModelFemaleCount = null;
        boolean viewModelSingleFixedPig = false;
        java.lang.String summaryViewModelTotalPigCountJavaLangStringValueOfSummaryViewModelTotalPigCount = null;
        java.lang.String summaryViewModelMaleCountJavaLangStringValueOfSummaryViewModelMaleCountSafeUnboxSummaryViewModelMaleCount = null;
        java.lang.String summaryViewModelMaleCountGreaterThan0String = null;
        java.lang.String summaryViewModelFemaleCountGreaterThan0String = null;
        java.lang.String summaryViewModelTotalPigCountGreaterThan0String = null;
        eu.renrinex.android.entity.Pen viewModelFixedPen = null;
        int viewModelTotalPigCountSafeUnboxViewModelTotalPigCount = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> summaryViewModelFemaleCount1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> summaryViewModelMaleCount1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTotalPigCount1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> summaryViewModelTotalPigCount1 = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pen> viewModelFixedPen1 = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelCurrentPig1 = null;

        // 0x16c is the union of the three summary masks 0x144, 0x148 and 0x160, so all summary
        // reads are skipped when none of them is dirty.
        if ((dirtyFlags & 0x16cL) != 0) {


            if ((dirtyFlags & 0x144L) != 0) {

                    // With no summary view model, the LiveData stays null, the registration below
                    // is updated with null, and the count stays null, which later counts as 0.
                    if (SummaryViewModel != null) {
                        // read SummaryViewModel.maleCount
                        summaryViewModelMaleCount1 = SummaryViewModel.maleCount;
                    }
                    // The LiveData is registered again on every dirty pass, so observation follows
                    // whichever LiveData the current summary view model holds.
                    updateLiveDataRegistration(2, summaryViewModelMaleCount1);


                    // A null LiveData or a null value both leave the count null. The ternary below
                    // turns that into 0, so 5 stays 5 and null becomes 0.
                    if (summaryViewModelMaleCount1 != null) {
                        // read SummaryViewModel.maleCount.getValue()
                        summaryViewModelMaleCount = (java.lang.Integer) summaryViewModelMaleCount1.getValue();
                    }
                // read SummaryViewModel.maleCount.getValue() == null
                summaryViewModelMaleCountJavaLangObjectNull = (summaryViewModelMaleCount) == (null);
                if((dirtyFlags & 0x144L) != 0) {
                    if(summaryViewModelMaleCountJavaLangObjectNull) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read SummaryViewModel.maleCount.getValue() == null ? 0 : SummaryViewModel.maleCount.getValue()
                    summaryViewModelMaleCountJavaLangObjectNull1 = summaryViewModelMaleCountJavaLangObjectNull ? 0 : summaryViewModelMaleCount;
            }

            if ((dirtyFlags & 0x148L) != 0) {

                    if (SummaryViewModel != null) {
                        // read SummaryViewModel.totalPigCount
                        summaryViewModelTotalPigCount1 = SummaryViewModel.totalPigCount;
                    }
                    // Slot 3 must match case 3 in onFieldChange, or changes would set the wrong
                    // dirty bit.
                    updateLiveDataRegistration(3, summaryViewModelTotalPigCount1);


                    // safeUnbox turns a null total into 0, so the progress value becomes 0 when
                    // the summary total is missing.
                    if (summaryViewModelTotalPigCount1 != null) {
                        // read SummaryViewModel.totalPigCount.getValue()
                        summaryViewModelTotalPigCount = (java.lang.Integer) summaryViewModelTotalPigCount1.getValue();
                    }
                // read SummaryViewModel.totalPigCount.getValue() == null
                boolean summaryViewModelTotalPigCountJavaLangObjectNull = (summaryViewModelTotalPigCount) == (null);
                if((dirtyFlags & 0x148L) != 0) {
                    if(summaryViewModelTotalPigCountJavaLangObjectNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(SummaryViewModel.totalPigCount.getValue())
                    summaryViewModelTotalPigCountSafeUnboxSummaryViewModelTotalPigCount = androidx.databinding.ViewDataBinding.safeUnbox(summaryViewModelTotalPigCount);
                // read SummaryViewModel.totalPigCount.getValue() == null ? 0 : androidx.databinding.ViewDataBinding.safeUnbox(SummaryViewModel.totalPigCount.getValue())
                summaryViewModelTotalPigCountJavaLangObjectNull1 = summaryViewModelTotalPigCountJavaLangObjectNull ? 0 : summaryViewModelTotalPigCountSafeUnboxSummaryViewModelTotalPigCount;
            }

            if ((dirtyFlags & 0x160L) != 0) {

                    if (SummaryViewModel != null) {
                        // read SummaryViewModel.femaleCount
                        summaryViewModelFemaleCount1 = SummaryViewModel.femaleCount;
                    }
                    // Slot 5 is the female count. Its null value is turned into 0 the same way as
                    // the male count.
                    updateLiveDataRegistration(5, summaryViewModelFemaleCount1);


                    if (summaryViewModelFemaleCount1 != null) {
                        // read SummaryViewModel.femaleCount.getValue()
                        summaryViewModelFemaleCount = (java.lang.Integer) summaryViewModelFemaleCount1.getValue();
                    }
                // read SummaryViewModel.femaleCount.getValue() == null
                boolean summaryViewModelFemaleCountJavaLangObjectNull = (summaryViewModelFemaleCount) == (null);
                if((dirtyFlags & 0x160L) != 0) {
                    if(summaryViewModelFemaleCountJavaLangObjectNull) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read SummaryViewModel.femaleCount.getValue() == null ? 0 : SummaryViewModel.femaleCount.getValue()
                    summaryViewModelFemaleCountJavaLangObjectNull1 = summaryViewModelFemaleCountJavaLangObjectNull ? 0 : summaryViewModelFemaleCount;
            }
        }
        // 0x193 is the union of the masks that depend on viewModel: 0x181, 0x182, 0x190 and 0x180.
        if ((dirtyFlags & 0x193L) != 0) {



                // A null pen gives a null name and sets viewModelFixedPenNull, which later hides
                // penName.
                if ((dirtyFlags & 0x181L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.fixedPen
                            viewModelFixedPen1 = ViewModel.getFixedPen();
                        }
                        updateLiveDataRegistration(0, viewModelFixedPen1);


                        if (viewModelFixedPen1 != null) {
                            // read ViewModel.fixedPen.getValue()
                            viewModelFixedPen = viewModelFixedPen1.getValue();
                        }
                    // read ViewModel.fixedPen.getValue() != null ? ViewModel.fixedPen.getValue().name() : null
                    viewModelFixedPenName = (((viewModelFixedPen) != (null)) ? (viewModelFixedPen.name()) : (null));
                    // read ViewModel.fixedPen.getValue() == null
                    viewModelFixedPenNull = (viewModelFixedPen) == (null);
                }
                // A null total both hides the progress bar and, through safeUnbox, sets its max to
                // 0.
                if ((dirtyFlags & 0x182L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.totalPigCount
                            viewModelTotalPigCount1 = ViewModel.getTotalPigCount();
                        }
                        updateLiveDataRegistration(1, viewModelTotalPigCount1);


                        if (viewModelTotalPigCount1 != null) {
                            // read ViewModel.totalPigCount.getValue()
                            viewModelTotalPigCount = viewModelTotalPigCount1.getValue();
                        }
                    // read ViewModel.totalPigCount.getValue() == null
                    viewModelTotalPigCountJavaLangObjectNull = (viewModelTotalPigCount) == (null);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.totalPigCount.getValue())
                    viewModelTotalPigCountSafeUnboxViewModelTotalPigCount = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalPigCount);
                }
                // The weight and the tag are read only when a pig exists, and weighedOn is read
                // only when a weight exists. A pig with no weight therefore keeps its label and
                // value visible but hides the date.
                if ((dirtyFlags & 0x190L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.currentPig
                            viewModelCurrentPig1 = ViewModel.getCurrentPig();
                        }
                        updateLiveDataRegistration(4, viewModelCurrentPig1);


                        if (viewModelCurrentPig1 != null) {
                            // read ViewModel.currentPig.getValue()
                            viewModelCurrentPig = viewModelCurrentPig1.getValue();
                        }
                    // read ViewModel.currentPig.getValue() == null
                    viewModelCurrentPigNull = (viewModelCurrentPig) == (null);
                    if (viewModelCurrentPig != null) {
                        // read ViewModel.currentPig.getValue().currentWeight()
                        currentPigCurrentWeight = viewModelCurrentPig.currentWeight();
                        // read ViewModel.currentPig.getValue().currentCodeOrEarTag()
                        currentPigCurrentCodeOrEarTag = viewModelCurrentPig.currentCodeOrEarTag();
                    }


                    // read ViewModel.currentPig.getValue().currentWeight() == null
                    viewModelCurrentPigCurrentWeightNull = (currentPigCurrentWeight) == (null);
                    if (currentPigCurrentWeight != null) {
                        // read ViewModel.currentPig.getValue().currentWeight().weighedOn()
                        currentPigCurrentWeightWeighedOn = currentPigCurrentWeight.weighedOn();
                    }
                }
                // singleFixedPig is a plain method call, not an observed LiveData. It is read
                // again only when viewModel is replaced or on a full invalidation (0x180), never
                // on a LiveData change.
                if ((dirtyFlags & 0x180L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.singleFixedPig()
                        viewModelSingleFixedPig = ViewModel.singleFixedPig();
                    }
                }
        }
        // The positive or non-positive outcome is recorded in bits 0x10000 and 0x8000 of the local
        // snapshot. The string step below then runs only for a positive total.
        if((dirtyFlags & 0x148L) != 0) {

                // read (SummaryViewModel.totalPigCount.getValue() == null ? 0 : SummaryViewModel.totalPigCount.getValue()) > 0
                summaryViewModelTotalPigCountGreaterThan0 = (summaryViewModelTotalPigCountJavaLangObjectNull1) > (0);
            if((dirtyFlags & 0x148L) != 0) {
                if(summaryViewModelTotalPigCountGreaterThan0) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // The same rule applies to the male count. Bit 0x400 records a positive value and 0x200
        // records zero or null.
        if((dirtyFlags & 0x144L) != 0) {

                // read (SummaryViewModel.maleCount.getValue() == null ? 0 : SummaryViewModel.maleCount.getValue()) > 0
                summaryViewModelMaleCountGreaterThan0 = (summaryViewModelMaleCountJavaLangObjectNull1) > (0);
            if((dirtyFlags & 0x144L) != 0) {
                if(summaryViewModelMaleCountGreaterThan0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // The same rule applies to the female count. Bit 0x4000 records a positive value and
        // 0x2000 records zero or null.
        if((dirtyFlags & 0x160L) != 0) {

                // read (SummaryViewModel.femaleCount.getValue() == null ? 0 : SummaryViewModel.femaleCount.getValue()) > 0
                summaryViewModelFemaleCountGreaterThan0 = (summaryViewModelFemaleCountJavaLangObjectNull1) > (0);
            if((dirtyFlags & 0x160L) != 0) {
                if(summaryViewModelFemaleCountGreaterThan0) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // The text is built only when the count is above 0, so no string is created for an empty
        // count.
        if ((dirtyFlags & 0x400L) != 0) {
                // read String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(SummaryViewModel.maleCount.getValue()))
                summaryViewModelMaleCountJavaLangStringValueOfSummaryViewModelMaleCountSafeUnboxSummaryViewModelMaleCount = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(summaryViewModelMaleCount));
        }
        if ((dirtyFlags & 0x10000L) != 0) {

                // read String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(SummaryViewModel.totalPigCount.getValue()))
                summaryViewModelTotalPigCountJavaLangStringValueOfSummaryViewModelTotalPigCount = java.lang.String.valueOf(summaryViewModelTotalPigCountSafeUnboxSummaryViewModelTotalPigCount);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
                // read String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(SummaryViewModel.femaleCount.getValue()))
                summaryViewModelFemaleCountJavaLangStringValueOfSummaryViewModelFemaleCountSafeUnboxSummaryViewModelFemaleCount = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(summaryViewModelFemaleCount));
        }
        // For example, a total of 12 gives "12", while 0 or null gives null, so the total text is
        // left empty.
        if ((dirtyFlags & 0x148L) != 0) {
                // read ((SummaryViewModel.totalPigCount.getValue() == null ? 0 : SummaryViewModel.totalPigCount.getValue()) > 0) ? String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(SummaryViewModel.totalPigCount.getValue())) : null
                summaryViewModelTotalPigCountGreaterThan0String = summaryViewModelTotalPigCountGreaterThan0 ? summaryViewModelTotalPigCountJavaLangStringValueOfSummaryViewModelTotalPigCount : null;
        }
        if ((dirtyFlags & 0x144L) != 0) {
                // read ((SummaryViewModel.maleCount.getValue() == null ? 0 : SummaryViewModel.maleCount.getValue()) > 0) ? String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(SummaryViewModel.maleCount.getValue())) : null
                summaryViewModelMaleCountGreaterThan0String = summaryViewModelMaleCountGreaterThan0 ? summaryViewModelMaleCountJavaLangStringValueOfSummaryViewModelMaleCountSafeUnboxSummaryViewModelMaleCount : null;
        }
        if ((dirtyFlags & 0x160L) != 0) {
                // read ((SummaryViewModel.femaleCount.getValue() == null ? 0 : SummaryViewModel.femaleCount.getValue()) > 0) ? String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(SummaryViewModel.femaleCount.getValue())) : null
                summaryViewModelFemaleCountGreaterThan0String = summaryViewModelFemaleCountGreaterThan0 ? summaryViewModelFemaleCountJavaLangStringValueOfSummaryViewModelFemaleCountSafeUnboxSummaryViewModelFemaleCount : null;
        }

        // The apply phase starts here. Each view is touched only when one of its mask bits is in
        // the snapshot.
        if ((dirtyFlags & 0x160L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.femaleCount, summaryViewModelFemaleCountGreaterThan0String);
        }
        // When singleFixedPig is true, the divider and all three count views are set to gone.
        if ((dirtyFlags & 0x180L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.divider, viewModelSingleFixedPig);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.femaleCount, viewModelSingleFixedPig);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.maleCount, viewModelSingleFixedPig);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.totalCount, viewModelSingleFixedPig);
        }
        // These icons depend only on resources and constants, so they are set only on a full
        // invalidation. For example, femaleCount gets the venus icon at icon_size_sm, tinted with
        // female_pink.
        if ((dirtyFlags & 0x100L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.femaleCount, FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.femaleCount, eu.renrinex.android.demo.R.color.female_pink)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.maleCount, FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.maleCount, eu.renrinex.android.demo.R.color.male_blue)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.penName, FontAwesome.Icon.inbox, this.penName.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.penName, eu.renrinex.android.demo.R.color.pen_color_900)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pigTagNumber, FontAwesome.Icon.dot_circle_o, this.pigTagNumber.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.totalCount, FontAwesome.Icon.github_alt, 0, null);
        }
        // The date is formatted from weighedOn and is hidden when there is no weight. The label
        // and value are hidden only when there is no pig. The weight adapter receives both the
        // weight and the pig.
        if ((dirtyFlags & 0x190L) != 0) {
            eu.renrinex.android.binding.DateBindingAdapter.formatDaysAgo(this.lastWeightDate, currentPigCurrentWeightWeighedOn);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.lastWeightDate, viewModelCurrentPigCurrentWeightNull);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.lastWeightLabel, viewModelCurrentPigNull);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.lastWeightValue, viewModelCurrentPigNull);
            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.lastWeightValue, currentPigCurrentWeight, viewModelCurrentPig);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pigTagNumber, currentPigCurrentCodeOrEarTag);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maleCount, summaryViewModelMaleCountGreaterThan0String);
        }
        // For example, a viewModel total of 40 and a summary total of 12 show the bar at 12 of 40.
        // A null viewModel total hides the bar and sets its max to 0.
        if ((dirtyFlags & 0x182L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView10, viewModelTotalPigCountJavaLangObjectNull);
            this.mboundView10.setMax(viewModelTotalPigCountSafeUnboxViewModelTotalPigCount);
        }
        // The progress comes from the summary view model while the max comes from viewModel, so
        // the two are updated under separate masks.
        if ((dirtyFlags & 0x148L) != 0) {
            this.mboundView10.setProgress(summaryViewModelTotalPigCountSafeUnboxSummaryViewModelTotalPigCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalCount, summaryViewModelTotalPigCountGreaterThan0String);
        }
        // A null pen hides penName and sets its text to null.
        if ((dirtyFlags & 0x181L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.penName, viewModelFixedPenNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penName, viewModelFixedPenName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.fixedPen
        flag 1 (0x2L): viewModel.totalPigCount
        flag 2 (0x4L): summaryViewModel.maleCount
        flag 3 (0x8L): summaryViewModel.totalPigCount
        flag 4 (0x10L): viewModel.currentPig
        flag 5 (0x20L): summaryViewModel.femaleCount
        flag 6 (0x40L): summaryViewModel
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
