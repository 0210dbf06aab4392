package eu.renrinex.android.bluetooth;

import android.bluetooth.BluetoothGatt;

/**
 * Holds the queue until the next notification arrives, so the reply to the previous write is read
 * before another command changes what is expected.
 */
public class BLENotificationWaitCommand extends BLECommand {
    @Override
    public void beforeExecution() {
        // nothing to do
    }

    @Override
    public void afterCompletion(int reason) {
        // nothing to do
    }

    /**
     * Returning true keeps the command pending until a notification is routed to the queue.
     */
    @Override
    boolean execute(BluetoothGatt gatt) {
        // Nothing is sent; the command completes on the next onCharacteristicChanged.
        return true;
    }
}
