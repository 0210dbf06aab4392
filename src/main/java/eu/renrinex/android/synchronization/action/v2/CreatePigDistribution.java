/*
 * Queues a new pig distribution and later sends it to the v2 API as a POST to "pig_distributions".
 * queue converts the local distribution, its source pens, excluded diseases and groups into an
 * ApiPigDistribution that refers to each related record by sync id. It stores the JSON under
 * "pig_distribution" in a saved action related to the distribution. execute posts it and stores
 * the returned id as the distribution's sync id. queue makes no dependOn calls, so each reference
 * is read once, when the action is queued.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemReference;
import eu.renrinex.android.api.leeo.v2.ApiPigDistribution;
import eu.renrinex.android.api.leeo.v2.ApiPigDistributionGroup;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.entity.PigDistributionGroup;
import eu.renrinex.android.model.Model;

import java.util.List;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePigDistribution extends ApiAction {

	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, PigDistribution pigDistribution, long[] sourcePenIds, long[] excludedDiseaseIds, List<PigDistributionGroup> groups) {
		ApiPigDistribution apiPigDistribution = new ApiPigDistribution();

		apiPigDistribution.customerLocation = new ApiItemReference(pigDistribution.customerLocation().syncId());
		apiPigDistribution.name = pigDistribution.name();
		apiPigDistribution.groupSize = pigDistribution.groupSize();
		apiPigDistribution.testGroupCount = pigDistribution.testGroupCount();
		apiPigDistribution.minWeight = pigDistribution.minWeight();
		apiPigDistribution.maxWeightVariance = pigDistribution.maxWeightVariance();
		apiPigDistribution.createdAt = pigDistribution.createdAt();

		// A null array leaves sourcePens unset; otherwise the reference array is sized from the
		// plucked sync ids rather than from sourcePenIds.
		if (sourcePenIds != null) {
			String[] syncIds = Model.pens.where(new Filter("_id").in(sourcePenIds)).pluck("syncId");
			apiPigDistribution.sourcePens = new ApiItemReference[syncIds.length];
			for (int i = 0, j = syncIds.length; i < j; i++) {
				apiPigDistribution.sourcePens[i] = new ApiItemReference(syncIds[i]);
			}
		}

		// Handled like the source pens: a null array leaves excludedDiseases unset.
		if (excludedDiseaseIds != null) {
			String[] syncIds = Model.diseases.where(new Filter("_id").in(excludedDiseaseIds)).pluck("syncId");
			apiPigDistribution.excludedDiseases = new ApiItemReference[syncIds.length];
			for (int i = 0, j = syncIds.length; i < j; i++) {
				apiPigDistribution.excludedDiseases[i] = new ApiItemReference(syncIds[i]);
			}
		}

		// groups must not be null; it yields one ApiPigDistributionGroup per entry, in list order.
		apiPigDistribution.groups = new ApiPigDistributionGroup[groups.size()];
		for (int i = 0, j = apiPigDistribution.groups.length; i < j; i++) {
			ApiPigDistributionGroup g = new ApiPigDistributionGroup();
			PigDistributionGroup group = groups.get(i);
			// A group without a pen gets no pen reference; otherwise the pen's sync id is looked
			// up by its local id.
			if (group.penId() != null) {
				g.pen = new ApiItemReference(Model.pens.where("_id=?", group.penId()).scalar("syncId"));
			}
			g.sequence = group.sequence();
			g.testGroup = group.testGroup();
			apiPigDistribution.groups[i] = g;
		}

		JSONObject data = new JSONObject();
		JSONHelper.put(data, "pig_distribution", apiPigDistribution.toJSON());

		eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
		.type("leeo/v2/createPigDistribution")
		.apiToken(apiToken)
		.data(data)
		;
		// The action is saved before relateTo links it to the distribution whose sync id execute
		// fills in.
		action.save();
		action.relateTo(pigDistribution);
		return action;
	}

	@Override
	public CharSequence getDescription(Context context, int count) {
		return createEntityActionDescription(context, R.string.apiAction_created_format, new PigDistribution(), count);
	}

	@Override
	protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
		return LeeOApiV2.buildUrl("pig_distributions").build();
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

	@Override
	protected void execute(Context context, eu.renrinex.android.entity.ApiAction action, Request.Builder request) throws JSONException {
		// The new id is read from "pig_distribution.id" in the response; if either key is missing,
		// getJSONObject or getString throws JSONException.
		JSONObject res = Api.requestObject(request);
		persistSyncId(action, new PigDistribution(), res.getJSONObject("pig_distribution").getString("id"));
	}

}
