/*
 * Binds a small scan panel layout to a ScanTagViewModel, a ScanTagHandler, a PigInfoViewModel and
 * an included pig-info layout. Setters and LiveData callbacks only set bits in mDirtyFlags under a
 * lock and request a rebind. executeBindings then takes and clears those bits and reads only the
 * values whose bits are set. It adds branch bits to its copy and pushes results into views through
 * binding adapters. Clicks on five views reach _internalCallbackOnClick with a source id from 1 to
 * 5. The included binding shares the lifecycle owner, the pending state and each execution pass.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.elvevex.android.shared.font.FontAwesome;

/**
 * Implements the click Listener so each OnClickListener built in the constructor can call back
 * into _internalCallbackOnClick with its own id.
 */
public class PartialScanPigSmallBindingImpl extends PartialScanPigSmallBinding implements eu.renrinex.android.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: its parent is the view at index 2 of the 16-entry
     * bindings array, and its binding object is stored at index 13.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps two view ids to array slots 14 and 15, so the constructor can pass those views to the
     * superclass even though no binding expression touches them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 16 must match the count given to mapBindings and cover every index the
        // constructor reads, 0 through 15.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(2, 
            new String[] {"pig_info_horizontal"},
            new int[] {13},
            new int[] {eu.renrinex.android.demo.R.layout.pig_info_horizontal});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.statusViews, 14);
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.rfidReaderViews, 15);
    }
    // views
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView10;
    /**
     * Manual search button. Its click, source 4, calls startManualTagSearch, and it is shown only
     * while no pig is loaded and manual entry is allowed.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView11;
    /**
     * Barcode button. Its click, source 5, calls startBarcodeScanner, and it is shown only while
     * no pig is loaded and barcode scanning is allowed.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView12;
    /**
     * Binding of the included pig-info layout. It receives the PigInfoViewModel, and its root is
     * hidden while no pig is loaded.
     */
    @NonNull
    private final eu.renrinex.android.databinding.PigInfoHorizontalBinding mboundView2;
    /**
     * Container shown only while no pig is loaded, the opposite of the pig-info root and of
     * mboundView10, the button whose source 3 click clears the pig.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback59;
    /**
     * The id given to each listener, not the number in its field name, picks the branch in
     * _internalCallbackOnClick: 57 uses 1, 58 uses 2, 59 uses 3, 60 uses 4 and 61 uses 5.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback57;
    @NonNull
    private final android.view.View.OnClickListener mCallback60;
    @NonNull
    private final android.view.View.OnClickListener mCallback58;
    @NonNull
    private final android.view.View.OnClickListener mCallback61;

    /**
     * mapBindings walks the root view and fills a 16-entry array using sIncludes and
     * sViewsWithIds, then the private constructor takes views from that array by position.
     */
    public PartialScanPigSmallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed up is the number of LiveData slots this binding observes, matching localFieldId
     * 0 to 8 in onFieldChange. Slots are cast by position, so each index must match the layout
     * mapping.
     */
    private PartialScanPigSmallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (eu.renrinex.android.widget.RippleView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            );
        // Tags only served to locate views during mapBindings, so each one is cleared once the
        // view is held in a field.
        this.batteryWarning.setTag(null);
        this.instructionOrPigInfo.setTag(null);
        this.mboundView10 = (com.google.android.material.button.MaterialButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.google.android.material.button.MaterialButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.google.android.material.button.MaterialButton) bindings[12];
        this.mboundView12.setTag(null);
        // Slot 13 holds the included binding rather than a view, as declared in sIncludes.
        // Registering it as contained lets the superclass treat it as a child.
        this.mboundView2 = (eu.renrinex.android.databinding.PigInfoHorizontalBinding) bindings[13];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.openReaderSettings.setTag(null);
        this.readerActionTapView.setTag(null);
        this.rfidReaderIcon.setTag(null);
        this.rfidReaderRipple.setTag(null);
        this.rfidReaderStatus.setTag(null);
        this.rfidReaderToggleDescription.setTag(null);
        this.rfidReaderToggleIcon.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback59 = new eu.renrinex.android.generated.callback.OnClickListener(this, 3);
        mCallback57 = new eu.renrinex.android.generated.callback.OnClickListener(this, 1);
        mCallback60 = new eu.renrinex.android.generated.callback.OnClickListener(this, 4);
        mCallback58 = new eu.renrinex.android.generated.callback.OnClickListener(this, 2);
        mCallback61 = new eu.renrinex.android.generated.callback.OnClickListener(this, 5);
        // Runs last, once every field including mboundView2 exists. It replaces the all-ones
        // initial mDirtyFlags with just the full-invalidate bit and schedules the first bind.
        invalidateAll();
    }

    /**
     * 0x1000 (4096) is the full-invalidate bit. Every mask tested in executeBindings includes it,
     * so the next pass recomputes every view. The included binding keeps its own flags, so it is
     * invalidated separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4096L;
        }
        mboundView2.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if its own flags are nonzero or the included binding has any, so a
     * caller waiting for a settled layout also waits for the child.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each setter stores the object, marks its variable bit (0x200 scan model, 0x400 handler,
     * 0x800 pig model), notifies with the property id and requests a rebind. Views change only
     * when executeBindings runs. Null is accepted, and the values that depend on it fall back to
     * their defaults.
     */
    @Override
    public void setScanTagViewModel(@Nullable eu.renrinex.android.viewmodel.ScanTagViewModel ScanTagViewModel) {
        this.mScanTagViewModel = ScanTagViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }
    /**
     * The handler affects only the reader-settings button visibility and three click targets. A
     * null handler hides that button and makes those clicks do nothing.
     */
    @Override
    public void setHandler(@Nullable eu.renrinex.android.handler.ScanTagHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    /**
     * Bit 0x800 also hands this model to the included binding in the next pass.
     */
    @Override
    public void setPigInfoViewModel(@Nullable eu.renrinex.android.viewmodel.PigInfoViewModel PigInfoViewModel) {
        this.mPigInfoViewModel = PigInfoViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    /**
     * Forwards the owner so the included layout observes its LiveData with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings. Slots 0 to
     * 8 map to bits 0x1 to 0x100 in the same order. Returning true marks the binding for a rebind,
     * and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeScanTagViewModelStatus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeScanTagViewModelAllowBarcodeScanning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeScanTagViewModelIsGroupReadingEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeScanTagViewModelBatteryStatus((androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus>) object, fieldId);
            case 4 :
                return onChangeScanTagViewModelAllowManualEntry((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeScanTagViewModelIsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangePigInfoViewModelPig((androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig>) object, fieldId);
            case 7 :
                return onChangeScanTagViewModelIsConnected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeScanTagViewModelIsPaused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change reported for LiveData, marks the bit; any other id is
     * ignored. Each handler below follows the same pattern with its own bit.
     */
    private boolean onChangeScanTagViewModelStatus(androidx.lifecycle.LiveData<java.lang.Integer> ScanTagViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagViewModelAllowBarcodeScanning(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagViewModelAllowBarcodeScanning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagViewModelIsGroupReadingEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagViewModelIsGroupReadingEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagViewModelBatteryStatus(androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus> ScanTagViewModelBatteryStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagViewModelAllowManualEntry(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagViewModelAllowManualEntry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagViewModelIsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagViewModelIsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * The pig bit 0x40 appears in every pig-related mask in executeBindings, because most
     * visibility choices depend on whether a pig is present.
     */
    private boolean onChangePigInfoViewModelPig(androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> PigInfoViewModelPig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagViewModelIsConnected(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagViewModelIsConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagViewModelIsPaused(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagViewModelIsPaused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and reset under the lock, so a change arriving during this pass sets fresh
     * bits and schedules another pass instead of being lost. The local copy then gains branch bits
     * above 0x1000 that record which side of a condition applies. Later blocks use them to read
     * only the LiveData they need.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when an object or value is absent: null text, icon and battery value,
        // false booleans, status 0 and alpha 0.
        androidx.lifecycle.LiveData<java.lang.Integer> scanTagViewModelStatus = null;
        java.lang.Integer scanTagViewModelStatusGetValue = null;
        int scanTagViewModelStatusSafeUnbox = 0;
        java.lang.CharSequence scanTagViewModelStatusText = null;
        java.lang.CharSequence scanTagViewModelTapActionText = null;
        FontAwesome.Icon scanTagViewModelTapActionIcon = null;
        boolean scanTagViewModelTapActionEnabled = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> scanTagViewModelIsGroupReadingEnabled = null;
        boolean scanTagViewModelIsGroupReadingEnabledSafeUnbox = false;
        androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus> scanTagViewModelBatteryStatus = null;
        eu.renrinex.android.peripheral.BatteryStatus scanTagViewModelBatteryStatusGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> scanTagViewModelIsEnabled = null;
        boolean scanTagViewModelIsEnabledSafeUnbox = false;
        boolean handlerIsNull = false;
        androidx.lifecycle.LiveData<eu.renrinex.android.entity.Pig> pigInfoViewModelPig = null;
        eu.renrinex.android.entity.Pig pigInfoViewModelPigGetValue = null;
        boolean pigInfoViewModelPigIsNotPresent = false;
        float pigInfoViewModelPigIsNotPresentAlpha = 0;
        boolean scanTagViewModelStatusEqualsThree = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> scanTagViewModelAllowBarcodeScanning = null;
        boolean scanTagViewModelAllowBarcodeScanningSafeUnbox = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> scanTagViewModelAllowManualEntry = null;
        boolean scanTagViewModelAllowManualEntrySafeUnbox = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> scanTagViewModelIsConnected = null;
        boolean scanTagViewModelIsConnectedSafeUnbox = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> scanTagViewModelIsPaused = null;
        boolean scanTagViewModelIsNotPaused = false;
        // Fields are read once into locals so a setter on another thread cannot swap them in the
        // middle of this pass.
        eu.renrinex.android.handler.ScanTagHandler handler = mHandler;
        eu.renrinex.android.viewmodel.ScanTagViewModel scanTagViewModel = mScanTagViewModel;
        eu.renrinex.android.viewmodel.PigInfoViewModel pigInfoViewModel = mPigInfoViewModel;

        // 0x132d groups the bits that depend only on the scan model: its variable, status, group
        // reading, battery, enabled and paused, plus full invalidate.
        if ((dirtyFlags & 0x132dL) != 0) {

            // Status is read when its LiveData, the scan model or everything changed. A missing
            // model or value unboxes to 0, and that 0 is passed to the text, icon and tap-enabled
            // lookups.
            if ((dirtyFlags & 0x1201L) != 0) {

                    if (scanTagViewModel != null) {
                        // read scanTagViewModel.status
                        scanTagViewModelStatus = scanTagViewModel.getStatus();
                    }
                // Observes the current status LiveData in slot 0 and replaces any earlier
                // registration there; null leaves slot 0 with nothing observed.
                updateLiveDataRegistration(0, scanTagViewModelStatus);

                if (scanTagViewModelStatus != null) {
                    // read scanTagViewModel.status.getValue()
                    scanTagViewModelStatusGetValue = scanTagViewModelStatus.getValue();
                }

                // read safeUnbox(scanTagViewModel.status.getValue())
                scanTagViewModelStatusSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(scanTagViewModelStatusGetValue);

                    if (scanTagViewModel != null) {
                        // read scanTagViewModel.getStatusText(context, safeUnbox(scanTagViewModel.status.getValue()))
                        scanTagViewModelStatusText = scanTagViewModel.getStatusText(getRoot().getContext(), scanTagViewModelStatusSafeUnbox);
                        // read scanTagViewModel.getTapActionText(context, safeUnbox(scanTagViewModel.status.getValue()))
                        scanTagViewModelTapActionText = scanTagViewModel.getTapActionText(getRoot().getContext(), scanTagViewModelStatusSafeUnbox);
                    }

                    // read ScanTagViewModel.getTapActionIcon(safeUnbox(scanTagViewModel.status.getValue()))
                    scanTagViewModelTapActionIcon = eu.renrinex.android.viewmodel.ScanTagViewModel.getTapActionIcon(scanTagViewModelStatusSafeUnbox);
                    // read ScanTagViewModel.isTapActionEnabled(safeUnbox(scanTagViewModel.status.getValue()))
                    scanTagViewModelTapActionEnabled = eu.renrinex.android.viewmodel.ScanTagViewModel.isTapActionEnabled(scanTagViewModelStatusSafeUnbox);
            }

            if ((dirtyFlags & 0x1204L) != 0) {

                    if (scanTagViewModel != null) {
                        // read scanTagViewModel.isGroupReadingEnabled
                        scanTagViewModelIsGroupReadingEnabled = scanTagViewModel.getIsGroupReadingEnabled();
                    }
                updateLiveDataRegistration(2, scanTagViewModelIsGroupReadingEnabled);

                // read safeUnbox(scanTagViewModel.isGroupReadingEnabled.getValue())
                scanTagViewModelIsGroupReadingEnabledSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(scanTagViewModelIsGroupReadingEnabled != null ? scanTagViewModelIsGroupReadingEnabled.getValue() : null);
            }

            // A missing model or value leaves the battery status null, and that null is passed to
            // the battery adapter unchanged.
            if ((dirtyFlags & 0x1208L) != 0) {

                    if (scanTagViewModel != null) {
                        // read scanTagViewModel.batteryStatus
                        scanTagViewModelBatteryStatus = scanTagViewModel.getBatteryStatus();
                    }
                updateLiveDataRegistration(3, scanTagViewModelBatteryStatus);

                if (scanTagViewModelBatteryStatus != null) {
                    // read scanTagViewModel.batteryStatus.getValue()
                    scanTagViewModelBatteryStatusGetValue = scanTagViewModelBatteryStatus.getValue();
                }
            }

            // isEnabled picks a branch bit. True sets 0x40000, so isPaused is read below. False
            // sets 0x20000, isPaused is not read, and keepScreenOn stays false.
            if ((dirtyFlags & 0x1320L) != 0) {

                    if (scanTagViewModel != null) {
                        // read scanTagViewModel.isEnabled
                        scanTagViewModelIsEnabled = scanTagViewModel.getIsEnabled();
                    }
                updateLiveDataRegistration(5, scanTagViewModelIsEnabled);

                // read safeUnbox(scanTagViewModel.isEnabled.getValue())
                scanTagViewModelIsEnabledSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(scanTagViewModelIsEnabled != null ? scanTagViewModelIsEnabled.getValue() : null);
                if (scanTagViewModelIsEnabledSafeUnbox) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }

        // 0x1680 covers the handler, the scan model and isConnected. A null handler sets 0x400000
        // and skips isConnected. A non-null handler sets 0x200000, so isConnected is read below.
        if ((dirtyFlags & 0x1680L) != 0) {

            // read handler == null
            handlerIsNull = handler == null;
            if (handlerIsNull) {
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x200000L;
            }
        }

        // 0x1a53 is the union of every input to a pig-dependent result, so the pig is read
        // whenever any of them changed. Each of the four masks that follow sets one branch bit for
        // pig absent or present. Only the absent side leads to reading the matching scan model
        // value.
        if ((dirtyFlags & 0x1a53L) != 0) {

                if (pigInfoViewModel != null) {
                    // read pigInfoViewModel.pig
                    pigInfoViewModelPig = pigInfoViewModel.getPig();
                }
            updateLiveDataRegistration(6, pigInfoViewModelPig);

                if (pigInfoViewModelPig != null) {
                    // read pigInfoViewModel.pig.getValue()
                    pigInfoViewModelPigGetValue = pigInfoViewModelPig.getValue();
                }

                // read (pigInfoViewModel.pig.getValue()) == (null)
                pigInfoViewModelPigIsNotPresent = ((pigInfoViewModelPigGetValue) == (null));
                if ((dirtyFlags & 0x1840L) != 0) {
                    dirtyFlags |= pigInfoViewModelPigIsNotPresent ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x1a42L) != 0) {
                    dirtyFlags |= pigInfoViewModelPigIsNotPresent ? 0x10000L : 0x8000L;
                }
                // Example: if only the pig LiveData changed, dirtyFlags is 0x40. 0x132d misses it,
                // but 0x1a41 matches, so an absent pig sets 0x100000 and status is read in the
                // later block even though the status block above was skipped.
                if ((dirtyFlags & 0x1a41L) != 0) {
                    dirtyFlags |= pigInfoViewModelPigIsNotPresent ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x1a50L) != 0) {
                    dirtyFlags |= pigInfoViewModelPigIsNotPresent ? 0x1000000L : 0x800000L;
                }

                // The reader icon is fully opaque at 1.0 while no pig is loaded and dimmed to 0.2
                // while one is.
                if ((dirtyFlags & 0x1840L) != 0) {
                    // read pigInfoViewModel.pig.getValue() == null ? 1.0f : 0.2f
                    pigInfoViewModelPigIsNotPresentAlpha = ((pigInfoViewModelPigIsNotPresent) ? (1.0f) : (0.2f));
                }
        }
        // 0x1350000 is the union of the five branch bits whose side needs more reads. Only the
        // bits set earlier in this pass reach it, never a setter directly.
        if ((dirtyFlags & 0x1350000L) != 0) {

                // Status is read again because this path can run when the status block above was
                // skipped. Slot 0 is registered again with the same LiveData.
                if ((dirtyFlags & 0x100000L) != 0) {

                        if (scanTagViewModel != null) {
                            // read scanTagViewModel.status
                            scanTagViewModelStatus = scanTagViewModel.getStatus();
                        }
                    updateLiveDataRegistration(0, scanTagViewModelStatus);

                    if (scanTagViewModelStatus != null) {
                        // read scanTagViewModel.status.getValue()
                        scanTagViewModelStatusGetValue = scanTagViewModelStatus.getValue();
                    }

                    // read safeUnbox(scanTagViewModel.status.getValue())
                    scanTagViewModelStatusSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(scanTagViewModelStatusGetValue);
                    // read safeUnbox(scanTagViewModel.status.getValue()) == 3
                    scanTagViewModelStatusEqualsThree = ((scanTagViewModelStatusSafeUnbox) == (3));
                }

            // Reached only with the pig absent, since 0x10000 is set only on that side.
            if ((dirtyFlags & 0x10000L) != 0) {

                    if (scanTagViewModel != null) {
                        // read scanTagViewModel.allowBarcodeScanning
                        scanTagViewModelAllowBarcodeScanning = scanTagViewModel.getAllowBarcodeScanning();
                    }
                updateLiveDataRegistration(1, scanTagViewModelAllowBarcodeScanning);

                // read safeUnbox(scanTagViewModel.allowBarcodeScanning.getValue())
                scanTagViewModelAllowBarcodeScanningSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(scanTagViewModelAllowBarcodeScanning != null ? scanTagViewModelAllowBarcodeScanning.getValue() : null);
            }

            // Reached only with the pig absent, through bit 0x1000000.
            if ((dirtyFlags & 0x1000000L) != 0) {

                    if (scanTagViewModel != null) {
                        // read scanTagViewModel.allowManualEntry
                        scanTagViewModelAllowManualEntry = scanTagViewModel.getAllowManualEntry();
                    }
                updateLiveDataRegistration(4, scanTagViewModelAllowManualEntry);

                // read safeUnbox(scanTagViewModel.allowManualEntry.getValue())
                scanTagViewModelAllowManualEntrySafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(scanTagViewModelAllowManualEntry != null ? scanTagViewModelAllowManualEntry.getValue() : null);
            }

            // Reached only for a non-null handler, through bit 0x200000.
            if ((dirtyFlags & 0x200000L) != 0) {

                    if (scanTagViewModel != null) {
                        // read scanTagViewModel.isConnected
                        scanTagViewModelIsConnected = scanTagViewModel.getIsConnected();
                    }
                updateLiveDataRegistration(7, scanTagViewModelIsConnected);

                // read safeUnbox(scanTagViewModel.isConnected.getValue())
                scanTagViewModelIsConnectedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(scanTagViewModelIsConnected != null ? scanTagViewModelIsConnected.getValue() : null);
            }

            // Reached only when isEnabled is true. The paused value is stored inverted, so a
            // missing value counts as not paused.
            if ((dirtyFlags & 0x40000L) != 0) {

                    if (scanTagViewModel != null) {
                        // read scanTagViewModel.isPaused
                        scanTagViewModelIsPaused = scanTagViewModel.getIsPaused();
                    }
                updateLiveDataRegistration(8, scanTagViewModelIsPaused);

                // read !(safeUnbox(scanTagViewModel.isPaused.getValue()))
                scanTagViewModelIsNotPaused = !androidx.databinding.ViewDataBinding.safeUnbox(scanTagViewModelIsPaused != null ? scanTagViewModelIsPaused.getValue() : null);
            }
        }

        // read pigInfoViewModel.pig.getValue() == null && safeUnbox(scanTagViewModel.allowBarcodeScanning.getValue())
        if ((dirtyFlags & 0x1a42L) == 0 || !pigInfoViewModelPigIsNotPresent) {
                // The barcode flag is forced to false unless its mask matched and no pig is
                // loaded. The flag therefore becomes pig absent AND allowBarcodeScanning.
                scanTagViewModelAllowBarcodeScanningSafeUnbox = false;
        }
        // read safeUnbox(scanTagViewModel.isEnabled.getValue()) && !safeUnbox(scanTagViewModel.isPaused.getValue())
        boolean keepScreenOn = (dirtyFlags & 0x1320L) != 0 && scanTagViewModelIsEnabledSafeUnbox && scanTagViewModelIsNotPaused;
        // read pigInfoViewModel.pig.getValue() == null && safeUnbox(scanTagViewModel.status.getValue()) == 3
        boolean rippleEnabled = (dirtyFlags & 0x1a41L) != 0 && pigInfoViewModelPigIsNotPresent && scanTagViewModelStatusEqualsThree;
        // read handler == null || safeUnbox(scanTagViewModel.isConnected.getValue())
        boolean hideReaderSettings = false;
        // True when the handler is null or the reader is connected. For example, a non-null
        // handler with isConnected false gives false and leaves the settings button visible.
        if ((dirtyFlags & 0x1680L) != 0) {
                hideReaderSettings = handlerIsNull || scanTagViewModelIsConnectedSafeUnbox;
        }
        // read pigInfoViewModel.pig.getValue() == null && safeUnbox(scanTagViewModel.allowManualEntry.getValue())
        if ((dirtyFlags & 0x1a50L) == 0 || !pigInfoViewModelPigIsNotPresent) {
                // As with barcode, the manual-entry flag stays true only when its mask matched, no
                // pig is loaded and manual entry is allowed.
                scanTagViewModelAllowManualEntrySafeUnbox = false;
        }

        // Reruns on a battery change, a scan model change or a full invalidate. A null status is
        // passed through as it is.
        if ((dirtyFlags & 0x1208L) != 0) {

            eu.renrinex.android.binding.BatteryStatusBindingAdapter.showLowBatteryWarning(this.batteryWarning, scanTagViewModelBatteryStatusGetValue);
        }
        // Only a full invalidate attaches the click listeners, the fixed icons of the three
        // buttons and the reader icon size. These never change afterwards, so later passes skip
        // them.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.mboundView10.setOnClickListener(mCallback59);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.mboundView10, FontAwesome.Icon.times, this.mboundView10.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
            this.mboundView11.setOnClickListener(mCallback60);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setLeftIcon(this.mboundView11, FontAwesome.Icon.search, this.mboundView11.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
            this.mboundView12.setOnClickListener(mCallback61);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.mboundView12, FontAwesome.Icon.barcode, this.mboundView12.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
            this.openReaderSettings.setOnClickListener(mCallback58);
            eu.renrinex.android.viewmodel.ScanTagViewModel.setScanTagIconSize(this.rfidReaderIcon, this.rfidReaderIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_rfidReader_xs));
        }
        // A missing pig hides the clear button and the pig-info root and shows mboundView3. A
        // present pig does the reverse and dims the reader icon.
        if ((dirtyFlags & 0x1840L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView10, pigInfoViewModelPigIsNotPresent);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.mboundView2.getRoot(), pigInfoViewModelPigIsNotPresent);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView3, pigInfoViewModelPigIsNotPresent);
            // setAlpha needs API level 11, so the call is guarded by the build SDK level.
            if(getBuildSdkInt() >= 11) {
                 this.rfidReaderIcon.setAlpha(pigInfoViewModelPigIsNotPresentAlpha);
            }
        }
        // Shows the manual search button only while no pig is loaded and manual entry is allowed,
        // the flag settled above.
        if ((dirtyFlags & 0x1a50L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView11, scanTagViewModelAllowManualEntrySafeUnbox);
        }
        if ((dirtyFlags & 0x1a42L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.mboundView12, scanTagViewModelAllowBarcodeScanningSafeUnbox);
        }
        // 0x1800 is the pig model variable or full invalidate. The included layout gets the same
        // model so it can show the pig.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.mboundView2.setViewModel(pigInfoViewModel);
        }
        // Hides the reader settings button whenever hideReaderSettings is true.
        if ((dirtyFlags & 0x1680L) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.openReaderSettings, hideReaderSettings);
        }
        // Every status-derived view updates together. The tap target gets its focusable state, and
        // its click listener is active only when isTapActionEnabled allows it. The reader icon,
        // status text, tap action text and toggle icon follow. Status 0 is used when no status
        // exists.
        if ((dirtyFlags & 0x1201L) != 0) {

            this.readerActionTapView.setFocusable(scanTagViewModelTapActionEnabled);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.readerActionTapView, mCallback57, scanTagViewModelTapActionEnabled);
            eu.renrinex.android.viewmodel.ScanTagViewModel.setScanTagIcon(this.rfidReaderIcon, scanTagViewModelStatusSafeUnbox);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rfidReaderStatus, scanTagViewModelStatusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rfidReaderToggleDescription, scanTagViewModelTapActionText);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.rfidReaderToggleIcon, scanTagViewModelTapActionIcon, this.rfidReaderToggleIcon.getResources().getDimension(eu.renrinex.android.demo.R.dimen.icon_size_sm), null);
        }
        // The screen stays on only while the reader is enabled and not paused.
        if ((dirtyFlags & 0x1320L) != 0) {

            this.rfidReaderRipple.setKeepScreenOn(keepScreenOn);
        }
        // Passes the group reading flag to the ripple view; a missing model or value gives false.
        if ((dirtyFlags & 0x1204L) != 0) {

            eu.renrinex.android.binding.RippleBindingAdapters.setRippleGroupReadingEnabled(this.rfidReaderRipple, scanTagViewModelIsGroupReadingEnabledSafeUnbox);
        }
        // The ripple is enabled only while no pig is loaded and the status equals 3. A present pig
        // or any other status turns it off.
        if ((dirtyFlags & 0x1a41L) != 0) {

            eu.renrinex.android.binding.RippleBindingAdapters.setRippleEnabled(this.rfidReaderRipple, rippleEnabled);
        }
        // Runs the included binding's pending work in this same pass, after it received its view
        // model above.
        executeBindingsOn(mboundView2);
    }
    /**
     * Each branch copies the field to a local before the null check, so a setter cannot clear it
     * between the check and the call. A null target makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 1 is the reader tap target, which receives clicks only while the tap action
            // is enabled.
            case 1: {
                // localize variables for thread safety
                // scanTagViewModel
                eu.renrinex.android.viewmodel.ScanTagViewModel scanTagViewModel = mScanTagViewModel;

                if (scanTagViewModel != null) {
                    scanTagViewModel.onTapAction(getRoot().getContext());
                }
                break;
            }
            // Source 5 is the barcode button.
            case 5: {
                // localize variables for thread safety
                // handler
                eu.renrinex.android.handler.ScanTagHandler handler = mHandler;

                if (handler != null) {
                    handler.startBarcodeScanner();
                }
                break;
            }
            // Source 4 is the manual search button.
            case 4: {
                // localize variables for thread safety
                // handler
                eu.renrinex.android.handler.ScanTagHandler handler = mHandler;

                if (handler != null) {
                    handler.startManualTagSearch();
                }
                break;
            }
            // Source 3 is the clear button, visible only while a pig is loaded.
            case 3: {
                // localize variables for thread safety
                // pigInfoViewModel
                eu.renrinex.android.viewmodel.PigInfoViewModel pigInfoViewModel = mPigInfoViewModel;

                if (pigInfoViewModel != null) {
                    pigInfoViewModel.clearEntity();
                }
                break;
            }
            // Source 2 is the reader settings button, hidden when the handler is null or the
            // reader is connected.
            case 2: {
                // localize variables for thread safety
                // handler
                eu.renrinex.android.handler.ScanTagHandler handler = mHandler;

                if (handler != null) {
                    handler.startSettingsActivity();
                }
                break;
            }
        }
    }
    // dirty flag: bits 0-8 live data fields, 9-11 variables, 12 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
