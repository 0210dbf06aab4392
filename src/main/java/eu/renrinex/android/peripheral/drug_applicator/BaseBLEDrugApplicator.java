package eu.renrinex.android.peripheral.drug_applicator;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.bluetooth.BLECommand;
import eu.renrinex.android.bluetooth.BLECommandQueue;
import eu.renrinex.android.bluetooth.BLEGattCallback;
import eu.renrinex.android.peripheral.drug_applicator.configuration.BluetoothDrugApplicatorConfiguration;

import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of drug applicators reached over Bluetooth LE. The GATT plumbing (command queue, callback
 * routing) is the one the BLE scale readers use (eu.renrinex.android.bluetooth); this class adds
 * the connection state, broadcast as STATE_CHANGED, with BluetoothProfile values.
 */
@SuppressLint("MissingPermission")
public abstract class BaseBLEDrugApplicator extends BaseDrugApplicator {
    /**
     * Implemented by subclasses to hear about GATT events routed through GattCallback.
     */
    protected interface GattServicesListener {
        void onServicesDiscovered(BluetoothGatt gatt, int status);
    }

    protected interface GattCharacteristicListener {
        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value);
    }

    protected class GattCallback extends BLEGattCallback {
        /**
         * Concurrent, because GATT callbacks arrive on a binder thread while subclasses register
         * listeners from their own threads.
         */
        final ConcurrentHashMap<UUID, GattCharacteristicListener> characteristicListeners = new ConcurrentHashMap<>();
        /**
         * Only one listener. It is called only after a successful discovery, so it must be set
         * before connectGatt or that discovery can be missed.
         */
        GattServicesListener servicesListener;

        GattCallback(BLECommandQueue queue) {
            super(queue);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    // Counts as connected only once the services are known (see below); commands
                    // cannot be sent before.
                case BluetoothProfile.STATE_CONNECTING:
                    setState(BluetoothProfile.STATE_CONNECTING);
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                    setState(BluetoothProfile.STATE_DISCONNECTING);
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    // Also closes the handle, so a later connection needs a new connectGatt.
                    onConnectionLost();
                    break;
            }
            // After the state is set: super starts the service discovery, whose end may come
            // before this returns and sets CONNECTED, which CONNECTING must not overwrite.
            super.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // On failure the state stays CONNECTING and servicesListener is not called.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(mTag, "Service discovery failed: " + status);
                return;
            }
            setState(BluetoothProfile.STATE_CONNECTED);
            if (servicesListener != null) {
                servicesListener.onServicesDiscovered(gatt, status);
            }
        }

        @Override
        public void onCharacteristicChanged(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value) {
            // A notification for a UUID with no listener is only logged.
            GattCharacteristicListener listener = characteristicListeners.get(characteristic.getUuid());
            if (listener != null) {
                listener.onCharacteristicChanged(gatt, characteristic, value);
            } else {
                Log.w(mTag, "No callback set for characteristic " + characteristic.getUuid());
            }
            // The listener sees the notification before the queue moves on to the next command.
            super.onCharacteristicChanged(gatt, characteristic, value);
        }
    }

    private final String mTag;
    private final Context mContext;
    private final LocalBroadcastManager mBroadcastManager;
    /**
     * Daemon timer, so periodic tasks of subclasses do not keep the process alive.
     */
    private final Timer mTimer = new Timer(true);
    private final BLECommandQueue mCommandQueue = new BLECommandQueue();
    /**
     * Built on the same queue, so the super calls in the callback advance the commands queued
     * here.
     */
    private final GattCallback mGattCallback = new GattCallback(mCommandQueue);
    /**
     * Volatile: written by connect and disconnect calls and read from GATT callback threads.
     */
    private volatile BluetoothGatt mCurrentGatt;
    /**
     * Volatile: written from GATT callbacks and read by isConnected and getState from any thread.
     */
    private volatile int mState = BluetoothProfile.STATE_DISCONNECTED;

    public BaseBLEDrugApplicator(Context context, String tag, BluetoothDrugApplicatorConfiguration configuration) {
        super(configuration);
        mTag = tag;
        // The application context, so an applicator that lives long does not keep an activity
        // alive.
        mContext = context.getApplicationContext();
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
    }

    /**
     * One of the BluetoothProfile connection states.
     */
    public int getState() {
        return mState;
    }

    @Override
    public boolean isConnected() {
        return mState == BluetoothProfile.STATE_CONNECTED;
    }

    private void setState(int state) {
        // Setting the same state again sends no broadcast, so receivers see changes only.
        if (mState == state) {
            return;
        }
        mState = state;
        Log.d(mTag, "State changed to " + state);
        // The intent carries no extras. Receivers read the state through getState.
        mBroadcastManager.sendBroadcast(new Intent("nl.leeo.drug_applicator.action.STATE_CHANGED"));
    }

    protected BluetoothGatt getCurrentGatt() {
        return mCurrentGatt;
    }

    protected GattCallback getGattCallback() {
        return mGattCallback;
    }

    protected Timer getTimer() {
        return mTimer;
    }

    protected void connectGatt() {
        // CONNECTING is broadcast before the attempt starts. If connectGatt throws, the state goes
        // back to DISCONNECTED below.
        setState(BluetoothProfile.STATE_CONNECTING);
        try {
            // autoConnect false makes a direct connection attempt instead of waiting for the
            // device to show up.
            mCurrentGatt = getBluetoothDevice().connectGatt(mContext, false, mGattCallback);
            // The queue is given the new handle, so queued commands go to this connection.
            mCommandQueue.setGatt(mCurrentGatt);
        } catch (IllegalArgumentException | SecurityException e) {
            Log.e(mTag, "Could not connect", e);
            setState(BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    protected void disconnectGatt() {
        // The queue is stopped and emptied first, so no pending command is written to a handle
        // being closed.
        mCommandQueue.setConnectionActive(false);
        mCommandQueue.clear();
        // Cleared first, so the disconnect callback this may cause finds nothing left to close.
        final BluetoothGatt gatt = mCurrentGatt;
        mCurrentGatt = null;
        if (gatt != null) {
            // disconnect asks the device to drop the link. close then frees the handle, after
            // which it is not used again.
            gatt.disconnect();
            gatt.close();
        }
        setState(BluetoothProfile.STATE_DISCONNECTED);
    }

    /**
     * The lost handle is closed; reconnecting (startConnect) opens a fresh one.
     */
    protected void onConnectionLost() {
        // Unlike disconnectGatt, the queue is not cleared here.
        mCommandQueue.setConnectionActive(false);
        final BluetoothGatt gatt = mCurrentGatt;
        mCurrentGatt = null;
        if (gatt != null) {
            gatt.close();
        }
        setState(BluetoothProfile.STATE_DISCONNECTED);
    }

    /**
     * One listener per characteristic; registering again for the same UUID replaces it.
     */
    protected void addNotificationListener(UUID characteristicUuid, GattCharacteristicListener listener) {
        mGattCallback.characteristicListeners.put(characteristicUuid, listener);
    }

    protected void queueCommand(BLECommand command) {
        mCommandQueue.add(command);
    }

    protected void queueCommands(BLECommand... commands) {
        mCommandQueue.addAll(commands);
    }
}
