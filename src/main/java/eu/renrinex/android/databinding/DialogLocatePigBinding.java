/*
 * Exposes the views of the dialog_locate_pig layout, including the binding of the included scan
 * tag bar, and inflates that layout through data binding. It declares no variable setter; the
 * implementation only sets a start icon on the tag number text and drives the nested scan tag
 * binding.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.widget.RippleView;

public abstract class DialogLocatePigBinding extends VariableSettersBinding {
  @NonNull
  public final MaterialButton confirm;

  @NonNull
  public final RippleView ripple;

  /**
   * Binding object of the included scan tag bar; the bar's own views are reached through it.
   */
  @NonNull
  public final ScanTagBarBinding scanTag;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tagNumber;

  /**
   * The subclass passes the views it found along with the count of observed fields, which is 1 for
   * the included binding.
   */
  protected DialogLocatePigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton confirm, RippleView ripple, ScanTagBarBinding scanTag,
      ScrollView scrollView, TextView tagNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.ripple = ripple;
    this.scanTag = scanTag;
    this.scrollView = scrollView;
    this.tagNumber = tagNumber;
  }

  @NonNull
  public static DialogLocatePigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned default component is discarded, and the overload below is called with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static DialogLocatePigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal builds the concrete binding for this layout id; the cast holds because the
    // layout maps to this type.
    return (DialogLocatePigBinding)ViewDataBinding.<DialogLocatePigBinding>inflateInternal(inflater, R.layout.dialog_locate_pig, parent, attachToParent, component);
  }
}
