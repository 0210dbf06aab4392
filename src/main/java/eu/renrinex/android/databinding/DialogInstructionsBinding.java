/*
 * Exposes the close button, WebView and progress bar of the dialog_instructions layout and
 * inflates that layout through data binding. The layout binds no variables, so this binding only
 * gives typed access to the views; nothing here loads the WebView or shows or hides the progress
 * bar.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;

public abstract class DialogInstructionsBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialButton close;

  @NonNull
  public final WebView content;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The subclass finds each view in the inflated tree and passes it here along with the count of
   * observed fields.
   */
  protected DialogInstructionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton close, WebView content,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.content = content;
    this.progressBar = progressBar;
  }

  @NonNull
  public static DialogInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned default component is discarded, and the overload below is called with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static DialogInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal builds the concrete binding for this layout id; the cast holds because the
    // layout maps to this type.
    return (DialogInstructionsBinding)ViewDataBinding.<DialogInstructionsBinding>inflateInternal(inflater, R.layout.dialog_instructions, parent, attachToParent, component);
  }
}
