/*
 * Binds a weaning dashboard layout to three view models: a pen view model handed to an included
 * pen header card, a weight collection view model that fills the litter weight card, and a weaning
 * info view model that fills the sow card. State is kept in one dirty-flag bitmask. Setters and
 * LiveData change callbacks set bits in it. executeBindings takes a snapshot of the mask, clears
 * it, and re-reads and rewrites only the views whose bits are set. The constructor maps the views,
 * clears their binding tags and invalidates everything, so the first pass writes every view. A
 * lifecycle owner must be set for LiveData changes to reach the views.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.TextViewBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.binding.WeightBindingAdapter;
import eu.renrinex.android.demo.BR;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.WeaningInfoViewModel;
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;

import java.text.NumberFormat;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Each view model reaches the views only through executeBindings, which the base class runs after
 * requestRebind. Callers set view models and a lifecycle owner and never write to the bound views
 * directly.
 */
public class FragmentWeaningDashboardBindingImpl extends FragmentWeaningDashboardBinding  {

    /**
     * Describes the one include: the pen header card layout, placed inside the view at slot 1 and
     * bound into slot 22 of the mapped bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for views that are referenced but carry no binding expressions
     * of their own.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 25 is the size of the bindings array, so every slot index used below must stay under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // Parent slot 1 is the LinearLayout; the include's layout name, its target slot 22 and its
        // layout resource are parallel arrays and must stay aligned.
        sIncludes.setIncludes(1, 
            new String[] {"card_pen_header"},
            new int[] {22},
            new int[] {eu.renrinex.android.demo.R.layout.card_pen_header});
        // The sow card and the next button are found by id into slots 23 and 24; no flag or mask
        // in this class refers to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.sowCard_card, 23);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.next, 24);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Inner container that hosts both the bound cards and the included pen header.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Inflated layouts enter here; mapBindings walks the root and returns an array of views
     * indexed by the slot numbers used throughout this class.
     */
    public FragmentWeaningDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The same slot count and the two static tables must be used here, or slots 22 to 24 would
        // stay null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentWeaningDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable local fields, ids 0 to 11, which match the cases in
        // onFieldChange and the ids passed to updateLiveDataRegistration. Each cast must match the
        // view type in its slot, or the constructor throws ClassCastException.
        super(bindingComponent, root, 12
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[24]
            , (eu.renrinex.android.databinding.CardPenHeaderBinding) bindings[22]
            , (com.google.android.material.card.MaterialCardView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the binding tag that mapBindings used to find each view, so the tag is free once
        // mapping is done; every bound view below gets the same treatment.
        this.litterAverageWeightLabel.setTag(null);
        this.litterAverageWeightValue.setTag(null);
        this.litterHighestWeightLabel.setTag(null);
        this.litterHighestWeightValue.setTag(null);
        this.litterLowestWeightLabel.setTag(null);
        this.litterLowestWeightValue.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the included header binding as a child of this one, so its pending work is
        // tied to this binding.
        setContainedBinding(this.penCard);
        this.sowCardHeader.setTag(null);
        this.sowCurrentCycle.setTag(null);
        this.sowCurrentCycleValue.setTag(null);
        this.sowIncomingAdoptions.setTag(null);
        this.sowIncomingAdoptionsValue.setTag(null);
        this.sowMaternityDuration.setTag(null);
        this.sowMaternityDurationValue.setTag(null);
        this.sowMaternityLoss.setTag(null);
        this.sowMaternityLossValue.setTag(null);
        this.sowOutgoingAdoptions.setTag(null);
        this.sowOutgoingAdoptionsValue.setTag(null);
        this.weightCount.setTag(null);
        this.weightsCard.setTag(null);
        this.weightsHeader.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // Must come last, after every field is assigned, because it touches penCard and schedules
        // the first full bind.
        invalidateAll();
    }

    /**
     * Sets only flag 0x8000 rather than every bit. Each mask tested in executeBindings includes
     * 0x8000, so this one bit still forces every section to recompute, including the static labels
     * and icons that are gated on 0x8000 alone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // The included card keeps its own flags, so it has to be invalidated separately or its
        // views would keep stale values.
        penCard.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit set or the included header has
     * pending work. The lock guards only this binding's mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (penCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the view model before setting flag 0x1000 under the lock, so a rebind that runs right
     * away already sees the new value. Flag 0x1000 sits in every weight mask (0x9002, 0x9048,
     * 0x9040, 0x9020, 0x9800), so swapping the view model re-reads all of its LiveData.
     */
    @Override
    public void setWeightViewModel(@Nullable eu.renrinex.android.viewmodel.WeightCollectionViewModel WeightViewModel) {
        this.mWeightViewModel = WeightViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells property listeners on this binding that the view model property changed; the
        // integer is the generated property id for it.
        notifyPropertyChanged(145);
        // Schedules executeBindings instead of running it inline, so several setter calls in a row
        // are merged into one pass.
        super.requestRebind();
    }
    /**
     * Flag 0x2000 is tested only in mask 0xa000, which passes the view model on to the included
     * header.
     */
    @Override
    public void setPenViewModel(@Nullable eu.renrinex.android.viewmodel.PenViewModel PenViewModel) {
        this.mPenViewModel = PenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    /**
     * Flag 0x4000 appears in every sow mask (0xc715, 0xc215, 0xc010, 0xc200, 0xc100, 0xc400), so a
     * new sow view model refreshes the whole sow card.
     */
    @Override
    public void setSowCardViewModel(@Nullable eu.renrinex.android.viewmodel.WeaningInfoViewModel SowCardViewModel) {
        this.mSowCardViewModel = SowCardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the included header too; without it, LiveData there would not be
     * observed with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.penCard.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed LiveData or the child binding reports a change. localFieldId is the
     * id it was registered under, and the matching handler turns that id into one dirty bit. A
     * true return makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSowCardViewModelLiveborn((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeWeightViewModelAverageWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeSowCardViewModelMaternityLoss((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeWeightViewModelPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeSowCardViewModelIncomingAdoptions((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeWeightViewModelLightestPig((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 6 :
                return onChangeWeightViewModelWeighedPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangePenCard((eu.renrinex.android.databinding.CardPenHeaderBinding) object, fieldId);
            case 8 :
                return onChangeSowCardViewModelMaternityDuration((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeSowCardViewModelOutgoingAdoptions((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeSowCardViewModelCycle((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeWeightViewModelHeaviestPig((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
        }
        // Ids with no case cause no rebind.
        return false;
    }
    /**
     * Each handler reacts only to BR._all, the id sent for a whole-value change, and sets exactly
     * one bit: bit n for local id n, so here id 0 sets 0x1. Any other field id returns false and
     * schedules nothing.
     */
    private boolean onChangeSowCardViewModelLiveborn(androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelLiveborn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeightViewModelAverageWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> WeightViewModelAverageWeight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSowCardViewModelMaternityLoss(androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelMaternityLoss, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeightViewModelPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> WeightViewModelPigCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSowCardViewModelIncomingAdoptions(androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelIncomingAdoptions, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeightViewModelLightestPig(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> WeightViewModelLightestPig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeightViewModelWeighedPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> WeightViewModelWeighedPigCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The child binding uses local id 7 and bit 0x80, in the same pattern as the LiveData
     * handlers.
     */
    private boolean onChangePenCard(eu.renrinex.android.databinding.CardPenHeaderBinding PenCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSowCardViewModelMaternityDuration(androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelMaternityDuration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSowCardViewModelOutgoingAdoptions(androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelOutgoingAdoptions, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSowCardViewModelCycle(androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelCycle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeightViewModelHeaviestPig(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> WeightViewModelHeaviestPig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind pass. It first reads the view models and their LiveData values into
     * locals for the dirty groups only, then derives strings and branch flags, then writes to the
     * views under the same masks. Locals for groups that are not dirty stay null, false or 0 and
     * are never written to a view, because the write step checks the same mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the mask and zeroes it under the lock, so a change that arrives
        // during this pass sets fresh bits and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each view model field once, so a setter running on another thread cannot swap it
        // halfway through the pass.
        WeightCollectionViewModel weightViewModel = mWeightViewModel;
        PenViewModel penViewModel = mPenViewModel;
        WeaningInfoViewModel sowCardViewModel = mSowCardViewModel;
        LiveData<Integer> weightViewModelAverageWeight = null;
        Integer weightViewModelAverageWeightValue = null;
        Integer weightViewModelWeightBoundsAge = null;
        LiveData<Integer> weightViewModelPigCount = null;
        Integer weightViewModelPigCountValue = null;
        LiveData<Integer> weightViewModelWeighedPigCount = null;
        Integer weightViewModelWeighedPigCountValue = null;
        boolean weightViewModelWeighedPigCountAtMostOne = false;
        boolean weightViewModelWeighedPigCountAtLeastOne = false;
        LiveData<Pig> weightViewModelLightestPig = null;
        Pig weightViewModelLightestPigValue = null;
        LiveData<Pig> weightViewModelHeaviestPig = null;
        Pig weightViewModelHeaviestPigValue = null;
        LiveData<Integer> sowCardViewModelLiveborn = null;
        Integer sowCardViewModelLivebornValue = null;
        LiveData<Integer> sowCardViewModelMaternityLoss = null;
        Integer sowCardViewModelMaternityLossValue = null;
        LiveData<Integer> sowCardViewModelIncomingAdoptions = null;
        Integer sowCardViewModelIncomingAdoptionsValue = null;
        boolean sowCardViewModelIncomingAdoptionsValueEqualNull = false;
        LiveData<Integer> sowCardViewModelOutgoingAdoptions = null;
        Integer sowCardViewModelOutgoingAdoptionsValue = null;
        boolean sowCardViewModelOutgoingAdoptionsValueEqualNull = false;
        int sowCardViewModelLivebornPlusIncomingMinusOutgoing = 0;
        LiveData<Integer> sowCardViewModelMaternityDuration = null;
        Integer sowCardViewModelMaternityDurationValue = null;
        boolean sowCardViewModelMaternityDurationValueEqualNull = false;
        LiveData<Integer> sowCardViewModelCycle = null;
        Integer sowCardViewModelCycleValue = null;
        boolean sowCardViewModelCycleValueEqualNull = false;
        String stringValueOfSowCardViewModelCycleValue = null;
        String sowMaternityDurationValueDaysQuantityString = null;
        String stringValueOfSowCardViewModelOutgoingAdoptionsValue = null;
        String stringValueOfSowCardViewModelIncomingAdoptionsValue = null;
        String sowCardViewModelCycleText = null;
        String sowCardViewModelMaternityDurationText = null;

        // Union of every weight-related bit plus 0x1000 and 0x8000; if none is set, the whole
        // weight section is skipped. For example, a change to only the sow cycle (0x400) skips it.
        if ((dirtyFlags & 0x986aL) != 0) {

            // Average weight group: its own bit 0x2, the view model bit 0x1000, or a full
            // invalidate. weightBoundsAge is a plain Integer, not observed, so it is refreshed
            // only when this group is dirty.
            if ((dirtyFlags & 0x9002L) != 0) {
                if (weightViewModel != null) {
                    // read weightViewModel.averageWeight
                    weightViewModelAverageWeight = weightViewModel.getAverageWeight();
                    // read weightViewModel.weightBoundsAge
                    weightViewModelWeightBoundsAge = weightViewModel.getWeightBoundsAge();
                }
                // Re-points the observer for local id 1 at the current LiveData. A null value
                // removes any earlier observer, so a replaced view model stops driving this
                // binding.
                updateLiveDataRegistration(1, weightViewModelAverageWeight);

                // getValue may be null before any value is posted; the weight adapter receives
                // that null as it is.
                if (weightViewModelAverageWeight != null) {
                    // read weightViewModel.averageWeight.getValue()
                    weightViewModelAverageWeightValue = weightViewModelAverageWeight.getValue();
                }
            }
            // pigCount (0x8) and weighedPigCount (0x40) are read together because the count text
            // at the end uses both.
            if ((dirtyFlags & 0x9048L) != 0) {
                if (weightViewModel != null) {
                    // read weightViewModel.pigCount
                    weightViewModelPigCount = weightViewModel.getPigCount();
                    // read weightViewModel.weighedPigCount
                    weightViewModelWeighedPigCount = weightViewModel.getWeighedPigCount();
                }
                // Ids 3 and 6 must match the cases in onFieldChange that route to the pig count
                // handlers.
                updateLiveDataRegistration(3, weightViewModelPigCount);
                updateLiveDataRegistration(6, weightViewModelWeighedPigCount);

                if (weightViewModelPigCount != null) {
                    // read weightViewModel.pigCount.getValue()
                    weightViewModelPigCountValue = weightViewModelPigCount.getValue();
                }
                if (weightViewModelWeighedPigCount != null) {
                    // read weightViewModel.weighedPigCount.getValue()
                    weightViewModelWeighedPigCountValue = weightViewModelWeighedPigCount.getValue();
                }
                // The two comparisons depend only on weighedPigCount, so a change to pigCount
                // alone does not recompute them. safeUnbox turns null into 0. Count 0 gives
                // atLeastOne false and atMostOne true; count 1 gives both true; count 3 gives
                // atLeastOne true and atMostOne false.
                if ((dirtyFlags & 0x9040L) != 0) {
                    int weightViewModelWeighedPigCountValueSafeUnbox = ViewDataBinding.safeUnbox(weightViewModelWeighedPigCountValue);
                    // read weightViewModel.weighedPigCount.getValue() >= 1
                    weightViewModelWeighedPigCountAtLeastOne = weightViewModelWeighedPigCountValueSafeUnbox >= 1;
                    // read weightViewModel.weighedPigCount.getValue() <= 1
                    weightViewModelWeighedPigCountAtMostOne = weightViewModelWeighedPigCountValueSafeUnbox <= 1;
                }
            }
            // Lightest pig group, observed under id 5.
            if ((dirtyFlags & 0x9020L) != 0) {
                if (weightViewModel != null) {
                    // read weightViewModel.lightestPig
                    weightViewModelLightestPig = weightViewModel.getLightestPig();
                }
                updateLiveDataRegistration(5, weightViewModelLightestPig);

                if (weightViewModelLightestPig != null) {
                    // read weightViewModel.lightestPig.getValue()
                    weightViewModelLightestPigValue = weightViewModelLightestPig.getValue();
                }
            }
            // Heaviest pig group, observed under id 11; it is kept apart from the lightest pig so
            // one change does not re-read the other.
            if ((dirtyFlags & 0x9800L) != 0) {
                if (weightViewModel != null) {
                    // read weightViewModel.heaviestPig
                    weightViewModelHeaviestPig = weightViewModel.getHeaviestPig();
                }
                // The Pig value is passed on unchanged and may be null.
                updateLiveDataRegistration(11, weightViewModelHeaviestPig);

                if (weightViewModelHeaviestPig != null) {
                    // read weightViewModel.heaviestPig.getValue()
                    weightViewModelHeaviestPigValue = weightViewModelHeaviestPig.getValue();
                }
            }
        }
        // Union of all sow bits plus 0x4000 and 0x8000; it gates the whole sow card read step.
        if ((dirtyFlags & 0xc715L) != 0) {

            // Loss, liveborn and both adoption counts are read together because the loss display
            // needs the net litter size built from three of them plus the loss value.
            if ((dirtyFlags & 0xc215L) != 0) {
                if (sowCardViewModel != null) {
                    // read sowCardViewModel.liveborn
                    sowCardViewModelLiveborn = sowCardViewModel.getLiveborn();
                    // read sowCardViewModel.maternityLoss
                    sowCardViewModelMaternityLoss = sowCardViewModel.getMaternityLoss();
                    // read sowCardViewModel.incomingAdoptions
                    sowCardViewModelIncomingAdoptions = sowCardViewModel.getIncomingAdoptions();
                    // read sowCardViewModel.outgoingAdoptions
                    sowCardViewModelOutgoingAdoptions = sowCardViewModel.getOutgoingAdoptions();
                }
                // Ids 0, 2, 4 and 9 are re-registered on each pass through this group, so all four
                // stay observed even if only one changed.
                updateLiveDataRegistration(0, sowCardViewModelLiveborn);
                updateLiveDataRegistration(2, sowCardViewModelMaternityLoss);
                updateLiveDataRegistration(4, sowCardViewModelIncomingAdoptions);
                updateLiveDataRegistration(9, sowCardViewModelOutgoingAdoptions);

                // Each value stays null when its LiveData or the view model is null. The net count
                // that follows unboxes nulls as 0, so liveborn 12, incoming 2 and outgoing null
                // give 14, and liveborn 12, incoming 2 and outgoing 1 give 13.
                if (sowCardViewModelLiveborn != null) {
                    // read sowCardViewModel.liveborn.getValue()
                    sowCardViewModelLivebornValue = sowCardViewModelLiveborn.getValue();
                }
                if (sowCardViewModelMaternityLoss != null) {
                    // read sowCardViewModel.maternityLoss.getValue()
                    sowCardViewModelMaternityLossValue = sowCardViewModelMaternityLoss.getValue();
                }
                if (sowCardViewModelIncomingAdoptions != null) {
                    // read sowCardViewModel.incomingAdoptions.getValue()
                    sowCardViewModelIncomingAdoptionsValue = sowCardViewModelIncomingAdoptions.getValue();
                }
                if (sowCardViewModelOutgoingAdoptions != null) {
                    // read sowCardViewModel.outgoingAdoptions.getValue()
                    sowCardViewModelOutgoingAdoptionsValue = sowCardViewModelOutgoingAdoptions.getValue();
                }

                // read liveborn + incomingAdoptions - outgoingAdoptions
                sowCardViewModelLivebornPlusIncomingMinusOutgoing = ViewDataBinding.safeUnbox(sowCardViewModelLivebornValue)
                        + ViewDataBinding.safeUnbox(sowCardViewModelIncomingAdoptionsValue)
                        - ViewDataBinding.safeUnbox(sowCardViewModelOutgoingAdoptionsValue);

                // These bits are added only to the local snapshot, never to mMirtyFlags, and mark
                // which branch applies in this pass; 0x200000 means the incoming value is null.
                if ((dirtyFlags & 0xc010L) != 0) {
                    // read sowCardViewModel.incomingAdoptions.getValue() == null
                    sowCardViewModelIncomingAdoptionsValueEqualNull = sowCardViewModelIncomingAdoptionsValue == null;
                    if ((dirtyFlags & 0xc010L) != 0) {
                        if (sowCardViewModelIncomingAdoptionsValueEqualNull) {
                            dirtyFlags |= 0x200000L;
                        }
                        else {
                            dirtyFlags |= 0x100000L;
                        }
                    }
                }
                // Same null branch for outgoing adoptions: 0x80000 when null, 0x40000 otherwise.
                if ((dirtyFlags & 0xc200L) != 0) {
                    // read sowCardViewModel.outgoingAdoptions.getValue() == null
                    sowCardViewModelOutgoingAdoptionsValueEqualNull = sowCardViewModelOutgoingAdoptionsValue == null;
                    if ((dirtyFlags & 0xc200L) != 0) {
                        if (sowCardViewModelOutgoingAdoptionsValueEqualNull) {
                            dirtyFlags |= 0x80000L;
                        }
                        else {
                            dirtyFlags |= 0x40000L;
                        }
                    }
                }
            }
            // Maternity duration has its own group because it alone feeds the plural days text.
            if ((dirtyFlags & 0xc100L) != 0) {
                if (sowCardViewModel != null) {
                    // read sowCardViewModel.maternityDuration
                    sowCardViewModelMaternityDuration = sowCardViewModel.getMaternityDuration();
                }
                updateLiveDataRegistration(8, sowCardViewModelMaternityDuration);

                if (sowCardViewModelMaternityDuration != null) {
                    // read sowCardViewModel.maternityDuration.getValue()
                    sowCardViewModelMaternityDurationValue = sowCardViewModelMaternityDuration.getValue();
                }

                // read sowCardViewModel.maternityDuration.getValue() == null
                sowCardViewModelMaternityDurationValueEqualNull = sowCardViewModelMaternityDurationValue == null;
                // 0x400000 (value present) gates building the plural string further down, so
                // intValue is never called on null.
                if ((dirtyFlags & 0xc100L) != 0) {
                    if (sowCardViewModelMaternityDurationValueEqualNull) {
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            }
            // Cycle group, observed under id 10; a null value is recorded with 0x20000 so the text
            // can be cleared later.
            if ((dirtyFlags & 0xc400L) != 0) {
                if (sowCardViewModel != null) {
                    // read sowCardViewModel.cycle
                    sowCardViewModelCycle = sowCardViewModel.getCycle();
                }
                updateLiveDataRegistration(10, sowCardViewModelCycle);

                if (sowCardViewModelCycle != null) {
                    // read sowCardViewModel.cycle.getValue()
                    sowCardViewModelCycleValue = sowCardViewModelCycle.getValue();
                }

                // read sowCardViewModel.cycle.getValue() == null
                sowCardViewModelCycleValueEqualNull = sowCardViewModelCycleValue == null;
                // 0x10000 marks a present cycle value and gates the number formatting.
                if ((dirtyFlags & 0xc400L) != 0) {
                    if (sowCardViewModelCycleValueEqualNull) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x10000L) != 0) {
            // Runs only when the cycle value is non-null. It formats with the default locale's
            // number format, so a cycle of 3 shows as "3" and 1234 shows with grouping in locales
            // that group digits.
            stringValueOfSowCardViewModelCycleValue = NumberFormat.getInstance().format(ViewDataBinding.safeUnbox(sowCardViewModelCycleValue));
        }
        if ((dirtyFlags & 0x400000L) != 0) {
            // The count picks the plural form and is also the format argument; with 28 the days
            // plural is chosen for 28 and filled with 28.
            sowMaternityDurationValueDaysQuantityString = this.sowMaternityDurationValue.getResources()
                    .getQuantityString(R.plurals.days, sowCardViewModelMaternityDurationValue.intValue(), sowCardViewModelMaternityDurationValue);
        }
        // A null outgoing count is shown as a formatted 0 rather than cleared, unlike cycle and
        // duration.
        if ((dirtyFlags & 0xc200L) != 0) {
            stringValueOfSowCardViewModelOutgoingAdoptionsValue = NumberFormat.getInstance().format(
                    sowCardViewModelOutgoingAdoptionsValueEqualNull ? 0 : sowCardViewModelOutgoingAdoptionsValue.intValue());
        }
        // A null incoming count is shown as a formatted 0 in the same way.
        if ((dirtyFlags & 0xc010L) != 0) {
            stringValueOfSowCardViewModelIncomingAdoptionsValue = NumberFormat.getInstance().format(
                    sowCardViewModelIncomingAdoptionsValueEqualNull ? 0 : sowCardViewModelIncomingAdoptionsValue.intValue());
        }
        // A null cycle yields null text, which clears the view instead of showing 0.
        if ((dirtyFlags & 0xc400L) != 0) {
            sowCardViewModelCycleText = sowCardViewModelCycleValueEqualNull ? null : stringValueOfSowCardViewModelCycleValue;
        }
        // A null duration yields null text, which clears the view.
        if ((dirtyFlags & 0xc100L) != 0) {
            sowCardViewModelMaternityDurationText = sowCardViewModelMaternityDurationValueEqualNull ? null : sowMaternityDurationValueDaysQuantityString;
        }
        // batch finished
        if ((dirtyFlags & 0x8000L) != 0) {
            // Runs only after invalidateAll, which is on first bind or on a later full invalidate.
            // Each label is its string resource followed by a colon, so these texts do not follow
            // locale changes until the next full invalidate.
            TextViewBindingAdapter.setText(this.litterAverageWeightLabel,
                    this.litterAverageWeightLabel.getResources().getString(R.string.averageWeight) + ":");
            TextViewBindingAdapter.setText(this.litterHighestWeightLabel,
                    this.litterHighestWeightLabel.getResources().getString(R.string.pigCollectionWeights_highestWeight) + ":");
            TextViewBindingAdapter.setText(this.litterLowestWeightLabel,
                    this.litterLowestWeightLabel.getResources().getString(R.string.pigCollectionWeights_lowestWeight) + ":");
            // The heart icon is sized from a dimension resource; the null last argument is passed
            // through to the icon adapter.
            IconDrawableBindingAdapters.setRightIcon(this.sowCardHeader, FontAwesome.Icon.heart_o, this.sowCardHeader.getResources().getDimension(R.dimen.icon_size_sm), null);
            TextViewBindingAdapter.setText(this.sowCurrentCycle,
                    this.sowCurrentCycle.getResources().getString(R.string.sowInfo_cycle) + ":");
            TextViewBindingAdapter.setText(this.sowIncomingAdoptions,
                    this.sowIncomingAdoptions.getResources().getString(R.string.sowInfo_incomingAdoptions) + ":");
            TextViewBindingAdapter.setText(this.sowMaternityDuration,
                    this.sowMaternityDuration.getResources().getString(R.string.sowCard_item_weaningDuration) + ":");
            TextViewBindingAdapter.setText(this.sowMaternityLoss,
                    this.sowMaternityLoss.getResources().getString(R.string.sowCard_item_unweanedDropoutCount) + ":");
            TextViewBindingAdapter.setText(this.sowOutgoingAdoptions,
                    this.sowOutgoingAdoptions.getResources().getString(R.string.sowInfo_outgoingAdoptions) + ":");
            IconDrawableBindingAdapters.setRightIcon(this.weightsHeader, FontAwesome.Icon.tachometer, this.weightsHeader.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // Average weight is written with its bounds age, both from the same group read above.
        if ((dirtyFlags & 0x9002L) != 0) {
            WeightBindingAdapter.setFormattedWeight(this.litterAverageWeightValue, weightViewModelAverageWeightValue, weightViewModelWeightBoundsAge);
        }
        // With at most one weighed pig, the highest and lowest rows are hidden; from two pigs
        // upward all four views are shown.
        if ((dirtyFlags & 0x9040L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.litterHighestWeightLabel, weightViewModelWeighedPigCountAtMostOne);
            VisibilityBindingAdapters.setToGoneIf(this.litterHighestWeightValue, weightViewModelWeighedPigCountAtMostOne);
            VisibilityBindingAdapters.setToGoneIf(this.litterLowestWeightLabel, weightViewModelWeighedPigCountAtMostOne);
            VisibilityBindingAdapters.setToGoneIf(this.litterLowestWeightValue, weightViewModelWeighedPigCountAtMostOne);
            // The weights card is clickable and focusable only once at least one pig is weighed,
            // so with 0 weighed pigs it ignores taps.
            this.weightsCard.setClickable(weightViewModelWeighedPigCountAtLeastOne);
            this.weightsCard.setFocusable(weightViewModelWeighedPigCountAtLeastOne);
        }
        // The highest and lowest values are written even while their rows are hidden, so they are
        // already current when the rows appear.
        if ((dirtyFlags & 0x9800L) != 0) {
            WeightBindingAdapter.setFormattedWeight(this.litterHighestWeightValue, weightViewModelHeaviestPigValue);
        }
        if ((dirtyFlags & 0x9020L) != 0) {
            WeightBindingAdapter.setFormattedWeight(this.litterLowestWeightValue, weightViewModelLightestPigValue);
        }
        // Hands the pen view model to the included header, whose own bindings then render it.
        if ((dirtyFlags & 0xa000L) != 0) {
            this.penCard.setViewModel(penViewModel);
        }
        // Only these text writes take the null-cleared strings; the adoption writes always receive
        // text.
        if ((dirtyFlags & 0xc400L) != 0) {
            TextViewBindingAdapter.setText(this.sowCurrentCycleValue, sowCardViewModelCycleText);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            TextViewBindingAdapter.setText(this.sowIncomingAdoptionsValue, stringValueOfSowCardViewModelIncomingAdoptionsValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            TextViewBindingAdapter.setText(this.sowMaternityDurationValue, sowCardViewModelMaternityDurationText);
        }
        // Uses the same mask as the group that computed both inputs, so the loss and the net
        // litter count are always from one snapshot. For example, loss 2 against net 13 is passed
        // as those two numbers, with null and 0.15 as the remaining adapter arguments.
        if ((dirtyFlags & 0xc215L) != 0) {
            TextViewBindingAdapters.setRelativeCount(this.sowMaternityLossValue, sowCardViewModelMaternityLossValue, sowCardViewModelLivebornPlusIncomingMinusOutgoing, null, 0.15);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            TextViewBindingAdapter.setText(this.sowOutgoingAdoptionsValue, stringValueOfSowCardViewModelOutgoingAdoptionsValue);
        }
        // Passes the weighed count and the total count, either of which may be null, to the count
        // adapter.
        if ((dirtyFlags & 0x9048L) != 0) {
            WeightBindingAdapter.showWeightCount(this.weightCount, weightViewModelWeighedPigCountValue, weightViewModelPigCountValue);
        }
        // Runs the included header's pending bindings in the same pass, so the header and the
        // dashboard update together.
        executeBindingsOn(penCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sowCardViewModel.liveborn
        flag 1 (0x2L): weightViewModel.averageWeight
        flag 2 (0x4L): sowCardViewModel.maternityLoss
        flag 3 (0x8L): weightViewModel.pigCount
        flag 4 (0x10L): sowCardViewModel.incomingAdoptions
        flag 5 (0x20L): weightViewModel.lightestPig
        flag 6 (0x40L): weightViewModel.weighedPigCount
        flag 7 (0x80L): penCard
        flag 8 (0x100L): sowCardViewModel.maternityDuration
        flag 9 (0x200L): sowCardViewModel.outgoingAdoptions
        flag 10 (0x400L): sowCardViewModel.cycle
        flag 11 (0x800L): weightViewModel.heaviestPig
        flag 12 (0x1000L): weightViewModel
        flag 13 (0x2000L): penViewModel
        flag 14 (0x4000L): sowCardViewModel
        flag 15 (0x8000L): null
        flag 16 (0x10000L): sowCardViewModel.cycle.getValue() != null
        flag 17 (0x20000L): sowCardViewModel.cycle.getValue() == null
        flag 18 (0x40000L): sowCardViewModel.outgoingAdoptions.getValue() != null
        flag 19 (0x80000L): sowCardViewModel.outgoingAdoptions.getValue() == null
        flag 20 (0x100000L): sowCardViewModel.incomingAdoptions.getValue() != null
        flag 21 (0x200000L): sowCardViewModel.incomingAdoptions.getValue() == null
        flag 22 (0x400000L): sowCardViewModel.maternityDuration.getValue() != null
        flag 23 (0x800000L): sowCardViewModel.maternityDuration.getValue() == null
    flag mapping end*/
}
