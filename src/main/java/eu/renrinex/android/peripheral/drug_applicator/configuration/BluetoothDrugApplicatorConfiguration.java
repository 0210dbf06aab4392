/*
 * Describes a drug applicator reached over Bluetooth. It is built either from a live
 * BluetoothDevice or from stored JSON, and it is written back to JSON with its address and an
 * optional "gatt" flag. The configuration type is fixed to "bluetooth", which matches the key of
 * the nested Factory, so stored entries with that type are routed back to the JSON constructor.
 * Equality adds a device comparison to the reader-type check of the parent class.
 */
package eu.renrinex.android.peripheral.drug_applicator.configuration;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.peripheral.configuration.PeripheralStorage;

import java.util.Objects;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothDrugApplicatorConfiguration extends DrugApplicatorConfiguration {
    private final BluetoothDevice device;
    private final boolean isGatt;

    /**
     * The type argument becomes the reader type. The alias is kept only when it differs from the
     * device name, as getAlias decides.
     */
    public BluetoothDrugApplicatorConfiguration(String type, BluetoothDevice device) {
        super("bluetooth", type, getAlias(device));
        this.device = device;
        this.isGatt = isGatt(device);
    }

    /**
     * Rebuilds the device from the stored address. It throws IllegalStateException when there is
     * no default adapter or the address fails the adapter's format check, so a failed load never
     * yields a configuration with a null device.
     */
    protected BluetoothDrugApplicatorConfiguration(JSONObject json) throws JSONException {
        super("bluetooth", json);

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            throw new IllegalStateException("No bluetooth adapter");
        }

        String address = JSONHelper.getString(json, "address");
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IllegalStateException("Invalid bluetooth address in json: " + address);
        }
        this.device = bluetoothAdapter.getRemoteDevice(address);
        // A missing "gatt" key reads as false, which mirrors toJSON: that method writes the key
        // only when it is true.
        this.isGatt = json.has("gatt") && json.getBoolean("gatt");
    }

    /**
     * Only DEVICE_TYPE_LE counts as GATT. Classic and dual-mode devices give false, and so does a
     * getType call that throws SecurityException.
     */
    private static boolean isGatt(BluetoothDevice device) {
        boolean result = false;
        try {
            result = device.getType() == BluetoothDevice.DEVICE_TYPE_LE;
        }
        catch (SecurityException ignored) {
            // Ignore.
        }
        return result;
    }

    /**
     * Returns null when the alias equals the device name (including when both are null) or when
     * the lookup throws SecurityException. The parent therefore stores only an alias that differs
     * from the name.
     */
    private static String getAlias(BluetoothDevice device) {
        try {
            String alias = BluetoothHelper.getAlias(device, null);
            return Objects.equals(alias, device.getName()) ? null : alias;
        }
        catch (SecurityException ignored) {
            return null;
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isGatt() {
        return isGatt;
    }

    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        JSONHelper.put(json, "address", device.getAddress());
        if (isGatt) {
            JSONHelper.put(json, "gatt", Boolean.TRUE);
        }
        return json;
    }

    /**
     * Handles the "bluetooth" type key. create delegates to the protected JSON constructor, which
     * this nested class can reach.
     */
    public static final class Factory implements PeripheralStorage.ConfigurationFactory {
        public BluetoothDrugApplicatorConfiguration create(JSONObject json) throws JSONException {
            return new BluetoothDrugApplicatorConfiguration(json);
        }

        public String getType() {
            return "bluetooth";
        }
    }

    /**
     * Matches only the same concrete class with equal reader type and equal device. The isGatt
     * flag takes no part in equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        BluetoothDrugApplicatorConfiguration that = (BluetoothDrugApplicatorConfiguration) obj;
        return device.equals(that.device);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), device);
    }

}
