/*
 * Exposes whether the device has a network connection as a LiveData of Boolean, seeded at
 * construction from NetworkHelper.isConnected. While the LiveData has active observers, API N and
 * above listen through a default-network callback that posts true or false from the callback
 * thread. Below N, a connectivity broadcast receiver re-reads the state and sets it directly.
 * onActive registers and onInactive unregisters the same callback and receiver objects, so
 * listening follows the observer lifecycle and can repeat across active periods.
 */
package eu.renrinex.android.lifecycle.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import androidx.lifecycle.LiveData;

import nl.elvevex.android.shared.util.NetworkHelper;

public class InternetConnectionLiveData extends LiveData<Boolean> {
    private final Context context;
    private final BroadcastReceiver networkReceiver;
    private final ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Each callback event is reduced to a plain connected or disconnected value, and no
     * per-network state is kept, so the last event received decides the value.
     */
    private ConnectivityManager.NetworkCallback buildNetworkCallback() {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(final Network network) {
                onConnected();
            }

            @Override
            public void onBlockedStatusChanged(final Network network, boolean blocked) {
                // A network that is present but blocked for this app counts as disconnected, and
                // unblocking it counts as connected again.
                if (blocked) {
                    onDisconnected();
                } else {
                    onConnected();
                }
            }

            @Override
            public void onLost(final Network network) {
                onDisconnected();
            }

            @Override
            public void onUnavailable() {
                onDisconnected();
            }

            private void onConnected() {
                // postValue rather than setValue, because network callbacks are not delivered on
                // the main thread and setValue must run there.
                InternetConnectionLiveData.this.postValue(true);
            }

            private void onDisconnected() {
                InternetConnectionLiveData.this.postValue(false);
            }
        };
    }

    public InternetConnectionLiveData(final Context context) {
        super();

        // setValue requires the main thread, so this LiveData must be constructed on it. The state
        // is read through the context that was passed in, before it is replaced by the application
        // context.
        this.setValue(NetworkHelper.isConnected(context));

        // Only the application context is kept, so registering the receiver or callback never ties
        // this object to the lifetime of the component that created it.
        this.context = context.getApplicationContext();
        this.networkCallback = this.buildNetworkCallback();
        this.networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context receiverContext, final Intent intent) {
                // A receiver registered without a handler runs onReceive on the main thread, so
                // setValue is allowed here.
                InternetConnectionLiveData.this.setValue(NetworkHelper.isConnected(receiverContext));
            }
        };
    }


    @Override
    protected void onActive() {
        super.onActive();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            ((ConnectivityManager)(this.context.getSystemService(Context.CONNECTIVITY_SERVICE)))
                    .registerDefaultNetworkCallback(this.networkCallback);
        } else {
            // Below API N the connectivity broadcast receiver updates the value instead.
            this.context.registerReceiver(
                    this.networkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            );
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        // The API level check matches the one in onActive, so the object that gets unregistered is
        // always the one that was registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            ((ConnectivityManager)(this.context.getSystemService(Context.CONNECTIVITY_SERVICE)))
                    .unregisterNetworkCallback(this.networkCallback);
        } else {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is swallowed so that going inactive never fails.
            try {
                this.context.unregisterReceiver(this.networkReceiver);
            } catch (IllegalArgumentException ignored) {
                // Ignore
            }
        }
    }
}
