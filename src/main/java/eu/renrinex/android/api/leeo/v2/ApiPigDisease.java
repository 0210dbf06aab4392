/*
 * Parses records of a disease noted on a pig, with its creation and finish times, and loads them
 * from the pig_diseases changes feed. mFactory is an anonymous ApiItemFactory whose create()
 * narrows the return type to ApiPigDisease and maps one JSON object. changes() builds the URL,
 * adds optional paging and hands the response and its "pig_diseases" key to ApiChanges.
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

public class ApiPigDisease extends LeeOApiV2 {
    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override
        public ApiPigDisease create(JSONObject jsonObject) throws JSONException {
            ApiPigDisease item = new ApiPigDisease();

            item.id = JSONHelper.getString(jsonObject, "id");
            // pig and disease are nested objects reduced to their ids; each id stays null when its
            // object is not returned.
            JSONObject pig = JSONHelper.getObject(jsonObject, "pig");
            if (pig != null) {
                item.pigId = JSONHelper.getString(pig, "id");
            }
            JSONObject disease = JSONHelper.getObject(jsonObject, "disease");
            if (disease != null) {
                item.diseaseId = JSONHelper.getString(disease, "id");
            }
            item.createdAt = JSONHelper.getDate(jsonObject, "created_at");
            // finished_at is read without a has() guard, in the same way as the created and
            // updated dates around it.
            item.finishedAt = JSONHelper.getDate(jsonObject, "finished_at");
            item.updatedAt = JSONHelper.getDate(jsonObject, "updated_at");

            return item;
        }
    };

    public String id;
    public String pigId;
    public String diseaseId;
    public Date createdAt;
    public Date finishedAt;
    public Date updatedAt;

    /**
     * The pig_diseases segment names both the endpoint and the response key that ApiChanges reads
     * the entries from.
     */
    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        HttpUrl.Builder url = buildUrl("pig_diseases");
        if (options != null) {
            options.applyTo(url);
        }
        return ApiChanges.fromJSON(Api.requestObject(buildRequest(url.build(), authentication).get()), "pig_diseases", mFactory);
    }
}
