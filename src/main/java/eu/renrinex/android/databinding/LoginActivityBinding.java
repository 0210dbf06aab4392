/*
 * Declares the login screen binding: three views kept as public final fields, plus one bindable
 * InternetConnectionLiveData, mIsConnected, which the implementation stores through setIsConnected
 * before scheduling a rebind.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;

public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView noBluetoothAdapter;

  @NonNull
  public final TextView noInternetConnection;

  @Bindable
  protected InternetConnectionLiveData mIsConnected;

  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer, TextView noBluetoothAdapter,
      TextView noInternetConnection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.noBluetoothAdapter = noBluetoothAdapter;
    this.noInternetConnection = noInternetConnection;
  }

  public abstract void setIsConnected(InternetConnectionLiveData isConnected);
}
