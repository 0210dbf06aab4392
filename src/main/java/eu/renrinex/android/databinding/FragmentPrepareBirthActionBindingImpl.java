/*
 * Binds the prepare-birth action layout by recording changed inputs in a bit mask and, on each
 * rebind, reading only the affected LiveData values from the two view models before writing them
 * into the views. The setters and the LiveData change callbacks set bits in mDirtyFlags under the
 * instance lock. executeBindings takes the mask and clears it, re-registers observers for the
 * LiveData it reads, and then derives the button texts, click listeners and visibility before
 * applying them. A button is hidden when its text or its click-listener value is null. A fixed
 * warning icon is drawn on an extra text view only on full invalidation.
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
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.OnClickActionViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class FragmentPrepareBirthActionBindingImpl extends FragmentPrepareBirthActionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // mapBindings uses this table to place messageCard, which has an id but no expression, into
    // slot 6 of the bindings array. The other slots are found through the binding tags that the
    // constructor clears.
    sViewsWithIds.put(R.id.messageCard, 6);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * This is slot 2 and has no public field; it only receives the fixed warning icon in
   * executeBindings.
   */
  @NonNull
  private final TextView endIconView;

  /**
   * The listener objects are created once and reused across rebinds, and setValue points them at
   * the current action model.
   */
  @Nullable
  private OnClickListenerImpl mActionViewModelOnPrimaryActionClickAndroidViewViewOnClickListener;

  @Nullable
  private OnClickListenerImpl1 mActionViewModelOnSecondaryActionClickAndroidViewViewOnClickListener;

  // Raw LiveData IDs
  private static final int LIVE_DATA_ACTIONVIEWMODELSECONDARYACTIONTEXT = 0;
  /**
   * These are the local field ids used by updateLiveDataRegistration and onFieldChange. Each id
   * also equals the bit position its change sets in mDirtyFlags; for example, id 3 (header) sets
   * 0x8 and id 5 (instruction) sets 0x20.
   */
  private static final int LIVE_DATA_ACTIONVIEWMODELSECONDARYACTION = 1;
  private static final int LIVE_DATA_ACTIONVIEWMODELPRIMARYACTIONTEXT = 2;
  private static final int LIVE_DATA_INSTRUCTIONVIEWMODELHEADER = 3;
  private static final int LIVE_DATA_ACTIONVIEWMODELPRIMARYACTION = 4;
  private static final int LIVE_DATA_INSTRUCTIONVIEWMODELINSTRUCTION = 5;

  public FragmentPrepareBirthActionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The bindings array has 7 slots: the root at 0 plus the views in slots 1 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentPrepareBirthActionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The count of 6 local fields matches the six LiveData ids. The slots map as follows: 1 is
    // header, 3 is message, 6 is messageCard, 5 is primaryAction and 4 is secondaryAction.
    super(bindingComponent, root, 6
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (MaterialCardView) bindings[6]
        , (MaterialButton) bindings[5]
        , (MaterialButton) bindings[4]
        );
    // The tags were only needed to find these views during mapBindings, so they are cleared once
    // the views are captured.
    this.header.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.endIconView = (TextView) bindings[2];
    this.endIconView.setTag(null);
    this.message.setTag(null);
    this.primaryAction.setTag(null);
    this.secondaryAction.setTag(null);
    // This stores the binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Every binding starts out dirty, so the first executeBindings fills all the views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every mask that executeBindings tests includes 0x100, except the derived bits 0x200 and
        // 0x800, and those are set from masks that do include it. Setting this bit alone therefore
        // rebinds everything, so the mask is assigned rather than ORed.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means executeBindings still has work to do.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * This is the generic entry point keyed by variable id. Ids 66 and 1 route to the typed setters,
   * and any other id returns false so the caller knows it was not handled. Passing a value of the
   * wrong type for a known id throws ClassCastException.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 66: instructionViewModel, 1: actionViewModel
    if (66 == variableId) {
      setInstructionViewModel((InstructionViewModel) variable);
    }
    else if (1 == variableId) {
      setActionViewModel((OnClickActionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInstructionViewModel(@Nullable InstructionViewModel InstructionViewModel) {
    // The model is stored before flag 0x40 is marked, so the next pass reads the new instance.
    // notifyPropertyChanged(66) informs the listeners on this binding, and requestRebind schedules
    // the pass.
    this.mInstructionViewModel = InstructionViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(66);
    super.requestRebind();
  }
  @Override
  public void setActionViewModel(@Nullable OnClickActionViewModel ActionViewModel) {
    // Flag 0x80 is part of every action mask (0x183, 0x194, 0x180, 0x184 and 0x181), so a new
    // action model refreshes the text, visibility and listener of both buttons.
    this.mActionViewModel = ActionViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case LIVE_DATA_ACTIONVIEWMODELSECONDARYACTIONTEXT :
        return onChangeActionViewModelSecondaryActionText((MutableLiveData<CharSequence>) object, fieldId);
      case LIVE_DATA_ACTIONVIEWMODELSECONDARYACTION :
        return onChangeActionViewModelSecondaryAction((MutableLiveData<View.OnClickListener>) object, fieldId);
      case LIVE_DATA_ACTIONVIEWMODELPRIMARYACTIONTEXT :
        return onChangeActionViewModelPrimaryActionText((MutableLiveData<CharSequence>) object, fieldId);
      case LIVE_DATA_INSTRUCTIONVIEWMODELHEADER :
        return onChangeInstructionViewModelHeader((MutableLiveData<CharSequence>) object, fieldId);
      case LIVE_DATA_ACTIONVIEWMODELPRIMARYACTION :
        return onChangeActionViewModelPrimaryAction((MutableLiveData<View.OnClickListener>) object, fieldId);
      case LIVE_DATA_INSTRUCTIONVIEWMODELINSTRUCTION :
        return onChangeInstructionViewModelInstruction((MutableLiveData<CharSequence>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeActionViewModelSecondaryActionText(
      MutableLiveData<CharSequence> ActionViewModelSecondaryActionText, int fieldId) {
    // A fieldId of 0 means the LiveData value itself changed. The handler sets bit 0x1, which
    // falls in 0x183 and 0x181, so the secondary button's visibility and text are recomputed; any
    // other fieldId is ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeActionViewModelSecondaryAction(
      MutableLiveData<View.OnClickListener> ActionViewModelSecondaryAction, int fieldId) {
    // Bit 0x2 is in 0x183 but not in 0x181, so a new click value recomputes the secondary button's
    // visibility but does not rewrite its text.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeActionViewModelPrimaryActionText(
      MutableLiveData<CharSequence> ActionViewModelPrimaryActionText, int fieldId) {
    // Bit 0x4 falls in 0x194 and 0x184, so both the primary button's visibility and its text are
    // refreshed.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeInstructionViewModelHeader(
      MutableLiveData<CharSequence> InstructionViewModelHeader, int fieldId) {
    // Bit 0x8 falls only in 0x148, so only the header text is rewritten.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeActionViewModelPrimaryAction(
      MutableLiveData<View.OnClickListener> ActionViewModelPrimaryAction, int fieldId) {
    // Bit 0x10 falls in 0x194 but not in 0x184, so the primary button's visibility is recomputed
    // while its text is left alone.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeInstructionViewModelInstruction(
      MutableLiveData<CharSequence> InstructionViewModelInstruction, int fieldId) {
    // Bit 0x20 falls only in 0x160, so only the message text is rewritten.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The mask is taken and cleared under the lock, so a change that arrives during this pass sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.CharSequence instructionViewModelHeaderGet = null;
    androidx.lifecycle.LiveData<java.lang.CharSequence> instructionViewModelHeader = null;
    androidx.lifecycle.LiveData<android.view.View.OnClickListener> actionViewModelSecondaryAction = null;
    java.lang.CharSequence actionViewModelSecondaryActionTextGet = null;
    java.lang.CharSequence actionViewModelPrimaryActionTextGet = null;
    androidx.lifecycle.LiveData<java.lang.CharSequence> actionViewModelSecondaryActionText = null;
    androidx.lifecycle.LiveData<android.view.View.OnClickListener> actionViewModelPrimaryAction = null;
    java.lang.CharSequence instructionViewModelInstructionGet = null;
    androidx.lifecycle.LiveData<java.lang.CharSequence> instructionViewModelInstruction = null;
    androidx.lifecycle.LiveData<java.lang.CharSequence> actionViewModelPrimaryActionText = null;
    OnClickListenerImpl actionViewModelOnPrimaryActionClick = null;
    OnClickListenerImpl1 actionViewModelOnSecondaryActionClick = null;
    boolean primaryActionGone = false;
    boolean secondaryActionGone = false;
    boolean actionViewModelSecondaryActionTextIsNull = false;
    // The models are read once into locals, so the whole pass uses the same instances even if a
    // setter runs meanwhile.
    eu.renrinex.android.viewmodel.InstructionViewModel instructionViewModel = mInstructionViewModel;
    boolean actionViewModelPrimaryActionTextIsNull = false;
    eu.renrinex.android.viewmodel.OnClickActionViewModel actionViewModel = mActionViewModel;
    android.view.View.OnClickListener actionViewModelPrimaryActionGet = null;
    boolean actionViewModelPrimaryActionGetIsNull = false;
    android.view.View.OnClickListener actionViewModelSecondaryActionGet = null;
    boolean actionViewModelSecondaryActionGetIsNull = false;

    // 0x168 combines the instruction model (0x40), its header (0x8), its instruction (0x20) and
    // full invalidation (0x100).
    if ((dirtyFlags & 0x168L) != 0) {


      if ((dirtyFlags & 0x148L) != 0) {

        if (instructionViewModel != null) {
          // read instructionViewModel.header
          instructionViewModelHeader = instructionViewModel.getHeader();
        }
        // Registration runs even when the LiveData is null, so moving to a null model or a null
        // header drops the previous observer. The value is read only from a non-null LiveData;
        // otherwise the text stays null.
        updateLiveDataRegistration(LIVE_DATA_INSTRUCTIONVIEWMODELHEADER, instructionViewModelHeader);


        if (instructionViewModelHeader != null) {
          // read instructionViewModel.header.getValue()
          instructionViewModelHeaderGet = instructionViewModelHeader.getValue();
        }
      }
      if ((dirtyFlags & 0x160L) != 0) {

        if (instructionViewModel != null) {
          // read instructionViewModel.instruction
          instructionViewModelInstruction = instructionViewModel.getInstruction();
        }
        updateLiveDataRegistration(LIVE_DATA_INSTRUCTIONVIEWMODELINSTRUCTION, instructionViewModelInstruction);


        if (instructionViewModelInstruction != null) {
          // read instructionViewModel.instruction.getValue()
          instructionViewModelInstructionGet = instructionViewModelInstruction.getValue();
        }
      }
    }
    // 0x197 combines every action input: the model (0x80), both texts (0x1 and 0x4), both click
    // LiveData (0x2 and 0x10) and full invalidation.
    if ((dirtyFlags & 0x197L) != 0) {


      if ((dirtyFlags & 0x183L) != 0) {

        if (actionViewModel != null) {
          // read actionViewModel.secondaryActionText
          actionViewModelSecondaryActionText = actionViewModel.getSecondaryActionText();
        }
        updateLiveDataRegistration(LIVE_DATA_ACTIONVIEWMODELSECONDARYACTIONTEXT, actionViewModelSecondaryActionText);


        if (actionViewModelSecondaryActionText != null) {
          // read actionViewModel.secondaryActionText.getValue()
          actionViewModelSecondaryActionTextGet = actionViewModelSecondaryActionText.getValue();
        }


        // read actionViewModelSecondaryActionText == null
        actionViewModelSecondaryActionTextIsNull = actionViewModelSecondaryActionTextGet == null;
        // The nullness of the secondary text picks one derived bit, 0x1000 when null and 0x800
        // when non-null. Only 0x800 causes the click LiveData to be read below. For example, a
        // text of "Skip" sets 0x800, so the click value is fetched and can still hide the button.
        if((dirtyFlags & 0x183L) != 0) {
          if(actionViewModelSecondaryActionTextIsNull) {
              dirtyFlags |= 0x1000L;
          }
          else {
              dirtyFlags |= 0x800L;
          }
        }
      }
      if ((dirtyFlags & 0x194L) != 0) {

        if (actionViewModel != null) {
          // read actionViewModel.primaryActionText
          actionViewModelPrimaryActionText = actionViewModel.getPrimaryActionText();
        }
        updateLiveDataRegistration(LIVE_DATA_ACTIONVIEWMODELPRIMARYACTIONTEXT, actionViewModelPrimaryActionText);


        if (actionViewModelPrimaryActionText != null) {
          // read actionViewModel.primaryActionText.getValue()
          actionViewModelPrimaryActionTextGet = actionViewModelPrimaryActionText.getValue();
        }


        // read actionViewModelPrimaryActionText == null
        actionViewModelPrimaryActionTextIsNull = actionViewModelPrimaryActionTextGet == null;
        // The same choice applies to the primary button: 0x400 is set for a null text and 0x200
        // for a non-null one, and only 0x200 leads to reading the primary click LiveData.
        if((dirtyFlags & 0x194L) != 0) {
          if(actionViewModelPrimaryActionTextIsNull) {
              dirtyFlags |= 0x400L;
          }
          else {
              dirtyFlags |= 0x200L;
          }
        }
      }
      // Listeners are rebuilt only when the model changes or on full invalidation. With a null
      // model the locals stay null, so both buttons lose their listeners.
      if ((dirtyFlags & 0x180L) != 0) {



        if (actionViewModel != null) {
          // read actionViewModel::onPrimaryActionClick
          actionViewModelOnPrimaryActionClick = (((mActionViewModelOnPrimaryActionClickAndroidViewViewOnClickListener == null) ? (mActionViewModelOnPrimaryActionClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActionViewModelOnPrimaryActionClickAndroidViewViewOnClickListener).setValue(actionViewModel));
          // read actionViewModel::onSecondaryActionClick
          actionViewModelOnSecondaryActionClick = (((mActionViewModelOnSecondaryActionClickAndroidViewViewOnClickListener == null) ? (mActionViewModelOnSecondaryActionClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActionViewModelOnSecondaryActionClickAndroidViewViewOnClickListener).setValue(actionViewModel));
        }
      }
    }
    // This runs only when the secondary text is non-null, because a null text hides the button
    // whatever the click value is.
    if ((dirtyFlags & 0x800L) != 0) {

        if (actionViewModel != null) {
          // read actionViewModel.secondaryAction
          actionViewModelSecondaryAction = actionViewModel.getSecondaryAction();
        }
        updateLiveDataRegistration(LIVE_DATA_ACTIONVIEWMODELSECONDARYACTION, actionViewModelSecondaryAction);


        if (actionViewModelSecondaryAction != null) {
          // read actionViewModel.secondaryAction.getValue()
          actionViewModelSecondaryActionGet = actionViewModelSecondaryAction.getValue();
        }


        // read actionViewModel.secondaryAction.getValue() == null
        actionViewModelSecondaryActionGetIsNull = actionViewModelSecondaryActionGet == null;
    }
    // This runs only when the primary text is non-null, for the same reason as the secondary
    // button.
    if ((dirtyFlags & 0x200L) != 0) {

        if (actionViewModel != null) {
          // read actionViewModel.primaryAction
          actionViewModelPrimaryAction = actionViewModel.getPrimaryAction();
        }
        updateLiveDataRegistration(LIVE_DATA_ACTIONVIEWMODELPRIMARYACTION, actionViewModelPrimaryAction);


        if (actionViewModelPrimaryAction != null) {
          // read actionViewModel.primaryAction.getValue()
          actionViewModelPrimaryActionGet = actionViewModelPrimaryAction.getValue();
        }


        // read actionViewModel.primaryAction.getValue() == null
        actionViewModelPrimaryActionGetIsNull = actionViewModelPrimaryActionGet == null;
    }
    // As an example, a text of "Continue" with a null click value gives a text-null of false and a
    // click-null of true, so the button is gone. A null text makes it gone without checking the
    // click value.
    if ((dirtyFlags & 0x194L) != 0) {

        // read actionViewModelPrimaryActionText == null ? true : actionViewModel.primaryAction.getValue() == null
        primaryActionGone = actionViewModelPrimaryActionTextIsNull ? true : actionViewModelPrimaryActionGetIsNull;
    }
    if ((dirtyFlags & 0x183L) != 0) {

        // read actionViewModelSecondaryActionText == null ? true : actionViewModel.secondaryAction.getValue() == null
        secondaryActionGone = actionViewModelSecondaryActionTextIsNull ? true : actionViewModelSecondaryActionGetIsNull;
    }
    if ((dirtyFlags & 0x148L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, instructionViewModelHeaderGet);
    }
    // The icon depends on no model, so it is drawn only on full invalidation (0x100). Its size is
    // the icon_size_sm dimension in pixels, and its color is passed as null.
    if ((dirtyFlags & 0x100L) != 0) {

      final android.widget.TextView endIconViewJavaLangObjectNull = this.endIconView;
      eu.renrinex.android.binding.IconDrawableBindingAdapters.setEndIcon(endIconViewJavaLangObjectNull, FontAwesome.Icon.warning, endIconViewJavaLangObjectNull.getResources().getDimension(R.dimen.icon_size_sm), /* color */ null);
    }
    if ((dirtyFlags & 0x160L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, instructionViewModelInstructionGet);
    }
    if ((dirtyFlags & 0x194L) != 0) {

      // The button is hidden when its text is null or its click value is null, as derived above.
      eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.primaryAction, primaryActionGone);
    }
    if ((dirtyFlags & 0x180L) != 0) {

      // Both listeners are set together because they depend only on the action model and full
      // invalidation.
      this.primaryAction.setOnClickListener(actionViewModelOnPrimaryActionClick);
      this.secondaryAction.setOnClickListener(actionViewModelOnSecondaryActionClick);
    }
    // 0x184 leaves out the click bit 0x10, so a change in the click value never rewrites the
    // primary text.
    if ((dirtyFlags & 0x184L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryAction, actionViewModelPrimaryActionTextGet);
    }
    if ((dirtyFlags & 0x183L) != 0) {

      eu.renrinex.android.binding.VisibilityBindingAdapters.setToGoneIf(this.secondaryAction, secondaryActionGone);
    }
    // 0x181 leaves out the click bit 0x2, so the secondary text is only rewritten when the text,
    // the model or full invalidation changes.
    if ((dirtyFlags & 0x181L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryAction, actionViewModelSecondaryActionTextGet);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private OnClickActionViewModel value;
    /**
     * Clicks are forwarded to the stored model's onPrimaryActionClick. setValue returns null for a
     * null model, so the caller attaches no listener rather than one that holds null.
     */
    public OnClickListenerImpl setValue(OnClickActionViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      this.value.onPrimaryActionClick(view); 
    }
  }
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private OnClickActionViewModel value;
    /**
     * This behaves like the primary listener but forwards clicks to onSecondaryActionClick.
     */
    public OnClickListenerImpl1 setValue(OnClickActionViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      this.value.onSecondaryActionClick(view); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): actionViewModel.secondaryActionText
      flag 1 (0x2L): actionViewModel.secondaryAction
      flag 2 (0x4L): actionViewModel.primaryActionText
      flag 3 (0x8L): instructionViewModel.header
      flag 4 (0x10L): actionViewModel.primaryAction
      flag 5 (0x20L): instructionViewModel.instruction
      flag 6 (0x40L): instructionViewModel
      flag 7 (0x80L): actionViewModel
      flag 8 (0x100L): null
      flag 9 (0x200L): actionViewModel.primaryActionText != null
      flag 10 (0x400L): actionViewModel.primaryActionText == null
      flag 11 (0x800L): actionViewModel.secondaryActionText != null
      flag 12 (0x1000L): actionViewModel.secondaryActionText == null
    flag mapping end*/
}
