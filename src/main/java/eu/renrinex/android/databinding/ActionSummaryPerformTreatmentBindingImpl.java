/*
 * Binds the treatment summary layout, which wraps an included partial treatment layout, to a
 * TreatmentData object. The data is not read here but handed to the nested
 * PartialActionSummaryTreatmentBinding. That child is invalidated, checked for pending work, given
 * the lifecycle owner and executed together with this binding. Bit 0x1 marks a data change and 0x2
 * a full invalidation that also sets the constant end icon on the text view.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActionSummaryPerformTreatmentBindingImpl extends ActionSummaryPerformTreatmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root index 0 includes partial_action_summary_treatment, whose binding mapBindings places
        // at index 2 of the three collected entries.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"partial_action_summary_treatment"},
            new int[] {2},
            new int[] {eu.renrinex.android.demo.R.layout.partial_action_summary_treatment});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final eu.renrinex.android.databinding.PartialActionSummaryTreatmentBinding mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActionSummaryPerformTreatmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionSummaryPerformTreatmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single listener slot, 0, watches the data object.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (eu.renrinex.android.databinding.PartialActionSummaryTreatmentBinding) bindings[2];
        // Registering the child as contained links it to this binding as its parent.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh reaches the included layout.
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
        // Pending work in the child counts as pending here, since executeBindings also runs the
        // child's bindings.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.TreatmentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable eu.renrinex.android.performable_action.data.TreatmentData Data) {
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout uses the same lifecycle owner.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((eu.renrinex.android.performable_action.data.TreatmentData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.TreatmentData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        eu.renrinex.android.performable_action.data.TreatmentData data = mData;
        // 0x3 covers a data change and a full invalidation; either way the current data, possibly
        // null, is forwarded to the child.
        if ((dirtyFlags & 0x3L) != 0) {
                mboundView01.setData(data);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.medkit, 0f, null);
        }
        // Runs the child's pending bindings last, after it has received the new data, so one pass
        // updates both layouts.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
