/*
 * Supplies the pig card binding. It locates ten views, clears the tags on those found through
 * binding tags, and on its one full refresh draws icons on the icon, pen and penLg views. There
 * are no variables or observed fields, so the dirty flags only serve the refresh that the
 * constructor's invalidateAll schedules.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class PartialPigCardBindingImpl extends PartialPigCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Six views are located by id and stored at slots 4 to 9. Slots 0 to 3 are filled from
        // binding tags, with the card itself at slot 0.
        sViewsWithIds.put(R.id.tag_number, 4);
        sViewsWithIds.put(R.id.status1, 5);
        sViewsWithIds.put(R.id.status2, 6);
        sViewsWithIds.put(R.id.pig_attribute_lg, 7);
        sViewsWithIds.put(R.id.narrowScreen_row, 8);
        sViewsWithIds.put(R.id.pig_attribute, 9);
    }
    /**
     * Only bit 0x1 is used, and it stands for a full refresh.
     */
    private long mDirtyFlags = -1L;

    public PartialPigCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PartialPigCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TableRow) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Only the views found through binding tags have their tags cleared. The views located by
        // id keep theirs.
        this.icon.setTag(null);
        this.passportCard.setTag(null);
        this.pen.setTag(null);
        this.penLg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are watched, so no field change ever asks for a rebind.
        switch (localFieldId) {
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
        android.content.res.ColorStateList tagNumberGetTextColors = null;
        float penResourcesGetDimensionCorrection = 0;
        float penLgResourcesGetDimensionCorrection = 0;
        // This runs only on a full refresh. The info icon is tinted with tagNumber's text colors
        // as read at bind time, so later color changes on tagNumber are not followed.
        if ((dirtyFlags & 0x1L) != 0) {

                // read tagNumber.getTextColors()
                tagNumberGetTextColors = this.tagNumber.getTextColors();
                // read pen.getResources()
                penResourcesGetDimensionCorrection = this.pen.getResources().getDimension(R.dimen.icon_size_sm);
                // read penLg.getResources()
                penLgResourcesGetDimensionCorrection = this.penLg.getResources().getDimension(R.dimen.icon_size_sm);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.icon, nl.elvevex.android.shared.font.FontAwesome.Icon.info_circle, 0f, tagNumberGetTextColors);
            // pen and penLg both get an inbox start icon. The icon_size_sm dimension, in pixels
            // from their own resources, is passed as the third argument.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.pen, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, penResourcesGetDimensionCorrection, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.penLg, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, penLgResourcesGetDimensionCorrection, null);
        }
    }
}
