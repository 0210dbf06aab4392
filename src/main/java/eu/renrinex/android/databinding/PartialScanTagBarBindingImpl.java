/*
 * Keeps the scan-tag bar in step with a ScanTagViewModel. The reader icon, status text and ripple
 * state follow the model's status. The ripple's group-reading look follows isGroupReadingEnabled,
 * and the ripple keeps the screen on while the reader is enabled and not paused. Setters and
 * LiveData callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and refreshes just the views whose masks they hit. Each LiveData is
 * registered under a fixed local field id from 0 to 3, which is how onFieldChange sends a change
 * back to its bit.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.BR;
import eu.renrinex.android.demo.R;

public class PartialScanTagBarBindingImpl extends PartialScanTagBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * scan_tag_bar goes into slot 3 by its id; unlike slots 0 to 2, its tag is not cleared in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scan_tag_bar, 3);
    }

    public PartialScanTagBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns four view slots, which the private constructor casts
        // to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PartialScanTagBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The localFieldCount of 4 matches the four LiveData field ids (0 to 3) handled in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (eu.renrinex.android.widget.RippleView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        // These tags only served to find the views in mapBindings, so they are cleared once the
        // views are held in fields.
        this.rfidReaderIcon.setTag(null);
        this.rfidReaderRipple.setTag(null);
        this.rfidReaderStatus.setTag(null);
        setRootTag(root);
        // The binding starts fully dirty, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the all-bindings bit and is part of every mask tested in executeBindings
                // (0x5f, 0x59, 0x52, 0x54), so it alone forces a full refresh.
                mDirtyFlags = 0x40L;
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
        // Only the scanTagModel id is accepted; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (BR.scanTagModel == variableId) {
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
            // 0x10 is in every field mask, so on the next pass all four LiveData are read again
            // and registered against the new model; with a null model they are all unregistered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.scanTagModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids are the ones given to updateLiveDataRegistration: 0 isEnabled, 1 status, 2
        // isGroupReadingEnabled, 3 isPaused. An unknown id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeScanTagModelIsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeScanTagModelStatus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeScanTagModelIsGroupReadingEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeScanTagModelIsPaused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanTagModelIsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagModelIsEnabled, int fieldId) {
        // LiveData changes arrive with BR._all. The bit is set, and returning true tells the base
        // class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagModelStatus(androidx.lifecycle.LiveData<java.lang.Integer> ScanTagModelStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 falls only in mask 0x52, so a status change redraws the icon, ripple
                    // state and text but leaves keepScreenOn alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagModelIsGroupReadingEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagModelIsGroupReadingEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x4 falls only in mask 0x54, which drives the group-reading ripple call.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTagModelIsPaused(androidx.lifecycle.LiveData<java.lang.Boolean> ScanTagModelIsPaused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x8 falls only in mask 0x59, so a pause change re-runs the isEnabled branch,
                    // and that branch is what reads isPaused again.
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
            // The flags are copied and cleared under the lock, so a change that lands during this
            // pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults matter when the model or a LiveData value is null: safeUnbox turns null into 0
        // or false, so the views get status 0, false flags and null text.
        java.lang.Integer scanTagModelStatusGetValue = null;
        int scanTagModelStatusGetValue_ = 0;
        boolean scanTagModelStatusGetValueEqual3 = false;
        eu.renrinex.android.viewmodel.ScanTagViewModel scanTagModel = mScanTagModel;
        androidx.lifecycle.LiveData<java.lang.Integer> scanTagModelStatus = null;
        java.lang.CharSequence scanTagModelStatusTextGetRootGetContextInt0 = null;
        boolean scanTagModelIsPausedGetValue = false;
        boolean scanTagModelIsPausedGetValue_ = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> scanTagModelIsEnabled = null;
        java.lang.Boolean scanTagModelIsGroupReadingEnabledGetValue = null;
        boolean scanTagModelIsGroupReadingEnabledGetValue_ = false;
        java.lang.Boolean scanTagModelIsPausedGetValue1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> scanTagModelIsPaused = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> scanTagModelIsGroupReadingEnabled = null;
        java.lang.Boolean scanTagModelIsEnabledGetValue = null;
        boolean scanTagModelIsEnabledGetValue_ = false;
        boolean keepScreenOn = false;

        // 0x100 is tested outside this block because it can only be set inside it.
        if ((dirtyFlags & 0x5fL) != 0) {


            if ((dirtyFlags & 0x59L) != 0) {

                    if (scanTagModel != null) {
                        // read scanTagModel.isEnabled
                        scanTagModelIsEnabled = scanTagModel.getIsEnabled();
                    }
                    // Registering id 0, or unregistering it with null, means later isEnabled
                    // changes come back through onFieldChange(0, ...).
                    updateLiveDataRegistration(0, scanTagModelIsEnabled);


                    if (scanTagModelIsEnabled != null) {
                        // read scanTagModel.isEnabled.getValue()
                        scanTagModelIsEnabledGetValue = scanTagModelIsEnabled.getValue();
                    }


                    // read safeUnbox(scanTagModel.isEnabled.getValue())
                    scanTagModelIsEnabledGetValue_ = androidx.databinding.ViewDataBinding.safeUnbox(scanTagModelIsEnabledGetValue);
            // The enabled value picks the branch: 0x100 when enabled, which turns on the isPaused
            // read below, or 0x80 otherwise.
            if((dirtyFlags & 0x59L) != 0) {
                if(scanTagModelIsEnabledGetValue_) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            }

            // For example, a status change sets only 0x2. 0x2 & 0x5f and 0x2 & 0x52 are non-zero
            // while 0x2 & 0x59 and 0x2 & 0x54 are zero, so only the status reads and the three
            // status views update.
            if ((dirtyFlags & 0x52L) != 0) {

                    if (scanTagModel != null) {
                        // read scanTagModel.status
                        scanTagModelStatus = scanTagModel.getStatus();
                    }
                    updateLiveDataRegistration(1, scanTagModelStatus);


                    if (scanTagModelStatus != null) {
                        // read scanTagModel.status.getValue()
                        scanTagModelStatusGetValue = scanTagModelStatus.getValue();
                    }


                    // read safeUnbox(scanTagModel.status.getValue())
                    scanTagModelStatusGetValue_ = androidx.databinding.ViewDataBinding.safeUnbox(scanTagModelStatusGetValue);


                    // read safeUnbox(scanTagModel.status.getValue()) == 3
                    scanTagModelStatusGetValueEqual3 = scanTagModelStatusGetValue_ == 3;
                // Without a model getStatusText is not called and the text stays null; the status
                // == 3 result above drives the ripple's enabled state.
                if (scanTagModel != null) {
                    // read scanTagModel.getStatusText(getRoot().getContext(), safeUnbox(scanTagModel.status.getValue()))
                    scanTagModelStatusTextGetRootGetContextInt0 = scanTagModel.getStatusText(getRoot().getContext(), scanTagModelStatusGetValue_);
                }
            }

            if ((dirtyFlags & 0x54L) != 0) {

                    if (scanTagModel != null) {
                        // read scanTagModel.isGroupReadingEnabled
                        scanTagModelIsGroupReadingEnabled = scanTagModel.getIsGroupReadingEnabled();
                    }
                    // Id 2 ties later group-reading changes to bit 0x4.
                    updateLiveDataRegistration(2, scanTagModelIsGroupReadingEnabled);


                    if (scanTagModelIsGroupReadingEnabled != null) {
                        // read scanTagModel.isGroupReadingEnabled.getValue()
                        scanTagModelIsGroupReadingEnabledGetValue = scanTagModelIsGroupReadingEnabled.getValue();
                    }


                    // read safeUnbox(scanTagModel.isGroupReadingEnabled.getValue())
                    scanTagModelIsGroupReadingEnabledGetValue_ = androidx.databinding.ViewDataBinding.safeUnbox(scanTagModelIsGroupReadingEnabledGetValue);
            }
        }
        // isPaused is only read while the reader is enabled
        if ((dirtyFlags & 0x100L) != 0) {

                if (scanTagModel != null) {
                    // read scanTagModel.isPaused
                    scanTagModelIsPaused = scanTagModel.getIsPaused();
                }
                // Because this sits behind 0x100, id 3 is only registered again on passes where
                // isEnabled is true.
                updateLiveDataRegistration(3, scanTagModelIsPaused);


                if (scanTagModelIsPaused != null) {
                    // read scanTagModel.isPaused.getValue()
                    scanTagModelIsPausedGetValue1 = scanTagModelIsPaused.getValue();
                }


                // read safeUnbox(scanTagModel.isPaused.getValue())
                scanTagModelIsPausedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(scanTagModelIsPausedGetValue1);
                // read !safeUnbox(scanTagModel.isPaused.getValue())
                scanTagModelIsPausedGetValue_ = !scanTagModelIsPausedGetValue;
        }
        if ((dirtyFlags & 0x59L) != 0) {


                // The screen is kept on only when enabled and not paused. Enabled true and paused
                // false gives !false = true; enabled false gives false without isPaused being
                // read.
                keepScreenOn = (scanTagModelIsEnabledGetValue_) ? (scanTagModelIsPausedGetValue_) : (false);
        }
        if ((dirtyFlags & 0x52L) != 0) {

                // All three calls use the status read in this pass; a null status unboxes to 0, so
                // the ripple is then disabled (0 != 3).
                eu.renrinex.android.viewmodel.ScanTagViewModel.setScanTagIcon(this.rfidReaderIcon, scanTagModelStatusGetValue_);
                eu.renrinex.android.binding.RippleBindingAdapters.setRippleEnabled(this.rfidReaderRipple, scanTagModelStatusGetValueEqual3);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rfidReaderStatus, scanTagModelStatusTextGetRootGetContextInt0);
        }
        if ((dirtyFlags & 0x54L) != 0) {

                // Group reading is applied on the same ripple view as the status, through a
                // separate adapter.
                eu.renrinex.android.binding.RippleBindingAdapters.setRippleGroupReadingEnabled(this.rfidReaderRipple, scanTagModelIsGroupReadingEnabledGetValue_);
        }
        if ((dirtyFlags & 0x59L) != 0) {

                // keepScreenOn is set on the ripple view, so it holds the screen on only while
                // that view is shown.
                this.rfidReaderRipple.setKeepScreenOn(keepScreenOn);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x40.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanTagModel.isEnabled
        flag 1 (0x2L): scanTagModel.status
        flag 2 (0x4L): scanTagModel.isGroupReadingEnabled
        flag 3 (0x8L): scanTagModel.isPaused
        flag 4 (0x10L): scanTagModel
        flag 6 (0x40L): all bindings
        flag 7 (0x80L): !safeUnbox(scanTagModel.isEnabled.getValue())
        flag 8 (0x100L): safeUnbox(scanTagModel.isEnabled.getValue())
    flag mapping end*/
}
