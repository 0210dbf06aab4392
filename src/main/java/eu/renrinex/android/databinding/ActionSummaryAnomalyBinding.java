/*
 * Declares the anomaly summary binding. Inflate methods build it from
 * R.layout.action_summary_anomaly, the constructor keeps the title view public, and a subclass
 * supplies setData for the AnomalyData whose anomaly name and remark the layout shows.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.performable_action.data.AnomalyData;

public abstract class ActionSummaryAnomalyBinding extends ViewDataBinding {
  protected AnomalyData mData;

  /**
   * Title text view; the subclass adds an end icon to it on a full rebind.
   */
  @NonNull
  public final android.widget.TextView title;

  /**
   * Inflates with a null binding component by delegating to the four-argument overload.
   */
  @NonNull
  public static ActionSummaryAnomalyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates the layout with the given binding component and returns its binding cast to this
   * type.
   */
  @NonNull
  public static ActionSummaryAnomalyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionSummaryAnomalyBinding>inflateInternal(inflater, R.layout.action_summary_anomaly, root, attachToRoot, component);
  }

  /**
   * Nullable; the subclass stores it and schedules a rebind.
   */
  public abstract void setData(@Nullable AnomalyData data);

  /**
   * The title view arrives already found, and the local field count sizes the base class's slot
   * table.
   */
  protected ActionSummaryAnomalyBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }
}
