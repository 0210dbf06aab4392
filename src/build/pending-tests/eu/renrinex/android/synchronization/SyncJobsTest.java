package eu.renrinex.android.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

/** The sync tasks, the token rules and the sending of queued actions against the farm server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private FarmServer server;
    private ApiToken token;

    @Before
    public void setUp() throws Exception {
        DbManager.initialize(context, "sync-jobs-test", Migrations.all);
        Session.initialize(context);
        server = FarmServer.start(Farm.load(Paths.get("stubs/server/farm.json")), 0, null);
        LeeOApiV2.setHost(HttpUrl.get(server.url()));

        // As the login screen stores what the server hands out.
        final eu.renrinex.android.api.leeo.v2.ApiToken issued =
                eu.renrinex.android.api.leeo.v2.ApiToken.create(context, "demofarm", "farmer", "oink-oink-1");
        final User user = new User().userName("farmer");
        user.syncId(issued.user.id);
        user.save();
        token = new ApiToken().userId(user.id()).accessToken(issued.token).refreshToken(issued.refreshToken)
                .expiresAt(issued.expiresAt);
        token.syncId(issued.id);
        token.save();
        Session.get().setCurrentToken(context, token);
        Session.get().setSessionToken(context, issued.device.sessionToken);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void pullTheBarnLayout() throws Exception {
        final DbSession session = DbManager.startSession();
        try {
            assertEquals(0, new CustomerLocationSyncTask().execute(context, session, token).errors().size());
            assertEquals(0, new BarnSyncTask().execute(context, session, token).errors().size());
            assertEquals(0, new RoomSyncTask().execute(context, session, token).errors().size());
            assertEquals(0, new PenSyncTask().execute(context, session, token).errors().size());
        } finally {
            session.close();
        }
    }

    @Test
    public void anExpiredTokenIsRefreshedBeforeAPageIsPulled() throws Exception {
        final String expired = token.accessToken();
        token.expiresAt(DateHelper.addDays(DateHelper.now(), -1)).save();

        pullTheBarnLayout();

        assertNotEquals(expired, token.accessToken());
        assertFalse(token.isExpired());
        assertEquals(6, Model.pens.count());
        final Pen pen = (Pen) Model.pens.findBy("syncId", "pen-3");
        assertEquals("G-1", pen.name());
        assertEquals("Gestation", pen.room().name());
    }

    @Test
    public void aDeathIsSentAndADeathTheServerRefusesIsCanceledAndUndone() throws Exception {
        pullTheBarnLayout();
        final Pen pen = (Pen) Model.pens.findBy("syncId", "pen-3");

        final Pig known = new Pig().deathType("natural").deathReportedAt(DateHelper.now());
        known.syncId("pig-1");
        known.save();
        final Pig unknown = new Pig().deathType("natural").deathReportedAt(DateHelper.now());
        unknown.syncId("pig-not-on-the-farm");
        unknown.save();
        final ApiAction sent = ReportDeath.queue(token, known, pen);
        final ApiAction refused = ReportDeath.queue(token, unknown, pen);

        ApiActions.execute(context, sent);
        ApiActions.execute(context, refused);

        assertEquals("sent", ((ApiAction) Model.apiActions.find(sent.id())).status());
        final ApiAction canceled = (ApiAction) Model.apiActions.find(refused.id());
        assertEquals("canceled", canceled.status());
        assertEquals(Integer.valueOf(404), canceled.lastErrorStatus());
        final Pig undone = (Pig) Model.pigs.find(unknown.id());
        assertNull(undone.deathType());
        assertEquals(pen.id(), undone.currentPenId());
    }

    @Test
    public void aTokenRevokedOnTheServerEndsTheSessionAndClearsTheFarm() throws Exception {
        pullTheBarnLayout();
        eu.renrinex.android.api.leeo.v2.ApiToken.destroy(token.toApiAuthentication());

        try {
            Synchronization.tryRefreshToken(context, token);
            fail("a revoked token is not refreshed");
        } catch (RevokedTokenException expected) {
            // the refresh answers 404
        }

        // a demo build keeps no token or user either
        assertEquals(0, Model.customerLocations.count());
        assertEquals(0, Model.apiTokens.count());
        assertNull(Session.get().currentToken(context));
    }
}
