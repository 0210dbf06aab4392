/*
 * Checks that pulling the server's request cancellations walks through every page and cancels the
 * matching local action. The farm data is set to one cancellation per page. The first page names a
 * request this device never queued, and the second names the queued action's uuid. The test queues
 * an action, runs the sync task in its own session, expects no errors, and then reloads the action
 * to check that its status is canceled.
 */
package eu.renrinex.android.synchronization;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.action.v2.ChangePigCode;
import eu.renrinex.android.synchronization.task.ApiActionCancellationsSyncTask;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;

/** The server's cancellations are pulled page by page, past those of requests this device never sent. */
@RunWith(RobolectricTestRunner.class)
public class ApiActionCancellationsSyncTest extends FarmServerSyncTest {

    @Override
    protected JSONObject farmData() throws Exception {
        // One cancellation a page: first one of another device's request, then one of this device's.
        final JSONObject data = super.farmData().put("page_size", 1);
        data.getJSONObject("collections").put("api_request_cancellations", new JSONArray()
                .put(new JSONObject().put("id", "request-of-another-device").put("request_uuid", "request-of-another-device"))
                .put(new JSONObject().put("id", "request-1").put("request_uuid", "request-1")));
        return data;
    }

    @Test(timeout = 30000)
    public void aCancellationOnTheSecondPageCancelsItsAction() throws Exception {
        final Pig pig = new Pig().currentCode("124");
        pig.syncId("pig-1");
        pig.save();
        final ApiAction queued = ChangePigCode.queue(token, pig);
        // The uuid is replaced so it equals the request_uuid of the second page's cancellation.
        queued.set("uuid", "request-1");
        queued.save();

        final DbSession session = DbManager.startSession();
        try {
            // No errors are expected, so the first page's unknown request is passed over rather
            // than reported. token and context are inherited.
            assertEquals(0, new ApiActionCancellationsSyncTask().execute(context, session, token).errors().size());
        } finally {
            session.close();
        }

        // The action is reloaded through Model.apiActions, so the status comes from the database,
        // not from the object queued above.
        assertEquals("canceled", ((ApiAction) Model.apiActions.find(queued.id())).status());
    }
}
