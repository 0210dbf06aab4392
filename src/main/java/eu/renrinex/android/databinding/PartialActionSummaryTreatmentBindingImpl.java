/*
 * Binds a TreatmentData object to a table of four text views and one included drug-administration
 * layout. setData registers the object, sets a dirty bit and requests a rebind. Observable changes
 * reach onFieldChange, which sets the bit for the changed field. executeBindings later takes those
 * bits, reads the treatment and step ids, looks both up in Model, and writes the name, the
 * progress text and the stop icon's visibility. The included binding gets the same data and is
 * invalidated, checked and executed together with this one, and dirty bits are read and written
 * under this object's lock.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

/**
 * Holds the bound views and the dirty bit mask that decides which parts of the layout
 * executeBindings recomputes.
 */
public class PartialActionSummaryTreatmentBindingImpl extends PartialActionSummaryTreatmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots; the include entry says the view in slot 0 contains the
        // drug-administration layout, whose binding is stored in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"partial_action_summary_drug_administration"},
            new int[] {5},
            new int[] {R.layout.partial_action_summary_drug_administration});
        // sViewsWithIds is null, so no slot is filled by looking up a view id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TableLayout mboundView0;
    @NonNull
    private final eu.renrinex.android.databinding.PartialActionSummaryDrugAdministrationBinding mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public PartialActionSummaryTreatmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-element array: slot 0 the table, 1 to 4 the text views, 5 the
        // included binding; the private constructor then unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PartialActionSummaryTreatmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable slots match the registration ids 0 to 3 used in setData and
        // executeBindings: finishTreatment, data, treatmentId and treatmentStepId.
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (android.widget.TableLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (eu.renrinex.android.databinding.PartialActionSummaryDrugAdministrationBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Called last so every view field is set before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 alone forces a full recompute, because every mask tested in
                // executeBindings (0x1f, 0x13, 0x1e, 0x16, 0x12, 0x10) includes it; this also
                // replaces the all-ones initial mask after construction.
                mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated too, since its pending state is tracked apart from
        // this mask.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, even when this binding's own
        // mask is zero.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 32 is the only one accepted; any other id returns false and changes nothing.
        if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.TreatmentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable eu.renrinex.android.performable_action.data.TreatmentData Data) {
        // Moves the slot-1 listener to the new object, so whole-object notifications from it reach
        // onChangeData.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 1 makes the finish flag, both ids, the name and the included data be reread; the
            // lock keeps this from racing with executeBindings clearing the mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 finishTreatment, 1 data, 2
        // treatmentId, 3 treatmentStepId; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataFinishTreatment((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeData((eu.renrinex.android.performable_action.data.TreatmentData) object, fieldId);
            case 2 :
                return onChangeDataTreatmentId((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 3 :
                return onChangeDataTreatmentStepId((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataFinishTreatment(androidx.databinding.ObservableBoolean Data_finishTreatment, int fieldId) {
        // Only fieldId 0, a notification for the whole observable, marks the field dirty; any
        // other property id is ignored and reported as unhandled.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.TreatmentData Data, int fieldId) {
        // A notification for one of data's own properties other than id 0 is ignored here as well;
        // only a whole-object change sets bit 1.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeDataTreatmentId(androidx.databinding.ObservableField<java.lang.Long> Data_treatmentId, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeDataTreatmentStepId(androidx.databinding.ObservableField<java.lang.Long> Data_treatmentStepId, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask in one locked step means changes arriving during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mData once, so the whole pass works on one object even if setData runs meanwhile.
        eu.renrinex.android.performable_action.data.TreatmentData data = mData;
        boolean dataFinishTreatmentGet = false;
        androidx.databinding.ObservableField<java.lang.Long> dataTreatmentId = null;
        androidx.databinding.ObservableBoolean dataFinishTreatment = null;
        java.lang.Long dataTreatmentIdGet = null;
        java.lang.Long dataTreatmentStepIdGet = null;
        androidx.databinding.ObservableField<java.lang.Long> dataTreatmentStepId = null;
        boolean dataTreatmentStepIdGetNull = false;
        eu.renrinex.android.entity.Treatment modelTreatmentsFind = null;
        nl.elvevex.android.shared.database.AbsQueryable modelTreatmentsFindSteps = null;
        int modelTreatmentsFindStepsCount = 0;
        java.lang.String modelTreatmentsFindTranslatedName = null;
        eu.renrinex.android.entity.TreatmentStep modelTreatmentStepsFind = null;
        int modelTreatmentStepsFindPosition = 0;
        java.lang.String progressTitle = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x13 is bits 0, 1 and 4: the finish flag is reread when it changes, when data is
            // replaced, or on full invalidation.
            if ((dirtyFlags & 0x13L) != 0) {
                    if (data != null) {
                        // read data.finishTreatment
                        dataFinishTreatment = data.finishTreatment();
                    }
                    // Registering even a null drops any listener left on the finishTreatment of
                    // the previous data.
                    updateRegistration(0, dataFinishTreatment);


                    // With data or finishTreatment null the flag stays false.
                    if (dataFinishTreatment != null) {
                        // read data.finishTreatment.get()
                        dataFinishTreatmentGet = dataFinishTreatment.get();
                    }
            }
            // 0x1e is bits 1 to 4, so new data, a change of either id, or full invalidation reruns
            // both lookups and the progress text; a finish-flag change alone skips them.
            if ((dirtyFlags & 0x1eL) != 0) {


                    if (data != null) {
                        // read data.treatmentId
                        dataTreatmentId = data.treatmentId();
                        // read data.treatmentStepId
                        dataTreatmentStepId = data.treatmentStepId();
                    }
                    updateRegistration(2, dataTreatmentId);
                    updateRegistration(3, dataTreatmentStepId);


                    if (dataTreatmentId != null) {
                        // read data.treatmentId.get()
                        dataTreatmentIdGet = dataTreatmentId.get();
                    }
                    if (dataTreatmentStepId != null) {
                        // read data.treatmentStepId.get()
                        dataTreatmentStepIdGet = dataTreatmentStepId.get();
                    }


                    // read (data.treatmentStepId.get()) == (null)
                    dataTreatmentStepIdGetNull = (dataTreatmentStepIdGet) == (null);
                // Bits 5 and 6 are set only in the local copy and only steer the step lookup later
                // in this pass; they never reach mDirtyFlags.
                if((dirtyFlags & 0x1eL) != 0) {
                    if(dataTreatmentStepIdGetNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read Model.treatments.find(safeUnbox(data.treatmentId.get()))
                    modelTreatmentsFind = (eu.renrinex.android.entity.Treatment) eu.renrinex.android.model.Model.treatments.find(safeUnbox(dataTreatmentIdGet));

                // find receives safeUnbox of the id, which is 0 when the id is null; when no
                // treatment is found, steps stay null and the count stays 0.
                if (modelTreatmentsFind != null) {
                    // read Model.treatments.find(safeUnbox(data.treatmentId.get())).steps()
                    modelTreatmentsFindSteps = modelTreatmentsFind.steps();
                }

                if (modelTreatmentsFindSteps != null) {
                    // read Model.treatments.find(safeUnbox(data.treatmentId.get())).steps().count()
                    modelTreatmentsFindStepsCount = modelTreatmentsFindSteps.count();
                }

                // The name is reread only for bits 1, 2 and 4; a step-id change alone keeps the
                // old name, since mboundView2 is also written only under 0x16.
                if ((dirtyFlags & 0x16L) != 0 && modelTreatmentsFind != null) {
                    // read Model.treatments.find(safeUnbox(data.treatmentId.get())).translatedName()
                    modelTreatmentsFindTranslatedName = modelTreatmentsFind.translatedName();
                }
            }
        }
        // Bit 5 is set above only when the step id is non-null, so the step table is never queried
        // for a missing id.
        if ((dirtyFlags & 0x20L) != 0) {

                // read Model.treatmentSteps.find(safeUnbox(data.treatmentStepId.get()))
                modelTreatmentStepsFind = (eu.renrinex.android.entity.TreatmentStep) eu.renrinex.android.model.Model.treatmentSteps.find(safeUnbox(dataTreatmentStepIdGet));

                // A step id that matches no step leaves the position at 0.
                if (modelTreatmentStepsFind != null) {
                    modelTreatmentStepsFindPosition = modelTreatmentStepsFind.position();
                }
        }
        // Example: no step id and a treatment with 5 steps formats (1, 5); a step found at
        // position 3 formats (3, 5); an unknown treatment gives a count of 0.
        if ((dirtyFlags & 0x1eL) != 0) {
                // without a treatment step the progress starts at the first step
                progressTitle = mboundView3.getResources().getString(eu.renrinex.android.demo.R.string.progress_format,
                        (dataTreatmentStepIdGetNull ? 1 : modelTreatmentStepsFindPosition), modelTreatmentsFindStepsCount);
        }

        // 0x12 (bits 1 and 4): the included layout gets the data only when it is replaced or on
        // full invalidation.
        if ((dirtyFlags & 0x12L) != 0) {

            mboundView01.setData(data);
        }
        // Bit 4 comes only from invalidateAll and the initial mask, so the fixed title (the
        // quantity string for one) and the stop icon are applied once per invalidation and not on
        // each data change.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.dbEntity_Treatment, 1));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView4, nl.elvevex.android.shared.font.FontAwesome.Icon.stop_circle_o, this.mboundView4.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTreatmentsFindTranslatedName);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, progressTitle);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // The visibility adapter gets the finish flag, which is false whenever data or its
            // finishTreatment is null.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView4, dataFinishTreatmentGet);
        }
        // Runs the included binding's pending work in the same pass, after its data was set above.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.finishTreatment
        flag 1 (0x2L): data
        flag 2 (0x4L): data.treatmentId
        flag 3 (0x8L): data.treatmentStepId
        flag 4 (0x10L): null
        flag 5 (0x20L): (data.treatmentStepId.get()) != (null)
        flag 6 (0x40L): (data.treatmentStepId.get()) == (null)
    flag mapping end*/
}
