/*
 * Holds the views of a weighing summary layout and two bindable variables, a pig-selection view
 * model and a weighing view model. A concrete binding passes the views into the constructor and
 * implements both setters.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.WeighingViewModel;

public abstract class PartialWeighingSummaryBinding extends VariableSettersBinding {
  public final View divider;

  public final TextView femaleCount;

  public final TextView lastWeightDate;

  public final TextView lastWeightLabel;

  public final TextView lastWeightValue;

  public final TextView maleCount;

  public final TextView penName;

  public final TextView penTagNumber;

  public final TextView pigTagNumber;

  public final TextView totalCount;

  public final ConstraintLayout weighingSummary;

  @Bindable
  protected PigSelectionViewModel mSummaryViewModel;

  @Bindable
  protected WeighingViewModel mViewModel;

  /**
   * _localFieldCount goes unchanged to the superclass, and every view argument is stored in its
   * public final field.
   */
  protected PartialWeighingSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView femaleCount, TextView lastWeightDate, TextView lastWeightLabel,
      TextView lastWeightValue, TextView maleCount, TextView penName, TextView penTagNumber,
      TextView pigTagNumber, TextView totalCount, ConstraintLayout weighingSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.femaleCount = femaleCount;
    this.lastWeightDate = lastWeightDate;
    this.lastWeightLabel = lastWeightLabel;
    this.lastWeightValue = lastWeightValue;
    this.maleCount = maleCount;
    this.penName = penName;
    this.penTagNumber = penTagNumber;
    this.pigTagNumber = pigTagNumber;
    this.totalCount = totalCount;
    this.weighingSummary = weighingSummary;
  }

  public abstract void setSummaryViewModel(@Nullable PigSelectionViewModel summaryViewModel);

  public abstract void setViewModel(@Nullable WeighingViewModel viewModel);

}
