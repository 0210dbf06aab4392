package eu.renrinex.android.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import androidx.annotation.NonNull;

/**
 * Drives a BLECommandQueue from the GATT callbacks: services are discovered once connected, the
 * queue runs once they are known, and write, descriptor write and notification callbacks end the
 * command waiting for them. Subclasses call super before or after their own handling.
 */
public class BLEGattCallback extends BluetoothGattCallback {
    private final BLECommandQueue mQueue;

    public BLEGattCallback(BLECommandQueue queue) {
        mQueue = queue;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Only the connected and disconnected states are acted on. Transitional states and the
        // status argument are ignored here.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Commands need the services (and their characteristics), so none run before discovery.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // After a disconnect the queue stays inactive until a later connection's service
            // discovery succeeds.
            mQueue.setConnectionActive(false);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // If discovery fails, the queue stays inactive, so no command runs on this connection.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mQueue.setConnectionActive(true);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Any characteristic write ends the pending write command with its status. The
        // characteristic itself is not compared.
        mQueue.onCallback(BLECharacteristicWriteCommand.class, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Descriptor writes are only issued by BLESetNotificationEnabledCommand, so any descriptor
        // write ends that command.
        mQueue.onCallback(BLESetNotificationEnabledCommand.class, status);
    }

    /**
     * Before Android 13 only this form is called; it is routed to the three-argument form.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
    }

    @Override
    public void onCharacteristicChanged(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value) {
        // Does not call super: the framework's version calls the two-argument form, which comes
        // back here.
        mQueue.onCallback(BLENotificationWaitCommand.class, BluetoothGatt.GATT_SUCCESS);
    }
}
