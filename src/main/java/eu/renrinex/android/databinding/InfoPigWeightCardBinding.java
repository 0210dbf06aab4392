/*
 * Abstract binding for the pig weight card that holds its text views, the weight chart and the
 * handler and view-model variables. A subclass supplies the views and implements the two setters.
 * It extends VariableSettersBinding rather than ViewDataBinding directly.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.charts.PatchedLineChart;
import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.WeightViewModel;

public abstract class InfoPigWeightCardBinding extends VariableSettersBinding {
  @NonNull
  public final TextView birthWeight;

  @NonNull
  public final TextView birthWeightHeader;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView lastNormalWeight;

  @NonNull
  public final TextView lastNormalWeightAge;

  @NonNull
  public final TextView weaningWeight;

  @NonNull
  public final TextView weaningWeightHeader;

  @NonNull
  public final PatchedLineChart weightsChart;

  /**
   * Stored by the subclass's setHandler.
   */
  protected InfoCardHandler mHandler;

  /**
   * Stored by the subclass's setViewModel; nullable like the handler.
   */
  protected WeightViewModel mViewModel;

  protected InfoPigWeightCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView birthWeight, TextView birthWeightHeader, TextView header,
      TextView lastNormalWeight, TextView lastNormalWeightAge, TextView weaningWeight,
      TextView weaningWeightHeader, PatchedLineChart weightsChart) {
    // The first three arguments go to VariableSettersBinding; the views are stored afterwards,
    // each in the order the subclass passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.birthWeight = birthWeight;
    this.birthWeightHeader = birthWeightHeader;
    this.header = header;
    this.lastNormalWeight = lastNormalWeight;
    this.lastNormalWeightAge = lastNormalWeightAge;
    this.weaningWeight = weaningWeight;
    this.weaningWeightHeader = weaningWeightHeader;
    this.weightsChart = weightsChart;
  }

  public abstract void setHandler(@Nullable InfoCardHandler Handler);

  public abstract void setViewModel(@Nullable WeightViewModel ViewModel);
}
