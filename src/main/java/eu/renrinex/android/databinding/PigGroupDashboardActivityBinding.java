/*
 * Declares the dashboard activity binding: the included actions binding, the container layout and
 * the scroll view, plus a view model that subclasses store and forward to the included header
 * through setViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PigGroupViewModel;

public abstract class PigGroupDashboardActivityBinding extends VariableSettersBinding {
  @NonNull
  public final PigGroupDashboardActionsBinding actions;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Written by each subclass's setViewModel and handed to the header card binding on the next
   * pass. Null is accepted.
   */
  @Bindable
  protected PigGroupViewModel mViewModel;

  protected PigGroupDashboardActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PigGroupDashboardActionsBinding actions, LinearLayout container,
      ScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
    this.container = container;
    this.scrollContainer = scrollContainer;
  }

  public abstract void setViewModel(@Nullable PigGroupViewModel viewModel);
}
