/*
 * Binds a screen shown after weighing, a scroll view with cards for one pig's weights, a weighed
 * group's weight and growth figures, feed registration and a finish step, to three view models and
 * a boolean flag. Each setter, and each change of an observed LiveData, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits, re-reads and
 * re-registers only the LiveData sources whose bits are set, and pushes the values to views
 * through the project's binding adapters. Bits 0x1 to 0x2000 stand for the fourteen observed
 * LiveData slots, 0x4000 to 0x20000 for the bound variables, and 0x80000 for the fixed labels and
 * icons.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.PigBindingAdapter;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.viewmodel.PigCollectionGrowthViewModel;
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;
import eu.renrinex.android.viewmodel.WeightViewModel;

import java.util.ArrayList;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentWeighingFinishedBindingImpl extends FragmentWeighingFinishedBinding {

    /**
     * No included layouts, so mapBindings gets nothing to resolve for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to their slots in the bindings array,
     * so mapBindings can find them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slots, 29 to 36, follow slots 0 to 28, which hold the root and the views with
        // bound values.
        sViewsWithIds.put(R.id.birthWeightHeader, 29);
        sViewsWithIds.put(R.id.lifetimeGrowthHeader, 30);
        sViewsWithIds.put(R.id.feedRegistration_header, 31);
        sViewsWithIds.put(R.id.feedRegistration_description, 32);
        sViewsWithIds.put(R.id.finishCard, 33);
        sViewsWithIds.put(R.id.finish_header, 34);
        sViewsWithIds.put(R.id.finish_description, 35);
        sViewsWithIds.put(R.id.scan_tag_fragment_holder, 36);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Starts with all bits set, so a pending check before the constructor's invalidateAll still
     * reports work; every later read or write of this field is done under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public FragmentWeighingFinishedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the size of the bindings array: slots 0 to 36, where 36 is the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentWeighingFinishedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 tells the base class how many LiveData observer slots to reserve, matching local
        // field ids 0 to 13 in onFieldChange. The views follow in the order of the base class
        // constructor's parameters, each cast from its slot; slot 0, the root ScrollView, is kept
        // in this class instead.
        super(bindingComponent, root, 14
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[29]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[26]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[27]
            , (com.google.android.material.card.MaterialCardView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[28]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (eu.renrinex.android.charts.PatchedLineChart) bindings[6]
            , (androidx.fragment.app.FragmentContainerView) bindings[36]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (eu.renrinex.android.charts.PatchedLineChart) bindings[17]
            , (android.widget.TextView) bindings[9]
            );
        // mapBindings has already found these views, so their tags are cleared and the views are
        // left with no tag.
        this.averageGrowthLabel.setTag(null);
        this.averageGrowthValue.setTag(null);
        this.averageWeightAge.setTag(null);
        this.averageWeightLabel.setTag(null);
        this.averageWeightValue.setTag(null);
        this.birthWeight.setTag(null);
        this.chartCard.setTag(null);
        this.feedRegistrationCard.setTag(null);
        this.feedRegistrationIcon.setTag(null);
        this.finishIcon.setTag(null);
        this.growthCard.setTag(null);
        this.growthHeader.setTag(null);
        this.highestGrowthLabel.setTag(null);
        this.highestGrowthValue.setTag(null);
        this.highestWeightLabel.setTag(null);
        this.highestWeightValue.setTag(null);
        this.lastNormalWeight.setTag(null);
        this.lifetimeGrowthWeight.setTag(null);
        this.lowestGrowthLabel.setTag(null);
        this.lowestGrowthValue.setTag(null);
        this.lowestWeightLabel.setTag(null);
        this.lowestWeightValue.setTag(null);
        // The root ScrollView is held here because no binding expression targets it, but its tag
        // must still be cleared.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.pigWeightsChart.setTag(null);
        this.weaningWeight.setTag(null);
        this.weaningWeightHeader.setTag(null);
        this.weightsCard.setTag(null);
        this.weightsChart.setTag(null);
        this.weightsHeader.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Marks everything dirty, so the first pass binds the labels, icons and every source even
        // before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The value is assigned rather than or-ed, which drops any bits already set; that still
        // refreshes everything because every mask tested in executeBindings contains 0x80000, so
        // each block runs.
        synchronized(this) {
                // 0x80000L marks the static (non-variable) bindings as dirty
                mDirtyFlags = 0x80000L;
        }
        // Schedules a pass instead of running executeBindings on the spot.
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

    @Override
    public void setGrowthViewModel(@Nullable eu.renrinex.android.viewmodel.PigCollectionGrowthViewModel GrowthViewModel) {
        // The field is stored before the bit is set, so a pass triggered by the bit reads the new
        // model.
        this.mGrowthViewModel = GrowthViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Tells property listeners of this binding that the variable changed, then asks for a
        // rebind.
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setShowFeedRegistration(boolean showFeedRegistration) {
        this.mShowFeedRegistration = showFeedRegistration;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    @Override
    public void setCollectionWeightViewModel(@Nullable eu.renrinex.android.viewmodel.WeightCollectionViewModel CollectionWeightViewModel) {
        this.mCollectionWeightViewModel = CollectionWeightViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setIndividualWeightViewModel(@Nullable eu.renrinex.android.viewmodel.WeightViewModel IndividualWeightViewModel) {
        this.mIndividualWeightViewModel = IndividualWeightViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.WeighingViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIndividualWeightViewModelPig((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 1 :
                return onChangeCollectionWeightViewModelLightestPig((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 2 :
                return onChangeCollectionWeightViewModelWeightChartDataSet((androidx.lifecycle.MutableLiveData<java.util.ArrayList>) object, fieldId);
            case 3 :
                return onChangeGrowthViewModelWorstGrower((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 4 :
                return onChangeCollectionWeightViewModelAverageWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeGrowthViewModelAverageDailyGrowth((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeGrowthViewModelBestGrower((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 7 :
                return onChangeIndividualWeightViewModelBirthWeight((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight>) object, fieldId);
            case 8 :
                return onChangeIndividualWeightViewModelWeaningWeight((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight>) object, fieldId);
            case 9 :
                return onChangeCollectionWeightViewModelHeaviestPig((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 10 :
                return onChangeIndividualWeightViewModelLastNormalWeight((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight>) object, fieldId);
            case 11 :
                return onChangeCollectionWeightViewModelWeighedPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeCollectionWeightViewModelMaximumWeightAge((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeCollectionWeightViewModelMinimumWeightAge((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, marks slot 0 (bit 0x1) dirty. Any other id
     * returns false and leaves the flags alone.
     */
    private boolean onChangeIndividualWeightViewModelPig(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> IndividualWeightViewModelPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: the lightest pig, shown in lowestWeightValue.
     */
    private boolean onChangeCollectionWeightViewModelLightestPig(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> CollectionWeightViewModelLightestPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: the chart data set behind weightsChart.
     */
    private boolean onChangeCollectionWeightViewModelWeightChartDataSet(androidx.lifecycle.MutableLiveData<java.util.ArrayList> CollectionWeightViewModelWeightChartDataSet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: the worst grower, shown in lowestGrowthValue.
     */
    private boolean onChangeGrowthViewModelWorstGrower(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> GrowthViewModelWorstGrower, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: the average weight, which also decides whether the age line is shown.
     */
    private boolean onChangeCollectionWeightViewModelAverageWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> CollectionWeightViewModelAverageWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: the average daily growth, shown in averageGrowthValue.
     */
    private boolean onChangeGrowthViewModelAverageDailyGrowth(androidx.lifecycle.MutableLiveData<java.lang.Integer> GrowthViewModelAverageDailyGrowth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: the best grower, shown in highestGrowthValue.
     */
    private boolean onChangeGrowthViewModelBestGrower(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> GrowthViewModelBestGrower, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: the pig's birth weight.
     */
    private boolean onChangeIndividualWeightViewModelBirthWeight(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight> IndividualWeightViewModelBirthWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100: the pig's weaning weight text; its visibility follows the pig slot
     * instead.
     */
    private boolean onChangeIndividualWeightViewModelWeaningWeight(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight> IndividualWeightViewModelWeaningWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200: the heaviest pig, shown in highestWeightValue.
     */
    private boolean onChangeCollectionWeightViewModelHeaviestPig(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> CollectionWeightViewModelHeaviestPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400: the pig's last normal weight.
     */
    private boolean onChangeIndividualWeightViewModelLastNormalWeight(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Weight> IndividualWeightViewModelLastNormalWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800: the weighed pig count, which picks the cards that are shown.
     */
    private boolean onChangeCollectionWeightViewModelWeighedPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> CollectionWeightViewModelWeighedPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000: the maximum weight age; it shares one block with slot 13.
     */
    private boolean onChangeCollectionWeightViewModelMaximumWeightAge(androidx.lifecycle.MutableLiveData<java.lang.Integer> CollectionWeightViewModelMaximumWeightAge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000: the minimum weight age; a change re-reads both ages.
     */
    private boolean onChangeCollectionWeightViewModelMinimumWeightAge(androidx.lifecycle.MutableLiveData<java.lang.Integer> CollectionWeightViewModelMinimumWeightAge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter or LiveData change arriving
        // during the pass sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals so the whole pass works on one set of models even if a
        // setter runs at the same time.
        PigCollectionGrowthViewModel growthViewModel = mGrowthViewModel;
        boolean showFeedRegistration = mShowFeedRegistration;
        WeightCollectionViewModel collectionWeightViewModel = mCollectionWeightViewModel;
        WeightViewModel individualWeightViewModel = mIndividualWeightViewModel;
        // These defaults stand for values not read in this pass; each is only written to a view
        // under the same mask that assigns it.
        Integer growthViewModelAverageDailyGrowthGetValue = null;
        Pig growthViewModelWorstGrowerGetValue = null;
        Pig growthViewModelBestGrowerGetValue = null;
        Integer collectionWeightViewModelAverageWeightGetValue = null;
        boolean collectionWeightViewModelAverageWeightMissing = false;
        boolean singlePigWeighed = false;
        boolean multiplePigsWeighed = false;
        Integer collectionWeightViewModelMaximumWeightAgeGetValue = null;
        Integer collectionWeightViewModelMinimumWeightAgeGetValue = null;
        Integer collectionWeightViewModelWeightBoundsAge = null;
        ArrayList collectionWeightViewModelWeightChartDataSetGetValue = null;
        Pig collectionWeightViewModelLightestPigGetValue = null;
        Pig collectionWeightViewModelHeaviestPigGetValue = null;
        Weight individualWeightViewModelBirthWeightGetValue = null;
        boolean individualWeightViewModelPigNotInseminated = false;
        Weight individualWeightViewModelWeaningWeightGetValue = null;
        Weight individualWeightViewModelLastNormalWeightGetValue = null;
        Pig individualWeightViewModelPigGetValue = null;

        // 0x84068 joins the static bit, the growth model bit 0x4000 and slot bits 3, 5 and 6; when
        // none is set, all growth work is skipped.
        if ((dirtyFlags & 0x84068L) != 0) {
            if ((dirtyFlags & 0x84008L) != 0) {
                LiveData growthViewModelWorstGrower = null;
                if (growthViewModel != null) {
                    growthViewModelWorstGrower = growthViewModel.getWorstGrower();
                }
                // Registration runs even when the model is null, so slot 3 then observes nothing
                // and a previous model's LiveData no longer triggers rebinds.
                updateLiveDataRegistration(3, growthViewModelWorstGrower);
                if (growthViewModelWorstGrower != null) {
                    // The value itself may still be null, and the adapter then receives null.
                    growthViewModelWorstGrowerGetValue = (Pig) growthViewModelWorstGrower.getValue();
                }
            }
            if ((dirtyFlags & 0x84020L) != 0) {
                LiveData growthViewModelAverageDailyGrowth = null;
                if (growthViewModel != null) {
                    growthViewModelAverageDailyGrowth = growthViewModel.getAverageDailyGrowth();
                }
                // Slot 5 is re-registered on the current model's LiveData, the same way as slot 3.
                updateLiveDataRegistration(5, growthViewModelAverageDailyGrowth);
                if (growthViewModelAverageDailyGrowth != null) {
                    growthViewModelAverageDailyGrowthGetValue = (Integer) growthViewModelAverageDailyGrowth.getValue();
                }
            }
            if ((dirtyFlags & 0x84040L) != 0) {
                LiveData growthViewModelBestGrower = null;
                if (growthViewModel != null) {
                    growthViewModelBestGrower = growthViewModel.getBestGrower();
                }
                // Slot 6 is re-registered on the current model's LiveData, the same way as slot 3.
                updateLiveDataRegistration(6, growthViewModelBestGrower);
                if (growthViewModelBestGrower != null) {
                    growthViewModelBestGrowerGetValue = (Pig) growthViewModelBestGrower.getValue();
                }
            }
        }
        // 0x93a16 joins the static bit, the collection model bit 0x10000 and slot bits 1, 2, 4, 9,
        // 11, 12 and 13.
        if ((dirtyFlags & 0x93a16L) != 0) {
            if ((dirtyFlags & 0x90002L) != 0) {
                LiveData collectionWeightViewModelLightestPig = null;
                if (collectionWeightViewModel != null) {
                    collectionWeightViewModelLightestPig = collectionWeightViewModel.getLightestPig();
                }
                // Slot 1 is re-registered on the current collection model's LiveData, or cleared
                // when there is none.
                updateLiveDataRegistration(1, collectionWeightViewModelLightestPig);
                if (collectionWeightViewModelLightestPig != null) {
                    collectionWeightViewModelLightestPigGetValue = (Pig) collectionWeightViewModelLightestPig.getValue();
                }
            }
            if ((dirtyFlags & 0x90004L) != 0) {
                LiveData collectionWeightViewModelWeightChartDataSet = null;
                if (collectionWeightViewModel != null) {
                    collectionWeightViewModelWeightChartDataSet = collectionWeightViewModel.getWeightChartDataSet();
                }
                // The data set comes back as a raw ArrayList and is passed on unchanged.
                updateLiveDataRegistration(2, collectionWeightViewModelWeightChartDataSet);
                if (collectionWeightViewModelWeightChartDataSet != null) {
                    collectionWeightViewModelWeightChartDataSetGetValue = (ArrayList) collectionWeightViewModelWeightChartDataSet.getValue();
                }
            }
            if ((dirtyFlags & 0x90010L) != 0) {
                LiveData collectionWeightViewModelAverageWeight = null;
                if (collectionWeightViewModel != null) {
                    collectionWeightViewModelAverageWeight = collectionWeightViewModel.getAverageWeight();
                    // The weight bounds age is a plain value, not registered, so it is only
                    // refreshed when this block runs: an average weight change, a new collection
                    // model or a full refresh.
                    collectionWeightViewModelWeightBoundsAge = collectionWeightViewModel.getWeightBoundsAge();
                }
                updateLiveDataRegistration(4, collectionWeightViewModelAverageWeight);
                if (collectionWeightViewModelAverageWeight != null) {
                    collectionWeightViewModelAverageWeightGetValue = (Integer) collectionWeightViewModelAverageWeight.getValue();
                }
                // True when the model, its LiveData or the value is null; it hides the age line at
                // the visibility step below.
                collectionWeightViewModelAverageWeightMissing = collectionWeightViewModelAverageWeightGetValue == null;
            }
            if ((dirtyFlags & 0x90200L) != 0) {
                LiveData collectionWeightViewModelHeaviestPig = null;
                if (collectionWeightViewModel != null) {
                    collectionWeightViewModelHeaviestPig = collectionWeightViewModel.getHeaviestPig();
                }
                // Slot 9 is re-registered on the current collection model's LiveData, or cleared
                // when there is none.
                updateLiveDataRegistration(9, collectionWeightViewModelHeaviestPig);
                if (collectionWeightViewModelHeaviestPig != null) {
                    collectionWeightViewModelHeaviestPigGetValue = (Pig) collectionWeightViewModelHeaviestPig.getValue();
                }
            }
            if ((dirtyFlags & 0x90800L) != 0) {
                LiveData collectionWeightViewModelWeighedPigCount = null;
                if (collectionWeightViewModel != null) {
                    collectionWeightViewModelWeighedPigCount = collectionWeightViewModel.getWeighedPigCount();
                }
                updateLiveDataRegistration(11, collectionWeightViewModelWeighedPigCount);
                // safeUnbox turns a missing count into 0. Example: 0 makes both flags false and
                // hides the chart, growth and weights cards; 1 shows only the chart card; 4 hides
                // the chart card and shows growth and weights.
                int weighedPigCount = ViewDataBinding.safeUnbox(collectionWeightViewModelWeighedPigCount != null
                        ? (Integer) collectionWeightViewModelWeighedPigCount.getValue() : null);
                singlePigWeighed = weighedPigCount == 1;
                multiplePigsWeighed = weighedPigCount > 1;
            }
            // Both ages share one block, so a change of either re-reads both and the formatter
            // always gets a matching pair.
            if ((dirtyFlags & 0x93000L) != 0) {
                LiveData collectionWeightViewModelMaximumWeightAge = null;
                LiveData collectionWeightViewModelMinimumWeightAge = null;
                if (collectionWeightViewModel != null) {
                    collectionWeightViewModelMaximumWeightAge = collectionWeightViewModel.getMaximumWeightAge();
                    collectionWeightViewModelMinimumWeightAge = collectionWeightViewModel.getMinimumWeightAge();
                }
                // Both age slots are re-registered together; with a null model both are cleared.
                updateLiveDataRegistration(12, collectionWeightViewModelMaximumWeightAge);
                updateLiveDataRegistration(13, collectionWeightViewModelMinimumWeightAge);
                if (collectionWeightViewModelMaximumWeightAge != null) {
                    collectionWeightViewModelMaximumWeightAgeGetValue = (Integer) collectionWeightViewModelMaximumWeightAge.getValue();
                }
                if (collectionWeightViewModelMinimumWeightAge != null) {
                    collectionWeightViewModelMinimumWeightAgeGetValue = (Integer) collectionWeightViewModelMinimumWeightAge.getValue();
                }
            }
        }
        // 0xa0581 joins the static bit, the individual model bit 0x20000 and slot bits 0, 7, 8 and
        // 10.
        if ((dirtyFlags & 0xa0581L) != 0) {
            if ((dirtyFlags & 0xa0001L) != 0) {
                LiveData individualWeightViewModelPig = null;
                if (individualWeightViewModel != null) {
                    individualWeightViewModelPig = individualWeightViewModel.getPig();
                }
                // Slot 0 is re-registered on the current pig LiveData, or cleared when there is no
                // model.
                updateLiveDataRegistration(0, individualWeightViewModelPig);
                if (individualWeightViewModelPig != null) {
                    individualWeightViewModelPigGetValue = (Pig) individualWeightViewModelPig.getValue();
                }
                // Counts as not inseminated when the model, its LiveData or the pig is null, or
                // when the pig's inseminationId() returns null.
                individualWeightViewModelPigNotInseminated = (individualWeightViewModelPigGetValue != null
                        ? individualWeightViewModelPigGetValue.inseminationId() : null) == null;
                // 0x100000L requests the weaned check below
                if (individualWeightViewModelPigNotInseminated) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0xa0080L) != 0) {
                LiveData individualWeightViewModelBirthWeight = null;
                if (individualWeightViewModel != null) {
                    individualWeightViewModelBirthWeight = individualWeightViewModel.getBirthWeight();
                }
                // Slot 7 is re-registered on the current model's birth weight LiveData.
                updateLiveDataRegistration(7, individualWeightViewModelBirthWeight);
                if (individualWeightViewModelBirthWeight != null) {
                    individualWeightViewModelBirthWeightGetValue = (Weight) individualWeightViewModelBirthWeight.getValue();
                }
            }
            if ((dirtyFlags & 0xa0100L) != 0) {
                LiveData individualWeightViewModelWeaningWeight = null;
                if (individualWeightViewModel != null) {
                    individualWeightViewModelWeaningWeight = individualWeightViewModel.getWeaningWeight();
                }
                // Slot 8 is re-registered on the current model's weaning weight LiveData.
                updateLiveDataRegistration(8, individualWeightViewModelWeaningWeight);
                if (individualWeightViewModelWeaningWeight != null) {
                    individualWeightViewModelWeaningWeightGetValue = (Weight) individualWeightViewModelWeaningWeight.getValue();
                }
            }
            if ((dirtyFlags & 0xa0400L) != 0) {
                LiveData individualWeightViewModelLastNormalWeight = null;
                if (individualWeightViewModel != null) {
                    individualWeightViewModelLastNormalWeight = individualWeightViewModel.getLastNormalWeight();
                }
                // Slot 10 is re-registered on the current model's last normal weight LiveData.
                updateLiveDataRegistration(10, individualWeightViewModelLastNormalWeight);
                if (individualWeightViewModelLastNormalWeight != null) {
                    individualWeightViewModelLastNormalWeightGetValue = (Weight) individualWeightViewModelLastNormalWeight.getValue();
                }
            }
        }
        // the weaning weight is hidden for pigs without insemination or that are not weaned yet
        boolean hideWeaningWeight;
        // This bit is set only when the pig has an inseminationId, so the pig is non-null here and
        // the result is simply the negation of isWeaned().
        if ((dirtyFlags & 0x100000L) != 0) {
            hideWeaningWeight = !(individualWeightViewModelPigGetValue != null ? individualWeightViewModelPigGetValue.isWeaned() : false);
        }
        else {
            // Default when the pig block did not run or took the not-inseminated branch.
            hideWeaningWeight = false;
        }
        // Trace: inseminated and not weaned gives true at the weaned check and it stays true;
        // inseminated and weaned gives false; not inseminated gives false at the default and then
        // true here.
        if ((dirtyFlags & 0xa0001L) != 0) {
            if (individualWeightViewModelPigNotInseminated) {
                hideWeaningWeight = true;
            }
        }
        else {
            // When the pig block did not run the value is unused, because it is only read under
            // this same mask when visibility is set.
            hideWeaningWeight = false;
        }
        // Only invalidateAll sets this bit, so the labels and icons are bound on a full refresh;
        // each label is its string resource with a colon appended.
        if ((dirtyFlags & 0x80000L) != 0) {
            TextViewBindingAdapter.setText(this.averageGrowthLabel, averageGrowthLabel.getResources().getString(R.string.pigCollectionWeights_averageGrowth) + ":");
            TextViewBindingAdapter.setText(this.averageWeightLabel, averageWeightLabel.getResources().getString(R.string.averageWeight) + ":");
            // Each icon takes its tint from the matching header's current text colors, so icon and
            // heading share a color; the size comes from a dimension resource.
            IconDrawableBindingAdapters.setIcon(this.feedRegistrationIcon, FontAwesome.Icon.leaf, feedRegistrationIcon.getResources().getDimension(R.dimen.icon_size_md), feedRegistrationHeader.getTextColors());
            IconDrawableBindingAdapters.setIcon(this.finishIcon, FontAwesome.Icon.check, finishIcon.getResources().getDimension(R.dimen.icon_size_md), finishHeader.getTextColors());
            // Section headers get a smaller icon on their right side, with null passed for the
            // color.
            IconDrawableBindingAdapters.setRightIcon(this.growthHeader, FontAwesome.Icon.bar_chart_o, growthHeader.getResources().getDimension(R.dimen.icon_size_sm), null);
            TextViewBindingAdapter.setText(this.highestGrowthLabel, highestGrowthLabel.getResources().getString(R.string.pigCollectionWeights_highestGrowth) + ":");
            TextViewBindingAdapter.setText(this.highestWeightLabel, highestWeightLabel.getResources().getString(R.string.pigCollectionWeights_highestWeight) + ":");
            TextViewBindingAdapter.setText(this.lowestGrowthLabel, lowestGrowthLabel.getResources().getString(R.string.pigCollectionWeights_lowestGrowth) + ":");
            TextViewBindingAdapter.setText(this.lowestWeightLabel, lowestWeightLabel.getResources().getString(R.string.pigCollectionWeights_lowestWeight) + ":");
            IconDrawableBindingAdapters.setRightIcon(this.weightsHeader, FontAwesome.Icon.tachometer, weightsHeader.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // The adapter gets the average as an Integer here, while the best and worst grower rows
        // pass a Pig.
        if ((dirtyFlags & 0x84020L) != 0) {
            WeightBindingAdapter.showLifetimeGrowth(this.averageGrowthValue, growthViewModelAverageDailyGrowthGetValue);
        }
        if ((dirtyFlags & 0x90010L) != 0) {
            // The age line is hidden when no average weight exists; its text is still set
            // separately by the age formatter below.
            VisibilityBindingAdapters.setToGoneIf(this.averageWeightAge, collectionWeightViewModelAverageWeightMissing);
            // The weight bounds age is passed with the average so both reach the formatter
            // together.
            WeightBindingAdapter.setFormattedWeight(this.averageWeightValue, collectionWeightViewModelAverageWeightGetValue, collectionWeightViewModelWeightBoundsAge);
        }
        if ((dirtyFlags & 0x93000L) != 0) {
            // 0x93000 fires on either age slot, the collection model bit or a full refresh.
            PigBindingAdapter.lowHighAgeFormatter(this.averageWeightAge, collectionWeightViewModelMinimumWeightAgeGetValue, collectionWeightViewModelMaximumWeightAgeGetValue);
        }
        if ((dirtyFlags & 0xa0080L) != 0) {
            // The null Integer cast picks the three-argument overload, so no age is passed for a
            // single pig's weights.
            WeightBindingAdapter.setFormattedWeight(this.birthWeight, individualWeightViewModelBirthWeightGetValue, (Integer) null);
        }
        if ((dirtyFlags & 0x90800L) != 0) {
            // The weighed pig count picks the cards: one pig shows the chart card, several pigs
            // show the growth and weights cards.
            VisibilityBindingAdapters.setToGoneUnless(this.chartCard, singlePigWeighed);
            VisibilityBindingAdapters.setToGoneUnless(this.growthCard, multiplePigsWeighed);
            VisibilityBindingAdapters.setToGoneUnless(this.weightsCard, multiplePigsWeighed);
        }
        if ((dirtyFlags & 0x88000L) != 0) {
            // Only the flag bit or a full refresh reaches this card.
            VisibilityBindingAdapters.setToGoneUnless(this.feedRegistrationCard, showFeedRegistration);
        }
        if ((dirtyFlags & 0x84040L) != 0) {
            WeightBindingAdapter.showLifetimeGrowth(this.highestGrowthValue, growthViewModelBestGrowerGetValue);
        }
        if ((dirtyFlags & 0x90200L) != 0) {
            // The heaviest pig is passed as a Pig to the two-argument overload, as the lightest
            // pig is below.
            WeightBindingAdapter.setFormattedWeight(this.highestWeightValue, collectionWeightViewModelHeaviestPigGetValue);
        }
        if ((dirtyFlags & 0xa0400L) != 0) {
            WeightBindingAdapter.setFormattedWeight(this.lastNormalWeight, individualWeightViewModelLastNormalWeightGetValue, (Integer) null);
        }
        // These four updates share the pig mask, so weaning visibility is worked out again
        // whenever the pig or its model changes.
        if ((dirtyFlags & 0xa0001L) != 0) {
            WeightBindingAdapter.showLifetimeGrowth(this.lifetimeGrowthWeight, individualWeightViewModelPigGetValue);
            // Builds this pig's own history chart, with null as the second argument and the fixed
            // Integer as the third; the group chart below passes a data set and Boolean.TRUE
            // instead.
            WeightBindingAdapter.buildWeightHistoryChart(this.pigWeightsChart, individualWeightViewModelPigGetValue, null, Integer.valueOf(2));
            // The weaning value and its header are hidden or shown together.
            VisibilityBindingAdapters.setToGoneIf(this.weaningWeight, hideWeaningWeight);
            VisibilityBindingAdapters.setToGoneIf(this.weaningWeightHeader, hideWeaningWeight);
        }
        if ((dirtyFlags & 0x84008L) != 0) {
            // The lowest growth row shows the worst grower, passed as a Pig.
            WeightBindingAdapter.showLifetimeGrowth(this.lowestGrowthValue, growthViewModelWorstGrowerGetValue);
        }
        if ((dirtyFlags & 0x90002L) != 0) {
            // The lowest weight row shows the lightest pig.
            WeightBindingAdapter.setFormattedWeight(this.lowestWeightValue, collectionWeightViewModelLightestPigGetValue);
        }
        if ((dirtyFlags & 0xa0100L) != 0) {
            // The weaning text follows slot 8, while its visibility follows the pig slot, so a new
            // weaning value changes the text without touching visibility.
            WeightBindingAdapter.setFormattedWeight(this.weaningWeight, individualWeightViewModelWeaningWeightGetValue, (Integer) null);
        }
        if ((dirtyFlags & 0x90004L) != 0) {
            // The group chart gets the raw data set list, which may be null when the model or
            // LiveData is missing.
            WeightBindingAdapter.buildWeightHistoryChart(this.weightsChart, collectionWeightViewModelWeightChartDataSetGetValue, Boolean.TRUE);
        }
    }
}
