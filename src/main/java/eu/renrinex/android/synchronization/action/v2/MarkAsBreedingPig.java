/*
 * Queues and sends the marking of a pig as a breeding pig, with an optional pen move, as a POST to
 * pigs/{syncId}/mark_as_breeding_pig. queue builds a pig body with breeding_pig set to true and a
 * mark time. When the pens differ, it also adds the destination pen's sync id. The action then
 * depends on the pig and relates the pens under "from" and "to". getUrl reads the pig's sync id
 * from the "Pig" relation and throws if it is missing.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;

import java.util.Date;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class MarkAsBreedingPig extends ApiAction
{
	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Pig pig, Date markedAt, Pen fromPen, Pen toPen)
	{
		final JSONObject pigDataArray = new JSONObject();
		JSONHelper.put(pigDataArray, "breeding_pig", Boolean.TRUE);
		// A null markedAt falls back to the current time at queueing.
		JSONHelper.putDateTime(pigDataArray, "marked_at", markedAt == null ? DateHelper.now() : markedAt);

		// Obj.equals decides whether a move is sent: the same pen, or both pens null, leaves
		// moved_to_id out. The sync id is read from the pens table by local _id, not taken from
		// the toPen object. For example, a toPen with id 7 sends the syncId stored in row _id 7.
		if (!Obj.equals(fromPen, toPen))
		{
			JSONHelper.put(pigDataArray, "moved_to_id",
					Model.pens.where("_id=?", new Object[]{toPen.id()}).scalar("syncId"));
		}
		final JSONObject data = new JSONObject();
		JSONHelper.put(data, "pig", pigDataArray);

		final eu.renrinex.android.entity.ApiAction action  = new eu.renrinex.android.entity.ApiAction().type("leeo/v2/markAsBreedingPig")
				.apiToken(apiToken)
				.data(data);
		action.save();
		// The pig is a dependency, while the pens are only related. The labels "from" and "to"
		// tell the two pens apart.
		action.dependOn(pig);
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

	@Override
	public CharSequence getDescription(final Context context, final int itemCount)
	{
		return context.getResources().getQuantityString(R.plurals.apiAction_markAsBreedingPig_description, itemCount, itemCount);
	}

	@Override
	protected HttpUrl getUrl(final eu.renrinex.android.entity.ApiAction apiAction)
	{
		final String pigId = apiAction.getRelationSyncId("Pig", "pigs");
		if (pigId == null)
		{
			throw new IllegalStateException("Trying to communicate pig without sync id!");
		}
		return LeeOApiV2.buildUrl("pigs")
				.addPathSegment(pigId)
				.addPathSegment("mark_as_breeding_pig")
				.build();
	}

	@Override
	public void onDependencySyncId(final eu.renrinex.android.entity.ApiAction apiAction, final ApiActionRelation relation, final SyncEntity syncEntity)
	{
		// Ignore syncIds from the pig itself
		if (!(syncEntity instanceof Pig))
		{
			// Sync ids from pens or other entities go to the base handling.
			super.onDependencySyncId(apiAction, relation, syncEntity);
		}
	}

	@Override
	protected String getMethod()
	{
		return "POST";
	}

}
