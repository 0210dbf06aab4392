/*
 * Shows when the view model's pig group was created. A single text view gets the formatted
 * createdAt date, or is hidden when there is no date. executeBindings reads
 * viewModel.getPigGroup(), observes that LiveData in local field slot 0, and derives both text and
 * visibility from its current value. setViewModel sets 0x2, a LiveData change arriving via
 * onFieldChange sets 0x1 and invalidateAll sets 0x4. During a pass, bits 0x8 to 0x40 choose which
 * branch of the created-at expression is computed.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.viewmodel.PigGroupViewModel;

import java.util.Date;

import nl.elvevex.android.shared.text.DateFormatter;

public class PigGroupInfoSummaryBindingImpl extends PigGroupInfoSummaryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public PigGroupInfoSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PigGroupInfoSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, which updateLiveDataRegistration uses for the pig group LiveData.
        super(bindingComponent, root, 1
            );
        // Both views were located by their binding tags, which are cleared once mapped.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask, so a full invalidation recomputes both text and
                // visibility.
                mDirtyFlags = 0x4L;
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

    @Override
    public void setViewModel(@Nullable eu.renrinex.android.viewmodel.PigGroupViewModel ViewModel) {
        // The model is stored before the flag is raised, so the pass requested below reads it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPigGroup((androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.PigGroup>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPigGroup(androidx.lifecycle.MutableLiveData<eu.renrinex.android.entity.PigGroup> ViewModelPigGroup, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-value change reported for the observed LiveData; it sets 0x1
            // and asks for a rebind.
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
            // Changes arriving mid-pass set the flags again and schedule another pass instead of
            // being lost.
            mDirtyFlags = 0;
        }
        PigGroupViewModel viewModel = mViewModel;
        boolean viewModelPigGroupCreatedAtNull = false;
        String viewModelPigGroupCreatedAtNullNullViewModelPigGroupCreatedAtText = null;
        int viewModelPigGroupCreatedAtNullViewGoneViewVISIBLE = 0;
        LiveData<PigGroup> viewModelPigGroup = null;
        PigGroup viewModelPigGroupValue = null;
        String viewModelPigGroupCreatedAtText = null;

        // A change to viewModel.pigGroup, viewModel or a full invalidation (0x1, 0x2, 0x4)
        // recomputes the whole expression.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pigGroup
                    viewModelPigGroup = viewModel.getPigGroup();
                }
                // Moves the slot 0 observer to the current LiveData. With a null view model it
                // receives null, which drops any earlier observation, and the value stays null.
                updateLiveDataRegistration(0, viewModelPigGroup);

                if (viewModelPigGroup != null) {
                    // read viewModel.pigGroup.value
                    viewModelPigGroupValue = viewModelPigGroup.getValue();
                }

            // read (viewModel.pigGroup.value.createdAt) == (null)
            viewModelPigGroupCreatedAtNull = (viewModelPigGroupValue != null ? viewModelPigGroupValue.createdAt() : null) == null;
            // A null createdAt adds 0x10 and 0x40 (null text, View.GONE); otherwise 0x8 and 0x20
            // select the formatted text and View.VISIBLE. Only the second case reaches the
            // formatter.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelPigGroupCreatedAtNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            // read (viewModel.pigGroup.value.createdAt) == (null) ? View.GONE : View.VISIBLE
            viewModelPigGroupCreatedAtNullViewGoneViewVISIBLE = viewModelPigGroupCreatedAtNull ? View.GONE : View.VISIBLE;
        }
        // Example: a group with createdAt set gives createdAtNull false and adds 0x8, so the date
        // is formatted with the root view's context and true. A null date, or a null view model,
        // skips this block.
        if ((dirtyFlags & 0x8L) != 0) {
            // read viewModel.pigGroup.value.createdAt
            Date viewModelPigGroupCreatedAt = viewModelPigGroupValue != null ? viewModelPigGroupValue.createdAt() : null;
            viewModelPigGroupCreatedAtText = DateFormatter.formatDateTime(getRoot().getContext(), viewModelPigGroupCreatedAt, true);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // A null createdAt gives null text, so the view loses any earlier date as well as
            // being hidden.
            viewModelPigGroupCreatedAtNullNullViewModelPigGroupCreatedAtText = viewModelPigGroupCreatedAtNull ? null : viewModelPigGroupCreatedAtText;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both are written whenever the 0x7 mask is dirty. With a null view model,
            // createdAtNull is true, so the view ends up empty and gone.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelPigGroupCreatedAtNullNullViewModelPigGroupCreatedAtText);
            this.mboundView1.setVisibility(viewModelPigGroupCreatedAtNullViewGoneViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pigGroup
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): (viewModel.pigGroup.value.createdAt) == (null) ? null : formatted createdAt
        flag 4 (0x10L): (viewModel.pigGroup.value.createdAt) == (null) ? null : formatted createdAt
        flag 5 (0x20L): (viewModel.pigGroup.value.createdAt) == (null) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): (viewModel.pigGroup.value.createdAt) == (null) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
