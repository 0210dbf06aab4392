/*
 * Queues and sends a request that records a pig's left and right fat thickness. An action queued
 * without confirmation gets status "unconfirmed". update only accepts actions in that state: it
 * rewrites the two thickness values and, when confirmed, moves the action to "pending". execute
 * stores the server id from the response as the local record's sync id, and onDependencySyncId
 * fills in pig_id once the pig has its own id.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.FatThickness;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateFatThickness extends ApiAction {

    public CreateFatThickness() {}

    /**
     * Saves a "leeo/v2/createFatThickness" action that depends on the pig and is related to the
     * measurement; pig_id starts as the pig's current sync id.
     */
    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, FatThickness fatThickness, boolean confirmed) {
        Pig pig = readSyncId(Model.pigs, fatThickness.pigId());

        JSONObject fatThicknessObject = new JSONObject();
        JSONHelper.put(fatThicknessObject, "pig_id", pig.syncId());
        JSONHelper.put(fatThicknessObject, "left_thickness", fatThickness.leftThickness());
        JSONHelper.put(fatThicknessObject, "right_thickness", fatThickness.rightThickness());
        JSONHelper.put(fatThicknessObject, "created_at", fatThickness.createdAt());

        JSONObject data = new JSONObject();
        JSONHelper.put(data, "fat_thickness", fatThicknessObject);

        final eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/createFatThickness")
                .apiToken(apiToken)
                .data(data);

        // Unconfirmed actions keep status "unconfirmed" so they can still be edited by update;
        // confirmed ones keep the status the action starts with.
        if (!confirmed) {
            apiAction.status("unconfirmed");
        }

        apiAction.save();
        apiAction.dependOn(pig);
        apiAction.relateTo(fatThickness);

        return apiAction;
    }

    /**
     * Precondition: the action's status must be "unconfirmed", otherwise an IllegalStateException
     * is thrown. Only left_thickness and right_thickness are replaced; pig_id and created_at keep
     * their queued values.
     */
    public static void update(eu.renrinex.android.entity.ApiAction action, FatThickness fatThickness, boolean confirmed) {
        if (!Obj.equals(action.status(), "unconfirmed")) {
            throw new IllegalStateException("Cannot edit a confirmed api action");
        }

        try {
            JSONObject data = action.data();
            JSONObject fatThicknessObject = data.getJSONObject("fat_thickness");
            JSONHelper.put(fatThicknessObject, "left_thickness", fatThickness.leftThickness());
            JSONHelper.put(fatThicknessObject, "right_thickness", fatThickness.rightThickness());
            action.data(data).save();

            // Confirming moves the action from "unconfirmed" to "pending".
            if (confirmed) {
                action.status("pending");
            }
        } catch (JSONException e) {
            throw new RuntimeException("Could not parse action data", e);
        }
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return createEntityActionDescription(context, R.string.apiAction_added_format, new FatThickness(), count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction action) {
        return LeeOApiV2.buildUrl("fat_thicknesses").build();
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction, Request.Builder requestBuilder) throws JSONException {
        JSONObject responseObject = Api.requestObject(requestBuilder);
        JSONObject fatThicknessObject = responseObject.getJSONObject("fat_thickness");
        // The response must hold fat_thickness.id, which becomes the local record's sync id.
        persistSyncId(apiAction, new FatThickness(), fatThicknessObject.getString("id"));
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, final ApiActionRelation relation, SyncEntity entity) {
        // Only a Pig dependency is handled here, by writing its server id into pig_id; other
        // entities go to the base class.
        if (entity instanceof Pig) {
            addSyncIdToData(apiAction, entity.syncId(), "fat_thickness", "pig_id");
        } else {
            super.onDependencySyncId(apiAction, relation, entity);
        }
    }
}
