/*
 * Queues a POST that creates a pig weight, keeps unconfirmed weights editable and records the
 * returned server id. queue copies the weight into an ApiWeight, wraps its JSON under "weight",
 * saves the action and makes it depend on the pig. updateWeight rewrites the stored body while the
 * action is still unconfirmed. When the pig gets its sync id, onDependencySyncId writes it to
 * weight.pig_id, and cancel removes the weight along with its other actions.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.ApiWeight;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateWeight extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Weight weight, boolean confirmed) {

        // pig.syncId() may be null for a pig that is not yet synced; the dependOn(pig) below lets
        // onDependencySyncId fill in pig_id later.
        Pig pig = readSyncId(Model.pigs, weight.pigId());

        ApiWeight object = new ApiWeight();
        object.pigId = pig.syncId();
        object.weight = weight.weight();
        object.weighedOn = weight.weighedOn();
        object.createdAt = weight.createdAt();
        object.type = weight.type();
        object.entryType = weight.entryType();

        JSONObject jsonObject = object.toJSON();

        JSONObject requestObject = new JSONObject();
        JSONHelper.put(requestObject, "weight", jsonObject);

        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction().type("leeo/v2/createWeight").apiToken(apiToken).data(requestObject);
        // An unconfirmed action stays editable through updateWeight. A confirmed one keeps
        // whatever status a new action has by default.
        if (!confirmed) {
            apiAction.status("unconfirmed");
        }
        apiAction.save();
        apiAction.dependOn(pig);
        apiAction.relateTo(weight);
        return apiAction;
    }

    /**
     * Only weight, weighed_on and created_at are rewritten; the pig, type and entry type keep
     * their queued values. weighed_on is written as a date and created_at as a date-time. A
     * confirmed action throws IllegalStateException, and a body that cannot be read surfaces as a
     * RuntimeException.
     */
    public static void updateWeight(eu.renrinex.android.entity.ApiAction apiAction, Weight weight) {
        if (apiAction.isUnconfirmed()) {
            try {
                JSONObject requestObject = apiAction.data();
                JSONObject jsonObject = JSONHelper.getObject(requestObject, "weight");

                JSONHelper.put(jsonObject, "weight", weight.weight());
                JSONHelper.putDate(jsonObject, "weighed_on", weight.weighedOn());
                JSONHelper.putDateTime(jsonObject, "created_at", weight.createdAt());
                apiAction.data(requestObject).save();
            } catch (JSONException e) {
                throw new RuntimeException("Could not parse action data", e);
            }
        } else {
            throw new IllegalStateException("Cannot edit a confirmed api action");
        }
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return createEntityActionDescription(context, R.string.apiAction_added_format, new Weight(), count);
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        return LeeOApiV2.buildUrl("weights").build();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction, Request.Builder requestBuilder) throws JSONException {
        JSONObject jsonObject = Api.requestObject(requestBuilder).getJSONObject("weight");
        persistSyncId(apiAction, new Weight(), jsonObject.getString("id"));
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction apiAction) {
        // After the base cancel, the related weight's other actions are cancelled and the local
        // weight is deleted. With no related weight, only the base cancel runs.
        super.cancel(apiAction);

        Weight weight = new Weight();
        Long weightId = apiAction.getRelationId(weight.entityType());
        if (weightId != null) {
            weight.setId(weightId);
            ApiActions.cancel(Model.apiActions.forRelation(weight));
            weight.delete();
        }
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity synced) {
        if (synced instanceof Pig) {
            addSyncIdToData(apiAction, synced.syncId(), "weight", "pig_id");
        } else {
            super.onDependencySyncId(apiAction, relation, synced);
        }
    }
}
