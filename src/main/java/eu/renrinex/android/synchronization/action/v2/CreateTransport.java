/*
 * Queues a POST that creates a transport with its pigs and tailboard weights, and records the
 * server id after the request. queue saves the action as "unconfirmed" before building the body,
 * hands that saved action to getPigJSON, and only then stores the body and switches the status to
 * "pending". cancel also cancels every action related to the transport and deletes the transport
 * locally. onDependencySyncId passes newly synced pigs to replaceLocalIdInDataArray.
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
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTransport extends TransportAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Transport transport) {
        // Saved first so that getPigJSON below receives a stored action; while the body is still
        // being built, the status stays "unconfirmed".
        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction().type("leeo/v2/createTransport").apiToken(apiToken).status("unconfirmed");
        apiAction.save();

        JSONObject object = new JSONObject();

        // The source location is optional; when set, its syncId is looked up by the local _id.
        if (transport.customerLocationId() != null) {
            JSONHelper.put(object, "from_customer_location_id", Model.customerLocations.where("_id=?", new Object[]{transport.customerLocationId()}).scalar("syncId"));
        }

        // Only one destination is sent. A customer wins over a slaughterhouse, and with neither
        // set only the government code is sent. The customer and slaughterhouse branches both take
        // their location from toLocationSyncId.
        if (transport.toCustomerSyncId() != null) {
            JSONHelper.put(object, "to_customer_id", transport.toCustomerSyncId());
            JSONHelper.put(object, "to_customer_location_id", transport.toLocationSyncId());
        } else if (transport.toSlaughterhouseSyncId() != null) {
            JSONHelper.put(object, "to_slaughterhouse_id", transport.toSlaughterhouseSyncId());
            JSONHelper.put(object, "to_slaughterhouse_location_id", transport.toLocationSyncId());
        } else {
            JSONHelper.put(object, "to_government_code", transport.toGovernmentCode());
        }
        JSONHelper.put(object, "name", transport.name());
        JSONHelper.put(object, "total_weight", transport.totalWeight());
        JSONHelper.putDateTime(object, "created_at", transport.createdAt());
        JSONHelper.put(object, "pigs", getPigJSON(apiAction, transport));
        JSONHelper.put(object, "tailboard_weights", getTailboardWeightJSON(transport));

        JSONObject requestObject = new JSONObject();
        JSONHelper.put(requestObject, "transport", object);

        // This second save stores the finished body and moves the action from "unconfirmed" to
        // "pending".
        apiAction.data(requestObject).status("pending");
        apiAction.save();

        apiAction.relateTo(transport);

        return apiAction;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return createEntityActionDescription(context, R.string.apiAction_created_format, new Transport(), count);
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        return LeeOApiV2.buildUrl("transports").build();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction, Request.Builder requestBuilder) throws JSONException {
        JSONObject jsonObject = Api.requestObject(requestBuilder).getJSONObject("transport");
        persistSyncId(apiAction, new Transport(), jsonObject.getString("id"));
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction apiAction) {
        // After the base cancel, the related transport's other actions are cancelled too and the
        // local transport is deleted. With no related transport, only the base cancel runs.
        super.cancel(apiAction);

        Transport transport = new Transport();
        Long transportId = apiAction.getRelationId(transport.entityType());
        if (transportId != null) {
            transport.setId(transportId);
            ApiActions.cancel(Model.apiActions.forRelation(transport));
            transport.delete();
        }
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity synced) {
        if (synced instanceof Pig) {
            replaceLocalIdInDataArray(apiAction, synced);
        } else {
            super.onDependencySyncId(apiAction, relation, synced);
        }
    }
}
