/*
 * Concrete binding for the anomaly registration layout. The static tables tell mapBindings where
 * each of the eight views sits, and the constructor hands them to the parent and registers the
 * included list binding as a child. It has no variables of its own, so its dirty flags only track
 * whether the included list binding changed or a full refresh was requested. executeBindings just
 * clears them and runs the child's bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each pass through to the included binding as well.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.demo.R;

public class FragmentAnomalyRegistrationBindingImpl extends FragmentAnomalyRegistrationBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots, and the card at slot 1 includes list_activity, whose
        // binding is stored at slot 2.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"list_activity"},
            new int[] {2},
            new int[] {R.layout.list_activity});
        // These views are found only by id and map to slots 3 to 7, while slots 0 and 1 are found
        // through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_bar, 3);
        sViewsWithIds.put(R.id.cancel, 4);
        sViewsWithIds.put(R.id.confirm, 5);
        sViewsWithIds.put(R.id.remark_container, 6);
        sViewsWithIds.put(R.id.remark, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentAnomalyRegistrationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the eight-slot array that the private
        // constructor indexes into.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAnomalyRegistrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the included list binding under id 0, which matches the
        // single case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (eu.renrinex.android.databinding.ListActivityBinding) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the binding tags that mapBindings used to locate tagged views.
        this.cardView.setTag(null);
        setContainedBinding(this.listBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view so the library can find it again from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the invalidate-all bit 0x2 is left set, and bit
                // 0x1 from a child change is dropped.
                mDirtyFlags = 0x2L;
        }
        listBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, and the child is asked only when this binding has nothing
        // pending.
        if (listBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is forwarded so the included binding observes with the same owner.
        listBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeListBinding((eu.renrinex.android.databinding.ListActivityBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListBinding(eu.renrinex.android.databinding.ListActivityBinding ListBinding, int fieldId) {
        // Field id 0 reports any change of the child binding, while other ids return false and
        // request no rebind.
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
        synchronized(this) {
            // Flags are cleared under the lock before the work runs, so a change arriving during
            // this pass marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // This is the only work done here, running the included list binding's pending bindings.
        executeBindingsOn(listBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listBinding
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
