/*
 * Shows a drug administration's drug name, formatted quantity, expiry date, batch number and
 * remark in a table layout, and updates each text as the matching observable field of the data
 * model changes. Setting the model, or a change to any registered field, sets one dirty bit and
 * requests a rebind. executeBindings snapshots the bits, re-reads only the fields whose masks
 * overlap them, and then writes only the affected views. The drug-name view falls back to the
 * government code when the drug's name is null, and only that case reads and registers the code.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class PartialActionSummaryDrugAdministrationBindingImpl extends PartialActionSummaryDrugAdministrationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 6 to 8 are id-only views; 0 to 5 hold the root table and the five bound text
        // views.
        sViewsWithIds.put(R.id.drug_header, 6);
        sViewsWithIds.put(R.id.quantity_header, 7);
        sViewsWithIds.put(R.id.barcode, 8);
    }
    // views
    private final android.widget.TableLayout mboundView0;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;

    public PartialActionSummaryDrugAdministrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills nine slots, indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PartialActionSummaryDrugAdministrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are seven observable slots: 0 government code, 1 quantity, 2 the data object, 3
        // batch number, 4 remark, 5 drug and 6 expiry date. The dirty bit of slot n is 1 << n, and
        // bit 7 (0x80) means invalidate all.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.drugName.setTag(null);
        this.mboundView0 = (android.widget.TableLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView3, 4 and 5 receive the expiry date, batch number and remark, in that order.
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.quantity.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone is enough because every field mask in executeBindings includes it,
                // and the name test then sets 0x100 or 0x200 itself.
                mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 32 is handled, through setData; any other id returns false.
        if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.DrugAdministrationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(eu.renrinex.android.performable_action.data.DrugAdministrationData Data) {
        // The data object lives in slot 2, so setData and later notifications from the object both
        // set bit 0x4.
        updateRegistration(2, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case hands the change to the handler for that slot, which sets that slot's bit.
        switch (localFieldId) {
            case 0 :
                return onChangeDataDrugGovernmentCode((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeDataQuantity((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeData((eu.renrinex.android.performable_action.data.DrugAdministrationData) object, fieldId);
            case 3 :
                return onChangeDataBatchNumber((androidx.databinding.ObservableField) object, fieldId);
            case 4 :
                return onChangeDataRemark((androidx.databinding.ObservableField) object, fieldId);
            case 5 :
                return onChangeDataDrug((androidx.databinding.ObservableField) object, fieldId);
            case 6 :
                return onChangeDataExpiresOn((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataDrugGovernmentCode(androidx.databinding.ObservableField DataDrugGovernmentCode, int fieldId) {
        // Only fieldId 0 counts as a change, and the same rule holds in every handler below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataQuantity(androidx.databinding.ObservableField DataQuantity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.DrugAdministrationData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataBatchNumber(androidx.databinding.ObservableField DataBatchNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataRemark(androidx.databinding.ObservableField DataRemark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataDrug(androidx.databinding.ObservableField DataDrug, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataExpiresOn(androidx.databinding.ObservableField DataExpiresOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during the pass
        // set new bits and request another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // data
        eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;
        // data.quantity
        androidx.databinding.ObservableField dataQuantity = null;
        // data.quantity.get()
        java.lang.Float dataQuantityGet = null;
        // data.batchNumber
        androidx.databinding.ObservableField dataBatchNumber = null;
        // data.batchNumber.get()
        java.lang.String dataBatchNumberGet = null;
        // data.remark
        androidx.databinding.ObservableField dataRemark = null;
        // data.remark.get()
        java.lang.String dataRemarkGet = null;
        // data.drug
        androidx.databinding.ObservableField dataDrug = null;
        // data.drug.get()
        eu.renrinex.android.entity.Drug dataDrugGet = null;
        // data.drug.get().unit()
        java.lang.String dataDrugGetUnit = null;
        // eu.renrinex.android.helper.DrugHelper.formatQuantity(getRoot().getContext(), data.quantity.get(), data.drug.get().unit())
        java.lang.CharSequence dataQuantityEuLeeoAndroidHelperDrugHelperFormatQuantityGetRootGetContextDataQuantityDataDrugGetUnit = null;
        // data.drug.get().name()
        java.lang.String dataDrugGetName = null;
        // data.drug.get().name() == null
        boolean dataDrugGetNameJavaLangObjectNull = false;
        // data.expiresOn
        androidx.databinding.ObservableField dataExpiresOn = null;
        // data.expiresOn.get()
        java.util.Date dataExpiresOnGet = null;
        // data.drugGovernmentCode
        androidx.databinding.ObservableField dataDrugGovernmentCode = null;
        // data.drugGovernmentCode.get()
        java.lang.String dataDrugGovernmentCodeGet = null;
        // the drug's name, or its government code when the name is null
        java.lang.String dataDrugGovernmentCodeGetValueOfDataDrugNameDataDrugGovernmentCode = null;


        // 0xff covers every bit that the handlers and invalidateAll can set.
        if((dirtyFlags & 0xffL) != 0) {


            // 0xa6 = invalidate 0x80, drug 0x20, data 0x4, quantity 0x2. The quantity text depends
            // on both the amount and the drug unit, so a drug change alone (0x20 & 0xa6 = 0x20)
            // re-reads the quantity as well.
            if((dirtyFlags & 0xa6L) != 0) {

                    if (data != null) {
                        // read data.quantity
                        dataQuantity = data.getQuantity();
                    }
                    updateRegistration(1, dataQuantity);


                    if (dataQuantity != null) {
                        // read data.quantity.get()
                        dataQuantityGet = (java.lang.Float) dataQuantity.get();
                    }
            }
            // 0x8c = 0x80 | 0x8 | 0x4, so the batch number is re-read only for its own field, the
            // data object or a full invalidation.
            if((dirtyFlags & 0x8cL) != 0) {

                    if (data != null) {
                        // read data.batchNumber
                        dataBatchNumber = data.getBatchNumber();
                    }
                    updateRegistration(3, dataBatchNumber);


                    if (dataBatchNumber != null) {
                        // read data.batchNumber.get()
                        dataBatchNumberGet = (java.lang.String) dataBatchNumber.get();
                    }
            }
            // 0x94 = 0x80 | 0x10 | 0x4, which is the same pattern applied to the remark.
            if((dirtyFlags & 0x94L) != 0) {

                    if (data != null) {
                        // read data.remark
                        dataRemark = data.getRemark();
                    }
                    updateRegistration(4, dataRemark);


                    if (dataRemark != null) {
                        // read data.remark.get()
                        dataRemarkGet = (java.lang.String) dataRemark.get();
                    }
            }
            // 0xa7 is the union of the quantity mask 0xa6 and the name mask 0xa5, because the drug
            // feeds both the unit and the displayed name.
            if((dirtyFlags & 0xa7L) != 0) {

                    if (data != null) {
                        // read data.drug
                        dataDrug = data.getDrug();
                    }
                    updateRegistration(5, dataDrug);


                    if (dataDrug != null) {
                        // read data.drug.get()
                        dataDrugGet = (eu.renrinex.android.entity.Drug) dataDrug.get();
                    }
                if((dirtyFlags & 0xa6L) != 0) {

                        if (dataDrugGet != null) {
                            // read data.drug.get().unit()
                            dataDrugGetUnit = dataDrugGet.unit();
                        }
                        // A null quantity or unit is passed to formatQuantity as it is; with a
                        // null drug the unit stays null.
                        dataQuantityEuLeeoAndroidHelperDrugHelperFormatQuantityGetRootGetContextDataQuantityDataDrugGetUnit = eu.renrinex.android.helper.DrugHelper.formatQuantity(getRoot().getContext(), dataQuantityGet, dataDrugGetUnit);
                }
                // 0xa5 = 0x80 | 0x20 | 0x4 | 0x1. A change to the government code also lands here,
                // because the name test decides whether that code is shown.
                if((dirtyFlags & 0xa5L) != 0) {

                        if (dataDrugGet != null) {
                            // read data.drug.get().name()
                            dataDrugGetName = dataDrugGet.name();
                        }


                        // read data.drug.get().name() == null
                        dataDrugGetNameJavaLangObjectNull = (dataDrugGetName) == (null);
                        // Bits 0x100 and 0x200 exist only in this local copy; they record which
                        // side of the name fallback applies in this pass.
                        if (dataDrugGetNameJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                        } else {
                            dirtyFlags |= 0x100L;
                        }
                }
            }
            // 0xc4 = 0x80 | 0x40 | 0x4, the mask for the expiry date.
            if((dirtyFlags & 0xc4L) != 0) {

                    if (data != null) {
                        // read data.expiresOn
                        dataExpiresOn = data.getExpiresOn();
                    }
                    updateRegistration(6, dataExpiresOn);


                    if (dataExpiresOn != null) {
                        // read data.expiresOn.get()
                        dataExpiresOnGet = (java.util.Date) dataExpiresOn.get();
                    }
            }
        }
        // the government code is only read when the drug has no name
        if ((dirtyFlags & 0x200L) != 0) {

                if (data != null) {
                    // read data.drugGovernmentCode
                    dataDrugGovernmentCode = data.getDrugGovernmentCode();
                }
                // Slot 0 is registered only on this branch, which is reached when the drug's name
                // is null.
                updateRegistration(0, dataDrugGovernmentCode);


                if (dataDrugGovernmentCode != null) {
                    // read data.drugGovernmentCode.get()
                    dataDrugGovernmentCodeGet = (java.lang.String) dataDrugGovernmentCode.get();
                }
        }

        if ((dirtyFlags & 0xa5L) != 0) {

                // A drug whose name is null shows its government code, and a drug with a name
                // shows the name even when a code is set. With a null data object both values are
                // null and the view gets null.
                dataDrugGovernmentCodeGetValueOfDataDrugNameDataDrugGovernmentCode = ((dataDrugGetNameJavaLangObjectNull) ? (dataDrugGovernmentCodeGet) : (dataDrugGetName));
        }
        // batch bindings
        if ((dirtyFlags & 0xa5L) != 0) {

            // Each view is written under the same mask that guarded its read, so views whose
            // inputs did not change keep their text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.drugName, dataDrugGovernmentCodeGetValueOfDataDrugNameDataDrugGovernmentCode);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The expiry date, which may be null, goes to formatDate with false as its third
            // argument.
            eu.renrinex.android.binding.DateBindingAdapter.formatDate(this.mboundView3, dataExpiresOnGet, false);
        }
        if ((dirtyFlags & 0x8cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataBatchNumberGet);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataRemarkGet);
        }
        if ((dirtyFlags & 0xa6L) != 0) {

            // The quantity view gets the text that formatQuantity built from the amount and the
            // unit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quantity, dataQuantityEuLeeoAndroidHelperDrugHelperFormatQuantityGetRootGetContextDataQuantityDataDrugGetUnit);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.drugGovernmentCode
        flag 1 (0x2L): data.quantity
        flag 2 (0x4L): data
        flag 3 (0x8L): data.batchNumber
        flag 4 (0x10L): data.remark
        flag 5 (0x20L): data.drug
        flag 6 (0x40L): data.expiresOn
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): data.drug.get().name() != null
        flag 9 (0x200L): data.drug.get().name() == null
    flag mapping end*/
}
