/*
 * Adapts RFID readers to the generic peripheral list adapter by supplying the configuration,
 * display name, icon and connection state of each reader. Only Bluetooth readers expose a
 * Bluetooth device and a connection-type icon, and all other readers return null for both.
 */
package eu.renrinex.android.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.drawable.Drawable;

import eu.renrinex.android.peripheral.configuration.PeripheralConfiguration;
import eu.renrinex.android.rfid.BluetoothRFIDReader;
import eu.renrinex.android.rfid.RFIDReader;

import java.util.List;

import nl.elvevex.android.shared.font.FontAwesome;

public class RFIDReaderAdapter extends PeripheralAdapter<RFIDReader> {

    public RFIDReaderAdapter(Context context, List<RFIDReader> peripherals) {
        super(context, peripherals);
    }

    @Override
    protected PeripheralConfiguration getConfiguration(RFIDReader peripheral) {
        return peripheral.getConfiguration();
    }

    @Override
    protected CharSequence getName(Context context, RFIDReader peripheral) {
        // The name shown is the user-defined one, which may need the context to resolve a
        // fallback.
        return peripheral.getUserDefinedName(context);
    }

    @Override
    protected Drawable getIcon(Context context, RFIDReader peripheral) {
        return peripheral.getIcon(context);
    }

    @Override
    protected BluetoothDevice getBluetoothDevice(RFIDReader peripheral) {
        // Non-Bluetooth readers have no device to report, so the base adapter receives null for
        // them.
        if (peripheral instanceof BluetoothRFIDReader) {
            BluetoothRFIDReader bluetoothRFIDReader = (BluetoothRFIDReader) peripheral;
            return bluetoothRFIDReader.getBluetoothDevice();
        }
        return null;
    }

    @Override
    protected FontAwesome.Icon getConnectionTypeIcon(RFIDReader peripheral) {
        // This test matches getBluetoothDevice, so the Bluetooth icon appears exactly when a
        // device is returned.
        if (peripheral instanceof BluetoothRFIDReader) {
            return FontAwesome.Icon.bluetooth;
        }
        return null;
    }

    @Override
    protected boolean isConnected(RFIDReader peripheral) {
        return peripheral.isConnected();
    }
}
