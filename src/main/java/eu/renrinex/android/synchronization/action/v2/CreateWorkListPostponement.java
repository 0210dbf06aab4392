/*
 * Queues a POST that records a worklist postponement for a pig, and stores the returned server id.
 * queue builds a worklist_postponement body from the postponement and the pig's sync id, saves the
 * action as "pending" and makes it depend on the pig. When the pig is synced, onDependencySyncId
 * writes its sync id to worklist_postponement.pig_id. cancel deletes the local postponement.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.WorkListPostponement;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateWorkListPostponement extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, WorkListPostponement workListPostponement) {
        // pig.syncId() may be null until the pig is synced; the dependency on the pig fills in
        // pig_id later.
        Pig pig = readSyncId(Model.pigs, workListPostponement.pigId());

        JSONObject workListPostponementObject = new JSONObject();
        JSONHelper.putDateTime(workListPostponementObject, "delay_until", workListPostponement.delayUntil());
        JSONHelper.put(workListPostponementObject, "pig_id", pig.syncId());
        JSONHelper.put(workListPostponementObject, "reason", workListPostponement.reason());
        JSONHelper.put(workListPostponementObject, "remark", workListPostponement.remark());
        JSONHelper.put(workListPostponementObject, "worklist_type", workListPostponement.workListType());
        JSONHelper.putDateTime(workListPostponementObject, "created_at", workListPostponement.createdAt());

        JSONObject requestObject = new JSONObject();
        JSONHelper.put(requestObject, "worklist_postponement", workListPostponementObject);

        // The body is fully built before this single save, so the action goes straight to
        // "pending" with no unconfirmed step.
        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction().type("leeo/v2/postponeWorklist").apiToken(apiToken).data(requestObject).status("pending");
        apiAction.save();
        apiAction.dependOn(pig);
        apiAction.relateTo(workListPostponement);
        return apiAction;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return createEntityActionDescription(context, R.string.apiAction_added_format, new WorkListPostponement(), count);
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        return LeeOApiV2.buildUrl("worklist_postponements").build();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction, Request.Builder requestBuilder) throws JSONException {
        // Reads the id of the returned worklist_postponement object and stores it as the
        // postponement's sync id; a missing id throws JSONException.
        JSONObject jsonObject = Api.requestObject(requestBuilder).getJSONObject("worklist_postponement");
        persistSyncId(apiAction, new WorkListPostponement(), jsonObject.getString("id"));
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction apiAction) {
        // After the base cancel, only the related local postponement is deleted and no other
        // actions are cancelled here. When no postponement is related, nothing further happens.
        super.cancel(apiAction);

        WorkListPostponement postponement = new WorkListPostponement();
        Long postponementId = apiAction.getRelationId(postponement.entityType());
        if (postponementId != null) {
            postponement.setId(postponementId);
            postponement.delete();
        }
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity synced) {
        // Only a synced Pig patches pig_id; anything else is handed to the base class.
        if (synced instanceof Pig) {
            addSyncIdToData(apiAction, synced.syncId(), "worklist_postponement", "pig_id");
        } else {
            super.onDependencySyncId(apiAction, relation, synced);
        }
    }
}
