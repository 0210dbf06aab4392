/*
 * Base for per-entity sync tasks. execute gives each run a fresh SyncResult and delegates to the
 * subclass's synchronize. Static helpers look up local rows by server syncId, keep page tokens per
 * entity type in SyncState and refresh expired tokens. ProgressBroadcaster sends throttled local
 * broadcasts of how many records a paging run has handled.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.synchronization.SyncResult;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.synchronization.Synchronization;

import java.io.IOException;
import java.util.Date;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

import org.json.JSONException;

public abstract class SyncTask {

    protected static String readPageToken(Context context, String entityType) {
        return SyncState.readPageToken(context, entityType);
    }

    protected static void savePageToken(Context context, String entityType, String pageToken) {
        SyncState.savePageToken(context, entityType, pageToken);
    }

    protected abstract void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws IOException, JSONException;

    /**
     * Any exception from synchronize propagates, and the partly filled result is lost with it.
     */
    public final SyncResult execute(Context context, DbSession session, ApiToken token) throws IOException, JSONException {
        final SyncResult result = new SyncResult();
        synchronize(context, session, token, result);
        return result;
    }

    protected Date getSyncVersion(Queryable queryable) {
        return queryable.scalarDateTime("MAX(syncVersion)");
    }

    /**
     * Fills the passed instance from the first row with this syncId and returns it, or returns
     * null when no row matches. Extra columns are handed to query.select alongside _id, syncId and
     * syncVersion.
     */
    static <T extends SyncEntity> T findDbEntity(T instance, String syncId, DbSession session, String... columns) {
        Queryable query = new Select("_id", "syncId", "syncVersion").from(instance.table()).where(new Filter("syncId").is(syncId));
        if (columns.length > 0)
            query.select(columns);

        final Cursor c = query.first(session);
        try {
            if (c.moveToNext())
                instance.readCursor(c);
            else
                instance = null;
        } finally {
            // Closed in finally so a throwing readCursor does not leave the cursor open.
            c.close();
        }
        return instance;
    }

    /**
     * Never returns null. It relies on findDbEntity filling the same instance in place; on a miss
     * the instance keeps only the syncId set here, so callers must pass a fresh instance.
     */
    static <T extends SyncEntity> T findOrInitDbEntity(T instance, String syncId, DbSession session, String... columns) {
        if (findDbEntity(instance, syncId, session, columns) == null)
            instance.syncId(syncId);
        return instance;
    }

    static Long findId(DbModel model, String syncId) {
        // A null syncId returns null without querying; callers treat null as no local row.
        if (syncId == null)
            return null;
        return model.where("syncId=?", syncId).scalarLong("_id");
    }

    static void refreshToken(ApiToken token) throws JSONException {
        Synchronization.refreshToken(token);
    }

    /**
     * One Intent is mutated for all broadcasts, so the max extra, once set, rides along on every
     * later message.
     */
    static class ProgressBroadcaster {

        final LocalBroadcastManager mBroadcastManager;

        final Intent mIntent;

        long mNextBroadcast;

        /**
         * mMax of -1 means no page has been seen yet, which makes afterSave do nothing.
         */
        int mCurrent = 0, mMax = -1;

        ProgressBroadcaster(Context context, DbEntity entity) {
            this.mBroadcastManager = LocalBroadcastManager.getInstance(context);
            this.mIntent = new Intent("eu.renrinex.action.SYNC_PROGRESS")
                    .putExtra("nl.leeo.extra.SYNC_ENTITY", entity.getLocalization().getName(context, 10));
        }

        void beforeSave(ApiChanges changes) {
            // The estimated total is records already done, plus those on this page, plus those the
            // server still reports; e.g. 0 done, 50 on the page and 150 remaining gives 200. mMax
            // only ever grows.
            int totalInPage = mCurrent + changes.remaining + changes.entities.size();
            if (totalInPage > mMax)
                setMax(totalInPage);
            mNextBroadcast = SystemClock.elapsedRealtime() + 250L;
        }

        void afterSave(ApiChanges changes) {
            if (mMax == -1)
                return;
            // Snaps the count to the server's view after each page, e.g. max 200 with 150
            // remaining gives 50, and never goes below 0.
            mCurrent = Math.max(mMax - changes.remaining, 0);
            broadcastProgress();
        }

        void setMax(int max) {
            mMax = max;
            mIntent.putExtra("nl.leeo.extra.PROGRESS_MAX", max);
            broadcastProgress();
        }

        void increaseProgress() {
            mCurrent++;
            // Limits per-record broadcasts to at most one every 250 ms.
            if (mNextBroadcast < SystemClock.elapsedRealtime()) {
                broadcastProgress();
                mNextBroadcast = SystemClock.elapsedRealtime() + 250L;
            }
        }

        void broadcastProgress() {
            mBroadcastManager.sendBroadcast(mIntent.putExtra("nl.leeo.extra.PROGRESS_CURRENT", mCurrent));
        }

    }

}
