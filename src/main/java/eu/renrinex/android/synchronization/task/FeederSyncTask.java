/*
 * Pulls feeder changes from the server in pages, deleting archived feeders locally and saving the
 * rest along with their links to pens. synchronize drives the paging loop and stores the page
 * token after each page. saveOrUpdate writes the feeder and then reconciles its feedersPens rows
 * with the server's pen ids. It adds links for pens not yet linked and, for an existing feeder,
 * deletes links to pens the server no longer lists. Pens are matched by sync id, so a link is
 * created only when the pen is already stored locally.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiFeeder;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Feeder;
import eu.renrinex.android.entity.FeederPen;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.util.Arrays;
import java.util.List;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class FeederSyncTask extends SyncTask {

    /**
     * Passed to ProgressBroadcaster; its entityType() keys the stored page token.
     */
    private static final Feeder ENTITY = new Feeder();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, eu.renrinex.android.synchronization.SyncResult result) throws JSONException {
        ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);
        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions pagingOptions = new PagingOptions();
        // A first sync without a stored token asks only for active records.
        if (pageToken == null) {
            pagingOptions.activeOnly(true);
        }
        for (;;) {
            if (token.isExpired()) {
                refreshToken(token);
            }
            if (pageToken != null) {
                pagingOptions.token(pageToken);
            }
            ApiChanges<ApiFeeder> changes =
                    ApiFeeder.changes(token.toApiAuthentication(), pagingOptions);
            progressBroadcaster.beforeSave(changes);
            for (ApiFeeder apiFeeder : changes.entities) {
                // Archived feeders are deleted by sync id and never reach saveOrUpdate.
                if (apiFeeder.archivedAt == null) {
                    saveOrUpdate(session, result, apiFeeder);
                } else {
                    Model.feeders.delete("syncId=?", new Object[]{apiFeeder.id});
                }
                progressBroadcaster.increaseProgress();
            }
            progressBroadcaster.afterSave(changes);
            // An empty page or a null next token ends the loop; a non-null next token is stored
            // either way.
            if (changes.empty) {
                pageToken = null;
            } else {
                pageToken = changes.nextPageToken;
            }
            if (changes.nextPageToken != null) {
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
            }
            if (pageToken == null) {
                break;
            }
        }
    }

    private void saveOrUpdate(DbSession session, SyncResult result, ApiFeeder apiFeeder) {
        final Feeder feeder = findOrInitDbEntity(new Feeder(), apiFeeder.id, session);
        // A stored feeder whose syncVersion equals updatedAt is skipped together with its pen
        // links.
        if (feeder.isPersisted() && Obj.equals(feeder.syncVersion(), apiFeeder.updatedAt)) {
            return;
        }
        feeder.code(apiFeeder.code);
        feeder.emptyWeight(apiFeeder.emptyWeight);
        feeder.createdAt(apiFeeder.createdAt);
        feeder.syncVersion(apiFeeder.updatedAt);
        // Read before save() so it tells whether the feeder existed before this call.
        final boolean isNew = feeder.isNew();
        try {
            feeder.save();
        } catch (Exception e) {
            result.addError(e);
            // As with feeds, a failed save stops here so no pen links are written for a feeder
            // without an id.
            return;
        }
        // Sync ids of the pens already linked to an existing feeder; this stays null for a new
        // feeder, which makes every server pen id a candidate below.
        List<String> pens = isNew ? null : Arrays.asList(feeder.pens().pluck("pens", "syncId"));
        for (String penSyncId : apiFeeder.penIds) {
            if (pens == null || !pens.contains(penSyncId)) {
                // A pen not stored locally is reported as a warning and only its link is skipped;
                // the feeder stays saved.
                Long penId = findId(Model.pens, penSyncId);
                if (penId == null) {
                    result.addWarning(new IllegalStateException("Pen '" + penSyncId + "' cannot be found"));
                    continue;
                }
                new FeederPen().feederId(feeder.id()).penId(penId).save();
            }
        }
        // Deletes link rows whose pen sync id is not in apiFeeder.penIds, joining pens to compare
        // by sync id. For example, linked {P1, P2} with server {P2, P3} adds P3 above and deletes
        // the P1 link here.
        if (!isNew) {
            new Select()
                    .from("feedersPens")
                    .innerJoin("pens", "_id", "feedersPens", "penId")
                    .where("feederId=" + feeder.id())
                    .where(new Filter("pens", "syncId").not().in((Object[])apiFeeder.penIds))
                    .deleteAll();
        }
    }

}
