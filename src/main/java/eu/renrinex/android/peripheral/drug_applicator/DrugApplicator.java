/*
 * Static registry of drug applicators. It keeps one current applicator and a persisted set of
 * configurations in a PeripheralStorage, and builds applicator objects from configurations through
 * reader factories keyed by reader type. initialize must be called first: it loads storage,
 * migrates an older preferences file when storage is empty, and restores the current applicator or
 * falls back to the first configuration that yields one. getConfigurations syncs the stored set
 * with the Bluetooth adapter, dropping entries whose bond is gone and adding bonded devices a
 * factory recognises. Selecting, deleting or losing a bond changes the current applicator and
 * persists the result.
 */
package eu.renrinex.android.peripheral.drug_applicator;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.peripheral.configuration.PeripheralStorage;
import eu.renrinex.android.peripheral.drug_applicator.configuration.BluetoothDrugApplicatorConfiguration;
import eu.renrinex.android.peripheral.drug_applicator.configuration.DrugApplicatorConfiguration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("MissingPermission")
public abstract class DrugApplicator {
    /**
     * Storage is given only the Bluetooth configuration factory, so other configuration types are
     * not restored from preferences.
     */
    private static final PeripheralStorage STORAGE = new PeripheralStorage("DRUG-APPLICATOR", new BluetoothDrugApplicatorConfiguration.Factory());
    /**
     * Reader factories keyed by their getType value and looked up with a configuration's reader
     * type; filled once in the static block below.
     */
    private static final HashMap FACTORIES = new HashMap();
    private static BaseDrugApplicator mCurrentDrugApplicator;

    static {
        for (ReaderFactory factory : new ReaderFactory[] {
                new IDAL.Factory()
        }) {
            FACTORIES.put(factory.getType(), factory);
        }
    }

    /**
     * Migration runs only when the new storage holds no configurations. If the stored current
     * device is missing, has an unregistered reader type or lost its bond, createApplicator
     * returns null and the first usable configuration becomes current.
     */
    public static void initialize(final Context context) {
        STORAGE.initialize(context);
        if (STORAGE.getConfigurations().isEmpty()) {
            new CompatPrefs().load(context, STORAGE);
        }

        mCurrentDrugApplicator = createApplicator(context, (DrugApplicatorConfiguration) STORAGE.getCurrentDevice());
        if (mCurrentDrugApplicator == null) {
            final BaseDrugApplicator applicator = firstConfiguredApplicator(context);
            if (applicator != null) {
                setApplicator(applicator);
            }
        }
    }

    /**
     * Disconnects the previous applicator only when it differs from the new one per Obj.equals,
     * then persists the new configuration as current. Passing null clears the current device.
     */
    public static void setApplicator(final BaseDrugApplicator applicator) {
        final BaseDrugApplicator oldDrugApplicator = mCurrentDrugApplicator;
        mCurrentDrugApplicator = applicator;

        if (oldDrugApplicator != null && !Obj.equals(oldDrugApplicator, applicator)) {
            oldDrugApplicator.disconnect();
        }
        STORAGE.saveCurrentDevice(applicator == null ? null : applicator.getConfiguration());
    }

    /**
     * If the current applicator uses this configuration, it is cleared first, which disconnects it
     * and removes current_device. The configuration is then dropped from the set, and unpairing of
     * its Bluetooth device is attempted.
     */
    public static void delete(DrugApplicatorConfiguration configuration) {
        if (mCurrentDrugApplicator != null && Obj.equals(mCurrentDrugApplicator.getConfiguration(), configuration)) {
            setApplicator(null);
        }

        STORAGE.removeDevice(configuration);
        if (configuration instanceof BluetoothDrugApplicatorConfiguration) {
            BluetoothHelper.tryRemoveBond(((BluetoothDrugApplicatorConfiguration) configuration).getDevice());
        }
    }

    /**
     * Goes through getConfigurations, so the set is synced with bonded devices first. HashSet
     * iteration order decides which usable configuration is picked.
     */
    private static BaseDrugApplicator firstConfiguredApplicator(final Context context) {
        final Set<DrugApplicatorConfiguration> configurations = getConfigurations(context);
        for (final DrugApplicatorConfiguration configuration : configurations) {
            BaseDrugApplicator drugApplicator = createApplicator(context, configuration);
            if (drugApplicator != null) {
                return drugApplicator;
            }
        }
        return null;
    }

