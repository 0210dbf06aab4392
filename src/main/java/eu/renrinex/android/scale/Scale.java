/*
 * Keeps one process-wide set of scale configurations and a single current scale reader, built by a
 * reader factory looked up from the configuration's reader type. initialize fills storage
 * (migrating legacy shared preferences when storage is empty) and restores the saved current
 * device, falling back to the first configuration that yields a reader. getReader,
 * getConfigurations and createReader check Bluetooth pairing on each call, so configurations for
 * unpaired non-GATT devices are dropped. Paired devices that a Bluetooth factory recognises are
 * added automatically. All state is static, and initialize fills storage before the other methods
 * read it.
 */
package eu.renrinex.android.scale;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.peripheral.configuration.PeripheralConfiguration;
import eu.renrinex.android.peripheral.configuration.PeripheralStorage;
import eu.renrinex.android.scale.configuration.BluetoothScaleConfiguration;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;
import eu.renrinex.android.scale.configuration.WifiScaleConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Scale {
    /**
     * Store for configurations and the current device, given one factory for each configuration
     * kind (Bluetooth and Wi-Fi) to rebuild saved entries.
     */
    private static final PeripheralStorage STORAGE = new PeripheralStorage(
            "Scale",
            new BluetoothScaleConfiguration.Factory(),
            new WifiScaleConfiguration.Factory()
    );

    /**
     * Reader type string to ReaderFactory. If two factories reported the same type, the later one
     * in the array would replace the earlier. HashMap order is unspecified, so loops over values()
     * visit factories in no fixed order.
     */
    private static final HashMap FACTORIES = new HashMap();

    static {
        ReaderFactory[] factories = new ReaderFactory[]{
                new LeeOScaleReader.Factory(),
                new AllScalesEuropeBluetoothReader.Factory(),
                new AllScalesEuropeBluetoothLEReader.Factory(),
                new EZIIEscapeReader.Factory(),
                new SchippersBWReader.Factory(),
                new SchippersBWLowEnergyReader.Factory(),
                new AllScalesEuropeWifiReader.Factory(),
                new AllFlexMBDCScale.Factory()
        };
        for (ReaderFactory factory : factories) {
            FACTORIES.put(factory.getType(), factory);
        }
    }

    /**
     * The single active reader shared by every caller; null when nothing usable is configured or
     * the last reader was dropped.
     */
    private static ScaleReader mCurrentReader;

    public static void initialize(Context ctx) {
        STORAGE.initialize(ctx);
        // Legacy preferences are read only when storage holds no configurations, and CompatPrefs
        // clears them afterwards, so the migration does not repeat.
        if (STORAGE.getConfigurations().isEmpty()) {
            new CompatPrefs().load(ctx, STORAGE);
        }

        // createReader returns null for a missing current device, an unknown type or an unpaired
        // Bluetooth device. Then the first usable configuration becomes current and is persisted
        // through setReader.
        if ((mCurrentReader = createReader(ctx, (ScaleConfiguration) STORAGE.getCurrentDevice())) == null) {
            ScaleReader reader = firstConfiguredReader(ctx);
            if (reader != null) {
                setReader(reader);
            }
        }
    }

    public static ScaleReader getReader(Context ctx) {
        if (mCurrentReader instanceof BluetoothScaleReader) {
            // Without connect permission a Bluetooth reader is hidden by returning null, but
            // mCurrentReader itself is kept for later calls.
            if (!BluetoothHelper.isConnectPermissionGranted(ctx))
                return null;

            if (isDeviceBondRemoved(ctx, ((BluetoothScaleReader) mCurrentReader).getConfiguration())) {
                // Disconnect failures are swallowed so the cleanup below still runs for a device
                // that is already gone.
                try {
                    mCurrentReader.disconnect();
                } catch (RuntimeException e) {
                    // ignore
                }
                // The configuration is captured before mCurrentReader is cleared. With the reader
                // already null, delete skips its setReader path and does not disconnect a second
                // time.
                ScaleConfiguration staleConfig = mCurrentReader.getConfiguration();
                mCurrentReader = null;
                STORAGE.saveCurrentDevice(null);
                delete(staleConfig);
            }
        }
        // Covers both a reader dropped just above and one never set, so a caller gets the first
        // usable configured reader when one exists.
        if (mCurrentReader == null) {
            ScaleReader reader = firstConfiguredReader(ctx);
            if (reader != null) {
                setReader(reader);
            }
        }
        return mCurrentReader;
    }

    public static void setReader(ScaleReader reader) {
        ScaleReader oldReader = mCurrentReader;
        mCurrentReader = reader;
        // Readers compare by type and configuration, so setting an equal reader keeps the existing
        // connection instead of disconnecting it.
        if (oldReader != null && !Obj.equals(oldReader, reader)) {
            oldReader.disconnect();
        }
        STORAGE.saveCurrentDevice(reader == null ? null : reader.getConfiguration());
    }

    public static void store(Context context, ScaleConfiguration cfg) {
        STORAGE.saveConfiguration(cfg);
        // The reader is rebuilt only when its configuration equals cfg but is a different object,
        // so the running reader picks up the edited instance. When the same instance is stored,
        // nothing is rebuilt.
        if (mCurrentReader != null &&
                Obj.equals(mCurrentReader.getConfiguration(), cfg) &&
                mCurrentReader.getConfiguration() != cfg) {
            ScaleReader oldReader = mCurrentReader;
            // Assigned directly rather than through setReader, so the stored current device is not
            // re-saved here and the old reader is disconnected only if it was connected.
            mCurrentReader = createReader(context, cfg);
            if (oldReader != null && oldReader.isConnected()) {
                oldReader.disconnect();
                if (mCurrentReader != null) {
                    try {
                        // Reconnects without starting a reading, and a failed reconnect is
                        // ignored, leaving the new reader disconnected.
                        mCurrentReader.startConnect(false);
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
        }
    }

    public static void delete(ScaleConfiguration cfg) {
        if (mCurrentReader != null && Obj.equals(mCurrentReader.getConfiguration(), cfg)) {
            setReader(null);
        }
        STORAGE.removeDevice(cfg);

        if (cfg instanceof BluetoothScaleConfiguration) {
            // Unless the bond is removed, getConfigurations would add a paired device that a
            // factory recognises back on its next scan.
            BluetoothHelper.tryRemoveBond(((BluetoothScaleConfiguration) cfg).getDevice());
        }
    }

    public static boolean isGroupScale(Context ctx) {
        // Goes through getReader, so it may drop a stale Bluetooth configuration or choose a
        // fallback reader; false when no reader is available.
        ScaleReader reader = getReader(ctx);
        return reader != null && reader.getConfiguration().isGroupScale();
    }

    public static boolean useRFIDReader(Context ctx) {
        ScaleReader reader = getReader(ctx);
        return reader != null && reader.getConfiguration().useRFIDReader();
    }

    public static List getConfiguredReaders(Context ctx) {
        Collection<ScaleConfiguration> configurations = getConfigurations(ctx);
        ArrayList readers = new ArrayList();
        for (ScaleConfiguration cfg : configurations) {
            // Builds new reader instances, none of them mCurrentReader, and leaves out
            // configurations that createReader rejects.
            ScaleReader reader = createReader(ctx, cfg);
            if (reader != null) {
                readers.add(reader);
            }
        }
        return readers;
    }

    public static BluetoothScaleReader createBluetoothReader(Context ctx, BluetoothDevice device) {
        // An existing configuration for the device is preferred so its saved settings are kept.
        // Otherwise the first recognising factory builds a reader with a new configuration that is
        // not stored.
        BluetoothScaleReader reader = findConfiguredBluetoothReader(ctx, device);
        if (reader != null) {
            return reader;
        }

        BluetoothReaderFactory factory = findReaderFactory(device);
        if (factory != null) {
            return factory.create(ctx, new BluetoothScaleConfiguration(factory.getType(), device));
        } else {
            return null;
        }
    }

    private static BluetoothScaleReader findConfiguredBluetoothReader(Context ctx, BluetoothDevice device) {
        for (ScaleConfiguration cfg : (HashSet<ScaleConfiguration>) STORAGE.getConfigurations()) {
            if (cfg instanceof BluetoothScaleConfiguration) {
                // Devices are matched by equals. A match whose reader is rejected or is not a
                // Bluetooth reader is passed over, and the search continues.
                if (Objects.equals(((BluetoothScaleConfiguration) cfg).getDevice(), device)) {
                    ScaleReader reader = createReader(ctx, cfg);
                    if (reader instanceof BluetoothScaleReader) {
                        return (BluetoothScaleReader) reader;
                    }
                }
            }
        }

        return null;
    }

    private static BluetoothReaderFactory findReaderFactory(BluetoothDevice device) {
        // The first recognising factory wins. With HashMap order, the choice is not fixed if
        // several factories accept the same device.
        for (Object obj : FACTORIES.values()) {
            if (obj instanceof BluetoothReaderFactory) {
                BluetoothReaderFactory factory = (BluetoothReaderFactory) obj;
                if (factory.isScaleDevice(device)) {
                    return factory;
                }
            }
        }
        return null;
    }

    private static ScaleReader createReader(Context ctx, ScaleConfiguration configuration) {
        if (configuration == null) {
            return null;
        }
        // Unknown reader types give null rather than an exception, so callers simply skip such
        // configurations.
        ReaderFactory factory = (ReaderFactory) FACTORIES.get(configuration.getReaderType());
        if (factory != null) {
            if (configuration instanceof BluetoothScaleConfiguration) {
                BluetoothScaleConfiguration bluetoothConfig = (BluetoothScaleConfiguration) configuration;
                if (isDeviceBondRemoved(ctx, bluetoothConfig)) {
                    Log.e(
                        "Scale",
                        "Device " + bluetoothConfig.getDevice().getAddress() + " is no longer bonded, skipping configuration"
                    );
                    return null;
                }
            }
            return factory.create(ctx, configuration);
        }
        return null;
    }

    public static List createDummyWifiReaders(Context ctx) {
        List readers = new ArrayList();
        for (Object obj : FACTORIES.values()) {
            ReaderFactory factory = (ReaderFactory) obj;
            // connection type 1 is Wi-Fi
            if (factory.getConnectionType() == 1) {
                // Each Wi-Fi factory gets a reader built from a WifiScaleConfiguration of null,
                // zero and false arguments, which is not saved to storage.
                readers.add(factory.create(ctx, new WifiScaleConfiguration(factory.getType(), null, 0, null, null, false, false)));
            }
        }
        return readers;
    }

    public static Set getConfigurations(Context context) {
        HashSet scaleConfigurations = STORAGE.getConfigurations();

        boolean saveConfigurations = false;
        // Without connect permission the stored set is returned unchanged: no pruning and no
        // discovery.
        if (BluetoothHelper.isConnectPermissionGranted(context)) {
            for (Iterator iterator = scaleConfigurations.iterator(); iterator.hasNext(); ) {
                ScaleConfiguration cfg = (ScaleConfiguration) iterator.next();
                if (cfg instanceof BluetoothScaleConfiguration) {
                    BluetoothScaleConfiguration bluetoothConfig = (BluetoothScaleConfiguration) cfg;
                    if (isDeviceBondRemoved(context, bluetoothConfig)) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while looping over the same set.
                        iterator.remove();
                        saveConfigurations = true;
                    }
                }
            }

            BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> bondedDevices = bluetooth != null ? bluetooth.getBondedDevices() : null;
            if (bondedDevices != null) {
                for (BluetoothDevice device : bondedDevices) {
                    ReaderFactory factory = findReaderFactory(device);
                    if (factory != null) {
                        // add reports true only when the set held no equal configuration, so
                        // repeated scans of already known devices do not trigger a save.
                        if (scaleConfigurations.add(new BluetoothScaleConfiguration(factory.getType(), device))) {
                            saveConfigurations = true;
                        }
                    }
                }
            }
        }

        // Persists pruned and discovered entries together, once, only when something changed.
        if (saveConfigurations) {
            STORAGE.saveConfigurations();
        }

        return scaleConfigurations;
    }

    private static ScaleReader firstConfiguredReader(Context context) {
        // Since getConfigurations may add paired devices, a newly paired recognised scale can
        // become the fallback reader here.
        Set scaleConfigurations = getConfigurations(context);
        for (Object obj : scaleConfigurations) {
            ScaleReader reader = createReader(context, (ScaleConfiguration) obj);
            if (reader != null) {
                return reader;
            }
        }
        return null;
    }

    private static boolean isDeviceBondRemoved(Context ctx, BluetoothScaleConfiguration bluetoothConfig) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // True only when an adapter exists and is enabled, the configuration is not GATT, connect
        // permission is granted, and the bond state is BOND_NONE. With Bluetooth off or permission
        // missing, no configuration counts as unpaired, and GATT configurations never do.
        return adapter != null && adapter.isEnabled() && !bluetoothConfig.isGatt() && BluetoothHelper.isConnectPermissionGranted(ctx) && bluetoothConfig.getDevice().getBondState() == BluetoothDevice.BOND_NONE;
    }

    /**
     * Bluetooth factories narrow create to BluetoothScaleReader and add isScaleDevice, which
     * decides whether a paired device is picked up automatically.
     */
    protected interface BluetoothReaderFactory extends ReaderFactory {
        BluetoothScaleReader create(Context ctx, ScaleConfiguration cfg);

        boolean isScaleDevice(BluetoothDevice device);
    }

    /**
     * getType must equal a configuration's getReaderType for FACTORIES lookup to find this
     * factory.
     */
    protected interface ReaderFactory {
        String getType();

        int getConnectionType();

        ScaleReader create(Context ctx, ScaleConfiguration cfg);
    }

    /**
     * One-time migration of scale settings from legacy shared preferences into PeripheralStorage.
     */
    private static final class CompatPrefs {
        public CompatPrefs() {
        }

        /**
         * Any parse error, missing type or unknown type gives null, so one bad entry is skipped
         * rather than aborting the migration.
         */
        private static ScaleConfiguration parseConfiguration(String json) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                return null;
            }
            String type = PeripheralConfiguration.getType(jsonObject);
            if (type == null) {
                return null;
            }
            try {
                switch (type) {
                    case "Wifi":
                        return new WifiScaleConfiguration.Factory().create(jsonObject);
                    case "Bluetooth":
                        return new BluetoothScaleConfiguration.Factory().create(jsonObject);
                    default:
                        return null;
                }
            } catch (JSONException e) {
                return null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        public void load(Context ctx, PeripheralStorage storage) {
            SharedPreferences prefs = ctx.getSharedPreferences("nl.leeo.prefs_scale", Context.MODE_PRIVATE);
            // Nothing happens unless the legacy current-scale key exists. If it does, the current
            // device is saved, even when it parses to null.
            if (prefs.contains("current_scale")) {
                String current = prefs.getString("current_scale", null);
                storage.saveCurrentDevice(current == null ? null : parseConfiguration(current));

                HashSet set = storage.getConfigurations();
                boolean changed = false;

                Set<String> all = prefs.getStringSet("all_scales", null);
                if (all != null) {
                    Iterator it = all.iterator();
                    while (it.hasNext()) {
                        ScaleConfiguration config = parseConfiguration((String) it.next());
                        if (config != null) {
                            // |= keeps changed true once any entry was newly added, so one save
                            // covers the whole batch.
                            changed |= set.add(config);
                        }
                    }
                }

                if (changed)
                    storage.saveConfigurations();

                // The legacy preferences are cleared even when some entries failed to parse, so
                // they are never read again.
                prefs.edit().clear().apply();
            }
        }
    }
}
