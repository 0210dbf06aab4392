/*
 * Queues and sends a POST that registers a disease on a pig. queue builds a pig_disease body from
 * the creation time and the sync ids of the pig and the disease, and saves it as an action that
 * depends on the pig, so that pig_id can be filled in later. execute passes the returned id to
 * persistSyncId, and cancel deletes the local pig disease and its queued actions.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePigDisease extends ApiAction {
    public static eu.renrinex.android.entity.ApiAction queue(final ApiToken apiToken, final PigDisease pigDisease) {
        // The pig's sync id may still be null. The dependOn call below lets onDependencySyncId
        // write pig_id once it is known.
        final Pig pig = (Pig) readSyncId(Model.pigs, pigDisease.pigId());
        // The disease's sync id comes from a scalar query on its local _id.
        String diseaseId = Model.diseases.where("_id=?", pigDisease.diseaseId()).scalar("syncId");

        final JSONObject pigDisease_object = new JSONObject();
        // Unlike CreatePigAnomaly, created_at is taken as it is, with no fallback to the current
        // time.
        JSONHelper.putDateTime(pigDisease_object, "created_at", pigDisease.createdAt());
        JSONHelper.put(pigDisease_object, "pig_id", pig.syncId());
        JSONHelper.put(pigDisease_object, "disease_id", diseaseId);

        final JSONObject data = new JSONObject();
        JSONHelper.put(data, "pig_disease", pigDisease_object);

        final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/createPigDisease")
                .apiToken(apiToken)
                .data(data);

        action.save();

        action.dependOn(pig);
        action.relateTo(pigDisease);

        return(action);
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        // The description counts Disease entities, not PigDisease, and uses the "registered"
        // wording.
        return(createEntityActionDescription(context, R.string.apiAction_registered_format, new Disease(), count));
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction action) {
        return LeeOApiV2.buildUrl("pig_diseases").build();
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction action, Request.Builder request) throws JSONException {
        // The response must contain a pig_disease object with an id, or JSONException is thrown.
        final JSONObject pigDisease = Api.requestObject(request).getJSONObject("pig_disease");
        persistSyncId(action, new PigDisease(), pigDisease.getString("id"));
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction action) {
        // Actions queued for the pig disease are cancelled before its row is deleted. If none is
        // related, only the base cancel takes effect.
        super.cancel(action);

        final PigDisease pigDisease = new PigDisease();
        Long id = action.getRelationId(pigDisease.entityType());
        if (id != null) {
            pigDisease.setId(id);
            ApiActions.cancel(Model.apiActions.forRelation(pigDisease));
            pigDisease.delete();
        }
    }

    @Override
    public void onDependencySyncId(final eu.renrinex.android.entity.ApiAction action, final ApiActionRelation relation, final SyncEntity dependency) {
        // Any Pig dependency patches pig_disease.pig_id whatever the relation type is; other
        // dependencies go to the base class.
        if (dependency instanceof Pig) {
            addSyncIdToData(action, dependency.syncId(), "pig_disease", "pig_id");
        } else {
            super.onDependencySyncId(action, relation, dependency);
        }
    }


    @Override
    protected String getMethod() {
        return("POST");
    }
}
