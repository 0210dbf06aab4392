/*
 * Exposes the instruction TextView of the receive-transport layout as a public field; the layout
 * declares no variables.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for receiving a transport: an instruction above the step fragments.
 */
public abstract class ReceiveTransportActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView instruction;

  protected ReceiveTransportActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView instruction) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here and never reassigned, so callers can hold on to the view.
    this.instruction = instruction;
  }
}
