/*
 * Holds the typed views for the action errors screen: a discard button and an included recycler
 * list binding. The static inflate methods build an instance from the errors layout resource.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;

public abstract class FragmentPerformableActionErrorsBinding extends ViewDataBinding {

  /**
   * Binding of the included list layout, so the list's own views are reached through this object.
   */
  public final RecyclerListBinding listContainer;


  public final Button discard;

  protected FragmentPerformableActionErrorsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button discard, RecyclerListBinding listContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discard = discard;
    this.listContainer = listContainer;
  }
  public static FragmentPerformableActionErrorsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument inflate with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentPerformableActionErrorsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Inflates the errors layout and returns the binding instance that matches it.
    return ViewDataBinding.<FragmentPerformableActionErrorsBinding>inflateInternal(inflater, R.layout.fragment_performable_action_errors, root, attachToRoot, bindingComponent);
  }
}
