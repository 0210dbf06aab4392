package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.util.DateHelper;

/** Who is logged in and where lives in the database and the login preferences, not in memory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        restartApp();
    }

    /** What App.onCreate does: open the database, then start a new session. */
    private void restartApp() {
        DbManager.initialize(context, "session-test", Migrations.all);
        Session.initialize(context);
    }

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
        final ApiToken token = logIn(context, "transporter_employee");
        final CustomerLocation location = new CustomerLocation().name("North farm");
        location.save();
        Session.get().setCurrentLocation(context, location);
        Session.get().setSessionToken(context, "device-session");

        restartApp();
        assertEquals(token, Session.get().currentToken(context));
        assertEquals(token.userId(), Session.get().currentUser(context).id());
        assertTrue(Session.get().isTransporter(context));
        assertEquals("imperial", Session.get().unitOfMeasurement(context));
        assertEquals(location, Session.get().currentLocation(context));

        // A sync that updates the user only shows once the session reloads it.
        final User user = Session.get().currentUser(context);
        new User().setId(user.id()).updateAttribute("role", "customer_admin");
        Session.get().reloadUser();
        assertEquals("customer_admin", Session.get().currentUserRole(context));

        Session.logout(context);
        restartApp();
        assertFalse(Session.get().hasCurrentUser(context));
        assertFalse(Session.get().hasCurrentLocation(context));
        // The device stays registered and the user's data stays for the next login.
        assertEquals("device-session", Session.get().sessionToken(context));
        assertNotNull(Model.users.find(user.id()));

        // After the data was wiped the device registration goes too.
        Session.get().clearSession(context);
        assertNull(Session.get().sessionToken(context));
    }
}
