/*
 * Abstract binding for the pig_anomaly_list_item layout with three bindable string inputs and no
 * public view fields. Each input has an abstract setter that the concrete binding implements, and
 * the inflate methods build the layout with a given or default component.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

/**
 * Binding for one registered anomaly of a pig: its name, description and remark.
 */
public abstract class PigAnomalyListItemBinding extends ViewDataBinding {
  /**
   * The annotation on each setter allows null.
   */
  @Bindable
  protected String mAnomalyName;

  @Bindable
  protected String mAnomalyDescription;

  @Bindable
  protected String mAnomalyRemark;

  /**
   * Passes the local field count straight to ViewDataBinding.
   */
  protected PigAnomalyListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAnomalyName(@Nullable String anomalyName);

  public abstract void setAnomalyDescription(@Nullable String anomalyDescription);

  public abstract void setAnomalyRemark(@Nullable String anomalyRemark);

  @NonNull
  public static PigAnomalyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PigAnomalyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates pig_anomaly_list_item and returns the binding ViewDataBinding creates for it.
    return ViewDataBinding.<PigAnomalyListItemBinding>inflateInternal(inflater, R.layout.pig_anomaly_list_item, root, attachToRoot, component);
  }
}
