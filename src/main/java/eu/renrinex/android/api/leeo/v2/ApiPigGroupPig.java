/*
 * Fetches the pig memberships of one pig group. changes() requests pig_groups/{id}/pigs with
 * optional paging, and mFactory parses each entry into a pig reference plus added, updated and
 * removed timestamps.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemReference;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiPigGroupPig extends LeeOApiV2 {
    /**
     * pigGroupId becomes one encoded path segment. For id g3 the request goes to
     * pig_groups/g3/pigs, and the response is parsed with the key pig_group_pigs.
     */
    public static ApiChanges changes(ApiAuthentication authentication, String pigGroupId, PagingOptions paging) throws JSONException {
        HttpUrl.Builder builder = buildUrl("pig_groups")
            .addPathSegment(pigGroupId)
            .addPathSegment("pigs");
        if (paging != null) {
            paging.applyTo(builder);
        }
        return ApiChanges.fromJSON(
            Api.requestObject(buildRequest(builder.build(), authentication).get()),
            "pig_group_pigs",
            mFactory
        );
    }

    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override
        public ApiPigGroupPig create(JSONObject json) throws JSONException {
            // Unlike the other factories here, this one reads no id; an entry is described only by
            // its pig reference and its dates.
            ApiPigGroupPig pigGroupPig = new ApiPigGroupPig();
            pigGroupPig.pig = ApiItemReference.fromJSON(json, "pig");
            pigGroupPig.addedAt = JSONHelper.getDate(json, "added_at");
            pigGroupPig.updatedAt = JSONHelper.getDate(json, "updated_at");
            pigGroupPig.removedAt = JSONHelper.getDate(json, "removed_at");
            return pigGroupPig;
        }
    };

    public ApiItemReference pig;
    public Date addedAt;
    public Date updatedAt;
    public Date removedAt;
}
