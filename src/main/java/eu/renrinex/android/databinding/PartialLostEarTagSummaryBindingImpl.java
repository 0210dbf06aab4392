/*
 * Fills the lost-ear-tag summary from a LostEarTagViewModel. It shows the current pen name with an
 * icon, the number of scanned ids, the number of ids scanned outside the pen, and the pen's pig
 * count. Four observables are watched: two LiveData and two ObservableLists. Each one, along with
 * setViewModel and invalidateAll, sets its own dirty bit and requests a rebind. executeBindings
 * then recomputes only the views that depend on the changed bits. The outside-scanned count and
 * its label are passed to setToGoneIf with the emptiness of their list, and the total count's text
 * is null unless the pig count is positive.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.LostEarTagViewModel;

public class PartialLostEarTagSummaryBindingImpl extends PartialLostEarTagSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * total_label and scanned_label are found by id and placed at indices 6 and 7 of the bindings
     * array. No expression writes to them.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.total_label, 6);
        sViewsWithIds.put(R.id.scanned_label, 7);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Input bits: 0x1 pig count, 0x2 other scanned ids, 0x4 current pen, 0x8 scanned ids, 0x10
     * view model replaced, 0x20 full invalidation. Bits 0x40 through 0x800 exist only inside
     * executeBindings to record intermediate results.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PartialLostEarTagSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 8 covers the root at index 0 and seven TextViews at 1 to 7. The mapping
        // from index to view is fixed by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PartialLostEarTagSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observer slots are reserved: 0 for pig count, 1 for other scanned ids, 2 for
        // current pen, 3 for scanned ids. Note the non-sequential indices, for example
        // scannedOutsideCount is at 5 and scannedOutsideLabel is at 4.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on views that were found through binding tags. scannedLabel and
        // totalLabel were reached through sViewsWithIds and are left as they are.
        this.penName.setTag(null);
        this.scannedCount.setTag(null);
        this.scannedOutsideCount.setTag(null);
        this.scannedOutsideLabel.setTag(null);
        this.totalCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 falls inside every path mask (0x31, 0x32, 0x34, 0x38). It is also the
                // only bit that sets the pen icon, so the icon is applied on a full invalidation.
                mDirtyFlags = 0x20L;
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 142 is the id of the viewModel variable
        if (142 == variableId) {
            setViewModel((LostEarTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LostEarTagViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 falls inside all four path masks, because a new view model can swap every
            // source. It does not trigger the icon, which depends on 0x20 alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids here match the first argument of updateLiveDataRegistration and
        // updateRegistration in executeBindings. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentPenPigCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelOtherScannedIds((androidx.databinding.ObservableList<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentPen((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen>) object, fieldId);
            case 3 :
                return onChangeViewModelScannedIds((androidx.databinding.ObservableList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPenPigCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCurrentPenPigCount, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 counts as a change. The returned true asks the base class to schedule
            // a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelOtherScannedIds(androidx.databinding.ObservableList<java.lang.String> ViewModelOtherScannedIds, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPen(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen> ViewModelCurrentPen, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelScannedIds(androidx.databinding.ObservableList<java.lang.String> ViewModelScannedIds, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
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
            // Copy and clear happen together under the lock. A change arriving mid-pass therefore
            // sets new bits and causes another rebind instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCurrentPenPigCount = null;
        java.lang.Integer viewModelCurrentPenPigCountGetValue = null;
        boolean viewModelCurrentPenPigCountGetValueIsNull = false;
        androidx.databinding.ObservableList<java.lang.Long> viewModelOtherScannedIds = null;
        java.lang.String viewModelOtherScannedIdsSizeString = null;
        int viewModelOtherScannedIdsSize = 0;
        java.lang.String viewModelScannedIdsSize = null;
        java.lang.String totalCountText = null;
        androidx.databinding.ObservableList<java.lang.Long> viewModelScannedIds = null;
        androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.Pen> viewModelCurrentPen = null;
        boolean viewModelScannedIdsIsEmpty = false;
        java.lang.String viewModelCurrentPenName = null;
        eu.renrinex.android.viewmodel.LostEarTagViewModel viewModel = mViewModel;
        int viewModelScannedIdsSizeInt0 = 0;
        boolean viewModelOtherScannedIdsIsEmpty = false;
        boolean viewModelCurrentPenPigCountInt0 = false;
        eu.renrinex.android.entity.Pen viewModelCurrentPenGetValue = null;

        // 0x3f is the union of all input bits. If none is set, every read is skipped, and only
        // paths whose masks still match further down can run.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.currentPenPigCount
                        viewModelCurrentPenPigCount = viewModel.getCurrentPenPigCount();
                    }
                    // Registering before getValue keeps pig count updates flowing to slot 0. With
                    // no view model, null is registered and the slot watches nothing.
                    updateLiveDataRegistration(0, viewModelCurrentPenPigCount);


                    if (viewModelCurrentPenPigCount != null) {
                        // read viewModel.currentPenPigCount.getValue()
                        viewModelCurrentPenPigCountGetValue = viewModelCurrentPenPigCount.getValue();
                    }
                    // read viewModel.currentPenPigCount.getValue() == null
                    viewModelCurrentPenPigCountGetValueIsNull = (viewModelCurrentPenPigCountGetValue) == (null);
                // 0x200 marks a null pig count and 0x100 a present one.
                if(viewModelCurrentPenPigCountGetValueIsNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.otherScannedIds
                            viewModelOtherScannedIds = viewModel.getOtherScannedIds();
                        }
                        // ObservableLists use updateRegistration, and LiveData uses
                        // updateLiveDataRegistration. Each call replaces whatever the slot watched
                        // before.
                        updateRegistration(1, viewModelOtherScannedIds);


                        if (viewModelOtherScannedIds != null) {
                            // read viewModel.otherScannedIds.isEmpty()
                            viewModelOtherScannedIdsIsEmpty = viewModelOtherScannedIds.isEmpty();
                            // read viewModel.otherScannedIds.size()
                            viewModelOtherScannedIdsSize = viewModelOtherScannedIds.size();
                        }
                        // read String.valueOf(viewModel.otherScannedIds.size())
                        viewModelOtherScannedIdsSizeString = String.valueOf(viewModelOtherScannedIdsSize);
                    }
            if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.currentPen
                            viewModelCurrentPen = viewModel.getCurrentPen();
                        }
                        updateLiveDataRegistration(2, viewModelCurrentPen);


                        if (viewModelCurrentPen != null) {
                            // read viewModel.currentPen.getValue()
                            viewModelCurrentPenGetValue = viewModelCurrentPen.getValue();
                        }


                        // When there is no pen, the name stays null, and setText then receives
                        // null.
                        if (viewModelCurrentPenGetValue != null) {
                            // read viewModel.currentPen.getValue().name
                            viewModelCurrentPenName = viewModelCurrentPenGetValue.name();
                        }
                    }
            if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.scannedIds
                            viewModelScannedIds = viewModel.getScannedIds();
                        }
                        updateRegistration(3, viewModelScannedIds);


                        if (viewModelScannedIds != null) {
                            // read viewModel.scannedIds.isEmpty()
                            viewModelScannedIdsIsEmpty = viewModelScannedIds.isEmpty();
                        }
                // 0x40 means the scanned list is non-empty and 0x80 means empty. Only 0x40 lets
                // the size be read further down.
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelScannedIdsIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // a missing pig count counts as zero
            viewModelCurrentPenPigCountInt0 = ((viewModelCurrentPenPigCountGetValueIsNull) ? (0) : (viewModelCurrentPenPigCountGetValue)) > (0);
            if(viewModelCurrentPenPigCountInt0) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        // The size is only converted to a string for a non-empty list. When 0x80 was set, the text
        // passed to setText stays null.
        if ((dirtyFlags & 0x40L) != 0) {

                    if (viewModelScannedIds != null) {
                        // read viewModel.scannedIds.size()
                        viewModelScannedIdsSizeInt0 = viewModelScannedIds.size();
                    }
                    // read String.valueOf(viewModel.scannedIds.size())
                    viewModelScannedIdsSize = String.valueOf(viewModelScannedIdsSizeInt0);
        }
        if ((dirtyFlags & 0x800L) != 0) {

                    // read String.valueOf(safeUnbox(viewModel.currentPenPigCount.getValue()))
                    totalCountText = String.valueOf(safeUnbox(viewModelCurrentPenPigCountGetValue));
        }

        if ((dirtyFlags & 0x31L) != 0) {

                // the total is only shown for a positive pig count
                totalCountText = ((viewModelCurrentPenPigCountInt0) ? (totalCountText) : (null));
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.penName, viewModelCurrentPenName);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The pen icon and its tint come from static resources, so the icon is set only when
            // bit 0x20 is present.
            eu.renrinex.android.binding.IconDrawableBindingAdapters.setStartIcon(this.penName, nl.elvevex.android.shared.font.FontAwesome.Icon.inbox, 0.0f, androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.penName, R.color.pen_color_900)));
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scannedCount, viewModelScannedIdsSize);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The count and its label receive the same isEmpty result. The count's text is still
            // written when the list is empty.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.scannedOutsideCount, viewModelOtherScannedIdsIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scannedOutsideCount, viewModelOtherScannedIdsSizeString);
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.scannedOutsideLabel, viewModelOtherScannedIdsIsEmpty);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalCount, totalCountText);
        }
    }
}
