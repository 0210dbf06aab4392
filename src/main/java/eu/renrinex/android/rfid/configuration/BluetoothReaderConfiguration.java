/*
 * Holds the settings for a reader reached over Bluetooth. It is built either from a discovered
 * BluetoothDevice or, through Factory, from stored JSON, and toJSON writes the same fields back.
 * The device address and whether the device is Bluetooth LE are kept in the JSON. The display name
 * follows the device alias whenever the alias differs from the device name. A SecurityException
 * from the Bluetooth calls is caught, which leaves no alias and a non-GATT device.
 */
package eu.renrinex.android.rfid.configuration;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.peripheral.configuration.PeripheralStorage;

import java.util.Objects;

import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothReaderConfiguration extends ReaderConfiguration
{
    private final BluetoothDevice device;
    /**
     * Fixed at construction. A live device is asked for its type, while a restored one takes the
     * stored "gatt" flag without querying the device.
     */
    private final boolean isGatt;

    public BluetoothReaderConfiguration(final String readerType, final BluetoothDevice device)
    {
        super("Bluetooth", readerType, getAlias(device));
        this.device = device;
        isGatt = isGatt(device);
    }

    /**
     * Restores a configuration from JSON. It needs a default adapter and a well-formed "address",
     * and throws IllegalStateException if either is missing.
     */
    private BluetoothReaderConfiguration(final JSONObject jsonObject) throws JSONException
    {
        super("Bluetooth", jsonObject);
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new IllegalStateException("No bluetooth adapter");
        }

        final String address = JSONHelper.getString(jsonObject, "address");
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IllegalStateException("Invalid bluetooth address in json: " + address);
        }

        device = adapter.getRemoteDevice(address);
        // The has() check is needed because getBoolean throws when the key is absent, so an absent
        // "gatt" key means false.
        isGatt = jsonObject.has("gatt") && jsonObject.getBoolean("gatt");
    }

    private static boolean isGatt(final BluetoothDevice device)
    {
        try {
            // Only the pure LE type counts, so classic and dual-mode devices are treated as
            // non-GATT.
            return device.getType() == BluetoothDevice.DEVICE_TYPE_LE;
        } catch (final SecurityException e) {
            // in this case we don't have the android.permission.BLUETOOTH_CONNECT permission
            return false;
        }
    }

    /**
     * Returns the alias only when it differs from the device name, so an alias that equals the
     * name gives null. It also gives null when the alias or name cannot be read without
     * permission.
     */
    private static String getAlias(final BluetoothDevice device)
    {
        try {
            final String alias = BluetoothHelper.getAlias(device, null);
            if (!Objects.equals(alias, device.getName())) {
                return alias;
            }
        } catch (final SecurityException e) {
            // in this case we don't have the android.permission.BLUETOOTH_CONNECT permission
        }
        return null;
    }

    public BluetoothDevice getDevice()
    {
        return device;
    }

    public boolean isGatt()
    {
        return isGatt;
    }

    /**
     * Reads the alias again on every call. A new or changed alias is written into the base name
     * with setName, so later base-class reads see it; without an alias the stored name is kept.
     */
    @Override public String getName()
    {
        final String alias = getAlias(device);
        if (alias == null) {
            return super.getName();
        }
        else if (!Obj.equals(alias, super.getName())) {
            super.setName(alias);
        }
        return alias;
    }

    @Override public JSONObject toJSON()
    {
        final JSONObject jsonObject = super.toJSON();
        JSONHelper.put(jsonObject, "address", device.getAddress());
        // The key is written only when true, which round-trips because the restoring constructor
        // reads an absent key as false.
        if (isGatt) {
            JSONHelper.put(jsonObject, "gatt", true);
        }
        return jsonObject;
    }

    @Override public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        BluetoothReaderConfiguration that = (BluetoothReaderConfiguration) o;
        // Two configurations are equal only if the base fields match and they point at the same
        // device; hashCode mixes in the same device so it stays consistent.
        return device.equals(that.device);
    }

    @Override public int hashCode()
    {
        return Objects.hash(super.hashCode(), device);
    }

    /**
     * Creates configurations from stored JSON under the type "Bluetooth", the same type string
     * passed to the base constructor.
     */
    public static final class Factory implements PeripheralStorage.ConfigurationFactory
    {
        @Override public BluetoothReaderConfiguration create(final JSONObject jsonObject)
            throws JSONException
        {
            return new BluetoothReaderConfiguration(jsonObject);
        }

        @Override public String getType()
        {
            return "Bluetooth";
        }
    }
}
