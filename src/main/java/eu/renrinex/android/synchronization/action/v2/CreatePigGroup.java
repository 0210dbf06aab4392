/*
 * Queues creation of a pig group together with the ids of its pigs, and posts it to "pig_groups".
 * The action is first saved as "unconfirmed" and made to depend on every pig in the group; only
 * after that are its data set and its status moved to "pending". Pigs that have no sync id yet are
 * left out of "pig_ids", and onDependencySyncId appends each one when it gets its sync id.
 * Cancelling also cancels the other actions related to the group and deletes the local group.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatePigGroup extends ApiAction {

	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, PigGroup pigGroup) {
		eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
		.type("leeo/v2/createPigGroup")
		.apiToken(apiToken)
		.status("unconfirmed")
		;
		action.save();

		JSONArray pigIds = new JSONArray();

		DbSession session = DbManager.startSession();
		// Only "_id" and "syncId" are read, and one Pig instance is reused for every row.
		try (Cursor c = pigGroup.pigs().select("pigs", false, "_id", "syncId").all(session)) {
			Pig pig = new Pig();
			while (c.moveToNext()) {
				pig.readCursor(c);
				// Every pig becomes a dependency, including those that already have a sync id.
				action.dependOn(pig);
				if (pig.syncId() != null) {
					pigIds.put(pig.syncId());
				}
			}
		} finally {
			// try-with-resources closes the cursor; the session is closed separately in finally.
			session.close();
		}

		JSONObject grp = new JSONObject();
		JSONHelper.put(grp, "name", pigGroup.name());
		JSONHelper.putDateTime(grp, "created_at", pigGroup.createdAt());
		JSONHelper.put(grp, "pig_ids", pigIds);

		JSONObject data = new JSONObject();
		JSONHelper.put(data, "pig_group", grp);

		// The action is marked pending only once its data are complete.
		action.data(data).status("pending");
		action.save();
		action.relateTo(pigGroup);

		return action;
	}

	@Override
	public CharSequence getDescription(Context context, int count) {
		return createEntityActionDescription(context, R.string.apiAction_created_format, new PigGroup(), count);
	}

	@Override
	protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
		return LeeOApiV2.buildUrl("pig_groups").build();
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

	@Override
	protected void execute(Context context, eu.renrinex.android.entity.ApiAction action, Request.Builder request) throws JSONException {
		JSONObject res = Api.requestObject(request);
		persistSyncId(action, new PigGroup(), res.getJSONObject("pig_group").getString("id"));
	}

	@Override
	public void cancel(eu.renrinex.android.entity.ApiAction action) {
		super.cancel(action);

		PigGroup group = new PigGroup();
		// If the action has no related group, only the base cancel runs.
		Long pigGroupId = action.getRelationId(group.entityType());
		if (pigGroupId != null) {
			group.setId(pigGroupId);
			ApiActions.cancel(Model.apiActions.forRelation(group));
			group.delete();
		}
	}

	@Override
	public void onDependencySyncId(eu.renrinex.android.entity.ApiAction action, ApiActionRelation relation, SyncEntity entity) {
		if (entity instanceof Pig) {
			// The pig's sync id is appended to the "pig_group.pig_ids" array; dependencies of
			// other types go to the base class.
			addSyncIdToDataArray(action, entity.syncId(), "pig_group", "pig_ids");
		} else {
			super.onDependencySyncId(action, relation, entity);
		}
	}
}
