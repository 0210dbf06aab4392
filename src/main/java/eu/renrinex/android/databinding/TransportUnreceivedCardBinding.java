/*
 * Declares the binding for a tappable warning card that shows an icon, a header and a description.
 * Subclasses resolve the four views and pass them through the protected constructor. They also
 * implement setHandler, which stores the click target in mHandler.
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

public abstract class TransportUnreceivedCardBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialCardView transportNotReceivedCard;

  @NonNull
  public final TextView transportNotReceivedDescription;

  @NonNull
  public final TextView transportNotReceivedHeader;

  @NonNull
  public final ImageView transportNotReceivedIcon;

  /**
   * Read during binding to route card clicks; in the implementation a null handler leaves the card
   * with no click listener.
   */
  @Bindable
  protected MainActivityHandler mHandler;

  /**
   * The four views are stored exactly as passed; _localFieldCount goes to the base class.
   */
  protected TransportUnreceivedCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView transportNotReceivedCard,
      TextView transportNotReceivedDescription, TextView transportNotReceivedHeader,
      ImageView transportNotReceivedIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.transportNotReceivedCard = transportNotReceivedCard;
    this.transportNotReceivedDescription = transportNotReceivedDescription;
    this.transportNotReceivedHeader = transportNotReceivedHeader;
    this.transportNotReceivedIcon = transportNotReceivedIcon;
  }

  public abstract void setHandler(@Nullable MainActivityHandler handler);
}
