/*
 * Fills a heat list row from one PigHeat entity: the creation date shown as days ago, an in-heat
 * label whose text, color and end icon follow entity.inHeat(), and the remark. setEntity marks bit
 * 0x1 and invalidateAll marks bit 0x2. executeBindings updates all four views whenever either bit
 * is set. No LiveData is observed, so a changed entity shows only after setEntity is called again.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;

import eu.renrinex.android.binding.DateBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class HeatListItemBindingImpl extends HeatListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 means a new entity and 0x2 a full rebind. The value -1 keeps every bit dirty until
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public HeatListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HeatListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observed slots. bindings[0] is the root
        // ConstraintLayout and slots 1 to 3 are the three TextViews.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.constraintLayoutHeatListItem.setTag(null);
        this.createdAt.setTag(null);
        this.inHeat.setTag(null);
        this.tvHeatListItemIsRemark.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough, since the single mask 0x3 in executeBindings covers it.
                mDirtyFlags = 0x2L;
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
    public void setEntity(@Nullable eu.renrinex.android.entity.PigHeat Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This always returns false: with no observed fields, nothing but setEntity or
        // invalidateAll can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a setEntity during the pass is
        // not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int entityInHeatColor = 0;
        java.lang.String entityRemark = null;
        eu.renrinex.android.entity.PigHeat entity = mEntity;
        java.lang.CharSequence entityInHeatText = null;
        FontAwesome.Icon entityInHeatIcon = null;
        java.util.Date createdAt = null;
        boolean entityInHeat = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null entity leaves the remark and date null and inHeat false, so the row shows
                // the not-in-heat text, the danger color and the times icon.
                if (entity != null) {
                    // read entity.remark
                    entityRemark = entity.remark();
                    // read entity.inHeat
                    entityInHeat = entity.inHeat();
                    // read entity.createdAt
                    createdAt = entity.createdAt();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(entityInHeat) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // read entity.inHeat ? @color/success : @color/danger
                entityInHeatColor = ((entityInHeat) ? (getColorFromResource(inHeat, R.color.success)) : (getColorFromResource(inHeat, R.color.danger)));
                // read entity.inHeat ? @string/pigHeat_inHeat : @string/pigHeat_notInHeat
                entityInHeatText = (entityInHeat) ? (inHeat.getResources().getText(R.string.pigHeat_inHeat)) : (inHeat.getResources().getText(R.string.pigHeat_notInHeat));
                // read entity.inHeat ? FontAwesome.Icon.fire : FontAwesome.Icon.times
                entityInHeatIcon = ((entityInHeat) ? (FontAwesome.Icon.fire) : (FontAwesome.Icon.times));
        }
        // Example: inHeat true gives the in-heat text, the success color and the fire icon. The
        // color is wrapped in a ColorStateList to tint the end icon.
        if ((dirtyFlags & 0x3L) != 0) {
            DateBindingAdapter.showDaysAgo(this.createdAt, createdAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inHeat, entityInHeatText);
            IconDrawableBindingAdapters.setEndIcon(this.inHeat, entityInHeatIcon, 0.0F, Converters.convertColorToColorStateList(entityInHeatColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeatListItemIsRemark, entityRemark);
        }
    }
}
