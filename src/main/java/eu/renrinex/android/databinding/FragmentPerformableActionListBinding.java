/*
 * Holds the typed views for the performable action list screen: a coordinator layout, a flexbox
 * container, an empty-result text view and a scroll container. It also stores the list view model
 * and the action handler as bindable inputs that a subclass sets. The static inflate methods build
 * an instance from the list layout resource.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.PerformActionHandler;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel;

public abstract class FragmentPerformableActionListBinding extends ViewDataBinding {

  /**
   * Coordinator layout from the list screen.
   */
  public final CoordinatorLayout delegateTouchLayout;


  public final FlexboxLayout flexLayout;


  /**
   * Text view shown for the empty-result state.
   */
  public final TextView nothingFound;


  public final ScrollView scrollContainer;

  /**
   * List view model; only the subclass setter assigns it.
   */
  protected PerformableActionListViewModel mActionsModel;

  /**
   * Handler for actions; only the subclass setter assigns it.
   */
  protected PerformActionHandler mHandler;

  protected FragmentPerformableActionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout delegateTouchLayout, FlexboxLayout flexLayout,
      TextView nothingFound, ScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delegateTouchLayout = delegateTouchLayout;
    this.flexLayout = flexLayout;
    this.nothingFound = nothingFound;
    this.scrollContainer = scrollContainer;
  }

  public abstract void setActionsModel(PerformableActionListViewModel actionsModel);

  public abstract void setHandler(PerformActionHandler handler);

  public static FragmentPerformableActionListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument inflate with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentPerformableActionListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Inflates the action list layout and returns the binding instance that matches it.
    return ViewDataBinding.<FragmentPerformableActionListBinding>inflateInternal(inflater, R.layout.fragment_performable_action_list, root, attachToRoot, bindingComponent);
  }
}
