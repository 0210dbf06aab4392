/*
 * Pulls pen changes from the server in pages, deleting archived or deleted pens locally and saving
 * the rest under their local room. synchronize drives the paging loop and stores the page token
 * after each page; saveOrUpdate maps one server pen onto its local row.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiPen;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;

public class PenSyncTask extends SyncTask {

    /**
     * Passed to ProgressBroadcaster; its entityType() keys the stored page token.
     */
    private static final Pen ENTITY = new Pen();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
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
            ApiChanges<ApiPen> changes =
                    ApiPen.changes(token.toApiAuthentication(), pagingOptions);
            progressBroadcaster.beforeSave(changes);
            for (ApiPen apiPen : changes.entities) {
                // Either timestamp removes the pen; only a pen with both timestamps null is saved.
                if (apiPen.archivedAt == null && apiPen.deletedAt == null) {
                    saveOrUpdate(session, result, apiPen);
                } else {
                    Model.pens.delete("syncId=?", new Object[]{apiPen.id});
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

    private void saveOrUpdate(DbSession session, SyncResult result, ApiPen apiPen) {
        // A pen whose room is not stored locally is skipped with a warning, and the page goes on.
        Long roomId = findId(Model.rooms, apiPen.roomId);
        if (roomId == null) {
            result.addWarning(new IllegalStateException("Room '" + apiPen.roomId + "' cannot be found"));
            return;
        }
        // Unlike the feed and feeder tasks, there is no syncVersion comparison, so every received
        // pen is rewritten.
        final Pen pen = findOrInitDbEntity(new Pen(), apiPen.id, session);
        pen.name(apiPen.name);
        pen.type(apiPen.type);
        pen.rfidTag(apiPen.rfidTag);
        pen.capacity(apiPen.capacity);
        // The server's lastBalancedAt is stored as balancedAt.
        pen.balancedAt(apiPen.lastBalancedAt);
        pen.roomId(roomId);
        pen.syncVersion(apiPen.updatedAt);
        // A failed save is recorded as an error and does not stop the page.
        try {
            pen.save();
        } catch (Exception e) {
            result.addError(e);
        }
    }

}
