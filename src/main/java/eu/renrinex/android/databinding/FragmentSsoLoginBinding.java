/*
 * Holds the login screen's two views, a WebView and a ProgressBar, which a subclass passes in; it
 * declares no bindable variables.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSsoLoginBinding extends ViewDataBinding {
  @NonNull
  public final WebView loginWebview;

  @NonNull
  public final ProgressBar progress;

  protected FragmentSsoLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView loginWebview, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginWebview = loginWebview;
    this.progress = progress;
  }
}
