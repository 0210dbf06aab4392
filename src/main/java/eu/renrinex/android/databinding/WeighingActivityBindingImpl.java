/*
 * Acts only as a relay: it binds none of its own views, and its work is forwarding values, flags
 * and the lifecycle owner to the contained partial_weighing_summary binding. setSummaryViewModel
 * raises bit 0x1, setViewModel raises bit 0x2, and invalidateAll raises bit 0x4 and also
 * invalidates the child. executeBindings forwards each model whose own bit or the full-rebind bit
 * is set, then runs the child's pending bindings at once so both levels update in one pass.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.WeighingViewModel;

/**
 * Both view models go to the included weighing summary.
 */
public class WeighingActivityBindingImpl extends WeighingActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the summary card, hosts the include, and the included binding takes slot 2. Slot
        // 3 is the main_fragment view, found by id. The 4 here equals the slot count passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"partial_weighing_summary"},
            new int[] {2},
            new int[] {R.layout.partial_weighing_summary});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_fragment, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final PartialWeighingSummaryBinding mboundView11;
    // dirty flags
    private long mDirtyFlags = -1L;

    public WeighingActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WeighingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (PartialWeighingSummaryBinding) bindings[2];
        // Makes this binding the container of the summary binding, so the child's rebind requests
        // are routed through this binding.
        setContainedBinding(this.mboundView11);
        this.summaryCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind redraws the summary even when neither
        // model changed.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because this binding's executeBindings
        // is what drives the child.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 127 and 142 are the ids that BR gives to summaryViewModel and viewModel.
        if (127 == variableId) {
            setSummaryViewModel((PigSelectionViewModel) variable);
        }
        else if (142 == variableId) {
            setViewModel((WeighingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSummaryViewModel(@Nullable PigSelectionViewModel SummaryViewModel) {
        this.mSummaryViewModel = SummaryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable WeighingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The contained binding gets the same owner, so both levels run under one lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PigSelectionViewModel summaryViewModel = mSummaryViewModel;
        WeighingViewModel viewModel = mViewModel;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // The 0x5 mask is the summaryViewModel bit plus the full-rebind bit. For example,
            // after only setViewModel the flags are 0x2: 0x2 & 0x5 is 0, so the summary model is
            // not re-sent, while 0x2 & 0x6 is 2, so the weighing model is.
            this.mboundView11.setSummaryViewModel(summaryViewModel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView11.setViewModel(viewModel);
        }
        // Runs the child's bindings now, so the forwarded models appear in this same pass.
        executeBindingsOn(mboundView11);
    }
    /* flag mapping
        flag 0 (0x1L): summaryViewModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
