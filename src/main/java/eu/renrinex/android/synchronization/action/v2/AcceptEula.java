/*
 * Queues an acceptance of a eula and sends it as a POST to eula/<syncId>/accept. The payload holds
 * only the acceptance time, and the action is related to the eula record. ensureDependencies
 * cancels the action when that record has no sync id, and getUrl checks for the sync id again.
 * After a successful send, execute deletes the local eula row.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;
import android.util.Log;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Eula;
import eu.renrinex.android.model.Model;

import java.io.IOException;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptEula extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken token, Eula eula) {

        JSONObject eulaData = new JSONObject();
        // accepted_at is the time of queueing, not the time the request is sent.
        JSONHelper.putDateTime(eulaData, "accepted_at", DateHelper.now());

        JSONObject data = new JSONObject();
        JSONHelper.put(data, "eula", eulaData);

        eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/accept_eula")
                .apiToken(token)
                .data(data);
        // The action is saved before relateTo, so the relation points at a stored action.
        action.save();
        action.relateTo(eula);

        return action;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        // Here count only selects the plural form; it is not passed as a format argument.
        return context.getResources().getQuantityString(R.plurals.apiAction_acceptEula_description, count);
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction action, Request.Builder builder) throws IOException, JSONException {
        // The local eula row is deleted only after super.execute returns. If the request throws,
        // the row stays and the action keeps its error.
        super.execute(context, action, builder);
        Long eulaId = action.getRelationId("Eula");
        if(eulaId != null) {
            Model.eula.where(new Filter("eulas", "_id").is(eulaId)).deleteAll();
        }
    }
    @Override
    protected void ensureDependencies(eu.renrinex.android.entity.ApiAction action) {
        // A missing sync id cancels the action instead of throwing. ApiAction.execute checks
        // isCanceled right after ensureDependencies and returns without sending.
        super.ensureDependencies(action);
        if (action.getRelationSyncId("Eula", "eulas") == null) {
            Log.wtf("EULA", "Trying to accept eula without sync id!");
            action.status("canceled").save();
        }
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction action) {
        // If this is reached without a sync id, an IllegalStateException is thrown rather than
        // building a URL with no id.
        final String syncId = action.getRelationSyncId("Eula", "eulas");
        if (syncId == null) {
            throw new IllegalStateException("Trying to eula without sync id!");
        }

        return LeeOApiV2.buildUrl("eula")
                .addPathSegment(syncId)
                .addPathSegment("accept")
                .build();
    }
}
