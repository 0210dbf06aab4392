/*
 * Queues a pig heat observation and posts it to "pig_heats". queue builds a "pig_heat" object
 * holding the pig's sync id, the in-heat flag, the creation time, and the remark only when it is
 * not blank. It relates the action to the heat record and makes it depend on the pig. execute
 * posts the data and writes the returned id straight onto the related PigHeat row, and
 * onDependencySyncId fills in "pig_id" once the pig gets its sync id.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigHeat;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Str;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePigHeat extends ApiAction {

	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, PigHeat pigHeat, boolean confirmed) {
		// The pig's sync id may still be null here; onDependencySyncId supplies it later.
		Pig pig = ApiAction.readSyncId(Model.pigs, pigHeat.pigId());

		JSONObject ph = new JSONObject();
		JSONHelper.putDateTime(ph, "created_at", pigHeat.createdAt());
		JSONHelper.put(ph, "pig_id", pig.syncId());
		if (!Str.isBlank(pigHeat.remark())) {
			JSONHelper.put(ph, "remark", pigHeat.remark());
		}
		JSONHelper.put(ph, "in_heat", pigHeat.inHeat());
		JSONHelper.putDateTime(ph, "created_at", pigHeat.createdAt());

		JSONObject data = new JSONObject();
		JSONHelper.put(data, "pig_heat", ph);

		eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
		.type("leeo/v2/createPigHeat")
		.apiToken(apiToken)
		.data(data)
		;
		// When confirmed is false the action is saved as "unconfirmed"; otherwise the entity's
		// default status is kept.
		if (!confirmed) {
			action.status("unconfirmed");
		}
		action.save();
		action.relateTo(pigHeat);
		action.dependOn(pig);

		return action;
	}

	@Override
	public CharSequence getDescription(Context context, int count) {
		return createEntityActionDescription(context, R.string.apiAction_registered_format, new PigHeat(), count);
	}

	@Override
	protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
		return LeeOApiV2.buildUrl("pig_heats").build();
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

	@Override
	protected void execute(Context context, eu.renrinex.android.entity.ApiAction action, Request.Builder request) throws JSONException {
		JSONObject res = Api.requestObject(request);
		String syncId = res.getJSONObject("pig_heat").getString("id");

		PigHeat ph = new PigHeat();
		// Only the syncId attribute is updated, and only when the action has a related PigHeat; if
		// it has none, the returned id is not stored.
		Long entityId = action.getRelationId(ph.entityType());
		if (entityId != null) {
			ph.setId(entityId).updateAttribute("syncId", syncId);
		}
	}

	@Override
	public void onDependencySyncId(eu.renrinex.android.entity.ApiAction action, ApiActionRelation relation, SyncEntity entity) {
		if (entity instanceof Pig) {
			// The pig's sync id replaces "pig_heat.pig_id" in the stored data.
			addSyncIdToData(action, entity.syncId(), "pig_heat", "pig_id");
		} else {
			super.onDependencySyncId(action, relation, entity);
		}
	}

}
