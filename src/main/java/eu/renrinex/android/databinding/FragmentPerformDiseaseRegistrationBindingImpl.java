/*
 * Two-way binds the start-treatment checkbox to data.startTreatment(), an ObservableBoolean on
 * DiseaseData: executeBindings writes the field's value into the box, and the inverse listener
 * writes user clicks back. setData and observed changes set bits in mDirtyFlags (0x1 for the
 * startTreatment field, 0x2 for the data variable, 0x4 for a full refresh) and request a rebind.
 * executeBindings takes and clears those bits under synchronized(this). There is no include, so
 * invalidation, pending state and bindings stay within this binding.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class FragmentPerformDiseaseRegistrationBindingImpl extends FragmentPerformDiseaseRegistrationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; every slot holds a plain view.
        sIncludes = null;
        // Views reached by id only: next in 2, start_treatment_card in 3, card_view in 4 and
        // disease_list_fragment in 5. Slot 1 is the checkbox and slot 0 the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.next, 2);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.start_treatment_card, 3);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.card_view, 4);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.disease_list_fragment, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener startTreatmentandroidCheckedAttrChanged = new InverseBindingListener() {
        // Copies the checkbox state into data.startTreatment(); a click is dropped when data or
        // that field is null.
        @Override
        public void onChange() {
            // Inverse of data.startTreatment()
            //         is data.startTreatment().set((boolean) callbackArg_0)
            boolean callbackArg_0 = startTreatment.isChecked();
            // localize variables for thread safety
            // data
            eu.renrinex.android.performable_action.data.DiseaseData data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.startTreatment()
            androidx.databinding.ObservableBoolean dataStartTreatment = null;
            // data.startTreatment() != null
            boolean dataStartTreatmentJavaLangObjectNull = false;



            // data != null
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                dataStartTreatment = data.startTreatment();

                dataStartTreatmentJavaLangObjectNull = (dataStartTreatment) != (null);
                if (dataStartTreatmentJavaLangObjectNull) {




                    dataStartTreatment.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;
    public FragmentPerformDiseaseRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPerformDiseaseRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: the startTreatment field 0 and the data 1. cardView comes
        // from slot 4, the container from 5, next from 2, the checkbox from 1 and its card from 3.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views without an id entry, the root and the checkbox, have their tags cleared.
        this.startTreatment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits; both update tests in executeBindings include 0x4, so
                // nothing is missed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, as there is no contained binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 32 is the id of the "data" variable
        if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.DiseaseData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(eu.renrinex.android.performable_action.data.DiseaseData Data) {
        // Observer slot 1 now follows the new DiseaseData, and a whole-object change on it sets
        // 0x2 through onChangeData.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the checkbox's field and slot 1 the data. Only fieldId 0, the whole-object id,
        // marks anything dirty; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataStartTreatment((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeData((eu.renrinex.android.performable_action.data.DiseaseData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataStartTreatment(androidx.databinding.ObservableBoolean DataStartTreatment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.DiseaseData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Takes and clears the bits under the lock, so bits set during the pass wait for the
            // next one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // data != null
        boolean dataJavaLangObjectNull = false;
        // data
        eu.renrinex.android.performable_action.data.DiseaseData data = mData;
        // data.startTreatment()
        androidx.databinding.ObservableBoolean dataStartTreatment = null;
        // data.startTreatment() != null
        boolean dataStartTreatmentJavaLangObjectNull = false;
        // data.startTreatment().get()
        boolean dataStartTreatmentGet = false;



        // 0x7 is every bit, so any change re-reads the field. Example: setData leaves 0x2, and 0x2
        // & 0x7 = 2, so the new object's startTreatment is read and observed.
        if ((dirtyFlags & 0x7L) != 0) {


                // data != null
                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {
                    dataStartTreatment = data.startTreatment();
                }
                // Moves observer slot 0 to the current field, or drops it when the field is null,
                // so a replaced DiseaseData's field no longer changes the box.
                updateRegistration(0, dataStartTreatment);

                dataStartTreatmentJavaLangObjectNull = (dataStartTreatment) != (null);
                if (dataStartTreatmentJavaLangObjectNull) {
                    dataStartTreatmentGet = dataStartTreatment.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With null data or a null field the box is unchecked. The adapter leaves the box
            // alone if its state already matches, so no click loop starts.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.startTreatment, dataStartTreatmentGet);
        }
        // The check listener is attached only on a full pass, after construction or invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.startTreatment, (android.widget.CompoundButton.OnCheckedChangeListener)null, startTreatmentandroidCheckedAttrChanged);
        }
    }
}
