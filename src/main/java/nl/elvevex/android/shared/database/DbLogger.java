package nl.elvevex.android.shared.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.util.Arrays;

/**
 * Writes the statements the database layer runs to the debug log. Callers only call it when
 * ElvevexShared.DEBUG is set, so it does no checks of its own.
 */
final class DbLogger {

    private DbLogger() {
    }

    /**
     * The query is rebuilt the way SQLiteDatabase.query builds it, so the log shows the SQL that
     * actually runs.
     */
    static void logSelect(String cls, String tag, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String order, String limit) {
        log(cls, tag, SQLiteQueryBuilder.buildQueryString(distinct, table, columns, selection, groupBy, having, order, limit), selectionArgs);
    }

    /**
     * An insert has no WHERE arguments, so the values are logged in the form ContentValues prints
     * them rather than as SQL.
     */
    static void logCreate(String cls, String tag, String table, ContentValues values) {
        Log.d(cls, tag + ": INSERT INTO " + table + " " + values);
    }

    static void logUpdate(String cls, String tag, String table, ContentValues values, String where, String[] whereArgs) {
        // The WHERE is added only when one is given. A null where touches every row, and the log
        // then shows the statement with no clause.
        log(cls, tag, "UPDATE " + table + " SET " + values + (where == null ? "" : " WHERE " + where), whereArgs);
    }

    static void logDelete(String cls, String tag, String table, String where, String[] whereArgs) {
        log(cls, tag, "DELETE FROM " + table + (where == null ? "" : " WHERE " + where), whereArgs);
    }

    /**
     * The arguments are printed after the SQL rather than put into its ?s. A null or empty array
     * logs the statement alone.
     */
    static void log(String cls, String tag, String sql, String[] args) {
        if (args == null || args.length == 0) {
            Log.d(cls, tag + ": " + sql);
        } else {
            Log.d(cls, tag + ": " + sql + " " + Arrays.toString(args));
        }
    }
}
