/*
 * Declares the views and bindable view-model fields for the barn-naming wizard step, and inflates
 * its layout into a binding. The constructor assigns each view once from the objects it is passed.
 * Both inflate variants go through inflateInternal with fragment_barn_layout_barn_naming, and the
 * shorter one uses the default binding component. The two setters are abstract, so a subclass
 * decides how a new view model reaches the views.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.BarnLayoutWizardViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;

/**
 * Abstract base type that gives access to the barn-naming views and their two view models.
 */
public abstract class FragmentBarnLayoutBarnNamingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton alphabeticNames;

  @NonNull
  public final AppCompatEditText barnCount;

  @NonNull
  public final AppCompatImageButton barnCountDecrease;

  @NonNull
  public final TextView barnCountHeader;

  @NonNull
  public final AppCompatImageButton barnCountIncrease;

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

  /**
   * Holds the last value handed to the matching setter, for the subclass to read when it binds.
   */
  @Bindable
  protected InstructionViewModel mInstructionViewModel;

  @Bindable
  protected BarnLayoutWizardViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve for this binding.
   */
  protected FragmentBarnLayoutBarnNamingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatRadioButton alphabeticNames, AppCompatEditText barnCount,
      AppCompatImageButton barnCountDecrease, TextView barnCountHeader,
      AppCompatImageButton barnCountIncrease, TextView customNameFooter, TextView customNameHeader,
      AppCompatRadioButton customNames, RadioGroup nameType, MaterialButton nextButton,
      AppCompatRadioButton numericNames) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphabeticNames = alphabeticNames;
    this.barnCount = barnCount;
    this.barnCountDecrease = barnCountDecrease;
    this.barnCountHeader = barnCountHeader;
    this.barnCountIncrease = barnCountIncrease;
    this.customNameFooter = customNameFooter;
    this.customNameHeader = customNameHeader;
    this.customNames = customNames;
    this.nameType = nameType;
    this.nextButton = nextButton;
    this.numericNames = numericNames;
  }

  public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);

  public abstract void setViewModel(@Nullable BarnLayoutWizardViewModel viewModel);

  @NonNull
  public static FragmentBarnLayoutBarnNamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the binding component set through DataBindingUtil when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBarnLayoutBarnNamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout with the same root and attachToRoot meaning as LayoutInflater and
    // returns the binding created for it.
    return ViewDataBinding.<FragmentBarnLayoutBarnNamingBinding>inflateInternal(inflater, R.layout.fragment_barn_layout_barn_naming, root, attachToRoot, component);
  }
}
