/*
 * Binds a reader screen to a ScanTagViewModel and its four LiveData values: isEnabled, status,
 * batteryStatus and isPaused. setScanTagModel raises bit 0x10, and a change to any LiveData
 * arrives through onFieldChange and raises that value's own bit, from 0x1 to 0x8. executeBindings
 * reads only the values its masks select, registers each as observed field 0 to 3, and pushes the
 * results into the battery text, the ripple widget and the start-scanning button. Bit 0x20 covers
 * one-time icons and settings. Bits 0x40 to 0x200 are set only inside a pass, to record which
 * branch of each isEnabled test was taken.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentRfidReaderBindingImpl extends FragmentRfidReaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 9 to 16 are views found by id only; slots 0 to 8 are tagged views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.peripheral_image, 9);
        sViewsWithIds.put(R.id.header, 10);
        sViewsWithIds.put(R.id.status, 11);
        sViewsWithIds.put(R.id.actions, 12);
        sViewsWithIds.put(R.id.instruction, 13);
        sViewsWithIds.put(R.id.switchReaderCard, 14);
        sViewsWithIds.put(R.id.switch_header, 15);
        sViewsWithIds.put(R.id.switch_description, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentRfidReaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots are needed because the largest index used is 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentRfidReaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 gives one observed slot to each of the four LiveData values
        // read in executeBindings.
        super(bindingComponent, root, 4
            , (com.google.android.flexbox.FlexboxLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (eu.renrinex.android.widget.RippleView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            );
        this.batteryStatus.setTag(null);
        this.connect.setTag(null);
        this.disconnect.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.rfidReaderRipple.setTag(null);
        this.settings.setTag(null);
        this.startScanning.setTag(null);
        this.switchIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, but the masks 0x39, 0x32 and 0x34 all contain it, so a full
                // invalidation rereads every LiveData value as well.
                mDirtyFlags = 0x20L;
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
        boolean variableSet = true;
        // 114 is the id matched to scanTagModel; setScanTagModel sends the same id to
        // notifyPropertyChanged.
        if (114 == variableId) {
            setScanTagModel((eu.renrinex.android.viewmodel.ScanTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScanTagModel(@Nullable eu.renrinex.android.viewmodel.ScanTagViewModel ScanTagModel) {
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            // 0x10 lies in the masks 0x39, 0x32 and 0x34, so a new model makes the next pass
            // reread isEnabled, status and batteryStatus. isPaused is reread only when isEnabled
            // then unboxes to true.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId equals the slot index that executeBindings passed to
        // updateLiveDataRegistration for that LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeScanTagModelIsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeScanTagModelStatus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeScanTagModelBatteryStatus((androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus>) object, fieldId);
            case 3 :
                return onChangeScanTagModelIsPaused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanTagModelIsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagModelIsEnabled, int fieldId) {
        // Field id 0 means the LiveData value itself changed; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagModelStatus(androidx.lifecycle.LiveData<java.lang.Integer> ScanTagModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagModelBatteryStatus(androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus> ScanTagModelBatteryStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagModelIsPaused(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagModelIsPaused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.ScanTagViewModel scanTagModel = mScanTagModel;
        // These defaults apply when the model or a LiveData is null. Status unboxes to 0 and the
        // booleans to false, so the ripple is disabled, keep-screen-on is off and the button shows
        // the test text.
        int androidxDatabindingViewDataBindingSafeUnboxScanTagModelStatusGetValue = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxScanTagModelStatusGetValueInt3 = false;
        java.lang.String startScanningAndroidStartScanningResourcesGetStringRtScanningEnabledRfidReaderDisableSubmitRtScanningEnabledRfidReaderTestSubmit = null;
        androidx.lifecycle.LiveData<java.lang.Integer> scanTagModelStatus = null;
        java.lang.Integer scanTagModelStatusGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> scanTagModelIsPaused = null;
        java.lang.Boolean scanTagModelIsPausedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> scanTagModelIsEnabled = null;
        java.lang.Boolean scanTagModelIsEnabledGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxScanTagModelIsEnabledGetValue = false;
        eu.renrinex.android.peripheral.BatteryStatus scanTagModelBatteryStatus = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus> scanTagModelBatteryStatus1 = null;

        // 0x3f covers the six flags that come from outside the pass, so any change at all enters
        // this block.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x39 is isEnabled, isPaused, the model and the full-refresh bit. An isPaused change
            // also rereads isEnabled, because keep-screen-on depends on both values.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (scanTagModel != null) {
                        // read scanTagModel.isEnabled
                        scanTagModelIsEnabled = scanTagModel.getIsEnabled();
                    }
                    // Registering again on every read lets a new model's LiveData replace the one
                    // watched in slot 0.
                    updateLiveDataRegistration(0, scanTagModelIsEnabled);


                    if (scanTagModelIsEnabled != null) {
                        // read scanTagModel.isEnabled.getValue()
                        scanTagModelIsEnabledGetValue = scanTagModelIsEnabled.getValue();
                    }
                    // safeUnbox maps a null Boolean to false, so a missing value counts as
                    // disabled.
                    androidxDatabindingViewDataBindingSafeUnboxScanTagModelIsEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(scanTagModelIsEnabledGetValue);
                if((dirtyFlags & 0x39L) != 0) {
                    // Records the branch: 0x80 when enabled, so isPaused is read further down, and
                    // 0x40 otherwise.
                    if(androidxDatabindingViewDataBindingSafeUnboxScanTagModelIsEnabledGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // 0x31 is isEnabled, the model and the full-refresh bit, which are exactly the
                // inputs the button text depends on; 0x200 or 0x100 records the branch taken.
                if((dirtyFlags & 0x31L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxScanTagModelIsEnabledGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                if ((dirtyFlags & 0x31L) != 0) {

                    // read safeUnbox(scanTagModel.isEnabled.getValue()) ? @string/rfid_reader_disable_submit : @string/rfid_reader_test_submit
                    startScanningAndroidStartScanningResourcesGetStringRtScanningEnabledRfidReaderDisableSubmitRtScanningEnabledRfidReaderTestSubmit = ((androidxDatabindingViewDataBindingSafeUnboxScanTagModelIsEnabledGetValue) ? (this.startScanning.getResources().getString(R.string.rfid_reader_disable_submit)) : (this.startScanning.getResources().getString(R.string.rfid_reader_test_submit)));
                }
            }
            // 0x32 is status, the model and the full-refresh bit.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (scanTagModel != null) {
                        // read scanTagModel.status
                        scanTagModelStatus = scanTagModel.getStatus();
                    }
                    updateLiveDataRegistration(1, scanTagModelStatus);


                    if (scanTagModelStatus != null) {
                        // read scanTagModel.status.getValue()
                        scanTagModelStatusGetValue = scanTagModelStatus.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(scanTagModel.status.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxScanTagModelStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(scanTagModelStatusGetValue);


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(scanTagModel.status.getValue())) == 3
                    androidxDatabindingViewDataBindingSafeUnboxScanTagModelStatusGetValueInt3 = ((androidxDatabindingViewDataBindingSafeUnboxScanTagModelStatusGetValue) == (3));
            }
            // 0x34 is batteryStatus, the model and the full-refresh bit; with a null model the
            // value stays null.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (scanTagModel != null) {
                        // read scanTagModel.batteryStatus
                        scanTagModelBatteryStatus1 = scanTagModel.getBatteryStatus();
                    }
                    updateLiveDataRegistration(2, scanTagModelBatteryStatus1);


                    if (scanTagModelBatteryStatus1 != null) {
                        // read scanTagModel.batteryStatus.getValue()
                        scanTagModelBatteryStatus = scanTagModelBatteryStatus1.getValue();
                    }
            }
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxScanTagModelIsPausedGetValueNot = false;
        boolean scanTagModelIsEnabledScanTagModelIsPausedNotBooleanFalse = false;

        // 0x80 is set only when isEnabled unboxed to true, so isPaused is read and registered in
        // slot 3 only in that case.
        if ((dirtyFlags & 0x80L) != 0) {



                if (scanTagModel != null) {
                    // read scanTagModel.isPaused
                    scanTagModelIsPaused = scanTagModel.getIsPaused();
                }
                updateLiveDataRegistration(3, scanTagModelIsPaused);


                if (scanTagModelIsPaused != null) {
                    // read scanTagModel.isPaused.getValue()
                    scanTagModelIsPausedGetValue = scanTagModelIsPaused.getValue();
                }


                // read !(androidx.databinding.ViewDataBinding.safeUnbox(scanTagModel.isPaused.getValue()))
                androidxDatabindingViewDataBindingSafeUnboxScanTagModelIsPausedGetValueNot = !(androidx.databinding.ViewDataBinding.safeUnbox(scanTagModelIsPausedGetValue));
        }
        // For example, enabled true and paused false give true; enabled false gives false whatever
        // isPaused holds, because its default stays false.
        if((dirtyFlags & 0x39L) != 0) {


                // read safeUnbox(scanTagModel.isEnabled.getValue()) ? !safeUnbox(scanTagModel.isPaused.getValue()) : false
                scanTagModelIsEnabledScanTagModelIsPausedNotBooleanFalse = ((androidxDatabindingViewDataBindingSafeUnboxScanTagModelIsEnabledGetValue) ? (androidxDatabindingViewDataBindingSafeUnboxScanTagModelIsPausedGetValueNot) : (false));
        }
        if ((dirtyFlags & 0x34L) != 0) {

                // The value is passed as is, including null when the model or the LiveData is
                // missing.
                eu.renrinex.android.binding.BatteryStatusBindingAdapter.showBatteryStatus(this.batteryStatus, scanTagModelBatteryStatus);
        }
        // These one-time settings run only when 0x20 is set, at construction or after
        // invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.connect, FontAwesome.Icon.check_circle_o, this.connect.getResources().getDimension(R.dimen.icon_size_md), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.disconnect, FontAwesome.Icon.times_circle_o, this.disconnect.getResources().getDimension(R.dimen.icon_size_md), null);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneBelowHeight(this.mboundView1, 500);
            // Group reading is switched off here and is never turned on by this binding.
            eu.renrinex.android.binding.RippleBindingAdapters.setRippleGroupReadingEnabled(this.rfidReaderRipple, false);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.settings, FontAwesome.Icon.cog, this.settings.getResources().getDimension(R.dimen.icon_size_md), null);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.startScanning, FontAwesome.Icon.dot_circle_o, this.startScanning.getResources().getDimension(R.dimen.icon_size_md), null);
            // The exchange icon takes the switch header's text color list, so the icon's color
            // follows the header's.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setIcon(this.switchIcon, FontAwesome.Icon.exchange, this.switchIcon.getResources().getDimension(R.dimen.icon_size_md), this.switchHeader.getTextColors());
        }
        if ((dirtyFlags & 0x39L) != 0) {

            // Keeps the screen on only while the reader is enabled and not paused.
            this.rfidReaderRipple.setKeepScreenOn(scanTagModelIsEnabledScanTagModelIsPausedNotBooleanFalse);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Enables the ripple only while status equals 3.
            eu.renrinex.android.binding.RippleBindingAdapters.setRippleEnabled(this.rfidReaderRipple, androidxDatabindingViewDataBindingSafeUnboxScanTagModelStatusGetValueInt3);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The text was chosen above under the same 0x31 mask, so it is never null here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startScanning, startScanningAndroidStartScanningResourcesGetStringRtScanningEnabledRfidReaderDisableSubmitRtScanningEnabledRfidReaderTestSubmit);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanTagModel.isEnabled
        flag 1 (0x2L): scanTagModel.status
        flag 2 (0x4L): scanTagModel.batteryStatus
        flag 3 (0x8L): scanTagModel.isPaused
        flag 4 (0x10L): scanTagModel
        flag 5 (0x20L): null
        flag 6 (0x40L): safeUnbox(scanTagModel.isEnabled.getValue()) ? !safeUnbox(scanTagModel.isPaused.getValue()) : false, false branch
        flag 7 (0x80L): safeUnbox(scanTagModel.isEnabled.getValue()) ? !safeUnbox(scanTagModel.isPaused.getValue()) : false, true branch
        flag 8 (0x100L): safeUnbox(scanTagModel.isEnabled.getValue()) ? @string/rfid_reader_disable_submit : @string/rfid_reader_test_submit, false branch
        flag 9 (0x200L): safeUnbox(scanTagModel.isEnabled.getValue()) ? @string/rfid_reader_disable_submit : @string/rfid_reader_test_submit, true branch
    flag mapping end*/
}
