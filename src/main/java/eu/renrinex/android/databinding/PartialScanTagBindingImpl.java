/*
 * Binds a scan-tag view model and handler to a reader panel. It observes ten LiveData values of
 * the model and keeps one dirty bit per source in mDirtyFlags, so executeBindings rewrites only
 * the views whose inputs changed. Setters and LiveData change callbacks only set bits and request
 * a rebind. executeBindings takes and clears the bits under the lock, reads the values, works out
 * texts, icons, sizes and flags, and writes them into the views. isConnected is read only when a
 * handler is set and isPaused only when isEnabled is true, and clicks and the group reading switch
 * return through numbered callback listeners to the model or handler.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.binding.BatteryStatusBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.RippleBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.generated.callback.OnCheckedChangeListener;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.widget.RippleView;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.font.Roboto;

/**
 * Implements both callback listener interfaces so each wired view calls back into this one object;
 * the source id given to each listener picks the action in the _internalCallback methods.
 */
public class PartialScanTagBindingImpl extends PartialScanTagBinding implements OnCheckedChangeListener.Listener, OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No layouts are included; the id map gives slots 12 to 14 to views that have an id but no
        // bound expression, so mapBindings still returns them for the base class fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rfidReaderViews, 12);
        sViewsWithIds.put(R.id.marginView, 13);
        sViewsWithIds.put(R.id.actions, 14);
    }
    // views
    private final MaterialButton manualSearchButton;
    /**
     * Held only here because the base class constructor receives just the other views; each gets
     * its click or check listener during the first full bind.
     */
    private final MaterialButton barcodeButton;
    private final MaterialButton settingsButton;
    private final SwitchCompat groupReadingSwitch;
    // listeners
    private final CompoundButton.OnCheckedChangeListener mGroupReadingListener;
    private final View.OnClickListener mBarcodeListener;
    private final View.OnClickListener mManualSearchListener;
    private final View.OnClickListener mTapActionListener;
    private final View.OnClickListener mSettingsListener;

    public PartialScanTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and fills a 15-slot array, indexes 0 to 14, from the
        // view tags and sViewsWithIds; the private constructor then casts each slot to its view
        // type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PartialScanTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 10 is the number of LiveData observer slots, matching localFieldId 0 to 9 in
        // onFieldChange and the updateLiveDataRegistration calls in executeBindings.
        super(bindingComponent, root, 10
            , (LinearLayout) bindings[14]
            , (TextView) bindings[7]
            , (View) bindings[13]
            , (View) bindings[6]
            , (ImageView) bindings[1]
            , (RippleView) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (Barrier) bindings[12]
            , (LinearLayout) bindings[2]
            );
        // Clears the tags mapBindings read to locate each bound view; setRootTag then tags the
        // root with this binding so it can be looked up from the root view.
        this.batteryWarning.setTag(null);
        this.manualSearchButton = (MaterialButton) bindings[10];
        this.manualSearchButton.setTag(null);
        this.barcodeButton = (MaterialButton) bindings[11];
        this.barcodeButton.setTag(null);
        this.settingsButton = (MaterialButton) bindings[8];
        this.settingsButton.setTag(null);
        this.groupReadingSwitch = (SwitchCompat) bindings[9];
        this.groupReadingSwitch.setTag(null);
        this.readerActionTapView.setTag(null);
        this.rfidReaderIcon.setTag(null);
        this.rfidReaderRipple.setTag(null);
        this.rfidReaderStatus.setTag(null);
        this.rfidReaderToggleDescription.setTag(null);
        this.rfidReaderToggleIcon.setTag(null);
        this.statusViews.setTag(null);
        setRootTag(root);
        // listeners
        mGroupReadingListener = new OnCheckedChangeListener(this, 3);
        mBarcodeListener = new OnClickListener(this, 5);
        mManualSearchListener = new OnClickListener(this, 4);
        mTapActionListener = new OnClickListener(this, 1);
        mSettingsListener = new OnClickListener(this, 2);
        // Schedules the first full bind, so the views get their listeners, icons and values
        // without any setter being called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x1000 is enough for a full bind because every mask tested in
                // executeBindings contains that bit except 0x24000, whose bits are set during the
                // pass; it also replaces the all-ones start value.
                mDirtyFlags = 0x1000L;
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
    public void setScanTagModel(ScanTagViewModel ScanTagModel) {
        // A new model sets 0x400, which every value block in executeBindings tests, so all
        // LiveData are fetched again from the new model and re-registered in their slots.
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    @Override
    public void setHandler(ScanTagHandler Handler) {
        // Bit 0x800 reaches only the settings-button block, which re-evaluates handlerIsNull and
        // hideSettings; the click callbacks read mHandler themselves at click time.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 isEnabled, 1 status, 2
        // allowManualEntry, 3 isGroupReadingEnabled, 4 isConnected, 5 iconSize, 6
        // allowBarcodeScanning, 7 allowGroupReading, 8 batteryStatus, 9 isPaused. Each handler
        // sets bit 1 << slot; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeScanTagModelIsEnabled((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeScanTagModelStatus((LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeScanTagModelAllowManualEntry((LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeScanTagModelIsGroupReadingEnabled((LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeScanTagModelIsConnected((LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeScanTagModelIconSize((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeScanTagModelAllowBarcodeScanning((LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeScanTagModelAllowGroupReading((LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeScanTagModelBatteryStatus((LiveData<BatteryStatus>) object, fieldId);
            case 9 :
                return onChangeScanTagModelIsPaused((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanTagModelIsEnabled(LiveData<java.lang.Boolean> ScanTagModelIsEnabled, int fieldId) {
        // Only fieldId 0 is treated as a change of the whole value; any other id returns false and
        // leaves the flags untouched. The handlers below follow the same pattern with their own
        // bit.
        if (fieldId != 0) {
            return false;
        }
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        return true;
    }
    private boolean onChangeScanTagModelStatus(LiveData<java.lang.Integer> ScanTagModelStatus, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
        return true;
    }
    private boolean onChangeScanTagModelAllowManualEntry(LiveData<java.lang.Boolean> ScanTagModelAllowManualEntry, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
        return true;
    }
    private boolean onChangeScanTagModelIsGroupReadingEnabled(LiveData<java.lang.Boolean> ScanTagModelIsGroupReadingEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
        return true;
    }
    /**
     * Bit 0x10 is tested only in mask 0x1c10 with the handler and model bits, so a connection
     * change only affects the settings button.
     */
    private boolean onChangeScanTagModelIsConnected(LiveData<java.lang.Boolean> ScanTagModelIsConnected, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
        return true;
    }
    /**
     * iconSize is typed MutableLiveData while the other sources are LiveData, which is why its
     * cast in onFieldChange differs; bit 0x20 reruns the size block.
     */
    private boolean onChangeScanTagModelIconSize(MutableLiveData<java.lang.Integer> ScanTagModelIconSize, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
        return true;
    }
    private boolean onChangeScanTagModelAllowBarcodeScanning(LiveData<java.lang.Boolean> ScanTagModelAllowBarcodeScanning, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
        return true;
    }
    private boolean onChangeScanTagModelAllowGroupReading(LiveData<java.lang.Boolean> ScanTagModelAllowGroupReading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
        return true;
    }
    private boolean onChangeScanTagModelBatteryStatus(LiveData<BatteryStatus> ScanTagModelBatteryStatus, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
        return true;
    }
    /**
     * Bit 0x200 is part of mask 0x1601, so a pause change re-reads isEnabled first, and isPaused
     * is read again only when that value is true.
     */
    private boolean onChangeScanTagModelIsPaused(LiveData<java.lang.Boolean> ScanTagModelIsPaused, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step; a change arriving while the views are
        // being written sets fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The two variables are read once into locals so a setter running meanwhile cannot swap
        // them partway through the pass.
        ScanTagViewModel scanTagModel = mScanTagModel;
        ScanTagHandler handler = mHandler;
        boolean scanTagModelIsEnabledValue = false;
        int scanTagModelStatusValue = 0;
        java.lang.Boolean scanTagModelAllowManualEntryValue = null;
        boolean scanTagModelIsGroupReadingEnabledValue = false;
        boolean scanTagModelIconSizeValueIsNull = false;
        java.lang.Integer scanTagModelIconSizeValue = null;
        java.lang.Boolean scanTagModelAllowBarcodeScanningValue = null;
        java.lang.Boolean scanTagModelAllowGroupReadingValue = null;
        BatteryStatus scanTagModelBatteryStatusValue = null;
        FontAwesome.Icon scanTagModelTapActionIcon = null;
        boolean scanTagModelIsTapActionEnabled = false;
        boolean scanTagModelStatusIsScanning = false;
        java.lang.CharSequence scanTagModelTapActionText = null;
        java.lang.CharSequence scanTagModelStatusText = null;
        boolean handlerIsNull = false;
        boolean scanTagModelIsConnectedValue = false;
        boolean scanTagModelIsNotPaused = false;
        float rfidReaderIconSize = 0.0f;
        int statusViewsMinimumHeight = 0;
        boolean keepScreenOn = false;
        boolean hideSettings = false;

        // Handles every source except isConnected and the handler (0x10, 0x800); those two go
        // through the 0x1c10 block below because reading isConnected depends on the handler.
        if ((dirtyFlags & 0x17efL) != 0) {
            if ((dirtyFlags & 0x1601L) != 0) {
                LiveData<java.lang.Boolean> scanTagModelIsEnabled = null;
                if (scanTagModel != null) {
                    // read scanTagModel.isEnabled
                    scanTagModelIsEnabled = scanTagModel.getIsEnabled();
                }
                // Registering the current LiveData keeps slot 0 observed; with no model null is
                // passed, which drops the observer in that slot.
                updateLiveDataRegistration(0, scanTagModelIsEnabled);
                // safeUnbox turns a null value, or a null LiveData, into false.
                scanTagModelIsEnabledValue = ViewDataBinding.safeUnbox(scanTagModelIsEnabled != null ? scanTagModelIsEnabled.getValue() : null);

                if ((dirtyFlags & 0x1601L) != 0) {
                    // A true value sets 0x4000, which later gates reading isPaused; when false,
                    // keepScreenOn ends up false without isPaused being read.
                    if (scanTagModelIsEnabledValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1402L) != 0) {
                LiveData<java.lang.Integer> scanTagModelStatus = null;
                if (scanTagModel != null) {
                    // read scanTagModel.status
                    scanTagModelStatus = scanTagModel.getStatus();
                }
                updateLiveDataRegistration(1, scanTagModelStatus);
                // A null status unboxes to 0, and that 0 still goes through the icon, tap-action
                // and text lookups below.
                scanTagModelStatusValue = ViewDataBinding.safeUnbox(scanTagModelStatus != null ? scanTagModelStatus.getValue() : null);

                scanTagModelTapActionIcon = ScanTagViewModel.getTapActionIcon(scanTagModelStatusValue);
                scanTagModelIsTapActionEnabled = ScanTagViewModel.isTapActionEnabled(scanTagModelStatusValue);
                // The ripple runs only for status 3; every other value, including an unboxed null,
                // switches it off in the status view block.
                scanTagModelStatusIsScanning = scanTagModelStatusValue == 3;
                // Without a model both texts stay null and are passed to the status TextViews as
                // null.
                if (scanTagModel != null) {
                    scanTagModelTapActionText = scanTagModel.getTapActionText(getRoot().getContext(), scanTagModelStatusValue);
                    scanTagModelStatusText = scanTagModel.getStatusText(getRoot().getContext(), scanTagModelStatusValue);
                }
            }
            if ((dirtyFlags & 0x1404L) != 0) {
                LiveData<java.lang.Boolean> scanTagModelAllowManualEntry = null;
                if (scanTagModel != null) {
                    // read scanTagModel.allowManualEntry
                    scanTagModelAllowManualEntry = scanTagModel.getAllowManualEntry();
                }
                updateLiveDataRegistration(2, scanTagModelAllowManualEntry);

                // The Boolean stays boxed, so a null reaches setToGoneUnless unchanged;
                // allowBarcodeScanning and allowGroupReading are handled the same way.
                if (scanTagModelAllowManualEntry != null) {
                    // read scanTagModel.allowManualEntry.getValue()
                    scanTagModelAllowManualEntryValue = scanTagModelAllowManualEntry.getValue();
                }
            }
            if ((dirtyFlags & 0x1408L) != 0) {
                LiveData<java.lang.Boolean> scanTagModelIsGroupReadingEnabled = null;
                if (scanTagModel != null) {
                    // read scanTagModel.isGroupReadingEnabled
                    scanTagModelIsGroupReadingEnabled = scanTagModel.getIsGroupReadingEnabled();
                }
                updateLiveDataRegistration(3, scanTagModelIsGroupReadingEnabled);
                scanTagModelIsGroupReadingEnabledValue = ViewDataBinding.safeUnbox(scanTagModelIsGroupReadingEnabled != null ? scanTagModelIsGroupReadingEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x1420L) != 0) {
                LiveData<java.lang.Integer> scanTagModelIconSize = null;
                if (scanTagModel != null) {
                    // read scanTagModel.iconSize
                    scanTagModelIconSize = scanTagModel.getIconSize();
                }
                updateLiveDataRegistration(5, scanTagModelIconSize);

                if (scanTagModelIconSize != null) {
                    // read scanTagModel.iconSize.getValue()
                    scanTagModelIconSizeValue = scanTagModelIconSize.getValue();
                }

                // read (scanTagModel.iconSize.getValue()) == (null)
                scanTagModelIconSizeValueIsNull = scanTagModelIconSizeValue == null;

                if ((dirtyFlags & 0x1420L) != 0) {
                    if (scanTagModelIconSizeValueIsNull) {
                            dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x80000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1440L) != 0) {
                LiveData<java.lang.Boolean> scanTagModelAllowBarcodeScanning = null;
                if (scanTagModel != null) {
                    // read scanTagModel.allowBarcodeScanning
                    scanTagModelAllowBarcodeScanning = scanTagModel.getAllowBarcodeScanning();
                }
                updateLiveDataRegistration(6, scanTagModelAllowBarcodeScanning);

                if (scanTagModelAllowBarcodeScanning != null) {
                    // read scanTagModel.allowBarcodeScanning.getValue()
                    scanTagModelAllowBarcodeScanningValue = scanTagModelAllowBarcodeScanning.getValue();
                }
            }
            if ((dirtyFlags & 0x1480L) != 0) {
                LiveData<java.lang.Boolean> scanTagModelAllowGroupReading = null;
                if (scanTagModel != null) {
                    // read scanTagModel.allowGroupReading
                    scanTagModelAllowGroupReading = scanTagModel.getAllowGroupReading();
                }
                updateLiveDataRegistration(7, scanTagModelAllowGroupReading);

                if (scanTagModelAllowGroupReading != null) {
                    // read scanTagModel.allowGroupReading.getValue()
                    scanTagModelAllowGroupReadingValue = scanTagModelAllowGroupReading.getValue();
                }
            }
            if ((dirtyFlags & 0x1500L) != 0) {
                LiveData<BatteryStatus> scanTagModelBatteryStatus = null;
                if (scanTagModel != null) {
                    // read scanTagModel.batteryStatus
                    scanTagModelBatteryStatus = scanTagModel.getBatteryStatus();
                }
                updateLiveDataRegistration(8, scanTagModelBatteryStatus);

                // A missing battery value is passed on to showLowBatteryWarning as null.
                if (scanTagModelBatteryStatus != null) {
                    // read scanTagModel.batteryStatus.getValue()
                    scanTagModelBatteryStatusValue = scanTagModelBatteryStatus.getValue();
                }
            }
        }
        // Example: with no handler 0x40000 is set, isConnected is never read and the button is
        // hidden; with a handler 0x20000 is set and isConnected is read in the next block.
        if ((dirtyFlags & 0x1c10L) != 0) {
                // read handler == null
                handlerIsNull = handler == null;
            if ((dirtyFlags & 0x1c10L) != 0) {
                if (handlerIsNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        // Lazy reads: 0x20000 (handler present) reads isConnected and 0x4000 (isEnabled true)
        // reads isPaused; a source skipped here is not re-registered in this pass, so its earlier
        // registration stays as it was.
        if ((dirtyFlags & 0x24000L) != 0) {
                if ((dirtyFlags & 0x20000L) != 0) {
                    LiveData<java.lang.Boolean> scanTagModelIsConnected = null;
                    if (scanTagModel != null) {
                        // read scanTagModel.isConnected
                        scanTagModelIsConnected = scanTagModel.getIsConnected();
                    }
                    updateLiveDataRegistration(4, scanTagModelIsConnected);
                    // A null value unboxes to false, which leaves hideSettings false while a
                    // handler is set.
                    scanTagModelIsConnectedValue = ViewDataBinding.safeUnbox(scanTagModelIsConnected != null ? scanTagModelIsConnected.getValue() : null);
                }
                if ((dirtyFlags & 0x4000L) != 0) {
                    LiveData<java.lang.Boolean> scanTagModelIsPaused = null;
                    if (scanTagModel != null) {
                        // read scanTagModel.isPaused
                        scanTagModelIsPaused = scanTagModel.getIsPaused();
                    }
                    // Slot 9 is registered only here, so isPaused is first observed once isEnabled
                    // has read as true.
                    updateLiveDataRegistration(9, scanTagModelIsPaused);
                    // read !(safeUnbox(scanTagModel.isPaused.getValue()))
                    scanTagModelIsNotPaused = !ViewDataBinding.safeUnbox(scanTagModelIsPaused != null ? scanTagModelIsPaused.getValue() : null);
                }
        }
        if ((dirtyFlags & 0x1420L) != 0) {
                // without an explicit icon size the large reader icon size is used
                rfidReaderIconSize = scanTagModelIconSizeValueIsNull ? rfidReaderIcon.getResources().getDimension(R.dimen.icon_size_rfidReader_lg) : scanTagModelIconSizeValue.intValue();
                // Example: an iconSize of 120 gives an icon size of 120.0f and a minimum height of
                // 120; with no size the dimension in pixels is used, truncated to int for the
                // height.
                statusViewsMinimumHeight = (int) (scanTagModelIconSizeValueIsNull ? statusViews.getResources().getDimension(R.dimen.icon_size_rfidReader_lg) : scanTagModelIconSizeValue.intValue());
        }
        // Example: enabled with isPaused null unboxes to not paused, so keepScreenOn is true;
        // disabled gives false whatever isPaused holds.
        if ((dirtyFlags & 0x1601L) != 0) {
            // keep the screen on while the reader is enabled and not paused
            keepScreenOn = scanTagModelIsEnabledValue ? scanTagModelIsNotPaused : false;
        }
        // Example: handler set and isConnected true gives true; handler set and isConnected false
        // or null gives false.
        if ((dirtyFlags & 0x1c10L) != 0) {
            // hide the settings button without a handler or while connected
            hideSettings = handlerIsNull ? true : scanTagModelIsConnectedValue;
        }
        if ((dirtyFlags & 0x1500L) != 0) {
            BatteryStatusBindingAdapter.showLowBatteryWarning(this.batteryWarning, scanTagModelBatteryStatusValue);
        }
        // Runs only on a full invalidation: listeners, fixed icons, colors and the typeface depend
        // on no variable, so later partial rebinds skip them.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.manualSearchButton.setOnClickListener(mManualSearchListener);
            IconDrawableBindingAdapters.setLeftIcon(this.manualSearchButton, FontAwesome.Icon.search,
                    manualSearchButton.getResources().getDimension(R.dimen.icon_size_sm),
                    AppCompatResources.getColorStateList(manualSearchButton.getContext(), R.color.primary));
            this.barcodeButton.setOnClickListener(mBarcodeListener);
            IconDrawableBindingAdapters.setStartIcon(this.barcodeButton, FontAwesome.Icon.barcode,
                    barcodeButton.getResources().getDimension(R.dimen.icon_size_sm),
                    AppCompatResources.getColorStateList(barcodeButton.getContext(), R.color.primary));
            this.settingsButton.setOnClickListener(mSettingsListener);
            // A null inverse listener means the switch has no two-way binding; user changes reach
            // the model only through mGroupReadingListener and setGroupReadingEnabled.
            CompoundButtonBindingAdapter.setListeners(this.groupReadingSwitch, mGroupReadingListener, (androidx.databinding.InverseBindingListener)null);
            this.rfidReaderStatus.setTypeface(Roboto.thin());
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.manualSearchButton, scanTagModelAllowManualEntryValue);
        }
        if ((dirtyFlags & 0x1440L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.barcodeButton, scanTagModelAllowBarcodeScanningValue);
        }
        if ((dirtyFlags & 0x1c10L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.settingsButton, hideSettings);
        }
        if ((dirtyFlags & 0x1408L) != 0) {
            // The switch state and the ripple's group mode both follow isGroupReadingEnabled, with
            // null unboxed to false.
            CompoundButtonBindingAdapter.setChecked(this.groupReadingSwitch, scanTagModelIsGroupReadingEnabledValue);
            RippleBindingAdapters.setRippleGroupReadingEnabled(this.rfidReaderRipple, scanTagModelIsGroupReadingEnabledValue);
        }
        if ((dirtyFlags & 0x1480L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.groupReadingSwitch, scanTagModelAllowGroupReadingValue);
        }
        if ((dirtyFlags & 0x1402L) != 0) {
            // The tap view is focusable and clickable only while isTapActionEnabled holds for the
            // current status; otherwise setOnClick still installs the listener but marks the view
            // not clickable.
            this.readerActionTapView.setFocusable(scanTagModelIsTapActionEnabled);
            ViewBindingAdapter.setOnClick(this.readerActionTapView, mTapActionListener, scanTagModelIsTapActionEnabled);
            // Static helpers on the view model class map the status value to the reader icon,
            // taking the view directly rather than the model instance.
            ScanTagViewModel.setScanTagIcon(rfidReaderIcon, scanTagModelStatusValue);
            RippleBindingAdapters.setRippleEnabled(this.rfidReaderRipple, scanTagModelStatusIsScanning);
            TextViewBindingAdapter.setText(this.rfidReaderStatus, scanTagModelStatusText);
            TextViewBindingAdapter.setText(this.rfidReaderToggleDescription, scanTagModelTapActionText);
            // A null tint is passed here, unlike the manual search and barcode icons, which use
            // the primary color list.
            IconDrawableBindingAdapters.setIcon(this.rfidReaderToggleIcon, scanTagModelTapActionIcon,
                    rfidReaderToggleIcon.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        if ((dirtyFlags & 0x1420L) != 0) {
            ScanTagViewModel.setScanTagIconSize(rfidReaderIcon, rfidReaderIconSize);
            // Icon and minimum height are written together from the same iconSize value so the
            // status row is at least as tall as the icon.
            this.statusViews.setMinimumHeight(statusViewsMinimumHeight);
        }
        if ((dirtyFlags & 0x1601L) != 0) {
            // keepScreenOn is set on the ripple view, so it applies only while that view is
            // attached and visible.
            this.rfidReaderRipple.setKeepScreenOn(keepScreenOn);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // scanTagModel
        ScanTagViewModel scanTagModel = mScanTagModel;
        // scanTagModel != null
        boolean scanTagModelJavaLangObjectNull = false;

        // The model is read once into a local; with no model the toggle reaches nothing.
        scanTagModelJavaLangObjectNull = (scanTagModel) != (null);
        if (scanTagModelJavaLangObjectNull) {
            scanTagModel.setGroupReadingEnabled(callbackArg_1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId picks the action: 1 tap view goes to the model, 2, 4 and 5 go to the handler;
        // each case reads its target into a local and does nothing when it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // scanTagModel
                ScanTagViewModel scanTagModel = mScanTagModel;
                // scanTagModel != null
                boolean scanTagModelJavaLangObjectNull = false;

                scanTagModelJavaLangObjectNull = (scanTagModel) != (null);
                if (scanTagModelJavaLangObjectNull) {
                    // The root view's context is passed, the same context used to build the status
                    // and tap texts.
                    scanTagModel.onTapAction(getRoot().getContext());
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler
                ScanTagHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.startManualTagSearch();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // handler
                ScanTagHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.startBarcodeScanner();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                ScanTagHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.startSettingsActivity();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
