/*
 * Concrete binding for fragment_group_scan that keeps the done button and two included layouts in
 * step with the bound variables. Each setter and each observed change sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes a snapshot of those bits, clears them, and
 * applies only the parts the bits cover. The done button is enabled from the view model's
 * totalPigCount LiveData. The handler, scan-tag model and unsuccessful-tags model are forwarded to
 * the nested bindings, which are then executed in the same pass. Invalidation, pending-binding
 * checks and the lifecycle owner all cascade to both child bindings.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.demo.R;

public class FragmentGroupScanBindingImpl extends FragmentGroupScanBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: 0 is the ScrollView root, 1 the LinearLayout, 2 the card, 3 the
        // done button, 4 and 5 the included layouts, and 6 the action holder, found by id.
        sIncludes = new IncludedLayouts(7);
        // The include of card_unsuccessful_tags sits inside the view in slot 1, and its binding is
        // stored in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"card_unsuccessful_tags"},
            new int[] {4},
            new int[] {R.layout.card_unsuccessful_tags});
        // The include of partial_scan_tag sits inside the view in slot 2, and its binding is
        // stored in slot 5.
        sIncludes.setIncludes(2, 
            new String[] {"partial_scan_tag"},
            new int[] {5},
            new int[] {R.layout.partial_scan_tag});
        sViewsWithIds = new SparseIntArray();
        // action_holder has no binding expression, so it is located by id and placed in slot 6.
        sViewsWithIds.put(R.id.action_holder, 6);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView2;

    public FragmentGroupScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the seven-slot array that the private
        // constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentGroupScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 3 local observable fields matches the ids handled in onFieldChange: 0 for
        // scanTag, 1 for unsuccessfulTagsCard and 2 for totalPigCount.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (eu.renrinex.android.databinding.PartialScanTagBinding) bindings[5]
            , (eu.renrinex.android.databinding.CardUnsuccessfulTagsBinding) bindings[4]
            );
        // The tags that marked bound views during mapping are cleared so they are not left on the
        // views.
        this.done.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.card.MaterialCardView) bindings[2];
        this.mboundView2.setTag(null);
        // Registers the included bindings as children of this one, so they are handled as part of
        // this binding.
        setContainedBinding(this.scanTag);
        setContainedBinding(this.unsuccessfulTagsCard);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-invalidation bit, so the first
        // executeBindings applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the flags. Bit 0x80 alone is enough, because every
                // mask in executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        // Children are invalidated too, because executeBindingsOn at the end of executeBindings
        // rebinds them in the same pass.
        unsuccessfulTagsCard.invalidateAll();
        scanTag.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock. The children are asked afterwards, so pending
            // work in either included layout also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (unsuccessfulTagsCard.hasPendingBindings()) {
            return true;
        }
        if (scanTag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each variable id is routed to the setter that notifies with that same id. Any other id
        // returns false, so the caller can see that the variable was not set.
        if (53 == variableId) {
            setHandler((eu.renrinex.android.handler.ScanTagHandler) variable);
        }
        else if (114 == variableId) {
            setScanTagModel((eu.renrinex.android.viewmodel.ScanTagViewModel) variable);
        }
        else if (142 == variableId) {
            setViewModel((eu.renrinex.android.viewmodel.PigSelectionViewModel) variable);
        }
        else if (140 == variableId) {
            setUnsuccessfulTagsViewModel((eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable eu.renrinex.android.handler.ScanTagHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x8 makes the next executeBindings forward the handler to scanTag.
            // notifyPropertyChanged lets observers of this binding react, and requestRebind
            // schedules the pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setScanTagModel(@Nullable eu.renrinex.android.viewmodel.ScanTagViewModel ScanTagModel) {
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            // Bit 0x10 makes scanTag receive the new scan-tag model on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigSelectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 reruns the totalPigCount block, so the LiveData observation moves to the
            // new view model's field.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    public void setUnsuccessfulTagsViewModel(@Nullable eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel UnsuccessfulTagsViewModel) {
        this.mUnsuccessfulTagsViewModel = UnsuccessfulTagsViewModel;
        synchronized(this) {
            // Bit 0x40 makes the next pass hand the model to unsuccessfulTagsCard.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both included bindings so that LiveData they observe follows
        // the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        unsuccessfulTagsCard.setLifecycleOwner(lifecycleOwner);
        scanTag.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects which observed object changed. Only fieldId 0 sets a dirty bit, and
        // any other id leaves the flags untouched.
        switch (localFieldId) {
            case 0 :
                return onChangeScanTag((eu.renrinex.android.databinding.PartialScanTagBinding) object, fieldId);
            case 1 :
                return onChangeUnsuccessfulTagsCard((eu.renrinex.android.databinding.CardUnsuccessfulTagsBinding) object, fieldId);
            case 2 :
                return onChangeViewModelTotalPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScanTag(eu.renrinex.android.databinding.PartialScanTagBinding ScanTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnsuccessfulTagsCard(eu.renrinex.android.databinding.CardUnsuccessfulTagsBinding UnsuccessfulTagsCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPigCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 is part of mask 0xa4, so a new totalPigCount value recomputes
                    // whether done is enabled.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock. A setter running during the
            // pass then sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.handler.ScanTagHandler handler = mHandler;
        eu.renrinex.android.viewmodel.ScanTagViewModel scanTagModel = mScanTagModel;
        eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel viewModel = mViewModel;
        eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel unsuccessfulTagsViewModel = mUnsuccessfulTagsViewModel;
        boolean viewModelTotalPigCountViewModelBodiesEnable = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTotalPigCount = null;
        java.lang.Integer viewModelTotalPigCountViewModelBodies = null;

        // 0xa4 is full invalidation (0x80), a new view model (0x20) or a new totalPigCount value
        // (0x4).
        long dirtyFlagsMasked1 = (dirtyFlags & 0xa4L);
        if (dirtyFlagsMasked1 != 0) {
                if (viewModel != null) {
                    // read viewModel.totalPigCount
                    viewModelTotalPigCount = viewModel.totalPigCount;
                }
                // Re-registers observation in slot 2 on whatever LiveData the current view model
                // provides. A null view model passes null, which leaves slot 2 with nothing to
                // observe.
                updateLiveDataRegistration(2, viewModelTotalPigCount);

                // read ViewModel.totalPigCount.getValue()
                viewModelTotalPigCountViewModelBodies = viewModelTotalPigCount != null ? viewModelTotalPigCount.getValue() : null;

            // read (ViewModel.totalPigCount.getValue()) > (0)
            viewModelTotalPigCountViewModelBodiesEnable = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalPigCountViewModelBodies) > (0));
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            this.done.setEnabled(viewModelTotalPigCountViewModelBodiesEnable);
        }
        // 0x88 is full invalidation or a new handler, which is then forwarded to the included
        // scan-tag layout.
        if ((dirtyFlags & 0x88L) != 0) {
            this.scanTag.setHandler(handler);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.scanTag.setScanTagModel(scanTagModel);
        }
        // 0xc0 is full invalidation or a new unsuccessful-tags model, which is then forwarded to
        // the card.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.unsuccessfulTagsCard.setViewModel(unsuccessfulTagsViewModel);
        }
        // The children run after their variables were set above, so they apply the new values in
        // this same pass.
        executeBindingsOn(unsuccessfulTagsCard);
        executeBindingsOn(scanTag);
    }
    /**
     * All bits start set, so the binding counts as pending before the constructor's invalidateAll
     * narrows them to 0x80.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanTag
        flag 1 (0x2L): unsuccessfulTagsCard
        flag 2 (0x4L): viewModel.totalPigCount
        flag 3 (0x8L): handler
        flag 4 (0x10L): scanTagModel
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): unsuccessfulTagsViewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
