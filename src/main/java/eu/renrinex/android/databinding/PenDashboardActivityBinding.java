/*
 * Declares the binding for a pen dashboard screen: it exposes the nested action panel binding as
 * actions and holds a bindable PenViewModel. A concrete subclass supplies setViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PenViewModel;

public abstract class PenDashboardActivityBinding extends ViewDataBinding {
  @NonNull
  public final PenDashboardActionsBinding actions;

  @Bindable
  protected PenViewModel mViewModel;

  protected PenDashboardActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PenDashboardActionsBinding actions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
  }

  /**
   * Implementations must accept null.
   */
  public abstract void setViewModel(@Nullable PenViewModel viewModel);
}
