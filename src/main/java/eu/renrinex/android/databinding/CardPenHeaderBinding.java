package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PenViewModel;

/**
 * Binding for the pen header card: the full name of the pen in the view model.
 */
public abstract class CardPenHeaderBinding extends ViewDataBinding {
  /**
   * If this is null, the pen name text is cleared but the card stays visible.
   */
  @Bindable
  protected PenViewModel mViewModel;

  protected CardPenHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PenViewModel viewModel);
}
