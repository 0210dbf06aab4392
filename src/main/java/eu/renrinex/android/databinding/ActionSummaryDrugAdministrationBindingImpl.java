/*
 * Binds a drug administration summary: a root linear layout holding a text view with a fixed
 * medkit end icon, plus an included partial layout that receives the same DrugAdministrationData.
 * setData observes the data object as local field 0 and sets dirty bit 0x1, while invalidateAll
 * sets bit 0x2 and also invalidates the included binding. executeBindings takes and clears the
 * bits, forwards the data to the included binding when either bit is set, and applies the icon
 * only on a full invalidation. It then runs the included binding's own pending pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class ActionSummaryDrugAdministrationBindingImpl extends ActionSummaryDrugAdministrationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots in all: the root at 0, the text view at 1, and the included partial
        // layout, placed under the root (slot 0) and stored at slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"partial_action_summary_drug_administration"},
            new int[] {2},
            new int[] {R.layout.partial_action_summary_drug_administration});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final eu.renrinex.android.databinding.PartialActionSummaryDrugAdministrationBinding mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActionSummaryDrugAdministrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionSummaryDrugAdministrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used only for the observed DrugAdministrationData under id 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (eu.renrinex.android.databinding.PartialActionSummaryDrugAdministrationBinding) bindings[2];
        // Ties the included binding to this one so the two are managed together.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every flag bit; it replaces them with the
        // full-invalidation bit 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags, so without this call its views would not be
        // recomputed on a full invalidation.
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
        // Pending work in the included binding counts as pending here too.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable eu.renrinex.android.performable_action.data.DrugAdministrationData Data) {
        // Observes the new data object under local id 0, so its change notifications reach
        // onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding with property id 32, then schedules a rebind.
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
        switch (localFieldId) {
            case 0 :
                return onChangeData((eu.renrinex.android.performable_action.data.DrugAdministrationData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.DrugAdministrationData Data, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the data dirty; notifications for other property ids return
            // false and schedule nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;

        // 0x3 covers data changes (0x1) and full invalidation (0x2). After setData the flags are
        // 0x1, so the data is forwarded but the icon is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
                this.mboundView01.setData(data);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The icon does not depend on the data, so it is set only on a full invalidation.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(this.mboundView1, FontAwesome.Icon.medkit, 0.0f, null);
        }
        // Runs the included binding's pass now, so its views update in the same pass as this one.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
