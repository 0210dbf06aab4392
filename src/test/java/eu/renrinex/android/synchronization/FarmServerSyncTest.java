/*
 * Base for tests that run the app's sync tasks against a farm server started in-process. setUp
 * prepares the database and Session, starts the server with the farm from farmData, points
 * LeeOApiV2 at it, logs in through the API and stores the returned user and token locally.
 * tearDown stops the server. Subclasses can override farmData to serve a different farm, and can
 * call pullTheBarnLayout to sync locations, barns, rooms and pens first.
 */
package eu.renrinex.android.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import eu.renrinex.android.Migrations;
import eu.renrinex.android.Session;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.action.v2.ReportDeath;
import eu.renrinex.android.synchronization.task.BarnSyncTask;
import eu.renrinex.android.synchronization.task.CustomerLocationSyncTask;
import eu.renrinex.android.synchronization.task.PenSyncTask;
import eu.renrinex.android.synchronization.task.RoomSyncTask;

import farmserver.Farm;
import farmserver.FarmServer;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.DateHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * The app's token, sync and action code against the farm server stand-in, logged in as the login screen leaves it.
 * Under the real App one test per class: App.onTerminate, run after each test, shuts the app's process-wide pools down.
 */
public abstract class FarmServerSyncTest {

    /**
     * Robolectric's application context, used for the database, the Session and every API call
     * made here.
     */
    protected final Context context = RuntimeEnvironment.getApplication();
    protected Farm farm;
    protected FarmServer server;
    protected ApiToken token;

    @Before
    public void setUp() throws Exception {
        // The database is initialized before Session and before any entity is saved below.
        DbManager.initialize(context, "sync-jobs-test", Migrations.all);
        Session.initialize(context);
        farm = new Farm(farmData());
        server = FarmServer.start(farm, 0, null);
        // API calls made after this line go to the started server's URL.
        LeeOApiV2.setHost(HttpUrl.get(server.url()));
        // As the login screen stores what the server hands out.
        final eu.renrinex.android.api.leeo.v2.ApiToken issued =
                eu.renrinex.android.api.leeo.v2.ApiToken.create(context, "demofarm", "farmer", "oink-oink-1");
        // The local user's syncId is the server's user id. The user is saved before the token,
        // which refers to it by user.id().
        final User user = new User().userName("farmer");
        user.syncId(issued.user.id);
        user.save();
        token = new ApiToken().userId(user.id()).accessToken(issued.token).refreshToken(issued.refreshToken)
                .expiresAt(issued.expiresAt);
        token.syncId(issued.id);
        token.save();
        // Both the current token and the device session token are set, so sync tasks see a
        // logged-in state.
        Session.get().setCurrentToken(context, token);
        Session.get().setSessionToken(context, issued.device.sessionToken);
    }

    /** The farm the server holds: as its file has it, unless a job needs more. */
    protected JSONObject farmData() throws Exception {
        // Read from a path relative to the working directory on each call, so every test starts
        // from the same file contents.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/farm.json")), StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        // Only the server is stopped here. The database and Session are not reset.
        server.stop();
    }

    protected void pullTheBarnLayout() throws Exception {
        // All four tasks share one database session, which the finally block closes even when an
        // assertion fails.
        final DbSession session = DbManager.startSession();
        try {
            // The tasks run in this order: locations, barns, rooms, then pens. Any task that
            // reports errors fails the test at that step.
            assertEquals(0, new CustomerLocationSyncTask().execute(context, session, token).errors().size());
            assertEquals(0, new BarnSyncTask().execute(context, session, token).errors().size());
            assertEquals(0, new RoomSyncTask().execute(context, session, token).errors().size());
            assertEquals(0, new PenSyncTask().execute(context, session, token).errors().size());
        } finally {
            session.close();
        }
    }
}
