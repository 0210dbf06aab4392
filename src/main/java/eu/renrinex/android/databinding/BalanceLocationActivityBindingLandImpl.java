/*
 * Binds the alternate BalanceLocationActivityBinding layout with the same slots, flag bits and
 * update rules as the portrait binding. The two must be changed together. Setters, LiveData
 * changes and changes in the included summary binding only raise dirty bits. One executeBindings
 * pass then turns those bits into updates of the card's visibility and click handling, and of the
 * view models inside the included binding.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel;

public class BalanceLocationActivityBindingLandImpl extends BalanceLocationActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots. The include partial_balance_summary sits inside slot 2 and its binding
        // occupies slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(2, 
            new String[] {"partial_balance_summary"},
            new int[] {3},
            new int[] {R.layout.partial_balance_summary});
        sViewsWithIds = new SparseIntArray();
        // Slot 4 is the fragment container, located by its id.
        sViewsWithIds.put(R.id.main_fragment, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public BalanceLocationActivityBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot order after mapping: root, summary card, summary background, included binding,
        // fragment container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BalanceLocationActivityBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: the visible LiveData (0) and the included binding (1).
        super(bindingComponent, root, 2
            , (FragmentContainerView) bindings[4]
            , (PartialBalanceSummaryBinding) bindings[3]
            , (LinearLayout) bindings[2]
            , (MaterialCardView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.penSummary);
        this.summaryBackground.setTag(null);
        this.summaryCard.setTag(null);
        setRootTag(root);
        // Makes the first pass a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask checked in executeBindings contains 0x20, so setting only this bit
                // reruns all of them.
                mDirtyFlags = 0x20L;
        }
        penSummary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding's pending work is counted because this class executes it.
        if (penSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setSummaryViewModel(@Nullable BalanceLocationSummaryViewModel summaryViewModel) {
        this.mSummaryViewModel = summaryViewModel;
        synchronized(this) {
            // 0x4 hits masks 0x25 and 0x24 only, which recomputes visibility and passes the view
            // model to the included binding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }
    @Override
    public void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel) {
        this.mInstructionViewModel = instructionViewModel;
        synchronized(this) {
            // 0x8 hits only mask 0x28, which updates the included binding's instruction model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the owner to observe its own LiveData.
        penSummary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the visible LiveData and slot 1 is the included binding. Anything else returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeSummaryViewModelVisible((MutableLiveData) object, fieldId);
            case 1 :
                return onChangePenSummary((PartialBalanceSummaryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSummaryViewModelVisible(MutableLiveData summaryViewModelVisible, int fieldId) {
        // Changes with a fieldId other than 0 are ignored and do not request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePenSummary(PartialBalanceSummaryBinding penSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed together under the lock, so updates that race with
            // this pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BalanceLocationSummaryViewModel summaryViewModel = mSummaryViewModel;
        InstructionViewModel instructionViewModel = mInstructionViewModel;
        View.OnClickListener summaryHandler = mSummaryHandler;
        boolean summaryHandlerSet = false;
        int summaryVisibility = 0;

        if ((dirtyFlags & 0x25L) != 0) {
            LiveData<Boolean> summaryViewModelVisible = summaryViewModel != null ? summaryViewModel.getVisible() : null;
            // Keeps slot 0 watching whichever visible LiveData the current view model returns.
            updateLiveDataRegistration(0, summaryViewModelVisible);
            // A null value at any step unboxes to false and hides the card with GONE.
            boolean visible = ViewDataBinding.safeUnbox(summaryViewModelVisible != null ? summaryViewModelVisible.getValue() : null);
            dirtyFlags |= visible ? 0x80L : 0x40L;
            summaryVisibility = visible ? View.VISIBLE : View.GONE;
        }
        // The card is focusable and clickable only when a handler is present.
        if ((dirtyFlags & 0x30L) != 0 && summaryHandler != null) {
            summaryHandlerSet = true;
        }

        if ((dirtyFlags & 0x28L) != 0) {
            this.penSummary.setInstructionViewModel(instructionViewModel);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.penSummary.setViewModel(summaryViewModel);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.summaryCard.setFocusable(summaryHandlerSet);
            ViewBindingAdapter.setOnClick(this.summaryCard, summaryHandler, summaryHandlerSet);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The same 0x25 mask guards the computation above, so summaryVisibility is always set
            // before use.
            this.summaryCard.setVisibility(summaryVisibility);
        }
        // Runs the included binding's pass after its view models are set.
        executeBindingsOn(penSummary);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: summaryViewModel.visible
        0x2L: penSummary
        0x4L: summaryViewModel
        0x8L: instructionViewModel
        0x10L: summaryHandler
        0x20L: all
        0x40L: summary hidden
        0x80L: summary visible
    */
}
