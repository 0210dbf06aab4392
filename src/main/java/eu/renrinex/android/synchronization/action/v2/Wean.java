/*
 * Queues a POST to pigs/{syncId}/wean carrying the wean time, an optional destination pen and an
 * optional weight. An action queued with confirmed false stays "unconfirmed", and updateWeight may
 * change its weight in that state. After the request, execute stores the weight id returned by the
 * server as the local weight's sync id. The pig's own sync id is read from the relation in getUrl.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbEntityDeletedException;
import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class Wean extends ApiAction {
	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Pig pig, Weight weight, Pen fromPen, Pen toPen, boolean confirmed) {
		JSONObject pigObject = new JSONObject();
        JSONHelper.putDateTime(pigObject, "weaned_at", pig.weanedAt());
		// A move is only sent when a destination pen is given and differs from the origin pen. The
		// pen's sync id comes from the pens table.
		if (toPen != null && !Obj.equals(fromPen, toPen)) {
			String syncId = Model.pens.where("_id=?", new Object[]{toPen.id()}).scalar("syncId");
			JSONHelper.put(pigObject, "moved_to_id", syncId);
		}
		if (weight != null) {
			JSONHelper.put(pigObject, "weight", weight.weight());
			JSONHelper.put(pigObject, "weighed_on", weight.weighedOn());
			JSONHelper.put(pigObject, "weight_entry_type", weight.entryType());
		}

		// Create data object
		JSONObject data = new JSONObject();
		JSONHelper.put(data, "pig", pigObject);

		// Create and queue api action
		eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
				.type("leeo/v2/wean")
				.apiToken(apiToken)
				.data(data);
		if (!confirmed) {
			apiAction.status("unconfirmed");
		}
		apiAction.save();
		// The action depends on the pig. Pens are attached as relations named "from" and "to", and
		// the weight as a plain relation that execute looks up later.
		apiAction.dependOn(pig);
		if (fromPen != null) {
			apiAction.relateTo(fromPen, "from");
		}
		if (toPen != null) {
			apiAction.relateTo(toPen, "to");
		}
		if (weight != null) {
			apiAction.relateTo(weight);
		}

		return apiAction;
	}

	/**
	 * Only unconfirmed actions may be edited. A weight sets "weight" and "weighed_on", while null
	 * removes both. "weight_entry_type" written by queue is left as it is. Unparseable data or
	 * data without "pig" throws a RuntimeException.
	 */
	public static void updateWeight(eu.renrinex.android.entity.ApiAction apiAction, Weight weight) {
		if (!apiAction.isUnconfirmed()) {
			throw new IllegalStateException("Cannot edit a confirmed api action");
		}

		JSONObject data;
		JSONObject pigObject;
		try {
			data = apiAction.data();
			pigObject = data.getJSONObject("pig");
		} catch (JSONException e) {
			throw new RuntimeException("Could not parse action data", e);
		}
		if (weight != null) {
			JSONHelper.put(pigObject, "weight", weight.weight());
			JSONHelper.put(pigObject, "weighed_on", weight.weighedOn());
		} else {
			pigObject.remove("weight");
			pigObject.remove("weighed_on");
		}
		apiAction.data(data).save();
	}

	@Override
	public CharSequence getDescription(Context context, int actionCount) {
		return context.getResources().getQuantityString(R.plurals.apiAction_wean_description, actionCount, actionCount);
	}

	@Override
	protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
		String syncId = apiAction.getRelationSyncId("Pig", "pigs");
		if (syncId == null) {
			throw new IllegalStateException("Trying to communicate pig without sync id!");
		}

		return LeeOApiV2.buildUrl("pigs")
				.addPathSegment(syncId)
				.addPathSegment("wean")
				.build();
	}

	/**
	 * The response's "pig" object must contain a "weight" object with an "id" whenever a Weight
	 * relation exists; otherwise a JSONException leaves this method. A weight deleted locally in
	 * the meantime is skipped.
	 */
	@Override
	protected void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction, Request.Builder requestBuilder) throws JSONException {
		// Execute the request
		JSONObject pigObject = Api.requestObject(requestBuilder).getJSONObject("pig");

        Long weightId = apiAction.getRelationId("Weight");
		if (weightId != null) {
			JSONObject weightObject = pigObject.getJSONObject("weight");
            try {
                new Weight().setId(weightId).updateAttribute("syncId", weightObject.getString("id"));
            } catch (DbEntityDeletedException e) {
                // Silently ignore because it's not needed anymore
            }

		}
	}

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity entity) {
        // Pig sync ids are not written into the data because getUrl reads them from the relation.
        if (!(entity instanceof Pig)) {
            super.onDependencySyncId(apiAction, relation, entity);
        }
    }

    @Override
	protected String getMethod() {
		return "POST";
	}
}
