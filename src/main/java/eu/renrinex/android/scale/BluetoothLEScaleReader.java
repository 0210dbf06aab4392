/*
 * Connects to a Bluetooth LE scale through GATT and routes the system's callbacks back into the
 * reader. GattCallback turns connection-state changes into status updates, sends each
 * characteristic notification to the listener registered for its UUID, and forwards discovered
 * services to one listener, passing every event on to the base callback as well. connectGatt must
 * run before the getters return a live GATT or the queue can send commands. A single daemon Timer
 * both retries the connection after an unexpected drop and periodically restarts a command queue
 * that has stalled.
 */
package eu.renrinex.android.scale;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import eu.renrinex.android.bluetooth.BLECommand;
import eu.renrinex.android.bluetooth.BLECommandQueue;
import eu.renrinex.android.bluetooth.BLEGattCallback;
import eu.renrinex.android.scale.configuration.BluetoothScaleConfiguration;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import nl.elvevex.android.shared.util.Flags;

public abstract class BluetoothLEScaleReader extends BluetoothScaleReader {
    protected interface GattCharacteristicListener {
        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    protected interface GattServicesListener {
        void onServicesDiscovered(BluetoothGatt gatt, int status);
    }

    /**
     * GATT callback shared for the reader's whole life. It writes to the same status object the
     * reader was built with, and calls onDisconnected when the link drops.
     */
    protected static class GattCallback extends BLEGattCallback {
        final ScaleReader.ThreadSafeStatus status;
        final Runnable onDisconnected;

        public GattCallback(ScaleReader.ThreadSafeStatus status, BLECommandQueue queue, Runnable onDisconnected) {
            super(queue);
            this.status = status;
            this.onDisconnected = onDisconnected;
        }

        /**
         * Concurrent map, so subclasses can register listeners from their own thread while the
         * binder thread reads it during notifications.
         */
        ConcurrentHashMap<UUID, GattCharacteristicListener> characteristicListeners = new ConcurrentHashMap<>();
        GattServicesListener servicesListener;

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            switch(newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    // Only mark as connected when no higher status bits are set yet
                    this.status.update(current -> !Flags.any(current, -256) ? 256 : current);
                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    this.status.changeTo(1);
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                    this.status.changeTo(0);
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    onDisconnected.run();
                    break;
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            GattCharacteristicListener listener = characteristicListeners.get(characteristic.getUuid());
            if(listener != null) {
                listener.onCharacteristicChanged(gatt, characteristic);
            } else {
                Log.w("BLEScaleReader", "No callback set for characteristic " + characteristic.getUuid());
            }
            super.onCharacteristicChanged(gatt, characteristic, value);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if(servicesListener != null) {
                servicesListener.onServicesDiscovered(gatt, status);
            }
        }
    }

    /**
     * Daemon timer, so pending reconnect or queue tasks don't keep the process alive.
     */
    private final Timer mTimer = new Timer(true);
    private final BLECommandQueue mCommandQueue = new BLECommandQueue();
    private BluetoothGatt mCurrentGatt;
    private final GattCallback mGattCallback;
    /**
     * Holds the application context weakly, so the reader never keeps a context from being
     * collected; connectGatt fails once it is gone.
     */
    private final WeakReference<Context> mContext;
    private TimerTask mClearQueueTask;

    BluetoothLEScaleReader(Context context, BluetoothScaleConfiguration configuration, ScaleReader.ThreadSafeStatus status) {
        super(configuration, status);
        mContext = new WeakReference<>(context.getApplicationContext());
        mGattCallback = new GattCallback(status, mCommandQueue, this::onConnectionLost);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mTimer.cancel();
        if(mCurrentGatt != null)
            mCurrentGatt.close();
    }

