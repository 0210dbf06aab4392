/*
 * Static accessors read and write app settings in the default SharedPreferences, each under one of
 * the key constants declared below. Boolean getters fall back on a default from the app's boolean
 * resources when their key is absent, while the two delay settings are stored as text, parsed to
 * int and fall back on an integer resource. Weighing is kept inverted under a "disable" key, so
 * its getter and setter both negate. The nested Development class reads the "dev:" keys, turning
 * the stored server host into an HttpUrl through ServerHostPreference.
 */
package eu.renrinex.android.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.util.Str;

import okhttp3.HttpUrl;

/**
 * Declared abstract and holding only static members, so it acts as a namespace and is never
 * instantiated itself.
 */
public abstract class Preferences {

    public static final String KEY_CONFIRMATIONS = "confirmations";
    public static final String KEY_RFID_SCAN_DELAY = "rfidScanDelay";
    public static final String KEY_DISABLE_WEIGHING = "disableWeighing";
    public static final String KEY_WEIGH_CONFIRMATION_DELAY = "weighConfirmationDelay";
    public static final String KEY_ENABLE_MANUAL_WEIGHING = "enableManualWeighing";
    public static final String KEY_ENABLE_BARCODE_SCAN = "enableBarcodeScan";
    public static final String KEY_ENABLE_BREED_REGISTRY_CODE = "enableBreedRegistryCode";
    public static final String KEY_TO_PEN_OPENS = "toPenOpens";
    public static final String KEY_ENABLE_UNSENT_TRANSPORT_WARNING = "enableUnsentTransportWarning";
    public static final String KEY_ENABLE_TRANSPORT_WITHDRAWAL_PERIOD = "enableTransportWithdrawalPeriod";
    public static final String KEY_ENABLE_MLKIT = "enableMLKit";
    /**
     * The "dev:" keys are read only by the Development class below, and the server host entry
     * holds an HttpUrl string written by ServerHostPreference.
     */
    public static final String KEY_SERVER_HOST = "dev:server_host";
    public static final String KEY_TEST_UPDATE = "dev:test_update";
    public static final String KEY_NOSTALGIA_MODE = "dev:nostalgia_mode";

    /**
     * @return true if confirmation dialogs should be shown
     */
    public static boolean areConfirmationsEnabled(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(KEY_CONFIRMATIONS, context.getResources().getBoolean(R.bool.pref_default_confirmations));
    }

    public static int getRfidScanDelay(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The delay is held as a string, so it is read with getString; the null default lets a
        // missing key reach the resource fallback without parsing.
        final String stringDelay = preferences.getString(KEY_RFID_SCAN_DELAY, null);
        // A stored value such as "250" returns 250; one that fails parseInt, like "abc" or "2.5",
        // is swallowed and falls through to the resource default below.
        if (!Str.isEmpty(stringDelay)) {
            try {
                return Integer.parseInt(stringDelay);
            } catch (NumberFormatException e) {
                // Fall back to the default delay
            }
        }
        final Resources resources = context.getResources();
        return resources.getInteger(R.integer.pref_default_rfid_scan_delay);
    }

    public static boolean isWeighingEnabled(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored flag means "disabled", so both the stored value and its resource default are
        // negated: a stored true yields false here.
        return !preferences.getBoolean(KEY_DISABLE_WEIGHING, context.getResources().getBoolean(R.bool.pref_default_disableWeighing));
    }

    public static void setWeighingEnabled(Context context, boolean value) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Writes the negation to keep the inverted meaning; apply updates the in-memory values at
        // once and writes to disk in the background.
        preferences.edit()
                .putBoolean(KEY_DISABLE_WEIGHING, !value)
                .apply();
    }

    public static int getWeighConfirmationDelay(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Same parse-or-fallback path as getRfidScanDelay, using the weigh confirmation key and
        // its own integer resource.
        final String stringDelay = preferences.getString(KEY_WEIGH_CONFIRMATION_DELAY, null);
        if (!Str.isEmpty(stringDelay)) {
            try {
                return Integer.parseInt(stringDelay);
            } catch (NumberFormatException e) {
                // Fall back to the default delay
            }
        }
        final Resources resources = context.getResources();
        return resources.getInteger(R.integer.pref_default_weigh_confirmation_delay);
    }

    public static boolean isManualWeighingEnabled(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(KEY_ENABLE_MANUAL_WEIGHING, context.getResources().getBoolean(R.bool.pref_default_enable_manual_weighing));
    }

    public static void setManualWeighingEnabled(Context context, boolean value) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit()
                .putBoolean(KEY_ENABLE_MANUAL_WEIGHING, value)
                .apply();
    }

    public static boolean isPigBarcodeScanningEnabled(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(KEY_ENABLE_BARCODE_SCAN, context.getResources().getBoolean(R.bool.pref_default_enable_barcode_scan));
    }

    public static boolean isBreedRegistryCodeEnabled(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(KEY_ENABLE_BREED_REGISTRY_CODE, context.getResources().getBoolean(R.bool.pref_default_enable_breed_registry_code));
    }

    public static String getToPenOpens(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike the other settings, the default here is the literal "Pen" rather than a resource
        // value.
        return preferences.getString(KEY_TO_PEN_OPENS, "Pen");
    }

    public static boolean isUnsentTransportWarningEnabled(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(KEY_ENABLE_UNSENT_TRANSPORT_WARNING, context.getResources().getBoolean(R.bool.pref_default_enable_transport_warning));
    }

    public static boolean isTransportWithdrawalPeriodEnabled(Context context) {
        final boolean defaultValue = context.getResources().getBoolean(R.bool.pref_default_enable_transport_withdrawal_period);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(KEY_ENABLE_TRANSPORT_WITHDRAWAL_PERIOD, defaultValue);
    }

    public static boolean isTransportWithdrawalPeriodChoiceMade(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Tells "never chosen" apart from "chosen false", which the getter cannot, since it
        // returns the resource default whenever the key is missing.
        return preferences.contains(KEY_ENABLE_TRANSPORT_WITHDRAWAL_PERIOD);
    }

    public static void setTransportWithdrawalPeriodEnabled(Context context, boolean value) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit()
            .putBoolean(KEY_ENABLE_TRANSPORT_WITHDRAWAL_PERIOD, value)
            .apply();
    }

    public static boolean isMLKitScannerEnabled(Context context) {
        final boolean defaultValue = context.getResources().getBoolean(R.bool.pref_default_enable_mlkit_scanner);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(KEY_ENABLE_MLKIT, defaultValue);
    }

    public static abstract class Development {

        /**
         * Returns defaultHttpUrl only when nothing is stored; a stored string is re-parsed to
         * scheme, host and port, and one that HttpUrl cannot parse gives null rather than the
         * default.
         */
        public static HttpUrl getServerHost(Context context, HttpUrl defaultHttpUrl) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            final String stringHost = preferences.getString(KEY_SERVER_HOST, null);
            return stringHost != null ? ServerHostPreference.parseHttpHost(stringHost) : defaultHttpUrl;
        }

        public static boolean isTestUpdateEnabled(Context context) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // These developer switches default to a literal false, not to a resource.
            return preferences.getBoolean(KEY_TEST_UPDATE, false);
        }

        public static boolean isNostalgiaModeEnabled(Context context) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            return preferences.getBoolean(KEY_NOSTALGIA_MODE, false);

        }
    }

}
