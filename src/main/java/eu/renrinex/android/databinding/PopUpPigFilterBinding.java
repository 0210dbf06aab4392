/*
 * Binding base for the pop_up_pig_filter layout, holding a bindable PigFilterViewModel and no view
 * references of its own. Its inflate overloads build the concrete subclass through the data
 * binding library, and that subclass implements setViewModel.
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
import eu.renrinex.android.viewmodel.PigFilterViewModel;

public abstract class PopUpPigFilterBinding extends VariableSettersBinding {
  @Bindable
  protected PigFilterViewModel mViewModel;

  /**
   * Only the component, root and local field count are passed up; no views are captured at this
   * level.
   */
  protected PopUpPigFilterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PigFilterViewModel viewModel);

  /**
   * Passes a null component to the four-argument overload, which inflates
   * R.layout.pop_up_pig_filter through inflateInternal.
   */
  @NonNull
  public static PopUpPigFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PopUpPigFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopUpPigFilterBinding>inflateInternal(inflater, R.layout.pop_up_pig_filter, root, attachToRoot, component);
  }
}