    private boolean mReconnect;
    /**
     * Opens a new GATT connection with autoConnect off, binds the command queue to it and turns on
     * automatic reconnection. Returns false, without changing state, if the context was collected
     * or connectGatt throws IllegalArgumentException.
     */
    protected boolean connectGatt() {
        Context context = mContext.get();
        if(context == null)
            return false;

        try {
            mCurrentGatt = getBluetoothDevice().connectGatt(context, false, mGattCallback);
            mCommandQueue.setGatt(mCurrentGatt);
            mReconnect = true;
            startClearQueueTask();
            return true;
        } catch(IllegalArgumentException e) {
        }
        return false;
    }

    /**
     * Clears mReconnect before disconnecting, so a disconnect reported afterwards doesn't schedule
     * retries in onConnectionLost.
     */
    protected void disconnectGatt() {
        mReconnect = false;
        stopClearQueueTask();
        mCommandQueue.setConnectionActive(false);
        mCommandQueue.clear();
        if(mCurrentGatt != null) {
            mCurrentGatt.disconnect();
            mCurrentGatt.close();
            mCurrentGatt = null;
        }
    }

    /**
     * Runs on the GATT callback thread when the link drops. It closes the stale GATT and, unless
     * disconnectGatt cleared mReconnect, starts retrying.
     */
    private void onConnectionLost() {
        status().changeTo(0);
        mCommandQueue.setConnectionActive(false);
        if(mCurrentGatt != null) {
            mCurrentGatt.close();
            mCurrentGatt = null;
        }

        if(mReconnect) {
            TimerTask reconnectTask = new TimerTask() {
                private int attempts = 0;

                @Override
                public void run() {
                    attempts ++;
                    // Stops on the first successful connect, or as soon as a deliberate disconnect
                    // clears mReconnect.
                    if(!mReconnect || connectGatt()) {
                        cancel();
                    } else if(attempts > 4) {
                        mReconnect = false;
                        cancel();
                    }
                }
            };
            mTimer.schedule(reconnectTask, 100, 300);
        }
    }

    protected BluetoothGatt getGatt() {
        return mCurrentGatt;
    }

    protected GattCallback getGattCallback() {
        return mGattCallback;
    }

    protected Timer getTimer() {
        return mTimer;
    }

    protected BluetoothGattService getGattService(UUID serviceUuid) {
        if(mCurrentGatt != null)
            return mCurrentGatt.getService(serviceUuid);
        return null;
    }

    protected BluetoothGattCharacteristic getGattCharacteristic(UUID serviceUuid, UUID charUuid) {
        BluetoothGattService service = getGattService(serviceUuid);
        return service == null ? null : service.getCharacteristic(charUuid);
    }

    protected void addNotificationListener(UUID characteristicUuid, GattCharacteristicListener listener) {
        mGattCallback.characteristicListeners.put(characteristicUuid, listener);
    }

    protected void queueCommand(BLECommand command) {
        mCommandQueue.add(command);
    }

    protected void queueCommands(BLECommand... commands) {
        mCommandQueue.addAll(commands);
    }

    /**
     * Only the running command and the head of the queue are checked. Commands queued further back
     * aren't seen.
     */
    protected boolean isCurrentOrNextCommand(Class cls) {
        return cls.isInstance(mCommandQueue.getCurrentCommand()) || cls.isInstance(mCommandQueue.peekNextCommand());
    }

    /**
     * Cancels any earlier task first, so repeated connects never leave two watchdogs running.
     */
    private void startClearQueueTask() {
        if(mClearQueueTask != null) {
            mClearQueueTask.cancel();
        }
        mClearQueueTask = new TimerTask() {
            @Override
            public void run() {
                // Watchdog: if nothing is in flight but commands are waiting, for example because
                // a callback never came, it starts the next command. Its first check is 5 s after
                // connecting, then every 1 s.
                if(!mCommandQueue.isCommandActive() && !mCommandQueue.isEmpty()) {
                    mCommandQueue.runNextCommand();
                }
            }
        };
        getTimer().schedule(mClearQueueTask, 5000, 1000);
    }

    private void stopClearQueueTask() {
        if(mClearQueueTask != null) {
            mClearQueueTask.cancel();
            mClearQueueTask = null;
        }
    }
}
