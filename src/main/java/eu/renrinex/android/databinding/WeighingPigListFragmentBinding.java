/*
 * Declares the pig-list fragment's binding: a back button and the binding of an included
 * list_activity layout, both fixed at construction, plus inflate helpers for the
 * weighing_pig_list_fragment layout. The three-argument inflate passes the default binding
 * component on to the four-argument form, which leaves creation to
 * ViewDataBinding.inflateInternal.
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
 * Binding for the list of pigs weighed in this session, with a back button.
 */
public abstract class WeighingPigListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  /**
   * This is a full binding rather than a plain view, so the included layout keeps its own
   * variables and its own binding pass.
   */
  @NonNull
  public final ListActivityBinding listLayout;

  protected WeighingPigListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button back, ListActivityBinding listLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.listLayout = listLayout;
  }

  @NonNull
  public static WeighingPigListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WeighingPigListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WeighingPigListFragmentBinding>inflateInternal(inflater, R.layout.weighing_pig_list_fragment, root, attachToRoot, component);
  }
}
