/*
 * Abstract base for the horizontal pig-info layout. It exposes the age, type and tag-number text
 * views and holds the PigInfoViewModel variable. PigInfoHorizontalBindingImpl fills the fields and
 * implements setViewModel, which stores the model and schedules a rebind.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class PigInfoHorizontalBinding extends VariableSettersBinding {
  @NonNull
  public final TextView pigAge;

  @NonNull
  public final TextView pigType;

  @NonNull
  public final TextView tagNumber;

  /**
   * Read only inside the subclass's executeBindings, so a change only reaches the views after a
   * rebind.
   */
  protected PigInfoViewModel mViewModel;

  protected PigInfoHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pigAge, TextView pigType, TextView tagNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pigAge = pigAge;
    this.pigType = pigType;
    this.tagNumber = tagNumber;
  }

  public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);
}
