/*
 * Holds the three count TextViews of a pig count bar and a view model slot that a concrete binding
 * fills in and observes. Subclasses receive the views already resolved from the layout and must
 * implement setViewModel to store the model and schedule a rebind.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

public abstract class PigCountBarBinding extends VariableSettersBinding {
  @NonNull
  public final TextView femaleCount;
  @NonNull
  public final TextView maleCount;
  @NonNull
  public final TextView pigCount;
  protected PigCollectionSummaryViewModel mViewModel;

  protected PigCountBarBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView femaleCount
      , TextView maleCount
      , TextView pigCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.femaleCount = femaleCount;
    this.maleCount = maleCount;
    this.pigCount = pigCount;
  }

  public abstract void setViewModel(@Nullable PigCollectionSummaryViewModel viewModel);
}
