/*
 * Base for Bluetooth scale readers. It keeps the Bluetooth configuration and the device taken from
 * it at construction. It also offers an RFCOMM socket to that device for the serial-port UUID, a
 * display name that prefers the configured name, and connection type 0, while each subclass
 * supplies its own PIN.
 */
package eu.renrinex.android.scale;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.scale.configuration.BluetoothScaleConfiguration;

import java.io.IOException;

import nl.elvevex.android.shared.util.Str;

public abstract class BluetoothScaleReader extends ScaleReader {
    private final BluetoothScaleConfiguration configuration;
    private final BluetoothDevice bluetoothDevice;

    BluetoothScaleReader(BluetoothScaleConfiguration configuration, ScaleReader.ThreadSafeStatus status) {
        super(configuration, status);
        this.configuration = configuration;
        this.bluetoothDevice = configuration.getDevice();
    }

    @Override
    public BluetoothScaleConfiguration getConfiguration() {
        return configuration;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /**
     * The Android API returns the socket unconnected, so the caller must connect and close it.
     */
    BluetoothSocket createSocket() throws IOException {
        return bluetoothDevice.createRfcommSocketToServiceRecord(BluetoothHelper.BT_UUID_SERIAL_PORT);
    }

    @Override
    public CharSequence getUserDefinedName(Context context) {
        String name = getConfiguration().getName();
        // Falls back to the inherited name when the configured name is empty as judged by
        // Str.isEmpty.
        if(Str.isEmpty(name))
            return super.getUserDefinedName(context);
        return name;
    }

    @Override
    public int getConnectionType() {
        return 0;
    }

    public abstract String getPin();
}
