/*
 * Wraps the included performable-action binding in a ScrollView and forwards refresh, pending
 * checks and the lifecycle owner to it. The constructor registers the child as local field 0, so a
 * change the child reports with field id 0 sets dirty bit 0x1. invalidateAll sets bit 0x2 and also
 * invalidates the child. Each binding pass clears this object's bits and then runs the child's
 * pending bindings, which is where every visible change happens.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public class FragmentScrollablePerformableActionBindingImpl extends FragmentScrollablePerformableActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The root at slot 0 includes one layout, mapped to slot 1, so mapBindings needs two
        // slots.
        sIncludes.setIncludes(0, 
            new String[] {"fragment_performable_action"},
            new int[] {1},
            new int[] {R.layout.fragment_performable_action});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentScrollablePerformableActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentScrollablePerformableActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FragmentPerformableActionBinding) bindings[1]
            );
        // Makes this binding the child's container, so the child's rebind requests run through
        // this parent's pass.
        setContainedBinding(this.performAction);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too; otherwise a full refresh here would leave its views as
        // they were.
        performAction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, since this binding's pass is what runs
        // it.
        if (performAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every id returns true and no value is stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so its observers follow the same lifecycle as this
        // binding.
        performAction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePerformAction((FragmentPerformableActionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePerformAction(FragmentPerformableActionBinding PerformAction, int fieldId) {
        // Only field id 0 from the child marks bit 0x1 and asks for a rebind; any other id returns
        // false.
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
        // The bits are cleared and then the child's bindings run; the bits themselves choose no
        // branch here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(performAction);
    }
    /* flag mapping
        flag 0 (0x1L): performAction
        flag 1 (0x2L): null
    flag mapping end*/
}
