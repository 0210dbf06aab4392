/*
 * Binding that exposes one view, confirmationBarHolder, as a plain View reference for callers that
 * manage a confirmation bar; it defines no inflate methods of its own.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentActivityWithConfirmationBarBinding extends ViewDataBinding {
  @NonNull
  public final View confirmationBarHolder;

  protected FragmentActivityWithConfirmationBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View confirmationBarHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmationBarHolder = confirmationBarHolder;
  }
}
