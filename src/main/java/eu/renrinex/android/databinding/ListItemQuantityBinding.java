/*
 * Abstract binding for the quantity list item. It holds that layout's four views (two image
 * buttons, a name label and a quantity input) and the Quantities view model. Its static inflate
 * methods build an instance from R.layout.list_item_quantity, while the binding work lives in the
 * subclass that implements setViewModel.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.QuantityListItemViewModel;

public abstract class ListItemQuantityBinding extends VariableSettersBinding {
  @NonNull
  public final AppCompatImageButton decreaseQuantity;

  @NonNull
  public final AppCompatImageButton increaseQuantity;

  @NonNull
  public final TextView name;

  @NonNull
  public final EditText quantityInput;

  /**
   * Written only through setViewModel, and may be null, in which case the bound views fall back to
   * default values.
   */
  @Bindable
  protected QuantityListItemViewModel.Quantities mViewModel;

  protected ListItemQuantityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton decreaseQuantity, AppCompatImageButton increaseQuantity,
      TextView name, EditText quantityInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decreaseQuantity = decreaseQuantity;
    this.increaseQuantity = increaseQuantity;
    this.name = name;
    this.quantityInput = quantityInput;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable QuantityListItemViewModel.Quantities viewModel);

  @NonNull
  public static ListItemQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component, so inflateInternal uses the default binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ListItemQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, attaching it to root only when attachToRoot is true, and returns the
    // binding built for it.
    return ViewDataBinding.<ListItemQuantityBinding>inflateInternal(inflater, R.layout.list_item_quantity, root, attachToRoot, component);
  }
}
