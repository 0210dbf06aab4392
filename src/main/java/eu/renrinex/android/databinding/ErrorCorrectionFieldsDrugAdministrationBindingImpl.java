/*
 * Concrete binding for the drug administration correction fields: it resolves all twenty views of
 * the layout into an array and casts each slot to the field the parent class expects. The layout
 * has no variables, so its single piece of binding work is a fixed QR-code icon placed on the scan
 * button. One dirty bit tracks that work: the constructor marks it, requestRebind schedules a
 * pass, and executeBindings clears the flags under the object's lock before applying the icon.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class ErrorCorrectionFieldsDrugAdministrationBindingImpl extends ErrorCorrectionFieldsDrugAdministrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 (the root
        // LinearLayout) and slot 1 (the scan button) are absent here, and both have their tags
        // cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.change_drug, 2);
        sViewsWithIds.put(R.id.drug, 3);
        sViewsWithIds.put(R.id.drug_hint, 4);
        sViewsWithIds.put(R.id.change_quantity, 5);
        sViewsWithIds.put(R.id.quantity, 6);
        sViewsWithIds.put(R.id.drug_quantity_unit, 7);
        sViewsWithIds.put(R.id.change_remark, 8);
        sViewsWithIds.put(R.id.remark, 9);
        sViewsWithIds.put(R.id.change_drug_gtin, 10);
        sViewsWithIds.put(R.id.drug_gtin, 11);
        sViewsWithIds.put(R.id.change_drug_government_code, 12);
        sViewsWithIds.put(R.id.drug_government_code, 13);
        sViewsWithIds.put(R.id.change_drug_batch_number, 14);
        sViewsWithIds.put(R.id.drug_batch_number, 15);
        sViewsWithIds.put(R.id.change_drug_expires_on, 16);
        sViewsWithIds.put(R.id.drug_expires_on, 17);
        sViewsWithIds.put(R.id.change_barcode, 18);
        sViewsWithIds.put(R.id.barcode, 19);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ErrorCorrectionFieldsDrugAdministrationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length, one slot for each index 0 through 19 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ErrorCorrectionFieldsDrugAdministrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: barcode comes
        // from slot 19 while scanBarcode comes from slot 1, so changing the id map means changing
        // these indexes too.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[19]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[18]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[14]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[16]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[12]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[10]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[5]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.EditText) bindings[15]
            , (eu.renrinex.android.widget.DateView) bindings[17]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags used to locate views during mapping are cleared so they stay free for other uses of
        // setTag.
        this.mboundView0.setTag(null);
        this.scanBarcode.setTag(null);
        setRootTag(root);
        // Marks the icon binding dirty and schedules the first pass, so the icon appears without
        // any caller action.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class uses; assigning rather than OR-ing also
                // drops the all-ones start value.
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
        // No variables exist for this layout; any id is accepted without effect and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the same lock means an invalidateAll that arrives
        // mid-pass sets a fresh bit for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The trailing 0.0f and null are passed straight through to setStartIcon as its
            // remaining arguments.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.scanBarcode, FontAwesome.Icon.qrcode, 0.0f, null);
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
