/*
 * Declares the binding for the barn-layout sync screen. It holds the views the layout exposes, the
 * three observable inputs the screen reads, and the setters a subclass implements to store them
 * and schedule a rebind. Inflation goes through the library's inflateInternal with the sync layout
 * id. The result is cast to this type, so the call only works when that layout maps to this
 * binding.
 */
package eu.renrinex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;

public abstract class FragmentBarnLayoutSyncBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.card.MaterialCardView actionsCard;
    @NonNull
    public final Button finish;
    @NonNull
    public final TextView header;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView message;
    @NonNull
    public final androidx.cardview.widget.CardView noInternetConnection;
    @NonNull
    public final com.google.android.material.card.MaterialCardView synchronizationErrors;
    @NonNull
    public final Button synchronize;
    @NonNull
    public final TextView tapAction;
    /**
     * Inputs stored by the subclass setters: whether sync errors exist, whether a sync is running,
     * and the connection state as LiveData; this class itself never reads them.
     */
    @Bindable
    protected ObservableBoolean mHasSyncErrors;
    @Bindable
    protected ObservableBoolean mIsSynchronizing;
    @Bindable
    protected InternetConnectionLiveData mIsConnected;

    /**
     * The views arrive already located by the subclass; _localFieldCount sizes the base class's
     * table of observable registrations.
     */
    protected FragmentBarnLayoutSyncBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView actionsCard
        , Button finish
        , TextView header
        , ImageView icon
        , TextView message
        , androidx.cardview.widget.CardView noInternetConnection
        , com.google.android.material.card.MaterialCardView synchronizationErrors
        , Button synchronize
        , TextView tapAction
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionsCard = actionsCard;
        this.finish = finish;
        this.header = header;
        this.icon = icon;
        this.message = message;
        this.noInternetConnection = noInternetConnection;
        this.synchronizationErrors = synchronizationErrors;
        this.synchronize = synchronize;
        this.tapAction = tapAction;
    }
    /**
     * The implementation in this package registers the observable, stores it and requests a
     * rebind, so later changes to the value also reach the views.
     */
    public abstract void setHasSyncErrors(@Nullable ObservableBoolean HasSyncErrors);
    public abstract void setIsSynchronizing(@Nullable ObservableBoolean IsSynchronizing);
    public abstract void setIsConnected(@Nullable InternetConnectionLiveData IsConnected);

    @NonNull
    public static FragmentBarnLayoutSyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Same as the four-argument form with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static FragmentBarnLayoutSyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast fails with a ClassCastException if the inflated layout is bound by another
        // class.
        return ((FragmentBarnLayoutSyncBinding) ViewDataBinding.inflateInternal(inflater, eu.renrinex.android.demo.R.layout.fragment_barn_layout_sync, root, attachToRoot, component));
    }
}
