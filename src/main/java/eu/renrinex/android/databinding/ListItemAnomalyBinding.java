/*
 * Holds the name and description views of an anomaly row and the row's view model, which the
 * subclass sets and getViewModel returns as last set, possibly null.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.list.HealthListItemViewModel;

/**
 * Binding for one anomaly in the anomaly picker: its name and description.
 */
public abstract class ListItemAnomalyBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @Bindable
  protected HealthListItemViewModel mViewModel;

  /**
   * The subclass must pass the description view first and the name view second.
   */
  protected ListItemAnomalyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.name = name;
  }

  public abstract void setViewModel(@Nullable HealthListItemViewModel viewModel);

  @Nullable
  public HealthListItemViewModel getViewModel() {
    return mViewModel;
  }
}
