/*
 * Binds a dashboard layout whose root is the ScrollView, holding the LinearLayout container, which
 * includes both the pig group header card and the actions layout. setViewModel stores the model
 * and flags 0x2; executeBindings forwards it to the header binding and then runs both included
 * passes. invalidateAll, hasPendingBindings and setLifecycleOwner each reach the two included
 * bindings as well as this one.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class PigGroupDashboardActivityBindingImpl extends PigGroupDashboardActivityBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(4);
        // Both includes hang off slot 1, the container, with the header in slot 2 and actions in
        // slot 3. Slot 0 is the ScrollView root.
        sIncludes.setIncludes(1, 
            new String[] {"card_pig_group_header", "pig_group_dashboard_actions"},
            new int[] {2, 3},
            new int[] {R.layout.card_pig_group_header, R.layout.pig_group_dashboard_actions});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final eu.renrinex.android.databinding.CardPigGroupHeaderBinding mboundView1;

    public PigGroupDashboardActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PigGroupDashboardActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the container is slot 1 and scrollContainer slot 0, the reverse of
        // PigGroupDashboardActivityBindingH800dpImpl.
        super(bindingComponent, root, 1
            , (eu.renrinex.android.databinding.PigGroupDashboardActionsBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        setContainedBinding(this.actions);
        this.container.setTag(null);
        this.mboundView1 = (eu.renrinex.android.databinding.CardPigGroupHeaderBinding) bindings[2];
        // The header binding is registered as contained so its rebind requests go through this
        // binding; only its view model is set from here.
        setContainedBinding(this.mboundView1);
        this.scrollContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 covers the full refresh and falls within the 0x6 mask that re-sends the view
                // model.
                mDirtyFlags = 0x4L;
        }
        // Included bindings track their own dirty state, so they are invalidated explicitly.
        mboundView1.invalidateAll();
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
        // Pending work in either included binding also counts, since executeBindings runs their
        // passes too.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (actions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigGroupViewModel ViewModel) {
        // The field is written before the flag is raised, so the pass requested below reads the
        // new model.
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
        // The included layouts get the same owner, so their LiveData follows this screen's
        // lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
        this.actions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the actions binding, is handled; any other id returns false and
        // requests no pass.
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
        // The view model reaches the header only when it changed (0x2) or on a full refresh (0x4);
        // an actions-only change (0x1) skips this.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setViewModel(viewModel);
        }
        // Header then actions: each included pass runs after this binding has set the header's
        // model.
        executeBindingsOn(mboundView1);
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
