/*
 * Binds the scan layout by showing one LiveData value from the instruction model in the message
 * text. The setter and the LiveData change callback set bits in mDirtyFlags under the instance
 * lock, and executeBindings takes the mask, re-registers the observer and writes the text. The
 * card and the fragment container are only captured; no expression touches them.
 */
package eu.renrinex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;

public class FragmentPrepareBirthScanBindingImpl extends FragmentPrepareBirthScanBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The card and the fragment container have ids but no expressions, so this table places them
    // in slots 2 and 3, while the message is found at slot 1 through its binding tag.
    sViewsWithIds.put(R.id.messageCard, 2);
    sViewsWithIds.put(R.id.scan_tag_fragment, 3);
  }

  @NonNull
  private final LinearLayout rootLayout;

  // Raw LiveData IDs
  private static final int LIVE_DATA_INSTRUCTIONVIEWMODELINSTRUCTION = 0;

  public FragmentPrepareBirthScanBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The bindings array has 4 slots: the root at 0 plus the three views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentPrepareBirthScanBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There is one local field, for the instruction LiveData.
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        , (MaterialCardView) bindings[2]
        , (FragmentContainerView) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.message.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The 0x8 bit is part of mask 0xb, so setting it alone forces the message to be re-read
        // and rewritten.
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 66: instructionViewModel
    if (66 == variableId) {
      setInstructionViewModel((InstructionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInstructionViewModel(@Nullable InstructionViewModel InstructionViewModel) {
    this.mInstructionViewModel = InstructionViewModel;
    synchronized(this) {
      // Bit 0x2 marks a new model instance and is stored after the field so the next pass reads
      // it; notifyPropertyChanged(66) informs listeners before the rebind is scheduled.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(66);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case LIVE_DATA_INSTRUCTIONVIEWMODELINSTRUCTION :
        return onChangeInstructionViewModelInstruction((MutableLiveData<CharSequence>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeInstructionViewModelInstruction(
      MutableLiveData<CharSequence> InstructionViewModelInstruction, int fieldId) {
    // A fieldId of 0 means the value changed, so bit 0x1 is set and true asks the base class to
    // rebind; any other fieldId is ignored.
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
    // The mask is swapped out under the lock, so a change that arrives during this pass starts a
    // new one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.CharSequence instructionViewModelInstructionGet = null;
    androidx.lifecycle.LiveData<java.lang.CharSequence> instructionViewModelInstruction = null;
    eu.renrinex.android.viewmodel.InstructionViewModel instructionViewModel = mInstructionViewModel;

    // 0xb is 0x8 | 0x2 | 0x1, so any of the three inputs re-reads the instruction.
    if ((dirtyFlags & 0xbL) != 0) {


      if (instructionViewModel != null) {
        // read instructionViewModel.instruction
        instructionViewModelInstruction = instructionViewModel.getInstruction();
      }
      // Registration runs even for a null LiveData, which drops the previous observer when the
      // model or its instruction becomes null; in that case the message text is set to null.
      updateLiveDataRegistration(LIVE_DATA_INSTRUCTIONVIEWMODELINSTRUCTION, instructionViewModelInstruction);


      if (instructionViewModelInstruction != null) {
        // read instructionViewModel.instruction.getValue()
        instructionViewModelInstructionGet = instructionViewModelInstruction.getValue();
      }
    }
    if ((dirtyFlags & 0xbL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, instructionViewModelInstructionGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): instructionViewModel.instruction
      flag 1 (0x2L): instructionViewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
