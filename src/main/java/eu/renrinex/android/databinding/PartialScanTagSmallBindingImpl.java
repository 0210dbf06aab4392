/*
 * Binds a ScanTagViewModel and a ScanTagHandler to a compact RFID-reader panel with status text
 * and icon, a tap action, a ripple, a battery warning, a settings button, and manual-search and
 * barcode buttons. Each view-model LiveData is observed under a fixed local id from 0 to 7, and a
 * change sets that id's bit in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * those bits, re-reads only the LiveData whose bits are set, and pushes the values into the views
 * through binding adapters. Clicks from four id-numbered listeners arrive at
 * _internalCallbackOnClick, which forwards each one to the view model or the handler when that is
 * set.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.BatteryStatusBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.RippleBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.BR;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.handler.ScanTagHandler;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class PartialScanTagSmallBindingImpl extends PartialScanTagSmallBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Two view ids map to slots 10 and 11 of the 12-slot array that mapBindings fills; the
        // private constructor casts those slots to the LinearLayout and the Barrier.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusViews, 10);
        sViewsWithIds.put(R.id.rfidReaderViews, 11);
    }
    // views
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView8;
    /**
     * mboundView8 (manual search) and mboundView9 (barcode scanner) are shown or hidden by the
     * view model's allowManualEntry and allowBarcodeScanning values in executeBindings.
     */
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView9;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private final View.OnClickListener mCallback95;
    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on: mCallback95
     * is 1 (tap action), mCallback96 is 2 (reader settings), mCallback97 is 3 (manual search) and
     * mCallback98 is 4 (barcode scanner).
     */
    private final View.OnClickListener mCallback96;
    private final View.OnClickListener mCallback98;
    private final View.OnClickListener mCallback97;

    public PartialScanTagSmallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The public constructor resolves the root's views into a 12-entry array before
        // delegating, so every view reference can be final.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PartialScanTagSmallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of local observable fields, one for each LiveData registration id 0 to 7
        // used by onFieldChange and executeBindings.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (eu.renrinex.android.widget.RippleView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Each mapped view's tag is cleared, and setRootTag then ties the root view to this
        // binding.
        this.batteryWarning.setTag(null);
        this.mboundView8 = (com.google.android.material.button.MaterialButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.button.MaterialButton) bindings[9];
        this.mboundView9.setTag(null);
        this.openReaderSettings.setTag(null);
        this.readerActionTapView.setTag(null);
        this.rfidReaderIcon.setTag(null);
        this.rfidReaderRipple.setTag(null);
        this.rfidReaderStatus.setTag(null);
        this.rfidReaderToggleDescription.setTag(null);
        this.rfidReaderToggleIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback95 = new OnClickListener(this, 1);
        mCallback96 = new OnClickListener(this, 2);
        mCallback98 = new OnClickListener(this, 4);
        mCallback97 = new OnClickListener(this, 3);
        // Called last so the first pass sees the listeners already built, because that pass
        // installs them on the buttons.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than OR-ing into them, leaving only bit 0x400. Every group test in
     * executeBindings includes that bit except the 0x3000 test, which uses bits set during the
     * pass, so the next pass re-reads everything and repeats the one-time setup.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is waiting for executeBindings, which resets the flags to zero; the
     * flags are read under the same lock the setters use.
     */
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
     * Bit 0x200 is in every LiveData mask, so the next pass fetches each LiveData again from the
     * new view model and moves its observer onto it; with null, the registrations updated in that
     * pass receive null and the values fall back to null, false or 0.
     */
    @Override
    public void setViewModel(@Nullable ScanTagViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x100 reaches only the 0x710 group, which repeats the handler null test and with it the
     * settings-button visibility; clicks read mHandler directly and see the new handler at once.
     */
    @Override
    public void setHandler(@Nullable ScanTagHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateLiveDataRegistration, from 0 (allowManualEntry) to 7
     * (isPaused); each case sets bit 1 << id and returns true, which the base class treats as a
     * reason to rebind, while unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAllowManualEntry((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAllowBarcodeScanning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsGroupReadingEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelStatus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelIsConnected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelIsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelBatteryStatus((androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus>) object, fieldId);
            case 7 :
                return onChangeViewModelIsPaused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole LiveData value changed; any other field id leaves the flags
     * untouched and returns false.
     */
    private boolean onChangeViewModelAllowManualEntry(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAllowManualEntry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAllowBarcodeScanning(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAllowBarcodeScanning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsGroupReadingEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsGroupReadingEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsConnected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBatteryStatus(androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus> ViewModelBatteryStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPaused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPaused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x1 to 0x80 mark LiveData ids 0 to 7, 0x100 the handler, 0x200 the view model and 0x400
     * a full invalidate; 0x800 and 0x1000 record isEnabled false or true, and 0x2000 and 0x4000
     * record a handler present or absent, and those four are set only during this pass to choose
     * which dependent values to read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving while views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScanTagHandler handler = mHandler;
        ScanTagViewModel viewModel = mViewModel;
        boolean handlerIsNull = false;
        java.lang.Boolean viewModelAllowManualEntryValue = null;
        java.lang.Boolean viewModelAllowBarcodeScanningValue = null;
        boolean viewModelIsGroupReadingEnabled = false;
        int viewModelStatus = 0;
        boolean viewModelStatusIsThree = false;
        java.lang.CharSequence viewModelStatusText = null;
        java.lang.CharSequence viewModelTapActionText = null;
        boolean viewModelTapActionEnabled = false;
        FontAwesome.Icon viewModelTapActionIcon = null;
        boolean viewModelIsEnabled = false;
        BatteryStatus viewModelBatteryStatus = null;
        boolean viewModelIsConnected = false;
        boolean rippleEnableRfidKeepScreenOn = false;

        // 0x710 covers full invalidate, view model, handler and isConnected, since any of these
        // can change whether the settings button is hidden.
        if ((dirtyFlags & 0x710L) != 0) {
            // read handler == null
            handlerIsNull = (handler) == (null);
            if (handlerIsNull) {
                dirtyFlags |= 0x4000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
        }
        // 0x6ef holds every source bit except isConnected and the handler; isConnected is read
        // further down and only when a handler is present.
        if ((dirtyFlags & 0x6efL) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData<java.lang.Boolean> allowManualEntry = null;
                if (viewModel != null) {
                    allowManualEntry = viewModel.getAllowManualEntry();
                }
                // Registering before reading keeps id 0 observing whichever LiveData the current
                // view model returns, or nothing; the Boolean stays boxed and may remain null.
                updateLiveDataRegistration(0, allowManualEntry);
                if (allowManualEntry != null) {
                    viewModelAllowManualEntryValue = allowManualEntry.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                LiveData<java.lang.Boolean> allowBarcodeScanning = null;
                if (viewModel != null) {
                    allowBarcodeScanning = viewModel.getAllowBarcodeScanning();
                }
                updateLiveDataRegistration(1, allowBarcodeScanning);
                if (allowBarcodeScanning != null) {
                    viewModelAllowBarcodeScanningValue = allowBarcodeScanning.getValue();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                LiveData<java.lang.Boolean> isGroupReadingEnabled = null;
                if (viewModel != null) {
                    isGroupReadingEnabled = viewModel.getIsGroupReadingEnabled();
                }
                updateLiveDataRegistration(2, isGroupReadingEnabled);
                // safeUnbox turns a missing LiveData or a null value into false.
                viewModelIsGroupReadingEnabled = ViewDataBinding.safeUnbox(isGroupReadingEnabled != null ? isGroupReadingEnabled.getValue() : null);
            }
            // A missing status LiveData or a null value unboxes to 0, so that case renders like
            // status 0; for example, status 3 makes viewModelStatusIsThree true, which turns the
            // ripple on further down.
            if ((dirtyFlags & 0x608L) != 0) {
                LiveData<java.lang.Integer> status = null;
                if (viewModel != null) {
                    status = viewModel.getStatus();
                }
                updateLiveDataRegistration(3, status);
                viewModelStatus = ViewDataBinding.safeUnbox(status != null ? status.getValue() : null);
                viewModelTapActionIcon = ScanTagViewModel.getTapActionIcon(viewModelStatus);
                // the ripple only runs in status 3
                viewModelStatusIsThree = viewModelStatus == 3;
                viewModelTapActionEnabled = ScanTagViewModel.isTapActionEnabled(viewModelStatus);
                // The status and tap-action texts need the view model instance and a Context, so
                // they stay null without a view model, while the icon and enabled flag come from
                // static helpers and are still derived from status 0.
                if (viewModel != null) {
                    viewModelStatusText = viewModel.getStatusText(getRoot().getContext(), viewModelStatus);
                    viewModelTapActionText = viewModel.getTapActionText(getRoot().getContext(), viewModelStatus);
                }
            }
            // 0x6a0 also contains isPaused (0x80), because a pause change has to re-read
            // isEnabled: isPaused is read only on the enabled branch (bit 0x1000).
            if ((dirtyFlags & 0x6a0L) != 0) {
                LiveData<java.lang.Boolean> isEnabled = null;
                if (viewModel != null) {
                    isEnabled = viewModel.getIsEnabled();
                }
                updateLiveDataRegistration(5, isEnabled);
                viewModelIsEnabled = ViewDataBinding.safeUnbox(isEnabled != null ? isEnabled.getValue() : null);
                // When disabled, isPaused is neither read nor registered in this pass, and
                // keepScreenOn comes out false.
                if (viewModelIsEnabled) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                LiveData<BatteryStatus> batteryStatus = null;
                if (viewModel != null) {
                    batteryStatus = viewModel.getBatteryStatus();
                }
                updateLiveDataRegistration(6, batteryStatus);
                if (batteryStatus != null) {
                    viewModelBatteryStatus = batteryStatus.getValue();
                }
            }
        }
        // 0x3000 holds only bits set earlier in this pass, so this block runs only when a handler
        // is present or the reader is enabled.
        if ((dirtyFlags & 0x3000L) != 0) {
            // Example: with a handler and isConnected true, hideOpenReaderSettings is true and the
            // button goes; with no handler isConnected is skipped and the button is hidden anyway.
            if ((dirtyFlags & 0x2000L) != 0) {
                LiveData<java.lang.Boolean> isConnected = null;
                if (viewModel != null) {
                    isConnected = viewModel.getIsConnected();
                }
                updateLiveDataRegistration(4, isConnected);
                viewModelIsConnected = ViewDataBinding.safeUnbox(isConnected != null ? isConnected.getValue() : null);
            }
            // Example: enabled true with isPaused true gives rippleEnableRfidKeepScreenOn false,
            // so keepScreenOn is false; a null isPaused unboxes to false and leaves the screen
            // kept on.
            if ((dirtyFlags & 0x1000L) != 0) {
                LiveData<java.lang.Boolean> isPaused = null;
                if (viewModel != null) {
                    isPaused = viewModel.getIsPaused();
                }
                updateLiveDataRegistration(7, isPaused);
                // read (viewModelIsPaused) ? false : true
                rippleEnableRfidKeepScreenOn = !ViewDataBinding.safeUnbox(isPaused != null ? isPaused.getValue() : null);
            }
        }
        // keep the screen on only while enabled and not paused
        boolean keepScreenOn = ((dirtyFlags & 0x6a0L) != 0) && viewModelIsEnabled && rippleEnableRfidKeepScreenOn;
        // hide the settings button without a handler or while connected
        boolean hideOpenReaderSettings = ((dirtyFlags & 0x710L) != 0) && (handlerIsNull || viewModelIsConnected);

        // The adapter receives the BatteryStatus as read, which may be null.
        if ((dirtyFlags & 0x640L) != 0) {
            BatteryStatusBindingAdapter.showLowBatteryWarning(this.batteryWarning, viewModelBatteryStatus);
        }
        // Runs only on a full invalidate, since the click listeners, fixed icons and icon size
        // depend on no data, so later rebinds skip them.
        if ((dirtyFlags & 0x400L) != 0) {
            this.mboundView8.setOnClickListener(mCallback97);
            IconDrawableBindingAdapters.setLeftIcon(this.mboundView8, FontAwesome.Icon.search, this.mboundView8.getResources().getDimension(R.dimen.icon_size_sm), null);
            this.mboundView9.setOnClickListener(mCallback98);
            IconDrawableBindingAdapters.setStartIcon(this.mboundView9, FontAwesome.Icon.barcode, this.mboundView9.getResources().getDimension(R.dimen.icon_size_sm), null);
            this.openReaderSettings.setOnClickListener(mCallback96);
            ScanTagViewModel.setScanTagIconSize(this.rfidReaderIcon, this.rfidReaderIcon.getResources().getDimension(R.dimen.icon_size_rfidReader_xs));
        }
        // A null Boolean reaches setToGoneUnless unchanged when the view model, the LiveData or
        // its value is missing.
        if ((dirtyFlags & 0x601L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView8, viewModelAllowManualEntryValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView9, viewModelAllowBarcodeScanningValue);
        }
        if ((dirtyFlags & 0x710L) != 0) {
            VisibilityBindingAdapters.setToGoneIf(this.openReaderSettings, hideOpenReaderSettings);
        }
        // The tap view is focusable and clickable only when isTapActionEnabled allows it for the
        // current status, while mCallback95 is passed in every time.
        if ((dirtyFlags & 0x608L) != 0) {
            this.readerActionTapView.setFocusable(viewModelTapActionEnabled);
            ViewBindingAdapter.setOnClick(this.readerActionTapView, mCallback95, viewModelTapActionEnabled);
            ScanTagViewModel.setScanTagIcon(this.rfidReaderIcon, viewModelStatus);
            RippleBindingAdapters.setRippleEnabled(this.rfidReaderRipple, viewModelStatusIsThree);
            TextViewBindingAdapter.setText(this.rfidReaderStatus, viewModelStatusText);
            TextViewBindingAdapter.setText(this.rfidReaderToggleDescription, viewModelTapActionText);
            IconDrawableBindingAdapters.setIcon(this.rfidReaderToggleIcon, viewModelTapActionIcon, this.rfidReaderToggleIcon.getResources().getDimension(R.dimen.icon_size_sm), null);
        }
        // Applied only when the 0x6a0 group ran, since otherwise keepScreenOn was never worked out
        // from current values.
        if ((dirtyFlags & 0x6a0L) != 0) {
            this.rfidReaderRipple.setKeepScreenOn(keepScreenOn);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            RippleBindingAdapters.setRippleGroupReadingEnabled(this.rfidReaderRipple, viewModelIsGroupReadingEnabled);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler != null
        boolean handlerJavaLangObjectNull1 = false;
        // handler != null
        boolean handlerJavaLangObjectNull2 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The handler and view model are copied to locals once, so a setter running meanwhile
        // cannot null them between the check and the call; a missing target turns the click into a
        // no-op.
        eu.renrinex.android.handler.ScanTagHandler handler = mHandler;
        eu.renrinex.android.viewmodel.ScanTagViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source 1 comes only from readerActionTapView, and the tap action receives
                    // the root view's Context.
                    viewModel.onTapAction(getRoot().getContext());
                }
                break;
            }
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.startSettingsActivity();
                }
                break;
            }
            case 3: {
                // handler != null
                handlerJavaLangObjectNull1 = (handler) != (null);
                if (handlerJavaLangObjectNull1) {
                    handler.startManualTagSearch();
                }
                break;
            }
            case 4: {
                // handler != null
                handlerJavaLangObjectNull2 = (handler) != (null);
                if (handlerJavaLangObjectNull2) {
                    handler.startBarcodeScanner();
                }
                break;
            }
        }
    }
}
