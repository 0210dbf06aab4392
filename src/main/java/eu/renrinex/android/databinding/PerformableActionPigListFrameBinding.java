/*
 * Abstract binding for the performable_action_pig_list_frame layout that exposes its container
 * FrameLayout and filter button as public fields and has no variables. The concrete binding maps
 * both views and passes them to the constructor. The static inflate methods build the layout and
 * its binding.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.renrinex.android.demo.R;

/**
 * Binding for the pig list of a performable action: a container for the list and a filter button.
 */
public abstract class PerformableActionPigListFrameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FloatingActionButton filter;

  /**
   * Stores the two mapped views unchanged.
   */
  protected PerformableActionPigListFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, FloatingActionButton filter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.filter = filter;
  }

  @NonNull
  public static PerformableActionPigListFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PerformableActionPigListFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding created for it with the given component.
    return ViewDataBinding.<PerformableActionPigListFrameBinding>inflateInternal(inflater, R.layout.performable_action_pig_list_frame, root, attachToRoot, component);
  }
}
