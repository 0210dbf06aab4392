/*
 * Keeps the known peripheral configurations and the current one in a private SharedPreferences
 * file, rebuilding objects from stored JSON with one factory per type string. initialize must run
 * first: it binds the application context, loads the current device and the set of all devices,
 * and attaches a change listener to each so any setter change is written back. Writes go through
 * saveCurrentDevice or saveConfigurations. Before the set is written it is trimmed to 20 entries
 * by discarding the least recently connected.
 */
package eu.renrinex.android.peripheral.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import io.sentry.Sentry;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import nl.elvevex.android.shared.util.ErrorReporting;

import org.json.JSONException;
import org.json.JSONObject;

public class PeripheralStorage {
    /**
     * Enforced only when the set is written out, by cleanConfigurations; the in-memory set can
     * exceed it in between.
     */
    private static final int MAX_NUMBER_OF_CONFIGURATIONS = 20;

    private final String prefsName;
    private final HashMap factories;
    /**
     * Uses PeripheralConfiguration equality, so entries are unique by class, type and reader type.
     */
    private final HashSet configurations = new HashSet<>(MAX_NUMBER_OF_CONFIGURATIONS);
    private Context applicationContext;
    private PeripheralConfiguration currentConfiguration;


    /**
     * The preference file name is derived from id, so each storage instance has its own file.
     * Factories are keyed by getType, and if two share a type the later one wins.
     */
    public PeripheralStorage(final String id, final ConfigurationFactory... factories) {
        this.prefsName = "nl.leeo.prefs.peripherals." + id;
        if (factories.length == 0) {
            throw new IllegalArgumentException("Factories must be present");
        }
        this.factories = new HashMap(factories.length);
        for (final ConfigurationFactory factory : factories) {
            this.factories.put(factory.getType(), factory);
        }
    }

    /**
     * The application context is kept rather than the given one. The current device is parsed
     * separately from the set, so it is a distinct object from any equal set entry until
     * saveCurrentDevice swaps it in. Unparseable entries are skipped.
     */
    public void initialize(final Context applicationContext) {
        this.applicationContext = applicationContext.getApplicationContext();

        final SharedPreferences prefs = getPreferences();
        final String jsonCurrentDevice = prefs.getString("current_device", null);
        this.currentConfiguration = jsonCurrentDevice == null ? null : parseConfiguration(jsonCurrentDevice);
        if (this.currentConfiguration != null) {
            this.currentConfiguration.setChangeListener(this::onConfigurationChanged);
        }
        final Set<String> jsonConfigurations = prefs.getStringSet("all_devices", null);
        if(jsonConfigurations != null) {
            for (final String jsonConfiguration : jsonConfigurations) {
                final PeripheralConfiguration configuration = parseConfiguration(jsonConfiguration);
                if (configuration != null) {
                    this.configurations.add(configuration);
                    configuration.setChangeListener(this::onConfigurationChanged);
                }
            }
        }
    }

    public PeripheralConfiguration getCurrentDevice() {
        return this.currentConfiguration;
    }

    /**
     * Passing null removes only the current_device key and leaves the set untouched. Otherwise the
     * configuration replaces any equal set entry, and both keys are written through one editor so
     * they are applied together.
     */
    public void saveCurrentDevice(final PeripheralConfiguration configuration) {
        this.currentConfiguration = configuration;
        final SharedPreferences.Editor editor = getPreferences().edit();
        if (configuration == null) {
            editor.remove("current_device");
        }
        else {
            configuration.setChangeListener(this::onConfigurationChanged);
            replaceConfiguration(configuration);
            editor.putString("current_device", configuration.toJSON().toString());
            putConfigurations(editor);
        }
        editor.apply();
    }

    /**
     * Routes to saveCurrentDevice when the configuration equals the current one, so the
     * current_device JSON is refreshed too; for example, renaming the current device rewrites both
     * keys.
     */
    public void saveConfiguration(final PeripheralConfiguration configuration) {
        if (Objects.equals(getCurrentDevice(), configuration)) {
            saveCurrentDevice(configuration);
        }
        else {
            replaceConfiguration(configuration);
            saveConfigurations();
        }
    }

