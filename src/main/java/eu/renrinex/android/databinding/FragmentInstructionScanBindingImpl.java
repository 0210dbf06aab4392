/*
 * Keeps the instruction scan screen's header, instruction text and select pen button in step with
 * an InstructionViewModel and a showSelectPen flag. The two setters and the two LiveData change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes those
 * bits, re-reads only the values they touch and writes them to the views. LiveData is
 * re-registered on each pass, so the observed objects follow the current view model. The message
 * card and the scan tag fragment are looked up by id but get no bound values.
 */
package eu.renrinex.android.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.binding.VisibilityBindingAdapters;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;

/**
 * Header and instruction follow the instruction model's LiveData (slots 0 and 1) and are gone
 * while empty, as in partial_instruction; the select pen button shows only when showSelectPen.
 */
public class FragmentInstructionScanBindingImpl extends FragmentInstructionScanBinding {

    /**
     * No layouts are included, so the view array holds only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The card and the fragment container sit at array indices 4 and 5, after the root at 0
        // and the three views with expressions at 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageCard, 4);
        sViewsWithIds.put(R.id.scan_tag_fragment, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * mapBindings walks the root once and fills an array of six views, which the private
     * constructor then hands to the base class in that class's own parameter order.
     */
    public FragmentInstructionScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentInstructionScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the observer slots that onFieldChange switches on.
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (MaterialCardView) bindings[4]
            , (FragmentContainerView) bindings[5]
            , (Button) bindings[3]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.header.setTag(null);
        this.instruction.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectPen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Ids 66 and 123 are the two layout variables; any other id returns false and changes nothing.
     * The value for 123 is unboxed, so it must be a non-null Boolean.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (66 == variableId) {
            setInstructionViewModel((InstructionViewModel) variable);
        }
        else if (123 == variableId) {
            setShowSelectPen((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is in both 0x15 and 0x16, so a new view model re-reads the header and the
     * instruction but leaves the select pen button alone.
     */
    @Override
    public void setInstructionViewModel(@Nullable InstructionViewModel InstructionViewModel) {
        this.mInstructionViewModel = InstructionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Bit 0x8 appears only in mask 0x18, so changing the flag touches the select pen visibility
     * and nothing else.
     */
    public void setShowSelectPen(boolean ShowSelectPen) {
        this.mShowSelectPen = ShowSelectPen;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    /**
     * The slot numbers match the updateLiveDataRegistration calls in executeBindings; an unknown
     * slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInstructionViewModelHeader((MutableLiveData<CharSequence>) object, fieldId);
            case 1 :
                return onChangeInstructionViewModelInstruction((MutableLiveData<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInstructionViewModelHeader(MutableLiveData<CharSequence> InstructionViewModelHeader, int fieldId) {
        // LiveData reports every change with field id 0, so any other id is ignored and no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstructionViewModelInstruction(MutableLiveData<CharSequence> InstructionViewModelInstruction, int fieldId) {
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
        // The flags are read and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InstructionViewModel instructionViewModel = mInstructionViewModel;
        boolean showSelectPen = mShowSelectPen;
        MutableLiveData<CharSequence> instructionViewModelHeader = null;
        MutableLiveData<CharSequence> instructionViewModelInstruction = null;
        CharSequence instructionViewModelHeaderGetValue = null;
        CharSequence instructionViewModelInstructionGetValue = null;

        // 0x15 covers a header change, a view model change or a full refresh. For example, a
        // header post sets 0x1, and 0x1 & 0x15 is non-zero, while a showSelectPen change (0x8)
        // skips this block.
        if ((dirtyFlags & 0x15L) != 0) {

                if (instructionViewModel != null) {
                    // read instructionViewModel.header
                    instructionViewModelHeader = instructionViewModel.getHeader();
                }
                // When there is no view model, passing null drops the observer on any earlier
                // header LiveData.
                updateLiveDataRegistration(0, instructionViewModelHeader);

                if (instructionViewModelHeader != null) {
                    // read instructionViewModel.header.getValue()
                    instructionViewModelHeaderGetValue = instructionViewModelHeader.getValue();
                }
        }
        // 0x16 covers an instruction change, a view model change or a full refresh; this block
        // mirrors the header block for slot 1.
        if ((dirtyFlags & 0x16L) != 0) {

                if (instructionViewModel != null) {
                    // read instructionViewModel.instruction
                    instructionViewModelInstruction = instructionViewModel.getInstruction();
                }
                updateLiveDataRegistration(1, instructionViewModelInstruction);

                if (instructionViewModelInstruction != null) {
                    // read instructionViewModel.instruction.getValue()
                    instructionViewModelInstructionGetValue = instructionViewModelInstruction.getValue();
                }
        }
        // Reads and writes use the same mask, so a view is written only when its value was freshly
        // read, never with an unread null.
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.header, instructionViewModelHeaderGetValue);
            VisibilityBindingAdapters.setToGoneIf(this.header, TextUtils.isEmpty(instructionViewModelHeaderGetValue));
        }
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.instruction, instructionViewModelInstructionGetValue);
            VisibilityBindingAdapters.setToGoneIf(this.instruction, TextUtils.isEmpty(instructionViewModelInstructionGetValue));
        }
        // 0x18 is the showSelectPen bit or a full refresh.
        if ((dirtyFlags & 0x18L) != 0) {

            VisibilityBindingAdapters.setToGoneUnless(this.selectPen, showSelectPen);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): instructionViewModel.header
        flag 1 (0x2L): instructionViewModel.instruction
        flag 2 (0x4L): instructionViewModel
        flag 3 (0x8L): showSelectPen
        flag 4 (0x10L): null
    flag mapping end*/
}
