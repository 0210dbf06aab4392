/*
 * Binds an eleven-view weighing summary layout to two models. A WeighingViewModel supplies the
 * fixed pen, the current pig and a pig total. A summary model supplies male, female and total
 * counts. Setting either model, or any of six observed LiveData values, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits, re-registers the
 * LiveData observers and reads the current values. It then pushes text, icons, visibility and
 * progress only to the views whose inputs changed.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.DateBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.WeighingViewModel;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import java.util.Date;

import nl.elvevex.android.shared.font.FontAwesome;

public class PartialWeighingSummaryBindingImpl extends PartialWeighingSummaryBinding  {

    /**
     * Both tables are null, so the layout has no included sub-layouts and no views found only by
     * id; all eleven views come from the bindings array by index.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The progress bar is held only here, not in the parent binding, and executeBindings sets its
     * max and progress directly.
     */
    @NonNull
    private final ProgressBar mboundView10;

    /**
     * mapBindings walks the root and collects eleven views into an array indexed 0 to 10, matching
     * the indices the private constructor casts below.
     */
    public PartialWeighingSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PartialWeighingSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, matching localFieldId 0 to 5 in
        // onFieldChange; bindings[0] is the root ConstraintLayout.
        super(bindingComponent, root, 6
            , (View) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) null
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (ConstraintLayout) bindings[0]
            );
        // mapBindings found these views through their tags, so clearing them leaves each view's
        // tag empty once setup is done.
        this.divider.setTag(null);
        this.femaleCount.setTag(null);
        this.lastWeightDate.setTag(null);
        this.lastWeightLabel.setTag(null);
        this.lastWeightValue.setTag(null);
        this.maleCount.setTag(null);
        this.mboundView10 = (ProgressBar) bindings[10];
        this.mboundView10.setTag(null);
        this.penTagNumber.setTag(null);
        this.pigTagNumber.setTag(null);
        this.totalCount.setTag(null);
        this.weighingSummary.setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll then schedules the
        // first pass with every view refreshed.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because 0x100 is part of every mask
                // tested in executeBindings, so it already forces every read and every view
                // update.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a LiveData change or a full invalidation, counts
            // as pending work until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only ids 127 and 142 are known here; any other id returns false so the caller can tell
        // the variable is not part of this layout, and a value of the wrong type fails at the
        // cast.
        boolean variableSet = true;
        if (127 == variableId) {
            setSummaryViewModel((PigSelectionViewModel) variable);
        }
        else if (142 == variableId) {
            setViewModel((WeighingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSummaryViewModel(@Nullable PigSelectionViewModel SummaryViewModel) {
        // Bit 0x40 appears in the masks for all three counts, so the next pass re-reads maleCount,
        // femaleCount and totalPigCount from the new model and moves the observers onto its
        // LiveData.
        this.mSummaryViewModel = SummaryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // The id passed here is the same one setVariable dispatches on for this model.
        notifyPropertyChanged(127);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable WeighingViewModel ViewModel) {
        // Bit 0x80 appears in the masks 0x181, 0x182, 0x190 and 0x180, so every read from the
        // weighing model is redone on the next pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
        // fixedPen, 1 weighing total, 2 maleCount, 3 summary total, 4 currentPig, 5 femaleCount;
        // returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFixedPen((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelTotalPigCount((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeSummaryViewModelMaleCount((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeSummaryViewModelTotalPigCount((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelCurrentPig((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeSummaryViewModelFemaleCount((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 marks a change of the whole observed object, which is what a LiveData value change
     * reports; each slot sets bit 1 shifted left by its slot number, here 0x1.
     */
    private boolean onChangeViewModelFixedPen(MutableLiveData ViewModelFixedPen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets bit 0x2, which the progress bar max and visibility check through mask 0x182.
     */
    private boolean onChangeViewModelTotalPigCount(MutableLiveData ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4, part of mask 0x144 that covers the male count text.
     */
    private boolean onChangeSummaryViewModelMaleCount(MutableLiveData SummaryViewModelMaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8, part of mask 0x148 that covers the total count text and the progress
     * value.
     */
    private boolean onChangeSummaryViewModelTotalPigCount(MutableLiveData SummaryViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10, part of mask 0x190 that covers the pig tag, last weight and weight
     * date views.
     */
    private boolean onChangeViewModelCurrentPig(MutableLiveData ViewModelCurrentPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets bit 0x20, part of mask 0x160 that covers the female count text.
     */
    private boolean onChangeSummaryViewModelFemaleCount(MutableLiveData SummaryViewModelFemaleCount, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both models are read once into locals so the whole pass works on one consistent pair
        // even if a setter runs meanwhile.
        PigCollectionSummaryViewModel summaryViewModel = mSummaryViewModel;
        WeighingViewModel viewModel = mViewModel;
        // These defaults stand when a model or its LiveData is null: values stay null, each IsNull
        // becomes true and the unboxed ints stay 0.
        Integer summaryViewModelMaleCountValue = null;
        boolean summaryViewModelMaleCountIsNull = false;
        Integer summaryViewModelTotalPigCountValue = null;
        boolean summaryViewModelTotalPigCountIsNull = false;
        int summaryViewModelTotalPigCountToInt = 0;
        Integer summaryViewModelFemaleCountValue = null;
        boolean summaryViewModelFemaleCountIsNull = false;
        Pig viewModelCurrentPigValue = null;
        boolean viewModelCurrentPigIsNull = false;
        boolean currentWeightIsNull = false;
        boolean viewModelSingleFixedPig = false;
        Date viewModelCurrentPigCurrentWeightWeighedOn = null;
        int viewModelTotalPigCountToInt = 0;
        boolean viewModelTotalPigCountIsNull = false;
        Weight viewModelCurrentPigCurrentWeight = null;
        String viewModelFixedPenName = null;
        CharSequence viewModelCurrentPigCurrentCodeOrEarTag = null;
        boolean viewModelFixedPenIsNull = false;

        // 0x16c combines full refresh, summary model, femaleCount, summary total and maleCount, so
        // this block runs when any summary input changed.
        if ((dirtyFlags & 0x16cL) != 0) {

            // 0x144 is full refresh, summary model or maleCount; the female and total reads below
            // have their own masks, so one count changing does not re-read the others.
            if ((dirtyFlags & 0x144L) != 0) {
                    LiveData summaryViewModelMaleCount = null;
                    if (summaryViewModel != null) {
                        // read summaryViewModel.maleCount
                        summaryViewModelMaleCount = summaryViewModel.maleCount;
                    }
                    // Registering in slot 2 replaces whatever LiveData was observed there; passing
                    // null drops the old observer, so a cleared model stops sending male updates.
                    updateLiveDataRegistration(2, summaryViewModelMaleCount);

                    if (summaryViewModelMaleCount != null) {
                        // read summaryViewModel.maleCount.getValue()
                        summaryViewModelMaleCountValue = (Integer) summaryViewModelMaleCount.getValue();
                    }
                    // read (summaryViewModel.maleCount.getValue()) == (null)
                    summaryViewModelMaleCountIsNull = summaryViewModelMaleCountValue == null;
                    if((dirtyFlags & 0x144L) != 0) {
                        if(summaryViewModelMaleCountIsNull) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
            }

            if ((dirtyFlags & 0x148L) != 0) {
                    LiveData summaryViewModelTotalPigCount = null;
                    if (summaryViewModel != null) {
                        // read summaryViewModel.totalPigCount
                        summaryViewModelTotalPigCount = summaryViewModel.totalPigCount;
                    }
                    updateLiveDataRegistration(3, summaryViewModelTotalPigCount);

                    if (summaryViewModelTotalPigCount != null) {
                        // read summaryViewModel.totalPigCount.getValue()
                        summaryViewModelTotalPigCountValue = (Integer) summaryViewModelTotalPigCount.getValue();
                    }
                    // read (summaryViewModel.totalPigCount.getValue()) == (null)
                    summaryViewModelTotalPigCountIsNull = summaryViewModelTotalPigCountValue == null;
                    // safeUnbox turns a null total into 0, which later becomes the progress value.
                    summaryViewModelTotalPigCountToInt = ViewDataBinding.safeUnbox(summaryViewModelTotalPigCountValue);
                    if((dirtyFlags & 0x148L) != 0) {
                        if(summaryViewModelTotalPigCountIsNull) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
            }

            if ((dirtyFlags & 0x160L) != 0) {
                    LiveData summaryViewModelFemaleCount = null;
                    if (summaryViewModel != null) {
                        // read summaryViewModel.femaleCount
                        summaryViewModelFemaleCount = summaryViewModel.femaleCount;
                    }
                    updateLiveDataRegistration(5, summaryViewModelFemaleCount);

                    if (summaryViewModelFemaleCount != null) {
                        // read summaryViewModel.femaleCount.getValue()
                        summaryViewModelFemaleCountValue = (Integer) summaryViewModelFemaleCount.getValue();
                    }
                    // read (summaryViewModel.femaleCount.getValue()) == (null)
                    summaryViewModelFemaleCountIsNull = summaryViewModelFemaleCountValue == null;
                    if((dirtyFlags & 0x160L) != 0) {
                        if(summaryViewModelFemaleCountIsNull) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
            }
        }

        // 0x193 combines full refresh, weighing model, currentPig, weighing total and fixedPen.
        if ((dirtyFlags & 0x193L) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {
                    LiveData viewModelFixedPen = null;
                    if (viewModel != null) {
                        // read viewModel.fixedPen
                        viewModelFixedPen = viewModel.getFixedPen();
                    }
                    updateLiveDataRegistration(0, viewModelFixedPen);

                    Pen viewModelFixedPenValue = null;
                    if (viewModelFixedPen != null) {
                        // read viewModel.fixedPen.getValue()
                        viewModelFixedPenValue = (Pen) viewModelFixedPen.getValue();
                    }
                    // Without a pen the name stays null and viewModelFixedPenIsNull is true, which
                    // hides the pen tag and clears its text.
                    if (viewModelFixedPenValue != null) {
                        // read viewModel.fixedPen.getValue().name()
                        viewModelFixedPenName = viewModelFixedPenValue.name();
                    }
                    // read (viewModel.fixedPen.getValue()) == (null)
                    viewModelFixedPenIsNull = viewModelFixedPenValue == null;
            }

            if ((dirtyFlags & 0x182L) != 0) {
                    LiveData viewModelTotalPigCount = null;
                    if (viewModel != null) {
                        // read viewModel.totalPigCount
                        viewModelTotalPigCount = viewModel.getTotalPigCount();
                    }
                    updateLiveDataRegistration(1, viewModelTotalPigCount);

                    Integer viewModelTotalPigCountValue = null;
                    if (viewModelTotalPigCount != null) {
                        // read viewModel.totalPigCount.getValue()
                        viewModelTotalPigCountValue = (Integer) viewModelTotalPigCount.getValue();
                    }
                    // read (viewModel.totalPigCount.getValue()) == (null)
                    viewModelTotalPigCountIsNull = viewModelTotalPigCountValue == null;
                    // A null total unboxes to 0 here; the same null also hides the progress bar
                    // below.
                    viewModelTotalPigCountToInt = ViewDataBinding.safeUnbox(viewModelTotalPigCountValue);
            }

            if ((dirtyFlags & 0x190L) != 0) {
                    LiveData viewModelCurrentPig = null;
                    if (viewModel != null) {
                        // read viewModel.currentPig
                        viewModelCurrentPig = viewModel.getCurrentPig();
                    }
                    updateLiveDataRegistration(4, viewModelCurrentPig);

                    if (viewModelCurrentPig != null) {
                        // read viewModel.currentPig.getValue()
                        viewModelCurrentPigValue = (Pig) viewModelCurrentPig.getValue();
                    }
                    // read (viewModel.currentPig.getValue()) == (null)
                    viewModelCurrentPigIsNull = viewModelCurrentPigValue == null;
                    // With no pig, weight and tag stay null; currentWeightIsNull is then true
                    // either for no pig or for a pig without a weight, and the date view is hidden
                    // in both cases.
                    if (viewModelCurrentPigValue != null) {
                        viewModelCurrentPigCurrentWeight = viewModelCurrentPigValue.currentWeight();
                        viewModelCurrentPigCurrentCodeOrEarTag = viewModelCurrentPigValue.currentCodeOrEarTag();
                    }
                    currentWeightIsNull = viewModelCurrentPigCurrentWeight == null;
                    if (viewModelCurrentPigCurrentWeight != null) {
                        viewModelCurrentPigCurrentWeightWeighedOn = viewModelCurrentPigCurrentWeight.weighedOn();
                    }
            }

            // singleFixedPig is a plain method call rather than a LiveData, so it is read only
            // under mask 0x180, that is on setViewModel or a full refresh, not when an observed
            // value changes.
            if ((dirtyFlags & 0x180L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.singleFixedPig()
                        viewModelSingleFixedPig = viewModel.singleFixedPig();
                    }
            }
        }

        boolean summaryViewModelTotalPigCountGreaterThanZero = false;
        // Null counts as 0 before the test; for example a total of 5 gives true and sets 0x10000,
        // while null or 0 gives false and sets 0x8000.
        if ((dirtyFlags & 0x148L) != 0) {
            // read ((summaryViewModel.totalPigCount.getValue()) == (null) ? 0 : summaryViewModel.totalPigCount.getValue()) > 0
            summaryViewModelTotalPigCountGreaterThanZero = ((summaryViewModelTotalPigCountIsNull) ? (0) : (summaryViewModelTotalPigCountValue.intValue())) > 0;
            if((dirtyFlags & 0x148L) != 0) {
                if(summaryViewModelTotalPigCountGreaterThanZero) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        boolean summaryViewModelMaleCountGreaterThanZero = false;
        // For example a male count of 3 sets 0x400 and later yields the text "3"; a count of 0 or
        // null sets 0x200 and leaves the text null.
        if ((dirtyFlags & 0x144L) != 0) {
            // read ((summaryViewModel.maleCount.getValue()) == (null) ? 0 : summaryViewModel.maleCount.getValue()) > 0
            summaryViewModelMaleCountGreaterThanZero = ((summaryViewModelMaleCountIsNull) ? (0) : (summaryViewModelMaleCountValue.intValue())) > 0;
            if((dirtyFlags & 0x144L) != 0) {
                if(summaryViewModelMaleCountGreaterThanZero) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        boolean summaryViewModelFemaleCountGreaterThanZero = false;
        if ((dirtyFlags & 0x160L) != 0) {
            // read ((summaryViewModel.femaleCount.getValue()) == (null) ? 0 : summaryViewModel.femaleCount.getValue()) > 0
            summaryViewModelFemaleCountGreaterThanZero = ((summaryViewModelFemaleCountIsNull) ? (0) : (summaryViewModelFemaleCountValue.intValue())) > 0;
            if((dirtyFlags & 0x160L) != 0) {
                if(summaryViewModelFemaleCountGreaterThanZero) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }

        String valueOfMaleCount = null;
        // Bit 0x400 is set in this pass only when the male count was read and found above zero, so
        // unboxing cannot meet a null here.
        if ((dirtyFlags & 0x400L) != 0) {
            valueOfMaleCount = String.valueOf(ViewDataBinding.safeUnbox(summaryViewModelMaleCountValue));
        }
        String valueOfTotalPigCount = null;
        if ((dirtyFlags & 0x10000L) != 0) {
            // The total was already unboxed above, so its int is reused instead of unboxing again.
            valueOfTotalPigCount = String.valueOf(summaryViewModelTotalPigCountToInt);
        }
        String valueOfFemaleCount = null;
        if ((dirtyFlags & 0x4000L) != 0) {
            valueOfFemaleCount = String.valueOf(ViewDataBinding.safeUnbox(summaryViewModelFemaleCountValue));
        }
        // counts that are not positive are shown as empty text
        if ((dirtyFlags & 0x144L) == 0 || !summaryViewModelMaleCountGreaterThanZero) {
            valueOfMaleCount = null;
        }
        if ((dirtyFlags & 0x160L) == 0 || !summaryViewModelFemaleCountGreaterThanZero) {
            valueOfFemaleCount = null;
        }
        if ((dirtyFlags & 0x148L) == 0 || !summaryViewModelTotalPigCountGreaterThanZero) {
            valueOfTotalPigCount = null;
        }

        // All four views share the single-pig flag, so when it is true the divider and the three
        // count views are hidden together whatever the counts are.
        if ((dirtyFlags & 0x180L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.divider, viewModelSingleFixedPig);
            VisibilityBindingAdapters.setToGoneIf(this.femaleCount, viewModelSingleFixedPig);
            VisibilityBindingAdapters.setToGoneIf(this.maleCount, viewModelSingleFixedPig);
            VisibilityBindingAdapters.setToGoneIf(this.totalCount, viewModelSingleFixedPig);
        }
        // The text is applied whenever any female input changed, so a null value clears a count
        // shown earlier.
        if ((dirtyFlags & 0x160L) != 0) {
            TextViewBindingAdapter.setText(this.femaleCount, valueOfFemaleCount);
        }
        // These icon calls take only constant resources, so they run only on a full refresh; the
        // male and female icons use the icon_size_sm dimension and pink or blue tints, while the
        // pig tag and total icons pass 0.0F and no tint.
        if ((dirtyFlags & 0x100L) != 0) {
            IconDrawableBindingAdapters.setStartIcon(this.femaleCount, FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(R.dimen.icon_size_sm), Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(this.femaleCount, R.color.female_pink)));
            IconDrawableBindingAdapters.setStartIcon(this.maleCount, FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(R.dimen.icon_size_sm), Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(this.maleCount, R.color.male_blue)));
            IconDrawableBindingAdapters.setStartIcon(this.penTagNumber, FontAwesome.Icon.inbox, 0.0F, Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(this.penTagNumber, R.color.pen_color_900)));
            IconDrawableBindingAdapters.setStartIcon(this.pigTagNumber, FontAwesome.Icon.dot_circle_o, 0.0F, null);
            IconDrawableBindingAdapters.setStartIcon(this.totalCount, FontAwesome.Icon.github_alt, 0.0F, null);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // weighedOn is null when there is no pig or no weight, and the date view is hidden in
            // exactly those cases by the next line.
            DateBindingAdapter.formatDaysAgo(this.lastWeightDate, viewModelCurrentPigCurrentWeightWeighedOn);
            VisibilityBindingAdapters.setToGoneIf(this.lastWeightDate, currentWeightIsNull);
            // The label and value depend on whether a pig exists, not on whether it has a weight,
            // so a pig with no weight still shows them.
            VisibilityBindingAdapters.setToGoneIf(this.lastWeightLabel, viewModelCurrentPigIsNull);
            VisibilityBindingAdapters.setToGoneIf(this.lastWeightValue, viewModelCurrentPigIsNull);
            // The adapter receives both the weight and its pig, either of which may be null.
            WeightBindingAdapter.setFormattedWeight(this.lastWeightValue, viewModelCurrentPigCurrentWeight, viewModelCurrentPigValue);
            TextViewBindingAdapter.setText(this.pigTagNumber, viewModelCurrentPigCurrentCodeOrEarTag);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            TextViewBindingAdapter.setText(this.maleCount, valueOfMaleCount);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The bar's max comes from the weighing model's total while its progress comes from
            // the summary total, each under its own mask; for example totals of 20 and 5 give a
            // bar at 5 of 20.
            VisibilityBindingAdapters.setToGoneIf(this.mboundView10, viewModelTotalPigCountIsNull);
            this.mboundView10.setMax(viewModelTotalPigCountToInt);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            // The same summary total drives both the progress value and the total count text,
            // which stays empty unless the total is above zero.
            this.mboundView10.setProgress(summaryViewModelTotalPigCountToInt);
            TextViewBindingAdapter.setText(this.totalCount, valueOfTotalPigCount);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // Both calls use the pen read under 0x181, so the tag is hidden and its text cleared
            // together when the fixed pen becomes null.
            VisibilityBindingAdapters.setToGoneIf(this.penTagNumber, viewModelFixedPenIsNull);
            TextViewBindingAdapter.setText(this.penTagNumber, viewModelFixedPenName);
        }
    }
    /**
     * Every bit starts set here, then invalidateAll in the constructor replaces the value with
     * 0x100 before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
