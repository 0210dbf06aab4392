/*
 * Converts weight measurements between JSON and objects in both directions. The factory accepts
 * two shapes, a flat pig_id or a nested pig object, and allows the optional keys to be missing.
 * changes() pages through the weights endpoint with that factory. toJSON writes the flat shape
 * back and leaves out null optional fields.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiWeight extends LeeOApiV2 {
    public String id;
    public String pigId;
    public int weight;
    public String type;
    public Date weighedOn;
    public String entryType;
    public Date createdAt;
    public Date updatedAt;

    private static final ApiItemFactory mFactory = (JSONObject obj) -> {
        ApiWeight weight = new ApiWeight();
        if(obj.has("id")) {
            weight.id = obj.getString("id");
        }

        // pig_id wins when both keys are present; with neither, pigId stays null.
        if(obj.has("pig_id")) {
            weight.pigId = JSONHelper.getString(obj, "pig_id");
        }
        else if(obj.has("pig")) {
            weight.pigId = JSONHelper.getString(JSONHelper.getObject(obj, "pig"), "id");
        }

        // weight is required: getInt throws JSONException when the key is absent.
        weight.weight = obj.getInt("weight");
        weight.type = JSONHelper.getString(obj, "type");
        weight.weighedOn = JSONHelper.getDate(obj, "weighed_on");

        if(obj.has("entry_type")) {
            weight.entryType = JSONHelper.getString(obj, "entry_type");
        }

        // created_at and updated_at may be absent, which leaves the fields null, and toJSON then
        // omits them too.
        if(obj.has("created_at")) {
            weight.createdAt = JSONHelper.getDate(obj, "created_at");
        }

        if(obj.has("updated_at")) {
            weight.updatedAt = JSONHelper.getDate(obj, "updated_at");
        }

        return weight;
    };

    public static ApiWeight fromJSON(JSONObject json) throws JSONException {
        return (ApiWeight) mFactory.create(json);
    }

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        HttpUrl.Builder url = buildUrl("weights");

        if(options != null) {
            options.applyTo(url);
        }

        Request.Builder request = buildRequest(url.build(), authentication);
        return ApiChanges.fromJSON(Api.requestObject(request.get()), "weights", mFactory);
    }

    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();

        if(id != null) {
            JSONHelper.put(obj, "id", id);
        }

        // Only the flat pig_id key is written, so fromJSON reads this output through its first
        // branch.
        if(pigId != null) {
            JSONHelper.put(obj, "pig_id", pigId);
        }

        // These three are put without a null check, unlike the guarded fields around them.
        JSONHelper.put(obj, "weight", weight);
        JSONHelper.put(obj, "type", type);
        // weighedOn is written with putDate, while the two timestamps use putDateTime.
        JSONHelper.putDate(obj, "weighed_on", weighedOn);

        if(entryType != null) {
            JSONHelper.put(obj, "entry_type", entryType);
        }

        if(createdAt != null) {
            JSONHelper.putDateTime(obj, "created_at", createdAt);
        }

        if(updatedAt != null) {
            JSONHelper.putDateTime(obj, "updated_at", updatedAt);
        }

        return obj;
    }
}
