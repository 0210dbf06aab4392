package nl.elvevex.android.shared.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;

import nl.elvevex.android.shared.util.FileUtils;

/**
 * Holds the app's one database and hands out sessions on it. The schema version is the number of
 * migrations: a new install runs them all, an upgrade runs those past the stored version.
 */
public final class DbManager {

    private static String sName;
    private static OpenHelper sHelper;

    private DbManager() {
    }

    /**
     * Opens the database straight away, so pending migrations run here rather than inside the
     * first query.
     */
    public static synchronized void initialize(Context context, String name, Migration[] migrations) {
        // Calling this again closes the old helper first, so a new name or migration list replaces
        // the old one. Sessions already handed out keep their own reference, as DbSession
        // describes.
        if (sHelper != null) {
            sHelper.close();
        }
        sName = name;
        // The application context keeps this static helper from holding on to an activity.
        sHelper = new OpenHelper(context.getApplicationContext(), name, migrations);
        sHelper.getWritableDatabase();
    }

    public static synchronized boolean isInitialized() {
        return sHelper != null;
    }

    /**
     * The caller must close the session; until then the database stays open for it.
     */
    public static synchronized DbSession startSession() {
        // Before initialize, sHelper is null and this throws a NullPointerException.
        return new DbSession(sHelper.getWritableDatabase());
    }

    /**
     * Copies the database file. The exclusive transaction keeps other threads from writing while
     * the file is copied.
     */
    public static void backupDatabase(Context context, File destination) throws IOException {
        DbSession session = startSession();
        try {
            session.beginTransaction();
            try {
                FileUtils.copyFile(context.getDatabasePath(sName), destination);
            } finally {
                // No setTransactionSuccessful is called, because nothing is written inside this
                // transaction.
                session.endTransaction();
            }
        } finally {
            session.close();
        }
    }

    /**
     * Closes and deletes the database file. The next session opens a new, empty database and runs
     * every migration on it.
     */
    public static synchronized boolean deleteDatabase(Context context) {
        // Sessions that are still open keep their reference. The next startSession makes the
        // helper open the database again.
        sHelper.close();
        return context.deleteDatabase(sName);
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        private final Context mContext;
        private final Migration[] mMigrations;

        OpenHelper(Context context, String name, Migration[] migrations) {
            // The version is the number of migrations. With three migrations the version is 3, and
            // a database at version 1 runs only migrations[1] and migrations[2].
            super(context, name, null, migrations.length);
            mContext = context;
            mMigrations = migrations;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A new database counts as version 0, so every migration runs, in order.
            onUpgrade(db, 0, mMigrations.length);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Migrations are indexed by the version they upgrade from. Removing or reordering
            // entries would make existing databases skip or repeat steps.
            for (int i = oldVersion; i < newVersion; i++) {
                mMigrations[i].execute(mContext, db);
            }
        }

        /**
         * Foreign keys are enforced only once the migrations are done: with them on, the DROP
         * TABLE of a recreated table would delete or nullify the rows that reference it.
         */
        @Override
        public void onOpen(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }
}
