/*
 * Abstract binding for the card shown when a pig's pen is unknown. It holds the header view plus
 * handler and pig variables, and the subclass implements their setters.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.InfoCardHandler;

public abstract class InfoPigPenUnknownCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  /**
   * Read by the subclass on click; a null handler makes clicks do nothing.
   */
  protected InfoCardHandler mHandler;

  /**
   * Passed to the handler on click and not shown in any view.
   */
  protected Pig mPig;

  protected InfoPigPenUnknownCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
  }

  public abstract void setHandler(@Nullable InfoCardHandler Handler);

  public abstract void setPig(@Nullable Pig Pig);
}
