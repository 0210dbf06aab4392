/*
 * Binds the barcode-scanning layout, which has no binding expressions. mapBindings fills an array
 * of nine views once, the constructor casts eight of them into the parent's fields, and a dirty
 * flag only records whether a pass is pending. executeBindings does nothing but clear that flag.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.view.CameraPreviewOverlay;

public class ActivityScanBarcodeBindingImpl extends ActivityScanBarcodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 come from this table and slot 0 is the ConstraintLayout root, which gives
        // the size of 9 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_preview, 1);
        sViewsWithIds.put(R.id.camera_overlay, 2);
        sViewsWithIds.put(R.id.instruction_card, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.instruction, 5);
        sViewsWithIds.put(R.id.found_barcodes_card, 6);
        sViewsWithIds.put(R.id.foundBarcodes_header, 7);
        sViewsWithIds.put(R.id.foundBarcodes, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces this with 0x1, so
     * hasPendingBindings reports true until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityScanBarcodeBindingImpl(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityScanBarcodeBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final Object[] bindings) {
        // Each view is cast from its slot, for example cameraOverlay from slot 2 and cameraPreview
        // from slot 1 as in the table above; if a slot and its type did not match, construction
        // would throw ClassCastException.
        super(bindingComponent, root, 0
            , (CameraPreviewOverlay) bindings[2]
            , (PreviewView) bindings[1]
            , (RecyclerView) bindings[8]
            , (CardView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (CardView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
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

    /**
     * With no expressions to evaluate, the only work is resetting the flag under the lock that
     * guards it.
     */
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
