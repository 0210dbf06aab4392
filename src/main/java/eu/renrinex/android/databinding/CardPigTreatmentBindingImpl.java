/*
 * Binds a treatment list item view model to a card with name, description, step count, duration
 * and progress text views. Each of the view model's nine LiveData fields owns one low bit in
 * mDirtyFlags, which onFieldChange sets when that data changes, while setViewModel and
 * invalidateAll set the higher bits 0x200 and 0x400. requestRebind later runs executeBindings,
 * which snapshots and clears those bits and reads only the affected LiveData. It records each
 * boolean outcome as an extra bit in its local copy of the flags, then writes only the views whose
 * inputs changed. Every access to the flag word goes through synchronized(this).
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.DateBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.BR;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.viewmodel.list.TreatmentListItemViewModel;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Str;

/**
 * Slots 0 to 8 given to updateLiveDataRegistration match the cases in onFieldChange, and slot n
 * sets bit 1<<n in mDirtyFlags; 0x200 marks a new view model and 0x400 a full rebind.
 */
public class CardPigTreatmentBindingImpl extends CardPigTreatmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings finds every bound view
        // through its layout tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffl;

    public CardPigTreatmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the six tagged views of the inflated card into an array; index 0 is the root
        // card and the other five are the text views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CardPigTreatmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares nine observable local fields, one per LiveData slot handled in onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the layout tag each view carried for mapBindings once the view has been captured.
        this.description.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.progress.setTag(null);
        this.stepCount.setTag(null);
        this.treatmentDuration.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass writes every view before any LiveData
        // has reported a change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them; 0x400 is part of every mask in
                // executeBindings, so it alone forces every section to run.
                mDirtyFlags = 0x400l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a pending full invalidation, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.list.TreatmentListItemViewModel ViewModel) {
        // Stores the model before setting 0x200, which, like 0x400, appears in every mask, so the
        // next pass rereads all LiveData from the new instance and re-registers every slot.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200l;
        }
        // Fires property-change id 142 for listeners of this binding, then schedules the rebind
        // instead of binding at once.
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot number given to updateLiveDataRegistration; each cast matches the
        // LiveData type registered in that slot, and an unknown slot returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotalSteps((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelMaxDurationHours((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelRegisteredCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMinDurationHours((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelDrug((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Drug>) object, fieldId);
            case 6 :
                return onChangeViewModelRequiredSteps((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelTotalCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTotalSteps(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalSteps, int fieldId) {
        // LiveData changes arrive with BR._all; any other field id is ignored and reported as
        // unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 belongs to mask 0x612 only, so a new maximum rewrites just the duration text.
     */
    private boolean onChangeViewModelMaxDurationHours(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMaxDurationHours, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in mask 0x684, which rewrites the progress text and the name's end icon.
     */
    private boolean onChangeViewModelRegisteredCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRegisteredCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 appears only in mask 0x608, the description text and its visibility.
     */
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is in masks 0x651, 0x611 and 0x612, so a new minimum also rereads totalSteps, which
     * takes part in the duration visibility.
     */
    private boolean onChangeViewModelMinDurationHours(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMinDurationHours, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 shares mask 0x720 with the name, because the drug name is the fallback name text.
     */
    private boolean onChangeViewModelDrug(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Drug> ViewModelDrug, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20l;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in masks 0x651 and 0x641, which drive the step count text.
     */
    private boolean onChangeViewModelRequiredSteps(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRequiredSteps, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40l;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is in masks 0x684 and 0x680, so a new total also rewrites the progress visibility.
     */
    private boolean onChangeViewModelTotalCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80l;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is in mask 0x720, which rewrites the name text.
     */
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so a change arriving while views are written sets
        // fresh bits and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TreatmentListItemViewModel viewModel = mViewModel;
        boolean viewModelTotalStepsValueIsNull;
        boolean showProgress;
        String viewModelDescriptionValue;
        boolean viewModelDescriptionBlank;
        Integer viewModelRequiredStepsValue;
        boolean requiredStepsEqualsTotalSteps;
        String viewModelNameValue;
        boolean allPigsRegistered;
        boolean totalCountIsOne;
        boolean viewModelNameBlank;
        int registeredCount;
        Integer viewModelMaxDurationHoursValue;
        Integer viewModelRegisteredCountValue;
        Integer viewModelTotalCountValue;
        LiveData<Integer> viewModelTotalSteps;
        Integer viewModelTotalStepsValue;
        LiveData<Integer> viewModelMinDurationHours;
        Integer viewModelMinDurationHoursValue;

        // Mask 0x7ff covers every source bit; if none is set, every derived value takes its null
        // or false default and every later view guard fails.
        if ((dirtyFlags & 0x7ffl) != 0) {
            // totalSteps feeds step count visibility, step count text and duration visibility, so
            // it is reread when totalSteps, minDurationHours, requiredSteps, the view model or
            // everything is dirty.
            if ((dirtyFlags & 0x651l) != 0) {
                // read viewModel.totalSteps
                viewModelTotalSteps = (viewModel != null) ? viewModel.getTotalSteps() : null;
                // Keeps the slot 0 observer on the current LiveData, so later changes reach
                // onChangeViewModelTotalSteps; with a null view model the slot is registered with
                // null.
                updateLiveDataRegistration(0, viewModelTotalSteps);

                // read viewModel.totalSteps.getValue()
                viewModelTotalStepsValue = (viewModelTotalSteps != null) ? viewModelTotalSteps.getValue() : null;

                // Only the stepCount and treatmentDuration visibility need the null check, hence
                // this narrower mask without requiredSteps.
                if ((dirtyFlags & 0x611l) != 0) {
                    // read viewModel.totalSteps.getValue() == null
                    viewModelTotalStepsValueIsNull = viewModelTotalStepsValue == null;
                    if ((dirtyFlags & 0x1000000l) != 0) {
                        if (viewModelTotalStepsValueIsNull) {
                            dirtyFlags |= 0x10000l;
                        }
                        else {
                            dirtyFlags |= 0x8000l;
                        }
                    }
                    if ((dirtyFlags & 0x611l) != 0) {
                        // Records the null outcome as 0x40000 or 0x20000; 0x20000 later lets the
                        // totalSteps == 1 test run.
                        if (viewModelTotalStepsValueIsNull) {
                            dirtyFlags |= 0x40000l;
                        }
                        else {
                            dirtyFlags |= 0x20000l;
                        }
                    }
                }
                else {
                    viewModelTotalStepsValueIsNull = false;
                }
            }
            else {
                viewModelTotalSteps = null;
                viewModelTotalStepsValue = null;
                viewModelTotalStepsValueIsNull = false;
            }

            // Both duration bounds are read together because the duration text needs both;
            // minDurationHours alone also decides visibility further down.
            if ((dirtyFlags & 0x612l) != 0) {
                LiveData<Integer> viewModelMaxDurationHours;
                // read viewModel.maxDurationHours and viewModel.minDurationHours
                if (viewModel != null) {
                    viewModelMaxDurationHours = viewModel.getMaxDurationHours();
                    viewModelMinDurationHours = viewModel.getMinDurationHours();
                }
                else {
                    viewModelMaxDurationHours = null;
                    viewModelMinDurationHours = null;
                }
                updateLiveDataRegistration(1, viewModelMaxDurationHours);
                updateLiveDataRegistration(4, viewModelMinDurationHours);

                viewModelMaxDurationHoursValue = (viewModelMaxDurationHours != null) ? viewModelMaxDurationHours.getValue() : null;
                viewModelMinDurationHoursValue = (viewModelMinDurationHours != null) ? viewModelMinDurationHours.getValue() : null;
            }
            else {
                viewModelMaxDurationHoursValue = null;
                viewModelMinDurationHours = null;
                viewModelMinDurationHoursValue = null;
            }

            // Counts are needed when registeredCount, totalCount, the view model or everything
            // changed.
            long progressFlags = dirtyFlags & 0x684l;
            if (progressFlags != 0) {
                LiveData<Integer> viewModelRegisteredCount;
                LiveData<Integer> viewModelTotalCount;
                // read viewModel.registeredCount and viewModel.totalCount
                if (viewModel != null) {
                    viewModelRegisteredCount = viewModel.registeredCount;
                    viewModelTotalCount = viewModel.totalCount;
                }
                else {
                    viewModelTotalCount = null;
                    viewModelRegisteredCount = null;
                }
                updateLiveDataRegistration(2, viewModelRegisteredCount);
                updateLiveDataRegistration(7, viewModelTotalCount);

                viewModelRegisteredCountValue = (viewModelRegisteredCount != null) ? viewModelRegisteredCount.getValue() : null;
                viewModelTotalCountValue = (viewModelTotalCount != null) ? viewModelTotalCount.getValue() : null;

                // safeUnbox turns a missing value into 0; with neither count set, 0 >= 0 makes
                // allPigsRegistered true, while registered 2 of total 3 makes it false and selects
                // the formatted progress text.
                registeredCount = ViewDataBinding.safeUnbox(viewModelRegisteredCountValue);
                int totalCount = ViewDataBinding.safeUnbox(viewModelTotalCountValue);
                totalCountIsOne = totalCount == 1;
                allPigsRegistered = registeredCount >= totalCount;
                if (progressFlags != 0) {
                    // 0x400000 (exactly one pig in total) enables the check icon test further
                    // down.
                    if (totalCountIsOne) {
                        dirtyFlags |= 0x400000l;
                    }
                    else {
                        dirtyFlags |= 0x200000l;
                    }
                }
                if ((dirtyFlags & 0x684l) != 0) {
                    if (allPigsRegistered) {
                        dirtyFlags |= 0x4000l;
                    }
                    else {
                        dirtyFlags |= 0x2000l;
                    }
                }
                // With totalCount 1 or less the progress line stays hidden; when only
                // registeredCount changed this is false, but the progress visibility guard also
                // fails, so the view keeps its state.
                showProgress = (dirtyFlags & 0x680l) != 0 && totalCount > 1;
            }
            else {
                viewModelTotalCountValue = null;
                viewModelRegisteredCountValue = null;
                registeredCount = 0;
                showProgress = false;
                totalCountIsOne = false;
                allPigsRegistered = false;
            }

            if ((dirtyFlags & 0x608l) != 0) {
                // read viewModel.description
                LiveData<String> viewModelDescription = (viewModel != null) ? viewModel.description : null;
                updateLiveDataRegistration(3, viewModelDescription);

                viewModelDescriptionValue = (viewModelDescription != null) ? viewModelDescription.getValue() : null;
                // The blank result decides whether the description view is set to gone.
                viewModelDescriptionBlank = Str.isBlank(viewModelDescriptionValue);
            }
            else {
                viewModelDescriptionValue = null;
                viewModelDescriptionBlank = false;
            }

            // Mask 0x641 is contained in 0x651, so the totalSteps value compared here was read
            // above in the same pass.
            long requiredStepsFlags = dirtyFlags & 0x641l;
            if (requiredStepsFlags != 0) {
                // read viewModel.requiredSteps
                LiveData<Integer> viewModelRequiredSteps = (viewModel != null) ? viewModel.getRequiredSteps() : null;
                updateLiveDataRegistration(6, viewModelRequiredSteps);

                viewModelRequiredStepsValue = (viewModelRequiredSteps != null) ? viewModelRequiredSteps.getValue() : null;

                // read viewModel.requiredSteps.getValue() == viewModel.totalSteps.getValue()
                requiredStepsEqualsTotalSteps = viewModelRequiredStepsValue == viewModelTotalStepsValue;
                // Equal values select the plural text through 0x1000000, different ones the
                // min-max text through 0x800000.
                if (requiredStepsFlags != 0) {
                    if (requiredStepsEqualsTotalSteps) {
                        dirtyFlags |= 0x1000000l;
                    }
                    else {
                        dirtyFlags |= 0x800000l;
                    }
                }
            }
            else {
                viewModelRequiredStepsValue = null;
                requiredStepsEqualsTotalSteps = false;
            }

            // Name and drug share mask 0x720 because the shown name text depends on both.
            long nameFlags = dirtyFlags & 0x720l;
            if (nameFlags != 0) {
                // read viewModel.name
                LiveData<String> viewModelName = (viewModel != null) ? viewModel.name : null;
                updateLiveDataRegistration(8, viewModelName);

                viewModelNameValue = (viewModelName != null) ? viewModelName.getValue() : null;
                viewModelNameBlank = Str.isBlank(viewModelNameValue);
                if (nameFlags != 0) {
                    // Only a blank name sets 0x100000, which alone causes the drug to be read
                    // below; with a non-blank name the drug LiveData is not read or registered in
                    // this pass.
                    if (viewModelNameBlank) {
                        dirtyFlags |= 0x100000l;
                    }
                    else {
                        dirtyFlags |= 0x80000l;
                    }
                }
            }
            else {
                viewModelNameValue = null;
                viewModelNameBlank = false;
            }
        }
        else {
            // Nothing changed, so every value takes its default and no view is written.
            viewModelRequiredStepsValue = null;
            registeredCount = 0;
            viewModelNameBlank = false;
            viewModelTotalSteps = null;
            viewModelTotalStepsValue = null;
            viewModelTotalCountValue = null;
            viewModelRegisteredCountValue = null;
            viewModelMaxDurationHoursValue = null;
            viewModelMinDurationHours = null;
            viewModelDescriptionValue = null;
            viewModelDescriptionBlank = false;
            showProgress = false;
            viewModelTotalStepsValueIsNull = false;
            viewModelMinDurationHoursValue = null;
            viewModelNameValue = null;
            totalCountIsOne = false;
            allPigsRegistered = false;
            requiredStepsEqualsTotalSteps = false;
        }

        String progressText;
        // 0x2000 means not all pigs are registered, e.g. 2 and 3 are passed to progress_format.
        if ((dirtyFlags & 0x2000l) != 0) {
            progressText = progress.getResources().getString(R.string.progress_format, viewModelRegisteredCountValue, viewModelTotalCountValue);
        }
        else {
            progressText = null;
        }

        boolean showCheckIcon;
        // Considered only when exactly one pig is counted; registered 1 of 1 gives true.
        if ((dirtyFlags & 0x400000l) != 0) {
            showCheckIcon = registeredCount == 1;
        }
        else {
            showCheckIcon = false;
        }

        String drugName;
        String stepCountMinMax;
        // Runs only when a step text choice (0x1800000) or a drug fallback for a blank name
        // (0x100000) is actually needed.
        if ((dirtyFlags & 0x1900000l) != 0) {
            if ((dirtyFlags & 0x1800000l) != 0) {
                // read viewModel.totalSteps
                if (viewModel != null) {
                    // Rereads totalSteps and its slot 0 registration for the step text; with a
                    // null view model the variable keeps the value read earlier.
                    viewModelTotalSteps = viewModel.getTotalSteps();
                }
                updateLiveDataRegistration(0, viewModelTotalSteps);
                if (viewModelTotalSteps != null) {
                    viewModelTotalStepsValue = viewModelTotalSteps.getValue();
                }

                if ((dirtyFlags & 0x800000l) != 0) {
                    // Differing counts, e.g. required 2 and total 5, pass 2 and 5 to
                    // treatment_step_count_min_max.
                    stepCountMinMax = stepCount.getResources().getString(R.string.treatment_step_count_min_max, viewModelRequiredStepsValue, viewModelTotalStepsValue);
                }
                else {
                    stepCountMinMax = null;
                }

                if ((dirtyFlags & 0x1000000l) != 0) {
                    // Repeats the null test so the plural branch below sees the value just read.
                    viewModelTotalStepsValueIsNull = viewModelTotalStepsValue == null;
                    if (viewModelTotalStepsValueIsNull) {
                        dirtyFlags |= 0x10000l;
                    }
                    else {
                        dirtyFlags |= 0x8000l;
                    }
                    if ((dirtyFlags & 0x611l) != 0) {
                        if (viewModelTotalStepsValueIsNull) {
                            dirtyFlags |= 0x40000l;
                        }
                        else {
                            dirtyFlags |= 0x20000l;
                        }
                    }
                }
            }
            else {
                stepCountMinMax = null;
            }

            if ((dirtyFlags & 0x100000l) != 0) {
                // read viewModel.drug
                LiveData<Drug> viewModelDrug = (viewModel != null) ? viewModel.drug : null;
                updateLiveDataRegistration(5, viewModelDrug);

                Drug viewModelDrugValue = (viewModelDrug != null) ? viewModelDrug.getValue() : null;
                // A missing drug leaves drugName null, so a blank name then shows no text.
                drugName = (viewModelDrugValue != null) ? viewModelDrugValue.name() : null;
            }
            else {
                drugName = null;
            }
        }
        else {
            stepCountMinMax = null;
            drugName = null;
        }

        FontAwesome.Icon nameEndIcon;
        // Redone whenever the counts change; a full registration replaces the formatted count
        // text, and the check icon survives only for total 1 with registered 1, e.g. total 2
        // registered 1 gives no icon.
        if ((dirtyFlags & 0x684l) != 0) {
            if (allPigsRegistered) {
                progressText = progress.getResources().getString(R.string.treatment_active_for_all_pigs);
            }
            if (!totalCountIsOne) {
                showCheckIcon = false;
            }
            if (showCheckIcon) {
                dirtyFlags |= 0x1000l;
            }
            else {
                dirtyFlags |= 0x800l;
            }
            nameEndIcon = showCheckIcon ? FontAwesome.Icon.check_circle_o : null;
        }
        else {
            progressText = null;
            nameEndIcon = null;
        }

        // fall back to the drug name when the treatment has no name
        String nameText = (dirtyFlags & 0x720l) != 0 ? (viewModelNameBlank ? drugName : viewModelNameValue) : null;

        String stepCountQuantity;
        if ((dirtyFlags & 0x1000000l) != 0) {
            // A null total counts as 0 for both the plural choice and the shown number; 4 steps
            // passes 4 twice.
            int totalSteps = viewModelTotalStepsValueIsNull ? 0 : viewModelTotalStepsValue;
            stepCountQuantity = stepCount.getResources().getQuantityString(R.plurals.treatment_step_count, totalSteps, totalSteps);
        }
        else {
            stepCountQuantity = null;
        }

        // True here only when totalSteps has a value equal to 1; a null total is added just below.
        boolean totalStepsNullOrOne = (dirtyFlags & 0x20000l) != 0 && ViewDataBinding.safeUnbox(viewModelTotalStepsValue) == 1;
        if ((dirtyFlags & 0x611l) != 0) {
            if (viewModelTotalStepsValueIsNull) {
                totalStepsNullOrOne = true;
            }
            if (totalStepsNullOrOne) {
                // 0x2000000 (neither null nor one) is the only case where minDurationHours decides
                // the duration visibility.
                dirtyFlags |= 0x4000000l;
            }
            else {
                dirtyFlags |= 0x2000000l;
            }
        }
        else {
            totalStepsNullOrOne = false;
        }

        long stepCountTextFlags = dirtyFlags & 0x641l;
        String stepCountText = stepCountTextFlags != 0 ? (requiredStepsEqualsTotalSteps ? stepCountQuantity : stepCountMinMax) : null;

        boolean treatmentDurationHidden;
        if ((dirtyFlags & 0x2000000l) != 0) {
            // read viewModel.minDurationHours
            if (viewModel != null) {
                // With totalSteps 3 and no minimum, the duration view is hidden; with a minimum of
                // 24 it stays visible.
                viewModelMinDurationHours = viewModel.getMinDurationHours();
            }
            updateLiveDataRegistration(4, viewModelMinDurationHours);
            if (viewModelMinDurationHours != null) {
                viewModelMinDurationHoursValue = viewModelMinDurationHours.getValue();
            }
            treatmentDurationHidden = viewModelMinDurationHoursValue == null;
        }
        else {
            treatmentDurationHidden = false;
        }

        // Duration visibility is rewritten only under mask 0x611; a treatment with no step count
        // or a single step always hides it.
        long treatmentDurationFlags = dirtyFlags & 0x611l;
        if (treatmentDurationFlags != 0) {
            if (totalStepsNullOrOne) {
                treatmentDurationHidden = true;
            }
        }
        else {
            treatmentDurationHidden = false;
        }

        // Each view write uses the mask its inputs were read under, so views whose sources did not
        // change keep their current state.
        if ((dirtyFlags & 0x608l) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.description, viewModelDescriptionBlank);
            TextViewBindingAdapter.setText(this.description, viewModelDescriptionValue);
        }
        if ((dirtyFlags & 0x720l) != 0) {
            TextViewBindingAdapter.setText(this.name, nameText);
        }
        if ((dirtyFlags & 0x684l) != 0) {
            // A null icon is passed whenever the check should not show; the tint comes from
            // health_color_900.
            IconDrawableBindingAdapters.setEndIcon(this.name, nameEndIcon, 0.0f,
                    AppCompatResources.getColorStateList(this.name.getContext(), R.color.health_color_900));
            TextViewBindingAdapter.setText(this.progress, progressText);
        }
        if ((dirtyFlags & 0x680l) != 0) {
            // Written only when totalCount, the view model or everything changed.
            VisibilityBindingAdapters.setToGoneUnless(this.progress, showProgress);
        }
        if ((dirtyFlags & 0x601l) != 0) {
            // The step count is gone whenever totalSteps has no value.
            VisibilityBindingAdapters.setToGoneIf(this.stepCount, viewModelTotalStepsValueIsNull);
        }
        if (stepCountTextFlags != 0) {
            TextViewBindingAdapter.setText(this.stepCount, stepCountText);
        }
        if (treatmentDurationFlags != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.treatmentDuration, treatmentDurationHidden);
        }
        if ((dirtyFlags & 0x612l) != 0) {
            // The duration text uses mask 0x612, separate from the visibility mask, so it is
            // written even while the view is hidden.
            DateBindingAdapter.formatDuration(this.treatmentDuration, viewModelMinDurationHoursValue, viewModelMaxDurationHoursValue);
        }
    }
}
