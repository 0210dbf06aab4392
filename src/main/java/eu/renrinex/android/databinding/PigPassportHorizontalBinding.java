/*
 * Declares the view references for the horizontal pig passport (pen, a pig attribute line, two
 * status views and the tag number) plus a bindable PigInfoViewModel.
 * PigPassportHorizontalBindingImpl supplies these views from its binding array and implements
 * setViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class PigPassportHorizontalBinding extends ViewDataBinding {
  @NonNull
  public final TextView pen;

  @NonNull
  public final TextView pigAttribute;

  @NonNull
  public final TextView status1;

  @NonNull
  public final TextView status2;

  @NonNull
  public final TextView tagNumber;

  @Bindable
  protected PigInfoViewModel mViewModel;

  /**
   * The subclass passes 4 as _localFieldCount, one observer slot for each LiveData it reads, with
   * the views already cast from its binding array.
   */
  protected PigPassportHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pen, TextView pigAttribute, TextView status1, TextView status2, TextView tagNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pen = pen;
    this.pigAttribute = pigAttribute;
    this.status1 = status1;
    this.status2 = status2;
    this.tagNumber = tagNumber;
  }

  public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);
}
