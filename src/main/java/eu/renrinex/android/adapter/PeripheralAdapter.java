/*
 * Base list adapter for a fixed list of peripheral items of type T. Each row shows an icon, a
 * name, a connection status line and a connection-type icon whose colour reflects the item's
 * state, and subclasses supply all per-item data through the abstract getters.
 * discoverNearbyDevices starts a Bluetooth scan and registers a receiver that adds found devices
 * to the nearby list, which decides the icon colour for rows whose device is in it. The receiver
 * removes itself when discovery finishes or when the given lifecycle stops, and it runs the
 * completion callback only when discovery finishes.
 */
package eu.renrinex.android.adapter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.peripheral.configuration.PeripheralConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;
import nl.elvevex.android.shared.text.DateFormatter;

public abstract class PeripheralAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * The caller's list is kept by reference, and getCount and getItem read it directly.
     */
    private final List mDevices;
    /**
     * Never cleared, and add does not check for duplicates, so a device found in several scans is
     * stored once per sighting.
     */
    private final List mNearbyDevices = new ArrayList(20);

    public PeripheralAdapter(final Context context, final List devices) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDevices = devices;
    }

    /**
     * Returns false without scanning when discovery is not allowed or the adapter is missing or
     * off; otherwise it returns what startDiscovery reports. A discovery that is already running
     * is cancelled and then started again.
     */
    public boolean discoverNearbyDevices(final Context context, final LifecycleOwner lifecycleOwner, final Runnable onDiscoveryCompleted) {
        if (!BluetoothHelper.isBluetoothDiscoveryAllowed(context)) {
            return false;
        }

        final BluetoothAdapter bluetoothAdapter = BluetoothHelper.getAdapter(context);
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            final DiscoveryBroadcastReceiver receiver = new DiscoveryBroadcastReceiver(context, lifecycleOwner, onDiscoveryCompleted);
            // Registered before startDiscovery so that the first ACTION_FOUND broadcasts reach
            // this receiver.
            context.registerReceiver(receiver, receiver.getIntentFilter());
            return bluetoothAdapter.startDiscovery();
        }

        return false;
    }

    public void addNearbyDevice(final BluetoothDevice nearbyDevice) {
        // Each found device notifies the adapter, so the list redraws once per device.
        mNearbyDevices.add(nearbyDevice);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        return (T) mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable, which hasStableIds reports.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, and every view field below is set on each call, including a
        // null end drawable, so nothing from the previous row remains.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_peripheral, parent, false);
        }

        final T device = getItem(position);
        final PeripheralConfiguration peripheralConfiguration = getConfiguration(device);

        ((ImageView)convertView.findViewById(R.id.image)).setImageDrawable(getIcon(mContext, device));
        ((TextView)convertView.findViewById(R.id.name)).setText(getName(mContext, device));

        // A missing configuration is treated the same as no recorded connection.
        final Date lastConnected = peripheralConfiguration != null ? peripheralConfiguration.getLastConnected() : null;

        final TextView lastConnectedView = (TextView)convertView.findViewById(R.id.last_connected);
        final boolean connected = isConnected(device);
        // Connected takes precedence, then "not recently connected" when no date is recorded, then
        // the formatted last-connected date.
        if (connected) {
            lastConnectedView.setText(R.string.peripheral_connected);
        } else if (lastConnected == null) {
            lastConnectedView.setText(mContext.getText(R.string.peripheral_notRecentlyConnected));
        } else {
            lastConnectedView.setText(mContext.getString(R.string.peripheral_lastConnected, DateFormatter.formatDate(mContext, lastConnected, 12)));
        }

        Drawable connectionTypeIconDrawable = null;
        final FontAwesome.Icon connectionTypeIcon = getConnectionTypeIcon(device);
        // Without a connection-type icon the end drawable stays null, which clears any icon left
        // on a recycled view.
        if (connectionTypeIcon != null) {
            final IconDrawable.Builder connectionTypeIconDrawableBuilder = new IconDrawable.Builder(mContext, connectionTypeIcon)
                .setIconSizeDimen(R.dimen.icon_size_sm);

            // Colour precedence: success when connected, secondary when the item's Bluetooth
            // device was seen during discovery, otherwise the theme's tertiary text colour.
            final BluetoothDevice bluetoothDevice = getBluetoothDevice(device);
            if (connected) {
                connectionTypeIconDrawableBuilder.setColorResource(R.color.success);
            } else if (bluetoothDevice != null && mNearbyDevices.contains(bluetoothDevice)) {
                connectionTypeIconDrawableBuilder.setColorResource(R.color.secondary);
            } else {
                connectionTypeIconDrawableBuilder.setColorAttr(android.R.attr.textColorTertiary);
            }
            connectionTypeIconDrawable = connectionTypeIconDrawableBuilder.build();
        }

        lastConnectedView.setCompoundDrawablesWithIntrinsicBounds(null, null, connectionTypeIconDrawable, null);

        return convertView;
    }

    protected abstract Drawable getIcon(Context context, T item);
    protected abstract CharSequence getName(Context context, T item);
    protected abstract boolean isConnected(T item);
    protected abstract FontAwesome.Icon getConnectionTypeIcon(T item);
    protected abstract BluetoothDevice getBluetoothDevice(T item);
    protected abstract PeripheralConfiguration getConfiguration(T item);

    private class DiscoveryBroadcastReceiver extends BroadcastReceiver implements DefaultLifecycleObserver {
        /**
         * Held weakly so the receiver does not keep the registering context reachable.
         */
        private final WeakReference registeredOn;
        private final Lifecycle lifecycle;
        private final Runnable onDiscoveryCompleted;

        private DiscoveryBroadcastReceiver(final Context context, final LifecycleOwner lifecycleOwner, final Runnable onDiscoveryCompleted) {
            this.registeredOn = new WeakReference(context);
            this.lifecycle = lifecycleOwner.getLifecycle();
            this.onDiscoveryCompleted = onDiscoveryCompleted;
            // Observing from construction lets onStop tear the receiver down even if discovery
            // never finishes.
            this.lifecycle.addObserver(this);
        }

        /**
         * On stop the receiver is unregistered and a running discovery is cancelled, but
         * onDiscoveryCompleted is not run. Cancelling needs a context that has not been collected
         * and the scan permission.
         */
        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            unregister();
            final Context context = (Context)registeredOn.get();
            if (context != null && BluetoothHelper.isScanPermissionGranted(context)) {
                final BluetoothAdapter bluetoothAdapter = BluetoothHelper.getAdapter(context);
                if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
            }
        }

        public IntentFilter getIntentFilter() {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            return intentFilter;
        }

        /**
         * Reached from both onStop and the finished broadcast, so it may run twice. Removing the
         * observer again has no effect, and the second unregisterReceiver throws
         * IllegalArgumentException, which is caught and ignored.
         */
        public void unregister() {
            this.lifecycle.removeObserver(this);
            final Context context = (Context)this.registeredOn.get();
            // Once the context has been collected there is nothing to unregister from.
            if (context == null) {
                return;
            }
            try {
                context.unregisterReceiver(this);
            } catch (final IllegalArgumentException e) { }
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices are skipped without the connect permission, which the getType and
                // getBondState calls below need on newer Android versions.
                if (device == null || !BluetoothHelper.isConnectPermissionGranted(context)) {
                    return;
                }

                // Only low-energy devices or already bonded devices count as nearby; an unbonded
                // classic device is dropped.
                if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    addNearbyDevice(device);
                }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                // Unregistering before the callback means a callback that starts a new discovery
                // gets a fresh receiver while this one no longer listens.
                unregister();
                onDiscoveryCompleted.run();
            }
        }
    };
}
