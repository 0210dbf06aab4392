/*
 * Declares the login form binding: public fields for each form view and for the included device
 * time card binding, plus a viewModel variable whose setter the subclass implements. setVariable
 * turns a numeric variable id into a call of that setter.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.viewmodel.LoginViewModel;

/**
 * Binding for the login form: company name, username, password, remember-me and the login, SSO,
 * forgot-password and change-company buttons, with the device time warning card included.
 */
public abstract class FragmentLoginCredentialsBinding extends ViewDataBinding {
  @NonNull
  public final Button changeCompany;

  @NonNull
  public final MaterialCardView credentialsCard;

  @NonNull
  public final TextView currentCompanyName;

  /**
   * Binding of the included device time card, not a plain view.
   */
  @NonNull
  public final DeviceTimeErrorCardBinding deviceTimeErrorCard;

  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final Button login;

  @NonNull
  public final TextView message;

  @NonNull
  public final EditText password;

  @NonNull
  public final AppCompatCheckBox rememberMe;

  @NonNull
  public final Button ssoLogin;

  @NonNull
  public final EditText username;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * _localFieldCount is the number of observer slots the subclass uses.
   */
  protected FragmentLoginCredentialsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button changeCompany, MaterialCardView credentialsCard,
      TextView currentCompanyName, DeviceTimeErrorCardBinding deviceTimeErrorCard,
      Button forgotPassword, Button login, TextView message, EditText password,
      AppCompatCheckBox rememberMe, Button ssoLogin, EditText username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeCompany = changeCompany;
    this.credentialsCard = credentialsCard;
    this.currentCompanyName = currentCompanyName;
    this.deviceTimeErrorCard = deviceTimeErrorCard;
    this.forgotPassword = forgotPassword;
    this.login = login;
    this.message = message;
    this.password = password;
    this.rememberMe = rememberMe;
    this.ssoLogin = ssoLogin;
    this.username = username;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  /**
   * The Impl keeps only the typed setters; variables set by id (BR) are dispatched to them here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id other than 142 returns false and leaves the model unchanged. A null value for 142 is
    // passed on to setViewModel as null.
    if (142 == variableId) {
      setViewModel((LoginViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
