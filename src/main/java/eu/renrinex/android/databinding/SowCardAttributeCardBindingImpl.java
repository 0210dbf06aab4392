/*
 * Binds the sow-card attribute card layout. The constructor maps the inflated view tree into a
 * slot array, hands those views to the parent binding and schedules a first bind. There are no
 * bindable variables and no observed fields, so the one dirty bit only marks that the expand icon
 * still needs its fixed angle-down drawable. After executeBindings clears that bit, only
 * invalidateAll sets it again.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class SowCardAttributeCardBindingImpl extends SowCardAttributeCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each listed view id is captured into the given slot of the bindings array. Slots 0 and
        // 1, the card and the expand icon, are not listed here; the constructor clears the tags on
        // those two views after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.header_average_label, 3);
        sViewsWithIds.put(R.id.header_average_value, 4);
        sViewsWithIds.put(R.id.header_average_value_label, 5);
        sViewsWithIds.put(R.id.header_cycle_label, 6);
        sViewsWithIds.put(R.id.header_cycle_value, 7);
        sViewsWithIds.put(R.id.header_cycle_value_label, 8);
        sViewsWithIds.put(R.id.expandable_view, 9);
        sViewsWithIds.put(R.id.empty, 10);
    }

    public SowCardAttributeCardBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 passed to mapBindings is the array length, which must cover the highest slot
        // used, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SowCardAttributeCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches onFieldChange reporting no change for any
        // field.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.cardView.setTag(null);
        this.expandIcon.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first bind applies the expand icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x1 is the only bit this binding uses.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id while storing nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so an invalidation arriving during
            // the bind sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The size comes from a dimension resource in pixels, and null is passed as the tint.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.expandIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.angle_down, this.expandIcon.getResources().getDimension(R.dimen.icon_size_md), null);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
