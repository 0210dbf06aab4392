/*
 * Base class for RFID readers that talk to a Bluetooth device held in a Bluetooth reader
 * configuration. The constructor keeps the configuration and reads its device once. createSocket
 * opens an RFCOMM socket to that device with the serial port UUID from BluetoothHelper. Subclasses
 * supply the pairing PIN, and the display name prefers the configured name.
 */
package eu.renrinex.android.rfid;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.rfid.configuration.BluetoothReaderConfiguration;

import java.io.IOException;

import nl.elvevex.android.shared.util.Str;

public abstract class BluetoothRFIDReader extends RFIDReader {
    private final BluetoothReaderConfiguration configuration;
    private final BluetoothDevice bluetoothDevice;

    BluetoothRFIDReader(final BluetoothReaderConfiguration configuration) {
        super(configuration);
        this.configuration = configuration;
        this.bluetoothDevice = configuration.getDevice();
    }

    @Override
    @NonNull
    public BluetoothReaderConfiguration getConfiguration() {
        return configuration;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /**
     * The socket comes back unconnected, and the caller must connect it and later close it.
     */
    @Nullable
    BluetoothSocket createSocket() throws IOException {
        return bluetoothDevice.createRfcommSocketToServiceRecord(BluetoothHelper.BT_UUID_SERIAL_PORT);
    }

    public abstract String getPin();

    @Override
    public CharSequence getUserDefinedName(Context context) {
        String name = getConfiguration().getName();
        // An empty configured name falls back to the name the superclass provides.
        if (Str.isEmpty(name)) {
            return super.getUserDefinedName(context);
        }
        return name;
    }
}
