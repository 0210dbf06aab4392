/*
 * Syncs pig distributions and, for each one kept locally, its groups and the pigs assigned to
 * those groups. The outer loop pages through distributions from a stored page token; archived ones
 * are deleted locally by sync id, others are saved and then handed to the nested Groups task.
 * Groups pages through one distribution's groups, starting from the newest local syncVersion of
 * those groups, writes a group only when it is new or its updatedAt differs, and then walks the
 * pigs in each group. A distribution's performingAllotment flag is set to true while saving it and
 * set back to false only after its groups have been synced.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.util.Log;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiPigDistribution;
import eu.renrinex.android.api.leeo.v2.ApiPigDistributionGroup;
import eu.renrinex.android.api.leeo.v2.ApiPigDistributionPig;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.entity.PigDistributionGroup;
import eu.renrinex.android.entity.PigDistributionPig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class PigDistributionSyncTask extends SyncTask {
	
	private static final PigDistribution ENTITY = new PigDistribution();

	@Override
	protected void synchronize(Context context, DbSession db, ApiToken apiToken, eu.renrinex.android.synchronization.SyncResult syncResult) throws JSONException {
		ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);

		String nextPageToken = readPageToken(context, ENTITY.entityType());
		PagingOptions options = new PagingOptions();
		
		// Only a fresh start, with no stored token, restricts the first request to active
		// distributions.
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
			
			
			ApiChanges changes =  ApiPigDistribution.changes(
					apiToken.toApiAuthentication(),
					options);

			progressBroadcaster.beforeSave(changes);

			for (ApiPigDistribution apiPigDistribution : (List<ApiPigDistribution>) changes.entities) {
				// An archived distribution is removed locally by sync id and none of its groups
				// are fetched.
				if (apiPigDistribution.archivedAt == null) {
					PigDistribution pigDistribution = saveOrUpdate(db, syncResult, apiPigDistribution);
					// Null means the customer location was unknown; not persisted means the save
					// failed. In both cases the groups are skipped, since they reference the
					// distribution's local id.
					if (pigDistribution != null && pigDistribution.isPersisted()) {
						(new Groups(pigDistribution)).synchronize(context, db, apiToken, syncResult);
						// The false flag is applied only after the groups sync returns; if
						// Groups.synchronize throws, this step is skipped and the row keeps true.
						if (!apiPigDistribution.performingAllotment) {
							pigDistribution.performingAllotment(false);
							pigDistribution.trySaveChanges();
						}
					}
				} else {
					Model.pigDistributions.delete("syncId=?", apiPigDistribution.id);
				}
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

	/**
	 * Returns the distribution, or null when its customer location is not known locally; the
	 * returned object may be unsaved if save threw, which the caller checks with isPersisted.
	 */
	public PigDistribution saveOrUpdate(DbSession db, eu.renrinex.android.synchronization.SyncResult syncResult, ApiPigDistribution apiPigDistribution) {
		Long customerLocationId = SyncTask.findId(Model.customerLocations, apiPigDistribution.customerLocation.getId());
		
		if (customerLocationId == null) {
			syncResult.addWarning(new IllegalStateException("Customer location '" + apiPigDistribution.customerLocation.getId() + "' cannot be found"));
		} else {
			PigDistribution pigDistribution = SyncTask.findOrInitDbEntity(new PigDistribution(), apiPigDistribution.id, db);
			pigDistribution.name(apiPigDistribution.name);
			pigDistribution.groupSize(apiPigDistribution.groupSize);
			pigDistribution.testGroupCount(apiPigDistribution.testGroupCount);
			pigDistribution.minWeight(apiPigDistribution.minWeight);
			pigDistribution.maxWeightVariance(apiPigDistribution.maxWeightVariance);
			pigDistribution.customerLocationId(customerLocationId);
			pigDistribution.set("createdAt", apiPigDistribution.createdAt);
			pigDistribution.syncVersion(apiPigDistribution.updatedAt);

			// Only true is copied here; a false from the server is written by synchronize after
			// the groups are synced.
			if (apiPigDistribution.performingAllotment) {
				pigDistribution.performingAllotment(true);
			}
			
			try {
				pigDistribution.save();
			} catch (Exception e) {
				syncResult.addError(e);
			}
			return pigDistribution;
		}
		return null;
	}
	
	/**
	 * Syncs the groups of one distribution; the held distribution supplies the syncId used in each
	 * request and the local id stored on each group.
	 */
	static class Groups extends SyncTask {

		private final PigDistribution mPigDistribution;

		public Groups(PigDistribution pigDistribution) {
			mPigDistribution = pigDistribution;
		}
		
		@Override
		protected void synchronize(Context context, DbSession db, ApiToken apiToken, eu.renrinex.android.synchronization.SyncResult syncResult) throws JSONException {
			// The newest syncVersion among this distribution's local groups becomes the
			// updatedSince cutoff for the first request; the page token lives only for this call
			// and is never stored.
			Date lastUpdatedAt = getSyncVersion(mPigDistribution.groups());
			String nextPageToken = null;
			
			do {
				if (apiToken.isExpired()) {
					refreshToken(apiToken);
				}
				
				ApiChanges changes;
				try {
					// Options are rebuilt for every page, so updatedSince or activeOnly apply only
					// to the first request and later pages send just the token.
					PagingOptions options = new PagingOptions();
					if (nextPageToken != null) {
						options.token(nextPageToken);
					} else if  (lastUpdatedAt != null) {
						options.updatedSince(lastUpdatedAt);
					} else {
						options.activeOnly(true);
					}
					
					changes = ApiPigDistributionGroup.changes(apiToken.toApiAuthentication(), mPigDistribution.syncId(), options);
				} catch (Exception e) {
					Log.e("Sync.PigDistGroups", "Getting distribution groups changes failed", e);
					syncResult.addError(e);
					// A 401 is rethrown so the caller stops; any other failure is logged and
					// recorded, and only this distribution's group sync ends while the outer loop
					// continues.
					if (e instanceof ApiException && (((ApiException) e).getStatusCode() == 401)) {
						throw e;
					}
					return;
				}
				
				for (ApiPigDistributionGroup apiPigDistributionGroup : (List<ApiPigDistributionGroup>) changes.entities) {
					saveOrUpdate(syncResult, apiPigDistributionGroup);
				}
				
				// An empty page, or a missing next token, ends paging for this distribution.
				if (changes.empty) {
					nextPageToken = null;
				} else {
					nextPageToken = changes.nextPageToken;
				}
			} while (nextPageToken != null);
		}
		
		private PigDistributionGroup saveOrUpdate(eu.renrinex.android.synchronization.SyncResult syncResult, ApiPigDistributionGroup apiPigDistributionGroup) {
			PigDistributionGroup pigDistGroup = Model.pigDistributionGroups.findBy("syncId", apiPigDistributionGroup.id);			
			
			if (pigDistGroup == null) {
				pigDistGroup = new PigDistributionGroup();
				pigDistGroup.syncId(apiPigDistributionGroup.id);
			}
			
			// A group counts as changed when it is new or its stored syncVersion differs from the
			// server's updatedAt. Example: stored version equals updatedAt, so no fields are set
			// and the save below is skipped.
			boolean changed = pigDistGroup.isNew() || !(Obj.equals(pigDistGroup.syncVersion(), apiPigDistributionGroup.updatedAt));
			
			if (changed) {
				pigDistGroup.pigDistributionId(mPigDistribution.id());
				
				if (apiPigDistributionGroup.pen != null) {
					// The pen is resolved from its syncId to the local _id; a group without a pen
					// has its penId cleared.
					pigDistGroup.penId(Model.pens.where(new Filter("syncId").is(apiPigDistributionGroup.pen.getId())).scalarLong("_id"));
				} else {
					pigDistGroup.penId(null);
				}
				
				if (apiPigDistributionGroup.pigGroup != null) {
					pigDistGroup.pigGroupId(Model.pigGroups.where(new Filter("syncId").is(apiPigDistributionGroup.pigGroup.getId())).scalarLong("_id"));
				} else {
					pigDistGroup.pigGroupId(null);
				}
				pigDistGroup.name(apiPigDistributionGroup.name);
				pigDistGroup.sequence(apiPigDistributionGroup.sequence);
				pigDistGroup.testGroup(apiPigDistributionGroup.testGroup);
				
				pigDistGroup.syncVersion(apiPigDistributionGroup.updatedAt);
			}
			
			try {
				// Only a changed group is written, but the pig loop below runs for every group,
				// changed or not.
				if (pigDistGroup.isChanged()) {
					pigDistGroup.save();
				}
				
				// Save and pig loop share one try, so a failed group save also skips that group's
				// pigs.
				for (ApiPigDistributionPig apiPig : apiPigDistributionGroup.pigs) {
					saveOrUpdate(pigDistGroup, apiPig);
				}
			} catch (Exception e) {
				syncResult.addError(e);
			}
			
			return pigDistGroup;
		}
		
		/**
		 * Finds the existing link by joining this group's PigDistributionPigs rows to pigs and
		 * matching the pig's syncId to apiPig.id, so apiPig.id is used as the pig's sync id.
		 */
		private void saveOrUpdate(PigDistributionGroup pigDistGroup, ApiPigDistributionPig apiPig) {
			PigDistributionPig pigDistPig = Model.pigDistributionPigs.readFirst(
					pigDistGroup.pigs()
					.innerJoin("pigs", "_id", "PigDistributionPigs", "pigId")
					.where(new Filter("syncId").is(apiPig.id))
					.select("PigDistributionPigs", false, "*"));
			
			if (pigDistPig == null) {
				Long pigId = Model.pigs.where(new Filter("syncId").is(apiPig.id)).scalarLong("_id");
				// A pig not known locally is skipped with no warning or error.
				if (pigId == null) {
					return;
				}
				
				pigDistPig = new PigDistributionPig();
				pigDistPig.groupId(pigDistGroup.id());
				pigDistPig.pigId(pigId);
			} else if (Obj.equals(pigDistPig.syncVersion(), apiPig.updatedAt)) {
				return; // no changes. No save required.
			}
			
			// Reached for new links and for links whose version differs; only the version and
			// movedAt are updated.
			pigDistPig.syncVersion(apiPig.updatedAt);
			pigDistPig.movedAt(apiPig.movedAt);
			pigDistPig.trySave();
		}
		
	}
	
}
