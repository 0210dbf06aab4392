/*
 * Holds the bottom sheet's NavigationView and inflates the bottom_sheet layout as this binding. It
 * has no data variables, only the view reference.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.navigation.NavigationView;

import eu.renrinex.android.demo.R;

/**
 * Extends ViewDataBinding directly, unlike the row bindings, which extend VariableSettersBinding.
 */
public abstract class BottomSheetBinding extends ViewDataBinding {
  public final NavigationView bottomDrawer;

  protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavigationView bottomDrawer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDrawer = bottomDrawer;
  }

  /**
   * Uses a null binding component and has no parent argument.
   */
  public static BottomSheetBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return BottomSheetBinding.inflate(inflater, null);
  }

  public static BottomSheetBinding inflate(LayoutInflater inflater, Object component) {
    // Always inflates with a null parent and attachToRoot false, so the caller must attach the
    // root view itself.
    return (BottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet, null, false, component);
  }
}
