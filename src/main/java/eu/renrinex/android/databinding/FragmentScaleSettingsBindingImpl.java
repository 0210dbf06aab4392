/*
 * Ties the scale settings layout's views to a binding object that has no variables. The
 * constructor has mapBindings fill an eighteen-slot array: slots 2 to 17 come from the id table,
 * and slots 0 and 1 from binding tags. It passes the sixteen id views to the superclass and keeps
 * the root ScrollView and one TextView for itself. invalidateAll sets the single dirty bit 0x1 and
 * schedules a rebind. executeBindings copies and clears the flags under the lock and, if that bit
 * was set, makes one visibility adapter call.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;

public class FragmentScaleSettingsBindingImpl extends FragmentScaleSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot. Slots 0 and 1 are left out, so those views are found by their
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ip_holder, 2);
        sViewsWithIds.put(R.id.ip_address, 3);
        sViewsWithIds.put(R.id.port_holder, 4);
        sViewsWithIds.put(R.id.port, 5);
        sViewsWithIds.put(R.id.alias, 6);
        sViewsWithIds.put(R.id.permission_rationale, 7);
        sViewsWithIds.put(R.id.make_companion_device, 8);
        sViewsWithIds.put(R.id.code_container, 9);
        sViewsWithIds.put(R.id.code, 10);
        sViewsWithIds.put(R.id.use_rfid_reader, 11);
        sViewsWithIds.put(R.id.enable_group_weighing, 12);
        sViewsWithIds.put(R.id.save, 13);
        sViewsWithIds.put(R.id.stabilization_settings, 14);
        sViewsWithIds.put(R.id.calibrate, 15);
        sViewsWithIds.put(R.id.scale_status, 16);
        sViewsWithIds.put(R.id.remove_bonding, 17);
    }
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;

    public FragmentScaleSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: two by tag plus sixteen by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentScaleSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observer slots. The views follow the superclass parameter order, not
        // slot order: for example, alias comes from slot 6 and calibrate from slot 15.
        super(bindingComponent, root, 0
            , (EditText) bindings[6]
            , (Button) bindings[15]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[9]
            , (AppCompatCheckBox) bindings[12]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[2]
            , (Button) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[4]
            , (Button) bindings[17]
            , (Button) bindings[13]
            , (TextView) bindings[16]
            , (Button) bindings[14]
            , (AppCompatCheckBox) bindings[11]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses. Assigning it replaces whatever was pending.
                mDirtyFlags = 0x1L;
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
        // Nothing is stored, and every id is reported as set.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a bit set during this pass for the next pass instead
            // of losing it.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                VisibilityBindingAdapters.setToGoneBelowHeight(this.mboundView1, 500);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
