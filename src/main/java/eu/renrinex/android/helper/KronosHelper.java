/*
 * Holds one process-wide Kronos NTP clock, created by initialize, and exposes sync controls that
 * do nothing until that clock exists. It also installs the clock as DateHelper's time source and
 * checks whether the device clock has drifted from it.
 */
package eu.renrinex.android.helper;

import android.content.Context;

import com.lyft.kronos.AndroidClockFactory;
import com.lyft.kronos.KronosClock;

import java.util.Collections;
import java.util.Date;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;

public abstract class KronosHelper {
    /**
     * Null until initialize runs; isInitialized and every other method check it before touching
     * the clock.
     */
    private static KronosClock kronosClock;

    @SuppressWarnings("SameParameterValue")
    public static void initialize(Context context) {
        // Starts a background NTP sync and routes DateHelper's clock through Kronos. A build run
        // off-device (the host's tests and start command) names its own NTP host in the system
        // property "ntp.host"; unset, Kronos asks its built-in hosts.
        final String ntpHost = System.getProperty("ntp.host");
        kronosClock = Str.isBlank(ntpHost)
                ? AndroidClockFactory.createKronosClock(context)
                : AndroidClockFactory.createKronosClock(context, null, Collections.singletonList(ntpHost));
        // Sync runs in the background, so the clock may still be unsynced right after initialize
        // returns.
        kronosClock.syncInBackground();

        DateHelper.setSource(new DateHelperImplementation(kronosClock));
    }

    public static boolean isInitialized() {
        return kronosClock != null;
    }

    public static boolean isSynced() {
        // Synced means Kronos has obtained an NTP time, not merely that a clock exists.
        return isInitialized() && kronosClock.getCurrentNtpTimeMs() != null;
    }

    public static void sync() {
        if (isInitialized()) {
            kronosClock.sync();
        }
    }

    public static void syncInBackground() {
        if (isInitialized()) {
            kronosClock.syncInBackground();
        }
    }

    public static void shutdown() {
        if (isInitialized()) {
            kronosClock.shutdown();
        }
    }

    public static boolean isDeviceTimeValid() {
        if (!isSynced()) {
            // Don't complain if we don't have a sync yet
            return true;
        }
        // Compares DateHelper.now() with the device clock; a difference of up to 5 * 60 * 1000 =
        // 300000 ms, five minutes, in either direction counts as valid.
        long differenceToNetworkTime = DateHelper.getDurationMillis(DateHelper.now(), new Date());
        return Math.abs(differenceToNetworkTime) <= 5 * 60 * 1000;
    }

    /**
     * Adapts the Kronos clock to DateHelper.Implementation so that both time methods read the same
     * clock in milliseconds.
     */
    private static class DateHelperImplementation implements DateHelper.Implementation {
        private final KronosClock kronosClock;

        private DateHelperImplementation(KronosClock kronosClock) {
            this.kronosClock = kronosClock;
        }

        @Override
        public Date getCurrentTime() {
            return new Date(kronosClock.getCurrentTimeMs());
        }

        @Override
        public long getCurrentTimeMs() {
            return kronosClock.getCurrentTimeMs();
        }

    }
}
