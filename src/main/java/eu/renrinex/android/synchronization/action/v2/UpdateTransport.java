/*
 * Queues a PATCH of a transport to transports/{syncId}. The body is built from whichever transport
 * attributes are present and, optionally, from the pig and tailboard weight arrays of
 * TransportAction. All writes run in one database transaction. No action is produced when nothing
 * would be sent. Pig sync ids are patched into the data by the inherited onDependencySyncId.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class UpdateTransport extends TransportAction {
	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Transport transport, boolean withPigs) {
		eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
				.type("leeo/v2/updateTransport")
				.apiToken(apiToken);

		DbSession session = DbManager.startSession();
		try {
			session.beginTransaction();
			// Create transport object
			JSONObject transportObject = new JSONObject();
			// The customer location's sync id is read from its table. A "send" transport uses it
			// as the origin and a "receive" transport as the destination; any other type adds
			// nothing.
			if (transport.hasAttribute("customerLocationId") && transport.customerLocationId() != null) {
				// Get the sync id
				String syncId = Model.customerLocations.where("_id=?", new Object[]{transport.customerLocationId()}).scalar("syncId");
				switch (transport.type()) {
					case "send":
						JSONHelper.put(transportObject, "from_customer_location_id", syncId);
						break;
					case "receive":
						JSONHelper.put(transportObject, "to_customer_location_id", syncId);
						break;
				}
			}
			// The destination is only written when all four attributes are present. A customer
			// wins over a slaughterhouse, and with neither set the government code is sent, even
			// when it is null.
			if (transport.hasAttribute("toCustomerSyncId") && transport.hasAttribute("toSlaughterhouseSyncId") && transport.hasAttribute("toLocationSyncId") && transport.hasAttribute("toGovernmentCode")) {
				if (transport.toCustomerSyncId() != null) {
					JSONHelper.put(transportObject, "to_customer_id", transport.toCustomerSyncId());
					JSONHelper.put(transportObject, "to_customer_location_id", transport.toLocationSyncId());
				} else if (transport.toSlaughterhouseSyncId() != null) {
					JSONHelper.put(transportObject, "to_slaughterhouse_id", transport.toSlaughterhouseSyncId());
					JSONHelper.put(transportObject, "to_slaughterhouse_location_id", transport.toLocationSyncId());
				} else {
					JSONHelper.put(transportObject, "to_government_code", transport.toGovernmentCode());
				}
			}
			if (transport.hasAttribute("name")) {
				JSONHelper.put(transportObject, "name", transport.name());
			}
			if (transport.hasAttribute("totalWeight")) {
				JSONHelper.put(transportObject, "total_weight", transport.totalWeight());
			}
			// The action is saved as "unconfirmed" before getPigJSON, which registers every pig as
			// a dependency of this action.
			if (withPigs) {
				apiAction.status("unconfirmed").save();
				JSONHelper.put(transportObject, "pigs", getPigJSON(apiAction, transport));
				JSONHelper.put(transportObject, "tailboard_weights", getTailboardWeightJSON(transport));
			}

			// Opt out if there is nothing to save
			if (transportObject.length() == 0) {
				return null;
			}

			// Create data object
			JSONObject data = new JSONObject();
			JSONHelper.put(data, "transport", transportObject);

			// Create and queue api action
			apiAction.data(data).status("pending");
			apiAction.save();
			// Ties the action to the "leeo/v2/createTransport" action for this transport.
			apiAction.dependOn("leeo/v2/createTransport", transport);
			session.setTransactionSuccessful();
		} finally {
			session.endTransaction();
			session.close();
		}

		return apiAction;
	}

	@Override
	public CharSequence getDescription(Context context, int actionCount) {
		return createEntityActionDescription(context, R.string.apiAction_updated_format, new Transport(), actionCount);
	}

	@Override
	protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
		// Throws while the transport still has no sync id.
		String transportSyncId = apiAction.getRelationSyncId("Transport", "transports");
		if (transportSyncId == null) {
			throw new IllegalStateException("Trying to communicate transport without sync id!");
		}

		return LeeOApiV2.buildUrl("transports")
				.addPathSegment(transportSyncId)
				.build();
	}

	@Override
	protected String getMethod() {
		return "PATCH";
	}
}
