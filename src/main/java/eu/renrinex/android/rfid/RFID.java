/*
 * Static registry and selector for RFID readers and tag parsers. Reader factories are keyed by
 * their type string, and reader configurations live in a shared PeripheralStorage. createReader
 * turns a configuration into a reader through the matching factory and skips Bluetooth devices
 * whose bond was removed. One current reader is kept in a static field: initialize must run first
 * to load storage and restore it. getReader drops a stale Bluetooth reader and falls back to the
 * first configured one, and setReader disconnects the previous reader and saves the new choice.
 */
package eu.renrinex.android.rfid;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Nullable;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.peripheral.configuration.PeripheralStorage;
import eu.renrinex.android.rfid.configuration.BluetoothReaderConfiguration;
import eu.renrinex.android.rfid.configuration.BuiltInReaderConfiguration;
import eu.renrinex.android.rfid.configuration.ReaderConfiguration;
import eu.renrinex.android.rfid.tag.RawTag;
import eu.renrinex.android.rfid.tag.SGTINTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

@SuppressWarnings("UnusedReturnValue")
public abstract class RFID {
    private static final String TAG = "RFID";

    /**
     * parse returns null when a raw id is not in its format. parseTag relies on that null to move
     * on to the next factory.
     */
    public interface TagFactory {
        RFIDTag create(String tagId, String tagData);

        RFIDTag parse(String rawTagId);

        String getType();
    }

    /**
     * Holds the reader selected at the moment. It is null until initialize or getReader finds one,
     * and null again after the current reader is deleted.
     */
    private static RFIDReader mCurrentReader = null;

    /**
     * The order matters: parseTag offers each raw id to the SGTIN factory before the raw one.
     */
    private static final TagFactory[] TAG_FACTORIES = new TagFactory[]{
            new SGTINTag.Factory(),
            new RawTag.Factory()
    };

    /**
     * Keeps configurations under the name "RFID" and can restore both Bluetooth and built-in
     * configurations. It must be initialized with a Context before anything else here reads it.
     */
    private static final PeripheralStorage STORAGE = new PeripheralStorage("RFID", new BluetoothReaderConfiguration.Factory(), new BuiltInReaderConfiguration.Factory());

    protected interface ReaderFactory {
        String getType();

        /**
         * Specifies how this RFID reader is connected.
         *
         * @return Connection type.
         */
        int getConnectionType();

        /**
         * Creates a reader instance for the given configuration.
         *
         * @param configuration Reader configuration provided as part of the peripheral.
         *
         * @return Reader instance or null.
         */
        @Nullable
        RFIDReader create(Context context, final ReaderConfiguration configuration);
    }

    protected interface BluetoothReaderFactory extends ReaderFactory {
        /**
         * Checks whether the given Bluetooth device is compatible for this factory.
         *
         * @param device Device to check for compatibility.
         *
         * @return True when this reader factory is compatible with the given
         *         Bluetooth device. False otherwise.
         */
        boolean isCompatible(BluetoothDevice device);

        /**
         * Creates a Bluetooth reader instance for the given configuration.
         *
         * @param configuration Bluetooth reader configuration provided as part of the peripheral.
         *
         * @return Bluetooth reader instance or null.
         */
        @Nullable
        @Override
        BluetoothRFIDReader create(Context context, final ReaderConfiguration configuration);

        /**
         * @return The connection type of this reader. The default implementation returns the Bluetooth connection type (2).
         */
        @Override
        default int getConnectionType() {
            return 2;
        }
    }

    protected interface BuiltInReaderFactory extends ReaderFactory {
        /**
         * Checks whether this factory is compatible with the current device.
         *
         * @return True when this reader factory is compatible.
         */
        boolean isCompatible();

        /**
         * @return The connection type of this reader. The default implementation returns the built-in connection type (1).
         */
        @Override
        default int getConnectionType() {
            return 1;
        }
    }

    /**
     * A raw map from a factory's getType string to the factory, so every value read from it must
     * be cast to ReaderFactory.
     */
    private static final HashMap FACTORIES;

    static {
        // Only these factories can be found by type or matched to a device. findReaderFactory
        // walks the HashMap values, so when several factories accept the same device, hash order
        // decides the winner, not this list.
        final ReaderFactory[] factories = {
                new Free2MoveReader.Factory(),
                new ScanndyReader.Factory(),
                new TSLReader.Factory(),
                new SD55Reader.Factory(),
                new AgridentAPRReader.Factory(),
                new AgridentAWRReader.Factory(),
                new MerkoMaticReader.Factory(),
        };

        FACTORIES = new HashMap<>();

        for (final ReaderFactory factory : factories) {
            // Two factories with the same type would leave only the later one registered.
            FACTORIES.put(factory.getType(), factory);
        }
    }

