/*
 * Queues and later sends a report of a pen's new RFID tag to the LeeO v2 API. queue captures the
 * pen's current tag and the current time into a saved action linked to the pen. getUrl later reads
 * that link to put the pen's sync id into the POST address, so the pen needs a sync id by the time
 * the action is sent.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class ChangePenRfid extends ApiAction {

    @Override
    public CharSequence getDescription(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.apiAction_changePenRfid_description, count, count);
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        String syncId = apiAction.getRelationSyncId("Pen", "pens");
        // Without a server sync id the pen cannot be addressed, so the send fails here rather than
        // posting to a wrong path.
        if (syncId == null) throw new IllegalStateException("Trying to communicate pen without sync id!");

        return LeeOApiV2.buildUrl("pens").addPathSegment(syncId).addPathSegment("change_rfid_tag").build();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Pen pen) {
        JSONObject penData = new JSONObject();
        JSONHelper.put(penData, "rfid_tag", pen.rfidTag());
        // changed_at is taken when the change is queued, not when the request is eventually sent.
        JSONHelper.putDateTime(penData, "changed_at", DateHelper.now());

        JSONObject data = new JSONObject();
        JSONHelper.put(data, "pen", penData);

        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/changePenRfid")
                .apiToken(apiToken)
                .data(data)
        ;
        apiAction.save();
        // The relation added here is what getUrl reads back through getRelationSyncId("Pen",
        // "pens").
        apiAction.relateTo(pen);
        return apiAction;
    }
}
