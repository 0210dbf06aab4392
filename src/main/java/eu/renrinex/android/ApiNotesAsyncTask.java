/*
 * Given a synced pig, pen or pig group, this task pages through the notes the server reports for
 * it and applies them to the local notes one page at a time. Notes the server marks as deleted are
 * removed. The others are matched by syncId and then updated or created. No transaction is used,
 * so the changes from each processed page stay stored even if a later page fails. The private
 * notes method chooses the server call from the entity's runtime type.
 */
package eu.renrinex.android;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiNote;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Note;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.api.ApiAuthentication;

import org.json.JSONException;

/**
 * Downloads the notes of a pig, pen or pig group and stores them the way the note sync does:
 * deleted notes are removed, the others are added or updated. The result is SUCCESS, or null with
 * the caught exception set.
 */
public class ApiNotesAsyncTask extends ApiAsyncTask {
    /**
     * The success marker is compared by identity, because a null result means the task failed.
     */
    public static final Object SUCCESS = new Object();

    private final SyncEntity mEntity;

    public ApiNotesAsyncTask(Context context, SyncEntity entity) {
        super(context);
        mEntity = entity;
    }

    @Override
    protected Object executeApiActions(@NonNull ApiToken token) throws JSONException {
        final String syncId = mEntity.syncId();
        if (syncId == null) {
            throw new IllegalStateException(mEntity.entityType() + " has not been synchronized yet");
        }

        // The paging works as in the events task: the token from each page is set on the same
        // options object for the next request.
        final PagingOptions options = new PagingOptions();
        String pageToken = null;
        do {
            if (pageToken != null) {
                options.token(pageToken);
            }
            final ApiChanges changes = notes(token.toApiAuthentication(), syncId, options);
            for (Object item : changes.entities) {
                final ApiNote apiNote = (ApiNote) item;
                // The delete matches on the server id; if no local note has that id, nothing is
                // removed.
                if (apiNote.deletedAt != null) {
                    Model.notes.delete("syncId=?", apiNote.id);
                    continue;
                }
                // The note is looked up by its server id, so a note seen again is updated rather
                // than duplicated.
                Note note = Model.notes.findBy("syncId", apiNote.id);
                if (note == null) {
                    note = new Note();
                    note.syncId(apiNote.id);
                }
                // Every field is overwritten from the server, and the note is attached to this
                // entity each time.
                note.notable(mEntity)
                        .message(apiNote.message)
                        .important(apiNote.important)
                        .createdAt(apiNote.createdAt)
                        .syncVersion(apiNote.updatedAt);
                note.save();
            }
            // An empty page stops the loop even when a next page token is present.
            pageToken = changes.empty ? null : changes.nextPageToken;
        } while (pageToken != null);
        return SUCCESS;
    }

    /**
     * Unlike the events task, there is no User branch here, so a user entity throws
     * IllegalArgumentException.
     */
    private ApiChanges notes(ApiAuthentication authentication, String syncId, PagingOptions options) throws JSONException {
        if (mEntity instanceof Pig) {
            return ApiNote.changesForPig(syncId, authentication, options);
        } else if (mEntity instanceof Pen) {
            return ApiNote.changesForPen(syncId, authentication, options);
        } else if (mEntity instanceof PigGroup) {
            return ApiNote.changesForPigGroup(syncId, authentication, options);
        }
        throw new IllegalArgumentException("No notes for " + mEntity.entityType());
    }
}
