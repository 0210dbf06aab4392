/*
 * Adds one pig to a pig group by POSTing to "pig_groups/<group sync id>/pigs". queue stores the
 * pig's sync id and the current time as "added_at". It makes the action depend on the group's
 * createPigGroup action and on the pig. A pig sync id that is null at queue time is filled in by
 * onDependencySyncId. The group's sync id is read from the relation only when the URL is built.
 * Cancelling deletes the matching local PigGroupPigs row.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class CreatePigGroupPig extends ApiAction {

	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, PigGroup pigGroup, Pig pig) {
		JSONObject grp = new JSONObject();

		// The pig may have no sync id yet; onDependencySyncId then writes it into "pig.id".
		JSONHelper.put(grp, "id", pig.syncId());
		JSONHelper.putDateTime(grp, "added_at", DateHelper.now());

		JSONObject data = new JSONObject();
		JSONHelper.put(data, "pig", grp);

		eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
		.type("leeo/v2/createPigGroupPig")
		.apiToken(apiToken)
		.data(data)
		.status("pending")
		;
		action.save();

		action.dependOn("leeo/v2/createPigGroup", pigGroup);
		action.dependOn(pig);

		return action;
	}

	@Override
	public void cancel(eu.renrinex.android.entity.ApiAction apiAction) {
		super.cancel(apiAction);

		// Both relation ids are needed, because the link row is matched on group and pig together.
		Long pigGroupId = apiAction.getRelationId("pigGroup");
		Long pigId = apiAction.getRelationId("Pig");

		if (pigGroupId != null && pigId != null) {
			Select s = new Select()
			.from("PigGroupPigs")
			.where(
					new Filter("groupId").is(pigGroupId),
					new Filter("pigId").is(pigId)
					);
			s.deleteAll();
		}
	}

	@Override
	public CharSequence getDescription(Context context, int count) {
		return context.getResources().getQuantityString(R.plurals.apiAction_createPigGroupPig_description, count, count);
	}

	@Override
	protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
		// The group sync id is needed at send time; if the group still has none, sending fails
		// with IllegalStateException.
		String pigGroupSyncId = apiAction.getRelationSyncId("pigGroup", "PigGroups");
		if (pigGroupSyncId == null) {
			throw new IllegalStateException("Trying to communicate pig group without sync id!");
		}

		return LeeOApiV2.buildUrl("pig_groups")
				.addPathSegment(pigGroupSyncId)
				.addPathSegment("pigs")
				.build();
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

	@Override
	public void onDependencySyncId(eu.renrinex.android.entity.ApiAction action, ApiActionRelation relation, SyncEntity entity) {
		// A PigGroup dependency is ignored here, because getUrl reads the group's sync id from the
		// relation instead of from the data.
		if (entity instanceof Pig) {
			addSyncIdToData(action, entity.syncId(), "pig", "id");
		} else if (!(entity instanceof PigGroup)) {
			super.onDependencySyncId(action, relation, entity);
		}
	}

}
