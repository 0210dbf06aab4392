/*
 * Queues a PATCH of a feeder's empty weight to the feeders/{syncId} endpoint. The feeder is linked
 * to the action as a relation, and the URL is built from that relation's sync id only when the
 * request is sent.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Feeder;

import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class UpdateFeeder extends ApiAction {

	/**
	 * The data holds only "empty_weight"; other feeder fields are not sent. The action is saved
	 * before relateTo links the feeder to it.
	 */
	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Feeder feeder) {
        // Create feeder object
        JSONObject feederObject = new JSONObject();
        JSONHelper.put(feederObject, "empty_weight", feeder.emptyWeight());

		// Create data object
        JSONObject data = new JSONObject();
        JSONHelper.put(data, "feeder", feederObject);

		// Create and queue api action
		eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
				.type("leeo/v2/updateFeeder")
				.apiToken(apiToken)
				.data(data);
		apiAction.save();
		apiAction.relateTo(feeder);

		return apiAction;
	}

	@Override
	public CharSequence getDescription(Context context, int actionCount) {
		return createEntityActionDescription(context, R.string.apiAction_updated_format, new Feeder(), actionCount);
	}

	@Override
	protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
		// Sending fails with an exception while the related feeder has no sync id, so the request
		// can only go out after the feeder has been synced.
		String feederSyncId = apiAction.getRelationSyncId("Feeder", "feeders");
		if (feederSyncId == null) {
			throw new IllegalStateException("Trying to communicate feeder without sync id!");
		}

		return LeeOApiV2.buildUrl("feeders")
				.addPathSegment(feederSyncId)
				.build();
	}

	@Override
	protected String getMethod() {
		return "PATCH";
	}
}
