/*
 * Loads a Cursor for a Queryable on a background thread, using a DbSession that the loader opens
 * and closes itself. onStartLoading opens a session if needed and forces a fresh query.
 * loadInBackground runs the query and forces it to execute. deliverResult hands the new cursor out
 * and then closes the replaced one. onReset closes both the cursor and the session. Blocks
 * synchronized on the loader coordinate this shared state between the main thread and the worker.
 */
package eu.renrinex.android;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.ErrorReporting;

public class AsyncCursorLoader extends AsyncTaskLoader<Cursor> {
    private Queryable mQueryable;
    /**
     * Set when loading starts. It is cleared by onReset or once a background query has run, and
     * loadInBackground returns null while it is false.
     */
    private boolean mIsLoading;
    private DbSession mDbSession;
    /**
     * Null means every row is returned; otherwise only the first mLimit rows are.
     */
    private Integer mLimit;
    private Cursor mCursor;

    public AsyncCursorLoader(Context context, Queryable queryable) {
        super(context);
        setQueryable(queryable);
    }

    @Override
    protected void finalize() throws Throwable {
        if (mDbSession != null) try {
            mDbSession.close();
        } catch (RuntimeException ignored) {
        }

        if (mCursor != null) try {
            mCursor.close();
        } catch (RuntimeException ignored) {
        }

        super.finalize();
    }

    /**
     * Stores q.immutable(), or null, which makes loadInBackground return null. No reload is
     * triggered; the new query applies on the next load.
     */
    public void setQueryable(Queryable q) {
        mQueryable = q == null ? null : q.immutable();
    }

    /**
     * Switches loading from all() to first(limit) from the next load on. Because the parameter is
     * an int, the limit cannot be cleared back to null through this method.
     */
    public void setLimit(int limit) {
        mLimit = limit;
    }

    /**
     * A session closed by onReset is replaced here. forceLoad runs on every start, so the query is
     * always repeated rather than mCursor being redelivered.
     */
    @Override
    protected void onStartLoading() {
        synchronized (this) {
            mIsLoading = true;
            if (mDbSession == null || mDbSession.isClosed()) {
                mDbSession = DbManager.startSession();
            }
        }

        super.onStartLoading();
        forceLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        synchronized (this) {
            mIsLoading = false;

            if (mCursor != null) {
                mCursor.close();
                mCursor = null;
            }

            if (mDbSession != null) {
                mDbSession.close();
                mDbSession = null;
            }
        }
        onStopLoading();
    }

    @Override
    public void onCanceled(Cursor cursor) {
        super.onCanceled(cursor);
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public Cursor loadInBackground() {
        final Queryable queryable = mQueryable;
        final DbSession session = mDbSession;

        synchronized (this) {
            if (queryable == null || session == null || session.isClosed()) {
                return null;
            }

            final Cursor cursor;
            // For example, after setLimit(20) this calls first(20, session).
            if (mLimit == null) {
                cursor = queryable.all(session);
            } else {
                cursor = queryable.first(mLimit, session);
            }
            // Clearing mIsLoading in the finally block means a second load without a new
            // onStartLoading returns null. If a forced count fails with IllegalStateException, the
            // cursor is closed, the error is reported and null is returned.
            if (mIsLoading && !session.isClosed()) {
                try {
                    // Force the query to run here, in the background
                    cursor.getCount();
                } catch (IllegalStateException e) {
                    cursor.close();
                    ErrorReporting.logException(e, true);
                    return null;
                } finally {
                    mIsLoading = false;
                }

                return cursor;
            } else {
                return null;
            }
        }
    }

    @Override
    public void deliverResult(Cursor cursor) {
        final Cursor old = mCursor;
        mCursor = cursor;

        // A result delivered while the loader is not started is closed instead of delivered. The
        // previous cursor stays as mCursor.
        if (isReset() || isAbandoned() || !isStarted()) {
            if (cursor != null) {
                cursor.close();
            }
            mCursor = old;
            return;
        } else {
            super.deliverResult(cursor);
        }

        // The old cursor is closed only after the new one has been delivered, only when it is a
        // different cursor, and only when it is still open, so the consumer switches to the new
        // cursor before the old one closes.
        if (old != null && old != cursor && !old.isClosed()) {
            old.close();
        }
    }
}
