/*
 * Queues two death reports on pigs with sync ids, one the farm server knows and one it does not,
 * then executes the next pending action twice. The known pig's death must be stored on the server
 * and its action marked sent. The other action must end canceled with status 404, and its pig's
 * death must be undone.
 */
package eu.renrinex.android.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.action.v2.ReportDeath;

import nl.elvevex.android.shared.util.DateHelper;

import org.json.JSONObject;

/** Queued death reports are sent to the server; one it refuses with API-Cancel-Action is canceled and undone. */
@RunWith(RobolectricTestRunner.class)
public class ReportDeathTest extends FarmServerSyncTest {

    @Test
    public void aDeathIsSentAndADeathTheServerRefusesIsCanceledAndUndone() throws Exception {
        pullTheBarnLayout();
        final Pen pen = (Pen) Model.pens.findBy("syncId", "pen-3");

        // Saved without a pen; after the undo it is expected in the pen passed to queue.
        final Pig known = new Pig().deathType("automatic").deathReportedAt(DateHelper.now());
        known.syncId("pig-1");
        known.save();
        final Pig unknown = new Pig().deathType("automatic").deathReportedAt(DateHelper.now());
        unknown.syncId("pig-not-on-the-farm");
        unknown.save();
        final ApiAction sent = ReportDeath.queue(token, known, pen);
        // Queued second, so the first nextPending call picks the known pig's action.
        final ApiAction refused = ReportDeath.queue(token, unknown, pen);

        // As the sync worker sends them: each as stored, the next pending one first.
        ApiActions.execute(context, Model.apiActions.nextPending());
        ApiActions.execute(context, Model.apiActions.nextPending());

        assertEquals("sent", ((ApiAction) Model.apiActions.find(sent.id())).status());
        final JSONObject onTheServer = ((JSONObject) farm.get(new String[]{"pigs", "pig-1"}, Collections.emptyMap())).getJSONObject("pig");
        assertEquals("automatic", onTheServer.getString("death_type"));
        final ApiAction canceled = (ApiAction) Model.apiActions.find(refused.id());
        assertEquals("canceled", canceled.status());
        // The server's 404 for the unknown pig is kept as the action's last error status.
        assertEquals(Integer.valueOf(404), canceled.lastErrorStatus());
        final Pig undone = (Pig) Model.pigs.find(unknown.id());
        assertNull(undone.deathType());
        // Undoing clears the death type and puts the pig into pen-3, the pen given to
        // ReportDeath.queue.
        assertEquals(pen.id(), undone.currentPenId());
    }
}
