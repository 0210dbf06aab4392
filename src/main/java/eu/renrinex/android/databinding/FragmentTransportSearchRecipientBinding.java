/*
 * Declares the typed view handles and the two variable setters for the recipient-search fragment
 * layout, and inflates that layout into a binding of this type. The constructor only stores views
 * that a subclass has already located. The subclass implements setIsConnected and setViewModel to
 * feed connectivity state and the view model into those views. Both inflate overloads end in
 * inflateInternal with R.layout.fragment_transport_search_recipient, passing a null binding
 * component when none is given.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;
import eu.renrinex.android.viewmodel.SearchTransportRecipientViewModel;

public abstract class FragmentTransportSearchRecipientBinding extends VariableSettersBinding {

    /**
     * Binding of an included layout rather than a plain view; its own views and variables are
     * reached through it.
     */
    public final eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding alphaNumericSwitch;

    public final MaterialButton confirm;

    public final LinearLayout downloadProgress;

    public final LinearLayout instruction;

    /**
     * Binding of the included location layout; the subclass gives it a location view model and
     * toggles the visibility of its root view.
     */
    public final eu.renrinex.android.databinding.ListItemCustomerLocationBinding locationInfo;

    public final TextView noInternetConnection;

    public final TextInputLayout recipientGovernmentCodeLayout;

    public final TextInputEditText transportRecipientGovernmentCode;

    public final MaterialButton verify;

    /**
     * Set through setIsConnected and kept here so the subclass can read it on each rebind.
     */
    protected InternetConnectionLiveData mIsConnected;

    protected SearchTransportRecipientViewModel mViewModel;

    /**
     * Receives views that the subclass has already found in the layout. The fields are final, so
     * these references stay fixed for the life of the binding. _localFieldCount is the number of
     * observable slots the base class tracks for change callbacks.
     */
    protected FragmentTransportSearchRecipientBinding(Object _bindingComponent, View _root, int _localFieldCount,
        eu.renrinex.android.databinding.PartialAlphaNumericInputTypeBinding alphaNumericSwitch,
        MaterialButton confirm, LinearLayout downloadProgress, LinearLayout instruction,
        eu.renrinex.android.databinding.ListItemCustomerLocationBinding locationInfo,
        TextView noInternetConnection, TextInputLayout recipientGovernmentCodeLayout,
        TextInputEditText transportRecipientGovernmentCode, MaterialButton verify) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alphaNumericSwitch = alphaNumericSwitch;
        this.confirm = confirm;
        this.downloadProgress = downloadProgress;
        this.instruction = instruction;
        this.locationInfo = locationInfo;
        this.noInternetConnection = noInternetConnection;
        this.recipientGovernmentCodeLayout = recipientGovernmentCodeLayout;
        this.transportRecipientGovernmentCode = transportRecipientGovernmentCode;
        this.verify = verify;
    }

    public abstract void setIsConnected(InternetConnectionLiveData isConnected);

    public abstract void setViewModel(SearchTransportRecipientViewModel viewModel);

    public static FragmentTransportSearchRecipientBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * The cast only holds if inflating this layout yields a subclass of this type; the shorter
     * overload delegates here with a null component.
     */
    public static FragmentTransportSearchRecipientBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return (FragmentTransportSearchRecipientBinding)inflateInternal(inflater, R.layout.fragment_transport_search_recipient, root, attachToRoot, _bindingComponent);
    }
}
