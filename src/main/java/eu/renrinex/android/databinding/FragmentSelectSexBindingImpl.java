/*
 * Turns the state of a birth view model and a scan-tag view model into the sex selection screen:
 * which radio button is checked, whether the finish, skip and scan-tag parts are visible, and the
 * icons on the buttons. Setters and observer callbacks only raise bits in mDirtyFlags and request
 * a rebind. executeBindings snapshots and clears those bits, widens the copy with derived branch
 * bits as it reads values, and applies only the view updates whose masks match. The included
 * scan-tag layout has its own binding. This binding invalidates it, checks it for pending work,
 * hands it the lifecycle owner and the model, and runs it at the end of each pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class FragmentSelectSexBindingImpl extends FragmentSelectSexBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in total. The card in slot 4 holds an include of partial_scan_tag, whose
        // binding is placed in slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(4, 
            new String[] {"partial_scan_tag"},
            new int[] {7},
            new int[] {eu.renrinex.android.demo.R.layout.partial_scan_tag});
        // Views without a binding expression are found by id and placed in slots 8 to 11. Slots 0
        // to 6 are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 8);
        sViewsWithIds.put(R.id.sex, 9);
        sViewsWithIds.put(R.id.finish_header, 10);
        sViewsWithIds.put(R.id.finish_description, 11);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentSelectSexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSelectSexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares four observable slots: 0 for the previous piglet, 1 for the group weight, 2 for
        // the included binding and 3 for the current piglet. These match the cases in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.RadioButton) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RadioButton) bindings[1]
            , (eu.renrinex.android.databinding.PartialScanTagBinding) bindings[7]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.Button) bindings[3]
            );
        // The binding tags were needed only to find these views in mapBindings. Clearing them
        // leaves each view's tag free.
        this.female.setTag(null);
        this.finishCard.setTag(null);
        this.finishIcon.setTag(null);
        this.male.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the include as a child, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(this.scanTagBinding);
        this.scanTagCard.setTag(null);
        this.skipSex.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 passes every top-level mask in executeBindings. The derived bits are
                // computed during the pass itself, so this one bit is enough for a full refresh.
                mDirtyFlags = 0x40L;
        }
        // The include keeps its own dirty mask, so it has to be invalidated separately.
        scanTagBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts as pending here, since it runs only inside this
        // binding's pass.
        if (scanTagBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 116 and 142 select the two model setters. Any other id returns false.
        if (116 == variableId) {
            setScanTagViewModel((eu.renrinex.android.viewmodel.ScanTagViewModel) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.BirthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScanTagViewModel(@Nullable eu.renrinex.android.viewmodel.ScanTagViewModel ScanTagViewModel) {
        // No observer is registered on either model itself. Only the LiveData values read from the
        // birth model are observed, and those are registered inside executeBindings.
        this.mScanTagViewModel = ScanTagViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.BirthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    /**
     * LiveData registrations need an owner to observe against, so the include gets the same owner
     * as this binding.
     */
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.scanTagBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps a change in a registered slot to its dirty bit, as in the flag mapping below. Only
     * field id 0 counts, and returning true makes the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPreviousPiglet((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 1 :
                return onChangeViewModelGroupWeight((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeScanTagBinding((eu.renrinex.android.databinding.PartialScanTagBinding) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentPiglet((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPreviousPiglet(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> ViewModelPreviousPiglet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGroupWeight(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelGroupWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagBinding(eu.renrinex.android.databinding.PartialScanTagBinding ScanTagBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPiglet(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pig> ViewModelCurrentPiglet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. Changes that arrive mid-pass raise new bits and cause
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both models are copied to locals once, so the whole pass works on the same pair of
        // references.
        eu.renrinex.android.viewmodel.ScanTagViewModel scanTagViewModel = mScanTagViewModel;
        eu.renrinex.android.viewmodel.BirthViewModel viewModel = mViewModel;
        boolean viewModelRegisteringDeaths = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGroupWeight = null;
        nl.elvevex.android.shared.database.AbsQueryable viewModelLitter = null;
        boolean viewModelLitterExists = false;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelPreviousPiglet = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> viewModelCurrentPiglet = null;
        eu.renrinex.android.entity.Pig currentPiglet = null;
        eu.renrinex.android.entity.Pig previousPiglet = null;
        boolean currentPigletSexNull = false;
        boolean currentPigletMale = false;
        boolean currentPigletFemale = false;
        boolean currentPigletDead = false;
        boolean previousPigletMale = false;
        boolean previousPigletFemale = false;
        boolean maleChecked = false;
        boolean femaleChecked = false;
        boolean litterExistsWithoutGroupWeight = false;
        boolean finishCardVisible = false;
        boolean scanTagViewModelModuleEnabled = false;
        eu.renrinex.android.module.ScanTagModule scanTagViewModelModule = null;


        // Runs for a new scan-tag model or a full refresh. A null model or a null module leaves
        // scanTagViewModelModuleEnabled false.
        if ((dirtyFlags & 0x50L) != 0) {



                if (scanTagViewModel != null) {
                    // read scanTagViewModel.getModule()
                    scanTagViewModelModule = scanTagViewModel.getModule();
                }


                if (scanTagViewModelModule != null) {
                    // read scanTagViewModel.getModule().isEnabled()
                    scanTagViewModelModuleEnabled = scanTagViewModelModule.isEnabled();
                }
        }
        // 0x6b covers the previous piglet, the group weight, the current piglet, the birth model
        // and a full refresh. Each inner block narrows this to the inputs its own reads depend on.
        if ((dirtyFlags & 0x6bL) != 0) {


            if ((dirtyFlags & 0x62L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isRegisteringDeaths()
                        viewModelRegisteringDeaths = viewModel.isRegisteringDeaths();
                    }
                // Records the branch taken as a derived bit in the local copy only. 0x80 later
                // gates the litter and group-weight reads, which matter only when deaths are not
                // being registered.
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelRegisteringDeaths) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // Includes the previous-piglet bit because the checked state can come from the
            // previous piglet, so a change there must recompute it.
            if ((dirtyFlags & 0x69L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getCurrentPiglet()
                        viewModelCurrentPiglet = viewModel.getCurrentPiglet();
                    }
                    // Re-registered on each pass, so a new model moves the observer to its
                    // LiveData. Slot 3 routes later changes to 0x8.
                    updateLiveDataRegistration(3, viewModelCurrentPiglet);


                if ((viewModelCurrentPiglet) != (null)) {
                    // read viewModel.getCurrentPiglet().getValue()
                    currentPiglet = viewModelCurrentPiglet.getValue();
                }


                // read viewModel.getCurrentPiglet().getValue().sex() == null
                currentPigletSexNull = (currentPiglet != null ? currentPiglet.sex() : null) == null;
                // A missing piglet counts as having no sex. A null sex sets 0x400 and 0x4000,
                // which gate reading the previous piglet's female and male flags. A set sex sets
                // 0x200 and 0x2000, which gate reading the current piglet's own flags.
                if((dirtyFlags & 0x69L) != 0) {
                    if(currentPigletSexNull) {
                            dirtyFlags |= 0x400L | 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L | 0x2000L;
                    }
                }
                // The dead state only drives the skip button, whose mask 0x68 leaves out the
                // previous-piglet bit.
                if((dirtyFlags & 0x68L) != 0) {

                        if (currentPiglet != null) {
                            // read viewModel.getCurrentPiglet().getValue().isDead()
                            currentPigletDead = currentPiglet.isDead();
                        }
                }
            }
        }
        if((dirtyFlags & 0x2000L) != 0) {

                if (currentPiglet != null) {
                    // read viewModel.getCurrentPiglet().getValue().isMale()
                    currentPigletMale = currentPiglet.isMale();
                }
        }
        if((dirtyFlags & 0x200L) != 0) {

                if (currentPiglet != null) {
                    // read viewModel.getCurrentPiglet().getValue().isFemale()
                    currentPigletFemale = currentPiglet.isFemale();
                }
        }
        // Entered when deaths are not being registered (0x80), or when the current piglet has no
        // sex (0x400 or 0x4000).
        if ((dirtyFlags & 0x4480L) != 0) {

            if ((dirtyFlags & 0x80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLitter()
                        viewModelLitter = viewModel.getLitter();
                    }
                    if (viewModelLitter != null) {
                        // read viewModel.getLitter().exists()
                        viewModelLitterExists = viewModelLitter.exists();
                    }
                if((dirtyFlags & 0x80L) != 0) {
                    // An existing litter sets 0x1000, and only that bit makes the group weight be
                    // read and observed below.
                    if(viewModelLitterExists) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x4400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPreviousPiglet()
                        viewModelPreviousPiglet = viewModel.getPreviousPiglet();
                    }
                    // The previous piglet is registered or re-registered only on passes where the
                    // current piglet has no sex. Slot 0 maps its changes to 0x1.
                    updateLiveDataRegistration(0, viewModelPreviousPiglet);


                    if ((viewModelPreviousPiglet) != (null)) {
                        // read viewModel.getPreviousPiglet().getValue()
                        previousPiglet = viewModelPreviousPiglet.getValue();
                    }


                    // Each sex test on the previous piglet has its own gate. Both gates are set
                    // together, so both values are read whenever the current sex is null.
                    if ((dirtyFlags & 0x400L) != 0 && previousPiglet != null) {
                        // read viewModel.getPreviousPiglet().getValue().isFemale()
                        previousPigletFemale = previousPiglet.isFemale();
                    }


                    if ((dirtyFlags & 0x4000L) != 0 && previousPiglet != null) {
                        // read viewModel.getPreviousPiglet().getValue().isMale()
                        previousPigletMale = previousPiglet.isMale();
                    }
            }
        }
        if ((dirtyFlags & 0x69L) != 0) {
            // a piglet without a sex yet takes over the sex of the previous piglet
            femaleChecked = currentPigletSexNull ? previousPigletFemale : currentPigletFemale;
            maleChecked = currentPigletSexNull ? previousPigletMale : currentPigletMale;
        }
        // 0x1000 is set only inside the 0x80 branch and only when the litter exists. So the group
        // weight is examined only when deaths are not being registered and a litter exists.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getGroupWeight()
                    viewModelGroupWeight = viewModel.getGroupWeight();
                }
            // A null LiveData counts the same as a null value, and both make the result true.
            updateLiveDataRegistration(1, viewModelGroupWeight);


            // read viewModel.getGroupWeight().getValue() == null
            litterExistsWithoutGroupWeight = (viewModelGroupWeight != null ? viewModelGroupWeight.getValue() : null) == null;
        }
        // Keeps the result false unless this pass took the litter branch and found a litter.
        if ((dirtyFlags & 0x80L) == 0 || !viewModelLitterExists) {
            litterExistsWithoutGroupWeight = false;
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Example: deaths not registered, an existing litter and a null group weight set 0x80
            // and 0x1000, so finishCardVisible is true. The same case with a weight of 12 gives
            // false. Registering deaths gives true whatever the litter state.
            finishCardVisible = viewModelRegisteringDeaths ? true : litterExistsWithoutGroupWeight;
        }

        // Example: for a piglet without a sex that follows a female one, 0x400 and 0x4000 are set.
        // previousPigletFemale is true and previousPigletMale is false, so female is checked and
        // male is cleared.
        if ((dirtyFlags & 0x69L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.female, femaleChecked);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.male, maleChecked);
        }
        // The icons and colour lists do not depend on any variable, so they are applied only on a
        // full refresh. The finish icon reuses the finish header's current text colours.
        if ((dirtyFlags & 0x40L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.female, nl.elvevex.android.shared.font.FontAwesome.Icon.venus, this.female.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_lg), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.female.getContext(), eu.renrinex.android.demo.R.color.female_pink_invert_checked));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.finishIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.check, this.finishIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.finishHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setTopIcon(this.male, nl.elvevex.android.shared.font.FontAwesome.Icon.mars, this.male.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_lg), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.male.getContext(), eu.renrinex.android.demo.R.color.male_blue_invert_checked));
        }
        if ((dirtyFlags & 0x62L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.finishCard, finishCardVisible);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // The model is pushed into the include before executeBindingsOn at the end, so the
            // include's pending work runs in this same pass.
            this.scanTagBinding.setScanTagModel(scanTagViewModel);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.scanTagCard, scanTagViewModelModuleEnabled);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // currentPigletDead stays false when there is no model, no current piglet LiveData or
            // no value.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.skipSex, currentPigletDead);
        }
        // Runs the include's pending bindings last, after its model has been set above.
        executeBindingsOn(scanTagBinding);
    }
    /**
     * After the constructor's invalidateAll, only bits 0x1 to 0x40 are ever stored here. Bits from
     * 0x80 upward exist only in the local copy during a pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.previousPiglet
        flag 1 (0x2L): viewModel.groupWeight
        flag 2 (0x4L): scanTagBinding
        flag 3 (0x8L): viewModel.currentPiglet
        flag 4 (0x10L): scanTagViewModel
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): viewModel.registeringDeaths is false
        flag 8 (0x100L): viewModel.registeringDeaths is true
        flag 9 (0x200L): viewModel.currentPiglet sex is set
        flag 10 (0x400L): viewModel.currentPiglet sex is null
        flag 11 (0x800L): viewModel.litter does not exist
        flag 12 (0x1000L): viewModel.litter exists
        flag 13 (0x2000L): viewModel.currentPiglet sex is set
        flag 14 (0x4000L): viewModel.currentPiglet sex is null
    flag mapping end*/
}
