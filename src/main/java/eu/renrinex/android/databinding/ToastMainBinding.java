/*
 * Holds the two text views of a toast layout. It has no bindable variables, so the views are
 * exposed for direct use.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToastMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  protected ToastMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text1, TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
    this.text2 = text2;
  }
}
