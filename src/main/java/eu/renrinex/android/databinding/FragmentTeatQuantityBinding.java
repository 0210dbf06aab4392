/*
 * Holds typed references to the eleven views of the fragment_teat_quantity layout, two count
 * fields, eight buttons and two labels, along with one bindable TeatCountViewModel. The view
 * fields are assigned once in the constructor and never change. setViewModel is left abstract for
 * a subclass to implement. The inflate overloads pass the layout resource to
 * ViewDataBinding.inflateInternal and return the result under this type.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.TeatCountViewModel;

public abstract class FragmentTeatQuantityBinding extends VariableSettersBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final EditText leftCount;

  @NonNull
  public final MaterialButton minus2;

  @NonNull
  public final MaterialButton minusLeft;

  @NonNull
  public final MaterialButton minusRight;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final MaterialButton plus2;

  @NonNull
  public final MaterialButton plusLeft;

  @NonNull
  public final MaterialButton plusRight;

  @NonNull
  public final EditText rightCount;

  @NonNull
  public final TextView totalLabel;

  /**
   * Null until setViewModel is called, so any code reading it while binding must allow for null.
   */
  @Bindable
  protected TeatCountViewModel mViewModel;

  /**
   * View arguments map to fields by position, so callers must pass them in exactly this order; the
   * first three go unchanged to the VariableSettersBinding constructor.
   */
  protected FragmentTeatQuantityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView header, EditText leftCount, MaterialButton minus2, MaterialButton minusLeft,
      MaterialButton minusRight, MaterialButton next, MaterialButton plus2, MaterialButton plusLeft,
      MaterialButton plusRight, EditText rightCount, TextView totalLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.leftCount = leftCount;
    this.minus2 = minus2;
    this.minusLeft = minusLeft;
    this.minusRight = minusRight;
    this.next = next;
    this.plus2 = plus2;
    this.plusLeft = plusLeft;
    this.plusRight = plusRight;
    this.rightCount = rightCount;
    this.totalLabel = totalLabel;
  }

  public abstract void setViewModel(@Nullable TeatCountViewModel viewModel);

  public static FragmentTeatQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FragmentTeatQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when true the inflated view is added to root at
    // once.
    return ViewDataBinding.<FragmentTeatQuantityBinding>inflateInternal(inflater, R.layout.fragment_teat_quantity, root, attachToRoot, component);
  }
}
