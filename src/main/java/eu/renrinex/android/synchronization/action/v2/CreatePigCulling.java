/*
 * Queues and sends a POST that culls a pig, at pigs/{pig sync id}/cull. queue builds the body from
 * the culling date, reason sync id, comment and either a removal flag or a destination pen. It
 * saves the body, makes the action depend on the pig and relates it to the culling and, in some
 * cases, to source and destination pens. The pig's sync id goes only into the URL, which getUrl
 * resolves at send time, so a pig dependency never changes the body. execute passes the returned
 * id to persistSyncId, and cancel deletes the local culling and its queued actions.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigCulling;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePigCulling extends ApiAction {
    public static eu.renrinex.android.entity.ApiAction queue(final ApiToken apiToken, final PigCulling culling, Long toPenId, Long fromPenId, boolean removeFromCustomer) {
        // The reason sync id is looked up only when the culling has a reason; otherwise it stays
        // null.
        String cullReasonId = null;
        if (culling.cullReasonId() != null) {
            cullReasonId = Model.cullReasons.where(new Filter("_id").is(culling.cullReasonId())).scalar("syncId");
        }

        final JSONObject cullRequest_object = new JSONObject();
        // registered_at is the moment of queuing, separate from culled_on, which comes from the
        // culling.
        JSONHelper.putDateTime(cullRequest_object, "registered_at", DateHelper.now());
        JSONHelper.putDate(cullRequest_object, "culled_on", culling.culledOn());
        JSONHelper.put(cullRequest_object, "cull_reason_id", cullReasonId);
        JSONHelper.put(cullRequest_object, "comment", culling.remark());
        // Removal takes precedence: with removeFromCustomer true and toPenId 5, only
        // remove_from_customer is sent and moved_to_id is left out.
        if (removeFromCustomer) {
            JSONHelper.put(cullRequest_object, "remove_from_customer", Boolean.TRUE);
        } else if (toPenId != null) {
            // The destination pen's sync id is read at queue time, so it can be null if that pen
            // is not yet synced.
            JSONHelper.put(cullRequest_object, "moved_to_id", Model.pens.where(new Filter("pens", "_id").is(toPenId)).scalar("pens", "syncId"));
        }

        final JSONObject data = new JSONObject();
        // The body is wrapped under "pig", while execute reads the response under "pig_culling".
        JSONHelper.put(data, "pig", cullRequest_object);

        final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/createPigCulling")
                .apiToken(apiToken)
                .data(data);

        action.save();
        // The pig dependency keeps this action behind the pig's creation, and getUrl reads the
        // pig's sync id through the pig relation.
        action.dependOn((Pig) readSyncId(Model.pigs, culling.pigId()));
        action.relateTo(culling);
        // && binds before ||, so pens are related when both ids are set or when removeFromCustomer
        // is true. For example, fromPenId 3, toPenId null and no removal gives no pen relations,
        // while the same values with removal relate only "from".
        if (fromPenId != null && toPenId != null || removeFromCustomer) {
            if (fromPenId != null) {
                action.relateTo(readSyncId(Model.pens, fromPenId.longValue()), "from");
            }
            if (toPenId != null) {
                action.relateTo(readSyncId(Model.pens, toPenId.longValue()), "to");
            }
        }

        return(action);
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        // count is used both to pick the plural form and as the format argument.
        return(context.getResources().getQuantityString(R.plurals.apiAction_cullPig_description, count, count));
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction action) {
        // The pig's sync id is read when the request is built, so sending before the pig is synced
        // throws IllegalStateException.
        String pigId = action.getRelationSyncId("Pig", "pigs");
        if (pigId == null) {
            throw new IllegalStateException("Trying to communicate pig without sync id!");
        }

        return LeeOApiV2.buildUrl("pigs").addPathSegment(pigId).addPathSegment("cull").build();
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction action, Request.Builder request) throws JSONException {
        final JSONObject pigCulling = Api.requestObject(request).getJSONObject("pig_culling");

        persistSyncId(action, new PigCulling(), pigCulling.getString("id"));
    }

    @Override
    public void onDependencySyncId(final eu.renrinex.android.entity.ApiAction action, final ApiActionRelation relation, final SyncEntity dependency) {
        if (dependency instanceof Pig) {
            // The dependency is already added to the URL
        } else {
            super.onDependencySyncId(action, relation, dependency);
        }
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction action) {
        // If no culling is related, only the base cancel takes effect.
        super.cancel(action);

        final PigCulling pigCulling = new PigCulling();
        Long id = action.getRelationId(pigCulling.entityType());
        if (id != null) {
            pigCulling.setId(id);
            ApiActions.cancel(Model.apiActions.forRelation(pigCulling));
            pigCulling.delete();
        }
    }

    @Override
    protected String getMethod() {
        return("POST");
    }
}
