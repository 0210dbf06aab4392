/*
 * Reads pen records from the API's pens changes feed into flat objects, with the enclosing room
 * reduced to its id. FACTORY parses one JSON object. changes() builds the pens URL, applies
 * optional paging and passes the response with the "pens" key to ApiChanges, which applies FACTORY
 * to each entry.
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

public class ApiPen extends LeeOApiV2 {
    private static final ApiItemFactory FACTORY = jsonObject -> {
        ApiPen item = new ApiPen();
        item.id = JSONHelper.getString(jsonObject, "id");
        JSONObject room = JSONHelper.getObject(jsonObject, "room");
        // A room object that is present but has no id makes getString throw, failing the whole
        // pen.
        if (room != null) {
            item.roomId = room.getString("id");
        }
        item.name = JSONHelper.getString(jsonObject, "name");
        item.type = JSONHelper.getString(jsonObject, "type");
        item.rfidTag = JSONHelper.getString(jsonObject, "rfid_tag");
        // capacity, last_balanced_at and deleted_at are read only when their keys exist; otherwise
        // these fields keep null.
        if (jsonObject.has("capacity")) {
            item.capacity = JSONHelper.getInteger(jsonObject, "capacity");
        }
        if (jsonObject.has("last_balanced_at")) {
            item.lastBalancedAt = JSONHelper.getDate(jsonObject, "last_balanced_at");
        }
        item.archivedAt = JSONHelper.getDate(jsonObject, "archived_at");
        item.updatedAt = JSONHelper.getDate(jsonObject, "updated_at");
        if (jsonObject.has("deleted_at")) {
            item.deletedAt = JSONHelper.getDate(jsonObject, "deleted_at");
        }

        return item;
    };

    public String id;
    public String roomId;
    public String name;
    public Integer capacity;
    public Date lastBalancedAt;
    public Date archivedAt;
    public Date updatedAt;
    public Date deletedAt;
    public String type;
    public String rfidTag;

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        HttpUrl.Builder url = buildUrl("pens");
        if (options != null) {
            options.applyTo(url);
        }
        return ApiChanges.fromJSON(Api.requestObject(buildRequest(url.build(), authentication).get()), "pens", FACTORY);
    }
}
