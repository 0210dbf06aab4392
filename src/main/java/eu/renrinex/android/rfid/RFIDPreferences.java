/*
 * Caches three scan delays derived from the RFID scan delay preference, loading that preference on
 * the first read. Calling update sets all three directly and marks the cache as filled, so later
 * getters no longer read the preference.
 */
package eu.renrinex.android.rfid;

import android.content.Context;

import eu.renrinex.android.preference.Preferences;

public abstract class RFIDPreferences {
    private static boolean mValuesSet = false;

    private static int mDelayShort;
    private static int mDelayMedium;
    private static int mDelayLong;

    public static int getShortDelay(Context context) {
        if (!mValuesSet) {
            getValuesFromPreferences(context);
        }
        return mDelayShort;
    }

    public static int getMediumDelay(Context context) {
        if (!mValuesSet) {
            getValuesFromPreferences(context);
        }
        return mDelayMedium;
    }

    public static int getLongDelay(Context context) {
        if (!mValuesSet) {
            getValuesFromPreferences(context);
        }
        return mDelayLong;
    }

    public static void update(int scanDelay) {
        mValuesSet = true;

        mDelayShort = scanDelay;
        // The medium and long delays are capped at 2000 and 3000 but never fall below scanDelay.
        // For example, 500 gives 1000 and 2000, 1500 gives 2000 and 3000, and 2500 gives 2500 and
        // 3000.
        mDelayMedium = Math.max(Math.min(scanDelay * 2, 2000), scanDelay);
        mDelayLong = Math.max(Math.min(scanDelay * 4, 3000), scanDelay);
    }

    private static void getValuesFromPreferences(Context context) {
        update(Preferences.getRfidScanDelay(context));
    }
}
