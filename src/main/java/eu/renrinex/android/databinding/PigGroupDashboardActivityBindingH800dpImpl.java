/*
 * Binds a dashboard layout whose root is the LinearLayout container, which directly includes the
 * pig group header card; the actions layout is included inside the ScrollView. During
 * executeBindings the view model is forwarded to the header binding. Invalidation, pending checks
 * and the lifecycle owner are all passed on to both included bindings. In mDirtyFlags, 0x1 marks
 * actions, 0x2 the view model and 0x4 a full invalidation.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class PigGroupDashboardActivityBindingH800dpImpl extends PigGroupDashboardActivityBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Include entries are keyed by the slot of their parent view. The header therefore lands
        // in slot 2 under the container at slot 0, and the actions layout in slot 3 under the
        // scroll view at slot 1.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"card_pig_group_header"},
            new int[] {2},
            new int[] {R.layout.card_pig_group_header});
        sIncludes.setIncludes(1, 
            new String[] {"pig_group_dashboard_actions"},
            new int[] {3},
            new int[] {R.layout.pig_group_dashboard_actions});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final eu.renrinex.android.databinding.CardPigGroupHeaderBinding mboundView0;

    public PigGroupDashboardActivityBindingH800dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PigGroupDashboardActivityBindingH800dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 matches the single local field id 0, which onFieldChange treats as the
        // actions binding.
        super(bindingComponent, root, 1
            , (eu.renrinex.android.databinding.PigGroupDashboardActionsBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            );
        // Marking actions as contained routes its rebind requests through this binding.
        setContainedBinding(this.actions);
        this.container.setTag(null);
        this.mboundView0 = (eu.renrinex.android.databinding.CardPigGroupHeaderBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.scrollContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x6 mask, so a full invalidation also re-sends the view
                // model to the header.
                mDirtyFlags = 0x4L;
        }
        // Included bindings keep their own dirty flags, so each must be invalidated separately for
        // a full refresh to reach it.
        mboundView0.invalidateAll();
        actions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (actions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigGroupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets LiveData used inside the included layouts follow the same
        // lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
        this.actions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActions((eu.renrinex.android.databinding.PigGroupDashboardActionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActions(eu.renrinex.android.databinding.PigGroupDashboardActionsBinding Actions, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Sets the actions bit and returns true so a pass is requested. Only the
                        // nested actions pass acts on it.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.PigGroupViewModel viewModel = mViewModel;
        // Example: after setViewModel alone, dirtyFlags is 0x2 and 0x2 & 0x6 is non-zero, so the
        // header gets the model. After only an actions change it is 0x1, and the header is left
        // alone.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setViewModel(viewModel);
        }
        // The header runs its own pass after receiving the new model, so it binds current data
        // within this pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(actions);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actions
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
