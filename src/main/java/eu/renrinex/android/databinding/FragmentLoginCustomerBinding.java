/*
 * Abstract binding for a customer-login layout. It exposes the layout's views as final fields,
 * including the included device-time-error card's binding, and holds a LoginViewModel that a
 * concrete subclass receives through setViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.viewmodel.LoginViewModel;

public abstract class FragmentLoginCustomerBinding extends ViewDataBinding {
  @NonNull
  public final EditText companyName;

  @NonNull
  public final TextView companyNameHint;

  @NonNull
  public final Button confirm;

  @NonNull
  public final DeviceTimeErrorCardBinding deviceTimeErrorCard;

  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final MaterialCardView setCustomerCard;

  @NonNull
  public final Button signUp;

  /**
   * Protected so that the subclass implementing setViewModel can store the view model and read it
   * during binding.
   */
  protected LoginViewModel mViewModel;

  protected FragmentLoginCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText companyName, TextView companyNameHint, Button confirm,
      DeviceTimeErrorCardBinding deviceTimeErrorCard, Button forgotPassword,
      MaterialCardView setCustomerCard, Button signUp) {
    // The local field count tells the superclass how many observable slots a subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.companyName = companyName;
    this.companyNameHint = companyNameHint;
    this.confirm = confirm;
    this.deviceTimeErrorCard = deviceTimeErrorCard;
    this.forgotPassword = forgotPassword;
    this.setCustomerCard = setCustomerCard;
    this.signUp = signUp;
  }

  /**
   * Implementations store the view model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
