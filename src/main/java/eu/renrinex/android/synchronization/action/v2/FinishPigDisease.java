/*
 * Queues and sends the end of a pig disease as a POST to pig_diseases/{syncId}/finish. queue
 * copies the disease's finish time into a pig_disease body and makes the action depend on the
 * disease's create action. getUrl reads the disease's sync id from the "PigDisease" relation and
 * throws if it is still missing. The description uses the shared "ended" format, with an empty
 * PigDisease as the entity sample.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class FinishPigDisease extends ApiAction
{
	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, PigDisease pigDisease)
	{
		final JSONObject pigDiseaseDataArray = new JSONObject();
		// The body has the shape {"pig_disease": {"finished_at": ...}}, with the time taken from
		// the entity when the action is queued.
		JSONHelper.putDateTime(pigDiseaseDataArray, "finished_at", pigDisease.finishedAt());

		final JSONObject data = new JSONObject();
		JSONHelper.put(data, "pig_disease", pigDiseaseDataArray);

		final eu.renrinex.android.entity.ApiAction action  = new eu.renrinex.android.entity.ApiAction().type("leeo/v2/finishPigDisease")
				.apiToken(apiToken)
				.data(data);
		// The action is saved before dependOn links it to the disease's create action.
		action.save();
		action.dependOn("leeo/v2/createPigDisease", pigDisease);
		return action;
	}

	@Override
	public CharSequence getDescription(final Context context, final int itemCount)
	{
		return createEntityActionDescription(context, R.string.apiAction_ended_format, new PigDisease(), itemCount);
	}

	@Override
	protected HttpUrl getUrl(final eu.renrinex.android.entity.ApiAction apiAction)
	{
		final String pigDiseaseId = apiAction.getRelationSyncId("PigDisease", "pigDiseases");
		if (pigDiseaseId == null)
		{
			// No cancel path exists here, so a missing sync id surfaces as an
			// IllegalStateException when the URL is built.
			throw new IllegalStateException("Trying to communicate pig disease without sync id!");
		}
		return LeeOApiV2.buildUrl("pig_diseases")
				.addPathSegment(pigDiseaseId)
				.addPathSegment("finish")
				.build();
	}

	@Override
	public void onDependencySyncId(final eu.renrinex.android.entity.ApiAction apiAction, final ApiActionRelation relation, final SyncEntity syncEntity)
	{
		// Ignore syncIds from the pigDisease itself
		if (!(syncEntity instanceof PigDisease))
		{
			// Sync ids from any other entity go to the base handling.
			super.onDependencySyncId(apiAction, relation, syncEntity);
		}
	}

	@Override
	protected String getMethod()
	{
		return "POST";
	}

}
