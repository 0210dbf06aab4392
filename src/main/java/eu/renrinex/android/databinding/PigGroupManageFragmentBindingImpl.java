/*
 * Binds the group-management fragment layout, which has no data variables, only an included
 * scan-tag bar and six views that have ids. The constructor has mapBindings fill an eight-slot
 * array and passes the typed views to the base class. The included bar binding sits in slot 1 and
 * is linked to this binding. The single dirty bit only tracks whether a first bind is still due.
 * Invalidation, the pending check, the lifecycle owner and execution are all passed on to the bar
 * binding, so the bar refreshes together with this layout.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.widget.DebouncedButton;

public class PigGroupManageFragmentBindingImpl extends PigGroupManageFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots, one per bound view. Slot 0 is the root, and its include of scan_tag_bar is
        // stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"scan_tag_bar"},
            new int[] {1},
            new int[] {R.layout.scan_tag_bar});
        // Maps view ids to slots 2 to 7. These views have ids but no expressions, so mapBindings
        // finds them by id rather than by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_pigs, 2);
        sViewsWithIds.put(R.id.remove_pigs, 3);
        sViewsWithIds.put(R.id.rfid_multi_read, 4);
        sViewsWithIds.put(R.id.add_pigs_from_label, 5);
        sViewsWithIds.put(R.id.add_pens_button, 6);
        sViewsWithIds.put(R.id.add_groups_button, 7);
    }
    /**
     * Starts as -1 (all bits set) so that hasPendingBindings reports true even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public PigGroupManageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PigGroupManageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The layout has no variables and observes nothing, so there are no local fields.
        super(bindingComponent, root, 0
            , (DebouncedButton) bindings[7]
            , (DebouncedButton) bindings[6]
            , (AppCompatCheckBox) bindings[2]
            , (TextView) bindings[5]
            , (AppCompatCheckBox) bindings[3]
            , (AppCompatCheckBox) bindings[4]
            , (ScanTagBarBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the included bar binding to this one, which lets it be driven from here.
        setContainedBinding(this.scanTagBarHolder);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit used, because the layout has no variables or observed fields.
            mDirtyFlags = 0x1L;
        }
        scanTagBarHolder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work counts if either this binding's flag or the included bar's state is dirty.
        return scanTagBarHolder.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        scanTagBarHolder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first, then the included bar's own pending bindings are run.
        executeBindingsOn(scanTagBarHolder);
    }
}
