/*
 * Queues and sends a bulk move of pigs to a pen as a POST to pigs/move. queue saves the action,
 * then reads each requested pig's local and sync ids in one database session. It makes the action
 * depend on every pig found and puts the sync ids already known into move.pig_ids. Finally it
 * saves the body, switches the status and relates the pens. Pigs that get a sync id later add it
 * through onDependencySyncId, and removePig takes one pig out of the body and drops its relations.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Move extends ApiAction
{
	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, long[] pigIds, Pen fromPen, Pen toPen)
	{
		// Create the action
		final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction().type("leeo/v2/move")
				.apiToken(apiToken)
				.status("unconfirmed");
		action.save();

		// Add dependencies
		final JSONArray pigSyncIdStrings = new JSONArray();
		final DbSession session = DbManager.startSession();
		try
		{
			// Only _id and syncId are selected. Requested ids with no matching row are skipped, so
			// pig_ids can hold fewer entries than pigIds.
			try (final Cursor cursor = Model.pigs.where(new Filter[]{new Filter("pigs", "_id").in(pigIds)})
					.select("pigs", false, new String[]{"_id", "syncId"})
					.all(session))
			{
				// One Pig instance is reused; readCursor overwrites it for each row before
				// dependOn is called.
				final Pig pig = new Pig();
				while (cursor.moveToNext())
				{
					pig.readCursor(cursor);
					action.dependOn(pig);
					// Pigs without a sync id still become dependencies; their ids are appended
					// later through onDependencySyncId.
					if (pig.syncId() != null)
					{
						pigSyncIdStrings.put(pig.syncId());
					}
				}
			}
		}
		finally
		{
			// The session is closed in finally even if the query or dependOn throws.
			session.close();
		}

		// Create the data
		final JSONObject movePigsData = new JSONObject();
		// pen_id is null when no target pen is given or the pen has no sync id.
		JSONHelper.put(movePigsData, "pen_id", toPen != null ? toPen.syncId() : null);
		JSONHelper.putDateTime(movePigsData, "moved_at", DateHelper.now());
		JSONHelper.put(movePigsData, "pig_ids", pigSyncIdStrings);

		final JSONObject data = new JSONObject();
		JSONHelper.put(data, "move", movePigsData);

		action.data(data)
				.status("pending");
		action.save();

		if (fromPen != null)
		{
			action.relateTo(fromPen, "from");
		}
		if (toPen != null)
		{
			action.relateTo(toPen, "to");
		}
		return action;
	}

	/**
	 * Removing a pig works like this: pig_ids ["a","b","a"] with a pig whose syncId is "a" leaves
	 * ["b"], and the length change from 3 to 1 triggers a save. If the syncId is null or not
	 * found, the data are not saved, but the pig's relations are still deleted. A missing move
	 * object or pig_ids array raises JSONException.
	 */
	public static void removePig(eu.renrinex.android.entity.ApiAction apiAction, Pig pig) throws JSONException
	{
		final JSONObject data = apiAction.data();
		final JSONObject move = data.getJSONObject("move");

		boolean needToUpdate = false;
		final String pigSyncId = pig.syncId();
		if (pigSyncId != null)
		{
			final JSONArray newPigIds = new JSONArray();
			final JSONArray currentPigIds = move.getJSONArray("pig_ids");
			final int length = currentPigIds.length();
			for (int i = 0; i < length; i++)
			{
				if (!Obj.equals(currentPigIds.get(i), pigSyncId))
				{
					newPigIds.put(currentPigIds.get(i));
				}
			}
			if (length != newPigIds.length())
			{
				move.put("pig_ids", newPigIds);
				needToUpdate = true;
			}
		}

		if (needToUpdate)
		{
			apiAction.data(data).saveChanges();
		}

		apiAction.relations().forEntity(pig).deleteAll();
	}

	@Override
	public CharSequence getDescription(final Context context, final int itemCount)
	{
		return context.getResources().getQuantityString(R.plurals.apiAction_move_description, itemCount, itemCount);
	}

	@Override
	protected HttpUrl getUrl(final eu.renrinex.android.entity.ApiAction apiAction)
	{
		return LeeOApiV2.buildUrl("pigs/move")
				.build();
	}

	@Override
	public void onDependencySyncId(final eu.renrinex.android.entity.ApiAction apiAction, final ApiActionRelation relation, final SyncEntity syncEntity)
	{
		if (syncEntity instanceof Pig)
		{
			// Pig sync ids are appended to move.pig_ids instead of going to the base handling.
			// This is how pigs that were unsynced at queue time still reach the request.
			addSyncIdToDataArray(apiAction, syncEntity.syncId(), "move", "pig_ids");
		}
		else
		{
			super.onDependencySyncId(apiAction, relation, syncEntity);
		}
	}

	@Override
	protected String getMethod()
	{
		return "POST";
	}
}
