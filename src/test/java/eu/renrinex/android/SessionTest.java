/*
 * Robolectric tests checking that Session keeps the login, user and location in storage across a
 * re-initialisation, that a logout ends only the login, and that a sync or a LogoutTask sends the
 * visible MainActivity to LoginActivity. setUp runs restartApp before each test. Three tests start
 * a FarmServer on port 0 from the stub farm file, hand its url() to LeeOApiV2, and stop it in
 * finally. logIn saves a user and a token that expires in a day, makes that token current, and
 * returns it.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncWorker;

import farmserver.Farm;
import farmserver.FarmServer;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.util.DateHelper;

import okhttp3.HttpUrl;

/** Who is logged in and where lives in the database and the login preferences, not in memory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTest {

    /**
     * One application instance serves the whole test, so each restartApp works on the same storage
     * as the writes before it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        restartApp();
    }

    /** What App.onCreate does: open the database, then start a new session. */
    private void restartApp() {
        // Reopening the database under the same name is what lets rows saved before a restart
        // reach the new Session.
        DbManager.initialize(context, "session-test", Migrations.all);
        Session.initialize(context);
    }

    /**
     * Static so tests outside this class can log in. The user is saved first because the token
     * needs its id, and the expiry one day ahead keeps the token from counting as expired.
     */
    static ApiToken logIn(Context context, String role) {
        final User user = new User().userName("jdoe").firstName("Jan").role(role).unitOfMeasurement("imperial");
        user.save();
        final ApiToken token = new ApiToken().userId(user.id()).accessToken("access").refreshToken("refresh")
                .expiresAt(DateHelper.addDays(DateHelper.now(), 1));
        token.save();
        Session.get().setCurrentToken(context, token);
        return token;
    }

    @Test
    public void loginAndLocationSurviveARestartAndLogoutEndsOnlyTheLogin() {
        // The role transporter_employee is what isTransporter checks further down.
        final ApiToken token = logIn(context, "transporter_employee");
        final CustomerLocation location = new CustomerLocation().name("North farm");
        location.save();
        Session.get().setCurrentLocation(context, location);
        Session.get().setSessionToken(context, "device-session");

        // After this the Session object is new, so each assertion below can only pass if the value
        // was read back from storage.
        restartApp();
        assertEquals(token, Session.get().currentToken(context));
        assertEquals(token.userId(), Session.get().currentUser(context).id());
        assertTrue(Session.get().isTransporter(context));
        assertEquals("imperial", Session.get().unitOfMeasurement(context));
        assertEquals(location, Session.get().currentLocation(context));

        // A sync that updates the user only shows once the session reloads it.
        final User user = Session.get().currentUser(context);
        // This writes the role to the user row through a fresh User that carries only the id. The
        // user the Session holds is left as it was until reloadUser.
        new User().setId(user.id()).updateAttribute("role", "customer_admin");
        Session.get().reloadUser();
        assertEquals("customer_admin", Session.get().currentUserRole(context));

        // logout is static and takes only the context, unlike the instance methods on
        // Session.get().
        Session.logout(context);
        restartApp();
        assertFalse(Session.get().hasCurrentUser(context));
        assertFalse(Session.get().hasCurrentLocation(context));
        // The device stays registered and the user's data stays for the next login.
        assertEquals("device-session", Session.get().sessionToken(context));
        // The user row is still found after logout.
        assertNotNull(Model.users.find(user.id()));

        // After the data was wiped the device registration goes too.
        Session.get().clearSession(context);
        // clearSession removes the device session token that logout left in place.
        assertNull(Session.get().sessionToken(context));
    }

    /** The periodic sync's work, run here; its broadcasts then reach the screen in front. */
    private void sync() {
        // The future is completed before use, so both the progress and the foreground updaters
        // below return at once.
        final SettableFuture<Void> done = SettableFuture.create();
        done.set(null);
        // Both executors are Runnable::run, so the worker runs to the end on the test thread.
        // doWork is called directly, with no WorkManager scheduling.
        new SyncWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptySet(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, new WorkManagerTaskExecutor(Runnable::run),
                WorkerFactory.getDefaultWorkerFactory(), (c, id, progress) -> done, (c, id, info) -> done)).doWork();
        // Idling the main looper delivers whatever the sync posted, such as broadcasts to
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(application = TestApp.class)
    public void aSyncThatFindsTheDeviceSessionRevokedSendsTheScreenInFrontToTheLogin() throws Exception {
        final Farm farm = Farm.load(Paths.get("stubs/server/farm.json"));
        final FarmServer server = FarmServer.start(farm, 0, null);
        // All API calls below go to the stub server.
        LeeOApiV2.setHost(HttpUrl.get(server.url()));
        try {
            // As the login screen stores what the server hands out, then the initial sync.
            final eu.renrinex.android.api.leeo.v2.ApiToken issued =
                    eu.renrinex.android.api.leeo.v2.ApiToken.create(context, "demofarm", "farmer", "oink-oink-1");
            final User user = new User().userName("farmer");
            // The syncId links the local user to the server's user id.
            user.syncId(issued.user.id);
            user.save();
            final ApiToken token = new ApiToken().userId(user.id()).accessToken(issued.token)
                    .refreshToken(issued.refreshToken).expiresAt(issued.expiresAt);
            token.syncId(issued.id);
            token.save();
            Session.get().setCurrentToken(context, token);
            Session.get().setSessionToken(context, issued.device.sessionToken);
            sync();
            // MainActivity starts only after the first sync, with the same intent the app uses for
            // home.
            final MainActivity main = Robolectric.buildActivity(MainActivity.class, Navigation.getHomeIntent(context)).setup().get();

            // A day later the token has expired: the sync refreshes it and checks the device's session.
            token.expiresAt(DateHelper.addDays(DateHelper.now(), -1)).save();
            sync();
            // While the device session is still valid, the refresh leaves the screen open.
            assertFalse(main.isFinishing());

            farm.revokeDeviceSessions();
            ((ApiToken) Model.apiTokens.find(token.id())).expiresAt(DateHelper.addDays(DateHelper.now(), -1)).save();
            sync();
            assertFalse(Session.get().hasCurrentUser(context));
            assertTrue(main.isFinishing());
            // getNextStartedActivity gives the intent recorded when MainActivity started
            // LoginActivity.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(application = TestApp.class)
    public void aLogoutOpensTheLoginAsANewTaskInPlaceOfTheLoggedInScreens() throws Exception {
        final FarmServer server = FarmServer.start(Farm.load(Paths.get("stubs/server/farm.json")), 0, null);
        LeeOApiV2.setHost(HttpUrl.get(server.url()));
        try {
            logIn(context, "customer_admin");
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

            // LogoutTask runs in the background, so waitFor polls until an activity start has been
            // recorded.
            new LogoutTask(main).execute();
            NewUserStartTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

            final Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // The task is cleared only for an activity started as a new task.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(application = TestApp.class)
    public void aLogoutCancelledWhileTheServerDestroysTheTokenStillEndsTheLogin() throws Exception {
        final Farm farm = Farm.load(Paths.get("stubs/server/farm.json"));
        final FarmServer server = FarmServer.start(farm, 0, null);
        LeeOApiV2.setHost(HttpUrl.get(server.url()));
        try {
            final ApiToken token = logIn(context, "customer_admin");
            // The stored token gets an access token the stub server issued itself, so the server
            // acts on the logout's delete for this token.
            token.accessToken(eu.renrinex.android.api.leeo.v2.ApiToken.create(context, "demofarm", "farmer", "oink-oink-1").token).save();
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

            // The farm held, the server's answer to the token's delete waits; the user cancels meanwhile.
            synchronized (farm) {
                new LogoutTask(main).execute();
                // The wait ends once some thread with a FarmServer frame is BLOCKED, meaning the
                // request is held on the farm's monitor taken above.
                NewUserStartTest.waitFor(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(thread -> thread.getKey().getState() == Thread.State.BLOCKED
                        && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(FarmServer.class.getName()))));
                // Cancel is tapped on the progress dialog while the delete is still unanswered.
                UserTap.tap(((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
            }

            // Leaving the synchronized block lets the server answer, and the poll then waits for
            // the login to end even though the task was cancelled.
            NewUserStartTest.waitFor(() -> !Session.get().hasCurrentUser(context));
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
