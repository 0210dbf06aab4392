/*
 * Binds a pen-scan layout to a BalanceLocationSummaryViewModel, a ScanTagViewModel and a
 * ScanTagHandler, keeping two count labels and a move button in step with the view model's
 * LiveData lists and name. Setters and LiveData callbacks only set bits in mDirtyFlags and ask for
 * a rebind. executeBindings later takes and clears those bits under the lock, recomputes only the
 * text and visibility whose bits are set, and pushes the model and handler into the included
 * scan-tag binding. The included binding is invalidated, checked for pending work, given the
 * lifecycle owner and executed together with this one, so both move through the same states.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentBalancePenScanBindingImpl extends FragmentBalancePenScanBinding  {

    /**
     * Describes the one included layout: the view at binding slot 1 holds the scan-tag partial,
     * whose binding lands in slot 5 of the 7-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views found by id during mapping; only the finish view is
     * listed, at slot 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"partial_scan_tag"},
            new int[] {5},
            new int[] {eu.renrinex.android.demo.R.layout.partial_scan_tag});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.renrinex.android.demo.R.id.finish, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The card at slot 1 is the view that contains the included scan-tag layout.
     */
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView1;

    /**
     * mapBindings walks the inflated root and fills a 7-element array indexed by slot, which the
     * private constructor then casts into typed fields.
     */
    public FragmentBalancePenScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to super is the number of local observed fields, matching ids 0 to 3 in
     * onFieldChange. Slot order for the base arguments: 6 is the finish view, 4 the move button, 3
     * and 2 the two count labels, 5 the included binding.
     */
    private FragmentBalancePenScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (eu.renrinex.android.databinding.PartialScanTagBinding) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, so those
        // tags are left empty once binding is set up.
        this.moveUnscannedPigs.setTag(null);
        this.notScannedPigCount.setTag(null);
        // Links the included scan-tag binding to this one as its container.
        setContainedBinding(this.scanTag);
        this.scannedPigCount.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view; the
        // invalidateAll that follows forces the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites, rather than ORs, the dirty bits with 0x80. Every mask executeBindings tests
     * includes 0x80, so this one bit recomputes everything. The included binding is invalidated as
     * well, so the full rebind reaches its views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        scanTag.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in the included binding counts as pending here, since executeBindings ends by
     * running it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (scanTag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each setter stores its variable, sets its own bit (0x10 scan-tag model, 0x20 view model,
     * 0x40 handler), notifies listeners with its property id and schedules a rebind; nothing is
     * recomputed until executeBindings runs.
     */
    public void setScanTagModel(@Nullable eu.renrinex.android.viewmodel.ScanTagViewModel ScanTagModel) {
        this.mScanTagModel = ScanTagModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    /**
     * A new view model sets 0x20, which is in masks 0xab, 0xa9, 0xa1 and 0xa2. Every
     * LiveData-based block therefore reruns and re-registers observers on the new model's
     * LiveData.
     */
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    /**
     * The handler is only forwarded to the included binding, under mask 0xc0; a null handler is
     * passed through as it is.
     */
    public void setScanTagHandler(@Nullable eu.renrinex.android.handler.ScanTagHandler ScanTagHandler) {
        this.mScanTagHandler = ScanTagHandler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the included binding so its LiveData observations follow the same
     * lifecycle as this one's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        scanTag.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local ids 0, 1 and 3 are the LiveData registered in executeBindings, and 2 is the included
     * binding. Returning true signals that a rebind is needed; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNotScannedPigIds((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Integer>>) object, fieldId);
            case 1 :
                return onChangeViewModelScannedPigIds((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Integer>>) object, fieldId);
            case 2 :
                return onChangeScanTag((eu.renrinex.android.databinding.PartialScanTagBinding) object, fieldId);
            case 3 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers acts only on fieldId 0, the id a LiveData value change reports, and
     * sets its own bit: 0x1 not-scanned ids, 0x2 scanned ids, 0x4 included binding, 0x8 name. Any
     * other fieldId returns false and causes no rebind.
     */
    private boolean onChangeViewModelNotScannedPigIds(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Integer>> ViewModelNotScannedPigIds, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelScannedPigIds(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Integer>> ViewModelScannedPigIds, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScanTag(eu.renrinex.android.databinding.PartialScanTagBinding ScanTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots the dirty bits and zeroes them under the lock, so a change arriving mid-pass sets
     * fresh bits for the next pass instead of being lost. Variables are read once into locals.
     * Each later block runs only if its mask shares a bit with the snapshot.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.renrinex.android.viewmodel.ScanTagViewModel scanTagModel = mScanTagModel;
        java.util.List<?> viewModelNotScannedPigIdsGetValue = null;
        int viewModelNotScannedPigIdsGetValueSize = 0;
        java.util.List<?> viewModelScannedPigIdsGetValue = null;
        java.lang.String viewModelNameGetValue = null;
        androidx.lifecycle.LiveData<? extends java.util.List<?>> viewModelNotScannedPigIds = null;
        boolean viewModelScannedPigIdsGetValueIsEmpty = false;
        java.lang.String viewModelNotScannedPigIdsGetValueSizeViewModelNotScannedPigCountAndroidStringBalancePenNotScannedPigsQuantity = null;
        java.lang.String viewModelScannedPigIdsGetValueSizeViewModelScannedPigCountAndroidStringBalancePenScannedPigsQuantity = null;
        java.lang.String scannedPigCountAndroidStringBalancePenScanTitleRoot = null;
        java.lang.String moveUnscannedPigsAndroidStringBalancePenMovePigSelectionUnknownConfirmationWithQuantityViewModelNotScannedPigCountViewModelName = null;
        eu.renrinex.android.viewmodel.summary.BalanceLocationSummaryViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelName1 = null;
        int viewModelScannedPigIdsGetValueSize = 0;
        androidx.lifecycle.LiveData<? extends java.util.List<?>> viewModelScannedPigIds = null;
        eu.renrinex.android.handler.ScanTagHandler scanTagHandler = mScanTagHandler;
        boolean viewModelNotScannedPigIdsGetValueSizeGt0 = false;

        // 0xab joins every input of the view-model texts: 0x80 full invalidation, 0x20 new view
        // model, 0x8 name, 0x2 scanned ids, 0x1 not-scanned ids.
        if ((dirtyFlags & 0xabL) != 0) {


            // The move-button text depends on both the not-scanned count and the name, hence mask
            // 0xa9 (0x80, 0x20, 0x8, 0x1).
            if ((dirtyFlags & 0xa9L) != 0) {
                    // read viewModel.getNotScannedPigIds()
                    viewModelNotScannedPigIds = viewModel != null ? viewModel.getNotScannedPigIds() : null;
                    // read viewModel.name
                    viewModelName1 = viewModel != null ? viewModel.getName() : null;
                    // Registering under local ids 0 and 3 points observation at the current
                    // LiveData objects, so a swapped view model is tracked from here on.
                    updateLiveDataRegistration(0, viewModelNotScannedPigIds);
                    updateLiveDataRegistration(3, viewModelName1);


                    // read viewModel.notScannedPigIds.getValue()
                    viewModelNotScannedPigIdsGetValue = viewModelNotScannedPigIds != null ? viewModelNotScannedPigIds.getValue() : null;
                    // read viewModel.name.getValue()
                    viewModelNameGetValue = viewModelName1 != null ? viewModelName1.getValue() : null;


                    // read viewModel.notScannedPigIds.getValue().size()
                    viewModelNotScannedPigIdsGetValueSize = viewModelNotScannedPigIdsGetValue != null ? viewModelNotScannedPigIdsGetValue.size() : 0;


                    // A null view model, LiveData or list gives a size of 0, so the label below is
                    // the zero plural and the visibility flag is false. Only 0xa1 recomputes
                    // these, since they do not use the name.
                    if ((dirtyFlags & 0xa1L) != 0) {

                                // read viewModel.notScannedPigIds.getValue().size() > 0
                                viewModelNotScannedPigIdsGetValueSizeGt0 = (viewModelNotScannedPigIdsGetValueSize) > (0);
                                // read @plurals/balancePen_notScannedPigs[viewModel.notScannedPigIds.getValue().size(), viewModel.notScannedPigIds.getValue().size()]
                                viewModelNotScannedPigIdsGetValueSizeViewModelNotScannedPigCountAndroidStringBalancePenNotScannedPigsQuantity = notScannedPigCount.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.balancePen_notScannedPigs, viewModelNotScannedPigIdsGetValueSize, viewModelNotScannedPigIdsGetValueSize);
                                viewModelNotScannedPigIdsGetValueSizeViewModelNotScannedPigCountAndroidStringBalancePenNotScannedPigsQuantity = notScannedPigCount.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.balancePen_notScannedPigs, viewModelNotScannedPigIdsGetValueSize, viewModelNotScannedPigIdsGetValueSize);
                    }
                    // read @plurals/balancePen_movePigSelectionUnknown_confirmationWithQuantity[viewModel.notScannedPigIds.getValue().size(), viewModel.notScannedPigIds.getValue().size(), viewModel.name]
                    moveUnscannedPigsAndroidStringBalancePenMovePigSelectionUnknownConfirmationWithQuantityViewModelNotScannedPigCountViewModelName = moveUnscannedPigs.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.balancePen_movePigSelectionUnknown_confirmationWithQuantity, viewModelNotScannedPigIdsGetValueSize, viewModelNotScannedPigIdsGetValueSize, viewModelNameGetValue);
                    moveUnscannedPigsAndroidStringBalancePenMovePigSelectionUnknownConfirmationWithQuantityViewModelNotScannedPigCountViewModelName = moveUnscannedPigs.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.balancePen_movePigSelectionUnknown_confirmationWithQuantity, viewModelNotScannedPigIdsGetValueSize, viewModelNotScannedPigIdsGetValueSize, viewModelNameGetValue);
            }


            // Scanned ids are handled on their own under 0xa2, so a change to only the not-scanned
            // list (0x1) or the name (0x8) leaves this label untouched.
            if ((dirtyFlags & 0xa2L) != 0) {

                    // read viewModel.scannedPigIds
                    viewModelScannedPigIds = viewModel != null ? viewModel.getScannedPigIds() : null;
                    updateLiveDataRegistration(1, viewModelScannedPigIds);


                    if ((dirtyFlags & 0xa2L) != 0) {

                                // read viewModel.scannedPigIds.getValue()
                                viewModelScannedPigIdsGetValue = viewModelScannedPigIds != null ? viewModelScannedPigIds.getValue() : null;


                                // read viewModel.scannedPigIds.getValue().isEmpty()
                                viewModelScannedPigIdsGetValueIsEmpty = viewModelScannedPigIdsGetValue != null ? viewModelScannedPigIdsGetValue.isEmpty() : false;
                            // Records the branch taken in the local dirtyFlags: 0x200 for an empty
                            // list (title string), 0x100 otherwise (count plural). A null list
                            // yields isEmpty false, so it takes the count branch and shows the
                            // zero plural, not the title.
                            if((dirtyFlags & 0xa2L) != 0) {
                                if(viewModelScannedPigIdsGetValueIsEmpty) {
                                        dirtyFlags |= 0x200L;
                                }
                                else {
                                        dirtyFlags |= 0x100L;
                                }
                            }
                    }
            }
        }


        // Only the chosen branch resolves its string. For example, a list of 3 ids sets 0x100 and
        // formats the scanned plural with 3 as both quantity and argument.
        if ((dirtyFlags & 0x100L) != 0) {

                // read viewModel.scannedPigIds.getValue().size()
                viewModelScannedPigIdsGetValueSize = viewModelScannedPigIdsGetValue != null ? viewModelScannedPigIdsGetValue.size() : 0;
                // read @plurals/balancePen_scannedPigs[viewModel.scannedPigIds.getValue().size(), viewModel.scannedPigIds.getValue().size()]
                viewModelScannedPigIdsGetValueSizeViewModelScannedPigCountAndroidStringBalancePenScannedPigsQuantity = scannedPigCount.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.balancePen_scannedPigs, viewModelScannedPigIdsGetValueSize, viewModelScannedPigIdsGetValueSize);
                viewModelScannedPigIdsGetValueSizeViewModelScannedPigCountAndroidStringBalancePenScannedPigsQuantity = scannedPigCount.getResources().getQuantityString(eu.renrinex.android.demo.R.plurals.balancePen_scannedPigs, viewModelScannedPigIdsGetValueSize, viewModelScannedPigIdsGetValueSize);
        }
        // Reached only for an empty, non-null scanned list.
        if ((dirtyFlags & 0x200L) != 0) {

                // read @string/balancePen_scan_title
                scannedPigCountAndroidStringBalancePenScanTitleRoot = scannedPigCount.getResources().getString(eu.renrinex.android.demo.R.string.balancePen_scan_title);
        }

        // Views are written only after all values are computed, each guarded by the mask of the
        // inputs it depends on.
        if ((dirtyFlags & 0xa9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moveUnscannedPigs, moveUnscannedPigsAndroidStringBalancePenMovePigSelectionUnknownConfirmationWithQuantityViewModelNotScannedPigCountViewModelName);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // The move button and the not-scanned label get the same size > 0 flag, so with 0
            // not-scanned ids they share one visibility state.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.moveUnscannedPigs, viewModelNotScannedPigIdsGetValueSizeGt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notScannedPigCount, viewModelNotScannedPigIdsGetValueSizeViewModelNotScannedPigCountAndroidStringBalancePenNotScannedPigsQuantity);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneUnless(this.notScannedPigCount, viewModelNotScannedPigIdsGetValueSizeGt0);
        }
        // The included binding receives the handler under 0xc0 and the model under 0x90; its own
        // views change only when executeBindingsOn runs below.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.scanTag.setHandler(scanTagHandler);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            this.scanTag.setScanTagModel(scanTagModel);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // Picks between the two strings with the same empty test that chose the branch bit, so
            // the string shown is always the one that was resolved.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scannedPigCount, viewModelScannedPigIdsGetValueIsEmpty ? scannedPigCountAndroidStringBalancePenScanTitleRoot : viewModelScannedPigIdsGetValueSizeViewModelScannedPigCountAndroidStringBalancePenScannedPigsQuantity);
        }
        // Runs the included binding's pending work in this same pass, so values just pushed into
        // it reach its views now.
        executeBindingsOn(scanTag);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