    /**
     * Mutates and returns the live storage set. Without the connect permission nothing is synced
     * and the stored set is returned as is. changed becomes true only when add or remove actually
     * alters the set, so storage is written only when something differs.
     */
    public static Set getConfigurations(final Context context) {
        final HashSet configurations = STORAGE.getConfigurations();
        boolean changed = false;

        if (BluetoothHelper.isConnectPermissionGranted(context)) {
            // An explicit iterator lets entries be removed during the loop without a
            // ConcurrentModificationException.
            for (Iterator iterator = configurations.iterator(); iterator.hasNext(); ) {
                DrugApplicatorConfiguration configuration = (DrugApplicatorConfiguration) iterator.next();
                if (configuration instanceof BluetoothDrugApplicatorConfiguration && isDeviceBondRemoved(context, (BluetoothDrugApplicatorConfiguration) configuration)) {
                    changed = true;
                    iterator.remove();
                }
            }

            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            final Set<BluetoothDevice> readers = (adapter != null ? adapter.getBondedDevices() : null);
            if (readers != null) {
                for (BluetoothDevice readerDevice : readers) {
                    final BluetoothDrugApplicatorFactory factory = findApplicatorFactory(readerDevice);
                    if (factory != null) {
                        if (configurations.add(new BluetoothDrugApplicatorConfiguration(factory.getType(), readerDevice))) {
                            changed = true;
                        }
                    }
                }
            }

        }

        if (changed) {
            STORAGE.saveConfigurations();
        }
        return configurations;
    }