    public static void initialize(Context context) {
        // Storage must be loaded before the saved current device can be read.
        STORAGE.initialize(context);

        // Null when nothing was saved, the saved type has no factory, or the saved device is no
        // longer bonded.
        mCurrentReader = createReader(context, (ReaderConfiguration) STORAGE.getCurrentDevice());
        if (mCurrentReader == null) {
            // Fall back to the legacy preferences
            mCurrentReader = new CompatPrefs().getReader(context);

            // Even when the legacy preferences produce a reader, the first configured reader
            // replaces it. setReader then disconnects the legacy reader and saves the new choice.
            RFIDReader reader = firstConfiguredReader(context);
            if (reader != null) {
                setReader(reader);
            }
        }
    }

    @Nullable
    public static RFIDReader getReader(final Context context) {
        // Without connect permission a Bluetooth current reader is hidden by returning null, but
        // it stays selected.
        if (mCurrentReader instanceof BluetoothRFIDReader) {
            if (!BluetoothHelper.isConnectPermissionGranted(context)) {
                return null;
            }

            // remove stale bluetooth devices
            BluetoothReaderConfiguration config = ((BluetoothRFIDReader)mCurrentReader).getConfiguration();
            // A reader whose device lost its bond is disconnected, deleted from storage together
            // with its bond, and cleared.
            if (!config.isGatt() && isDeviceBondRemoved(context, config)) {
                try {
                    // Failures while disconnecting are ignored so that the stale configuration is
                    // still deleted.
                    mCurrentReader.disconnect();
                }
                catch (RuntimeException ignored) {
                }

                // delete matches this configuration and calls setReader(null), which already
                // clears the field and saves no current device.
                delete(mCurrentReader.getConfiguration());
                mCurrentReader = null;
            }
        }
        // Falls back to the first configured reader that can be built, and setReader also stores
        // it as the current device.
        if (mCurrentReader == null) {
            RFIDReader reader = firstConfiguredReader(context);
            if (reader != null) {
                setReader(reader);
            }
        }
        return mCurrentReader;
    }

    @Nullable
    public static RFIDReader setReader(RFIDReader reader) {
        final RFIDReader oldReader = mCurrentReader;
        // The field is updated before the old reader is disconnected.
        mCurrentReader = reader;

        // Selecting a reader equal to the current one does not disconnect it.
        if (oldReader != null && !Obj.equals(oldReader, reader)) {
            oldReader.disconnect();
        }

        STORAGE.saveCurrentDevice(reader != null ? reader.getConfiguration() : null);

        return oldReader;
    }

    public static void delete(@Nullable ReaderConfiguration configuration) {
        if (mCurrentReader != null && Obj.equals(mCurrentReader.getConfiguration(), configuration)) {
            // The current reader is cleared and disconnected before its configuration and
            // Bluetooth bond are removed.
            setReader(null);
        }

        STORAGE.removeDevice(configuration);

        if (configuration instanceof BluetoothReaderConfiguration) {
            BluetoothHelper.tryRemoveBond(((BluetoothReaderConfiguration) configuration).getDevice());
        }
    }

    /**
     * Builds a reader for each configuration from getConfigurations, which may add and save bonded
     * devices. Configurations with an unknown type or a removed bond are left out, and the order
     * is not defined.
     */
    public static List<RFIDReader> getConfiguredReaders(Context context) {
        Set<ReaderConfiguration> configurations = getConfigurations(context);
        List<RFIDReader> readers = new ArrayList<>();
        for (ReaderConfiguration configuration : configurations) {
            RFIDReader reader = createReader(context, configuration);
            if (reader != null) {
                readers.add(reader);
            }
        }

        return readers;
    }

