/*
 * Declares the view handles for the balance move-out layout. These are a header, a toggle group
 * with buttons for groups and pigs, and a container that hosts a fragment. It has no bindable
 * variables and no inflate helpers, so instances come only from a subclass calling the protected
 * constructor.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public abstract class FragmentBalanceMoveOutBinding extends VariableSettersBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView header;

  @NonNull
  public final MaterialButton showGroups;

  @NonNull
  public final MaterialButton showPigs;

  @NonNull
  public final MaterialButtonToggleGroup viewTypeToggle;

  /**
   * The subclass passes the located views in this order, along with its count of observed fields.
   */
  protected FragmentBalanceMoveOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentContainer, TextView header,
      MaterialButton showGroups, MaterialButton showPigs,
      MaterialButtonToggleGroup viewTypeToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.showGroups = showGroups;
    this.showPigs = showPigs;
    this.viewTypeToggle = viewTypeToggle;
  }
}
