/*
 * Binds the settings-style screen and gives six of its views fixed icons with tints. The
 * constructor maps the layout into 17 slots, clears the tags of the tagged views and calls
 * invalidateAll, which sets bit 0x4 and requests a rebind. executeBindings reads and clears the
 * flags under the lock and applies every icon only when that bit is set. The layout has no
 * variables or observed fields, so nothing else triggers a pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;

public class ActivityConfigurationBindingImpl extends ActivityConfigurationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten views are found by id into slots 7 to 16. Slots 1 to 6 come from tags and get their
        // tags cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rfid_reader, 7);
        sViewsWithIds.put(R.id.scale_reader, 8);
        sViewsWithIds.put(R.id.current_location, 9);
        sViewsWithIds.put(R.id.currentLocation_header, 10);
        sViewsWithIds.put(R.id.currentLocation_description, 11);
        sViewsWithIds.put(R.id.barn_layout, 12);
        sViewsWithIds.put(R.id.barnLayout_header, 13);
        sViewsWithIds.put(R.id.barnLayout_description, 14);
        sViewsWithIds.put(R.id.correct_error, 15);
        sViewsWithIds.put(R.id.last_sync, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A private text view in slot 1 that gets a left cog icon but no public field.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * -1 sets every bit, but the constructor's invalidateAll overwrites it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityConfigurationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 17 slots: slot 0 is the root, 1 to 6 are tagged views and 7 to 16 come
        // from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityConfigurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (ImageView) bindings[3]
            , (MaterialButton) bindings[15]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (ImageView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[6]
            );
        // Only the six tagged, icon-bearing views and the root have tags to clear. Views found by
        // id are skipped.
        this.barnLayoutIcon.setTag(null);
        this.currentLocationIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.preferences.setTag(null);
        this.support.setTag(null);
        this.synchronize.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit used here. The same value is tested in executeBindings, so
                // the two must change together.
                mDirtyFlags = 0x4L;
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
        // After one pass the flags are 0. A second executeBindings without an invalidateAll does
        // nothing.
        if ((dirtyFlags & 0x4L) != 0) {
            // Both card icons use the pen_color_900 color, resolved and wrapped as a one-color
            // ColorStateList. Only this one also passes an explicit small-icon size.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.barnLayoutIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.cubes, this.barnLayoutIcon.getResources().getDimension(R.dimen.icon_size_sm), Converters.convertColorToColorStateList(getColorFromResource(barnLayoutIcon, R.color.pen_color_900)));
            // This is passed a 0.0f size rather than a dimension resource, unlike the barn icon
            // above.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.currentLocationIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.map_marker, 0.0f, Converters.convertColorToColorStateList(getColorFromResource(currentLocationIcon, R.color.pen_color_900)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.mboundView1, nl.elvevex.android.shared.font.FontAwesome.Icon.cog, this.mboundView1.getResources().getDimension(R.dimen.icon_size_sm),(android.content.res.ColorStateList) null);
            // These tints are loaded as full color state lists from resources, while support's
            // tint is a single color converted.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.preferences, nl.elvevex.android.shared.font.FontAwesome.Icon.cogs, 0.0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(preferences.getContext(), R.color.secondary));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.support, nl.elvevex.android.shared.font.FontAwesome.Icon.support, 0.0f, Converters.convertColorToColorStateList(getColorFromResource(support, R.color.red_900)));
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.synchronize, nl.elvevex.android.shared.font.FontAwesome.Icon.refresh, 0.0f, androidx.appcompat.content.res.AppCompatResources.getColorStateList(synchronize.getContext(), R.color.info));
        }
    }
}
