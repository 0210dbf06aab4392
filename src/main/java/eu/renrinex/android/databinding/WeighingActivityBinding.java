/*
 * Declares the weighing screen's binding: the summary card view plus two bindable view models, a
 * PigSelectionViewModel and a WeighingViewModel. Each model is set through its own abstract setter
 * that a subclass implements. The constructor stores only the card, and both model fields stay
 * null until their setters run.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.WeighingViewModel;

/**
 * Binding for the weighing screen: the weighing summary card above the weighing steps.
 */
public abstract class WeighingActivityBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView summaryCard;

  @Bindable
  protected PigSelectionViewModel mSummaryViewModel;

  @Bindable
  protected WeighingViewModel mViewModel;

  protected WeighingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView summaryCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryCard = summaryCard;
  }

  public abstract void setSummaryViewModel(@Nullable PigSelectionViewModel summaryViewModel);

  public abstract void setViewModel(@Nullable WeighingViewModel viewModel);
}
