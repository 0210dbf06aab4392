/*
 * Pulls note changes from the server in pages, deleting notes marked deleted and saving the rest
 * attached to a local pig group, pig or pen. synchronize runs the paging loop and stores the page
 * token after each page. Unlike the other sync loops, it catches failures of the change request
 * itself. save resolves the note's target by type and sync id before writing.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiNote;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Note;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Select;

import org.json.JSONException;

public class NoteSyncTask extends SyncTask {

    /**
     * Passed to ProgressBroadcaster; its entityType() keys the stored page token.
     */
    private static final Note ENTITY = new Note();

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
            ApiChanges<ApiNote> changes;
            if (token.isExpired()) {
                refreshToken(token);
            }
            // Any failure while fetching a page is recorded. A 401 is rethrown so the caller sees
            // the authorisation failure; any other failure ends this sync without error and leaves
            // the last stored page token in place.
            try {
                if (pageToken != null) {
                    pagingOptions.token(pageToken);
                }
                changes = ApiNote.changes(token.toApiAuthentication(), pagingOptions);
            } catch (Exception e) {
                result.addError(e);
                if (e instanceof ApiException && ((ApiException) e).getStatusCode() == 401) {
                    // Unauthorized
                    throw e;
                }
                return;
            }
            progressBroadcaster.beforeSave(changes);
            for (ApiNote apiNote : changes.entities) {
                // Notes with deletedAt set are removed by sync id instead of saved.
                if (apiNote.deletedAt == null) {
                    save(session, result, apiNote);
                } else {
                    Model.notes.delete("syncId=?", new Object[]{apiNote.id});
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

    private Note save(DbSession session, SyncResult result, ApiNote apiNote) {
        // The note is looked up before its target is checked, but it is written only when a target
        // is found.
        final Note note = findOrInitDbEntity(new Note(), apiNote.id, session);
        SyncEntity notable = null;
        // Only these three types are resolved, each reading just the _id of the row with that sync
        // id; any other notableType leaves notable null and the note is skipped.
        switch (apiNote.notableType) {
            case "PigGroup":
                notable = Model.pigGroups.readFirst(new Select("_id").where("syncId=?", apiNote.notableId));
                break;
            case "Pig":
                notable = Model.pigs.readFirst(new Select("_id").where("syncId=?", apiNote.notableId));
                break;
            case "Pen":
                notable = Model.pens.readFirst(new Select("_id").where("syncId=?", apiNote.notableId));
                break;
        }
        // synchronize ignores the return value; null marks a skipped note.
        if (notable == null) {
            return null;
        }
        note.notable(notable);
        note.message(apiNote.message);
        note.important(apiNote.important);
        note.createdAt(apiNote.createdAt);
        // Notes are written on every pass, with no comparison against the stored syncVersion.
        note.syncVersion(apiNote.updatedAt);
        try {
            note.save();
        } catch (Exception e) {
            result.addError(e);
        }

        return note;
    }

}
