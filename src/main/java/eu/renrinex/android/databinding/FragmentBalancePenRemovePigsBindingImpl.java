/*
 * Binds the remove-pigs layout, which has no variables, so its only work is to size and tint the
 * three option icons. invalidateAll sets the single dirty bit, executeBindings applies the icons
 * when that bit is set, and nothing is observed afterwards to set it again.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentBalancePenRemovePigsBindingImpl extends FragmentBalancePenRemovePigsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Views with ids but no expressions get indices 4 to 12,
        // and indices 0 to 3 hold the tagged root and the three icons.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.selectExtraPigs_card, 4);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.selectExtraPigs_header, 5);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.selectExtraPigs_description, 6);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.clearLocation_card, 7);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.clearLocation_header, 8);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.clearLocation_description, 9);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.scan_card, 10);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.scan_header, 11);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.scan_description, 12);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * mapBindings fills a 13-slot array, which the private constructor unpacks.
     */
    public FragmentBalancePenRemovePigsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentBalancePenRemovePigsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.clearLocationIcon.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.scanIcon.setTag(null);
        this.selectExtraPigsIcon.setTag(null);
        setRootTag(root);
        // This runs last so that the first binding pass it schedules finds every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it drives the icon setup.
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
        // Every id gets false because this binding observes nothing.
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
            // Each icon takes its tint from its card header's current text colors, so whatever
            // colors the headers have when this runs decide the icon colors. The first two icons
            // also get their size from the icon_size_md dimension.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.clearLocationIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.eraser, this.clearLocationIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.clearLocationHeader.getTextColors());
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.selectExtraPigsIcon, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, this.selectExtraPigsIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_md), this.selectExtraPigsHeader.getTextColors());
            // image tinting needs API 21
            if (getBuildSdkInt() >= 21) {
                this.scanIcon.setImageTintList(this.scanHeader.getTextColors());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
