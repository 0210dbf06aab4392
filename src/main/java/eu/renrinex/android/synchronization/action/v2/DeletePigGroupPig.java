/*
 * Queues and sends the removal of one pig from a pig group. queue records the removal time and
 * ties the action to both the group's create action and the pig. getUrl needs sync ids for both
 * and builds pig_groups/{groupId}/pigs/{pigId}; execute sends the DELETE and accepts a 404 as
 * done. Cancelling the action undoes the local removal by adding the pig back to the group through
 * PigGroupHelper.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;
import android.util.Log;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.helper.PigGroupHelper;

import java.net.HttpURLConnection;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;

public class DeletePigGroupPig extends ApiAction
{
	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, PigGroup pigGroup, Pig pig)
	{
		final JSONObject pigDataArray = new JSONObject();
		// removed_at comes from the clock when the action is queued, not when the request is sent.
		// A sync that runs later still reports the time of the local removal.
		JSONHelper.putDateTime(pigDataArray, "removed_at", DateHelper.now());

		final JSONObject data = new JSONObject();
		JSONHelper.put(data, "pig", pigDataArray);

		final eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
				.type("leeo/v2/deletePigGroupPig")
				.apiToken(apiToken)
				.data(data);
		apiAction.save();
		apiAction.dependOn("leeo/v2/createPigGroup", pigGroup);
		// Two relations are attached: the group under its create action type, and the pig
		// directly. cancel and getUrl read them back under the names "pigGroup" and "Pig".
		apiAction.dependOn(pig);
		return apiAction;
	}

	@Override
	public void cancel(eu.renrinex.android.entity.ApiAction deleteAction)
	{
		// Cancelling the removal puts the pig back into the group locally.
		super.cancel(deleteAction);
		// super.cancel runs first. Membership is restored only if both local ids can still be read
		// from the relations; if either is missing, the action is cancelled with no local change.
		final Long pigGroupId = deleteAction.getRelationId("pigGroup");
		final Long pigId = deleteAction.getRelationId("Pig");
		if (pigGroupId != null && pigId != null)
		{
			PigGroupHelper.addPigToGroup(pigGroupId, pigId);
		}
	}

	@Override
	public CharSequence getDescription(final Context context, final int itemCount)
	{
		return context.getResources().getQuantityString(R.plurals.apiAction_deletePigGroupPig_description, itemCount, itemCount);
	}

	@Override
	protected HttpUrl getUrl(final eu.renrinex.android.entity.ApiAction apiAction)
	{
		// Both ids are required. The group is checked first, so when both are missing the
		// exception names the pig group.
		final String pigGroupId = apiAction.getRelationSyncId("pigGroup", "PigGroups");
		if (pigGroupId == null)
		{
			throw new IllegalStateException("Trying to communicate pig group without sync id!");
		}
		HttpUrl.Builder builder = LeeOApiV2.buildUrl("pig_groups")
				.addPathSegment(pigGroupId);
		final String pigId = apiAction.getRelationSyncId("Pig", "pigs");
		if (pigId == null)
		{
			throw new IllegalStateException("Trying to communicate pig without sync id!");
		}
		builder = builder.addPathSegment("pigs")
				.addPathSegment(pigId);

		return builder.build();
	}

	@Override
	protected void execute(final Context context, final eu.renrinex.android.entity.ApiAction apiAction, final Request.Builder requestBuilder) throws ApiException
	{
		try
		{
			Api.execute(requestBuilder);
		}
		catch (ApiException ex)
		{
			// Only a 404 is swallowed, after logging; every other status propagates to the caller.
			if (ex.getStatusCode() != HttpURLConnection.HTTP_NOT_FOUND)
			{
				throw ex;
			}
			// If the group pig isn't found anymore, we consider the deletion successful.
			Log.w("ApiAction", "PigGroupPig not found. Already deleted?", ex);
		}
	}

	@Override
	public void onDependencySyncId(final eu.renrinex.android.entity.ApiAction apiAction, final ApiActionRelation relation, final SyncEntity syncEntity)
	{
		// Ignore syncIds from the pig/pigGroup itself
		if (!(syncEntity instanceof Pig) && !(syncEntity instanceof PigGroup))
		{
			super.onDependencySyncId(apiAction, relation, syncEntity);
		}
	}

	@Override
	protected String getMethod()
	{
		return "DELETE";
	}
}
