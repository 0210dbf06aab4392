/*
 * Parses records that link a pig to an anomaly, with an optional remark, and loads them from the
 * pig_anomalies changes feed. mFactory maps one JSON object to an ApiPigAnomaly. changes()
 * requests the collection, applies optional paging and passes the response with its
 * "pig_anomalies" key to ApiChanges, which uses mFactory for each entry.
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

public class ApiPigAnomaly extends LeeOApiV2 {
    private static final ApiItemFactory mFactory = jsonObject -> {
        ApiPigAnomaly item = new ApiPigAnomaly();
        item.id = JSONHelper.getString(jsonObject, "id");
        // pig and anomaly are reduced to their ids through JSONHelper; when either object is not
        // returned, the matching id stays null.
        JSONObject pig = JSONHelper.getObject(jsonObject, "pig");
        if (pig != null) {
            item.pigId = JSONHelper.getString(pig, "id");
        }
        JSONObject anomaly = JSONHelper.getObject(jsonObject, "anomaly");
        if (anomaly != null) {
            item.anomalyId = JSONHelper.getString(anomaly, "id");
        }
        // remark is read only when the key exists, so anomalies without one keep a null remark.
        if (jsonObject.has("remark")) {
            item.remark = JSONHelper.getString(jsonObject, "remark");
        }
        item.createdAt = JSONHelper.getDate(jsonObject, "created_at");
        item.updatedAt = JSONHelper.getDate(jsonObject, "updated_at");

        return item;
    };

    public String id;
    public String pigId;
    public String anomalyId;
    public Date createdAt;
    public Date updatedAt;
    public String remark;

    /**
     * A null options requests the feed without paging parameters.
     */
    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        HttpUrl.Builder url = buildUrl("pig_anomalies");
        if (options != null) {
            options.applyTo(url);
        }
        return ApiChanges.fromJSON(Api.requestObject(buildRequest(url.build(), authentication).get()), "pig_anomalies", mFactory);
    }
}
