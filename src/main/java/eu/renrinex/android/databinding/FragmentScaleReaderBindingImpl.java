/*
 * Keeps the scale reader views in step with a ReadWeightViewModel, chiefly the battery status
 * text. Three dirty bits drive executeBindings: 0x1 when the observed battery LiveData changes,
 * 0x2 when a new model is set, and 0x4 after invalidateAll. The first two refresh only the battery
 * view, while 0x4 also sets the icons and visibility, which depend on no variable. The battery
 * LiveData is registered as local field 0 inside executeBindings, so its changes come back through
 * onFieldChange, set 0x1 and schedule another pass. The flags are read and written only under the
 * object lock.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.BatteryStatusBindingAdapter;
import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.viewmodel.ReadWeightViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentScaleReaderBindingImpl extends FragmentScaleReaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with ids fill slots 8 to 15. Slots 0 to 7 hold views found by binding tags, and
        // those are the ones the binding expressions write to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.peripheral_image, 8);
        sViewsWithIds.put(R.id.header, 9);
        sViewsWithIds.put(R.id.status, 10);
        sViewsWithIds.put(R.id.actions, 11);
        sViewsWithIds.put(R.id.instruction, 12);
        sViewsWithIds.put(R.id.switchScaleCard, 13);
        sViewsWithIds.put(R.id.switch_header, 14);
        sViewsWithIds.put(R.id.switch_description, 15);
    }
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;

    public FragmentScaleReaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: eight by tag and eight by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentScaleReaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one listener slot, which the battery status LiveData uses.
        super(bindingComponent, root, 1
            , (FlexboxLayout) bindings[11]
            , (TextView) bindings[2]
            , (Button) bindings[3]
            , (Button) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (ImageView) bindings[8]
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (ImageView) bindings[7]
            , (MaterialCardView) bindings[13]
            );
        // Tags on the views that executeBindings writes to are cleared once mapBindings has
        // located them.
        this.batteryStatus.setTag(null);
        this.connect.setTag(null);
        this.disconnect.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.settings.setTag(null);
        this.startWeighing.setTag(null);
        this.switchIcon.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x4, so the first pass sets every view this class binds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks the bindings that depend on no variable. It also passes the 0x7 test,
                // so the battery view is refreshed as well.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 106 is the binding id of readWeightModel
        if (106 == variableId) {
            setReadWeightModel((ReadWeightViewModel) variable);
        }
        else {
            // Any id other than readWeightModel's is reported as unknown to the caller.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setReadWeightModel(@Nullable ReadWeightViewModel ReadWeightModel) {
        this.mReadWeightModel = ReadWeightModel;
        synchronized(this) {
            // Only 0x2 is set, so the next pass refreshes the battery view but leaves the icons
            // alone. notifyPropertyChanged then tells listeners of this binding that
            // readWeightModel changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the battery LiveData registered in executeBindings. The cast is
                // unchecked.
                return onChangeReadWeightModelBatteryStatus((LiveData<BatteryStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReadWeightModelBatteryStatus(LiveData<BatteryStatus> ReadWeightModelBatteryStatus, int fieldId) {
        // 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true makes the base class schedule a rebind, and that rebind reads
                    // the new battery value.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        BatteryStatus readWeightModelBatteryStatusGetValue = null;
        LiveData<BatteryStatus> readWeightModelBatteryStatus = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model, even if the setter runs on
        // another thread meanwhile.
        ReadWeightViewModel readWeightModel = mReadWeightModel;
        if ((dirtyFlags & 0x7L) != 0) {

                if (readWeightModel != null) {
                    // read readWeightModel.batteryStatus
                    readWeightModelBatteryStatus = readWeightModel.getBatteryStatus();
                }
                // Puts the current LiveData in slot 0, replacing any earlier one; null drops the
                // observer. Example: after setReadWeightModel(null) the flags are 0x2, nothing is
                // observed, and the battery view is given null.
                updateLiveDataRegistration(0, readWeightModelBatteryStatus);

                if (readWeightModelBatteryStatus != null) {
                    // read readWeightModel.batteryStatus.getValue()
                    readWeightModelBatteryStatusGetValue = readWeightModelBatteryStatus.getValue();
                }
        }
        // Example: after a battery change the flags are 0x1, and 0x1 & 0x7 = 0x1, so only this
        // view updates.
        if ((dirtyFlags & 0x7L) != 0) {
            BatteryStatusBindingAdapter.showBatteryStatus(this.batteryStatus, readWeightModelBatteryStatusGetValue);
        }
        // Only invalidateAll sets 0x4, so these icon and visibility calls do not repeat on model
        // or battery changes.
        if ((dirtyFlags & 0x4L) != 0) {
            // getDimension returns the size in pixels as a float for the current display. The
            // trailing null sits where setIcon below passes a color list.
            IconDrawableBindingAdapters.setStartIcon(this.connect, FontAwesome.Icon.check_circle_o, this.connect.getResources().getDimension(R.dimen.icon_size_md), null);
            IconDrawableBindingAdapters.setStartIcon(this.disconnect, FontAwesome.Icon.times_circle_o, this.disconnect.getResources().getDimension(R.dimen.icon_size_md), null);
            VisibilityBindingAdapters.setToGoneBelowHeight(this.mboundView1, 500);
            IconDrawableBindingAdapters.setStartIcon(this.settings, FontAwesome.Icon.cog, this.settings.getResources().getDimension(R.dimen.icon_size_md), null);
            IconDrawableBindingAdapters.setStartIcon(this.startWeighing, FontAwesome.Icon.dashboard, this.startWeighing.getResources().getDimension(R.dimen.icon_size_md), null);
            // switchIcon gets switchHeader's text colors as its last argument, where the buttons
            // get null.
            IconDrawableBindingAdapters.setIcon(this.switchIcon, FontAwesome.Icon.exchange, this.switchIcon.getResources().getDimension(R.dimen.icon_size_md), this.switchHeader.getTextColors());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
