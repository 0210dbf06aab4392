/*
 * Binds the device-time error card to a DeviceTimeViewModel and a DeviceTimeErrorHandler. The
 * model's time zone, device time, incorrect flag and actual time LiveData values are observed as
 * local fields 0 to 3. Their change callbacks, the two setters and invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * re-reads only the values whose bit group is dirty, formats the dates with DateFormatter and
 * updates just the dependent views. The card is hidden unless the time is flagged incorrect, and
 * it is clickable, with the tap hint shown, only while a handler is set.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.DeviceTimeErrorHandler;
import eu.renrinex.android.viewmodel.DeviceTimeViewModel;

import java.util.Date;
import java.util.TimeZone;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.text.DateFormatter;

public class DeviceTimeErrorCardBindingImpl extends DeviceTimeErrorCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the three header texts are found by id, into slots 6 to 8. Their tags are not
        // cleared in the constructor.
        sViewsWithIds.put(R.id.header, 6);
        sViewsWithIds.put(R.id.deviceTimeHeader, 7);
        sViewsWithIds.put(R.id.actualTimeHeader, 8);
    }
    // views
    @NonNull
    private final MaterialCardView mboundView0;
    // variables
    private OnClickListenerImpl mHandlerOnChangeTimeClickAndroidViewViewOnClickListener;

    public DeviceTimeErrorCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, for indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DeviceTimeErrorCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed fields: time zone as 0, device time as 1, incorrect flag as 2 and actual
        // time as 3. These match the updateLiveDataRegistration calls and the cases in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            );
        this.actualTime.setTag(null);
        this.deviceTime.setTag(null);
        this.deviceTimeZone.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tapAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-invalidation flag. Every update mask in executeBindings (0x50,
                // 0x61, 0x62, 0x64, 0x68) contains it, so the first bind sets every view.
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
    public void setHandler(@Nullable DeviceTimeErrorHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x10 reruns only the handler-dependent updates under mask 0x50: the listener,
            // focusability and the tap hint.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable DeviceTimeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in masks 0x61, 0x62, 0x64 and 0x68, so a new model re-reads and re-registers
            // all four LiveData values.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each id is the slot given to updateLiveDataRegistration. Each case sets only the flag
        // whose views depend on that value.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDeviceTimeZone((DeviceTimeViewModel.LiveDeviceTimeZoneData) object, fieldId);
            case 1 :
                return onChangeViewModelDeviceTime((DeviceTimeViewModel.LiveTimeData) object, fieldId);
            case 2 :
                return onChangeViewModelIsIncorrect((DeviceTimeViewModel.IsIncorrect) object, fieldId);
            case 3 :
                return onChangeViewModelActualTime((DeviceTimeViewModel.LiveTimeData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDeviceTimeZone(DeviceTimeViewModel.LiveDeviceTimeZoneData ViewModelDeviceTimeZone, int fieldId) {
        // Only field id 0, a change of the LiveData value itself, counts. The same rule holds in
        // the three handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceTime(DeviceTimeViewModel.LiveTimeData ViewModelDeviceTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsIncorrect(DeviceTimeViewModel.IsIncorrect ViewModelIsIncorrect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActualTime(DeviceTimeViewModel.LiveTimeData ViewModelActualTime, int fieldId) {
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
        // Copying and zeroing the flags under the lock means updates arriving during this pass
        // schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceTime2String = null;
        Date viewModelActualTimeGetValue = null;
        DeviceTimeErrorHandler handler = mHandler;
        DeviceTimeViewModel viewModel = mViewModel;
        LiveData<TimeZone> viewModelDeviceTimeZone = null;
        LiveData<java.lang.Boolean> viewModelIsIncorrect = null;
        TimeZone viewModelDeviceTimeZoneGetValue = null;
        Date viewModelDeviceTimeGetValue = null;
        java.lang.String viewModelDeviceTimeZoneGetValueGetID = null;
        boolean viewModelActualTimeJavaLangObjectNull = false;
        DeviceTimeViewModel.LiveTimeData viewModelDeviceTime = null;
        java.lang.Boolean viewModelIsIncorrectGetValue = null;
        java.lang.String actualTime2String = null;
        View.OnClickListener handlerOnChangeTimeClickAndroidViewViewOnClickListener = null;
        DeviceTimeViewModel.LiveTimeData viewModelActualTime = null;
        boolean viewModelDeviceTimeJavaLangObjectNull = false;
        boolean handlerJavaLangObjectNull = false;
        boolean handlerJavaLangObjectNotNull = false;

        // Handler-dependent values are recomputed when the handler changed (0x10) or on full
        // invalidation (0x40).
        if ((dirtyFlags & 0x50L) != 0) {

                if (handler != null) {
                    // read handler::onChangeTimeClick
                    handlerOnChangeTimeClickAndroidViewViewOnClickListener = (((mHandlerOnChangeTimeClickAndroidViewViewOnClickListener == null) ? (mHandlerOnChangeTimeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnChangeTimeClickAndroidViewViewOnClickListener).setValue(handler));
                }

                // read (handler) == (null)
                handlerJavaLangObjectNull = (handler) == (null);
                // read (handler) != (null)
                handlerJavaLangObjectNotNull = (handler) != (null);
        }
        // 0x6f covers every input bit except the handler's 0x10, that is, any change on the model
        // side.
        if ((dirtyFlags & 0x6fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.deviceTimeZone
                        viewModelDeviceTimeZone = viewModel.getDeviceTimeZone();
                    }
                    // Registering null when there is no model stops updates from a previously
                    // observed LiveData. The same holds for slots 1 to 3 below.
                    updateLiveDataRegistration(0, viewModelDeviceTimeZone);

                    if (viewModelDeviceTimeZone != null) {
                        // read ViewModel.deviceTimeZone.getValue()
                        viewModelDeviceTimeZoneGetValue = viewModelDeviceTimeZone.getValue();
                    }

                    // A null time zone value leaves the ID null, which clears the time zone text.
                    if (viewModelDeviceTimeZoneGetValue != null) {
                        // read ViewModel.deviceTimeZone.getValue().getID()
                        viewModelDeviceTimeZoneGetValueGetID = viewModelDeviceTimeZoneGetValue.getID();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.deviceTime
                        viewModelDeviceTime = viewModel.getDeviceTime();
                    }
                    updateLiveDataRegistration(1, viewModelDeviceTime);

                    if (viewModelDeviceTime != null) {
                        // read ViewModel.deviceTime.getValue()
                        viewModelDeviceTimeGetValue = viewModelDeviceTime.getValue();
                    }

                    // read ViewModel.deviceTime.getValue() == null
                    viewModelDeviceTimeJavaLangObjectNull = (viewModelDeviceTimeGetValue) == (null);
                // 0x200 marks a device time that is present and will be formatted; 0x400 marks a
                // null one. Example: with the device time unset, 0x400 is set and 0x200 is not, so
                // formatting is skipped and the text is cleared.
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelDeviceTimeJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isIncorrect
                        viewModelIsIncorrect = viewModel.getIsIncorrect();
                    }
                    updateLiveDataRegistration(2, viewModelIsIncorrect);

                    if (viewModelIsIncorrect != null) {
                        // read ViewModel.isIncorrect.getValue()
                        viewModelIsIncorrectGetValue = viewModelIsIncorrect.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.actualTime
                        viewModelActualTime = viewModel.getActualTime();
                    }
                    updateLiveDataRegistration(3, viewModelActualTime);

                    if (viewModelActualTime != null) {
                        // read ViewModel.actualTime.getValue()
                        viewModelActualTimeGetValue = viewModelActualTime.getValue();
                    }

                    // read ViewModel.actualTime.getValue() == null
                    viewModelActualTimeJavaLangObjectNull = (viewModelActualTimeGetValue) == (null);
                // 0x80 and 0x100 play the same roles for the actual time.
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelActualTimeJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
        }
        // Formatting runs only when the device time was re-read in this pass and is non-null.
        if ((dirtyFlags & 0x200L) != 0) {

            deviceTime2String = DateFormatter.formatDateTime(getRoot().getContext(), viewModelDeviceTimeGetValue, 2);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            actualTime2String = DateFormatter.formatDateTime(getRoot().getContext(), viewModelActualTimeGetValue, 2);
        }
        // Clears the string when the actual time was not re-read or is null. When it was not
        // re-read, the text is not touched below anyway.
        if ((dirtyFlags & 0x68L) == 0 || viewModelActualTimeJavaLangObjectNull) {
            actualTime2String = null;
        }
        if ((dirtyFlags & 0x62L) == 0 || viewModelDeviceTimeJavaLangObjectNull) {
            deviceTime2String = null;
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.actualTime, actualTime2String);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.deviceTime, deviceTime2String);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.deviceTimeZone, viewModelDeviceTimeZoneGetValueGetID);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The clock icon takes the header's text colors. It is set only on full invalidation,
            // since it depends on no variable.
            IconDrawableBindingAdapters.setIcon(this.icon, FontAwesome.Icon.clock_o, this.icon.getResources().getDimension(R.dimen.icon_size_lg), this.header.getTextColors());
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The whole card is gone unless the model's incorrect flag is true.
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView0, viewModelIsIncorrectGetValue);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Without a handler the card is neither focusable nor clickable and the tap hint is
            // gone. With one, clicks go to onChangeTimeClick.
            this.mboundView0.setFocusable(handlerJavaLangObjectNotNull);
            ViewBindingAdapter.setOnClick(this.mboundView0, handlerOnChangeTimeClickAndroidViewViewOnClickListener, handlerJavaLangObjectNotNull);
            VisibilityBindingAdapters.setToGoneIf(this.tapAction, handlerJavaLangObjectNull);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private DeviceTimeErrorHandler value;
        /**
         * Returns null for a null handler, so passing the result as the listener removes it.
         */
        public OnClickListenerImpl setValue(DeviceTimeErrorHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is non-null here because executeBindings only installs this object after
            // storing a non-null handler in it.
            this.value.onChangeTimeClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.deviceTimeZone
        flag 1 (0x2L): viewModel.deviceTime
        flag 2 (0x4L): viewModel.isIncorrect
        flag 3 (0x8L): viewModel.actualTime
        flag 4 (0x10L): handler
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.actualTime.getValue() == null
        flag 8 (0x100L): viewModel.actualTime.getValue() == null
        flag 9 (0x200L): viewModel.deviceTime.getValue() == null
        flag 10 (0x400L): viewModel.deviceTime.getValue() == null
    flag mapping end*/
}
