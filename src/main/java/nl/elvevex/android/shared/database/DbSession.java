package nl.elvevex.android.shared.database;

import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;

/**
 * One user of the shared database, handed out by DbManager.startSession(). Every session holds a
 * reference on the one SQLiteDatabase, so the database stays usable (also for cursors read from
 * it) until the session is closed, even when DbManager closes or deletes it meanwhile. Sessions
 * are cheap: nested ones share the same connection, and with it any transaction of the thread.
 */
public class DbSession implements Closeable {

    private final SQLiteDatabase mDatabase;
    private boolean mClosed;

    DbSession(SQLiteDatabase database) {
        // The reference is taken here, so every session must reach close() once to release it.
        database.acquireReference();
        mDatabase = database;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    /**
     * Closing twice is harmless; the reference is released only once.
     */
    public synchronized void close() {
        // The flag makes a second close a no-op, so the reference count is lowered only once.
        if (!mClosed) {
            mClosed = true;
            mDatabase.releaseReference();
        }
    }

    public synchronized boolean isClosed() {
        return mClosed;
    }

    public boolean isOpen() {
        // This reports only whether this session was closed, not whether the database itself is
        // open.
        return !isClosed();
    }

    /**
     * A transaction belongs to the shared database and the thread, not to this session. close()
     * only releases the reference and does not end a transaction.
     */
    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }
}
