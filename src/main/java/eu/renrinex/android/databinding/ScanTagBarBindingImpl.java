/*
 * Binds the scan tag bar to a ScanTagViewModel: an RFID status icon and text, a pencil icon on the
 * manual-entry button, and whether the bar is focusable and clickable. The model's status LiveData
 * is observed on slot 0. A status change, a new model or an invalidation sets a bit in
 * mDirtyFlags, and executeBindings then reads the status once, unboxes it, and derives the icon,
 * text and tap state from that one number. A click on the bar goes through mCallback9 back into
 * this class, which forwards it to the current model.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.generated.callback.OnClickListener;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class ScanTagBarBindingImpl extends ScanTagBarBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The action button is found by its id and placed in slot 4, so its tag is not cleared
        // like the others and nothing in this binding sets a value on it.
        sViewsWithIds.put(R.id.rfid_reader_action, 4);
    }
    // dirty flag bits
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ScanTagBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScanTagBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot is reserved, for the status LiveData.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            );
        this.manualTagNumber.setTag(null);
        this.rfidReaderIcon.setTag(null);
        this.rfidReaderStatus.setTag(null);
        this.scanTagBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 means the status changed, 0x2 that the model was replaced, and 0x4 a
                // full invalidation; 0x4 alone also sets the fixed manual-entry icon.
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
    public void setScanTagModel(@Nullable ScanTagViewModel ScanTagModel) {
        // Only the field is stored here; the status LiveData is registered during the next pass,
        // which moves the observer to the new model's status.
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeScanTagModelStatus((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanTagModelStatus(LiveData ScanTagModelStatus, int fieldId) {
        // Only fieldId 0 marks the status as changed; any other id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets a change arriving during this pass
        // schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScanTagViewModel scanTagModel = mScanTagModel;
        CharSequence scanTagModelGetStatusTextRfidReaderStatusContextRfidReaderStatusSafeUnboxScanTagModelStatusValue = null;
        boolean ScanTagViewModelIsTapActionEnabledSafeUnboxScanTagModelStatusValue = false;
        Integer scanTagModelStatusValue = null;
        int safeUnboxScanTagModelStatusValue = 0;
        LiveData scanTagModelStatus = null;

        // Every output except the manual-entry icon depends on the status, so any of the three
        // bits runs this block.
        if ((dirtyFlags & 0x7L) != 0) {
                if (scanTagModel != null) {
                    // read scanTagModel.status
                    scanTagModelStatus = scanTagModel.getStatus();
                }
                // With a null model, slot 0 is registered with null and the status value stays
                // null; safeUnbox turns that into 0, so the icon and tap state are derived from
                // status 0 while the text stays null.
                updateLiveDataRegistration(0, scanTagModelStatus);

                if (scanTagModelStatus != null) {
                    // read scanTagModel.status.getValue()
                    scanTagModelStatusValue = (Integer) scanTagModelStatus.getValue();
                }

                // read safeUnbox(scanTagModel.status.getValue())
                safeUnboxScanTagModelStatusValue = ViewDataBinding.safeUnbox(scanTagModelStatusValue);

                // read ScanTagViewModel.isTapActionEnabled(safeUnbox(scanTagModel.status.getValue()))
                ScanTagViewModelIsTapActionEnabledSafeUnboxScanTagModelStatusValue = ScanTagViewModel.isTapActionEnabled(safeUnboxScanTagModelStatusValue);

                if (scanTagModel != null) {
                    // read scanTagModel.getStatusText(context, safeUnbox(scanTagModel.status.getValue()))
                    scanTagModelGetStatusTextRfidReaderStatusContextRfidReaderStatusSafeUnboxScanTagModelStatusValue = scanTagModel.getStatusText(getRoot().getContext(), safeUnboxScanTagModelStatusValue);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The manual-entry icon uses size 0.0f and the primary color list; it is set only on a
            // full invalidation because none of its inputs change.
            IconDrawableBindingAdapters.setIcon(this.manualTagNumber, FontAwesome.Icon.pencil_square_o, 0.0f, AppCompatResources.getColorStateList(manualTagNumber.getContext(), R.color.primary));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ScanTagViewModel.setScanTagIcon(this.rfidReaderIcon, safeUnboxScanTagModelStatusValue);
            TextViewBindingAdapter.setText(this.rfidReaderStatus, scanTagModelGetStatusTextRfidReaderStatusContextRfidReaderStatusSafeUnboxScanTagModelStatusValue);
            // The same flag sets focusability and, through setOnClick, clickability, so a bar that
            // cannot be tapped also cannot take focus.
            this.scanTagBar.setFocusable(ScanTagViewModelIsTapActionEnabledSafeUnboxScanTagModelStatusValue);
            ViewBindingAdapter.setOnClick(this.scanTagBar, mCallback9, ScanTagViewModelIsTapActionEnabledSafeUnboxScanTagModelStatusValue);
        }
    }
    // callback impls
    private final View.OnClickListener mCallback9;

    /**
     * sourceId is not checked because this binding has only one callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ScanTagViewModel scanTagModel = mScanTagModel;
        // scanTagModel != null
        boolean scanTagModelJavaLangObjectNull = false;

        // The model is read once into a local, so the null check and the call act on the same
        // object even if setScanTagModel runs at the same time; with no model, the tap does
        // nothing.
        scanTagModelJavaLangObjectNull = (scanTagModel) != (null);
        if (scanTagModelJavaLangObjectNull) {
            scanTagModel.onTapAction(getRoot().getContext());
        }
    }
}
