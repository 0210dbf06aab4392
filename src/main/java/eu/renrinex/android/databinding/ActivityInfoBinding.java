/*
 * Declares the views of an info screen, each stored in a final field once it has been located, and
 * binds no variables. ActivityInfoBindingImpl sets the single bound value, which is the action
 * button's icon.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class ActivityInfoBinding extends VariableSettersBinding {
  @NonNull
  public final CoordinatorLayout activityHolder;

  /**
   * Holds the cards in a FlexboxLayout, which wraps its children onto new lines as space runs out.
   */
  @NonNull
  public final FlexboxLayout cardViewHolder;

  @NonNull
  public final TextView header;

  @NonNull
  public final FrameLayout infoFrame;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ExtendedFloatingActionButton performAction;

  @NonNull
  public final NestedScrollView scrollView;

  protected ActivityInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout activityHolder, FlexboxLayout cardViewHolder, TextView header,
      FrameLayout infoFrame, ProgressBar loading, ExtendedFloatingActionButton performAction,
      NestedScrollView scrollView) {
    // The views arrive already located by the implementation's mapBindings call.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityHolder = activityHolder;
    this.cardViewHolder = cardViewHolder;
    this.header = header;
    this.infoFrame = infoFrame;
    this.loading = loading;
    this.performAction = performAction;
    this.scrollView = scrollView;
  }
}
