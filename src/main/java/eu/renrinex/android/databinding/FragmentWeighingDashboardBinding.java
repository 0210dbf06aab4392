/*
 * Abstract binding with no views or variables of its own; its constructor only forwards its
 * arguments to VariableSettersBinding.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentWeighingDashboardBinding extends VariableSettersBinding {
  protected FragmentWeighingDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
