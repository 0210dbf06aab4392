/*
 * Declares the typed views and three bindable variables for the fragment_sent_transport_dashboard
 * layout: a source and a destination location list item and a transporter flag. A concrete
 * subclass supplies the setters and fills the fields through this constructor, and the inflate
 * helpers create the binding for that layout. Two of the fields, locationInfo and
 * synchronizationErrorCard, are bindings for included layouts rather than views.
 */
package eu.renrinex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * VariableSettersBinding must itself be a ViewDataBinding, since inflateInternal below is typed
 * with this class.
 */
public abstract class FragmentSentTransportDashboardBinding extends VariableSettersBinding {

    @NonNull
    public final com.google.android.material.card.MaterialCardView archiveCard;

    @NonNull
    public final android.widget.TextView archiveDescription;

    @NonNull
    public final android.widget.TextView archiveHeader;

    @NonNull
    public final android.widget.ImageView archiveIcon;

    /**
     * A binding object for an included layout, so its own views are reached through it rather than
     * directly from this class.
     */
    @NonNull
    public final eu.renrinex.android.databinding.PartialTransportLocationsBinding locationInfo;

    @NonNull
    public final com.google.android.material.card.MaterialCardView recentTreatmentsCard;

    @NonNull
    public final android.widget.TextView recentTreatmentsDescription;

    @NonNull
    public final android.widget.TextView recentTreatmentsHeader;

    @NonNull
    public final android.widget.ImageView recentTreatmentsIcon;

    @NonNull
    public final eu.renrinex.android.databinding.SynchronizationErrorCardBinding synchronizationErrorCard;

    @NonNull
    public final android.widget.TextView transportSentNotice;

    @Bindable
    protected eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel mDestinationViewModel;

    /**
     * A primitive, so it reads false until setIsTransporter is called.
     */
    @Bindable
    protected boolean mIsTransporter;

    @Bindable
    protected eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel mSourceViewModel;

    /**
     * Each view or binding argument is stored unchanged in the field of the same name.
     * _localFieldCount is passed up unchanged, so a subclass must give the number of observable
     * slots it will use.
     */
    protected FragmentSentTransportDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView archiveCard
        , android.widget.TextView archiveDescription
        , android.widget.TextView archiveHeader
        , android.widget.ImageView archiveIcon
        , eu.renrinex.android.databinding.PartialTransportLocationsBinding locationInfo
        , com.google.android.material.card.MaterialCardView recentTreatmentsCard
        , android.widget.TextView recentTreatmentsDescription
        , android.widget.TextView recentTreatmentsHeader
        , android.widget.ImageView recentTreatmentsIcon
        , eu.renrinex.android.databinding.SynchronizationErrorCardBinding synchronizationErrorCard
        , android.widget.TextView transportSentNotice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.archiveCard = archiveCard;
        this.archiveDescription = archiveDescription;
        this.archiveHeader = archiveHeader;
        this.archiveIcon = archiveIcon;
        this.locationInfo = locationInfo;
        this.recentTreatmentsCard = recentTreatmentsCard;
        this.recentTreatmentsDescription = recentTreatmentsDescription;
        this.recentTreatmentsHeader = recentTreatmentsHeader;
        this.recentTreatmentsIcon = recentTreatmentsIcon;
        this.synchronizationErrorCard = synchronizationErrorCard;
        this.transportSentNotice = transportSentNotice;
    }

    public abstract void setDestinationViewModel(@Nullable eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel DestinationViewModel);

    /**
     * Takes a primitive, so this variable cannot be cleared to null the way the two model setters
     * can.
     */
    public abstract void setIsTransporter(boolean IsTransporter);

    public abstract void setSourceViewModel(@Nullable eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel SourceViewModel);

    @NonNull
    public static FragmentSentTransportDashboardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Passes a null component on to the four-argument form.
        return inflate(inflater, root, attachToRoot, null);
    }
    
    @NonNull
    public static FragmentSentTransportDashboardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Looks up the binding for this layout id and returns it cast to this type. The root
        // supplies layout parameters and becomes the parent only when attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<FragmentSentTransportDashboardBinding>inflateInternal(inflater, eu.renrinex.android.demo.R.layout.fragment_sent_transport_dashboard, root, attachToRoot, component);
    }
}
