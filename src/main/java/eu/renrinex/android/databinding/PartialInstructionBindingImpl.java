/*
 * Binds the header and instruction text of an InstructionViewModel to two TextViews inside a
 * LinearLayout, and passes true to setToGoneIf for each one whose value is null or has length 0.
 * Changes are recorded as bits in mDirtyFlags by invalidateAll, setViewModel and the LiveData
 * change callbacks, and each of these then requests a rebind. executeBindings later takes and
 * clears those bits and refreshes only the view whose inputs changed. Header and instruction
 * follow the same path independently: register the LiveData, read its value, test for null or
 * empty, then write visibility and text.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.InstructionViewModel;

public class PartialInstructionBindingImpl extends PartialInstructionBinding {

    /**
     * Both are null, so this layout has no included layouts and no views looked up by id alone.
     * The three views that mapBindings returns come only from binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit layout: 0x1 header value changed, 0x2 instruction value changed, 0x4 view model
     * replaced, 0x8 full invalidation. During executeBindings, 0x10/0x20 and 0x40/0x80 also record
     * whether the header and instruction values are non-null or null.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PartialInstructionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 3 gives a bindings array of root at 0, header at 1 and instruction at 2,
        // which the private constructor relies on when it casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PartialInstructionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves observer slot 0 for the header LiveData and slot 1
        // for the instruction LiveData. These are the same ids used by onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.header.setTag(null);
        this.instruction.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this call the first executeBindings would find no dirty bits and would leave
        // both TextViews unbound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the bit. 0x8 falls inside both 0xd and 0xe, so one
                // pass rebinds header and instruction together.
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 142 is the id of the viewModel variable
        if (142 == variableId) {
            setViewModel((InstructionViewModel) variable);
        }
        else {
            // Ids other than 142 are refused, and the return value of false tells the caller this
            // binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(InstructionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 also falls inside both masks, because a new view model can change both
            // LiveData sources. The call to notifyPropertyChanged then informs listeners on this
            // binding that variable 142 changed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeader((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeViewModelInstruction((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHeader(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelHeader, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, meaning the whole LiveData value changed, marks the matching bit.
            // The true result asks the base class to schedule a rebind, and any other fieldId is
            // ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelInstruction(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelInstruction, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the same lock the setters use. A change that
            // arrives while the views are being written therefore sets fresh bits and triggers
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelHeader = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelInstruction = null;
        boolean viewModelBooleanViewModelHeaderIsNullGet = false;
        InstructionViewModel viewModel = mViewModel;
        java.lang.CharSequence viewModelInstructionGetValue = null;
        boolean viewModelBooleanViewModelInstructionIsNullGet = false;
        java.lang.CharSequence viewModelHeaderGetValue = null;
        boolean viewModelBooleanViewModelInstructionIsNullTrue = false;
        boolean viewModelBooleanViewModelHeaderIsNullTrue = false;
        boolean viewModelHeaderGetValueLength = false;
        boolean viewModelInstructionGetValueLength = false;

        if ((dirtyFlags & 0xfL) != 0) {



            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.header
                        viewModelHeader = viewModel.getHeader();
                    }
                    // Registration happens before the value is read, so later header changes reach
                    // onFieldChange. When the view model is null, null is passed, and slot 0 then
                    // watches no LiveData.
                    updateLiveDataRegistration(0, viewModelHeader);


                    if (viewModelHeader != null) {
                        // read viewModel.header.getValue()
                        viewModelHeaderGetValue = viewModelHeader.getValue();
                    }


                    // read viewModel.header.getValue() == null
                    viewModelBooleanViewModelHeaderIsNullGet = (viewModelHeaderGetValue) == (null);


                // The temporary bits choose which branch runs next. 0x10 (non-null) lets the
                // length test run, while 0x20 skips it because null already means hidden.
                if (viewModelBooleanViewModelHeaderIsNullGet) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.instruction
                        viewModelInstruction = viewModel.getInstruction();
                    }
                    updateLiveDataRegistration(1, viewModelInstruction);


                    if (viewModelInstruction != null) {
                        // read viewModel.instruction.getValue()
                        viewModelInstructionGetValue = viewModelInstruction.getValue();
                    }


                    // read viewModel.instruction.getValue() == null
                    viewModelBooleanViewModelInstructionIsNullGet = (viewModelInstructionGetValue) == (null);


                if (viewModelBooleanViewModelInstructionIsNullGet) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
        }

        // For example, a header of "" gives length 0 and therefore true, while "Scan" gives length
        // 4 and therefore false.
        if ((dirtyFlags & 0x10L) != 0) {

                // read viewModel.header.getValue().length() == 0
                viewModelHeaderGetValueLength = (((viewModelHeaderGetValue != null) ? viewModelHeaderGetValue.length() : 0)) == (0);
            }
        if ((dirtyFlags & 0x40L) != 0) {

                // read viewModel.instruction.getValue().length() == 0
                viewModelInstructionGetValueLength = (((viewModelInstructionGetValue != null) ? viewModelInstructionGetValue.length() : 0)) == (0);
        }

        if ((dirtyFlags & 0xdL) != 0) {

                // a missing or empty header is hidden
                viewModelBooleanViewModelHeaderIsNullTrue = ((viewModelBooleanViewModelHeaderIsNullGet) ? (true) : (viewModelHeaderGetValueLength));
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // a missing or empty instruction is hidden
                viewModelBooleanViewModelInstructionIsNullTrue = ((viewModelBooleanViewModelInstructionIsNullGet) ? (true) : (viewModelInstructionGetValueLength));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Visibility is set before the text, and both use the value read in this pass. A null
            // header therefore hands null to setText along with true to setToGoneIf.
            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.header, viewModelBooleanViewModelHeaderIsNullTrue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, viewModelHeaderGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.instruction, viewModelBooleanViewModelInstructionIsNullTrue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instruction, viewModelInstructionGetValue);
        }
    }
}
