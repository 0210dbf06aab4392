/*
 * Keeps eight views of a pig-collection summary in step with nine integer LiveData fields of a
 * PigCollectionSummaryViewModel. Setting the view model, or a change in any observed LiveData,
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits and refreshes only the views whose mask overlaps them. Counts become locale-formatted text,
 * and the sick count uses a plural resource that falls back to an empty text so a hint shows.
 * Ages, weights and sows go through project adapters, while icons and the hint are applied only
 * after invalidateAll.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.PigBindingAdapter;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * In mDirtyFlags, bits 0x1 to 0x100 stand for local fields 0 to 8 in the order of onFieldChange
 * (sick, female, total, male, lowest weight, sows, oldest age, highest weight, youngest age).
 * 0x200 marks a new view model and 0x400 a full rebind. Bits from 0x800 upward are only ever set
 * on the local copy inside executeBindings.
 */
public class PigCollectionSummaryVerticalBindingImpl extends PigCollectionSummaryVerticalBinding  {

    /**
     * With no included layouts and no id-only views, mapBindings finds every view through its
     * binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public PigCollectionSummaryVerticalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 view slots, while the 9 passed on below is the number of observed
        // LiveData fields, so the two counts need not match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PigCollectionSummaryVerticalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor; slot 0 holds the
        // ConstraintLayout root and the other slots hold the TextViews.
        super(bindingComponent, root, 9
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        // Clears the tags mapBindings used to locate each view, leaving the tag free for other
        // use.
        this.age.setTag(null);
        this.femaleCount.setTag(null);
        this.maleCount.setTag(null);
        this.pigCountBar.setTag(null);
        this.sickCount.setTag(null);
        this.sowCount.setTag(null);
        this.totalCount.setTag(null);
        this.weight.setTag(null);
        // Lets the binding be looked up again from its root view.
        setRootTag(root);
        // Marks a full rebind so the first pass sets icons, the hint and every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x400 sits in every per-view mask, so it alone
                // makes every block run and makes any earlier bits redundant.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches every other access to mDirtyFlags; any set bit, input or full-rebind,
        // means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PigCollectionSummaryViewModel ViewModel) {
        // The field is written before 0x200 is set, so the next pass reads the new model. 0x200 is
        // in every data mask, so all nine LiveData are re-read and re-registered, but the icons
        // (0x400 only) are not redrawn.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings, so these
        // cases must match those ids. For example, a female count change arrives as field 1 and
        // sets 0x2. Returning true makes the framework request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNumberOfPigsSick((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelFemaleCount((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelTotalPigCount((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMaleCount((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelLowestWeight((MutableLiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelNumberOfSows((MutableLiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelOldestAgeInDays((MutableLiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelHighestWeight((MutableLiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelYoungestAgeInDays((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNumberOfPigsSick(MutableLiveData<Integer> ViewModelNumberOfPigsSick, int fieldId) {
        // Only field id 0, the whole-value change a LiveData reports, marks the bit. Any other id
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFemaleCount(MutableLiveData<Integer> ViewModelFemaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(MutableLiveData<Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaleCount(MutableLiveData<Integer> ViewModelMaleCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLowestWeight(MutableLiveData<Integer> ViewModelLowestWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumberOfSows(MutableLiveData<Integer> ViewModelNumberOfSows, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOldestAgeInDays(MutableLiveData<Integer> ViewModelOldestAgeInDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHighestWeight(MutableLiveData<Integer> ViewModelHighestWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelYoungestAgeInDays(MutableLiveData<Integer> ViewModelYoungestAgeInDays, int fieldId) {
        // Same pattern for the last field: bit 0x100 is shared with the oldest age under mask
        // 0x740.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once, so every block in this pass uses the same model.
        PigCollectionSummaryViewModel viewModel = mViewModel;
        Integer viewModelNumberOfPigsSickGetValue = null;
        boolean viewModelNumberOfPigsSickGetValueNull = false;
        String viewModelFemaleCountGetValueToString = null;
        String viewModelTotalPigCountGetValueToString = null;
        String viewModelMaleCountGetValueToString = null;
        Integer viewModelLowestWeightGetValue = null;
        Integer viewModelHighestWeightGetValue = null;
        Integer viewModelNumberOfSowsGetValue = null;
        boolean viewModelNumberOfSowsGetValueNull = false;
        Integer viewModelOldestAgeInDaysGetValue = null;
        Integer viewModelYoungestAgeInDaysGetValue = null;

        // 0x7ff covers all eleven input bits; without any of them every fetch is skipped.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // 0x601 means a full rebind, a new model, or a change in the sick count. The null test
            // records whether the value is missing (0x10000) or present (0x8000) on the local
            // flags.
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData<Integer> viewModelNumberOfPigsSick = null;
                if (viewModel != null) {
                    viewModelNumberOfPigsSick = viewModel.numberOfPigsSick;
                }
                // Ties local field 0 to the LiveData now held by the model, so its later changes
                // come back through onFieldChange as field 0.
                updateLiveDataRegistration(0, viewModelNumberOfPigsSick);
                if (viewModelNumberOfPigsSick != null) {
                    viewModelNumberOfPigsSickGetValue = viewModelNumberOfPigsSick.getValue();
                }
                viewModelNumberOfPigsSickGetValueNull = viewModelNumberOfPigsSickGetValue == null;
                if (viewModelNumberOfPigsSickGetValueNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                LiveData<Integer> viewModelFemaleCount = null;
                if (viewModel != null) {
                    viewModelFemaleCount = viewModel.femaleCount;
                }
                updateLiveDataRegistration(1, viewModelFemaleCount);
                // safeUnbox turns a missing value into 0. NumberFormat then applies the default
                // locale, so 1234 becomes "1,234" under an English locale and 0 shows for a
                // missing count.
                int viewModelFemaleCountGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelFemaleCount != null ? viewModelFemaleCount.getValue() : null);
                viewModelFemaleCountGetValueToString = NumberFormat.getInstance().format(viewModelFemaleCountGetValueUnboxed);
            }
            if ((dirtyFlags & 0x604L) != 0) {
                LiveData<Integer> viewModelTotalPigCount = null;
                if (viewModel != null) {
                    viewModelTotalPigCount = viewModel.totalPigCount;
                }
                updateLiveDataRegistration(2, viewModelTotalPigCount);
                int viewModelTotalPigCountGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelTotalPigCount != null ? viewModelTotalPigCount.getValue() : null);
                viewModelTotalPigCountGetValueToString = NumberFormat.getInstance().format(viewModelTotalPigCountGetValueUnboxed);
            }
            if ((dirtyFlags & 0x608L) != 0) {
                LiveData<Integer> viewModelMaleCount = null;
                if (viewModel != null) {
                    viewModelMaleCount = viewModel.maleCount;
                }
                updateLiveDataRegistration(3, viewModelMaleCount);
                int viewModelMaleCountGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelMaleCount != null ? viewModelMaleCount.getValue() : null);
                viewModelMaleCountGetValueToString = NumberFormat.getInstance().format(viewModelMaleCountGetValueUnboxed);
            }
            // 0x690 joins both weight bits (0x10 and 0x80) with 0x600. A change to either bound
            // re-reads both, because showWeightRange takes the pair.
            if ((dirtyFlags & 0x690L) != 0) {
                LiveData<Integer> viewModelLowestWeight = null;
                LiveData<Integer> viewModelHighestWeight = null;
                if (viewModel != null) {
                    viewModelLowestWeight = viewModel.lowestWeight;
                    viewModelHighestWeight = viewModel.highestWeight;
                }
                updateLiveDataRegistration(4, viewModelLowestWeight);
                updateLiveDataRegistration(7, viewModelHighestWeight);
                if (viewModelLowestWeight != null) {
                    viewModelLowestWeightGetValue = viewModelLowestWeight.getValue();
                }
                if (viewModelHighestWeight != null) {
                    viewModelHighestWeightGetValue = viewModelHighestWeight.getValue();
                }
            }
            // 0x620 covers the sow count. Its null test mirrors the sick count, using 0x1000 for
            // missing and 0x800 for present.
            if ((dirtyFlags & 0x620L) != 0) {
                LiveData<Integer> viewModelNumberOfSows = null;
                if (viewModel != null) {
                    viewModelNumberOfSows = viewModel.numberOfSows;
                }
                updateLiveDataRegistration(5, viewModelNumberOfSows);
                if (viewModelNumberOfSows != null) {
                    viewModelNumberOfSowsGetValue = viewModelNumberOfSows.getValue();
                }
                viewModelNumberOfSowsGetValueNull = viewModelNumberOfSowsGetValue == null;
                if (viewModelNumberOfSowsGetValueNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // 0x740 joins the oldest (0x40) and youngest (0x100) age bits. Both stay nullable
            // Integers and go unchanged to the age formatter.
            if ((dirtyFlags & 0x740L) != 0) {
                LiveData<Integer> viewModelOldestAgeInDays = null;
                LiveData<Integer> viewModelYoungestAgeInDays = null;
                if (viewModel != null) {
                    viewModelOldestAgeInDays = viewModel.oldestAgeInDays;
                    viewModelYoungestAgeInDays = viewModel.youngestAgeInDays;
                }
                updateLiveDataRegistration(6, viewModelOldestAgeInDays);
                updateLiveDataRegistration(8, viewModelYoungestAgeInDays);
                viewModelOldestAgeInDaysGetValue = viewModelOldestAgeInDays != null ? viewModelOldestAgeInDays.getValue() : null;
                viewModelYoungestAgeInDaysGetValue = viewModelYoungestAgeInDays != null ? viewModelYoungestAgeInDays.getValue() : null;
            }
        }

        // a missing number of sows counts as zero
        int viewModelNumberOfSowsGetValueUnboxed = 0;
        // Unboxing happens only when the sow block ran and found a value; in every other case 0 is
        // passed on.
        if ((dirtyFlags & 0x620L) != 0 && !viewModelNumberOfSowsGetValueNull) {
            viewModelNumberOfSowsGetValueUnboxed = viewModelNumberOfSowsGetValue;
        }

        boolean viewModelNumberOfPigsSickZero = false;
        if ((dirtyFlags & 0x601L) != 0) {
            // A missing sick count is treated as 0. A value of 3 sets 0x2000 (text needed), while
            // null or 0 sets 0x4000.
            viewModelNumberOfPigsSickZero = (viewModelNumberOfPigsSickGetValueNull ? 0 : viewModelNumberOfPigsSickGetValue) == 0;
            if (viewModelNumberOfPigsSickZero) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
        String sickCountText = null;
        // 0x2000 is set only for a present, non-zero count, so unboxing cannot meet null here. The
        // count selects the plural form and also fills its placeholder; for 3, that is the form
        // for 3 with 3 inserted.
        if ((dirtyFlags & 0x2000L) != 0) {
            sickCountText = this.sickCount.getResources().getQuantityString(R.plurals.groupedPigs_sickCount, viewModelNumberOfPigsSickGetValue, viewModelNumberOfPigsSickGetValue);
        }
        // no sick pigs leaves the text empty so the hint shows
        long sickCountFlags = dirtyFlags & 0x601L;
        if (sickCountFlags == 0 || viewModelNumberOfPigsSickZero) {
            sickCountText = null;
        }

        // static icons and hints, only on a full rebind
        if ((dirtyFlags & 0x400L) != 0) {
            IconDrawableBindingAdapters.setLeftIcon(this.age, FontAwesome.Icon.calendar, this.age.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setStartIcon(this.femaleCount, FontAwesome.Icon.venus, this.femaleCount.getResources().getDimension(R.dimen.icon_size_pig_summary_md), AppCompatResources.getColorStateList(this.femaleCount.getContext(), R.color.female_pink));
            IconDrawableBindingAdapters.setStartIcon(this.maleCount, FontAwesome.Icon.mars, this.maleCount.getResources().getDimension(R.dimen.icon_size_pig_summary_md), AppCompatResources.getColorStateList(this.maleCount.getContext(), R.color.male_blue));
            // The hint is the plural for quantity 0 with 0 inserted, and it shows whenever the
            // text below is set to null.
            this.sickCount.setHint(this.sickCount.getResources().getQuantityString(R.plurals.groupedPigs_sickCount, 0, Integer.valueOf(0)));
            IconDrawableBindingAdapters.setLeftIcon(this.sickCount, FontAwesome.Icon.medkit, this.sickCount.getResources().getDimension(R.dimen.icon_size_sm), null);
            IconDrawableBindingAdapters.setLeftIcon(this.sowCount, FontAwesome.Icon.circle, this.sowCount.getResources().getDimension(R.dimen.icon_size_sm), AppCompatResources.getColorStateList(this.sowCount.getContext(), R.color.sow_indicator));
            IconDrawableBindingAdapters.setTopIcon(this.totalCount, FontAwesome.Icon.github_alt, this.totalCount.getResources().getDimension(R.dimen.icon_size_pig_summary_md), null);
            IconDrawableBindingAdapters.setLeftIcon(this.weight, FontAwesome.Icon.tachometer, this.weight.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x740L) != 0) {
            // The youngest age goes first and the oldest second; either may be null.
            PigBindingAdapter.lowHighAgeFormatter(this.age, viewModelYoungestAgeInDaysGetValue, viewModelOldestAgeInDaysGetValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.femaleCount, viewModelFemaleCountGetValueToString);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.maleCount, viewModelMaleCountGetValueToString);
        }
        // Reusing sickCountFlags writes the text only when the sick block ran, and null is written
        // too so the hint appears.
        if (sickCountFlags != 0) {
            TextViewBindingAdapter.setText(this.sickCount, sickCountText);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // A missing sow count arrives here as 0.
            PigBindingAdapter.showSowQuantity(this.sowCount, viewModelNumberOfSowsGetValueUnboxed, true);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.totalCount, viewModelTotalPigCountGetValueToString);
        }
        if ((dirtyFlags & 0x690L) != 0) {
            // Both bounds may be null and are passed through as read.
            WeightBindingAdapter.showWeightRange(this.weight, viewModelLowestWeightGetValue, viewModelHighestWeightGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
