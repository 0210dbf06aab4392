/*
 * Measures elapsed time on the elapsedRealtime clock. Callers can hold instances themselves or use
 * a static table keyed by tag: start(tag) stores a timer, and stop(tag, ...) removes it, logs the
 * duration and returns it.
 */
package nl.elvevex.android.shared.util;

import android.os.SystemClock;
import android.util.Log;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PerformanceTimer {

    /**
     * Shared by all callers, and restarting an existing tag replaces its timer after a warning.
     */
    private static final Map mTimers = new HashMap<>();
    private static final NumberFormat mNumberFormat = NumberFormat.getInstance();

    public static PerformanceTimer start() {
        return new PerformanceTimer(SystemClock.elapsedRealtime());
    }

    public static void start(String tag) {
        if (mTimers.containsKey(tag)) {
            Log.w(PerformanceTimer.class.getSimpleName(), "Timer already existed: " + tag);
        }
        mTimers.put(tag, PerformanceTimer.start());
    }

    public static long stop(String tag, String msg, boolean humanReadable) {
        final long eventTime = SystemClock.elapsedRealtime();
        PerformanceTimer timer = (PerformanceTimer)mTimers.remove(tag);
        if (timer == null) {
            Log.w(PerformanceTimer.class.getSimpleName(), "Timer did not exist: " + tag);
            // -1 signals an unknown tag or one already stopped, since stop removes the entry from
            // the table.
            return -1;
        }
        timer.stop(eventTime);
        Log.i(PerformanceTimer.class.getSimpleName(), (msg != null ? msg : tag) + ": " + (humanReadable ? timer.humanDuration() : timer.duration() + "ms"));
        return timer.duration();
    }

    private long mStart;
    private long mStop;

    private PerformanceTimer(long start) {
        mStart = start;
    }

    @SuppressWarnings("UnusedReturnValue")
    public PerformanceTimer stop() {
        stop(SystemClock.elapsedRealtime());
        return this;
    }

    public long duration() {
        // A zero mStop means the timer is still running, so the duration is measured against the
        // current clock.
        return (mStop == 0 ? (SystemClock.elapsedRealtime() - mStart) : (mStop - mStart));
    }

    public String humanDuration() {
        long duration = duration();
        // Above three minutes it prints minutes and rounded seconds, so 200000 gives 3:20 min;
        // above ten seconds it prints rounded seconds, so 15400 gives 15 sec; otherwise it prints
        // milliseconds with the default number format.
        return duration > 180000
            ? mNumberFormat.format(duration / 60000) + ":" + String.format(Locale.getDefault(), "%1$02d", Math.round((duration % 60000) / 1000f)) + " min"
            : (duration > 10000)
                ? mNumberFormat.format(Math.round(duration / 1000f)) + " sec"
                : mNumberFormat.format(duration) + "ms";
    }

    private void stop(long eventTime) {
        mStop = eventTime;
    }
}
