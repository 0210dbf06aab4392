/*
 * Syncs pig groups and which pigs belong to each group. The outer loop pages through groups from a
 * stored page token; archived groups are deleted locally by sync id, others are saved and then
 * handed to the nested Pigs task. Pigs pages through one group's memberships with a token kept
 * only for that call, starting from the newest local syncVersion of those memberships or, if there
 * is none, from active records only. A membership marked removed deletes the local link; any other
 * membership inserts or updates it.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.util.Log;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiPigGroup;
import eu.renrinex.android.api.leeo.v2.ApiPigGroupPig;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.PigGroupPig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;

public class PigGroupSyncTask extends SyncTask {

	private static final PigGroup ENTITY = new PigGroup();

	@Override
	protected void synchronize(Context context, DbSession db, ApiToken apiToken, eu.renrinex.android.synchronization.SyncResult syncResult) throws JSONException {
		ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);

		String nextPageToken = readPageToken(context, ENTITY.entityType());
		PagingOptions options = new PagingOptions();

		// Only a fresh start, with no stored token, restricts the first request to active groups.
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


			ApiChanges changes = ApiPigGroup.changes(
					apiToken.toApiAuthentication(),
					options);

			progressBroadcaster.beforeSave(changes);

			for (ApiPigGroup apiPigGroup : (List<ApiPigGroup>) changes.entities) {
				if (apiPigGroup.archivedAt == null) {
					PigGroup pigGroup = saveOrUpdate(db, syncResult, apiPigGroup);

					// saveOrUpdate always returns the entity, so the check here is only whether
					// its save succeeded; members are synced only for a stored group.
					if (pigGroup.isPersisted()) {
						(new Pigs(pigGroup)).synchronize(context, db, apiToken, syncResult);
					}
				} else {
					// An archived group is deleted locally by sync id and its members are not
					// fetched.
					Model.pigGroups.delete("syncId=?", apiPigGroup.id);
				}

				progressBroadcaster.increaseProgress();
			}

			progressBroadcaster.afterSave(changes);

			// Paging here stops when the server returns no next token or an empty page.
			nextPageToken = ((List<?>) changes.entities).isEmpty() ? null : changes.nextPageToken;
			// The stop test above looks at the entity list rather than the empty flag, and the
			// token is stored whenever present, even from an empty page.
			if (changes.nextPageToken != null) {
				savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
			}
		} while (nextPageToken != null);
	}

	/**
	 * The group is written on every call without comparing versions; a save failure is recorded
	 * and the unsaved entity is still returned.
	 */
	private PigGroup saveOrUpdate(DbSession db, eu.renrinex.android.synchronization.SyncResult syncResult, ApiPigGroup apiPigGroup) {
		PigGroup pigGroup = findOrInitDbEntity(new PigGroup(), apiPigGroup.id, db);

		pigGroup.name(apiPigGroup.name);
		pigGroup.createdAt(apiPigGroup.createdAt);
		pigGroup.syncVersion(apiPigGroup.updatedAt);

		try {
			pigGroup.save();
		} catch (Exception e) {
			syncResult.addError(e);
		}

		return pigGroup;
	}

	/**
	 * Syncs the pig memberships of one group; the held group supplies the syncId for each request
	 * and the local id for new links.
	 */
	public static class Pigs extends SyncTask {

		private final PigGroup mPigGroup;

		public Pigs(PigGroup pigGroup) {
			mPigGroup = pigGroup;
		}

		@Override
		protected void synchronize(Context context, DbSession db, ApiToken apiToken, SyncResult syncResult) throws JSONException {
			// The newest syncVersion among this group's local memberships becomes the updatedSince
			// cutoff for the first request.
			Date since = getSyncVersion(mPigGroup.pigGroupPigs());
			String nextPageToken = null;

			do {
				if (apiToken.isExpired()) {
					refreshToken(apiToken);
				}

				ApiChanges changes;
				try {
					// Options are rebuilt for every page, so only the first request carries
					// updatedSince or activeOnly.
					PagingOptions options = new PagingOptions();
					if (nextPageToken != null) {
						options.token(nextPageToken);
					} else if (since != null) {
						options.updatedSince(since);
					} else {
						options.activeOnly(true);
					}

					changes = ApiPigGroupPig.changes(
							apiToken.toApiAuthentication(),
							mPigGroup.syncId(), options);
				} catch (Exception e) {
					Log.e("Sync.PigGroupPigs", "Getting pig group pigs changes failed", e);
					syncResult.addError(e);
					// A 401 is rethrown to the caller; any other failure is logged and recorded
					// and ends only this group's member sync.
					if (e instanceof ApiException && (((ApiException) e).getStatusCode() == 401)) {
						throw e;
					}
					return;
				}

				for (ApiPigGroupPig apiPigGroupPig : (List<ApiPigGroupPig>) changes.entities) {
					saveOrUpdate(syncResult, apiPigGroupPig);
				}
				nextPageToken = ((List<?>) changes.entities).isEmpty() ? null : changes.nextPageToken;
			} while (nextPageToken != null);
		}

		private void saveOrUpdate(SyncResult syncResult, ApiPigGroupPig apiPigGroupPig) {
			// Only pigs that are not removed locally are matched; unknown or removed pigs are
			// skipped silently.
			Long pigId = findId(Model.pigs.notRemoved(), apiPigGroupPig.pig.getId());
			if (pigId == null) {
				return;
			}

			if (apiPigGroupPig.removedAt != null) {
				mPigGroup.pigGroupPigs().delete("pigId=?", pigId);
			} else {
				// Looks up an existing link for this pig within the group. Example: id 7 found, so
				// the new object gets id 7 and only its syncVersion is set before saving; with no
				// link, pigId and groupId are set for an insert.
				Long id = mPigGroup.pigGroupPigs().where("pigId=?", pigId).scalarLong("_id");

				PigGroupPig pigGroupPig = new PigGroupPig();

				if (id == null) {
					pigGroupPig.pigId(pigId);
					pigGroupPig.groupId(mPigGroup.id());
				} else {
					pigGroupPig.setId(id);
				}

				pigGroupPig.syncVersion(apiPigGroupPig.updatedAt);

				try {
					pigGroupPig.save();
				} catch (Exception e) {
					syncResult.addError(e);
				}
			}
		}

	}

}
