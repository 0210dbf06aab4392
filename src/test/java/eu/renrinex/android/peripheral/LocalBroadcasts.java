/*
 * record registers a receiver for one action and returns the list that receiver appends to.
 * waitFor loops until a condition holds, idling the main looper each round so that broadcasts and
 * callbacks posted there run. Tests record first, then start the device code, then wait on the
 * list.
 */
package eu.renrinex.android.peripheral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test help: records the app's local broadcasts, and waits for the peripheral threads while the
 * main looper (where broadcasts and GATT connection events are delivered) keeps running.
 */
public final class LocalBroadcasts {
    /**
     * Only static helpers, so no instances are made.
     */
    private LocalBroadcasts() {
    }

    public static List<Intent> record(Context context, String action) {
        // A CopyOnWriteArrayList is used so that reading it while the receiver appends never
        // throws ConcurrentModificationException.
        List<Intent> received = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s from now. When it passes, fail throws an AssertionError, which ends
        // the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the background peripheral threads time to run between idles.
            Thread.sleep(10);
        }
    }
}
