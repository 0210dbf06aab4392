package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncState;

import farmserver.Farm;
import farmserver.FarmServer;

import nl.elvevex.android.shared.util.DateHelper;

import okhttp3.HttpUrl;

/**
 * The path of a new user under the real App: the home route leads to the login, the farm file's
 * user is typed into the login screens, the initial sync runs against the farm server stand-in,
 * and the home route opens the main menu on the synced location.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserStartTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private FarmServer server;

    @Before
    public void setUp() throws Exception {
        // The API host is read from the server after it starts, so it follows wherever the server
        // listens.
        server = FarmServer.start(Farm.load(Paths.get("stubs/server/farm.json")), 0, null);
        // This must happen before any activity is built, or the login requests would go to the
        // default host.
        LeeOApiV2.setHost(HttpUrl.get(server.url()));
    }

    @After
    public void tearDown() {
        // Each test starts its own server; stopping it here keeps the next test from reaching a
        // previous farm.
        server.stop();
        // App.onTerminate shuts Kronos down after this; later tests in this JVM read the system clock.
        DateHelper.setSource(new DateHelper.Implementation() {
            @Override
            public Date getCurrentTime() {
                return new Date();
            }

            @Override
            public long getCurrentTimeMs() {
                return System.currentTimeMillis();
            }
        });
    }

    /**
     * The host's network is connected but not validated, and on Android 8+ WorkManager's network
     * constraint (the initial sync's) waits for a validated one, as a device's working network is.
     */
    private static void validateNetwork(Context context) {
        final ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        final Network network = connectivity.getActiveNetwork();
        final NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        // WorkManager already tracks the network (App schedules its periodic work): tell it.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    /** Requests and the sync run in the background; their answers come back on the main thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The wait is at most 1500 rounds of 20 ms, about 30 seconds, and it ends as soon as the
        // condition holds. Idling the main looper each round runs the answers posted there.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a timeout fails here instead of letting the test go on.
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, while the waits only peek, so
        // this can still read the intent they saw.
        final Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, as a launch would.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void aNewUserLogsInSyncsAndSeesTheMainMenuOfTheFarm() throws Exception {
        // The launcher's route for a user without a login.
        final Intent start = Navigation.getHomeIntent(context);
        assertEquals(LoginActivity.class.getName(), start.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        ((EditText) login.findViewById(R.id.companyName)).setText("demofarm");
        UserTap.tap(login.findViewById(R.id.confirm));
        waitFor(() -> login.findViewById(R.id.username) != null);
        ((EditText) login.findViewById(R.id.username)).setText("farmer");
        ((EditText) login.findViewById(R.id.password)).setText("oink-oink-1");
        UserTap.tap(login.findViewById(R.id.login));
        // Peeking leaves the intent queued for next() to take.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        // The network comes up validated now, so that the periodic sync App scheduled and the
        // initial sync both start with the new login, whichever of them runs it.
        validateNetwork(context);
        final InitialSyncActivity sync = next(login, InitialSyncActivity.class);
        waitFor(() -> shadowOf(sync).peekNextStartedActivity() != null);
        // Read as the home route reads it: the periodic sync may already run again after it.
        assertNotNull(SyncState.get(context).getLastSuccessfulCompletionAt());

        // One location on the farm: it is chosen by itself and the main menu opens with it.
        final Intent home = shadowOf(sync).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Home farm", Session.get().currentLocation(context).name());
        assertEquals(9, Model.pigs.count());

        // The main menu of that location: its name, the user, and the work list overview that the
        // synced work list settings, pens (several, so pens are offered) and pigs give: the sow
        // weaned 4 days ago is due for insemination (after 3 days), the one inseminated 30 days
        // ago for her pregnancy check (after 28), the one inseminated 112 days ago to farrow
        // (after 110), and the two piglets born 26 days ago for weaning (after 25).
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        final TextView summary = main.findViewById(R.id.workList_summary);
        // The summary is filled in the background, so it is empty until the work list is computed.
        waitFor(() -> summary.getText().length() > 0);
        assertEquals("Home farm", ((TextView) main.findViewById(R.id.currentLocationName)).getText().toString());
        assertEquals("Frida Farmer", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Insemination, Pregnancy check, Birth and Weaning", summary.getText().toString());
        // The pigs due: one to inseminate, one to check, one to farrow and two piglets to wean,
        // giving 1 + 1 + 1 + 2 = 5.
        assertEquals("5", ((TextView) main.findViewById(R.id.workList_pigCount)).getText().toString());
        // The pen card appears only because the farm has more than one pen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.toPenCard).getVisibility());
    }
}
