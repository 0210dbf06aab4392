/*
 * Queues a "leeo/v2/receiveTransport" action for an incoming transport and tells the sync layer
 * how to send it. queue accepts only transports of type "receive". It converts the transport's
 * local customer location id into that location's sync id, adds the received time and links the
 * action to the transport. At send time getUrl posts to transports/{syncId}/receive, reading the
 * transport sync id from that link.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class ReceiveTransport extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Transport transport) {
        // Any type other than "receive", including null, is rejected before anything is stored.
        if (!Obj.equals(transport.type(), "receive")) {
            throw new IllegalArgumentException("Transport type must be INCOMING");
        }

        // With no customer location the lookup is skipped and location_id is written as null;
        // otherwise the local _id is looked up for its syncId column.
        final String customerLocationSyncId = (transport.customerLocationId() == null) ? null :
            Model.customerLocations
                    .where("_id=?", transport.customerLocationId())
                    .scalar("syncId");

        final JSONObject transportJSON = new JSONObject();
        JSONHelper.put(transportJSON, "location_id", customerLocationSyncId);
        JSONHelper.putDateTime(transportJSON, "received_at", transport.receivedAt());

        final JSONObject data = new JSONObject();
        JSONHelper.put(data, "transport", transportJSON);

        final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/receiveTransport")
                .apiToken(apiToken)
                .data(data);
        action.save();
        // The transport is linked with relateTo after the save; getUrl depends on this relation to
        // find the transport sync id.
        action.relateTo(transport);

        return action;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        // The description is built from the "received" format string together with a Transport
        // entity for its name.
        return createEntityActionDescription(context, R.string.apiAction_received_format, new Transport(), count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        final String syncId = apiAction.getRelationSyncId("Transport", "transports");

        // Sending fails if the transport has not received a sync id from the server yet.
        if (syncId == null) {
            throw new IllegalStateException("Trying to communicate transport without sync id!");
        }

        return LeeOApiV2.buildUrl("transports")
                .addPathSegment(syncId)
                .addPathSegment("receive").build();
    }
}
