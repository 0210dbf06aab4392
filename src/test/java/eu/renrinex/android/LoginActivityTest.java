/*
 * Robolectric tests that drive the login screen against a local farm server. Each test initializes
 * the database and the session, starts a FarmServer loaded from the farm JSON file, and points
 * LeeOApiV2 at its URL before building LoginActivity. The shared logIn helper fills in the company
 * step, waits for the credential fields, submits them and waits for the request to finish. The
 * tests then check the stored session, the next started screen, and the error dialog the activity
 * shows.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.User;

import farmserver.Farm;
import farmserver.FarmServer;

import nl.elvevex.android.shared.database.DbManager;

import okhttp3.HttpUrl;

/** Logging in on the login screens against the farm server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {

    /**
     * Application context used for the database, the session and the expected strings, so the
     * activity and the assertions read the same stores.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private FarmServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // Uses its own database name, so rows saved here don't share a store with the other test
        // classes' databases.
        DbManager.initialize(context, "login-test", Migrations.all);
        Session.initialize(context);
        // A new server is started for each test and stopped in tearDown, so no login state carries
        // over between tests.
        server = FarmServer.start(Farm.load(Paths.get("stubs/server/farm.json")), 0, null);
        // The API host comes from server.url(), so the app's login requests reach the server
        // started just above.
        LeeOApiV2.setHost(HttpUrl.get(server.url()));
        // As the logout starts it.
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        // Without this stop, each test would leave one more server running, because setUp starts a
        // new one every time.
        server.stop();
    }

    /**
     * Types the company code "demofarm" and the user "farmer" with the given password, as a person
     * would on the two login steps.
     */
    private void logIn(String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.companyName)).setText("demofarm");
        // The username field exists only after the company step is confirmed, so the next line
        // waits for it instead of reading it at once.
        UserTap.tap(activity.findViewById(R.id.confirm));
        ListAndDashboardActivitiesTest.waitFor(() -> activity.findViewById(R.id.username) != null);
        ((EditText) activity.findViewById(R.id.username)).setText("farmer");
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        UserTap.tap(activity.findViewById(R.id.login));
        // The login button being enabled again is the sign that the login request has finished.
        // The assertions after logIn depend on this wait.
        ListAndDashboardActivitiesTest.waitFor(() -> activity.findViewById(R.id.login).isEnabled());
    }

    @Test
    public void typedCompanyAndCredentialsLogTheUserInAndLeadHome() throws Exception {
        // The password the server accepts for this farm and user.
        logIn("oink-oink-1");

        final User user = Session.get().currentUser(context);
        assertNotNull(user);
        assertEquals("demofarm", user.companyLoginCode());
        assertEquals("farmer", user.userName());
        // A token sync id is present only once the server answered the login.
        assertNotNull(Session.get().currentToken(context).syncId());
        // Nothing was synchronized yet, so the home route starts with the initial sync.
        assertEquals("eu.renrinex.android.InitialSyncActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes, so going back doesn't return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordKeepsTheUserOut() throws Exception {
        logIn("not-the-password");

        assertFalse(Session.get().hasCurrentUser(context));
        // A failed login starts no other screen and leaves the login screen open, so the user can
        // try again.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // The server's invalid_credentials code is shown as the app's own text.
        final Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.login_invalid_credentials),
                ((TextView) shown.findViewById(android.R.id.text1)).getText().toString());
    }
}
