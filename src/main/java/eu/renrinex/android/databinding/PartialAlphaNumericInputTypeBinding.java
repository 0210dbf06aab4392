/*
 * Declares public references to an alphanumeric switch and its wrapping layout, leaving variables
 * and rebinding to a subclass.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class PartialAlphaNumericInputTypeBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat alphaNumericSwitch;

  @NonNull
  public final LinearLayout governmentCodeInputWrapper;

  /**
   * Subclasses pass both views as found in the inflated layout; the base constructor takes the
   * observable slot count.
   */
  protected PartialAlphaNumericInputTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchCompat alphaNumericSwitch, LinearLayout governmentCodeInputWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaNumericSwitch = alphaNumericSwitch;
    this.governmentCodeInputWrapper = governmentCodeInputWrapper;
  }
}
