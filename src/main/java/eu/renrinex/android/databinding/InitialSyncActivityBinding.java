/*
 * Declares the initial sync screen's views as public final fields, filled once by the subclass
 * constructor. It also holds the connectivity LiveData variable whose setter the subclass
 * implements.
 */
package eu.renrinex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.renrinex.android.lifecycle.data.InternetConnectionLiveData;

public abstract class InitialSyncActivityBinding extends ViewDataBinding {

    @NonNull
    public final TextView header;
    @NonNull
    public final TextView message;
    @NonNull
    public final androidx.cardview.widget.CardView noInternetConnection;
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final Button skip;
    @NonNull
    public final TextView syncEntity;
    @NonNull
    public final Button synchronize;
    /**
     * Null until setIsConnected runs. The subclass reads it in executeBindings to choose which
     * views are visible.
     */
    protected InternetConnectionLiveData mIsConnected;

    /**
     * Only stores the view references. _localFieldCount sizes the observable slots in
     * ViewDataBinding.
     */
    protected InitialSyncActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView header, TextView message, androidx.cardview.widget.CardView noInternetConnection
        , androidx.core.widget.ContentLoadingProgressBar progressBar
        , TextView progressText, Button skip, TextView syncEntity, Button synchronize
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.message = message;
        this.noInternetConnection = noInternetConnection;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.skip = skip;
        this.syncEntity = syncEntity;
        this.synchronize = synchronize;
    }
    /**
     * Takes a LiveData rather than a plain flag, so later connectivity changes can update the
     * screen without calling this setter again.
     */
    public abstract void setIsConnected(@Nullable InternetConnectionLiveData IsConnected);
}
