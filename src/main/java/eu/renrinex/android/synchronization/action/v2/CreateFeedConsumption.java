/*
 * Queues a request that posts a feed consumption to the feed_consumptions endpoint. queue fills in
 * a missing created_at with the current time, wraps the object under "feed_consumption" and saves
 * the action with no relations or dependencies. No execute or cancel is overridden here, so
 * running and cancelling the action are left to the base class.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiFeedConsumption;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class CreateFeedConsumption extends ApiAction {

    public CreateFeedConsumption() {}

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, ApiFeedConsumption feedConsumption) {
        // A missing createdAt is set to the current time on the caller's object itself, so the
        // caller sees the change as well.
        if (feedConsumption.createdAt == null) {
            feedConsumption.createdAt = DateHelper.now();
        }

        JSONObject data = new JSONObject();
        JSONHelper.put(data, "feed_consumption", feedConsumption);

        final eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/createFeedConsumption")
                .apiToken(apiToken)
                .data(data);

        apiAction.save();

        return apiAction;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.apiAction_createFeedConsumption_description, count, count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction action) {
        return LeeOApiV2.buildUrl("feed_consumptions").build();
    }
}
