/*
 * Shows a label for the type of the pen held in a PenViewModel, and keeps it current by observing
 * the view model's pen LiveData. Setting the view model, or a change to the observed pen value,
 * sets a dirty bit and schedules a rebind. executeBindings then reads the pen, re-registers the
 * LiveData in observation slot 0 and writes the label into the text view. Bit 0x1 stands for the
 * pen value, 0x2 for the view model and 0x4 for a full rebind.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.viewmodel.PenViewModel;

public class PenInfoSummaryBindingImpl extends PenInfoSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final MaterialCardView mboundView0;
    @NonNull
    private final TextView mboundView1;
    // dirty flags
    private long mDirtyFlags = -1L;

    public PenInfoSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: the card root at 0 and the text view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PenInfoSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 observes viewModel.pen.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask that executeBindings tests, so the label is
                // computed on the first pass.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 142 is the view model variable id; other ids are not handled and return false.
        if (142 == variableId) {
            setViewModel((PenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Any bit of 0x7 makes the next pass recompute the text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the pen LiveData registered in executeBindings.
                return onChangeViewModelPen((LiveData<Pen>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPen(LiveData<Pen> ViewModelPen, int fieldId) {
        // LiveData changes arrive with field id 0; any other id is not treated as a change.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PenViewModel viewModel = mViewModel;
        LiveData<Pen> viewModelPen = null;
        Pen viewModelPenGetValue = null;
        CharSequence text = null;

        // All three bits lead to the same work, because the text depends on both the view model
        // and its pen value.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pen
                    viewModelPen = viewModel.getPen();
                }
                // Called even when viewModelPen is null, which drops any earlier observation; a
                // different LiveData replaces the old one in slot 0. Observation runs only once a
                // lifecycle owner is set on this binding.
                updateLiveDataRegistration(0, viewModelPen);
                if (viewModelPen != null) {
                    // read viewModel.pen.getValue()
                    viewModelPenGetValue = viewModelPen.getValue();
                }
                // With no view model, no LiveData or no value yet, text stays null and that null
                // is written to the view.
                if (viewModelPenGetValue != null) {
                    // read Pen.typeLabel(context, viewModel.pen.getValue().type())
                    text = Pen.typeLabel(getRoot().getContext(), viewModelPenGetValue.type());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Same mask as the computation above, so the view is written whenever the text was
            // recomputed.
            TextViewBindingAdapter.setText(this.mboundView1, text);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.pen
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
