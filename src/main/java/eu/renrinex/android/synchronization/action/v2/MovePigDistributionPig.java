/*
 * Queues and sends the move of one pig within a pig distribution as a POST to
 * pig_distributions/{distributionId}/pigs/{pigId}/move. queue copies the pig's moved time, and the
 * optional target pen's sync id, into a pig body. It makes the action depend on the distribution's
 * create action and on the pig found by its local id, and relates the target pen. getUrl reads
 * both sync ids back from the "pigDistribution" and "Pig" relations.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.entity.PigDistributionPig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class MovePigDistributionPig extends ApiAction
{
	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, PigDistribution pigDistribution, PigDistributionPig pigDistributionPig, Pen toPen)
	{
		final JSONObject pigDataArray = new JSONObject();
		// moved_at comes from the PigDistributionPig record, not from the clock.
		JSONHelper.putDateTime(pigDataArray, "moved_at", pigDistributionPig.movedAt());
		if (toPen != null)
		{
			// Without a target pen, moved_to_id is left out of the body. The pen's sync id is read
			// from the object as passed in.
			JSONHelper.put(pigDataArray, "moved_to_id", toPen.syncId());
		}

		final JSONObject data = new JSONObject();
		JSONHelper.put(data, "pig", pigDataArray);

		final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
				.type("leeo/v2/move_pig_distribution_pig")
				.apiToken(apiToken)
				.data(data);
		action.save();

		action.dependOn("leeo/v2/createPigDistribution", pigDistribution);
		// The pig is resolved from its local id through readSyncId on Model.pigs and cast to Pig
		// so that dependOn receives the entity.
		action.dependOn((Pig) ApiAction.readSyncId(Model.pigs, pigDistributionPig.pigId()));
		if (toPen != null)
		{
			// The pen is related without a label, unlike the "from" and "to" labels used in Move
			// and MarkAsBreedingPig.
			action.relateTo(toPen);
		}

		return action;
	}

	@Override
	public CharSequence getDescription(final Context context, final int itemCount)
	{
		return context.getResources().getQuantityString(R.plurals.apiAction_movePigDistributionPig_description, itemCount, itemCount);
	}

	@Override
	protected HttpUrl getUrl(final eu.renrinex.android.entity.ApiAction apiAction)
	{
		// Both ids come from the relations set in queue: the distribution through its create
		// action, and the pig through dependOn.
		final String pigDistributionSyncId = apiAction.getRelationSyncId("pigDistribution", "PigDistributions");
		final String pigSyncId = apiAction.getRelationSyncId("Pig", "pigs");
		return LeeOApiV2.buildUrl("pig_distributions")
				.addPathSegment(pigDistributionSyncId)
				.addPathSegment("pigs")
				.addPathSegment(pigSyncId)
				.addPathSegment("move")
				.build();
	}

	@Override
	public void onDependencySyncId(final eu.renrinex.android.entity.ApiAction apiAction, final ApiActionRelation relation, final SyncEntity syncEntity)
	{
		// Ignore syncIds from the pig/pigDistribution itself
		if (!(syncEntity instanceof Pig || syncEntity instanceof PigDistribution))
		{
			// Sync ids from any other entity, such as the pen, are passed to the base handling.
			super.onDependencySyncId(apiAction, relation, syncEntity);
		}
	}

	@Override
	protected String getMethod()
	{
		return "POST";
	}

}
