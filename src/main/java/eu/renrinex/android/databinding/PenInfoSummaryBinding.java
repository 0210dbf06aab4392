package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PenViewModel;

/**
 * Binding for the pen summary on the pen info screen: the type of the pen.
 */
public abstract class PenInfoSummaryBinding extends ViewDataBinding {
  @Bindable
  protected PenViewModel mViewModel;

  protected PenInfoSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PenViewModel viewModel);
}
