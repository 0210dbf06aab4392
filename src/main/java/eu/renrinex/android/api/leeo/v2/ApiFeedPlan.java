/*
 * Reads feed plans from the feed_plans endpoint through ApiChanges and the factory. The factory
 * flattens the nested feeder, feed and previous_feed_plan objects into plain id strings.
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

public class ApiFeedPlan extends LeeOApiV2 {
    public String id;
    public String feederId;           // Optional feeder reference.
    public String feedId;             // Optional feed reference.
    public String previousFeedPlanId; // Optional previous feed plan reference.
    public Integer currentQuantity;   // Current quantity.
    public Integer targetQuantity;    // Target quantity.
    public Date startedOn;            // Start date.
    public Date endedOn;              // End date.
    public Date updatedAt;

    /**
     * Given feeder {"id":"f1"} and no usable feed object, feederId becomes f1 and feedId stays
     * null. Each reference is skipped when getObject returns null, but a present object must carry
     * an id, or getString throws JSONException.
     */
    private static final ApiItemFactory mFactory = json -> {
        ApiFeedPlan result = new ApiFeedPlan();
        result.id = JSONHelper.getString(json, "id");
        JSONObject feeder = JSONHelper.getObject(json, "feeder");
        if (feeder != null) {
            result.feederId = feeder.getString("id");
        }
        JSONObject feed = JSONHelper.getObject(json, "feed");
        if (feed != null) {
            result.feedId = feed.getString("id");
        }
        JSONObject previousFeedPlan = JSONHelper.getObject(json, "previous_feed_plan");
        if (previousFeedPlan != null) {
            result.previousFeedPlanId = previousFeedPlan.getString("id");
        }
        // Integer fields can hold null, keeping an unset quantity apart from 0.
        result.currentQuantity = JSONHelper.getInteger(json, "current_quantity");
        result.targetQuantity = JSONHelper.getInteger(json, "target_quantity");
        result.startedOn = JSONHelper.getDate(json, "started_on");
        result.endedOn = JSONHelper.getDate(json, "ended_on");
        result.updatedAt = JSONHelper.getDate(json, "updated_at");
        return result;
    };

    /**
     * Paging options are optional; with null the request carries no paging parameters.
     */
    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        final HttpUrl.Builder url = buildUrl("feed_plans");
        if (options != null) {
            options.applyTo(url);
        }

        final JSONObject response = Api.requestObject(buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "feed_plans", mFactory);
    }
}
