/*
 * Queues an outgoing transport as a "leeo/v2/sendTransport" action and tells the sync layer how to
 * send it. queue accepts only transports of type "send". It saves the action as unconfirmed first,
 * then builds the payload: origin location, one destination, pigs, tailboard weights, total weight
 * and sent time. Finally it stores the data with status pending and makes the action depend on the
 * transport's "leeo/v2/createTransport" action. getUrl posts to transports/{syncId}/send.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class SendTransport extends TransportAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Transport transport) {
        // Any type other than "send", including null, is rejected before an action is stored.
        if (!Obj.equals(transport.type(), "send")) {
            throw new IllegalArgumentException("Transport type must be OUTGOING");
        }

        // The action is saved before the payload is built because getPigJSON receives it. It stays
        // unconfirmed until the data is complete.
        final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/sendTransport")
                .apiToken(apiToken)
                .status("unconfirmed");
        action.save();

        final JSONObject transportJSON = new JSONObject();
        // from_customer_location_id is the sync id of the local customer location, and it is
        // omitted when the transport has none.
        if (transport.customerLocationId() != null) {
            JSONHelper.put(transportJSON, "from_customer_location_id",
                    Model.customerLocations.where(new Filter("_id").is(transport.customerLocationId())).scalar("syncId"));
        }
        // Exactly one destination is written. A customer sync id takes precedence, then a
        // slaughterhouse sync id, and otherwise the government code is used. Both location
        // variants use toLocationSyncId.
        if (transport.toCustomerSyncId() != null) {
            JSONHelper.put(transportJSON, "to_customer_id", transport.toCustomerSyncId());
            JSONHelper.put(transportJSON, "to_customer_location_id", transport.toLocationSyncId());
        } else if (transport.toSlaughterhouseSyncId() != null) {
            JSONHelper.put(transportJSON, "to_slaughterhouse_id", transport.toSlaughterhouseSyncId());
            JSONHelper.put(transportJSON, "to_slaughterhouse_location_id", transport.toLocationSyncId());
        } else {
            JSONHelper.put(transportJSON, "to_government_code", transport.toGovernmentCode());
        }
        JSONHelper.put(transportJSON, "pigs", getPigJSON(action, transport));
        JSONHelper.put(transportJSON, "tailboard_weights", getTailboardWeightJSON(transport));
        JSONHelper.put(transportJSON, "total_weight", transport.totalWeight());
        JSONHelper.putDateTime(transportJSON, "sent_at", transport.sentAt());

        final JSONObject data = new JSONObject();
        JSONHelper.put(data, "transport", transportJSON);

        // Once the data is set, the status moves from unconfirmed to pending and the action is
        // saved again.
        action.data(data)
                .status("pending");
        action.save();

        // The dependency ties this action to the transport's createTransport action; getUrl reads
        // the transport sync id from this relation.
        action.dependOn("leeo/v2/createTransport", transport);

        return action;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return createEntityActionDescription(context, R.string.apiAction_sent_format, new Transport(), count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        final String syncId = apiAction.getRelationSyncId("Transport", "transports");

        if (syncId == null) {
            // Sending fails if the transport has no sync id yet.
            throw new IllegalStateException("Trying to communicate transport without sync id!");
        }

        return LeeOApiV2.buildUrl("transports")
                .addPathSegment(syncId)
                .addPathSegment("send").build();
    }
}
