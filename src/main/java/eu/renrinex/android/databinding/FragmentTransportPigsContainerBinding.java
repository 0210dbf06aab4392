/*
 * Abstract view holder for a layout made of a frame container and an extended floating action
 * button. The constructor stores both views, and the static inflate methods build a concrete
 * subclass from the fragment_transport_pigs_container layout. Callers go through inflate rather
 * than the constructor, because the data binding library resolves the layout to its implementing
 * class and locates the views.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.demo.R;

public abstract class FragmentTransportPigsContainerBinding extends VariableSettersBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ExtendedFloatingActionButton filter;

  /**
   * The views arrive already located in the inflated tree. _localFieldCount is the number of
   * observable slots the subclass tracks, and it is passed on to the superclass unchanged.
   */
  protected FragmentTransportPigsContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, ExtendedFloatingActionButton filter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.filter = filter;
  }

  @NonNull
  public static FragmentTransportPigsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component, then delegates to the four-argument overload with a null
    // component argument.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  public static FragmentTransportPigsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true, the inflated view is added to root. The
    // result is typed as this abstract class even though a subclass instance is returned.
    return ViewDataBinding.<FragmentTransportPigsContainerBinding>inflateInternal(inflater, R.layout.fragment_transport_pigs_container, root, attachToRoot, component);
  }
}