    /**
     * Returns the first Bluetooth factory that claims the device, in HashMap iteration order;
     * non-Bluetooth factories are skipped.
     */
    private static BluetoothDrugApplicatorFactory findApplicatorFactory(BluetoothDevice readerDevice) {
        Iterator iterator = FACTORIES.values().iterator();
        while (iterator.hasNext()) {
            ReaderFactory factory = (ReaderFactory) iterator.next();
            if (factory instanceof BluetoothDrugApplicatorFactory) {
                final BluetoothDrugApplicatorFactory bluetoothFactory = (BluetoothDrugApplicatorFactory) factory;
                if (bluetoothFactory.isApplicatorDevice(readerDevice)) {
                    return bluetoothFactory;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a null configuration, a reader type with no registered factory, or a
     * Bluetooth configuration whose device is no longer bonded.
     */
    private static BaseDrugApplicator createApplicator(final Context context, final DrugApplicatorConfiguration configuration) {
        if (configuration == null) {
            return null;
        }
        final ReaderFactory factory = (ReaderFactory) FACTORIES.get(configuration.getReaderType());
        if (factory != null) {
            if (configuration instanceof BluetoothDrugApplicatorConfiguration) {
                BluetoothDrugApplicatorConfiguration btConfig = (BluetoothDrugApplicatorConfiguration) configuration;
                if (isDeviceBondRemoved(context, btConfig)) {
                    Log.e("DRUG-APPLICATOR", "Device " + btConfig.getDevice().getAddress() + " is no longer bonded, skipping configuration");
                    return null;
                }
            }
            return factory.create(context, configuration);
        }

        return null;
    }

    /**
     * The permission check applies only when an applicator is already current; with none current,
     * a fallback is still searched for. A lost bond disconnects the applicator, ignoring runtime
     * errors, and deletes its configuration before falling back to the first usable one.
     */
    public static BaseDrugApplicator getApplicator(final Context context) {
        if (mCurrentDrugApplicator != null) {
            if (!BluetoothHelper.isConnectPermissionGranted(context)) {
                return null;
            }
            if (isDeviceBondRemoved(context, mCurrentDrugApplicator.getConfiguration())) {
                try {
                    mCurrentDrugApplicator.disconnect();
                }
                catch (final RuntimeException ignored) {
                }
                delete(mCurrentDrugApplicator.getConfiguration());
                mCurrentDrugApplicator = null;
            }
        }

        if (mCurrentDrugApplicator == null) {
            BaseDrugApplicator drugApplicator = firstConfiguredApplicator(context);
            if (drugApplicator != null) {
                setApplicator(drugApplicator);
            }
        }

        return mCurrentDrugApplicator;
    }

    /**
     * Prefers an applicator built from a stored configuration for the same device. Otherwise it
     * builds one from a fresh configuration, without adding it to storage or making it current.
     */
    public static BaseDrugApplicator fromBluetoothDevice(final Context context, final BluetoothDevice device) {
        BaseDrugApplicator drugApplicator = findconfiguredBluetoothDrugApplicator(context, device);
        if (drugApplicator != null) {
            return drugApplicator;
        }
        BluetoothDrugApplicatorFactory factory = findApplicatorFactory(device);
        if (factory != null) {
            return factory.create(context, new BluetoothDrugApplicatorConfiguration(factory.getType(), device));
        }
        return null;
    }

    /**
     * Matches by BluetoothDevice equality; matching entries that cannot be built are skipped and
     * the search continues.
     */
    private static BaseDrugApplicator findconfiguredBluetoothDrugApplicator(final Context context, final BluetoothDevice device) {
        final Set<DrugApplicatorConfiguration> configurations = STORAGE.getConfigurations();
        for (final DrugApplicatorConfiguration configuration : configurations) {
            if (configuration instanceof BluetoothDrugApplicatorConfiguration) {
                if (Objects.equals(((BluetoothDrugApplicatorConfiguration) configuration).getDevice(), device)) {
                    BaseDrugApplicator drugApplicator = createApplicator(context, configuration);
                    if (drugApplicator != null) {
                        return drugApplicator;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reports removal only when the adapter exists and is enabled, the configuration is not GATT,
     * the connect permission is granted and the bond state is BOND_NONE. Any other case returns
     * false, so the configuration is kept.
     */
    private static boolean isDeviceBondRemoved(final Context context, final BluetoothDrugApplicatorConfiguration configuration) {
        // Try to detect if the device is removed as bonded device.
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null &&
                adapter.isEnabled() &&
                !configuration.isGatt() &&
                BluetoothHelper.isConnectPermissionGranted(context) &&
                configuration.getDevice().getBondState() == BluetoothDevice.BOND_NONE;
    }


    /**
     * Moves the older single-file preferences into PeripheralStorage: it copies the current device
     * and the set, then clears the old file so the move does not repeat.
     */
    private static final class CompatPrefs {
        private static final String PREFERENCES_NAME = "nl.leeo.prefs_drug_applicator";
        private static final String PREF_DRUG_APPLICATOR = "drug_applicator";
        private static final String PREF_ALL_DRUG_APPLICATORS = "all_drug_applicators";

        public void load(final Context context, final PeripheralStorage storage) {
            final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            // Without a current-device key nothing is migrated, even if the old set key is
            // present.
            if (!prefs.contains(PREF_DRUG_APPLICATOR)) {
                return;
            }

            final String json = prefs.getString(PREF_DRUG_APPLICATOR, null);
            // A stored but unparseable current device becomes null, which removes current_device
            // in the new storage.
            storage.saveCurrentDevice(json == null ? null : parseConfiguration(json));

            boolean changed = false;
            final HashSet configurations = storage.getConfigurations();
            final Set<String> jsons = prefs.getStringSet(PREF_ALL_DRUG_APPLICATORS, null);
            if (jsons != null) {
                for (String configurationJson : jsons) {
                    final DrugApplicatorConfiguration configuration = parseConfiguration(configurationJson);
                    if (configuration != null) {
                        // OR-assignment keeps changed true once any entry is new, so a single
                        // write covers all of them.
                        changed |= configurations.add(configuration);
                    }
                }
            }
            if (changed) {
                storage.saveConfigurations();
            }
            prefs.edit().clear().apply();
        }

        /**
         * Always parses as a Bluetooth configuration; failures yield null and are not reported.
         */
        private static DrugApplicatorConfiguration parseConfiguration(String json) {
            try {
                return new BluetoothDrugApplicatorConfiguration.Factory().create(new JSONObject(json));
            }
            catch (RuntimeException | JSONException e) {
                return null;
            }
        }
    }


    /**
     * getType is the key into FACTORIES and must match the reader type stored in configurations.
     */
    protected interface ReaderFactory {
        String getType();

        BaseDrugApplicator create(final Context context, final DrugApplicatorConfiguration configuration);
    }

    /**
     * Only factories of this kind take part in matching bonded devices to applicators.
     */
    protected interface BluetoothDrugApplicatorFactory extends ReaderFactory {
        boolean isApplicatorDevice(BluetoothDevice device);
    }
}
