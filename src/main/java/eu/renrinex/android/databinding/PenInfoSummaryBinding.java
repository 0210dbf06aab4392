/*
 * Abstract binding for the pen_info_summary layout that holds a PenViewModel behind an abstract
 * setter and offers one inflate method.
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
import eu.renrinex.android.viewmodel.PenViewModel;

/**
 * Binding for the pen summary on the pen info screen: the type of the pen.
 */
public abstract class PenInfoSummaryBinding extends ViewDataBinding {
  @Bindable
  protected PenViewModel mViewModel;

  protected PenInfoSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PenViewModel viewModel);

  @NonNull
  public static PenInfoSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through DataBindingUtil.inflate rather than inflateInternal, so the default component
    // is used and the result type is inferred from this return.
    return DataBindingUtil.inflate(inflater, R.layout.pen_info_summary, root, attachToRoot);
  }
}
