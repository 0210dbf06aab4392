/*
 * Reports a slaughter transport with its pigs through a POST to "match_app". queue saves an
 * unconfirmed action, then builds one ApiSlaughterPig per slaughter pig and records a dependency
 * on each pig that is linked to one. It then stores "transport" with the government code, the
 * current time as "sent_at" and the pig list, and marks the action pending. When a linked pig gets
 * a sync id, onDependencySyncId puts it in place of that pig's local id in the stored list.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.api.leeo.v2.ApiSlaughterPig;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SlaughterTransport;
import eu.renrinex.android.entity.SlaughterTransportPig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateSlaughterTransport extends TransportAction {

	public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, SlaughterTransport slaughterTransport) {
		eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
		.type("leeo/v2/slaughterTransport")
		.apiToken(apiToken)
		.status("unconfirmed")
		;
		apiAction.save();

		JSONArray arr = new JSONArray();

		DbSession session = DbManager.startSession();
		// c starts as null so that finally closes it only if the query ran; the session is closed
		// either way.
		Cursor c = null;
		try {
			// Each slaughter pig is sent by pig sync id when linked to a pig (by local id until it
			// has one), otherwise by ear tag.
			c = slaughterTransport.slaughterPigs().all(session);

			// One SlaughterTransportPig instance is reused for every row.
			SlaughterTransportPig stp = new SlaughterTransportPig();
			while (c.moveToNext()) {
				stp.readCursor(c);
				ApiSlaughterPig asp = new ApiSlaughterPig();
				asp.slaughterNumber = stp.slaughterTag();
				if (stp.pigId() == null) {
					asp.earTag = stp.earTag();
				} else {
					Pig pig = ApiAction.readSyncId(Model.pigs, stp.pigId());
					asp.id = pig.syncId();
					// The local pig id is kept next to the sync id so that the entry can be found
					// when the pig's sync id arrives.
					asp.localPigId = pig.id();
					apiAction.dependOn(pig);
				}
				arr.put(asp.toJSON());
			}
		} finally {
			if (c != null) {
				c.close();
			}
			session.close();
		}

		JSONObject t = new JSONObject();
		JSONHelper.put(t, "to_government_code", slaughterTransport.governmentCode());
		// "sent_at" records when the action was queued, not when it is sent.
		JSONHelper.putDateTime(t, "sent_at", DateHelper.now());

		JSONObject data = new JSONObject();

		JSONHelper.put(t, "pigs", arr);
		JSONHelper.put(data, "transport", t);

		// Data and "pending" are set only after the pig list is built; before that the action
		// stays "unconfirmed".
		apiAction.data(data).status("pending");
		apiAction.save();
		apiAction.relateTo(slaughterTransport);

		return apiAction;
	}

	@Override
	public CharSequence getDescription(Context context, int count) {
		return context.getResources().getQuantityString(R.plurals.apiAction_createSlaughterTransport_description, count, count);
	}

	@Override
	protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
		return LeeOApiV2.buildUrl("match_app").build();
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

	@Override
	public void onDependencySyncId(eu.renrinex.android.entity.ApiAction action, ApiActionRelation relation, SyncEntity entity) {
		if (entity instanceof Pig) {
			// Replaces the pig's local id by its sync id in its object in "transport.pigs".
			replaceLocalIdInDataArray(action, entity);
		} else {
			super.onDependencySyncId(action, relation, entity);
		}
	}

}
