/*
 * Declares the litter list screen's binding: the back button and the included list layout's own
 * binding. Instances are created through the inflate methods, which resolve
 * R.layout.fragment_litter_list.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

/**
 * Binding for the litter list: the list of born piglets and a back button.
 */
public abstract class FragmentLitterListBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  /**
   * Binding of the included list layout, which the subclass keeps in step with this binding's
   * lifecycle and rebinds.
   */
  @NonNull
  public final ListActivityBinding listLayout;

  protected FragmentLitterListBinding(Object _bindingComponent, View _root, int _localFieldCount, Button back, ListActivityBinding listLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.listLayout = listLayout;
  }

  @NonNull
  public static FragmentLitterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set on DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLitterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The data binding library picks the concrete class from the layout id.
    return ViewDataBinding.<FragmentLitterListBinding>inflateInternal(inflater, R.layout.fragment_litter_list, root, attachToRoot, component);
  }
}
