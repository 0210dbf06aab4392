/*
 * Pulls feed plan changes from the server page by page and writes them into the local database,
 * linking each plan to its local feeder, feed and previous plan. synchronize drives the paging
 * loop and hands each received record to saveOrUpdate. The loop resumes from a stored page token
 * when one exists, and stores the newest token after every page so a later run continues from
 * there. The previous plan's sync id is kept next to its local id, and
 * Model.feedPlans.updateSyncIdReferences runs only once, after every page has been saved.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiFeedPlan;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.FeedPlan;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class FeedPlanSyncTask extends SyncTask {

    /**
     * Shared instance that is passed to ProgressBroadcaster and whose entityType() keys the stored
     * page token.
     */
    private static final FeedPlan ENTITY = new FeedPlan();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);
        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions pagingOptions = new PagingOptions();
        // Without a saved token this is a first sync, so only active records are requested; a
        // resumed run relies on the token alone.
        if (pageToken == null) {
            pagingOptions.activeOnly(true);
        }
        for (;;) {
            // Checked before every page, so a sync spanning many pages refreshes the token when it
            // expires mid-run.
            if (token.isExpired()) {
                refreshToken(token);
            }
            if (pageToken != null) {
                pagingOptions.token(pageToken);
            }
            ApiChanges<ApiFeedPlan> changes = ApiFeedPlan.changes(token.toApiAuthentication(), pagingOptions);
            progressBroadcaster.beforeSave(changes);
            for (ApiFeedPlan apiFeedPlan : changes.entities) {
                saveOrUpdate(session, result, apiFeedPlan);
                progressBroadcaster.increaseProgress();
            }
            progressBroadcaster.afterSave(changes);
            // An empty page ends the loop even if the server sent a next token; otherwise a null
            // next token ends it after this page.
            if (changes.empty) {
                pageToken = null;
            } else {
                pageToken = changes.nextPageToken;
            }
            // The next token is stored even for an empty page, so the following sync resumes from
            // it rather than from the start.
            if (changes.nextPageToken != null) {
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
            }
            if (pageToken == null) {
                break;
            }
        }
        Model.feedPlans.updateSyncIdReferences();
    }

    private void saveOrUpdate(DbSession session, SyncResult result, ApiFeedPlan apiFeedPlan) {
        // A plan whose feeder or feed is not stored locally is skipped with a warning, not an
        // error, and the page goes on with the next record.
        Long feederId = findId(Model.feeders, apiFeedPlan.feederId);
        if (feederId == null) {
            result.addWarning(new IllegalStateException("Feeder '" + apiFeedPlan.feederId + "' cannot be found"));
            return;
        }
        Long feedId = findId(Model.feeds, apiFeedPlan.feedId);
        if (feedId == null) {
            result.addWarning(new IllegalStateException("Feed '" + apiFeedPlan.feedId + "' cannot be found"));
            return;
        }
        // No null check here: an absent or unknown previous plan leaves previousFeedPlanId null,
        // while its sync id is still stored below.
        Long previousFeedPlanId = findId(Model.feedPlans, apiFeedPlan.previousFeedPlanId);

        final FeedPlan feedPlan = findOrInitDbEntity(new FeedPlan(), apiFeedPlan.id, session);
        // A stored plan whose syncVersion equals updatedAt is unchanged, so nothing is written.
        if (feedPlan.isPersisted() && Obj.equals(feedPlan.syncVersion(), apiFeedPlan.updatedAt)) {
            return;
        }

        // Both quantities must be non-null numbers and are narrowed to int.
        feedPlan.currentQuantity(apiFeedPlan.currentQuantity.intValue());
        feedPlan.targetQuantity(apiFeedPlan.targetQuantity.intValue());
        feedPlan.startedOn(apiFeedPlan.startedOn);
        feedPlan.endedOn(apiFeedPlan.endedOn);
        feedPlan.feederId(feederId);
        feedPlan.feedId(feedId);
        feedPlan.previousFeedPlanId(previousFeedPlanId);
        feedPlan.previousFeedPlanSyncId(apiFeedPlan.previousFeedPlanId);
        feedPlan.syncVersion(apiFeedPlan.updatedAt);
        // A failed save is recorded as an error and does not stop the page.
        try {
            feedPlan.save();
        } catch (Exception e) {
            result.addError(e);
        }
    }

}
