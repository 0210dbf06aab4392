/*
 * Declares the typed binding for the pop-up layout that holds the transport pig action. Callers
 * inflate it through one of the static inflate methods, then pass a TransportPigsActionsHandler to
 * setHandler, and the concrete subclass connects that handler to the layout's single button.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.TransportPigsActionsHandler;

/**
 * Binding for the action on the selected transport pigs: remove them from the transport.
 */
public abstract class PopUpTransportPigsActionsBinding extends ViewDataBinding {
  /**
   * Read by the concrete subclass during each rebind; change it only through setHandler so that
   * the change is flagged and bound.
   */
  @Bindable
  protected TransportPigsActionsHandler mHandler;

  protected PopUpTransportPigsActionsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHandler(@Nullable TransportPigsActionsHandler handler);

  @NonNull
  public static PopUpTransportPigsActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so most callers only need this three-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopUpTransportPigsActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates pop_up_transport_pigs_actions into root and returns its binding,
    // attaching the view only when attachToRoot is true.
    return ViewDataBinding.<PopUpTransportPigsActionsBinding>inflateInternal(inflater, R.layout.pop_up_transport_pigs_actions, root, attachToRoot, component);
  }
}
