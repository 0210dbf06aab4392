/*
 * Binds the drug administration form to a DrugAdministrationData object and five variables.
 * Setters and observable change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits, updates only the widgets whose source changed, and
 * re-registers listeners on whichever observable fields the current data holds. Edits flow back
 * the other way: batch number and remark through inverse listeners that write into data's fields,
 * and quantity through an after-text-changed callback that calls setQuantity.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import eu.renrinex.android.demo.R;

/**
 * Implementing the listener lets mCallback105 route quantity edits back into
 * _internalCallbackAfterTextChanged on this object.
 */
public class FragmentDrugAdministrationBindingImpl extends FragmentDrugAdministrationBinding implements eu.renrinex.android.generated.callback.AfterTextChanged.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are sixteen binding slots. Slot 0 is the root layout and slot 8 a LinearLayout;
        // each hosts an included layout whose binding lands in slot 13 and slot 14 respectively.
        sIncludes = new IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"partial_select_drug"},
            new int[] {13},
            new int[] {R.layout.partial_select_drug});
        sIncludes.setIncludes(8, 
            new String[] {"partial_alpha_numeric_input_type"},
            new int[] {14},
            new int[] {R.layout.partial_alpha_numeric_input_type});
        // The quantity unit label is located by its id and stored in slot 15, unlike the tagged
        // views in slots 0 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drug_quantity_unit, 15);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * These views have no public field and are kept only so their visibility can follow hideRemark
     * and the barcode.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    // variables
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback105;

    public FragmentDrugAdministrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a sixteen-element array by slot; the
        // private constructor then casts each entry and hands it to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private FragmentDrugAdministrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable slots, matching localFieldId 0 to 8 handled in
        // onFieldChange.
        super(bindingComponent, root, 9
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (eu.renrinex.android.databinding.PartialSelectDrugBinding) bindings[13]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (eu.renrinex.android.widget.DateView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Tags used to find views are cleared, while the two included bindings are registered as
        // children so their changes are tracked with this binding.
        this.batchNumber.setTag(null);
        setContainedBinding(this.batchNumberInputTypeSwitch);
        this.decreaseQuantity.setTag(null);
        setContainedBinding(this.drug);
        this.drugQuantity.setTag(null);
        this.expiresOn.setTag(null);
        this.increaseQuantity.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.remark.setTag(null);
        this.saveButton.setTag(null);
        this.scanBarcode.setTag(null);
        this.scannedBarcode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback105 = new eu.renrinex.android.generated.callback.AfterTextChanged(this, 1);
        // Field initializers, including the two inverse listeners declared further down, have
        // already run at this point, so the first bind can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 13 is set. Every block mask in executeBindings includes 0x2000, so a
                // full invalidation reruns every block, including the one-time setup of watchers
                // and icons.
                mDirtyFlags = 0x2000L;
        }
        // The nested bindings are invalidated as well, so a full refresh also reaches their views.
        drug.invalidateAll();
        batchNumberInputTypeSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts, since executeBindings flushes both of them
        // at its end.
        if (drug.hasPendingBindings()) {
            return true;
        }
        if (batchNumberInputTypeSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids are fixed integers from the shared id table. An unknown id returns false,
        // so a caller can tell the variable does not belong to this layout.
        if (61 == variableId) {
            setHideRemark((boolean) variable);
        }
        else if (32 == variableId) {
            setData((eu.renrinex.android.performable_action.data.DrugAdministrationData) variable);
        }
        else if (38 == variableId) {
            setDrugUnmodifiable((boolean) variable);
        }
        else if (117 == variableId) {
            setSelectDrugHandler((eu.renrinex.android.handler.SelectDrugHandler) variable);
        }
        else if (62 == variableId) {
            setHideSaveButton((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHideRemark(boolean HideRemark) {
        // Each setter follows the same order: store the value, set its own dirty bit under the
        // lock, notify observers of this binding with the variable id, then schedule a rebind
        // instead of touching views directly.
        this.mHideRemark = HideRemark;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable eu.renrinex.android.performable_action.data.DrugAdministrationData Data) {
        // Moves the slot-0 listener from the previous data object to this one, or drops it on
        // null, so later whole-object changes mark flag 0x1.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setDrugUnmodifiable(boolean DrugUnmodifiable) {
        this.mDrugUnmodifiable = DrugUnmodifiable;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setSelectDrugHandler(@Nullable eu.renrinex.android.handler.SelectDrugHandler SelectDrugHandler) {
        this.mSelectDrugHandler = SelectDrugHandler;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }
    @Override
    public void setHideSaveButton(boolean HideSaveButton) {
        this.mHideSaveButton = HideSaveButton;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so both nested bindings use the same lifecycle owner as this one.
        drug.setLifecycleOwner(lifecycleOwner);
        batchNumberInputTypeSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration.
        // Returning true tells the caller that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeData((eu.renrinex.android.performable_action.data.DrugAdministrationData) object, fieldId);
            case 1 :
                return onChangeDataRemark((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataExpiresOn((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 3 :
                return onChangeDrug((eu.renrinex.android.databinding.PartialSelectDrugBinding) object, fieldId);
            case 4 :
                return onChangeDataFormattedBarcode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataBarcode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeDataQuantity((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 7 :
                return onChangeDataBatchNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeBatchNumberInputTypeSwitch((eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.DrugAdministrationData Data, int fieldId) {
        // fieldId 0 means the whole object reported a change; any other property id returns false
        // and causes no rebind. Bit 0x1 is part of every data-dependent block mask, so this
        // rereads all of data's fields.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataRemark(androidx.databinding.ObservableField<java.lang.String> DataRemark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataExpiresOn(androidx.databinding.ObservableField<java.util.Date> DataExpiresOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrug(eu.renrinex.android.databinding.PartialSelectDrugBinding Drug, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataFormattedBarcode(androidx.lifecycle.MutableLiveData<java.lang.String> DataFormattedBarcode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataBarcode(androidx.databinding.ObservableField<java.lang.String> DataBarcode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataQuantity(androidx.databinding.ObservableField<java.lang.Float> DataQuantity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataBatchNumber(androidx.databinding.ObservableField<java.lang.String> DataBatchNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBatchNumberInputTypeSwitch(eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding BatchNumberInputTypeSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataRemarkGet = null;
        boolean hideRemark = mHideRemark;
        eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;
        boolean drugUnmodifiable = mDrugUnmodifiable;
        eu.renrinex.android.handler.SelectDrugHandler selectDrugHandler = mSelectDrugHandler;
        boolean hideSaveButton = mHideSaveButton;
        boolean dataBarcodeIsEmpty = false;
        androidx.databinding.ObservableField<java.util.Date> dataExpiresOn = null;
        java.util.Date dataExpiresOnGet = null;
        androidx.lifecycle.LiveData<java.lang.String> dataFormattedBarcode = null;
        java.lang.String dataFormattedBarcodeGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> dataBarcode = null;
        java.lang.String dataBatchNumberGet = null;
        boolean quantityFloatFloatValue = false;
        androidx.databinding.ObservableField<java.lang.Float> dataQuantity = null;
        java.lang.Float dataQuantityGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataRemark = null;
        java.lang.String dataBarcodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataBatchNumber = null;

        // 0x20f7 combines flag 13, the data flag and the five data-field flags read below. The
        // nested-binding bits and the four non-data variables need no reads from data.
        if ((dirtyFlags & 0x20f7L) != 0) {


            // Each block mask is flag 13 plus the data flag plus one field flag, for example
            // 0x2003 = 0x2000 | 0x1 | 0x2. Replacing data and changing remark both reread remark.
            if ((dirtyFlags & 0x2003L) != 0) {

                    if (data != null) {
                        // read data.remark
                        dataRemark = data.getRemark();
                    }
                    // Registration runs even when dataRemark is null, so the listener on the field
                    // of a previous data object is dropped.
                    updateRegistration(1, dataRemark);


                    if (dataRemark != null) {
                        // read data.remark.get()
                        dataRemarkGet = dataRemark.get();
                    }
            }
            if ((dirtyFlags & 0x2005L) != 0) {

                    if (data != null) {
                        // read data.expiresOn
                        dataExpiresOn = data.getExpiresOn();
                    }
                    updateRegistration(2, dataExpiresOn);


                    if (dataExpiresOn != null) {
                        // read data.expiresOn.get()
                        dataExpiresOnGet = dataExpiresOn.get();
                    }
            }
            if ((dirtyFlags & 0x2011L) != 0) {

                    if (data != null) {
                        // read data.formattedBarcode
                        dataFormattedBarcode = data.getFormattedBarcode();
                    }
                    // formattedBarcode is LiveData rather than an ObservableField, so it is
                    // registered in slot 4 through the LiveData variant.
                    updateLiveDataRegistration(4, dataFormattedBarcode);


                    if (dataFormattedBarcode != null) {
                        // read data.formattedBarcode.getValue()
                        dataFormattedBarcodeGetValue = dataFormattedBarcode.getValue();
                    }
            }
            if ((dirtyFlags & 0x2021L) != 0) {

                    if (data != null) {
                        // read data.barcode
                        dataBarcode = data.getBarcode();
                    }
                    updateRegistration(5, dataBarcode);


                    if (dataBarcode != null) {
                        // read data.barcode.get()
                        dataBarcodeGet = dataBarcode.get();
                    }


                    // read data.barcode.get() == null
                    dataBarcodeIsEmpty = (dataBarcodeGet) == (null);
            }
            if ((dirtyFlags & 0x2041L) != 0) {

                    if (data != null) {
                        // read data.quantity
                        dataQuantity = data.getQuantity();
                    }
                    updateRegistration(6, dataQuantity);


                    if (dataQuantity != null) {
                        // read data.quantity.get()
                        dataQuantityGet = dataQuantity.get();
                    }


                    // read data.quantity.get() > 0
                    quantityFloatFloatValue = androidx.databinding.ViewDataBinding.safeUnbox(dataQuantityGet) > 0;
            }
            if ((dirtyFlags & 0x2081L) != 0) {

                    if (data != null) {
                        // read data.batchNumber
                        dataBatchNumber = data.getBatchNumber();
                    }
                    updateRegistration(7, dataBatchNumber);


                    if (dataBatchNumber != null) {
                        // read data.batchNumber.get()
                        dataBatchNumberGet = dataBatchNumber.get();
                    }
            }
        }

        if ((dirtyFlags & 0x2081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.batchNumber, dataBatchNumberGet);
        }
        // Runs only on a full bind: installs text watchers, icons and width-based visibility, none
        // of which depend on a variable.
        if ((dirtyFlags & 0x2000L) != 0) {

            // The inverse listener goes in the last argument, so every text change in batchNumber
            // is written back into data.batchNumber.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.batchNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, batchNumberandroidTextAttrChanged);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneBelowWidth(this.decreaseQuantity, 300);
            // The icon colour is taken from drugQuantity's text colours, so both step buttons
            // match the quantity field.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.decreaseQuantity, nl.elvevex.android.shared.font.FontAwesome.Icon.minus, decreaseQuantity.getResources().getDimension(R.dimen.icon_size_sm), drugQuantity.getTextColors());
            // The quantity field uses mCallback105 in the after-text-changed slot rather than an
            // inverse listener, so edits reach data as raw text through setQuantity.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.drugQuantity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback105, (androidx.databinding.InverseBindingListener)null);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneBelowWidth(this.increaseQuantity, 300);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.increaseQuantity, nl.elvevex.android.shared.font.FontAwesome.Icon.plus, increaseQuantity.getResources().getDimension(R.dimen.icon_size_sm), drugQuantity.getTextColors());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.remark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, remarkandroidTextAttrChanged);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.saveButton, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0F, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.scanBarcode, nl.elvevex.android.shared.font.FontAwesome.Icon.qrcode, 0.0F, null);
        }
        if ((dirtyFlags & 0x2041L) != 0) {

            this.decreaseQuantity.setEnabled(quantityFloatFloatValue);
            // The enabled state and the displayed quantity both come from the same read of
            // data.quantity in this pass.
            eu.renrinex.android.binding.TextViewBindingAdapters.setText(this.drugQuantity, dataQuantityGet);
        }
        if ((dirtyFlags & 0x2001L) != 0) {

            // The nested drug selector receives data only when data itself is replaced; changes to
            // data's fields are not forwarded from here.
            this.drug.setData(data);
        }
        if ((dirtyFlags & 0x2400L) != 0) {

            this.drug.setDrugUnmodifiable(drugUnmodifiable);
        }
        if ((dirtyFlags & 0x2800L) != 0) {

            this.drug.setSelectDrugHandler(selectDrugHandler);
        }
        if ((dirtyFlags & 0x2005L) != 0) {

            // dataExpiresOnGet stays null when data or its expiresOn field is null, and that null
            // is passed to setDate.
            this.expiresOn.setDate(dataExpiresOnGet);
        }
        if ((dirtyFlags & 0x2200L) != 0) {

            // Remark's label view and the remark field are hidden together.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView10, hideRemark);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.remark, hideRemark);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            // Label and value are hidden when barcode is null, even though the displayed value
            // comes from formattedBarcode.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView5, dataBarcodeIsEmpty);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.scannedBarcode, dataBarcodeIsEmpty);
        }
        if ((dirtyFlags & 0x2003L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remark, dataRemarkGet);
        }
        // 0x3000 is flag 13 plus the hideSaveButton flag.
        if ((dirtyFlags & 0x3000L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.saveButton, hideSaveButton);
        }
        if ((dirtyFlags & 0x2011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scannedBarcode, dataFormattedBarcodeGetValue);
        }
        // The nested bindings are flushed last, after their variables were set above, so they bind
        // the new values in this same pass.
        executeBindingsOn(drug);
        executeBindingsOn(batchNumberInputTypeSwitch);
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // data != null
        boolean dataJavaLangObjectNull = false;
        // data
        eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;



        dataJavaLangObjectNull = (data) != (null);
        // Both data and the Editable must be non-null; otherwise the edit is dropped and data
        // keeps its previous quantity.
        if (dataJavaLangObjectNull && callbackArg_0 != null) {




            data.setQuantity(callbackArg_0.toString());
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener batchNumberandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the EditText's current text and stores it in data.batchNumber. That set marks flag
        // 0x80 through onChangeDataBatchNumber, and the following rebind writes the same text
        // back, which the text adapter skips when unchanged.
        @Override
        public void onChange() {
            // Inverse of data.batchNumber.get()
            //         is data.batchNumber.set((java.lang.String) arg0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(batchNumber);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.batchNumber
            androidx.databinding.ObservableField<java.lang.String> dataBatchNumber = null;
            // data
            eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                // The field is fetched afresh on each edit, so the text goes into whichever field
                // data holds at that moment.
                dataBatchNumber = data.getBatchNumber();

                boolean dataBatchNumberJavaLangObjectNull = false;



                dataBatchNumberJavaLangObjectNull = (dataBatchNumber) != (null);
                // If data or its batchNumber field is null, the typed text is not stored anywhere.
                if (dataBatchNumberJavaLangObjectNull) {




                    dataBatchNumber.set(((java.lang.String) callbackArg0));
                }
            }
        }
    };
    private InverseBindingListener remarkandroidTextAttrChanged = new InverseBindingListener() {
        // Mirrors the batch-number listener for remark: text from the remark field goes into
        // data.remark, whose change then marks flag 0x2 through onChangeDataRemark.
        @Override
        public void onChange() {
            // Inverse of data.remark.get()
            //         is data.remark.set((java.lang.String) arg0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(remark);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.remark
            androidx.databinding.ObservableField<java.lang.String> dataRemark = null;
            // data
            eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                dataRemark = data.getRemark();

                boolean dataRemarkJavaLangObjectNull = false;



                dataRemarkJavaLangObjectNull = (dataRemark) != (null);
                // A null remark field leaves the typed text unstored, the same as a null data.
                if (dataRemarkJavaLangObjectNull) {




                    dataRemark.set(((java.lang.String) callbackArg0));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.remark
        flag 2 (0x4L): data.expiresOn
        flag 3 (0x8L): drug
        flag 4 (0x10L): data.formattedBarcode
        flag 5 (0x20L): data.barcode
        flag 6 (0x40L): data.quantity
        flag 7 (0x80L): data.batchNumber
        flag 8 (0x100L): batchNumberInputTypeSwitch
        flag 9 (0x200L): hideRemark
        flag 10 (0x400L): drugUnmodifiable
        flag 11 (0x800L): selectDrugHandler
        flag 12 (0x1000L): hideSaveButton
        flag 13 (0x2000L): null flag
    flag mapping end*/
}
