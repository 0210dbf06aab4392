/*
 * Describes a scale reached over Bluetooth. On top of the shared scale settings, it holds the
 * remote device and whether that device is a Low Energy (GATT) device. Instances come either from
 * a discovered device, where the display name is taken from the device's alias, or from stored
 * JSON through the nested Factory. In the JSON case, the saved address is resolved back to a
 * device through the default adapter. The name is kept in step with the device alias in both
 * directions, and toJSON writes the address plus a gatt flag that the JSON constructor reads back.
 */
package eu.renrinex.android.scale.configuration;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.peripheral.configuration.PeripheralStorage;

import java.util.Objects;

import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothScaleConfiguration extends ScaleConfiguration {
    private final BluetoothDevice device;
    private final boolean isGatt;

    /**
     * The three RFID and group flags are passed as null, meaning not yet known. The alias is null
     * when it matches the device's own name.
     */
    public BluetoothScaleConfiguration(final String readerType, final BluetoothDevice bluetoothDevice) {
        super(
                "Bluetooth",
                readerType,
                getAlias(bluetoothDevice),
                null,
                null,
                null
        );
        device = bluetoothDevice;
        isGatt = isGatt(device);
    }

    /**
     * Throws IllegalStateException when there is no Bluetooth adapter or when the stored address
     * fails the adapter's format check. A missing gatt key reads as false, which matches toJSON
     * writing that key only when it is true.
     */
    private BluetoothScaleConfiguration(final JSONObject json) throws JSONException {
        super("Bluetooth", json);

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(adapter == null) {
            throw new IllegalStateException("No bluetooth adapter");
        }

        final String address = JSONHelper.getString(json, "address");
        if(!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IllegalStateException("Invalid bluetooth address in json: " + address);
        }

        device = adapter.getRemoteDevice(address);
        isGatt = json.has("gatt") ? json.getBoolean("gatt") : false;
    }

    /**
     * Only DEVICE_TYPE_LE counts as GATT, so classic and dual-mode devices give false, as does a
     * denied permission.
     */
    private static boolean isGatt(final BluetoothDevice device) {
        try {
            return device.getType() == BluetoothDevice.DEVICE_TYPE_LE;
        }
        catch(final SecurityException e) {
            return false;
        }
    }

    /**
     * Returns null when the helper's alias equals the device name or when permission is denied, so
     * callers fall back to the stored name.
     */
    private static String getAlias(final BluetoothDevice device) {
        try {
            final String alias = BluetoothHelper.getAlias(device, null);
            return Objects.equals(alias, device.getName()) ? null : alias;
        }
        catch(final SecurityException e) {
            return null;
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isGatt() { return isGatt; }

    /**
     * Prefers the live alias and copies it into the stored name when the two differ, so a rename
     * made outside the app is picked up and later saved by toJSON.
     */
    @Override
    public String getName() {
        final String alias = getAlias(device);
        if(alias == null) {
            return super.getName();
        }
        // The name on the device may have been changed by now!
        if(!Obj.equals(alias, super.getName())) {
            super.setName(alias);
        }
        return alias;
    }

    /**
     * The stored name changes even when writing the device alias is refused with a
     * SecurityException.
     */
    @Override
    public void setName(String name) {
        super.setName(name);

        try {
            BluetoothHelper.setAlias(device, name);
        }
        catch(final SecurityException e) {}
    }

    @Override
    public JSONObject toJSON() {
        final JSONObject json = super.toJSON();
        JSONHelper.put(json, "address", device.getAddress());
        // only write gatt when true
        if(isGatt) {
            JSONHelper.put(json, "gatt", Boolean.TRUE);
        }
        return json;
    }

    /**
     * Two configurations match only when the superclass finds equal reader types and the devices
     * are equal. hashCode combines the same two parts.
     */
    @Override
    public boolean equals(final Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        if(!super.equals(o)) return false;
        final BluetoothScaleConfiguration that = (BluetoothScaleConfiguration)o;
        return device.equals(that.device);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), device);
    }

    /**
     * Returns the same type string the constructors pass to the superclass, pairing that type with
     * the private JSON constructor.
     */
    public static final class Factory implements PeripheralStorage.ConfigurationFactory {
        @Override
        public String getType() {
            return "Bluetooth";
        }

        @Override
        public BluetoothScaleConfiguration create(final JSONObject json) throws JSONException {
            return new BluetoothScaleConfiguration(json);
        }
    }
}
