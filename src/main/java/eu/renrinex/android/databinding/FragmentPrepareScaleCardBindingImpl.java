/*
 * Binds the scale-card layout. It finds nine view slots in the inflated tree, keeps a
 * ScaleInfoViewModel and observes that model's battery-status LiveData. Setting the model, a
 * change on that LiveData, or invalidateAll each set a bit in mDirtyFlags and call requestRebind.
 * executeBindings then reads and clears those bits under the object lock. If any of the low three
 * bits is set, it recomputes the battery warning's text, visibility and start icon from the
 * current status. Only batteryWarning receives values here; the other views are exposed through
 * the base class for callers to use directly.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class FragmentPrepareScaleCardBindingImpl extends FragmentPrepareScaleCardBinding  {

    /**
     * No layouts are included, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array that mapBindings fills, which has nine
     * slots (see the constructor). Slots 0 and 1, the root and batteryWarning, are not listed
     * here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bt_scale_switch, 4);
        sViewsWithIds.put(R.id.disable_weighing, 5);
        sViewsWithIds.put(R.id.manual_entry, 6);
        sViewsWithIds.put(R.id.skip, 7);
        sViewsWithIds.put(R.id.primaryAction, 8);
        // The platform ids text1 and text2 fill slots 2 and 3, which the constructor passes as the
        // last two TextView arguments of the base class.
        sViewsWithIds.put(android.R.id.text1, 2);
        sViewsWithIds.put(android.R.id.text2, 3);
    }
    /**
     * Root ScrollView from slot 0, held so its tag can be cleared.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Public entry point: mapBindings walks the root once and returns the nine-slot array that the
     * private constructor consumes.
     */
    public FragmentPrepareScaleCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the number of observed local fields; its only slot, 0, is the
     * battery-status LiveData registered in executeBindings. A view of another type at any slot
     * makes these casts throw ClassCastException.
     */
    private FragmentPrepareScaleCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the lookup tag so the mapped view no longer carries it.
        this.batteryWarning.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // Must come last: it schedules the first full bind, which reads the fields assigned above.
        invalidateAll();
    }

    /**
     * Overwrites the flags with the full-refresh bit 0x4 instead of OR-ing. Any of bits 0x1 to 0x4
     * makes executeBindings recompute everything, so dropping the older bits loses nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from a setter call or LiveData change until the next executeBindings clears the flags.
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
     * Only id 112 is accepted, and its value is cast to ScaleInfoViewModel, so a value of another
     * type throws. Any other id leaves state untouched and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (112 == variableId) {
            setScaleViewModel((eu.renrinex.android.viewmodel.ScaleInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, marks bit 0x2, notifies listeners of id 112 and schedules a rebind. A null
     * model is allowed and leads to the missing-status state on the next bind.
     */
    @Override
    public void setScaleViewModel(@Nullable eu.renrinex.android.viewmodel.ScaleInfoViewModel ScaleViewModel) {
        this.mScaleViewModel = ScaleViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }

    /**
     * Local field 0 is the battery-status LiveData registered in executeBindings; any other local
     * id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeScaleViewModelBatteryStatus((androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks bit 0x1 and returns true so a rebind follows; other field ids return
     * false.
     */
    private boolean onChangeScaleViewModelBatteryStatus(androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus> ScaleViewModelBatteryStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking a snapshot and clearing the flags inside the lock means a change that arrives while
     * views update sets fresh bits and triggers another pass, instead of being wiped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model, its LiveData or its value is null: percentage 0,
        // not charging.
        eu.renrinex.android.peripheral.BatteryStatus scaleViewModelBatteryStatusStatus = null;
        eu.renrinex.android.viewmodel.ScaleInfoViewModel scaleViewModel = mScaleViewModel;
        java.lang.String batteryWarningAndroidStringBatteryStatusWarningScaleViewModelBatteryStatusPercentage = null;
        androidx.lifecycle.LiveData<eu.renrinex.android.peripheral.BatteryStatus> scaleViewModelBatteryStatus = null;
        byte scaleViewModelBatteryStatusPercentage = 0;
        boolean scaleViewModelBatteryStatusIsCharging = false;
        boolean scaleViewModelBatteryStatusMissing = false;
        boolean batteryWarningAndroidViewViewGONEScaleViewModelBatteryStatusPercentageGt10 = false;
        nl.elvevex.android.shared.font.FontAwesome.Icon iconBatteryChargingBatteryMissingBatteryMissingBatteryMissingBatteryCharging = null;
        boolean batteryWarningAndroidViewViewGONEIconBatteryChargingBatteryCharging = false;
        boolean batteryWarningAndroidViewViewGONEIconBatteryMissingBatteryMissingBatteryMissingBatteryChargingScaleViewModelBatteryStatusPercentageGt20 = false;

        // Bits 0x1, 0x2 and 0x4 cover every input, so any pending change recomputes the whole
        // warning.
        if ((dirtyFlags & 0x7L) != 0) {



                if (scaleViewModel != null) {
                    // read scaleViewModel.batteryStatus
                    scaleViewModelBatteryStatus = scaleViewModel.getBatteryStatus();
                }
                // Re-points observer slot 0 at the current LiveData on each pass. Passing null,
                // when there is no model or no LiveData, drops the previous observation, so
                // swapping models moves the observer to the new model's LiveData.
                updateLiveDataRegistration(0, scaleViewModelBatteryStatus);


                if (scaleViewModelBatteryStatus != null) {
                    // read scaleViewModel.batteryStatus.status
                    scaleViewModelBatteryStatusStatus = scaleViewModelBatteryStatus.getValue();
                }

                if (scaleViewModelBatteryStatusStatus != null) {
                    // read scaleViewModel.batteryStatus.status.percentage
                    scaleViewModelBatteryStatusPercentage = scaleViewModelBatteryStatusStatus.getPercentage();
                    // read scaleViewModel.batteryStatus.status.isCharging
                    scaleViewModelBatteryStatusIsCharging = scaleViewModelBatteryStatusStatus.isCharging();
                }

                // read (scaleViewModel.batteryStatus.status == null)
                scaleViewModelBatteryStatusMissing = (scaleViewModelBatteryStatusStatus) == (null);

            // Records which branch the missing-status test took; of these bits only 0x100 (status
            // missing) is read again below.
            if((dirtyFlags & 0x7L) != 0) {
                if(scaleViewModelBatteryStatusMissing) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }

            // read batteryWarning.getResources().getString(R.string.battery_status_warning, scaleViewModel.batteryStatus.status.percentage)
            batteryWarningAndroidStringBatteryStatusWarningScaleViewModelBatteryStatusPercentage = batteryWarning.getResources().getString(R.string.battery_status_warning, scaleViewModelBatteryStatusPercentage);

            // read (scaleViewModel.batteryStatus.status.percentage) > (10)
            batteryWarningAndroidViewViewGONEScaleViewModelBatteryStatusPercentageGt10 = (scaleViewModelBatteryStatusPercentage) > (10);
            // read (scaleViewModel.batteryStatus.status.percentage) > (20)
            batteryWarningAndroidViewViewGONEIconBatteryMissingBatteryMissingBatteryMissingBatteryChargingScaleViewModelBatteryStatusPercentageGt20 = (scaleViewModelBatteryStatusPercentage) > (20);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Seed of the hide flag: true when the status is missing, otherwise whether the
            // battery is charging.
            batteryWarningAndroidViewViewGONEIconBatteryChargingBatteryCharging = scaleViewModelBatteryStatusMissing ? true : scaleViewModelBatteryStatusIsCharging;
        }
        // With no status, the above-10 test is forced true, so the icon becomes battery1 instead
        // of reflecting the default percentage 0.
        if ((dirtyFlags & 0x100L) != 0) {
            batteryWarningAndroidViewViewGONEScaleViewModelBatteryStatusPercentageGt10 = scaleViewModelBatteryStatusMissing ? true : batteryWarningAndroidViewViewGONEScaleViewModelBatteryStatusPercentageGt10;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The icon is battery1 when the level is above 10 or the status is missing, and
            // battery0 otherwise. The combined hide flag works out as follows: 50 and not charging
            // hides; 15 and not charging shows with battery1; 5 and not charging shows with
            // battery0; any charging level hides.
            iconBatteryChargingBatteryMissingBatteryMissingBatteryMissingBatteryCharging = batteryWarningAndroidViewViewGONEScaleViewModelBatteryStatusPercentageGt10 ? nl.elvevex.android.shared.font.FontAwesome.Icon.battery1 : nl.elvevex.android.shared.font.FontAwesome.Icon.battery0;
            // the warning is hidden when the status is missing, the battery is charging or above 20%
            batteryWarningAndroidViewViewGONEIconBatteryChargingBatteryCharging = batteryWarningAndroidViewViewGONEIconBatteryChargingBatteryCharging ? true :
                batteryWarningAndroidViewViewGONEIconBatteryMissingBatteryMissingBatteryMissingBatteryChargingScaleViewModelBatteryStatusPercentageGt20;
        }
        // All three view writes share one mask, so they run together on every bind that had a
        // pending bit.
        if ((dirtyFlags & 0x7L) != 0) {
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.batteryWarning, batteryWarningAndroidViewViewGONEIconBatteryChargingBatteryCharging);
            // The text is formatted even when the warning is hidden; with a missing status it
            // carries the default percentage 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.batteryWarning, batteryWarningAndroidStringBatteryStatusWarningScaleViewModelBatteryStatusPercentage);
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.batteryWarning, iconBatteryChargingBatteryMissingBatteryMissingBatteryMissingBatteryCharging, 0.0f, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