    /**
     * Returns the live set itself; a caller that adds or removes entries must call
     * saveConfigurations to persist them.
     */
    public HashSet getConfigurations() {
        return configurations;
    }

    public void saveConfigurations() {
        final SharedPreferences.Editor editor = getPreferences().edit();
        putConfigurations(editor);
        editor.apply();
    }

    /**
     * Nothing is written if the configuration was not in the set, and current_device is not
     * touched here.
     */
    public void removeDevice(final PeripheralConfiguration configuration) {
        if (configurations.remove(configuration)) {
            configuration.clearChangeListener();
            saveConfigurations();
        }
    }

    /**
     * Remove-then-add is needed because HashSet.add keeps an existing equal element. This swaps in
     * the new object with its newer name, serial or date.
     */
    private void replaceConfiguration(final PeripheralConfiguration c) {
        this.configurations.remove(c);
        this.configurations.add(c);
    }

    private void putConfigurations(final SharedPreferences.Editor editor) {
        cleanConfigurations(this.configurations);
        final HashSet<String> jsons = new HashSet(this.configurations.size());
        for (final Object o : this.configurations) {
            final PeripheralConfiguration configuration = (PeripheralConfiguration) o;
            jsons.add(configuration.toJSON().toString());
        }
        editor.putStringSet("all_devices", jsons);
    }

    /**
     * Returns null on malformed JSON, a missing type, an unknown type or a factory that throws.
     * The unknown-type case is logged with the second flag true, the others with false. The Sentry
     * scope attaches the raw JSON to a factory failure report.
     */
    private PeripheralConfiguration parseConfiguration(final String jsonString) {
        final JSONObject json;
        try {
            json = new JSONObject(jsonString);
        }
        catch (final JSONException e) {
            ErrorReporting.logException(e, false);
            return null;
        }
        final String type = PeripheralConfiguration.getType(json);
        if (type == null) {
            return null;
        }
        try {
            final ConfigurationFactory factory = (ConfigurationFactory) this.factories.get(type);
            if (factory == null) {
                ErrorReporting.logException(new IllegalStateException("Peripheral configuration type not implemented: " + type).fillInStackTrace(), true);
                return null;
            }
            return factory.create(json);
        }
        catch (final RuntimeException | JSONException e) {
            Sentry.withScope((scope) -> {
                scope.setContexts("JSON", jsonString);
                ErrorReporting.logException(e, false);
            });
            return null;
        }
    }

    private SharedPreferences getPreferences() {
        if (this.applicationContext == null) {
            throw new IllegalStateException("#initialize() has not been called");
        }
        return this.applicationContext.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }


    /**
     * Entries are ordered by last-connected date, with null treated as the epoch so
     * never-connected entries go first. For example, 23 entries give 3 to remove: the loop drops
     * entries from the oldest date upward and returns once 3 have been removed.
     */
    private void cleanConfigurations(final HashSet configurations) {
        final int numberOfConfigurationsToRemove = configurations.size() - MAX_NUMBER_OF_CONFIGURATIONS;
        if (numberOfConfigurationsToRemove <= 0) {
            return;
        }
        final TreeMap<Date, PeripheralConfiguration> lastUsed = new TreeMap<>();
        for (final Object o : configurations) {
            final PeripheralConfiguration configuration = (PeripheralConfiguration) o;
            final Date dt = configuration.getLastConnected();
            lastUsed.put(dt == null ? new Date(0) : dt, configuration);
        }
        int numberRemoved = 0;
        final Iterator<Map.Entry<Date, PeripheralConfiguration>> iterator = lastUsed.entrySet().iterator();
        while (iterator.hasNext()) {
            if (configurations.remove(iterator.next().getValue())) {
                if (++numberRemoved == numberOfConfigurationsToRemove) {
                    return;
                }
            }
        }
    }

    /**
     * Listener attached to every tracked configuration, so a setter on any of them triggers an
     * immediate write.
     */
    private void onConfigurationChanged(final PeripheralConfiguration configuration) {
        saveConfiguration(configuration);
    }

    /**
     * getType must equal the type string a configuration writes in toJSON, because
     * parseConfiguration looks the factory up by that value.
     */
    public interface ConfigurationFactory {
        String getType();

        PeripheralConfiguration create(JSONObject json) throws JSONException;
    }
}
