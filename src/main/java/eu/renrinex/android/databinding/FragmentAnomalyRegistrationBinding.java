/*
 * Declares the view handles for the anomaly registration layout. The layout has a card holding an
 * included list, a remark text field inside its container, and a button bar with cancel and
 * confirm buttons. Subclasses hand the found views to the protected constructor. The static
 * inflate methods turn the layout resource into a concrete binding through the data binding
 * library.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;

public abstract class FragmentAnomalyRegistrationBinding extends VariableSettersBinding {
  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MaterialButton confirm;

  /**
   * This is the binding of an included layout rather than a plain view, so the concrete subclass
   * runs and invalidates it together with this binding.
   */
  @NonNull
  public final ListActivityBinding listBinding;

  @NonNull
  public final EditText remark;

  @NonNull
  public final LinearLayout remarkContainer;

  /**
   * The view arguments arrive already located by the subclass, and _localFieldCount is the number
   * of observed fields the base class must track.
   */
  protected FragmentAnomalyRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonBar, MaterialButton cancel, CardView cardView,
      MaterialButton confirm, ListActivityBinding listBinding, EditText remark,
      LinearLayout remarkContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBar = buttonBar;
    this.cancel = cancel;
    this.cardView = cardView;
    this.confirm = confirm;
    this.listBinding = listBinding;
    this.remark = remark;
    this.remarkContainer = remarkContainer;
  }

  /**
   * The three-argument form passes a null binding component, and attachToRoot means the same as it
   * does for LayoutInflater.
   */
  @NonNull
  public static FragmentAnomalyRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * inflateInternal inflates fragment_anomaly_registration and returns the binding the library
   * built for it, cast to this type.
   */
  @NonNull
  public static FragmentAnomalyRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_anomaly_registration, root, attachToRoot, component);
  }
}
