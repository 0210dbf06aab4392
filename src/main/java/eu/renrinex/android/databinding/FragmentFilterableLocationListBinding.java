/*
 * Abstract data-binding class for the fragment_filterable_location_list layout. It gives callers
 * the bottom app bar, the confirm and filter buttons and the fragment container as final fields.
 * It also holds three bindable variables, which a concrete subclass assigns through the abstract
 * setters. Callers get an instance from inflate, which hands the layout id to
 * ViewDataBinding.inflateInternal.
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
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.LocationListHandler;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;

public abstract class FragmentFilterableLocationListBinding extends ViewDataBinding {

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ExtendedFloatingActionButton confirm;

  @NonNull
  public final MaterialButton filter;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @Bindable
  protected LocationListHandler mHandler;

  @Bindable
  protected PenTypeFilterViewModel mFilterModel;

  @Bindable
  protected InstructionViewModel mInstructionViewModel;

  /**
   * The subclass passes views it has already found in the inflated hierarchy. _localFieldCount is
   * the number of observable slots the subclass tracks for change callbacks.
   */
  protected FragmentFilterableLocationListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomAppBar bottomAppBar, ExtendedFloatingActionButton confirm,
      MaterialButton filter, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAppBar = bottomAppBar;
    this.confirm = confirm;
    this.filter = filter;
    this.fragmentContainer = fragmentContainer;
  }

  public abstract void setHandler(@Nullable LocationListHandler handler);

  public abstract void setFilterModel(@Nullable PenTypeFilterViewModel filterModel);

  public abstract void setInstructionViewModel(@Nullable InstructionViewModel instructionViewModel);

  @NonNull
  public static FragmentFilterableLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // A null component means the default DataBindingComponent is used for any binding adapters.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static FragmentFilterableLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds the layout in one step. Following LayoutInflater rules, a non-null root
    // with attachToRoot false only supplies layout parameters.
    return ViewDataBinding.<FragmentFilterableLocationListBinding>inflateInternal(inflater, R.layout.fragment_filterable_location_list, root, attachToRoot, component);
  }
}
