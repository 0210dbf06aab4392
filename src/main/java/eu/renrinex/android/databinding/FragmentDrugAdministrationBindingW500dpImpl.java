/*
 * Binds a drug-administration form, laid out as table rows, to a DrugAdministrationData object,
 * three boolean flags and a drug-selection handler, and embeds two included sub-bindings: the drug
 * picker and the batch-number input-type switch. Each setter and each observed field change sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then reads and clears those bits,
 * re-reads only the data whose bits are set, moves its observer registrations to the current
 * objects, and writes the values into the views, ending by running the two included bindings. Text
 * typed into the batch number and remark fields is written back into the data's ObservableFields,
 * while quantity edits go through a text-changed callback to data.setQuantity. Bit 0x2000, set by
 * invalidateAll when construction finishes, forces the first full bind and the one-time setup of
 * watchers and icons.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

/**
 * Wide-screen binding for the drug-administration form; it also acts as the listener for the
 * quantity field's after-text-changed callback, dispatched through
 * _internalCallbackAfterTextChanged.
 */
public class FragmentDrugAdministrationBindingW500dpImpl extends FragmentDrugAdministrationBinding implements eu.renrinex.android.generated.callback.AfterTextChanged.Listener {

    /**
     * Shared by all instances: records which binding slots hold included layouts, so that
     * mapBindings creates their child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for 17 binding slots, the same count passed to mapBindings, so the valid indices
        // are 0 to 16.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The included drug-picker layout sits under slot 1 (the drug row) and gets its own
        // binding at slot 14, which the constructor casts to PartialSelectDrugBinding.
        sIncludes.setIncludes(1, 
            new String[] {"partial_select_drug"},
            new int[] {14},
            new int[] {eu.renrinex.android.demo.R.layout.partial_select_drug});
        // The batch-number input-type switch sits under slot 9 (the batch-number container) and
        // gets its binding at slot 15.
        sIncludes.setIncludes(9, 
            new String[] {"partial_alpha_numeric_input_type"},
            new int[] {15},
            new int[] {eu.renrinex.android.demo.R.layout.partial_alpha_numeric_input_type});
        // Lists views that are found by id rather than by tag; here that is only the quantity unit
        // label, which has no expression bound to it.
        sViewsWithIds = new android.util.SparseIntArray();
        // Stored at slot 16 and passed to the superclass as a plain TextView, and nothing in this
        // class writes to it.
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.drug_quantity_unit, 16);
    }
    // views
    @NonNull
    private final android.widget.TableLayout mRootLayout;
    /**
     * These rows and the root are kept so that their tags can be cleared; only mRemarkRow and
     * mBarcodeRow are later shown or hidden in executeBindings.
     */
    @NonNull
    private final android.widget.TableRow mDrugRow;
    @NonNull
    private final android.widget.TableRow mRemarkRow;
    @NonNull
    private final android.widget.TableRow mBarcodeRow;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mBatchNumberContainer;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mQuantityCallback;
    // Inverse Binding Event Handlers
    private InverseBindingListener batchNumberandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the batch-number text changes and copies the current text into
        // data.batchNumber, doing nothing if the data or the field is null.
        @Override
        public void onChange() {
            // Inverse of data.batchNumber.get()
            //         is data.batchNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(batchNumber);
            // localize variables for thread safety
            // data.batchNumber != null
            boolean dataBatchNumberJavaLangObjectNull = false;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.batchNumber
            androidx.databinding.ObservableField<java.lang.String> dataBatchNumber = null;
            // data
            eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;


            // Works on a single read of mData, so a setData call that lands during this method
            // cannot swap the object between the null check and the write.
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataBatchNumber = data.getBatchNumber();

                dataBatchNumberJavaLangObjectNull = (dataBatchNumber) != (null);
                if (dataBatchNumberJavaLangObjectNull) {




                    // Setting the field fires its change callback, which sets flag 0x80 and causes
                    // a rebind. The library text setter leaves the view untouched when the text is
                    // equal, so this does not loop back.
                    dataBatchNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener remarkandroidTextAttrChanged = new InverseBindingListener() {
        // Works like the batch-number listener, but for the remark field: user text goes into
        // data.remark and sets flag 0x2 on the next change notification.
        @Override
        public void onChange() {
            // Inverse of data.remark.get()
            //         is data.remark.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(remark);
            // localize variables for thread safety
            // data.remark != null
            boolean dataRemarkJavaLangObjectNull = false;
            // data
            eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;
            // data.remark
            androidx.databinding.ObservableField<java.lang.String> dataRemark = null;
            // data != null
            boolean dataJavaLangObjectNull = false;


            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataRemark = data.getRemark();

                dataRemarkJavaLangObjectNull = (dataRemark) != (null);
                if (dataRemarkJavaLangObjectNull) {




                    dataRemark.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Dirty flag
    private   long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the inflated tree and fills an array of 17 slots, then
     * the private constructor casts each slot to its view or child binding.
     */
    public FragmentDrugAdministrationBindingW500dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentDrugAdministrationBindingW500dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 9 is the number of observable slots, ids 0 to 8, which onFieldChange handles.
        // The slot indices here must match the ones given to sIncludes and sViewsWithIds.
        super(bindingComponent, root, 9
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (eu.renrinex.android.databinding.PartialSelectDrugBinding) bindings[14]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (eu.renrinex.android.widget.DateView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Views were found through their layout tags, and those tags are cleared once they have
        // served that purpose.
        this.batchNumber.setTag(null);
        // Links the included binding to this one, so that it binds as part of this binding's pass
        // rather than on its own.
        setContainedBinding(this.batchNumberInputTypeSwitch);
        this.decreaseQuantity.setTag(null);
        setContainedBinding(this.drug);
        this.drugQuantity.setTag(null);
        this.expiresOn.setTag(null);
        this.increaseQuantity.setTag(null);
        this.mRootLayout = (android.widget.TableLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mDrugRow = (android.widget.TableRow) bindings[1];
        this.mDrugRow.setTag(null);
        this.mRemarkRow = (android.widget.TableRow) bindings[11];
        this.mRemarkRow.setTag(null);
        this.mBarcodeRow = (android.widget.TableRow) bindings[6];
        this.mBarcodeRow.setTag(null);
        this.mBatchNumberContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[9];
        this.mBatchNumberContainer.setTag(null);
        this.remark.setTag(null);
        this.saveButton.setTag(null);
        this.scanBarcode.setTag(null);
        this.scannedBarcode.setTag(null);
        // Stores this binding on the root view so that it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mQuantityCallback = new eu.renrinex.android.generated.callback.AfterTextChanged(this, 1);
        // Must come last, after every view and mQuantityCallback is assigned, because the rebind
        // it schedules uses all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: replaces any pending bits with 0x2000 alone. Every
                // mask tested in executeBindings includes 0x2000, so the next pass rebinds
                // everything.
                mDirtyFlags = 0x2000L;
        }
        // The included bindings are invalidated too, so that a full rebind reaches their views as
        // well.
        drug.invalidateAll();
        batchNumberInputTypeSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or either included binding still has unapplied changes; the lock
        // guards mDirtyFlags against setters on other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (drug.hasPendingBindings()) {
            return true;
        }
        if (batchNumberInputTypeSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setHideRemark(boolean HideRemark) {
        // Each setter follows the same pattern: store the value, set its own flag bit under the
        // lock, notify property observers, then schedule a rebind. Here the bit is 0x200, which
        // later shows or hides the remark row.
        this.mHideRemark = HideRemark;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable eu.renrinex.android.performable_action.data.DrugAdministrationData Data) {
        // Stops observing the old data object and observes the new one in slot 0. Its nested
        // fields (slots 1 to 7) are moved over in executeBindings, because bit 0x1 is part of each
        // of their masks.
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
        drug.setLifecycleOwner(lifecycleOwner);
        batchNumberInputTypeSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Turns an observable slot id into a flag bit, for example slot 2 (expiresOn) into 0x4,
        // following the flag mapping at the end of the class. An unknown slot returns false, so no
        // rebind is requested.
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
        // fieldId 0 is the whole-object change id (BR._all), which ObservableField and LiveData
        // changes use. A change notified for one specific property of the data object is ignored
        // here and does not set the bit.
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
    /**
     * A LiveData value change arrives the same way with fieldId 0 and sets bit 0x10, so the
     * scanned barcode text is refreshed.
     */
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
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final boolean hideRemark = mHideRemark;
        androidx.databinding.ObservableField<java.util.Date> dataExpiresOn = null;
        java.util.Date dataExpiresOnGet = null;
        java.lang.String dataBarcodeGet = null;
        java.lang.String dataRemarkGet = null;
        androidx.lifecycle.LiveData<java.lang.String> dataFormattedBarcode = null;
        eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;
        boolean hideSaveButton = mHideSaveButton;
        boolean drugUnmodifiable = mDrugUnmodifiable;
        androidx.databinding.ObservableField<java.lang.Float> dataQuantity = null;
        eu.renrinex.android.handler.SelectDrugHandler selectDrugHandler = mSelectDrugHandler;
        java.lang.String dataFormattedBarcodeGet = null;
        java.lang.Float dataQuantityGetJavaLangObjectNull = null;
        boolean dataBarcodeGetJavaLangObjectNullBoolean0 = false;
        androidx.databinding.ObservableField<java.lang.String> dataBarcode = null;
        float dataQuantityGetJavaLangObjectNullFloat0 = 0f;
        java.lang.String dataBatchNumberGet = null;
        boolean dataQuantityGetJavaLangObjectNullFloat0JavaLangObjectNull = false;
        androidx.databinding.ObservableField<java.lang.String> dataBatchNumber = null;
        androidx.databinding.ObservableField<java.lang.String> dataRemark = null;

        // 0x2003 covers a full bind, a new data object, or a remark change. For example, after
        // setData only bit 0x1 is set, so this block and each later data block run again.
        if ((dirtyFlags & 0x2003L) != 0) {


                if (data != null) {
                    // read data.remark
                    dataRemark = data.getRemark();
                }
                // Called even when dataRemark is null, which drops the observer on any previous
                // remark field so that stale fields no longer trigger rebinds.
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
                // LiveData is only observed while a lifecycle owner is set through
                // setLifecycleOwner; without one, changes to the formatted barcode do not trigger
                // a rebind.
                updateLiveDataRegistration(4, dataFormattedBarcode);


                if (dataFormattedBarcode != null) {
                    // read data.formattedBarcode.getValue()
                    dataFormattedBarcodeGet = dataFormattedBarcode.getValue();
                }
        }
        // Finds whether the barcode is null, which decides below whether the barcode row is
        // hidden. An empty string counts as not null, so the row stays visible.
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
                dataBarcodeGetJavaLangObjectNullBoolean0 = (dataBarcodeGet) == (null);
        }
        if ((dirtyFlags & 0x2041L) != 0) {


                if (data != null) {
                    // read data.quantity
                    dataQuantity = data.getQuantity();
                }
                updateRegistration(6, dataQuantity);


                if (dataQuantity != null) {
                    // read data.quantity.get()
                    dataQuantityGetJavaLangObjectNull = dataQuantity.get();
                }


                // read (data.quantity.get()) > (0)
                dataQuantityGetJavaLangObjectNullFloat0 = androidx.databinding.ViewDataBinding.safeUnbox(dataQuantityGetJavaLangObjectNull);
                // safeUnbox turns a null quantity into 0f, so the decrease button is disabled for
                // null, 0 or negative quantities. For example, 0.5 gives true and 0 gives false.
                dataQuantityGetJavaLangObjectNullFloat0JavaLangObjectNull = (dataQuantityGetJavaLangObjectNullFloat0) > (0);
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

        // Same mask as the read block above, so the batch-number text is pushed only when the data
        // object or its batch-number field changed.
        if ((dirtyFlags & 0x2081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.batchNumber, dataBatchNumberGet);
        }
        // One-time setup that runs only on a full bind: text watchers and icon drawables that
        // depend on no variable.
        if ((dirtyFlags & 0x2000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.batchNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, batchNumberandroidTextAttrChanged);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneBelowWidth(this.decreaseQuantity, 300);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.decreaseQuantity, nl.elvevex.android.shared.font.FontAwesome.Icon.minus, this.decreaseQuantity.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), this.drugQuantity.getTextColors());
            // Quantity has no inverse listener; typed text goes only through mQuantityCallback to
            // data.setQuantity as a string.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.drugQuantity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mQuantityCallback, (androidx.databinding.InverseBindingListener)null);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneBelowWidth(this.increaseQuantity, 300);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.increaseQuantity, nl.elvevex.android.shared.font.FontAwesome.Icon.plus, this.increaseQuantity.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), this.drugQuantity.getTextColors());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.remark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, remarkandroidTextAttrChanged);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.saveButton, nl.elvevex.android.shared.font.FontAwesome.Icon.check, 0.0f, null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.scanBarcode, nl.elvevex.android.shared.font.FontAwesome.Icon.qrcode, 0.0f, null);
        }
        // Enables the decrease button and writes the Float quantity through the app's own text
        // adapter, which receives null when no quantity is set.
        if ((dirtyFlags & 0x2041L) != 0) {

            this.decreaseQuantity.setEnabled(dataQuantityGetJavaLangObjectNullFloat0JavaLangObjectNull);
            eu.renrinex.android.binding.TextViewBindingAdapters.setText(this.drugQuantity, dataQuantityGetJavaLangObjectNull);
        }
        // The drug picker receives the same data object, so it observes and edits the same
        // instance.
        if ((dirtyFlags & 0x2001L) != 0) {

            this.drug.setData(data);
        }
        if ((dirtyFlags & 0x2400L) != 0) {

            this.drug.setDrugUnmodifiable(drugUnmodifiable);
        }
        if ((dirtyFlags & 0x2800L) != 0) {

            this.drug.setSelectDrugHandler(selectDrugHandler);
        }
        if ((dirtyFlags & 0x2005L) != 0) {

            this.expiresOn.setDate(dataExpiresOnGet);
        }
        // Driven only by the hideRemark setter, bit 0x200, and independent of the data object.
        if ((dirtyFlags & 0x2200L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mRemarkRow, hideRemark);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mBarcodeRow, dataBarcodeGetJavaLangObjectNullBoolean0);
        }
        if ((dirtyFlags & 0x2003L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remark, dataRemarkGet);
        }
        // 0x3000 is a full bind or bit 0x1000 from setHideSaveButton.
        if ((dirtyFlags & 0x3000L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.saveButton, hideSaveButton);
        }
        if ((dirtyFlags & 0x2011L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scannedBarcode, dataFormattedBarcodeGet);
        }
        // Runs after this binding's own views are set, so the included bindings see the values
        // passed to them earlier in this pass.
        executeBindingsOn(drug);
        executeBindingsOn(batchNumberInputTypeSwitch);
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // data
        eu.renrinex.android.performable_action.data.DrugAdministrationData data = mData;
        // data != null
        boolean dataJavaLangObjectNull = false;


        // sourceId is not checked; the only callback created passes id 1. Nothing happens when the
        // data object or the Editable is null.
        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull && callbackArg_0 != null) {




            // The raw text is passed as a string; turning it into a quantity is left to the data
            // object, and the displayed text is not reformatted here.
            data.setQuantity(callbackArg_0.toString());
        }
    }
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
        flag 13 (0x2000L): all (initial binding)
    flag mapping end*/
}
