package eu.renrinex.android.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;

import java.util.UUID;

/**
 * Switches notifications of a characteristic on or off on the device, by writing its Client
 * Characteristic Configuration descriptor; completes on onDescriptorWrite. The local side
 * (BluetoothGatt.setCharacteristicNotification) is left to the caller.
 */
public class BLESetNotificationEnabledCommand extends BLECommand {
    /**
     * This is the Bluetooth standard 16-bit UUID 0x2902, expanded with the Bluetooth base UUID.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothGattCharacteristic mCharacteristic;
    private final boolean mEnabled;

    public BLESetNotificationEnabledCommand(BluetoothGattCharacteristic characteristic, boolean enabled) {
        mCharacteristic = characteristic;
        mEnabled = enabled;
    }

    @Override
    public void beforeExecution() {
        // nothing to do
    }

    @Override
    public void afterCompletion(int reason) {
        // nothing to do
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    @Override
    boolean execute(BluetoothGatt gatt) {
        BluetoothGattDescriptor descriptor = mCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION);
        // A characteristic without this descriptor cannot be configured on the device. Returning
        // false reports failure and writes nothing.
        if (descriptor == null) {
            return false;
        }
        // Enabling writes the notification value, never the indication value.
        byte[] value = mEnabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        // From API 33 the value goes with the write call, and the result is a status code. Older
        // versions write the value stored on the descriptor, so setValue must come first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }
}
