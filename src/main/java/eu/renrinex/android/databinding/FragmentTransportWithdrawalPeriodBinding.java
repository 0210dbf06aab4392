/*
 * Declares the view handles and bindable inputs for the transport withdrawal period layout, plus
 * static methods that inflate the layout into a binding. Its inputs are a connectivity LiveData, a
 * view model and two plain boolean flags. Callers inflate the layout, then supply the inputs
 * through the abstract setters, which a subclass implements to update the card and its three
 * buttons.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;
import eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel;

public abstract class FragmentTransportWithdrawalPeriodBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView actionsCard;

  @NonNull
  public final Button never;

  @NonNull
  public final Button no;

  @NonNull
  public final Button yes;

  @Bindable
  protected InternetConnectionLiveData mIsConnected;

  /**
   * Unlike the LiveData and view model fields, the two boolean inputs cannot be null and stay
   * false until their setters run.
   */
  @Bindable
  protected boolean mShowDisableOption;

  @Bindable
  protected TransportWithdrawalPeriodViewModel mViewModel;

  @Bindable
  protected boolean mHasPendingAPIChanges;

  /**
   * Stores the action card and its three buttons, located in the inflated hierarchy by the caller,
   * in final fields.
   */
  protected FragmentTransportWithdrawalPeriodBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView actionsCard, Button never, Button no, Button yes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsCard = actionsCard;
    this.never = never;
    this.no = no;
    this.yes = yes;
  }

  public abstract void setIsConnected(@Nullable InternetConnectionLiveData isConnected);

  public abstract void setShowDisableOption(boolean showDisableOption);

  public abstract void setViewModel(@Nullable TransportWithdrawalPeriodViewModel viewModel);

  public abstract void setHasPendingAPIChanges(boolean hasPendingAPIChanges);

  /**
   * Inflates with no explicit binding component by delegating with null.
   */
  @NonNull
  public static FragmentTransportWithdrawalPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates fragment_transport_withdrawal_period; root supplies layout parameters and, when
   * attachToRoot is true, becomes the parent.
   */
  @NonNull
  public static FragmentTransportWithdrawalPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransportWithdrawalPeriodBinding>inflateInternal(inflater, R.layout.fragment_transport_withdrawal_period, root, attachToRoot, component);
  }
}
