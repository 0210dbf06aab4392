/*
 * Pulls pig culling records from the server page by page and stores each one locally as a
 * PigCulling row that points to local pig and cull reason ids. synchronize resumes from a stored
 * page token, refreshes the API token before a request when it has expired, reports progress
 * around each page and stores the latest next-page token so that a later run continues from there.
 * saveOrUpdate maps one server record and records a warning instead of saving when the pig or cull
 * reason it refers to is not known locally.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiPigCulling;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.PigCulling;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.util.List;

import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;

public class PigCullingSyncTask extends SyncTask {

	/**
	 * Used only to supply the entity type key and the progress broadcaster's entity; it is never
	 * saved.
	 */
	private static final PigCulling ENTITY = new PigCulling();

	@Override
	protected void synchronize(Context context, DbSession db, ApiToken apiToken, eu.renrinex.android.synchronization.SyncResult syncResult) throws JSONException {
		ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);

		String nextPageToken = readPageToken(context, ENTITY.entityType());
		PagingOptions options = new PagingOptions();

		// A stored token means a run is being resumed; only a fresh start limits the first request
		// to active records.
		if (nextPageToken == null) {
			options.activeOnly(true);
		}

		do {
			if (apiToken.isExpired()) {
				refreshToken(apiToken);
			}

			// The same options object is reused, so each page's token replaces the one set for the
			// previous page.
			if (nextPageToken != null) {
				options.token(nextPageToken);
			}


			ApiChanges changes = ApiPigCulling.changes(
						apiToken.toApiAuthentication(),
						options);

			progressBroadcaster.beforeSave(changes);

			for (ApiPigCulling apiCulling : (List<ApiPigCulling>) changes.entities) {
				saveOrUpdate(db, syncResult, apiCulling);
				progressBroadcaster.increaseProgress();
			}

			progressBroadcaster.afterSave(changes);

			// The loop ends on a page flagged empty even if the server still sent a next token;
			// otherwise it ends when that token is null.
			if (changes.empty) {
				nextPageToken = null;
			} else {
				nextPageToken = changes.nextPageToken;
			}

			// The token is stored whenever present, regardless of the empty flag, so the next run
			// resumes from it.
			if (changes.nextPageToken != null) {
				savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
			}
		} while (nextPageToken != null);
	}

	private void saveOrUpdate(DbSession dbSession, eu.renrinex.android.synchronization.SyncResult syncResult, ApiPigCulling apiPigCulling) {
		Long pigId = findId(Model.pigs, apiPigCulling.pigId);
		if (pigId == null) {
			syncResult.addWarning(new IllegalStateException("Pig '" + apiPigCulling.pigId + "' cannot be found"));
			return;
		}

		PigCulling culling = findOrInitDbEntity(new PigCulling(), apiPigCulling.id, dbSession);
		Long cullReasonId = findId(Model.cullReasons, apiPigCulling.cullReasonId);
		// An unresolved cull reason blocks the save only when the server gave one; with a null
		// cullReasonId the culling is saved and keeps its previous reason, or none if new.
		// Example: cullReasonId "r1" unknown locally gives a warning and nothing is written.
		if (cullReasonId == null && apiPigCulling.cullReasonId != null) {
			syncResult.addWarning(new IllegalStateException("CullReason '" + apiPigCulling.cullReasonId + "' cannot be found"));
		} else {
			if (cullReasonId != null) {
				culling.cullReasonId(cullReasonId);
			}
			culling.pigId(pigId);
			culling.culledOn(apiPigCulling.culledOn);
			culling.remark(apiPigCulling.comment);
			culling.createdAt(apiPigCulling.createdAt);
			culling.syncVersion(apiPigCulling.updatedAt);

			// A failed save is collected as an error so the remaining records on the page are
			// still processed.
			try {
				culling.save();
			} catch (Exception e) {
				syncResult.addError(e);
			}
		}
	}

}
