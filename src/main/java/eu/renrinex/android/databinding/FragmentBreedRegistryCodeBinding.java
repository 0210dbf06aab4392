/*
 * Exposes the views of the breed registry code layout: an included alpha-numeric input switch
 * binding, a header, a manual code field, a confirm button, and scan and skip buttons. There are
 * no bindable variables, so callers drive these views directly. The inflate overloads create the
 * binding from R.layout.fragment_breed_registry_code through ViewDataBinding.inflateInternal, with
 * the default binding component unless one is given.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.widget.DebouncedButton;

public abstract class FragmentBreedRegistryCodeBinding extends ViewDataBinding {
  /**
   * This field holds a binding of an included layout rather than a single view.
   */
  @NonNull
  public final PartialAlphaNumericInputTypeBinding alphaNumericSwitch;

  @NonNull
  public final DebouncedButton confirmManualCode;

  @NonNull
  public final TextView header;

  @NonNull
  public final EditText manualCode;

  @NonNull
  public final Button scanBarcode;

  @NonNull
  public final Button skip;

  /**
   * Only stores references that a subclass resolves from the layout; every field is final and set
   * exactly once here.
   */
  protected FragmentBreedRegistryCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PartialAlphaNumericInputTypeBinding alphaNumericSwitch,
      DebouncedButton confirmManualCode, TextView header, EditText manualCode, Button scanBarcode,
      Button skip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaNumericSwitch = alphaNumericSwitch;
    this.confirmManualCode = confirmManualCode;
    this.header = header;
    this.manualCode = manualCode;
    this.scanBarcode = scanBarcode;
    this.skip = skip;
  }

  @NonNull
  public static FragmentBreedRegistryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBreedRegistryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<FragmentBreedRegistryCodeBinding>inflateInternal(inflater, R.layout.fragment_breed_registry_code, root, attachToRoot, component);
  }
}
