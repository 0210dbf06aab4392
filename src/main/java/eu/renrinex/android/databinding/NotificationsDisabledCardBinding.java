package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.MainActivityHandler;

/**
 * Binding for the warning card shown while notifications are disabled: one button asks for the
 * permission, the other ignores the warning.
 */
public abstract class NotificationsDisabledCardBinding extends ViewDataBinding {
  @Bindable
  protected MainActivityHandler mHandler;

  /**
   * The layout exposes no view fields, only the handler variable.
   */
  protected NotificationsDisabledCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A null handler is accepted and clears the previous one.
   */
  public abstract void setHandler(@Nullable MainActivityHandler handler);
}
