/*
 * Pulls pig disease records from the server page by page and stores each one locally as a
 * PigDisease row linked to a local pig and disease. synchronize resumes from a stored page token,
 * refreshes an expired API token before each request, reports progress per page and stores the
 * latest next-page token for the next run. saveOrUpdate maps one server record and skips it with a
 * warning when either the pig or the disease cannot be resolved locally.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiPigDisease;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.util.List;

import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;

public class PigDiseaseSyncTask extends SyncTask {

	private static final PigDisease ENTITY = new PigDisease();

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

			ApiChanges changes = ApiPigDisease.changes(
						apiToken.toApiAuthentication(),
						options);

			progressBroadcaster.beforeSave(changes);

			for (ApiPigDisease apiPigDisease : (List<ApiPigDisease>) changes.entities) {
				saveOrUpdate(db, syncResult, apiPigDisease);
				progressBroadcaster.increaseProgress();
			}

			progressBroadcaster.afterSave(changes);

			// An empty page ends paging even if a next token came with it; the token below is
			// still stored.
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

	private void saveOrUpdate(DbSession dbSession, eu.renrinex.android.synchronization.SyncResult syncResult, ApiPigDisease apiPigDisease) {
		Long pigId = findId(Model.pigs, apiPigDisease.pigId);
		if (pigId == null) {
			syncResult.addWarning(new IllegalStateException("Pig '" + apiPigDisease.pigId + "' cannot be found"));
			return;
		}

		// The disease is required: a record whose disease cannot be resolved is skipped with a
		// warning, so an existing local row keeps its old values.
		Long diseaseId = findId(Model.diseases, apiPigDisease.diseaseId);
		if (diseaseId == null) {
			syncResult.addWarning(new IllegalStateException("Disease '" + apiPigDisease.diseaseId + "' cannot be found"));
			return;
		}

		// The local row is only looked up or created after both references resolve, so skipped
		// records never create a row.
		PigDisease pigDisease = findOrInitDbEntity(new PigDisease(), apiPigDisease.id, dbSession);
		pigDisease.pigId(pigId);
		pigDisease.diseaseId(diseaseId);
		pigDisease.createdAt(apiPigDisease.createdAt);
		pigDisease.finishedAt(apiPigDisease.finishedAt);
		// The server's updatedAt is stored without comparing it first, so every received record is
		// written again even when unchanged.
		pigDisease.syncVersion(apiPigDisease.updatedAt);

		// A failed save is recorded as an error and the page continues with the next record.
		try {
			pigDisease.save();
		} catch (Exception e) {
			syncResult.addError(e);
		}
	}

}
