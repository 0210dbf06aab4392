/*
 * Queues and sends a DELETE for one transport on the v2 API. queue stores an action entity that
 * depends on the transport's create action and carries no body. ensureDependencies cancels the
 * action if the transport still has no sync id; otherwise it defers to the base checks. getUrl
 * builds transports/{syncId}, and execute treats a 404 as a completed deletion. Sync ids for the
 * transport itself are not forwarded, because getUrl reads the id from the relation each time.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;
import android.util.Log;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.Transport;

import java.net.HttpURLConnection;

import nl.elvevex.android.shared.api.ApiException;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class DeleteTransport extends ApiAction
{
	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Transport transport)
	{
		// The action is saved before dependOn records the transport relation that getUrl later
		// reads under the name "Transport".
		final eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
				.type("leeo/v2/deleteTransport")
				.apiToken(apiToken);
		apiAction.save();
		apiAction.dependOn("leeo/v2/createTransport", transport);
		return apiAction;
	}

	@Override
	public CharSequence getDescription(final Context context, final int itemCount)
	{
		return createEntityActionDescription(context, R.string.apiAction_deleted_format, new Transport(), itemCount);
	}

	@Override
	protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction)
	{
		// This repeats the lookup from ensureDependencies, but here a missing id throws
		// IllegalStateException rather than cancelling.
		final String transportId = apiAction.getRelationSyncId("Transport", "transports");
		if (transportId == null)
		{
			throw new IllegalStateException("Trying to delete transport without sync id!");
		}
		return LeeOApiV2.buildUrl("transports")
				.addPathSegment(transportId)
				.build();
	}

	@Override
	protected void ensureDependencies(final eu.renrinex.android.entity.ApiAction apiAction)
	{
		final String transportId = apiAction.getRelationSyncId("Transport", "transports");
		if (transportId == null)
		{
			// The error text is stored on the action, which is then cancelled and its message
			// logged. The base ensureDependencies is not called when the id is missing.
			cancel(apiAction.lastErrorMessage("Trying to delete transport without sync id!"));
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
			// Statuses other than 404 are rethrown as they are.
			if (ex.getStatusCode() != HttpURLConnection.HTTP_NOT_FOUND)
			{
				throw ex;
			}
			// If the transport isn't found, we consider the deletion successful.
			Log.w("ApiAction", "Transport not found. Already deleted?", ex);
		}
	}

	@Override
	public void onDependencySyncId(final eu.renrinex.android.entity.ApiAction apiAction, final ApiActionRelation relation, final SyncEntity syncEntity)
	{
		// Ignore syncIds from the transport itself
		if (!(syncEntity instanceof Transport))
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
