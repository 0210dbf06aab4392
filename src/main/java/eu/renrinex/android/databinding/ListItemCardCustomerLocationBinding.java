/*
 * Wraps the customer location list item binding in a card layout, holding the inner binding as
 * customerLocation along with a bindable view model. It dispatches variables set by id to
 * setViewModel and inflates the card layout through two factory methods.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel;

/**
 * Binding for a customer location shown as a card; the card wraps the plain list item layout.
 */
public abstract class ListItemCardCustomerLocationBinding extends ViewDataBinding {
  @NonNull
  public final ListItemCustomerLocationBinding customerLocation;

  @Bindable
  protected CustomerLocationListItemViewModel mViewModel;

  /**
   * customerLocation is the binding of the included item layout and is supplied by the subclass.
   */
  protected ListItemCardCustomerLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListItemCustomerLocationBinding customerLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerLocation = customerLocation;
  }

  public abstract void setViewModel(@Nullable CustomerLocationListItemViewModel viewModel);

  /**
   * The Impl keeps only the typed setters; variables set by id (BR) are dispatched to them here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only id 142, the view model, is accepted; any other id returns false and stores nothing.
    if (142 == variableId) {
      setViewModel((CustomerLocationListItemViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @NonNull
  public static ListItemCardCustomerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemCardCustomerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.list_item_card_customer_location and returns the binding generated for it
    // as this type.
    return ViewDataBinding.<ListItemCardCustomerLocationBinding>inflateInternal(inflater, R.layout.list_item_card_customer_location, root, attachToRoot, component);
  }
}
