/*
 * Binds a FlexboxLayout of action buttons and headers that has no variables and no observed data.
 * Views are found partly by binding tag and partly by view id. The only dynamic work is one pass
 * that puts a medkit start icon on the health and precautionaryTreatments buttons.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class PenDashboardActionsBindingImpl extends PenDashboardActionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps 16 view ids to slots 3 to 18, so mapBindings can find views that carry no binding
        // tag. Slots 0 to 2 (the root, health and precautionaryTreatments) are found by tag
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_reproduction, 3);
        sViewsWithIds.put(R.id.insemination, 4);
        sViewsWithIds.put(R.id.birth, 5);
        sViewsWithIds.put(R.id.wean, 6);
        sViewsWithIds.put(R.id.header_entity, 7);
        sViewsWithIds.put(R.id.move_inbound, 8);
        sViewsWithIds.put(R.id.move_outbound, 9);
        sViewsWithIds.put(R.id.header_registration, 10);
        sViewsWithIds.put(R.id.group_weight, 11);
        sViewsWithIds.put(R.id.weigh_pigs, 12);
        sViewsWithIds.put(R.id.feed_registration, 13);
        sViewsWithIds.put(R.id.survey, 14);
        sViewsWithIds.put(R.id.add_note, 15);
        sViewsWithIds.put(R.id.header_transport, 16);
        sViewsWithIds.put(R.id.add_pigs, 17);
        sViewsWithIds.put(R.id.send_pigs, 18);
    }
    // views
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView0;

    public PenDashboardActionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 slots are 3 found by tag plus the 16 mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PenDashboardActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData slots exist, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            );
        // Only the three views found by tag have their binding tag cleared. The views found by id
        // never carried one.
        this.health.setTag(null);
        this.mboundView0 = (com.google.android.flexbox.FlexboxLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.precautionaryTreatments.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses, so after this call the next pass sets
                // the icons again.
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


    /**
     * Nothing is registered for observation, so no change callback can ever mark this binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only when bit 0 is set, which happens after construction or an explicit
        // invalidateAll. Both icons use icon_size_md and no tint.
        if ((dirtyFlags & 0x1L) != 0) {
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.health, FontAwesome.Icon.medkit, this.health.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.precautionaryTreatments, FontAwesome.Icon.medkit, this.precautionaryTreatments.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
