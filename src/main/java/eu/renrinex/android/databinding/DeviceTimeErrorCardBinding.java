/*
 * Abstract binding for the device-time error card. It exposes the card's seven text views and its
 * icon as public fields. It also declares setters for a DeviceTimeErrorHandler and a
 * DeviceTimeViewModel, which DeviceTimeErrorCardBindingImpl implements by storing the value and
 * scheduling a rebind.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.DeviceTimeErrorHandler;
import eu.renrinex.android.viewmodel.DeviceTimeViewModel;

public abstract class DeviceTimeErrorCardBinding extends VariableSettersBinding {
  @NonNull
  public final TextView actualTime;

  @NonNull
  public final TextView actualTimeHeader;

  @NonNull
  public final TextView deviceTime;

  @NonNull
  public final TextView deviceTimeHeader;

  @NonNull
  public final TextView deviceTimeZone;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tapAction;

  /**
   * Click handler for the card. While it is null the card is not clickable and the tap hint is
   * hidden.
   */
  protected DeviceTimeErrorHandler mHandler;

  /**
   * Source of the two times, the time zone and the incorrect-time flag. While it is null, the time
   * and zone texts are cleared.
   */
  protected DeviceTimeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass registers;
   * DeviceTimeErrorCardBindingImpl passes 4.
   */
  protected DeviceTimeErrorCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actualTime, TextView actualTimeHeader, TextView deviceTime,
      TextView deviceTimeHeader, TextView deviceTimeZone, TextView header, ImageView icon,
      TextView tapAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actualTime = actualTime;
    this.actualTimeHeader = actualTimeHeader;
    this.deviceTime = deviceTime;
    this.deviceTimeHeader = deviceTimeHeader;
    this.deviceTimeZone = deviceTimeZone;
    this.header = header;
    this.icon = icon;
    this.tapAction = tapAction;
  }

  public abstract void setHandler(@Nullable DeviceTimeErrorHandler handler);

  public abstract void setViewModel(@Nullable DeviceTimeViewModel viewModel);
}
