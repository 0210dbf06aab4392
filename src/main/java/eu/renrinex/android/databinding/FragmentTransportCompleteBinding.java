/*
 * Base type for the transport-completion screen. It gives typed access to the screen's name and
 * weight inputs, the average and tailboard read-outs, the send-now and send-later cards, an error
 * message and a layout barrier. It holds four bindable variables: the transporter flag, a weight
 * validation handler, a TransportEditViewModel and a ManualWeightViewModel. A concrete subclass
 * implements the abstract setters, and the static inflate methods create that subclass from the
 * fragment_transport_complete layout.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.viewmodel.ManualWeightViewModel;
import eu.renrinex.android.viewmodel.TransportEditViewModel;

public abstract class FragmentTransportCompleteBinding extends ViewDataBinding {
    @NonNull
    public final TextView averageAge;
    @NonNull
    public final TextView averageAgeLabel;
    @NonNull
    public final TextView averageWeight;
    @NonNull
    public final TextView averageWeightLabel;
    @NonNull
    public final TextView errorMessage;
    @NonNull
    public final Barrier labelViews;
    @NonNull
    public final MaterialCardView sendLaterCard;
    @NonNull
    public final TextView sendLaterDescription;
    @NonNull
    public final TextView sendLaterHeader;
    @NonNull
    public final ImageView sendLaterIcon;
    @NonNull
    public final MaterialCardView sendNowCard;
    @NonNull
    public final TextView sendNowDescription;
    @NonNull
    public final TextView sendNowHeader;
    @NonNull
    public final ImageView sendNowIcon;
    @NonNull
    public final TextView tailboardCount;
    @NonNull
    public final TextView tailboardCountLabel;
    /**
     * An editable view, unlike the read-only TextView read-outs around it.
     */
    @NonNull
    public final EditText totalWeight;
    @NonNull
    public final TextView totalWeightLabel;
    /**
     * The second editable field on this screen.
     */
    @NonNull
    public final EditText transportName;
    @NonNull
    public final TextView transportNameLabel;
    @NonNull
    public final TextView uom;
    @Bindable
    protected boolean mIsTransporter;
    @Bindable
    protected ValidateWeightHandler mValidationHandler;
    @Bindable
    protected TransportEditViewModel mViewModel;
    @Bindable
    protected ManualWeightViewModel mWeightViewModel;
    /**
     * Every view argument is stored as-is in the final field of the same name. _localFieldCount is
     * passed to the base to size the subclass's observable slots.
     */
    protected FragmentTransportCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               TextView averageAge, TextView averageAgeLabel, TextView averageWeight, TextView averageWeightLabel,
                                               TextView errorMessage, Barrier labelViews, MaterialCardView sendLaterCard,
                                               TextView sendLaterDescription, TextView sendLaterHeader, ImageView sendLaterIcon,
                                               MaterialCardView sendNowCard, TextView sendNowDescription,
                                               TextView sendNowHeader, ImageView sendNowIcon, TextView tailboardCount,
                                               TextView tailboardCountLabel, EditText totalWeight, TextView totalWeightLabel,
                                               EditText transportName, TextView transportNameLabel, TextView uom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.averageAge = averageAge;
        this.averageAgeLabel = averageAgeLabel;
        this.averageWeight = averageWeight;
        this.averageWeightLabel = averageWeightLabel;
        this.errorMessage = errorMessage;
        this.labelViews = labelViews;
        this.sendLaterCard = sendLaterCard;
        this.sendLaterDescription = sendLaterDescription;
        this.sendLaterHeader = sendLaterHeader;
        this.sendLaterIcon = sendLaterIcon;
        this.sendNowCard = sendNowCard;
        this.sendNowDescription = sendNowDescription;
        this.sendNowHeader = sendNowHeader;
        this.sendNowIcon = sendNowIcon;
        this.tailboardCount = tailboardCount;
        this.tailboardCountLabel = tailboardCountLabel;
        this.totalWeight = totalWeight;
        this.totalWeightLabel = totalWeightLabel;
        this.transportName = transportName;
        this.transportNameLabel = transportNameLabel;
        this.uom = uom;
    }
    /**
     * A primitive boolean, so unlike the three object setters it cannot be cleared with null.
     */
    public abstract void setIsTransporter(boolean isTransporter);
    public abstract void setValidationHandler(@Nullable ValidateWeightHandler validationHandler);
    /**
     * Accepts null, so the subclass must render an unbound state.
     */
    public abstract void setViewModel(@Nullable TransportEditViewModel viewModel);
    public abstract void setWeightViewModel(@Nullable ManualWeightViewModel weightViewModel);
    @NonNull
    public static FragmentTransportCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, leaving component lookup to inflateInternal.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static FragmentTransportCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_transport_complete under the given parent, attaching only when
        // attachToRoot is true, and returns its binding typed as this class.
        return ViewDataBinding.<FragmentTransportCompleteBinding>inflateInternal(inflater, R.layout.fragment_transport_complete, root, attachToRoot, component);
    }
}
