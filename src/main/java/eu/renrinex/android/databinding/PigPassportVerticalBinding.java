/*
 * Declares the view references for the vertical pig passport (pen, pig type, two status views and
 * the tag number) plus a bindable PigInfoViewModel. PigPassportVerticalBindingImpl fills these
 * from its binding array and implements setViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PigInfoViewModel;

public abstract class PigPassportVerticalBinding extends ViewDataBinding {
  @NonNull
  public final TextView pen;

  @NonNull
  public final TextView pigType;

  @NonNull
  public final TextView status1;

  @NonNull
  public final TextView status2;

  @NonNull
  public final TextView tagNumber;

  @Bindable
  protected PigInfoViewModel mViewModel;

  /**
   * The subclass passes 5 as _localFieldCount, one observer slot for each LiveData it reads.
   */
  protected PigPassportVerticalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pen, TextView pigType, TextView status1, TextView status2, TextView tagNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pen = pen;
    this.pigType = pigType;
    this.status1 = status1;
    this.status2 = status2;
    this.tagNumber = tagNumber;
  }

  public abstract void setViewModel(@Nullable PigInfoViewModel viewModel);
}
