/*
 * Queues and sends a feeder balance as a POST to feeders/<syncId>/balance. The payload holds the
 * quantity, a feed-removed flag and the queueing time under "balance". The action is related to
 * the feeder, and getUrl requires that feeder's sync id.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Feeder;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class BalanceFeeder extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken token, Feeder feeder, int quantity, boolean isFeedRemoved) {
        JSONObject json = new JSONObject();
        JSONHelper.put(json, "quantity", quantity);
        JSONHelper.put(json, "feed_removed", isFeedRemoved);
        // balanced_at is the time of queueing, not the time of sending.
        JSONHelper.putDateTime(json, "balanced_at", DateHelper.now());

        JSONObject data = new JSONObject();
        JSONHelper.put(data, "balance", json);

        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/balanceFeeder")
                .apiToken(token)
                .data(data);
        // The action is saved before relateTo, so the relation points at a stored action.
        apiAction.save();
        apiAction.relateTo(feeder);

        return apiAction;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.apiAction_balanceFeeder_description, count, count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        // Without the feeder's sync id there is nothing to address, so an IllegalStateException is
        // thrown. For sync id "f" the URL ends in feeders/f/balance.
        final String syncId = apiAction.getRelationSyncId("Feeder", "feeders");
        if (syncId == null) {
            throw new IllegalStateException("Trying to communicate feeder without sync id!");
        }

        return LeeOApiV2.buildUrl("feeders")
                .addPathSegment(syncId)
                .addPathSegment("balance")
                .build();
    }
}
