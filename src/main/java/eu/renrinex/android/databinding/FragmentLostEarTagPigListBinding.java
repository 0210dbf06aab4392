/*
 * Declares the binding for the lost ear tag pig list screen: a back button and the included
 * recycler list layout's binding. Instances are created through inflate methods that resolve
 * R.layout.fragment_lost_ear_tag_pig_list.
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
 * Binding for the list of pigs that may have lost their ear tag, with a back button.
 */
public abstract class FragmentLostEarTagPigListBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  /**
   * Binding of the included recycler list layout, which the subclass keeps in step with this one.
   */
  @NonNull
  public final RecyclerListBinding recyclerList;

  protected FragmentLostEarTagPigListBinding(Object _bindingComponent, View _root, int _localFieldCount, Button back, RecyclerListBinding recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.recyclerList = recyclerList;
  }

  @NonNull
  public static FragmentLostEarTagPigListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set on DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLostEarTagPigListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The data binding library picks the concrete binding class from the layout id.
    return ViewDataBinding.<FragmentLostEarTagPigListBinding>inflateInternal(inflater, R.layout.fragment_lost_ear_tag_pig_list, root, attachToRoot, component);
  }
}
