/*
 * Declares the binding for a warning card with an icon, a header, a description and a handler
 * variable. Unlike the other binding classes here, it extends ViewDataBinding directly. Subclasses
 * supply the four views through the constructor and implement setHandler to store mHandler.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.handler.MainActivityHandler;

public abstract class TransportUnsentCardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView transportNotSendCard;

  @NonNull
  public final TextView transportNotSendDescription;

  @NonNull
  public final TextView transportNotSendHeader;

  @NonNull
  public final ImageView transportNotSendIcon;

  @Bindable
  protected MainActivityHandler mHandler;

  /**
   * Views are stored as passed, and ViewDataBinding uses _localFieldCount to size its tracking of
   * observable fields.
   */
  protected TransportUnsentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView transportNotSendCard, TextView transportNotSendDescription,
      TextView transportNotSendHeader, ImageView transportNotSendIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.transportNotSendCard = transportNotSendCard;
    this.transportNotSendDescription = transportNotSendDescription;
    this.transportNotSendHeader = transportNotSendHeader;
    this.transportNotSendIcon = transportNotSendIcon;
  }

  public abstract void setHandler(@Nullable MainActivityHandler handler);
}
