/*
 * Holds the customer-location screen's three id-carrying views, a confirm button and two
 * instruction texts, as public final fields that the constructor fills once. Binding and rebinding
 * are left to the subclass and ViewDataBinding.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for choosing a customer location: instruction header and text, and the confirm button.
 */
public abstract class SelectCustomerLocationActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final TextView instructionHeader;

  protected SelectCustomerLocationActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirm, TextView instruction, TextView instructionHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.instruction = instruction;
    this.instructionHeader = instructionHeader;
  }
}
