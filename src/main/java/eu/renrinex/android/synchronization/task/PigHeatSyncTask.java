/*
 * Pulls heat observations from the server page by page and stores each one locally as a PigHeat
 * row linked to a local pig. synchronize resumes from a stored page token, refreshes an expired
 * API token before each request, reports progress per page and stores the latest next-page token
 * for the next run. saveOrUpdate skips records whose pig is unknown, with a warning, and writes a
 * record only when it is new locally or its server version has changed.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiPigHeat;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.PigHeat;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.util.List;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class PigHeatSyncTask extends SyncTask {

	private static final PigHeat ENTITY = new PigHeat();

	@Override
	protected void synchronize(Context context, DbSession db, ApiToken apiToken, eu.renrinex.android.synchronization.SyncResult syncResult) throws JSONException {
		ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);

		String nextPageToken = readPageToken(context, ENTITY.entityType());
		PagingOptions options = new PagingOptions();

		// Only a fresh start, with no stored token, restricts the first request to active records.
		if (nextPageToken == null) {
			options.activeOnly(true);
		}

		do {
			if (apiToken.isExpired()) {
				refreshToken(apiToken);
			}

			if (nextPageToken != null) {
				options.token(nextPageToken);
			}


			ApiChanges changes = ApiPigHeat.changes(
					apiToken.toApiAuthentication(),
					options);

			progressBroadcaster.beforeSave(changes);

			for (ApiPigHeat apiPigHeat : (List<ApiPigHeat>) changes.entities) {
				saveOrUpdate(db, syncResult, apiPigHeat);
				progressBroadcaster.increaseProgress();
			}

			progressBroadcaster.afterSave(changes);

			// An empty page ends paging even if a next token came with it; the token is still
			// stored below.
			if (changes.empty) {
				nextPageToken = null;
			} else {
				nextPageToken = changes.nextPageToken;
			}

			if (changes.nextPageToken != null) {
				savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
			}
		} while (nextPageToken != null);
	}

	private void saveOrUpdate(DbSession dbSession, eu.renrinex.android.synchronization.SyncResult syncResult, ApiPigHeat apiPigHeat) {
		Long pigId = findId(Model.pigs, apiPigHeat.pigId);

		if (pigId == null) {
			syncResult.addWarning(new IllegalStateException("Pig '" + apiPigHeat.pigId + "' cannot be found"));
			return;
		}

		// Looks up the local row by the server id, or creates one if there is none.
		PigHeat pigHeat = findOrInitDbEntity(new PigHeat(), apiPigHeat.id, dbSession);

		// The write is skipped when the row is already stored with the same version. Example:
		// stored syncVersion equals updatedAt, so nothing is saved; a new row or a different
		// updatedAt is saved.
		if (!pigHeat.isPersisted() || !Obj.equals(pigHeat.syncVersion(), apiPigHeat.updatedAt)) {
			pigHeat
				.remark(apiPigHeat.remark)
				.pigId(pigId)
				.createdAt(apiPigHeat.createdAt)
				.inHeat(apiPigHeat.inHeat)
				.syncVersion(apiPigHeat.updatedAt);

			// A failed save is recorded as an error and the page continues with the next record.
			try {
				pigHeat.save();
			} catch (Exception e) {
				syncResult.addError(e);
			}
		}
	}

}
