/*
 * Fills an instruction card from an InstructionViewModel whose header and instruction are
 * MutableLiveData. Setting the view model marks bit 0x4. A change in either LiveData reaches
 * onFieldChange through its observer slot and marks that LiveData's own bit. executeBindings
 * re-reads only a LiveData whose own bit, the view model bit or the invalidate-all bit is set. It
 * re-registers the observer for that slot, then sets the text and visibility of the matching view.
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
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.viewmodel.InstructionViewModel;

/**
 * Binds the header and instruction LiveData of an InstructionViewModel; each text view is hidden
 * while its text is null or empty.
 */
public class CardInstructionBindingImpl extends CardInstructionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are listed, so mapBindings locates all three views through binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final MaterialCardView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CardInstructionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CardInstructionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 observes viewModel.header, slot 1 viewModel.instruction.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both masks, 0xd and 0xe, so both texts are read on the first pass.
                mDirtyFlags = 0x8L;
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
        if (142 == variableId) {
            setViewModel((InstructionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InstructionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateLiveDataRegistration: 0 for the header,
        // 1 for the instruction.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeader((MutableLiveData<CharSequence>) object, fieldId);
            case 1 :
                return onChangeViewModelInstruction((MutableLiveData<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHeader(MutableLiveData<CharSequence> ViewModelHeader, int fieldId) {
        // Only field id 0 sets a bit and returns true. Any other id is ignored and requests no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInstruction(MutableLiveData<CharSequence> ViewModelInstruction, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InstructionViewModel viewModel = mViewModel;
        MutableLiveData<CharSequence> viewModelHeader = null;
        CharSequence viewModelHeaderGetValue = null;
        MutableLiveData<CharSequence> viewModelInstruction = null;
        CharSequence viewModelInstructionGetValue = null;

        // The mask 0xd is the header bit 0x1, the view model bit 0x4 and the invalidate-all bit
        // 0x8. For example, a new header value sets only 0x1, so this branch runs and the
        // instruction branch (0xe) does not.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.header
                    viewModelHeader = viewModel.getHeader();
                }
                // This is called even with null. That drops the observer on a previous view
                // model's header, so it stops dirtying this binding.
                updateLiveDataRegistration(0, viewModelHeader);
                if (viewModelHeader != null) {
                    // read viewModel.header.getValue()
                    viewModelHeaderGetValue = viewModelHeader.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.instruction
                    viewModelInstruction = viewModel.getInstruction();
                }
                // Slot 1 is handled the same way for the instruction LiveData.
                updateLiveDataRegistration(1, viewModelInstruction);
                if (viewModelInstruction != null) {
                    // read viewModel.instruction.getValue()
                    viewModelInstructionGetValue = viewModelInstruction.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelHeaderGetValue);
            // The header view is hidden when its text is null or has zero length, so an unset
            // header takes no space.
            VisibilityBindingAdapters.setToGoneIf(this.mboundView1, viewModelHeaderGetValue == null || viewModelHeaderGetValue.length() == 0);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelInstructionGetValue);
            // The instruction view follows the same rule, independently of the header.
            VisibilityBindingAdapters.setToGoneIf(this.mboundView2, viewModelInstructionGetValue == null || viewModelInstructionGetValue.length() == 0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.header
        flag 1 (0x2L): viewModel.instruction
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
