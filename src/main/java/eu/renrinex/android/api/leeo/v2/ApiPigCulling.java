/*
 * Parses pig culling records, each tying a pig to a cull reason with a comment and a culled-on
 * date, and loads them from the pig_cullings changes feed. FACTORY builds one ApiPigCulling per
 * JSON object. changes() adds optional paging parameters, then hands the response and the
 * "pig_cullings" key to ApiChanges together with FACTORY.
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

public class ApiPigCulling extends LeeOApiV2 {
    private static final ApiItemFactory FACTORY = jsonObject -> {
        ApiPigCulling culling = new ApiPigCulling();

        culling.id = JSONHelper.getString(jsonObject, "id");
        // The pig and the cull reason arrive as nested objects; only their ids are kept, and each
        // stays null when its object is not returned.
        JSONObject pig = JSONHelper.getObject(jsonObject, "pig");
        if (pig != null) {
            culling.pigId = JSONHelper.getString(pig, "id");
        }
        JSONObject cullReason = JSONHelper.getObject(jsonObject, "cull_reason");
        if (cullReason != null) {
            culling.cullReasonId = JSONHelper.getString(cullReason, "id");
        }
        culling.comment = JSONHelper.getString(jsonObject, "comment");
        culling.culledOn = JSONHelper.getDate(jsonObject, "culled_on");
        culling.createdAt = JSONHelper.getDate(jsonObject, "created_at");
        culling.updatedAt = JSONHelper.getDate(jsonObject, "updated_at");

        return culling;
    };

    public String id;
    public String pigId;
    public String cullReasonId;
    public String comment;
    public Date culledOn;
    public Date createdAt;
    public Date updatedAt;

    /**
     * With null options the URL carries no paging parameters, so the server's default paging
     * applies to the pig_cullings feed.
     */
    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        HttpUrl.Builder url = buildUrl("pig_cullings");
        if (options != null) {
            options.applyTo(url);
        }
        return ApiChanges.fromJSON(Api.requestObject(buildRequest(url.build(), authentication).get()), "pig_cullings", FACTORY);
    }
}
