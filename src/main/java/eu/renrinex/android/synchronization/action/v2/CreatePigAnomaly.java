/*
 * Queues and sends a POST that registers an anomaly on a pig. queue builds a pig_anomaly body from
 * the pig's sync id, the anomaly's sync id, the remark and a creation time. It saves the action
 * with a dependency on the pig so that pig_id can be filled in later. execute passes the returned
 * id to persistSyncId, and cancel deletes the local pig anomaly and its queued actions.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Anomaly;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigAnomaly;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePigAnomaly extends ApiAction {
    public static eu.renrinex.android.entity.ApiAction queue(final ApiToken apiToken, final PigAnomaly pigAnomaly) {
        // The pig's sync id may still be null. The dependOn call below lets onDependencySyncId
        // write pig_id once the pig is created on the server.
        final Pig pig = (Pig) readSyncId(Model.pigs, pigAnomaly.pigId());
        // The anomaly's sync id comes from a scalar query on its local _id.
        String anomalyId = Model.anomalies.where("_id=?", pigAnomaly.anomalyId()).scalar("syncId");

        final JSONObject pigAnomaly_object = new JSONObject();
        JSONHelper.put(pigAnomaly_object, "pig_id", pig.syncId());
        JSONHelper.put(pigAnomaly_object, "anomaly_id", anomalyId);
        JSONHelper.put(pigAnomaly_object, "remark", pigAnomaly.remark());
        // created_at falls back to the current time when the attribute is not loaded on this
        // entity or is null.
        JSONHelper.putDateTime(
            pigAnomaly_object,
            "created_at",
            pigAnomaly.hasAttribute("createdAt") && pigAnomaly.createdAt() != null ? pigAnomaly.createdAt() : DateHelper.now()
        );

        final JSONObject data = new JSONObject();
        JSONHelper.put(data, "pig_anomaly", pigAnomaly_object);

        final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/createPigAnomaly")
                .apiToken(apiToken)
                .data(data);

        action.save();

        action.dependOn(pig);
        action.relateTo(pigAnomaly);

        return(action);
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        // The description counts Anomaly entities, not PigAnomaly, and uses the "registered"
        // wording.
        return(createEntityActionDescription(context, R.string.apiAction_registered_format, new Anomaly(), count));
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction action) {
        return LeeOApiV2.buildUrl("pig_anomalies").build();
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction action, Request.Builder request) throws JSONException {
        // The response must contain a pig_anomaly object with an id, or JSONException is thrown.
        final JSONObject pigAnomaly = Api.requestObject(request).getJSONObject("pig_anomaly");
        persistSyncId(action, new PigAnomaly(), pigAnomaly.getString("id"));
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction action) {
        // If no pig anomaly is related, only the base cancel takes effect.
        super.cancel(action);

        final PigAnomaly pigAnomaly = new PigAnomaly();
        Long id = action.getRelationId(pigAnomaly.entityType());
        if (id != null) {
            pigAnomaly.setId(id);
            ApiActions.cancel(Model.apiActions.forRelation(pigAnomaly));
            pigAnomaly.delete();
        }
    }

    @Override
    public void onDependencySyncId(final eu.renrinex.android.entity.ApiAction action, final ApiActionRelation relation, final SyncEntity dependency) {
        // Any Pig dependency patches pig_anomaly.pig_id whatever the relation type is; other
        // dependencies go to the base class.
        if (dependency instanceof Pig) {
            addSyncIdToData(action, dependency.syncId(), "pig_anomaly", "pig_id");
        } else {
            super.onDependencySyncId(action, relation, dependency);
        }
    }

    @Override
    protected String getMethod() {
        return("POST");
    }
}
