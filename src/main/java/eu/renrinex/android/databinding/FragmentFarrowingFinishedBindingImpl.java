/*
 * Binds a scrollable layout to three view models (weight collection, birth and reproduction info)
 * and keeps its text, hints, visibility, checkbox and click state in step with them. Setters and
 * observed-field callbacks only OR bits into mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits, re-reads just the LiveData and ObservableBoolean values whose
 * masks are hit, re-registers observers, and writes the views. Each observed field has a local id
 * 0–10 shared by the registration calls and onFieldChange, and bit 0x4000 makes every block run.
 * Clicks on the finalize card go through one generated callback to the birth model.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

/**
 * Implementing the generated listener's Listener interface lets the one OnClickListener made in
 * the constructor (mCallback30, source id 1) send clicks back into _internalCallbackOnClick.
 */
public class FragmentFarrowingFinishedBindingImpl extends FragmentFarrowingFinishedBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives views that carry no binding expression fixed slots 23–28 in the bindings array,
        // keyed by view id, so mapBindings can place them by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sowCard_card, 23);
        sViewsWithIds.put(R.id.finalize_header, 24);
        sViewsWithIds.put(R.id.finalize_description, 25);
        sViewsWithIds.put(R.id.finish_header, 26);
        sViewsWithIds.put(R.id.finish_description, 27);
        sViewsWithIds.put(R.id.scan_tag_fragment_holder, 28);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    // OnClick Listeners
    private final android.view.View.OnClickListener mCallback30;
    // state
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an array of 29 slots: 0 is the root, 1–22 are
     * views with expressions, and 23–28 come from the id table.
     */
    public FragmentFarrowingFinishedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentFarrowingFinishedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 passed here is the number of observed fields, matching local ids 0–10 in
        // onFieldChange. Each slot is cast in the order the base class declares its view fields,
        // so slot numbers must stay in step with the layout.
        super(bindingComponent, root, 11
            , (androidx.cardview.widget.CardView) bindings[19]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (com.google.android.material.card.MaterialCardView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.fragment.app.FragmentContainerView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tag each bound view carried so mapBindings could find it. Views located by id
        // (slots 23–28) are not touched.
        this.finalizeCard.setTag(null);
        this.finalizeCheckbox.setTag(null);
        this.finishCard.setTag(null);
        this.finishIcon.setTag(null);
        this.litterAverageWeightLabel.setTag(null);
        this.litterAverageWeightValue.setTag(null);
        this.litterHighestWeightLabel.setTag(null);
        this.litterHighestWeightValue.setTag(null);
        this.litterLowestWeightLabel.setTag(null);
        this.litterLowestWeightValue.setTag(null);
        // The root ScrollView has no base-class field, so this class keeps its own reference.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.sowAverageLitterBirthWeight.setTag(null);
        this.sowAverageLitterBirthWeightValue.setTag(null);
        this.sowCardHeader.setTag(null);
        this.sowMummifiedCount.setTag(null);
        this.sowMummifiedCountValue.setTag(null);
        this.sowOffspringCount.setTag(null);
        this.sowOffspringCountValue.setTag(null);
        this.sowStillbornCount.setTag(null);
        this.sowStillbornCountValue.setTag(null);
        this.weightCount.setTag(null);
        this.weightsCard.setTag(null);
        this.weightsHeader.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback30 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        // Replaces the initial -1 with the all-blocks bit, so the first executeBindings also
        // applies the one-time labels, icons and click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4000 is in every mask tested in executeBindings, so this bit alone makes each
                // block run. Assigning rather than OR-ing drops any narrower bits, which the full
                // pass covers anyway.
                mDirtyFlags = 0x4000L;
        }
        // Schedules a pass instead of binding immediately, so several invalidations in a row
        // collapse into one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use. With no child bindings, any nonzero
        // bit means work is pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter keyed by variable id. It returns false for ids this layout doesn't declare,
     * and a value of the wrong type for a known id throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (eu.renrinex.android.BR.weightViewModel == variableId) {
            setWeightViewModel((eu.renrinex.android.viewmodel.WeightCollectionViewModel) variable);
        }
        else if (eu.renrinex.android.BR.viewModel == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.BirthViewModel) variable);
        }
        else if (eu.renrinex.android.BR.sowCardViewModel == variableId) {
            setSowCardViewModel((eu.renrinex.android.viewmodel.ReproductionInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWeightViewModel(@Nullable eu.renrinex.android.viewmodel.WeightCollectionViewModel WeightViewModel) {
        // The field is written outside the lock, which guards only the flag word. Bit 0x800 is in
        // every mask that reads a weight-model field, so a new model re-reads all five of them and
        // moves their observers.
        this.mWeightViewModel = WeightViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Lets listeners on this binding learn that the variable itself was replaced.
        notifyPropertyChanged(eu.renrinex.android.BR.weightViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.BirthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 reruns the finalizeLitter, litter and age reads. age also feeds the
            // litter average-weight text, so that block's mask 0x5801 includes this bit.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(eu.renrinex.android.BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setSowCardViewModel(@Nullable eu.renrinex.android.viewmodel.ReproductionInfoViewModel SowCardViewModel) {
        this.mSowCardViewModel = SowCardViewModel;
        synchronized(this) {
            // Bit 0x2000 reruns all five reproduction-info reads: mummified, liveborn, average
            // birth weight, total and stillborn.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(eu.renrinex.android.BR.sowCardViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration or updateRegistration in
        // executeBindings. The two numberings must stay identical; the flag mapping at the end
        // lists them.
        switch (localFieldId) {
            case 0 :
                return onChangeWeightViewModelAverageWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelFinalizeLitter((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSowCardViewModelMummifiedCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeWeightViewModelPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeWeightViewModelLightestPig((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 5 :
                return onChangeSowCardViewModelLivebornCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeSowCardViewModelAverageBirthWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeWeightViewModelWeighedPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeSowCardViewModelTotalCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeWeightViewModelHeaviestPig((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 10 :
                return onChangeSowCardViewModelStillbornCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // Returned for any id outside 0–10, meaning nothing was marked dirty.
        return false;
    }
    private boolean onChangeWeightViewModelAverageWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> WeightViewModelAverageWeight, int fieldId) {
        // Only the whole-object id BR._all sets bit 0x1; any other fieldId leaves the flags
        // unchanged and returns false, so no rebind follows.
        if (fieldId == eu.renrinex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFinalizeLitter(androidx.databinding.ObservableBoolean ViewModelFinalizeLitter, int fieldId) {
        // The same BR._all test applies to this ObservableBoolean; bit 0x2 reaches the checkbox
        // read and its setChecked (mask 0x5002).
        if (fieldId == eu.renrinex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSowCardViewModelMummifiedCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelMummifiedCount, int fieldId) {
        // Bit 0x4 hits masks 0x6104 and 0x6504, so a mummified-count change re-reads both that
        // count and totalCount before setRelativeCount runs.
        if (fieldId == eu.renrinex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeightViewModelPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> WeightViewModelPigCount, int fieldId) {
        // Bit 0x8 hits only 0x4888: both counts are re-read and the weight-count text is redrawn,
        // but the visibility and clickable writes (mask 0x4880) are skipped.
        if (fieldId == eu.renrinex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeightViewModelLightestPig(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> WeightViewModelLightestPig, int fieldId) {
        // Bit 0x10 hits mask 0x4810, which redraws only the lowest-weight value.
        if (fieldId == eu.renrinex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSowCardViewModelLivebornCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelLivebornCount, int fieldId) {
        // Bit 0x20 hits mask 0x6020: the offspring-count text and the average-birth-weight hint.
        if (fieldId == eu.renrinex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSowCardViewModelAverageBirthWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelAverageBirthWeight, int fieldId) {
        // Bit 0x40 hits mask 0x6040, the sow's average birth weight text only.
        if (fieldId == eu.renrinex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeightViewModelWeighedPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> WeightViewModelWeighedPigCount, int fieldId) {
        // Bit 0x80 hits 0x4888 and 0x4880, so the count text, the visibility of the four
        // highest/lowest views and the card's clickable state are all redone.
        if (fieldId == eu.renrinex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSowCardViewModelTotalCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelTotalCount, int fieldId) {
        // Bit 0x100 hits 0x6104, 0x6504 and 0x6500, because both the mummified and stillborn texts
        // are shown relative to the total.
        if (fieldId == eu.renrinex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeightViewModelHeaviestPig(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> WeightViewModelHeaviestPig, int fieldId) {
        // Bit 0x200 hits mask 0x4a00, which redraws only the highest-weight value.
        if (fieldId == eu.renrinex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSowCardViewModelStillbornCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelStillbornCount, int fieldId) {
        // Bit 0x400 hits 0x6504 and 0x6500, re-reading stillborn and total together.
        if (fieldId == eu.renrinex.android.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * The method works in two phases. It first reads every value whose mask is hit into locals and
     * re-registers observers, then writes the views from those locals, so each view sees one
     * snapshot.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // These defaults are what a skipped block or a null model leaves behind. For example, a
        // null weight model leaves the weighed count at 0.
        int sowCardViewModelLivebornCountOrZero = 0;
        boolean sowCardViewModelLivebornCountOrZeroGt0 = false;
        boolean weightViewModelWeighedPigCountValueSafeUnboxLe1 = false;
        java.lang.Integer viewModelAge = null;
        boolean sowCardViewModelLivebornCountNull = false;
        java.lang.Integer WeightViewModelPigCountValue = null;
        int WeightViewModelWeighedPigCountValueSafeUnbox = 0;
        java.lang.Integer WeightViewModelWeighedPigCountValue = null;
        java.lang.String viewModelLitterOffspringCountStringFormatInteger = null;
        java.lang.String sowAverageLitterBirthWeightValueHint = null;
        java.lang.Integer WeightViewModelAverageWeightValue = null;
        eu.renrinex.android.entity.Pig WeightViewModelLightestPigValue = null;
        java.lang.Integer SowCardViewModelTotalCountValue = null;
        boolean weightViewModelWeighedPigCountValueSafeUnboxGe1 = false;
        eu.renrinex.android.entity.Pig WeightViewModelHeaviestPigValue = null;
        java.lang.Integer SowCardViewModelStillbornCountValue = null;
        java.lang.Integer SowCardViewModelAverageBirthWeightValue = null;
        java.lang.Integer SowCardViewModelMummifiedCountValue = null;
        boolean viewModelLitterExists = false;
        boolean viewModelFinalizeLitterGet = false;

        synchronized(this) {
            // Taking and clearing the flags in one locked step means changes arriving during the
            // rest of the pass set fresh bits and get another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // get view model vars
        eu.renrinex.android.viewmodel.WeightCollectionViewModel weightViewModel = mWeightViewModel;
        // The models are read once into locals, so a setter running mid-pass cannot mix two models
        // within one update.
        eu.renrinex.android.viewmodel.BirthViewModel viewModel = mViewModel;
        eu.renrinex.android.viewmodel.ReproductionInfoViewModel sowCardViewModel = mSowCardViewModel;
        // get view model field: WeightViewModel.averageWeight
        androidx.lifecycle.MutableLiveData<java.lang.Integer> weightViewModelAverageWeight = null;
        // get view model field: ViewModel.finalizeLitter
        androidx.databinding.ObservableBoolean viewModelFinalizeLitter = null;
        // get view model field: ViewModel.litter
        nl.elvevex.android.shared.database.AbsQueryable viewModelLitter = null;
        // get view model field: SowCardViewModel.mummifiedCount
        androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelMummifiedCountVar = null;
        // get view model field: WeightViewModel.pigCount
        androidx.lifecycle.MutableLiveData<java.lang.Integer> weightViewModelPigCount = null;
        // get view model field: WeightViewModel.lightestPig
        androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> weightViewModelLightestPig = null;
        // get view model field: SowCardViewModel.livebornCount
        androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelLivebornCountVar = null;
        // Declared apart from its block because the second phase reads it again when computing the
        // liveborn-or-zero value.
        java.lang.Integer sowCardViewModelLivebornCountValue = null;
        // get view model field: SowCardViewModel.averageBirthWeight
        androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelAverageBirthWeightVar = null;
        // get view model field: WeightViewModel.weighedPigCount
        androidx.lifecycle.MutableLiveData<java.lang.Integer> weightViewModelWeighedPigCount = null;
        // get view model field: SowCardViewModel.totalCount
        androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelTotalCountVar = null;
        // get view model field: WeightViewModel.heaviestPig
        androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> weightViewModelHeaviestPig = null;
        // get view model field: SowCardViewModel.stillbornCount
        androidx.lifecycle.MutableLiveData<java.lang.Integer> SowCardViewModelStillbornCountVar = null;

        // 0x5801 is averageWeight (0x1), weight model (0x800), birth model (0x1000) and all
        // (0x4000). The birth-model bit is included because this text is also formatted with its
        // age().
        if ((dirtyFlags & 0x5801L) != 0) {



                if (weightViewModel != null) {
                    // read WeightViewModel.averageWeight
                    weightViewModelAverageWeight = weightViewModel.getAverageWeight();
                }
                // Registering id 0 before getValue moves the observer to the current LiveData, or
                // removes it when the model or field is null, so later changes reach onFieldChange
                // case 0.
                updateLiveDataRegistration(0, weightViewModelAverageWeight);


                // A null LiveData leaves the value null, and setFormattedWeight receives that null
                // as-is.
                if (weightViewModelAverageWeight != null) {
                    // read WeightViewModel.averageWeight.getValue()
                    WeightViewModelAverageWeightValue = weightViewModelAverageWeight.getValue();
                }
        }
        if ((dirtyFlags & 0x5002L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.finalizeLitter
                    viewModelFinalizeLitter = viewModel.getFinalizeLitter();
                }
                // Uses updateRegistration rather than the LiveData variant because finalizeLitter
                // is an ObservableBoolean; id 1 must match case 1 in onFieldChange.
                updateRegistration(1, viewModelFinalizeLitter);


                // A null model or field leaves the checkbox value false.
                if (viewModelFinalizeLitter != null) {
                    // read ViewModel.finalizeLitter.get()
                    viewModelFinalizeLitterGet = viewModelFinalizeLitter.get();
                }
        }
        // 0x6104 includes totalCount (0x100) as well as mummifiedCount (0x4): a total change must
        // re-read the mummified value because both go into the same setRelativeCount call.
        if ((dirtyFlags & 0x6104L) != 0) {



                if (sowCardViewModel != null) {
                    // read SowCardViewModel.mummifiedCount
                    SowCardViewModelMummifiedCountVar = sowCardViewModel.getMummifiedCount();
                }
                updateLiveDataRegistration(2, SowCardViewModelMummifiedCountVar);


                if (SowCardViewModelMummifiedCountVar != null) {
                    // read SowCardViewModel.mummifiedCount.getValue()
                    SowCardViewModelMummifiedCountValue = SowCardViewModelMummifiedCountVar.getValue();
                }
        }
        // pigCount (0x8) and weighedPigCount (0x80) share mask 0x4888 and are read together,
        // because the count text uses both.
        if ((dirtyFlags & 0x4888L) != 0) {



                if (weightViewModel != null) {
                    // read WeightViewModel.pigCount
                    weightViewModelPigCount = weightViewModel.getPigCount();
                    // read WeightViewModel.weighedPigCount
                    weightViewModelWeighedPigCount = weightViewModel.getWeighedPigCount();
                }
                // Ids 3 and 7 must match cases 3 and 7 in onFieldChange.
                updateLiveDataRegistration(3, weightViewModelPigCount);
                updateLiveDataRegistration(7, weightViewModelWeighedPigCount);


                if (weightViewModelPigCount != null) {
                    // read WeightViewModel.pigCount.getValue()
                    WeightViewModelPigCountValue = weightViewModelPigCount.getValue();
                }
                // Just below, safeUnbox turns a null weighed count into 0. Traced: null or 0 gives
                // ≤1 true and ≥1 false; 1 gives both true; 3 gives ≤1 false and ≥1 true.
                if (weightViewModelWeighedPigCount != null) {
                    // read WeightViewModel.weighedPigCount.getValue()
                    WeightViewModelWeighedPigCountValue = weightViewModelWeighedPigCount.getValue();
                }


                // read safeUnbox(WeightViewModel.weighedPigCount.getValue())
                WeightViewModelWeighedPigCountValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(WeightViewModelWeighedPigCountValue);

                // read safeUnbox(WeightViewModel.weighedPigCount.getValue()) <= 1
                weightViewModelWeighedPigCountValueSafeUnboxLe1 = (WeightViewModelWeighedPigCountValueSafeUnbox) <= (1);
                // read safeUnbox(WeightViewModel.weighedPigCount.getValue()) >= 1
                weightViewModelWeighedPigCountValueSafeUnboxGe1 = (WeightViewModelWeighedPigCountValueSafeUnbox) >= (1);
        }
        // 0x4810 is lightestPig (0x10), weight model, and all.
        if ((dirtyFlags & 0x4810L) != 0) {



                if (weightViewModel != null) {
                    // read WeightViewModel.lightestPig
                    weightViewModelLightestPig = weightViewModel.getLightestPig();
                }
                updateLiveDataRegistration(4, weightViewModelLightestPig);


                if (weightViewModelLightestPig != null) {
                    // read WeightViewModel.lightestPig.getValue()
                    WeightViewModelLightestPigValue = weightViewModelLightestPig.getValue();
                }
        }
        // The outer mask 0x5803 is the union of both inner tests below; each inner test then
        // narrows to what it needs.
        if ((dirtyFlags & 0x5803L) != 0) {



                // litter is read only when the birth model changes or all is invalidated. The
                // litter object is not registered, so exists() is re-evaluated only on those
                // passes.
                if ((dirtyFlags & 0x5000L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.litter
                            viewModelLitter = viewModel.getLitter();
                        }


                        // A null model or litter keeps exists false.
                        if (viewModelLitter != null) {
                            // read ViewModel.litter.exists()
                            viewModelLitterExists = viewModelLitter.exists();
                        }
                }
                // age() comes from the birth model but is used together with the weight model's
                // average weight, so this read shares that text's mask 0x5801.
                if ((dirtyFlags & 0x5801L) != 0) {



                        if (viewModel != null) {
                            // read ViewModel.age()
                            viewModelAge = viewModel.age();
                        }
                }
        }
        // 0x6020 is livebornCount (0x20), reproduction model (0x2000) and all.
        if ((dirtyFlags & 0x6020L) != 0) {



                if (sowCardViewModel != null) {
                    // read SowCardViewModel.livebornCount
                    SowCardViewModelLivebornCountVar = sowCardViewModel.getLivebornCount();
                }
                updateLiveDataRegistration(5, SowCardViewModelLivebornCountVar);


                if (SowCardViewModelLivebornCountVar != null) {
                    // read SowCardViewModel.livebornCount.getValue()
                    sowCardViewModelLivebornCountValue = SowCardViewModelLivebornCountVar.getValue();
                }


                // read SowCardViewModel.livebornCount.getValue() == null
                sowCardViewModelLivebornCountNull = (sowCardViewModelLivebornCountValue) == (null);
            // This repeat of the enclosing test always holds. It records in the local copy which
            // side of the null-or-zero choice applies: 0x10000 for null, 0x8000 otherwise.
            // mDirtyFlags was already cleared and is not changed.
            if((dirtyFlags & 0x6020L) != 0) {
                if(sowCardViewModelLivebornCountNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // 0x6040 is averageBirthWeight (0x40), reproduction model, and all.
        if ((dirtyFlags & 0x6040L) != 0) {



                if (sowCardViewModel != null) {
                    // read SowCardViewModel.averageBirthWeight
                    SowCardViewModelAverageBirthWeightVar = sowCardViewModel.getAverageBirthWeight();
                }
                updateLiveDataRegistration(6, SowCardViewModelAverageBirthWeightVar);


                if (SowCardViewModelAverageBirthWeightVar != null) {
                    // read SowCardViewModel.averageBirthWeight.getValue()
                    SowCardViewModelAverageBirthWeightValue = SowCardViewModelAverageBirthWeightVar.getValue();
                }
        }
        // totalCount is read when mummified (0x4), total (0x100) or stillborn (0x400) changes,
        // since both relative-count texts take it as their total.
        if ((dirtyFlags & 0x6504L) != 0) {



                if (sowCardViewModel != null) {
                    // read SowCardViewModel.totalCount
                    SowCardViewModelTotalCountVar = sowCardViewModel.getTotalCount();
                }
                updateLiveDataRegistration(8, SowCardViewModelTotalCountVar);


                if (SowCardViewModelTotalCountVar != null) {
                    // read SowCardViewModel.totalCount.getValue()
                    SowCardViewModelTotalCountValue = SowCardViewModelTotalCountVar.getValue();
                }
        }
        // 0x4a00 is heaviestPig (0x200), weight model, and all.
        if ((dirtyFlags & 0x4a00L) != 0) {



                if (weightViewModel != null) {
                    // read WeightViewModel.heaviestPig
                    weightViewModelHeaviestPig = weightViewModel.getHeaviestPig();
                }
                updateLiveDataRegistration(9, weightViewModelHeaviestPig);


                if (weightViewModelHeaviestPig != null) {
                    // read WeightViewModel.heaviestPig.getValue()
                    WeightViewModelHeaviestPigValue = weightViewModelHeaviestPig.getValue();
                }
        }
        // The stillborn read also runs on total changes (0x100), so the pair passed to
        // setRelativeCount is always current.
        if ((dirtyFlags & 0x6500L) != 0) {



                if (sowCardViewModel != null) {
                    // read SowCardViewModel.stillbornCount
                    SowCardViewModelStillbornCountVar = sowCardViewModel.getStillbornCount();
                }
                updateLiveDataRegistration(10, SowCardViewModelStillbornCountVar);


                if (SowCardViewModelStillbornCountVar != null) {
                    // read SowCardViewModel.stillbornCount.getValue()
                    SowCardViewModelStillbornCountValue = SowCardViewModelStillbornCountVar.getValue();
                }
        }
        // batch finished

        if ((dirtyFlags & 0x6020L) != 0) {
            // api target 1

            // read SowCardViewModel.livebornCount.getValue() == null ? 0 : SowCardViewModel.livebornCount.getValue()
            sowCardViewModelLivebornCountOrZero = ((sowCardViewModelLivebornCountNull) ? (0) : (sowCardViewModelLivebornCountValue));
            // read (SowCardViewModel.livebornCount.getValue() == null ? 0 : SowCardViewModel.livebornCount.getValue()) > 0
            sowCardViewModelLivebornCountOrZeroGt0 = (sowCardViewModelLivebornCountOrZero) > (0);
            // This test also always holds; it records 0x40000 in the local copy when the
            // liveborn-or-zero value is positive, 0x20000 otherwise. Traced: liveborn null gives
            // 0, not positive; 12 stays 12, positive.
            if((dirtyFlags & 0x6020L) != 0) {
                if(sowCardViewModelLivebornCountOrZeroGt0) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // read NumberFormat.getInstance().format(SowCardViewModel.livebornCount.getValue() == null ? 0 : SowCardViewModel.livebornCount.getValue())
            viewModelLitterOffspringCountStringFormatInteger = java.text.NumberFormat.getInstance().format(sowCardViewModelLivebornCountOrZero);
            // read ((SowCardViewModel.livebornCount.getValue() == null ? 0 : SowCardViewModel.livebornCount.getValue()) > 0) ? @string/hint_unknown : @string/hint_not_applicable
            sowAverageLitterBirthWeightValueHint = sowAverageLitterBirthWeightValue.getResources().getString(((sowCardViewModelLivebornCountOrZeroGt0) ? (R.string.hint_unknown) : (R.string.hint_not_applicable)));
        }
        // batch finished
        if ((dirtyFlags & 0x4000L) != 0) {
            // api target 1

            this.finalizeCard.setOnClickListener(mCallback30);
            // Runs only when 0x4000 is set (first pass or invalidateAll), since the listener,
            // icons and labels depend on no observed value. finishIcon takes finishHeader's text
            // colours as they are at this moment.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.finishIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.check, this.finishIcon.getResources().getDimension(R.dimen.icon_size_md), this.finishHeader.getTextColors());
            // Each label is its string resource with ":" appended, so changing the resource
            // changes the label but not the colon.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.litterAverageWeightLabel, ((this.litterAverageWeightLabel.getResources().getString(R.string.averageBirthWeight)) + (":")));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.litterHighestWeightLabel, ((this.litterHighestWeightLabel.getResources().getString(R.string.pigCollectionWeights_highestWeight)) + (":")));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.litterLowestWeightLabel, ((this.litterLowestWeightLabel.getResources().getString(R.string.pigCollectionWeights_lowestWeight)) + (":")));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sowAverageLitterBirthWeight, ((this.sowAverageLitterBirthWeight.getResources().getString(R.string.pig_average_offspring_birth_weight)) + (":")));
            // Both card headers get a right-side icon at the small size, with no colour argument.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.sowCardHeader, nl.elvevex.android.shared.font.FontAwesome.Icon.heart_o, this.sowCardHeader.getResources().getDimension(R.dimen.icon_size_sm), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sowMummifiedCount, ((this.sowMummifiedCount.getResources().getString(R.string.pig_offspring_mummified)) + (":")));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sowOffspringCount, ((this.sowOffspringCount.getResources().getString(R.string.birth_total_offspring)) + (":")));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sowStillbornCount, ((this.sowStillbornCount.getResources().getString(R.string.pig_offspring_stillborn)) + (":")));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.weightsHeader, nl.elvevex.android.shared.font.FontAwesome.Icon.tachometer, this.weightsHeader.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // The checkbox follows finalizeLitter; this block runs on bit 0x2, a new birth model, or
        // all.
        if ((dirtyFlags & 0x5002L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.finalizeCheckbox, viewModelFinalizeLitterGet);
        }
        // Passes whether the litter exists; a null model or litter passes false.
        if ((dirtyFlags & 0x5000L) != 0) {
            // api target 1

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.finishCard, viewModelLitterExists);
        }
        // The litter average weight is formatted with the birth model's age(), which is null when
        // that model is null.
        if ((dirtyFlags & 0x5801L) != 0) {
            // api target 1

            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.litterAverageWeightValue, WeightViewModelAverageWeightValue, viewModelAge);
        }
        if ((dirtyFlags & 0x4880L) != 0) {
            // api target 1

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.litterHighestWeightLabel, weightViewModelWeighedPigCountValueSafeUnboxLe1);
            // All four highest/lowest views receive the same ≤1 result, so with 0 or 1 weighed
            // pigs they switch together.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.litterHighestWeightValue, weightViewModelWeighedPigCountValueSafeUnboxLe1);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.litterLowestWeightLabel, weightViewModelWeighedPigCountValueSafeUnboxLe1);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.litterLowestWeightValue, weightViewModelWeighedPigCountValueSafeUnboxLe1);
            // The weights card is clickable and focusable only when at least one pig is weighed; a
            // null count counts as 0.
            this.weightsCard.setClickable(weightViewModelWeighedPigCountValueSafeUnboxGe1);
            this.weightsCard.setFocusable(weightViewModelWeighedPigCountValueSafeUnboxGe1);
        }
        // Passes the heaviest Pig itself, which may be null when the model, LiveData or its value
        // is null.
        if ((dirtyFlags & 0x4a00L) != 0) {
            // api target 1

            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.litterHighestWeightValue, WeightViewModelHeaviestPigValue);
        }
        // Passes the lightest Pig itself, with the same null cases as the heaviest.
        if ((dirtyFlags & 0x4810L) != 0) {
            // api target 1

            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.litterLowestWeightValue, WeightViewModelLightestPigValue);
        }
        // The hint shows only while the view's text is empty. It is the "unknown" string when the
        // liveborn count is positive, and the "not applicable" string for 0 or null.
        if ((dirtyFlags & 0x6020L) != 0) {
            // api target 1

            this.sowAverageLitterBirthWeightValue.setHint(sowAverageLitterBirthWeightValueHint);
            // The count is formatted with the default-locale NumberFormat, so null shows as 0 and
            // large values get grouping, for example 1234 becomes "1,234" in English locales.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sowOffspringCountValue, viewModelLitterOffspringCountStringFormatInteger);
        }
        // Unlike the litter average, which passes the birth model's age, this call passes a fixed
        // age argument of 0.
        if ((dirtyFlags & 0x6040L) != 0) {
            // api target 1

            eu.renrinex.android.binding.WeightBindingAdapter.setFormattedWeight(this.sowAverageLitterBirthWeightValue, SowCardViewModelAverageBirthWeightValue, 0);
        }
        // Passes the mummified count, totalCount, null and 0.05. Either count may be null when its
        // model or LiveData is null.
        if ((dirtyFlags & 0x6104L) != 0) {
            // api target 1

            eu.renrinex.android.binding.TextViewBindingAdapters.setRelativeCount(this.sowMummifiedCountValue, SowCardViewModelMummifiedCountValue, SowCardViewModelTotalCountValue, null, 0.05);
        }
        // Uses the same total as the mummified text, with 0.15 as the last argument.
        if ((dirtyFlags & 0x6500L) != 0) {
            // api target 1

            eu.renrinex.android.binding.TextViewBindingAdapters.setRelativeCount(this.sowStillbornCountValue, SowCardViewModelStillbornCountValue, SowCardViewModelTotalCountValue, null, 0.15);
        }
        // Redrawn on 0x4888, so a change to either pigCount or weighedPigCount updates this text.
        if ((dirtyFlags & 0x4888L) != 0) {
            // api target 1

            eu.renrinex.android.binding.WeightBindingAdapter.showWeightCount(this.weightCount, WeightViewModelWeighedPigCountValue, WeightViewModelPigCountValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        eu.renrinex.android.viewmodel.BirthViewModel viewModel = mViewModel;



        // mViewModel is copied once, so the null check and the call use the same object even if
        // setViewModel runs in between. sourceId is not checked because the only callback has id
        // 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no birth model set, the click does nothing.
        if (viewModelJavaLangObjectNull) {

            // If this toggles finalizeLitter, its observer on field 1 sets bit 0x2 and the next
            // pass re-applies setChecked.
            viewModel.toggleFinalizeLitter();
        }
    }
    /* flag mapping
        flag 0 (0x1L): weightViewModel.averageWeight
        flag 1 (0x2L): viewModel.finalizeLitter
        flag 2 (0x4L): sowCardViewModel.mummifiedCount
        flag 3 (0x8L): weightViewModel.pigCount
        flag 4 (0x10L): weightViewModel.lightestPig
        flag 5 (0x20L): sowCardViewModel.livebornCount
        flag 6 (0x40L): sowCardViewModel.averageBirthWeight
        flag 7 (0x80L): weightViewModel.weighedPigCount
        flag 8 (0x100L): sowCardViewModel.totalCount
        flag 9 (0x200L): weightViewModel.heaviestPig
        flag 10 (0x400L): sowCardViewModel.stillbornCount
        flag 11 (0x800L): weightViewModel
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): sowCardViewModel
        flag 14 (0x4000L): null
        flag 15 (0x8000L): SowCardViewModel.livebornCount.getValue() == null ? 0 : SowCardViewModel.livebornCount.getValue()
        flag 16 (0x10000L): SowCardViewModel.livebornCount.getValue() == null ? 0 : SowCardViewModel.livebornCount.getValue()
        flag 17 (0x20000L): (SowCardViewModel.livebornCount.getValue() == null ? 0 : SowCardViewModel.livebornCount.getValue()) > 0 ? @string/hint_unknown : @string/hint_not_applicable
        flag 18 (0x40000L): (SowCardViewModel.livebornCount.getValue() == null ? 0 : SowCardViewModel.livebornCount.getValue()) > 0 ? @string/hint_unknown : @string/hint_not_applicable
    flag mapping end*/
    //end
}
