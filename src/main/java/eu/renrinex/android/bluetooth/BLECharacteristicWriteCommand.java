/*
 * Holds one characteristic write, fixed at construction, that BLECommandQueue starts through
 * execute.
 */
package eu.renrinex.android.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;

/**
 * Writes a value to a characteristic; completes on onCharacteristicWrite.
 */
public abstract class BLECharacteristicWriteCommand extends BLECommand {
    private final BluetoothGattCharacteristic mCharacteristic;
    private final byte[] mValue;
    private final int mWriteType;

    public BLECharacteristicWriteCommand(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
        mCharacteristic = characteristic;
        mValue = value;
        mWriteType = writeType;
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    @Override
    boolean execute(BluetoothGatt gatt) {
        // Without a characteristic nothing is started, and the queue ends the command with
        // GATT_FAILURE.
        if (mCharacteristic == null) {
            return false;
        }
        // From API 33 the value is passed with the call, and a status code is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return gatt.writeCharacteristic(mCharacteristic, mValue, mWriteType) == BluetoothStatusCodes.SUCCESS;
        }
        // Older APIs read the write type and value from the characteristic, so both are set first.
        mCharacteristic.setWriteType(mWriteType);
        mCharacteristic.setValue(mValue);
        return gatt.writeCharacteristic(mCharacteristic);
    }
}
