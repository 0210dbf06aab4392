/*
 * Binds the heat-registration layout, which has no binding expressions. It maps the root's views
 * into an array once, passes the seven views that have ids to the parent constructor, and keeps a
 * dirty flag that only records whether a pass is pending. Because there is nothing to evaluate,
 * executeBindings only clears that flag.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.widget.DebouncedButton;

public class ActivityRegisterHeatsBindingImpl extends ActivityRegisterHeatsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so the root plus slots 1 to 7 give the count of 8 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 1);
        sViewsWithIds.put(R.id.side_bar, 2);
        sViewsWithIds.put(R.id.tap_area, 3);
        sViewsWithIds.put(R.id.pig_count, 4);
        sViewsWithIds.put(R.id.tap_area_hint, 5);
        sViewsWithIds.put(R.id.instruction, 6);
        sViewsWithIds.put(R.id.send, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, which stays
     * until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegisterHeatsBindingImpl(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterHeatsBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final Object[] bindings) {
        // The local field count is 0 because no observable is ever registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (DebouncedButton) bindings[7]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker used to find it during mapping, before
        // setRootTag attaches this binding to the root.
        this.rootLayout.setTag(null);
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

}
