/*
 * Concrete binding for the balance move-out layout that finds its six views and applies a few
 * fixed settings. With no variables and nothing observed, its single dirty bit means a full
 * refresh, and onFieldChange always reports no change. executeBindings sets the header's
 * height-based visibility and the start icons of both toggle buttons when that bit is set.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import eu.renrinex.android.demo.R;

public class FragmentBalanceMoveOutBindingImpl extends FragmentBalanceMoveOutBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts here, and only the toggle group and fragment container are
        // found by id at slots 4 and 5, while slots 0 to 3 come from binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewTypeToggle, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentBalanceMoveOutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold the root, header, two buttons, toggle group and container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentBalanceMoveOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, matching the empty onFieldChange.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[4]
            );
        // Clears the binding tags that mapBindings used on the views it found through tags.
        this.header.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.showGroups.setTag(null);
        this.showPigs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only flag, and hasPendingBindings reports true until the next
                // executeBindings clears it.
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
        // Nothing is registered for observation, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on the first pass after construction and after any later invalidateAll, and
        // otherwise nothing is redone.
        if ((dirtyFlags & 0x1L) != 0) {

            // Passes the header and the value 500 to setToGoneBelowHeight.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneBelowHeight(this.header, 500);

            // The icon size comes from the icon_size_sm dimension, converted to pixels by
            // getDimension each time this block runs.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.showGroups, nl.elvevex.android.shared.font.FontAwesome.Icon.th_large, this.showGroups.getResources().getDimension(R.dimen.icon_size_sm), null);

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.showPigs, nl.elvevex.android.shared.font.FontAwesome.Icon.github_alt, this.showPigs.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
