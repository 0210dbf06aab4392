/*
 * Fills a drug card row from two independent inputs: the drug supplies name and producer, and the
 * government info supplies the registration code. Each setter raises its own dirty bit and
 * requests a rebind. executeBindings then rewrites only the text views tied to changed inputs, and
 * bit 0x4 covers all of them after invalidation. No local fields are observed, so a change inside
 * a drug or info object shows only after its setter is called again.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemDrugCardBindingImpl extends ListItemDrugCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    public ListItemDrugCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: card at slot 0, name at 1, producer at 2, government code at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemDrugCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array order differs from argument order: slot 3 goes to governmentCode, slot 1 to name
        // and slot 2 to producer.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.governmentCode.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.producer.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which covers all three text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both the 0x5 and 0x6 masks, so after invalidation every text is
                // rewritten.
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
    public void setGovernmentInfo(@Nullable eu.renrinex.android.entity.DrugGovernmentInfo GovernmentInfo) {
        this.mGovernmentInfo = GovernmentInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setDrug(@Nullable eu.renrinex.android.entity.Drug Drug) {
        this.mDrug = Drug;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields were reserved, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.entity.DrugGovernmentInfo governmentInfo = mGovernmentInfo;
        eu.renrinex.android.entity.Drug drug = mDrug;
        java.lang.String governmentInfoRegistrationCode = null;
        java.lang.String drugProducer = null;
        java.lang.String drugName = null;

        // Example: setDrug alone leaves the flags at 0x2; 0x2 & 0x5 is 0, so the code view is
        // skipped, while 0x2 & 0x6 is nonzero, so name and producer are read again.
        if ((dirtyFlags & 0x5L) != 0) {


                // With null info the code stays null and is still written, so the view does not
                // keep a previous row's code.
                if (governmentInfo != null) {
                    // read governmentInfo.registrationCode
                    governmentInfoRegistrationCode = governmentInfo.registrationCode();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // Name and producer are read together, and both stay null when drug is null.
                if (drug != null) {
                    // read drug.producer
                    drugProducer = drug.producer();
                    // read drug.name
                    drugName = drug.name();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.governmentCode, governmentInfoRegistrationCode);
        }
        // Name and producer share one mask, so they are always rewritten together.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, drugName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.producer, drugProducer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): governmentInfo
        flag 1 (0x2L): drug
        flag 2 (0x4L): null
    flag mapping end*/
}
