/*
 * Holds the typed views for the action selection list screen: an extended floating confirm button
 * and a frame container. The static inflate methods build an instance from the selection list
 * layout resource.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import eu.renrinex.android.demo.R;

public abstract class FragmentPerformableActionSelectionListBinding extends ViewDataBinding {

  /**
   * Extended floating action button that confirms the selection.
   */
  public final ExtendedFloatingActionButton confirm;


  /**
   * Frame that hosts the list content.
   */
  public final FrameLayout container;

  protected FragmentPerformableActionSelectionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExtendedFloatingActionButton confirm, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.container = container;
  }

  public static FragmentPerformableActionSelectionListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument inflate with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentPerformableActionSelectionListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Inflates the selection list layout and returns the binding instance that matches it.
    return ViewDataBinding.<FragmentPerformableActionSelectionListBinding>inflateInternal(inflater, R.layout.fragment_performable_action_selection_list, root, attachToRoot, bindingComponent);
  }
}
