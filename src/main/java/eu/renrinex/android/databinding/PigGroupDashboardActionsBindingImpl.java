/*
 * Maps the fifteen views of the dashboard actions layout into an array and passes them to
 * PigGroupDashboardActionsBinding. On each binding pass it gives the health, precautionary
 * treatments and single administration buttons a medkit start icon. mDirtyFlags is the only
 * mutable state: invalidateAll sets it, and executeBindings reads and clears it under the object's
 * lock.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class PigGroupDashboardActionsBindingImpl extends PigGroupDashboardActionsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 (the root
        // FlexboxLayout and the three icon buttons) are absent here, and the constructor clears
        // the tags on those views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_registration, 4);
        sViewsWithIds.put(R.id.group_weight, 5);
        sViewsWithIds.put(R.id.survey, 6);
        sViewsWithIds.put(R.id.notes, 7);
        sViewsWithIds.put(R.id.send_pigs, 8);
        sViewsWithIds.put(R.id.header_health, 9);
        sViewsWithIds.put(R.id.header_entity, 10);
        sViewsWithIds.put(R.id.manage, 11);
        sViewsWithIds.put(R.id.rename, 12);
        sViewsWithIds.put(R.id.ad_hoc_instruction, 13);
        sViewsWithIds.put(R.id.save, 14);
    }
    // views
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView0;

    public PigGroupDashboardActionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: slot 0 for the root, slots 1 to 3 for the icon buttons, and slots
        // 4 to 14 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PigGroupDashboardActionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. For example,
        // health is slot 1 but comes sixth, and survey is slot 6 but comes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[6]
            );
        // Only the views with binding expressions, plus the root, have their lookup tags cleared
        // once they are mapped.
        this.health.setTag(null);
        this.mboundView0 = (com.google.android.flexbox.FlexboxLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.precautionaryTreatments.setTag(null);
        this.singleAdministration.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because 0x1 is the only bit this binding ever
                // tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this layout observes no LiveData or observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll arriving mid-pass sets
            // the flag again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Each icon size is read in pixels from the icon_size_md dimension through the
            // button's own resources.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.health, nl.elvevex.android.shared.font.FontAwesome.Icon.medkit, this.health.getResources().getDimension(R.dimen.icon_size_md), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.precautionaryTreatments, nl.elvevex.android.shared.font.FontAwesome.Icon.medkit, this.precautionaryTreatments.getResources().getDimension(R.dimen.icon_size_md), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.singleAdministration, nl.elvevex.android.shared.font.FontAwesome.Icon.medkit, this.singleAdministration.getResources().getDimension(R.dimen.icon_size_md), null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
