/*
 * Fills a location list row's count texts and indicator image with fixed, tinted icons; no
 * variable or observed field feeds this binding. The constructor maps six views and marks
 * everything dirty. executeBindings then applies the icons whenever the single 0x1 bit is set,
 * which only invalidateAll and the all-ones starting value do.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class LocationListItemBindingImpl extends LocationListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // pen_name has an id but no binding, so it sits in slot 5 and, unlike the other views, is
        // not given setTag(null) below.
        sViewsWithIds.put(R.id.pen_name, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LocationListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LocationListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 observed fields, onFieldChange can never receive a slot and always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.femaleCount.setTag(null);
        this.maleCount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pigCount.setTag(null);
        this.sowIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in this binding, so setting it alone schedules the full
                // icon pass.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after invalidation, since nothing else sets 0x1.
        if ((dirtyFlags & 0x1L) != 0) {
            // The venus and mars icons take their tints from color resources through
            // AppCompatResources, and the pig count icon gets plain black converted to a
            // ColorStateList. The sow indicator uses the icon_size_sm dimension, where the three
            // text icons pass 0.0f.
            IconDrawableBindingAdapters.setLeftIcon(this.femaleCount, FontAwesome.Icon.venus, 0.0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.femaleCount.getContext(), R.color.female_pink));
            IconDrawableBindingAdapters.setLeftIcon(this.maleCount, FontAwesome.Icon.mars, 0.0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.maleCount.getContext(), R.color.male_blue));
            IconDrawableBindingAdapters.setLeftIcon(this.pigCount, FontAwesome.Icon.github_alt, 0.0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(androidx.databinding.ViewDataBinding.getColorFromResource(this.pigCount, android.R.color.black)));
            IconDrawableBindingAdapters.setIcon(this.sowIndicator, FontAwesome.Icon.circle, this.sowIndicator.getResources().getDimension(R.dimen.icon_size_sm), androidx.appcompat.content.res.AppCompatResources.getColorStateList(this.sowIndicator.getContext(), R.color.sow_indicator));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