    @Nullable
    public static BluetoothRFIDReader createBluetoothReader(final Context context, final BluetoothDevice device) {
        // If this device already has a stored configuration, that configuration and its saved name
        // are reused instead of a fresh one.
        final BluetoothRFIDReader configuredReader = findConfiguredBluetoothReader(context, device);
        if (configuredReader != null) {
            return configuredReader;
        }

        BluetoothReaderFactory factory = findReaderFactory(device);
        if (factory != null) {
            // The fresh configuration is only handed to the reader and is not stored here.
            return factory.create(context, new BluetoothReaderConfiguration(factory.getType(), device));
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private static BluetoothRFIDReader findConfiguredBluetoothReader(final Context context, final BluetoothDevice device) {
        // Reads the storage set directly instead of calling getConfigurations, so nothing is added
        // or saved during the lookup.
        for (final ReaderConfiguration configuration : (HashSet<ReaderConfiguration>) STORAGE.getConfigurations()) {
            // BluetoothDevice equality compares addresses, so a device object from a new scan
            // still matches the stored one.
            if (configuration instanceof BluetoothReaderConfiguration && Objects.equals(((BluetoothReaderConfiguration) configuration).getDevice(), device)) {
                final RFIDReader reader = createReader(context, configuration);
                if (reader instanceof BluetoothRFIDReader) {
                    return (BluetoothRFIDReader) reader;
                }
            }
        }
        return null;
    }

    @Nullable
    private static BluetoothReaderFactory findReaderFactory(BluetoothDevice device) {
        // Returns the first compatible Bluetooth factory in hash order and skips factories of
        // other kinds.
        for (Object value : FACTORIES.values()) {
            final ReaderFactory handler = ((ReaderFactory) value);
            if (handler instanceof BluetoothReaderFactory) {
                final BluetoothReaderFactory factory = (BluetoothReaderFactory) handler;
                if (factory.isCompatible(device)) {
                    return factory;
                }
            }
        }
        return null;
    }

    @Nullable
    private static ReaderFactory findBuiltInReaderFactory() {
        // Returns the first built-in factory that reports itself compatible with the current
        // device, or null if none does.
        for (Object value : FACTORIES.values()) {
            ReaderFactory handler = ((ReaderFactory) value);
            if (handler instanceof BuiltInReaderFactory) {
                if (((BuiltInReaderFactory) handler).isCompatible()) {
                    return handler;
                }
            }
        }
        return null;
    }

    @Nullable
    private static RFIDReader createReader(Context context, final ReaderConfiguration configuration) {
        if (configuration == null) {
            return null;
        }

        // A configuration whose reader type is not a key in FACTORIES yields null.
        final ReaderFactory handler = ((ReaderFactory) RFID.FACTORIES.get(configuration.getReaderType()));
        if (handler != null) {
            // An unbonded device is logged and skipped, but its configuration stays in storage.
            if (configuration instanceof BluetoothReaderConfiguration && isDeviceBondRemoved(context, (BluetoothReaderConfiguration) configuration)) {
                Log.e(TAG, "Device " + ((BluetoothReaderConfiguration) configuration).getDevice().getAddress() + " is no longer bonded, skipping configuration");

                return null;
            }

            return handler.create(context, configuration);
        }
        return null;
    }

    /**
     * Returns a set of reader configurations.
     * If a compatible built-in reader exists, its configuration is added to this set,
     * but this alone does not cause the configurations to be saved. When the Bluetooth
     * connect permission is granted, configurations of devices whose bond was removed are
     * dropped and recognized bonded devices are added; these changes are saved.
     */
    @SuppressWarnings("unchecked")
    public static Set<ReaderConfiguration> getConfigurations(final Context context) {
        final HashSet<ReaderConfiguration> configurations = STORAGE.getConfigurations();

        boolean updated = false;

        final ReaderFactory builtInReaderFactory = findBuiltInReaderFactory();
        if (builtInReaderFactory != null) {
            // An equal built-in configuration already in the set leaves the set unchanged.
            configurations.add(new BuiltInReaderConfiguration(builtInReaderFactory.getType(), null));
        }

        if (BluetoothHelper.isConnectPermissionGranted(context)) {
            // Filter out removed or invalid configurations of Bluetooth devices
            for (Iterator<ReaderConfiguration> iterator = configurations.iterator(); iterator.hasNext(); ) {
                ReaderConfiguration configuration = iterator.next();
                if (configuration instanceof BluetoothReaderConfiguration && isDeviceBondRemoved(context, (BluetoothReaderConfiguration) configuration)) {
                    iterator.remove();
                    updated = true;
                }
            }

            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // On a device with no Bluetooth adapter this is null, and the bonded-device scan is
            // skipped.
            final Set<BluetoothDevice> pairedDevices = bluetoothAdapter == null ? null : bluetoothAdapter.getBondedDevices();

            if (pairedDevices != null) {
                for (final BluetoothDevice device : pairedDevices) {
                    ReaderFactory handler = findReaderFactory(device);
                    if (handler != null) {
                        // add returns false when an equal configuration is already in the set, so
                        // only newly added devices cause a save.
                        if (configurations.add(new BluetoothReaderConfiguration(handler.getType(), device))) {
                            updated = true;
                        }
                    }
                }
            }
        }

        if (updated) {
            STORAGE.saveConfigurations();
        }

        return configurations;
    }

    /**
     * Returns the first configuration, in set order, that produces a reader. Because it calls
     * getConfigurations, it may save updated configurations as a side effect.
     */
    private static RFIDReader firstConfiguredReader(final Context context) {
        for (final ReaderConfiguration configuration : getConfigurations(context)) {
            RFIDReader reader = createReader(context, configuration);
            if (reader != null) {
                return reader;
            }
        }
        return null;
    }

    private static boolean isDeviceBondRemoved(final Context context, final BluetoothReaderConfiguration configuration) {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // All five conditions must hold. With no adapter, Bluetooth turned off, a GATT
        // configuration or no permission, the bond counts as intact, so configurations are kept.
        return bluetoothAdapter != null
                && bluetoothAdapter.isEnabled()
                && !configuration.isGatt()
                && BluetoothHelper.isConnectPermissionGranted(context)
                && configuration.getDevice().getBondState() == BluetoothDevice.BOND_NONE;
    }

    /**
     * Never returns null: an id no factory accepts becomes a RawTag.
     */
    public static RFIDTag parseTag(String rawTagId) {
        for (final TagFactory factory : TAG_FACTORIES) {
            RFIDTag tag = factory.parse(rawTagId);
            if (tag != null) {
                return tag;
            }
        }
        return new RawTag(rawTagId);
    }

    /**
     * Returns null when no factory reports exactly this type.
     */
    public static TagFactory getFactory(String type) {
        for (final TagFactory factory : TAG_FACTORIES) {
            if (factory.getType().equals(type)) {
                return factory;
            }
        }
        return null;
    }

    /**
     * A null or unknown type falls back to a RawTag built from the id alone, and tagValue is
     * dropped.
     */
    public static RFIDTag createTag(String rawTagId, String rawTagIdType, String tagValue) {
        if (rawTagIdType != null) {
            TagFactory factory = RFID.getFactory(rawTagIdType);
            if (factory != null) {
                return factory.create(rawTagId, tagValue);
            }
        }
        return new RawTag(rawTagId);
    }

    /**
     * Reads the reader choice from the legacy preferences file. "Type" selects a factory, and for
     * Bluetooth readers "BluetoothAddress" selects the device.
     */
    private static final class CompatPrefs {
        public RFIDReader getReader(final Context context) {
            final SharedPreferences preferences = context.getSharedPreferences("nl.leeo.prefs_rfid", Context.MODE_PRIVATE);
            final String type = preferences.getString("Type", null);
            if (type == null) {
                return null;
            }

            final ReaderFactory factory = (ReaderFactory) FACTORIES.get(type);
            if (factory == null) {
                return null;
            }

            // 1: built-in reader, 2: Bluetooth reader
            switch (factory.getConnectionType()) {
                case 1:
                    return factory.create(context, new BuiltInReaderConfiguration(factory.getType(), null));

                case 2:
                    final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // Without an adapter or permission nothing is cleared, so the legacy values
                    // remain for a later call.
                    if (bluetoothAdapter != null && BluetoothHelper.isConnectPermissionGranted(context)) {
                        final String address = preferences.getString("BluetoothAddress", null);
                        // An empty address, an invalid one or an unbonded device all fall through
                        // to clearing the whole file, so the legacy choice is tried only once.
                        if (!Str.isEmpty(address)) {
                            try {
                                // getRemoteDevice throws IllegalArgumentException for a malformed
                                // Bluetooth address.
                                final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
                                final BluetoothReaderConfiguration configuration = new BluetoothReaderConfiguration(factory.getType(), device);
                                if (!isDeviceBondRemoved(context, configuration)) {
                                    return factory.create(context, configuration);
                                }
                            } catch (IllegalArgumentException e) {
                                Log.e(type, "Could not create BluetoothDevice", e);
                            }
                        }

                        // Clear preferences
                        preferences.edit().clear().apply();
                    }
                    break;
            }

            return null;
        }
    }
}
