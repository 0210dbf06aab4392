/*
 * Declares the action screen binding, which exposes only its ConstraintLayout root and binds no
 * variables.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPerformActionBinding extends VariableSettersBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  protected ActivityPerformActionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
  }
}
