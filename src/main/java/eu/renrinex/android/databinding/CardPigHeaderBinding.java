package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

/**
 * Binding for the pig header card: the main identifier of the pig in the view model.
 */
public abstract class CardPigHeaderBinding extends ViewDataBinding {
  @Bindable
  protected PigInfoViewModel mViewModel;

  protected CardPigHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Passing null is allowed; the identifier text is then cleared instead of keeping the previous
   * pig's identifier.
   */
  public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);
}
