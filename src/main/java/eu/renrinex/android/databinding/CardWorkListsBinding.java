/*
 * Abstract binding for the work list card. It holds the card's three text views and the handler
 * variable, and leaves it to a subclass to locate the views and implement setHandler.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.MainActivityHandler;

public abstract class CardWorkListsBinding extends VariableSettersBinding {
  @NonNull
  public final TextView workListHeader;

  @NonNull
  public final TextView workListPigCount;

  @NonNull
  public final TextView workListSummary;

  /**
   * Last handler passed to setHandler. While it is null, the card has no click listener.
   */
  protected MainActivityHandler mHandler;

  /**
   * _localFieldCount is the number of observed fields the subclass registers;
   * CardWorkListsBindingImpl passes 0.
   */
  protected CardWorkListsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView workListHeader, TextView workListPigCount, TextView workListSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.workListHeader = workListHeader;
    this.workListPigCount = workListPigCount;
    this.workListSummary = workListSummary;
  }

  public abstract void setHandler(@Nullable MainActivityHandler handler);
}
