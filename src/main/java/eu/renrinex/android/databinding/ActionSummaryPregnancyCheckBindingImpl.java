/*
 * Keeps a two-line pregnancy-check summary in sync with a PregnancyCheckData object. setData, or a
 * change event from the data or its pregnant field, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later reads those bits to decide which views to update. The first
 * TextView stays visible only when pregnant is true, and the second is hidden when it is true.
 * Their check and cross icons are applied only on a full invalidation. Listeners are re-registered
 * on each pass, so replacing the pregnant field inside the data is also picked up.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.binding.IconDrawableBindingAdapters;
import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.font.FontAwesome;

public class ActionSummaryPregnancyCheckBindingImpl extends ActionSummaryPregnancyCheckBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Starts with every bit set, and the constructor replaces it at once with the
     * full-invalidation bit through invalidateAll. 0x1 means the pregnant field changed, 0x2 means
     * the data changed, and 0x4 means rebind everything.
     */
    private long mDirtyFlags = -1L;

    public ActionSummaryPregnancyCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds the three views from mapBindings, with the root LinearLayoutCompat at index
     * 0. The local field count of 2 matches the two observable slots used by updateRegistration
     * and onFieldChange: 0 for pregnant and 1 for data.
     */
    private ActionSummaryPregnancyCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
        );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to run every branch, including the icon setup that runs
        // only for bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment rather than an OR because 0x4 already passes every mask tested
            // in executeBindings.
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

    public void setData(@Nullable eu.renrinex.android.performable_action.data.PregnancyCheckData Data) {
        // Moves slot 1's listener from the previous data object to the new one before storing it,
        // so later notifications from this instance reach onChangeData.
        updateRegistration(1, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataPregnant((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeData((eu.renrinex.android.performable_action.data.PregnancyCheckData) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the pregnant bit and returns true; any other id returns false and
     * causes no rebind.
     */
    private boolean onChangeDataPregnant(androidx.databinding.ObservableField<java.lang.Boolean> Data_pregnant, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(eu.renrinex.android.performable_action.data.PregnancyCheckData Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and cleared under the lock, so a change that arrives while views update
     * sets new bits and schedules another pass. Example: after setData alone, dirtyFlags is 0x2.
     * 0x2 & 0x7 is nonzero, so pregnant is read and both visibilities are applied. 0x2 & 0x4 is
     * zero, so the icons are left untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // data
        eu.renrinex.android.performable_action.data.PregnancyCheckData Data = mData;
        // data.pregnant
        androidx.databinding.ObservableField<java.lang.Boolean> DataPregnant = null;
        // data.pregnant.get()
        java.lang.Boolean DataPregnantGet = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // read data.pregnant
                if (Data != null) {
                    DataPregnant = Data.getPregnant();
                }
                // Registering even a null field drops the listener on a previous pregnant field.
                // When the data or the field is null, DataPregnantGet stays null and that null
                // goes to both visibility adapters.
                updateRegistration(0, DataPregnant);

                // read data.pregnant.get()
                if (DataPregnant != null) {
                    DataPregnantGet = DataPregnant.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            VisibilityBindingAdapters.setToGoneUnless(this.mboundView1, DataPregnantGet);
            VisibilityBindingAdapters.setToGoneIf(this.mboundView2, DataPregnantGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Each icon colour is resolved from resources against its own view and wrapped into a
            // ColorStateList; both icons use size 0f.
            IconDrawableBindingAdapters.setStartIcon(this.mboundView1, FontAwesome.Icon.check, 0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView1, R.color.gray_transparent)));
            IconDrawableBindingAdapters.setStartIcon(this.mboundView2, FontAwesome.Icon.times, 0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.mboundView2, R.color.danger)));
        }
    }
    /* flag mapping
        flag 0 (0x1L): data.pregnant
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
