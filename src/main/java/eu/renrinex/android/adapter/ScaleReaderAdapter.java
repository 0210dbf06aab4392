/*
 * Adapts scale readers to the peripheral list adapter by answering its per-item questions from the
 * ScaleReader itself. Configuration, name, icon and connection state come straight from the
 * reader. The Bluetooth device and the connection-type icon depend on whether the reader is a
 * Bluetooth or a Wi-Fi reader.
 */
package eu.renrinex.android.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.drawable.Drawable;

import eu.renrinex.android.peripheral.configuration.PeripheralConfiguration;
import eu.renrinex.android.scale.BluetoothScaleReader;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.scale.WifiScaleReader;

import java.util.List;

import nl.elvevex.android.shared.font.FontAwesome;

public class ScaleReaderAdapter extends PeripheralAdapter<ScaleReader> {
    public ScaleReaderAdapter(final Context context, final List<ScaleReader> peripheralList) {
        super(context, peripheralList);
    }

    @Override
    protected PeripheralConfiguration getConfiguration(ScaleReader peripheral) {
        return peripheral.getConfiguration();
    }

    @Override
    protected CharSequence getName(Context context, ScaleReader peripheral) {
        // The name comes from the reader's user-defined name, which may need the context to
        // resolve.
        return peripheral.getUserDefinedName(context);
    }

    @Override
    protected Drawable getIcon(Context context, ScaleReader peripheral) {
        return peripheral.getIcon(context);
    }

    @Override
    protected BluetoothDevice getBluetoothDevice(ScaleReader peripheral) {
        // Only Bluetooth readers have a device; every other reader yields null.
        return peripheral instanceof BluetoothScaleReader ? ((BluetoothScaleReader)peripheral).getBluetoothDevice() : null;
    }

    @Override
    protected FontAwesome.Icon getConnectionTypeIcon(ScaleReader peripheral) {
        // A Bluetooth reader gets the bluetooth icon and a Wi-Fi reader the wifi icon. A reader of
        // any other kind gets null, meaning no connection-type icon.
        return peripheral instanceof BluetoothScaleReader ? FontAwesome.Icon.bluetooth :
                peripheral instanceof WifiScaleReader ? FontAwesome.Icon.wifi :
                        null;
    }

    @Override
    protected boolean isConnected(ScaleReader peripheral) {
        return peripheral.isConnected();
    }
}
