/*
 * Binds a VaccinationViewModel to the drug setup layout by forwarding the view model's data value
 * into an included drug-administration binding. It observes the LiveData from getData() and the
 * DrugAdministrationData it holds. When either of these changes, or the view model is replaced,
 * executeBindings re-reads the value and calls setData on the child. The child is a contained
 * binding, so invalidation, pending checks and the lifecycle owner are passed on to it, and its
 * bindings run at the end of every pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.viewmodel.VaccinationViewModel;

public class FragmentVaccinationSetupDrugsBindingImpl extends FragmentVaccinationSetupDrugsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include sits inside the view at slot 1 (infoCard), and its binding goes into slot 2
        // of the bindings array. The next button is found by id into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"fragment_drug_administration"},
            new int[] {2},
            new int[] {R.layout.fragment_drug_administration});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nextButton, 3);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentVaccinationSetupDrugsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentVaccinationSetupDrugsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed sources: the child binding (0), the data value (1) and the data LiveData (2).
        super(bindingComponent, root, 3
            , (eu.renrinex.android.databinding.FragmentDrugAdministrationBinding) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.Button) bindings[3]
            );
        // Registers the child, so its changes reach onFieldChange as local field 0.
        setContainedBinding(this.drugAdministration);
        this.infoCard.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated too, so a full rebind also rebuilds the included layout.
        drugAdministration.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because it only runs through
        // executeBindingsOn.
        if (drugAdministration.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 142 is the only accepted variable id. Any other id returns false.
        if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.VaccinationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.VaccinationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the child observe its own LiveData sources.
        drugAdministration.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDrugAdministration((eu.renrinex.android.databinding.FragmentDrugAdministrationBinding) object, fieldId);
            case 1 :
                return onChangeViewModelDataGetValue((eu.renrinex.android.performable_action.data.DrugAdministrationData) object, fieldId);
            case 2 :
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 from the child lies outside the 0x1e mask. A child change therefore only leads to
     * executeBindingsOn, not to a new setData call.
     */
    private boolean onChangeDrugAdministration(eu.renrinex.android.databinding.FragmentDrugAdministrationBinding Drugadministration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataGetValue(eu.renrinex.android.performable_action.data.DrugAdministrationData ViewModelDataGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VaccinationViewModel viewModel = mViewModel;
        DrugAdministrationData viewModelDataGetValue = null;
        LiveData viewModelData = null;

        // 0x1e covers the data value (0x2), the LiveData (0x4), a new view model (0x8) and full
        // invalidation (0x10). A null view model or null LiveData leaves the value null, and the
        // child is then given null.
        if ((dirtyFlags & 0x1eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getData()
                        viewModelData = viewModel.getData();
                    }
                    updateLiveDataRegistration(2, viewModelData);


                    if (viewModelData != null) {
                        // read viewModel.getData().getValue()
                        viewModelDataGetValue = (DrugAdministrationData) viewModelData.getValue();
                    }
                    // The value object is observed as well as the LiveData, so changes inside the
                    // same DrugAdministrationData also trigger setData again.
                    updateRegistration(1, viewModelDataGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x1eL) != 0) {

            this.drugAdministration.setData(viewModelDataGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // These flags never change, so they are set only on full invalidation.
            this.drugAdministration.setHideRemark(true);
            this.drugAdministration.setHideSaveButton(true);
        }
        // Runs the child's pending bindings after setData, so the included views show the new data
        // in this same pass.
        executeBindingsOn(drugAdministration);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
