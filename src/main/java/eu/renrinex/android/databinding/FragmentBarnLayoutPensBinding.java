/*
 * Declares the bindable views of the pen-setup layout and the two variables it binds: a wizard
 * view model and a room layout. A concrete subclass supplies the setters and the binding logic.
 * The views are passed in once through the constructor and kept in final fields, so callers reach
 * them directly after inflate. Both inflate overloads build the binding from
 * R.layout.fragment_barn_layout_pens, and the shorter one passes a null component.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;

public abstract class FragmentBarnLayoutPensBinding extends VariableSettersBinding {
  @NonNull
  public final PartialAlphaNumericInputTypeBinding alphaNumericSwitch;

  @NonNull
  public final TextView barnName;

  @NonNull
  public final TextView customNameHeader;

  @NonNull
  public final EditText firstPenName;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final EditText numberOfPens;

  @NonNull
  public final EditText penCapacity;

  @NonNull
  public final AppCompatImageButton penCapacityDecrease;

  @NonNull
  public final AppCompatImageButton penCapacityIncrease;

  @NonNull
  public final AppCompatImageButton penCountDecrease;

  @NonNull
  public final AppCompatImageButton penCountIncrease;

  @NonNull
  public final TextView penNumberLengthWarning;

  @NonNull
  public final TextView penNumbers;

  @NonNull
  public final RadioGroup resumeNumbering;

  @NonNull
  public final AppCompatRadioButton resumeNumberingNo;

  @NonNull
  public final AppCompatRadioButton resumeNumberingYes;

  @NonNull
  public final TextView roomName;

  /**
   * Both variables are protected so that subclass setters can store them, and each stays null
   * until its setter runs.
   */
  @Nullable
  protected BarnLayoutWizardViewModel mViewModel;

  @Nullable
  protected BarnLayoutWizardViewModel.RoomLayout mRoomLayout;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * Each view argument is kept as given, so it must be the instance found in the inflated layout.
   */
  protected FragmentBarnLayoutPensBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PartialAlphaNumericInputTypeBinding alphaNumericSwitch, TextView barnName,
      TextView customNameHeader, EditText firstPenName, MaterialButton nextButton,
      EditText numberOfPens, EditText penCapacity, AppCompatImageButton penCapacityDecrease,
      AppCompatImageButton penCapacityIncrease, AppCompatImageButton penCountDecrease,
      AppCompatImageButton penCountIncrease, TextView penNumberLengthWarning, TextView penNumbers,
      RadioGroup resumeNumbering, AppCompatRadioButton resumeNumberingNo,
      AppCompatRadioButton resumeNumberingYes, TextView roomName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaNumericSwitch = alphaNumericSwitch;
    this.barnName = barnName;
    this.customNameHeader = customNameHeader;
    this.firstPenName = firstPenName;
    this.nextButton = nextButton;
    this.numberOfPens = numberOfPens;
    this.penCapacity = penCapacity;
    this.penCapacityDecrease = penCapacityDecrease;
    this.penCapacityIncrease = penCapacityIncrease;
    this.penCountDecrease = penCountDecrease;
    this.penCountIncrease = penCountIncrease;
    this.penNumberLengthWarning = penNumberLengthWarning;
    this.penNumbers = penNumbers;
    this.resumeNumbering = resumeNumbering;
    this.resumeNumberingNo = resumeNumberingNo;
    this.resumeNumberingYes = resumeNumberingYes;
    this.roomName = roomName;
  }

  public abstract void setViewModel(@Nullable BarnLayoutWizardViewModel viewModel);

  public abstract void setRoomLayout(@Nullable BarnLayoutWizardViewModel.RoomLayout roomLayout);

  @NonNull
  public static FragmentBarnLayoutPensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentBarnLayoutPensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the pen layout into root, attaching it only when attachToRoot is
    // true, and returns the binding created for the new views.
    return ViewDataBinding.<FragmentBarnLayoutPensBinding>inflateInternal(inflater, R.layout.fragment_barn_layout_pens, root, attachToRoot, component);
  }
}
