/*
 * Declares the typed binding for the action_summary_register_heat layout. Both inflate overloads
 * end in inflateInternal with that layout and cast the result. The implementing subclass stores a
 * HeatData in mData through setData.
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
import eu.renrinex.android.performable_action.data.HeatData;

public abstract class ActionSummaryRegisterHeatBinding extends VariableSettersBinding {
  @NonNull
  public static ActionSummaryRegisterHeatBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    // The default component is fetched here, but this overload always passes a null component to
    // the four-argument version.
    DataBindingUtil.getDefaultComponent();
    return inflate(layoutInflater, viewGroup, attachToParent, null);
  }

  @NonNull
  public static ActionSummaryRegisterHeatBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent,
      @Nullable Object component) {
    return (ActionSummaryRegisterHeatBinding)inflateInternal(layoutInflater, R.layout.action_summary_register_heat, viewGroup, attachToParent, component);
  }

  // variables
  protected HeatData mData;

  protected ActionSummaryRegisterHeatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable HeatData Data);
}
