/*
 * Given one synced pig, pen, pig group or user, this task pages through that entity's event
 * history on the server. All pages are collected before any stored event changes. It then deletes
 * the events stored for the entity and saves the downloaded ones inside one transaction, so
 * readers see either the old history or the complete new one. The private history method picks the
 * server call from the entity's runtime type.
 */
package eu.renrinex.android;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiEvent;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Event;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.model.Model;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;

/**
 * Downloads the full event history of a pig, pen, pig group or employee and replaces the events
 * stored for it, so the history lists can be read from the database. The result is SUCCESS, or
 * null with the caught exception set.
 */
public class ApiEventsAsyncTask extends ApiAsyncTask {
    /**
     * This marker is returned on success and compared by identity, because a null result means the
     * task failed.
     */
    public static final Object SUCCESS = new Object();

    private final SyncEntity mEntity;

    public ApiEventsAsyncTask(Context context, SyncEntity entity) {
        super(context);
        mEntity = entity;
    }

    @Override
    protected Object executeApiActions(@NonNull ApiToken token) throws JSONException {
        final String syncId = mEntity.syncId();
        // Without a syncId the server has no record to ask about, so the task fails before any
        // request.
        if (syncId == null) {
            throw new IllegalStateException(mEntity.entityType() + " has not been synchronized yet");
        }

        // All pages are fetched before anything is replaced, so a failed download keeps the old
        // history.
        final List<ApiEvent> apiEvents = new ArrayList<>();
        // A single options object serves every page; from the second request on it carries the
        // token the previous page returned.
        final PagingOptions options = new PagingOptions();
        String pageToken = null;
        do {
            if (pageToken != null) {
                options.token(pageToken);
            }
            final ApiChanges changes = history(token.toApiAuthentication(), syncId, options);
            for (Object apiEvent : changes.entities) {
                apiEvents.add((ApiEvent) apiEvent);
            }
            // An empty page ends the loop even if it still names a next page token.
            pageToken = changes.empty ? null : changes.nextPageToken;
        } while (pageToken != null);

        // The session's transaction wraps the delete and all inserts. If any save throws, finally
        // ends the transaction without the successful mark.
        final DbSession session = DbManager.startSession();
        try {
            session.beginTransaction();
            // Every stored event for the entity is removed first, so events no longer on the
            // server do not remain.
            Model.events.forEntity(mEntity).deleteAll();
            for (ApiEvent apiEvent : apiEvents) {
                final Event event = new Event()
                        .belongsTo(mEntity)
                        .type(apiEvent.type)
                        .message(apiEvent.message)
                        .occurredOn(apiEvent.occurredOn)
                        .registeredAt(apiEvent.registeredAt)
                        .pigsFemaleCount(apiEvent.pigsFemaleCount)
                        .pigsMaleCount(apiEvent.pigsMaleCount);
                // The server's id and update time become the sync identity and version of the
                // stored event.
                event.syncId(apiEvent.id);
                event.syncVersion(apiEvent.updatedAt);
                event.save();
            }
            // This is reached only after every event has been saved.
            session.setTransactionSuccessful();
        } finally {
            session.endTransaction();
            session.close();
        }
        return SUCCESS;
    }

    /**
     * Dispatches on the entity's runtime type: for example, a Pen calls penHistory. Any other type
     * throws, and the caller receives it as a failed task.
     */
    private ApiChanges history(ApiAuthentication authentication, String syncId, PagingOptions options) throws JSONException {
        if (mEntity instanceof Pig) {
            return ApiEvent.pigHistory(syncId, authentication, options);
        } else if (mEntity instanceof Pen) {
            return ApiEvent.penHistory(syncId, authentication, options);
        } else if (mEntity instanceof PigGroup) {
            return ApiEvent.pigGroupHistory(syncId, authentication, options);
        } else if (mEntity instanceof User) {
            return ApiEvent.userHistory(syncId, authentication, options);
        }
        throw new IllegalArgumentException("No event history for " + mEntity.entityType());
    }
}
