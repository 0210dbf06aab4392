/*
 * Declares the typed view fields and the transporter flag for the transport document layout, and
 * inflates that layout into its binding. Callers get a concrete subclass from inflate and set the
 * flag through setIsTransporter, which the subclass turns into a rebind.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTransportDocumentBinding extends VariableSettersBinding {
    @NonNull
    public final com.google.android.material.card.MaterialCardView confirmCard;
    @NonNull
    public final TextView confirmDescription;
    @NonNull
    public final TextView confirmHeader;
    @NonNull
    public final ImageView confirmIcon;
    @NonNull
    public final TableLayout transportDocumentValues;
    @NonNull
    public final TextView transportFormName;
    @Bindable
    protected boolean mIsTransporter;

    /**
     * Subclasses pass in views already located in the tree. Each field is assigned once here and
     * is final afterwards.
     */
    protected FragmentTransportDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.google.android.material.card.MaterialCardView confirmCard,
            TextView confirmDescription, TextView confirmHeader, ImageView confirmIcon,
            TableLayout transportDocumentValues, TextView transportFormName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmCard = confirmCard;
        this.confirmDescription = confirmDescription;
        this.confirmHeader = confirmHeader;
        this.confirmIcon = confirmIcon;
        this.transportDocumentValues = transportDocumentValues;
        this.transportFormName = transportFormName;
    }

    public abstract void setIsTransporter(boolean IsTransporter);

    @NonNull
    public static FragmentTransportDocumentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach) {
        // The returned default component is discarded, and the overload below is called with a
        // null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attach, null);
    }

    @NonNull
    public static FragmentTransportDocumentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach, Object bindingComponent) {
        // inflateInternal builds the view tree for fragment_transport_document under root,
        // attaching only when attach is true, and returns its binding cast to this type.
        return (FragmentTransportDocumentBinding) ViewDataBinding.inflateInternal(inflater, eu.renrinex.android.demo.R.layout.fragment_transport_document, root, attach, bindingComponent);
    }
}
