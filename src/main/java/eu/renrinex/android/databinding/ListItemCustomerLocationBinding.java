/*
 * Declares the six views and the view model of a customer-location list row, and leaves the setter
 * to a concrete subclass that fills the views when it binds. The static inflate methods inflate
 * the list_item_customer_location layout and return the binding created for it, so callers get
 * each view as a typed field.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel;

public abstract class ListItemCustomerLocationBinding extends VariableSettersBinding {
    @NonNull
    public final TextView address;
    @NonNull
    public final TextView distance;
    @NonNull
    public final AppCompatTextView governmentCode;
    @NonNull
    public final TextView locationName;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView selected;
    /**
     * Read by the subclass when it binds, and null until setViewModel is called.
     */
    @Bindable
    protected CustomerLocationListItemViewModel mViewModel;

    /**
     * The subclass passes each view already cast to its type; _localFieldCount sizes the set of
     * fields the binding observes.
     */
    protected ListItemCustomerLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView address
        , TextView distance
        , AppCompatTextView governmentCode
        , TextView locationName
        , TextView name
        , ImageView selected
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.distance = distance;
        this.governmentCode = governmentCode;
        this.locationName = locationName;
        this.name = name;
        this.selected = selected;
    }
    public abstract void setViewModel(@Nullable CustomerLocationListItemViewModel viewModel);
    @NonNull
    public static ListItemCustomerLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ListItemCustomerLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the inflated view is added to root; the
        // cast relies on the layout producing this binding type.
        return (ListItemCustomerLocationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_customer_location, root, attachToRoot, component);
    }
}
