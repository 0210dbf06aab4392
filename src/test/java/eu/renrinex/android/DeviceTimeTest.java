package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.net.InetAddress;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.helper.KronosHelper;

import ntpserver.NtpServer;

/**
 * The device-time check against the NTP stand-in: the network time it gives differs from the
 * device's clock by more than the app allows, and the main menu warns.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTimeTest {

    private static NtpServer ntp;
    private static String ntpHost;
    private static Thread clock;

    /**
     * Before App starts (it asks for the network time when it does): the stand-in, 10 minutes
     * ahead, on a loopback address of its own, so that the apps of the test classes that run beside
     * this one ask the host ntp.host names as before. And the device's clock since boot running
     * with the wall clock, as on a device: Kronos takes a network time only as long as the two
     * agree, and Robolectric's stands still.
     */
    @BeforeClass
    public static void startNtpStandIn() throws Exception {
        // 600 seconds is the ten minutes ahead that the warning is expected for. It is set before
        // the server starts and before any App asks for the time.
        System.setProperty("ntp.offset.seconds", "600");
        // Kept so that stopNtpStandIn can put the previous value back. Null means the property was
        // unset, and it is cleared again then.
        ntpHost = System.getProperty("ntp.host");
        // A loopback address other than the usual one. Port 123 is the standard NTP port, so the
        // server needs an address that nothing else on the machine has bound.
        final InetAddress address = InetAddress.getByAddress(new byte[] {127, 0, 0, 123});
        ntp = NtpServer.start(address, 123);
        // Pointed at the server only once it is listening, so no App can ask an address that does
        // not answer yet.
        System.setProperty("ntp.host", address.getHostAddress());
        clock = new Thread(() -> {
            long last = System.currentTimeMillis();
            while (!Thread.currentThread().isInterrupted()) {
                final long now = System.currentTimeMillis();
                // Moves Robolectric's time since boot on by the wall-clock time that passed since
                // the previous step, about 10 ms a turn, so the two clocks keep agreeing.
                ShadowSystemClock.simulateDeepSleep(Duration.ofMillis(now - last));
                last = now;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt during sleep clears the flag, so the loop condition would not
                    // see it. Returning here is what ends the thread.
                    return;
                }
            }
        });
        // A daemon, so that if stopNtpStandIn never runs, the thread cannot keep the test JVM
        // alive.
        clock.setDaemon(true);
        clock.start();
    }

    @AfterClass
    public static void stopNtpStandIn() throws Exception {
        // The clock stops, and join waits for it, before the server and properties go. The thread
        // then no longer advances the shadow clock under a later class.
        clock.interrupt();
        clock.join();
        ntp.stop();
        System.clearProperty("ntp.offset.seconds");
        if (ntpHost == null) {
            System.clearProperty("ntp.host");
        } else {
            System.setProperty("ntp.host", ntpHost);
        }
    }

    @Test
    public void aNetworkTimeTenMinutesAheadShowsTheDeviceTimeWarningOnTheMainMenu() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        SessionTest.logIn(context, "customer_admin");
        final CustomerLocation location = new CustomerLocation().name("Farm").countryCode("NL");
        location.save();
        Session.get().setCurrentLocation(context, location);
        // The time App asked for when it started has come.
        NewUserStartTest.waitFor(KronosHelper::isSynced);

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        // Runs the main-thread work that the started menu posted, including the one that shows or
        // hides the card.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.deviceTimeErrorCard).getVisibility());
        // The warning's tap opens the date settings.
        UserTap.tap(main.findViewById(R.id.deviceTimeErrorCard));
        assertEquals(android.provider.Settings.ACTION_DATE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
