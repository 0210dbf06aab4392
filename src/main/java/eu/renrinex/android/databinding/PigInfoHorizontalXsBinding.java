/*
 * Abstract base for the extra-small horizontal pig-info layout. Here the pig type is an ImageView,
 * not text. It holds the age and tag-number text views plus the PigInfoViewModel variable.
 * PigInfoHorizontalXsBindingImpl fills the fields and implements setViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class PigInfoHorizontalXsBinding extends VariableSettersBinding {
  @NonNull
  public final TextView pigAge;

  @NonNull
  public final ImageView pigType;

  @NonNull
  public final TextView tagNumber;

  /**
   * Read by the subclass during executeBindings. Assigning it has no effect on the views until
   * setViewModel schedules a rebind.
   */
  protected PigInfoViewModel mViewModel;

  protected PigInfoHorizontalXsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pigAge, ImageView pigType, TextView tagNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pigAge = pigAge;
    this.pigType = pigType;
    this.tagNumber = tagNumber;
  }

  public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);
}
