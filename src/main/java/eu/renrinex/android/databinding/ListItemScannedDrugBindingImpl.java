/*
 * Binds the scanned-drug card without any data. It locates the four text views by id, and its
 * binding pass only clears the dirty flags.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class ListItemScannedDrugBindingImpl extends ListItemScannedDrugBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // None of the views has a binding expression, so each is found by id at a fixed index:
        // drug name 1, barcode 2, batch number 3, expiry date 4; index 0 is the root card.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drug_name, 1);
        sViewsWithIds.put(R.id.barcode, 2);
        sViewsWithIds.put(R.id.batch_number, 3);
        sViewsWithIds.put(R.id.expiry_date, 4);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public ListItemScannedDrugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views: the root plus the four mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemScannedDrugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the base constructor's order, so bindings[2] becomes barcode, [3]
        // batchNumber, [1] drugName and [4] expiryDate, matching the id map.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets bit 0x1, and the first executeBindings clears it.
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
        // With no observables, this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; the pass only resets the flags, so hasPendingBindings becomes false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
