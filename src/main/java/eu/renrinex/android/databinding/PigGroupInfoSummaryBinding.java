/*
 * Declares the binding for the pig group info summary layout, which holds the view model a
 * subclass displays. Its static inflate methods build it from R.layout.pig_group_info_summary.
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
import eu.renrinex.android.viewmodel.PigGroupViewModel;

public abstract class PigGroupInfoSummaryBinding extends VariableSettersBinding {
  @Bindable
  protected PigGroupViewModel mViewModel;

  protected PigGroupInfoSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PigGroupInfoSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The three-argument form passes a null component, which the four-argument form forwards
    // unchanged.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PigGroupInfoSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to it, typed as this
    // class; attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<PigGroupInfoSummaryBinding>inflateInternal(inflater, R.layout.pig_group_info_summary, root, attachToRoot, component);
  }

  public abstract void setViewModel(@Nullable PigGroupViewModel viewModel);
}
