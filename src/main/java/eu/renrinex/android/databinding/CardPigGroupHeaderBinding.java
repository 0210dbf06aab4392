package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PigGroupViewModel;

/**
 * Binding for the pig group header card: the name of the group in the view model.
 */
public abstract class CardPigGroupHeaderBinding extends ViewDataBinding {
  @Bindable
  protected PigGroupViewModel mViewModel;

  protected CardPigGroupHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A null model is allowed; the header text is then cleared rather than left showing the previous
   * group's name.
   */
  public abstract void setViewModel(@Nullable PigGroupViewModel viewModel);
}
