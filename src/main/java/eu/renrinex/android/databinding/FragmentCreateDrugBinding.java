/*
 * Declares the views and bindable variables of the fragment_create_drug layout and provides static
 * inflate helpers. A concrete subclass fills the view fields through the protected constructor and
 * implements the three setters.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.entity.GovernmentCodePattern;
import eu.renrinex.android.performable_action.data.DrugAdministrationData;
import eu.renrinex.android.viewmodel.ManualDrugViewModel;

public abstract class FragmentCreateDrugBinding extends VariableSettersBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final AppCompatImageButton decreaseWithdrawalPeriod;

  /**
   * Binding of an included layout rather than a plain view, so it has its own variables and views.
   */
  @NonNull
  public final PartialAlphaNumericInputTypeBinding govCodeNumberInputTypeSwitch;

  @NonNull
  public final AppCompatImageButton increaseWithdrawalPeriod;

  @NonNull
  public final Button next;

  @NonNull
  public final AppCompatEditText registrationCode;

  @NonNull
  public final AppCompatTextView scannedBarcode;

  @NonNull
  public final AppCompatEditText withdrawalPeriod;

  @NonNull
  public final TextView withdrawalPeriodUnit;

  @Bindable
  protected DrugAdministrationData mData;

  @Bindable
  protected GovernmentCodePattern.GovernmentCode mGovernmentPattern;

  @Bindable
  protected ManualDrugViewModel mViewModel;

  /**
   * Receives views already located in the inflated layout, and passes _localFieldCount up for the
   * subclass's observed fields.
   */
  protected FragmentCreateDrugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, AppCompatImageButton decreaseWithdrawalPeriod,
      PartialAlphaNumericInputTypeBinding govCodeNumberInputTypeSwitch,
      AppCompatImageButton increaseWithdrawalPeriod, Button next, AppCompatEditText registrationCode,
      AppCompatTextView scannedBarcode, AppCompatEditText withdrawalPeriod,
      TextView withdrawalPeriodUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.decreaseWithdrawalPeriod = decreaseWithdrawalPeriod;
    this.govCodeNumberInputTypeSwitch = govCodeNumberInputTypeSwitch;
    this.increaseWithdrawalPeriod = increaseWithdrawalPeriod;
    this.next = next;
    this.registrationCode = registrationCode;
    this.scannedBarcode = scannedBarcode;
    this.withdrawalPeriod = withdrawalPeriod;
    this.withdrawalPeriodUnit = withdrawalPeriodUnit;
  }

  /**
   * Implemented by the concrete binding; null is allowed for all three variables.
   */
  public abstract void setData(@Nullable DrugAdministrationData data);

  public abstract void setGovernmentPattern(
      @Nullable GovernmentCodePattern.GovernmentCode governmentPattern);

  public abstract void setViewModel(@Nullable ManualDrugViewModel viewModel);

  @NonNull
  public static FragmentCreateDrugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentCreateDrugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_create_drug into root, attaching it only if attachToRoot
    // is true, and returns the binding created for it as this type.
    return ViewDataBinding.<FragmentCreateDrugBinding>inflateInternal(inflater, eu.renrinex.android.demo.R.layout.fragment_create_drug, root, attachToRoot, component);
  }
}
