/*
 * Queues and sends the end of a pig treatment as a POST to pig_treatments/{syncId}/finish. queue
 * puts the treatment's finish time into a pig_treatment body and makes the action depend on the
 * treatment's create action. getUrl reads the treatment's sync id from the "PigTreatment" relation
 * and throws if it is still missing. The description uses the shared "ended" format, with an empty
 * PigTreatment as the entity sample.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class FinishPigTreatment extends ApiAction
{
	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, PigTreatment pigTreatment)
	{
		final JSONObject pigTreatmentDataArray = new JSONObject();
		// The body has the shape {"pig_treatment": {"finished_at": ...}}, with the time read from
		// the entity when the action is queued.
		JSONHelper.putDateTime(pigTreatmentDataArray, "finished_at", pigTreatment.finishedAt());

		final JSONObject data = new JSONObject();
		JSONHelper.put(data, "pig_treatment", pigTreatmentDataArray);

		final eu.renrinex.android.entity.ApiAction action  = new eu.renrinex.android.entity.ApiAction().type("leeo/v2/finishPigTreatment")
				.apiToken(apiToken)
				.data(data);
		// The action is saved before dependOn links it to the treatment's create action.
		action.save();
		action.dependOn("leeo/v2/createPigTreatment", pigTreatment);
		return action;
	}

	@Override
	public CharSequence getDescription(final Context context, final int itemCount)
	{
		return createEntityActionDescription(context, R.string.apiAction_ended_format, new PigTreatment(), itemCount);
	}

	@Override
	protected HttpUrl getUrl(final eu.renrinex.android.entity.ApiAction apiAction)
	{
		final String pigTreatmentId = apiAction.getRelationSyncId("PigTreatment", "pigTreatments");
		if (pigTreatmentId == null)
		{
			// A missing sync id surfaces here as an IllegalStateException; this action does not
			// cancel itself for it.
			throw new IllegalStateException("Trying to communicate pig treatment without sync id!");
		}
		return LeeOApiV2.buildUrl("pig_treatments")
				.addPathSegment(pigTreatmentId)
				.addPathSegment("finish")
				.build();
	}

	@Override
	public void onDependencySyncId(final eu.renrinex.android.entity.ApiAction apiAction, final ApiActionRelation relation, final SyncEntity syncEntity)
	{
		// Ignore syncIds from the pigTreatment itself
		if (!(syncEntity instanceof PigTreatment))
		{
			// Sync ids from any other entity are passed to the base handling.
			super.onDependencySyncId(apiAction, relation, syncEntity);
		}
	}

	@Override
	protected String getMethod()
	{
		return "POST";
	}

}
