/*
 * Parses rooms from the rooms change feed. The factory maps each room object and reduces the
 * nested barn to its id. changes fetches the feed, optionally paged, and hands it to ApiChanges
 * with that factory.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRoom extends LeeOApiV2 {
	private static final ApiItemFactory mFactory = new ApiItemFactory() {
		@Override
		public ApiRoom create(JSONObject object) throws JSONException {
			ApiRoom room = new ApiRoom();
			room.id = JSONHelper.getString(object, "id");
			// Barn is optional. When it is present, its id is read with org.json getString, which
			// throws if id is missing.
			JSONObject barn = JSONHelper.getObject(object, "barn");
			if (barn != null) {
				room.barnId = barn.getString("id");
			}
			room.name = JSONHelper.getString(object, "name");
			room.rfidTag = JSONHelper.getString(object, "rfid_tag");
			room.archivedAt = JSONHelper.getDate(object, "archived_at");
			room.updatedAt = JSONHelper.getDate(object, "updated_at");
			// Read only when the key exists, so a room without deleted_at keeps a null deletedAt.
			if (object.has("deleted_at")) {
				room.deletedAt = JSONHelper.getDate(object, "deleted_at");
			}
			return room;
		}
	};

	public String id;
	public String barnId;
	public String name;
	public String rfidTag;
	public Date archivedAt;
	public Date updatedAt;
	public Date deletedAt;

	/**
	 * pagingOptions may be null, in which case the URL carries no paging parameters.
	 */
	public static ApiChanges changes(ApiAuthentication authentication, PagingOptions pagingOptions) throws JSONException {
		HttpUrl.Builder url = buildUrl("rooms");
		if (pagingOptions != null) {
			pagingOptions.applyTo(url);
		}
		JSONObject body = Api.requestObject(buildRequest(url.build(), authentication).get());
		return ApiChanges.fromJSON(body, "rooms", mFactory);
	}
}
