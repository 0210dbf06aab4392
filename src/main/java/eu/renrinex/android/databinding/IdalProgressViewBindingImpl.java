/*
 * Binds the idal progress view with fixed content only. On a full rebind it draws a check icon in
 * amber and a shield icon in green, both at the large icon size. With no variables or observed
 * fields, bit 0x1 set by invalidateAll is the only dirty bit, so executeBindings does nothing
 * between invalidations.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class IdalProgressViewBindingImpl extends IdalProgressViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four views listed here have ids but no binding expressions. mapBindings places them
        // at slots 3 to 6 by id, while slots 0 to 2 are found through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pig_scanned_background, 3);
        sViewsWithIds.put(R.id.pig_scanned_icon, 4);
        sViewsWithIds.put(R.id.vaccination_given_background, 5);
        sViewsWithIds.put(R.id.vaccination_given_icon, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;

    public IdalProgressViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 7 slots: 0 the ripple root, 1 the shield image with no public field, 2 check,
        // and 3 to 6 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IdalProgressViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (eu.renrinex.android.widget.RippleView) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.check.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.ripple.setTag(null);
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
        if ((dirtyFlags & 0x1L) != 0) {
            // Both sizes come from R.dimen.icon_size_lg. Each color is read from resources through
            // its own view, then wrapped as a ColorStateList for tinting.
            IconDrawableBindingAdapters.setIcon(this.check, FontAwesome.Icon.check, check.getResources().getDimension(R.dimen.icon_size_lg), Converters.convertColorToColorStateList(getColorFromResource(check, R.color.amber_A400)));
            IconDrawableBindingAdapters.setIcon(this.mboundView1, FontAwesome.Icon.shield, mboundView1.getResources().getDimension(R.dimen.icon_size_lg), Converters.convertColorToColorStateList(getColorFromResource(mboundView1, R.color.green_A100)));
        }
    }
}
