/*
 * Declares the typed view references and variable setters for the fragment_create_room layout. It
 * covers room name and capacity fields with step buttons, a room type radio group, yes and no
 * choices for individual pens, and a next button. A concrete subclass supplies the three setters
 * and the binding logic. The inflate methods obtain an instance for the layout resource through
 * ViewDataBinding.inflateInternal and cast it to this type.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;

/**
 * Each public view field is fixed once, at construction, from the arguments the subclass passes
 * in.
 */
public abstract class FragmentCreateRoomBinding extends ViewDataBinding {
  public final AppCompatRadioButton individualPensNo;

  public final AppCompatRadioButton individualPensYes;

  public final MaterialButton nextButton;

  public final EditText roomCapacity;

  public final AppCompatImageButton roomCapacityDecrease;

  public final AppCompatImageButton roomCapacityIncrease;

  public final AppCompatEditText roomName;

  public final AppCompatImageButton roomNameDecrease;

  public final TextView roomNameHeader;

  public final AppCompatImageButton roomNameIncrease;

  public final RadioGroup roomType;

  public final AppCompatRadioButton roomTypeBreeding;

  public final AppCompatRadioButton roomTypeFarrowing;

  public final AppCompatRadioButton roomTypeFinisher;

  public final AppCompatRadioButton roomTypeGestation;

  public final AppCompatRadioButton roomTypeNursery;

  public final TextView tmpTestingBecauseShitsBrokenWTF;

  /**
   * The three variables sit in protected fields so the subclass setters can store them and its
   * binding pass can read them.
   */
  protected BarnLayoutWizardViewModel mViewModel;

  protected InstructionViewModel mInstructionViewModel;

  protected BarnLayoutWizardViewModel.RoomLayout mRoomLayout;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass will register.
   * Each view argument is stored unchanged in the field of the same name.
   */
  protected FragmentCreateRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton individualPensNo, AppCompatRadioButton individualPensYes,
      MaterialButton nextButton, EditText roomCapacity,
      AppCompatImageButton roomCapacityDecrease,
      AppCompatImageButton roomCapacityIncrease, AppCompatEditText roomName,
      AppCompatImageButton roomNameDecrease, TextView roomNameHeader,
      AppCompatImageButton roomNameIncrease, RadioGroup roomType,
      AppCompatRadioButton roomTypeBreeding,
      AppCompatRadioButton roomTypeFarrowing,
      AppCompatRadioButton roomTypeFinisher,
      AppCompatRadioButton roomTypeGestation,
      AppCompatRadioButton roomTypeNursery, TextView tmpTestingBecauseShitsBrokenWTF) {
    super(_bindingComponent, _root, _localFieldCount);
    this.individualPensNo = individualPensNo;
    this.individualPensYes = individualPensYes;
    this.nextButton = nextButton;
    this.roomCapacity = roomCapacity;
    this.roomCapacityDecrease = roomCapacityDecrease;
    this.roomCapacityIncrease = roomCapacityIncrease;
    this.roomName = roomName;
    this.roomNameDecrease = roomNameDecrease;
    this.roomNameHeader = roomNameHeader;
    this.roomNameIncrease = roomNameIncrease;
    this.roomType = roomType;
    this.roomTypeBreeding = roomTypeBreeding;
    this.roomTypeFarrowing = roomTypeFarrowing;
    this.roomTypeFinisher = roomTypeFinisher;
    this.roomTypeGestation = roomTypeGestation;
    this.roomTypeNursery = roomTypeNursery;
    this.tmpTestingBecauseShitsBrokenWTF = tmpTestingBecauseShitsBrokenWTF;
  }

  public abstract void setViewModel(BarnLayoutWizardViewModel viewModel);

  public abstract void setInstructionViewModel(
      InstructionViewModel instructionViewModel);

  /**
   * RoomLayout is a type nested in the wizard view model and is set separately from the view model
   * itself.
   */
  public abstract void setRoomLayout(BarnLayoutWizardViewModel.RoomLayout roomLayout);

  /**
   * Inflates without a binding component by passing null to the four-argument overload.
   */
  public static FragmentCreateRoomBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * attachToRoot decides whether the inflated tree is added to root. The cast holds only if the
   * layout resource maps to a subclass of this type.
   */
  public static FragmentCreateRoomBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (FragmentCreateRoomBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_create_room, root, attachToRoot, component);
  }
}
