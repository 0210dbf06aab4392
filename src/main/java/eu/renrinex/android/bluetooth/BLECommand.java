package eu.renrinex.android.bluetooth;

import android.bluetooth.BluetoothGatt;

/**
 * One GATT operation in a BLECommandQueue. Android allows only one outstanding GATT operation per
 * connection, so commands run one after another: the queue calls beforeExecution, starts the
 * operation and calls afterCompletion once the matching GATT callback (or a timeout) ends it.
 */
public abstract class BLECommand {
    /**
     * Runs just before the operation is started, e.g. to choose how its reply is parsed.
     */
    public abstract void beforeExecution();

    /**
     * @param reason 0 (BluetoothGatt.GATT_SUCCESS) when the operation succeeded; otherwise the
     *               GATT status, or BLECommandQueue.REASON_TIMEOUT when no callback came in time.
     */
    public abstract void afterCompletion(int reason);

    /**
     * Starts the operation; false when it could not be started, which ends the command at once.
     */
    abstract boolean execute(BluetoothGatt gatt);
}
