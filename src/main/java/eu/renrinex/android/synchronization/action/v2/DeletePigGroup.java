/*
 * Queues and sends a DELETE for one pig group on the v2 API. queue stores an action entity that
 * depends on the group's create action. Before sending, ensureDependencies cancels the action if
 * the group still has no sync id; otherwise the base checks run. getUrl then builds
 * pig_groups/{syncId}, and execute treats a 404 reply as done. Sync ids arriving for the group
 * itself are not passed to the base handling, because getUrl reads the id from the relation when
 * it builds the URL.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;
import android.util.Log;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;

import java.net.HttpURLConnection;

import nl.elvevex.android.shared.api.ApiException;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class DeletePigGroup extends ApiAction
{
	/**
	 * The entity is saved before dependOn attaches the group. The action has no request body, only
	 * its type, token and that one relation.
	 */
	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, PigGroup pigGroup)
	{
		final eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
				.type("leeo/v2/deletePigGroup")
				.apiToken(apiToken);
		apiAction.save();
		apiAction.dependOn("leeo/v2/createPigGroup", pigGroup);
		return apiAction;
	}

	@Override
	public CharSequence getDescription(final Context context, final int itemCount)
	{
		return createEntityActionDescription(context, R.string.apiAction_deleted_format, new PigGroup(), itemCount);
	}

	@Override
	protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction)
	{
		// This is the same lookup as in ensureDependencies, but here a missing id throws
		// IllegalStateException instead of cancelling the action.
		final String pigGroupId = apiAction.getRelationSyncId("pigGroup", "PigGroups");
		if (pigGroupId == null)
		{
			throw new IllegalStateException("Trying to delete pigGroup without sync id!");
		}
		return LeeOApiV2.buildUrl("pig_groups")
				.addPathSegment(pigGroupId)
				.build();
	}

	@Override
	protected void ensureDependencies(final eu.renrinex.android.entity.ApiAction apiAction)
	{
		final String pigGroupId = apiAction.getRelationSyncId("pigGroup", "PigGroups");
		if (pigGroupId == null)
		{
			// lastErrorMessage(String) stores the text and returns the action, so the same entity
			// is cancelled and then its message is logged. super.ensureDependencies is skipped in
			// this branch.
			cancel(apiAction.lastErrorMessage("Trying to delete pigGroup without sync id!"));
			Log.w("ApiAction", apiAction.lastErrorMessage());
		}
		else
		{
			super.ensureDependencies(apiAction);
		}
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
			// Any status other than 404 is rethrown unchanged, so the caller's error handling
			// still sees it.
			if (ex.getStatusCode() != HttpURLConnection.HTTP_NOT_FOUND)
			{
				throw ex;
			}
			// If the group isn't found, we consider the deletion successful.
			Log.w("ApiAction", "Pig group not found. Already deleted?", ex);
		}
	}

	@Override
	public void onDependencySyncId(final eu.renrinex.android.entity.ApiAction apiAction, final ApiActionRelation relation, final SyncEntity syncEntity)
	{
		// Ignore syncIds from the pigGroup itself
		if (!(syncEntity instanceof PigGroup))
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
