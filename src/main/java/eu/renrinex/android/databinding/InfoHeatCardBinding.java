/*
 * Holds the views of the heat info card and its two bindable variables, a click handler and the
 * heat view model, and leaves the setters and the binding logic to a concrete subclass. The views
 * are kept in public final fields so callers can reach each text view directly, and setVariable
 * routes variables set by numeric id to the typed setters.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.handler.InfoCardHandler;
import eu.renrinex.android.viewmodel.HeatInfoViewModel;

/**
 * Binding for the heat info card: counts of registered heats and the first, last and average
 * period between heats.
 */
public abstract class InfoHeatCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstHeatLabel;

  @NonNull
  public final TextView firstHeatValue;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView heatCount;

  @NonNull
  public final TextView inHeatCount;

  @NonNull
  public final TextView lastHeatLabel;

  @NonNull
  public final TextView lastHeatValue;

  @NonNull
  public final TextView periodBetweenHeatsLabel;

  @NonNull
  public final TextView periodBetweenHeatsValue;

  @Bindable
  protected InfoCardHandler mHandler;

  @Bindable
  protected HeatInfoViewModel mViewModel;

  /**
   * The subclass must pass its views in exactly this parameter order; _localFieldCount goes to the
   * base class as the number of observed fields.
   */
  protected InfoHeatCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstHeatLabel, TextView firstHeatValue, TextView header, TextView heatCount,
      TextView inHeatCount, TextView lastHeatLabel, TextView lastHeatValue,
      TextView periodBetweenHeatsLabel, TextView periodBetweenHeatsValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstHeatLabel = firstHeatLabel;
    this.firstHeatValue = firstHeatValue;
    this.header = header;
    this.heatCount = heatCount;
    this.inHeatCount = inHeatCount;
    this.lastHeatLabel = lastHeatLabel;
    this.lastHeatValue = lastHeatValue;
    this.periodBetweenHeatsLabel = periodBetweenHeatsLabel;
    this.periodBetweenHeatsValue = periodBetweenHeatsValue;
  }

  public abstract void setHandler(@Nullable InfoCardHandler handler);

  public abstract void setViewModel(@Nullable HeatInfoViewModel viewModel);

  /**
   * The Impl keeps only the typed setters; variables set by id (BR) are dispatched to them here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Id 53 reaches setHandler and id 142 reaches setViewModel; a null variable passes the cast
    // and reaches the setter as null, while an object of the wrong type throws ClassCastException.
    if (53 == variableId) {
      setHandler((InfoCardHandler) variable);
    } else if (142 == variableId) {
      setViewModel((HeatInfoViewModel) variable);
    } else {
      // Any other id is reported with false and nothing is stored.
      return false;
    }
    return true;
  }
}
