/*
 * Binds a disease summary table to a DiseaseData and forwards that data to an included
 * treatment-summary layout. setData, and change notifications from the diseaseId and
 * startTreatment observables, set bits in mDirtyFlags. executeBindings takes and clears those
 * bits, resolves the disease name through Model.diseases, switches between a plain view and the
 * include container according to startTreatment, and hands data to the included binding.
 * Invalidation, pending-binding checks and the lifecycle owner are passed down to the included
 * binding. Each pass ends by running the included binding's own pending work.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActionSummaryDiseaseBindingImpl extends ActionSummaryDiseaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots in all: the view at index 5 (the FrameLayout mboundView5) includes
        // partial_action_summary_treatment, and that layout's binding goes into index 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(5, 
            new String[] {"partial_action_summary_treatment"},
            new int[] {6},
            new int[] {eu.renrinex.android.demo.R.layout.partial_action_summary_treatment});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TableLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final eu.renrinex.android.databinding.PartialActionSummaryTreatmentBinding mboundView51;

    public ActionSummaryDiseaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActionSummaryDiseaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 is diseaseId, 1 is startTreatment and 2 is the DiseaseData
        // itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.TableLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (eu.renrinex.android.databinding.PartialActionSummaryTreatmentBinding) bindings[6];
        // Registers the include as a child binding of this one.
        setContainedBinding(this.mboundView51);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full refresh reaches its views. Without
        // this, only passes with bit 0x4 or 0x8 would touch the include, and those only hand it
        // data.
        mboundView51.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, so anyone waiting on this binding
        // also waits on the include.
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.DiseaseData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable eu.renrinex.android.performable_action.data.DiseaseData Data) {
        // The DiseaseData is slot 2 here, not 0, matching case 2 in onFieldChange.
        updateRegistration(2, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include observes under the same lifecycle owner.
        mboundView51.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataDiseaseId((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeDataStartTreatment((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeData((eu.renrinex.android.performable_action.data.DiseaseData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataDiseaseId(androidx.databinding.ObservableField<java.lang.Long> DataDiseaseId, int fieldId) {
        // Only whole-object notifications (field id 0) set the bit. Other property ids return
        // false, and so do the two handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataStartTreatment(androidx.databinding.ObservableBoolean DataStartTreatment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.DiseaseData Data, int fieldId) {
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
        eu.renrinex.android.performable_action.data.DiseaseData data = mData;
        boolean dataStartTreatment = false;
        java.lang.Long dataDiseaseId = null;
        eu.renrinex.android.entity.Disease eDbEntityDiseaseDataDiseaseId = null;
        androidx.databinding.ObservableBoolean dataStartTreatment1 = null;
        java.lang.String eDbEntityDiseaseDataDiseaseIdTranslatedName = null;
        java.lang.String eDbEntityDiseaseDataDiseaseIdTranslatedNameDiseaseTranslatedName = null;
        androidx.databinding.ObservableField<java.lang.Long> dataDiseaseId1 = null;

        // 0xf covers all four bits. 0xd is diseaseId, data and full invalidate; 0xe is
        // startTreatment, data and full invalidate.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                    if (data != null) {
                        // read data.diseaseId
                        dataDiseaseId1 = data.diseaseId();
                    }
                // Re-registers diseaseId as slot 0 on each pass, since data may be a different
                // object by now.
                updateRegistration(0, dataDiseaseId1);


                if (dataDiseaseId1 != null) {
                    // read data.diseaseId.get()
                    dataDiseaseId = dataDiseaseId1.get();
                }


                // read data.diseaseId.longValue()
                long dataDiseaseIdDataDiseaseId = androidx.databinding.ViewDataBinding.safeUnbox(dataDiseaseId);
                // safeUnbox maps a null diseaseId to 0 before Model.diseases.find. When no disease
                // comes back, the translated name stays null and mboundView3 is cleared.
                eDbEntityDiseaseDataDiseaseId = (eu.renrinex.android.entity.Disease) eu.renrinex.android.model.Model.diseases.find(dataDiseaseIdDataDiseaseId);


                if((dirtyFlags & 0xdL) != 0) {
                    if(eDbEntityDiseaseDataDiseaseId != null) {
                        // read disease.translatedName
                        eDbEntityDiseaseDataDiseaseIdTranslatedName = eDbEntityDiseaseDataDiseaseId.translatedName();
                    }
                    // read disease?.translatedName
                    eDbEntityDiseaseDataDiseaseIdTranslatedNameDiseaseTranslatedName = eDbEntityDiseaseDataDiseaseIdTranslatedName;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (data != null) {
                        // read data.startTreatment
                        dataStartTreatment1 = data.startTreatment();
                    }
                updateRegistration(1, dataStartTreatment1);


                if (dataStartTreatment1 != null) {
                    // read data.startTreatment.get()
                    dataStartTreatment = dataStartTreatment1.get();
                }
            }
        }
        // Fixed header, set only on a full invalidate: a stethoscope icon and the quantity-1 form
        // of the dbEntity_Disease plural.
        if ((dirtyFlags & 0x8L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.stethoscope, 0f, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, this.mboundView2.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.dbEntity_Disease, 1));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, eDbEntityDiseaseDataDiseaseIdTranslatedNameDiseaseTranslatedName);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Exactly one of the two shows. startTreatment true hides mboundView4 and shows the
            // include container mboundView5; false does the opposite.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView4, dataStartTreatment);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView5, dataStartTreatment);
        }
        // Mask 0xc: the include receives the DiseaseData only when data itself is replaced or
        // everything is invalidated, not when a single field changes.
        if ((dirtyFlags & 0xcL) != 0) {

            mboundView51.setData(data);
        }
        // Runs the include's pending bindings on every pass, so its views update together with
        // this table.
        executeBindingsOn(mboundView51);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.diseaseId
        flag 1 (0x2L): data.startTreatment
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
