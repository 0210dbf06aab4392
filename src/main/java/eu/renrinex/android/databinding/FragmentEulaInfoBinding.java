/*
 * Declares the single text view of the EULA info layout as a final field on a
 * VariableSettersBinding base.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentEulaInfoBinding extends VariableSettersBinding {
  @NonNull
  public final AppCompatTextView eulaInfoText;

  protected FragmentEulaInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView eulaInfoText) {
    // The base gets the component, root and field count before the view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.eulaInfoText = eulaInfoText;
  }
}
