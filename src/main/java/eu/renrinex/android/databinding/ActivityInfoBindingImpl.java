/*
 * Binds the info screen, whose only bound value is the action button's arrow icon. The icon is set
 * on the first pass after construction and again after each invalidateAll.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class ActivityInfoBindingImpl extends ActivityInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five views are found by ID at slots 2 to 6, while the root at slot 0 and the action
        // button at slot 1 carry binding tags.
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.info_frame, 4);
        sViewsWithIds.put(R.id.cardView_holder, 5);
        sViewsWithIds.put(R.id.loading, 6);
    }

    public ActivityInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.flexbox.FlexboxLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            );
        // Only the two tagged views have their lookup tags cleared.
        this.activityHolder.setTag(null);
        this.performAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and only invalidateAll sets it.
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
        // There are no observable slots, so no field change ever needs a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock means a later invalidateAll sets the bit again for a new
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Passes a size of 0.0f and a null tint to the icon adapter.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setRightIcon(this.performAction, FontAwesome.Icon.arrow_circle_right, 0.0f, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
