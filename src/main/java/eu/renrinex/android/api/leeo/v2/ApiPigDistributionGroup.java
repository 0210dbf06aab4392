/*
 * Reads the groups of one pig distribution from the LeeO v2 API. changes() requests the nested
 * pig_distributions/{id}/groups collection and passes the response to ApiChanges with mFactory.
 * mFactory builds each group and, through ApiPigDistributionPig.fromJSON, the pigs inside it.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemReference;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiPigDistributionGroup extends LeeOApiV2 {
    /**
     * pigDistributionID is added with addPathSegment, so OkHttp percent-encodes it as a single
     * segment. For id d7, the path ends in pig_distributions/d7/groups.
     */
    public static ApiChanges changes(ApiAuthentication authentication, String pigDistributionID, PagingOptions paging) throws JSONException {
        HttpUrl.Builder builder = buildUrl("pig_distributions")
            .addPathSegment(pigDistributionID)
            .addPathSegment("groups");
        if (paging != null) {
            paging.applyTo(builder);
        }
        return ApiChanges.fromJSON(
            Api.requestObject(buildRequest(builder.build(), authentication).get()),
            "pig_distribution_groups",
            mFactory
        );
    }

    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override
        public ApiPigDistributionGroup create(JSONObject json) throws JSONException {
            ApiPigDistributionGroup pigDistributionGroup = new ApiPigDistributionGroup();
            pigDistributionGroup.id = JSONHelper.getString(json, "id");
            pigDistributionGroup.pen = ApiItemReference.fromJSON(json, "pen");
            pigDistributionGroup.pigGroup = ApiItemReference.fromJSON(json, "pig_group");
            pigDistributionGroup.sequence = JSONHelper.getInteger(json, "sequence");
            pigDistributionGroup.testGroup = JSONHelper.getInteger(json, "test_group");
            pigDistributionGroup.name = JSONHelper.getString(json, "name");
            pigDistributionGroup.updatedAt = JSONHelper.getDate(json, "updated_at");
            // A missing pigs key leaves pigs null, while an empty array gives a zero-length array.
            // Each entry must be a JSON object, or getJSONObject throws JSONException and the
            // whole group fails to parse.
            if (json.has("pigs")) {
                JSONArray pigsArray = JSONHelper.getArray(json, "pigs");
                int length = pigsArray.length();
                pigDistributionGroup.pigs = new ApiPigDistributionPig[length];
                for (int i = 0; i < length; i++) {
                    JSONObject pigJson = pigsArray.getJSONObject(i);
                    pigDistributionGroup.pigs[i] = ApiPigDistributionPig.fromJSON(pigJson);
                }
            }
            return pigDistributionGroup;
        }
    };

    public String id;
    public ApiItemReference pen;
    public ApiItemReference pigGroup;
    /**
     * ApiPigDistribution.toJSON sends sequence and testGroup back as sequence and test_group.
     */
    public Integer sequence;
    public Integer testGroup;
    public String name;
    public ApiPigDistributionPig[] pigs;
    public Date updatedAt;
}
