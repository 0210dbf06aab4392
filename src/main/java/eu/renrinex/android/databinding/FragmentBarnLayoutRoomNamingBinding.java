/*
 * Declares the typed binding for the room-naming step of the barn layout wizard. It holds final
 * references to the naming radio buttons, the custom-name header and footer, the name type group
 * and the next button, plus two bindable view model fields. The inflate overloads load
 * R.layout.fragment_barn_layout_room_naming through inflateInternal. The concrete subclass
 * supplies the variable setters.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;

public abstract class FragmentBarnLayoutRoomNamingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton alphabeticNames;

  @NonNull
  public final AppCompatRadioButton copyPenConfigNo;

  @NonNull
  public final AppCompatRadioButton copyPenConfigYes;

  @NonNull
  public final TextView customNameFooter;

  @NonNull
  public final TextView customNameHeader;

  @NonNull
  public final AppCompatRadioButton customNames;

  @NonNull
  public final RadioGroup nameType;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatRadioButton numericNames;

  @NonNull
  public final AppCompatRadioButton resumeNumberingNo;

  @NonNull
  public final AppCompatRadioButton resumeNumberingYes;

  @Bindable
  protected BarnLayoutWizardViewModel mViewModel;

  @Bindable
  protected InstructionViewModel mInstructionViewModel;

  /**
   * Each view reference is assigned once here from the views located during inflation;
   * _localFieldCount is passed to the superclass unchanged.
   */
  protected FragmentBarnLayoutRoomNamingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatRadioButton alphabeticNames,
      AppCompatRadioButton copyPenConfigNo, AppCompatRadioButton copyPenConfigYes,
      TextView customNameFooter, TextView customNameHeader, AppCompatRadioButton customNames,
      RadioGroup nameType, MaterialButton nextButton, AppCompatRadioButton numericNames,
      AppCompatRadioButton resumeNumberingNo, AppCompatRadioButton resumeNumberingYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphabeticNames = alphabeticNames;
    this.copyPenConfigNo = copyPenConfigNo;
    this.copyPenConfigYes = copyPenConfigYes;
    this.customNameFooter = customNameFooter;
    this.customNameHeader = customNameHeader;
    this.customNames = customNames;
    this.nameType = nameType;
    this.nextButton = nextButton;
    this.numericNames = numericNames;
    this.resumeNumberingNo = resumeNumberingNo;
    this.resumeNumberingYes = resumeNumberingYes;
  }

  @NonNull
  public static FragmentBarnLayoutRoomNamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument overload always passes a null component to the four-argument one.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentBarnLayoutRoomNamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast type parameter must match the binding class registered for this layout, or the
    // returned object will not be this type.
    return ViewDataBinding.<FragmentBarnLayoutRoomNamingBinding>inflateInternal(inflater, R.layout.fragment_barn_layout_room_naming, root, attachToRoot, component);
  }

  /**
   * A subclass implementation is expected to store the view model and schedule a rebind so the
   * views pick up its values.
   */
  public abstract void setViewModel(@Nullable BarnLayoutWizardViewModel viewModel);

  public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);
}
