/*
 * Snapshot of the last sync: when it finished, the error messages it produced, and when a sync
 * last finished without errors. A state is built at the end of a run, saved with persist and read
 * back with get from private shared preferences. It can also be carried through an Intent with
 * writeTo and the Intent constructor. Timestamps are stored as milliseconds, with 0 meaning
 * absent, and the error set is null rather than empty when there are none. The same preferences
 * also hold per-entity-type paging tokens, which clear removes along with everything else.
 */
package eu.renrinex.android.synchronization;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import nl.elvevex.android.shared.database.DbEntity;

@SuppressWarnings("WeakerAccess")
public class SyncState {

    private static final String PREFERENCES = "eu.renrinex.sync_state";
    private static final String KEY_COMPLETED_AT = "CompletedAt";
    private static final String KEY_LAST_SUCCESSFUL_COMPLETION_AT = "LastSuccessfulCompletionAt";
    private static final String KEY_ERRORS = "Errors";
    /**
     * Prefix; the entity type is appended to it to form one key per type.
     */
    private static final String KEY_PAGE_TOKEN = "PageToken/";

    private static final String EXTRA_SYNC_COMPLETED_AT = "nl.leeo.extra.COMPLETED_AT";
    private static final String EXTRA_LAST_SYNC_COMPLETED_AT = "nl.leeo.extra.LAST_SUCCESSFUL_COMPLETION_AT";
    private static final String EXTRA_SYNC_ERRORS = "nl.leeo.extra.ERRORS";

    private final Date mCompletedAt;
    /**
     * Raw set whose elements are handled as strings when written to an Intent or to preferences.
     */
    private final Set mErrors;
    private final Date mLastSuccessfulCompletionAt;

    /**
     * An empty error set is normalised to null. When the run succeeded without errors, the
     * last-success time becomes completedAt. Otherwise the previously persisted value is kept, so
     * a failed run still reports the earlier success, or null if none was saved.
     */
    SyncState(final Context context, final Date completedAt, final Set errors, boolean successful) {
        mCompletedAt = completedAt;
        mErrors = errors == null || errors.isEmpty() ? null : errors;
        if (successful && mErrors == null) {
            mLastSuccessfulCompletionAt = mCompletedAt;
        } else {
            final long lastSuccessfulCompletionAt = getSharedPreferences(context).getLong(KEY_LAST_SUCCESSFUL_COMPLETION_AT, 0);
            mLastSuccessfulCompletionAt = lastSuccessfulCompletionAt != 0 ? new Date(lastSuccessfulCompletionAt) : null;
        }
    }

    /**
     * Rejects an Intent without a non-zero completion time, which writeTo always sets. A missing
     * or empty errors array becomes null.
     */
    public SyncState(final Intent intent) {
        final long completedAtMs = intent.getLongExtra(EXTRA_SYNC_COMPLETED_AT, 0);
        if (completedAtMs == 0) {
            throw new IllegalArgumentException("Intent did not contain " + EXTRA_SYNC_COMPLETED_AT);
        }
        mCompletedAt = new Date(completedAtMs);
        final long lastSuccessfulCompletionAtMs = intent.getLongExtra(EXTRA_LAST_SYNC_COMPLETED_AT, 0);
        mLastSuccessfulCompletionAt = lastSuccessfulCompletionAtMs == 0 ? null : new Date(lastSuccessfulCompletionAtMs);
        final String[] errorsArray = intent.getStringArrayExtra(EXTRA_SYNC_ERRORS);
        if (errorsArray != null && errorsArray.length != 0) {
            mErrors = new HashSet();
            Collections.addAll(mErrors, errorsArray);
        } else {
            mErrors = null;
        }
    }

    /**
     * Reads what persist saved. Preferences that were never written give a null completion time,
     * so the state is not successful.
     */
    private SyncState(final SharedPreferences preferences) {
        final long completedAtMs = preferences.getLong(KEY_COMPLETED_AT, 0);
        mCompletedAt = completedAtMs == 0 ? null : new Date(completedAtMs);
        final long lastSuccessfulCompletionAtMs = preferences.getLong(KEY_LAST_SUCCESSFUL_COMPLETION_AT, 0);
        mLastSuccessfulCompletionAt = lastSuccessfulCompletionAtMs == 0 ? null : new Date(lastSuccessfulCompletionAtMs);
        mErrors = preferences.getStringSet(KEY_ERRORS, null);
    }

    private static SharedPreferences getSharedPreferences(final Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SyncState get(Context context) {
        return new SyncState(getSharedPreferences(context));
    }

    public static String readPageToken(final Context context, final String entityType) {
        return getSharedPreferences(context).getString(KEY_PAGE_TOKEN + entityType, null);
    }

    public static void savePageToken(final Context context, final String entityType, final String pageToken) {
        getSharedPreferences(context)
                .edit()
                .putString(KEY_PAGE_TOKEN + entityType, pageToken)
                .apply();
    }

    /**
     * Removing the entity type's page token makes readPageToken return null for that type until a
     * new token is saved.
     */
    public static void triggerCleanSync(final Context context, final DbEntity entity) {
        getSharedPreferences(context)
                .edit()
                .remove(KEY_PAGE_TOKEN + entity.entityType())
                .apply();
    }

    public static void clear(final Context context) {
        getSharedPreferences(context)
                .edit()
                .clear()
                .apply();
    }

    public Date getCompletedAt() {
        return mCompletedAt;
    }

    public Date getLastSuccessfulCompletionAt() {
        return mLastSuccessfulCompletionAt;
    }

    public Set getErrors() {
        return mErrors;
    }

    /**
     * Needs a completion time and no errors.
     */
    public boolean isSuccessful() {
        return getCompletedAt() != null && !hasErrors();
    }

    public boolean hasErrors() {
        return mErrors != null && !mErrors.isEmpty();
    }

    /**
     * Requires a completion time. The errors extra is null when there are none, and the
     * last-success extra is written only when known; the Intent constructor reads a missing value
     * back as null.
     */
    public void writeTo(final Intent intent) {
        if (getCompletedAt() == null) {
            throw new IllegalStateException("Completed at must be present");
        }
        intent.putExtra(EXTRA_SYNC_COMPLETED_AT, getCompletedAt().getTime());
        intent.putExtra(EXTRA_SYNC_ERRORS, getErrorsArray());
        if (getLastSuccessfulCompletionAt() != null) {
            intent.putExtra(EXTRA_LAST_SYNC_COMPLETED_AT, getLastSuccessfulCompletionAt().getTime());
        }
    }

    private String[] getErrorsArray() {
        if (mErrors == null || mErrors.isEmpty()) {
            return null;
        }
        return (String[]) mErrors.toArray(new String[mErrors.size()]);
    }

    /**
     * Writes nothing about completion or errors when completedAt is null. An empty error set
     * removes the stored key, while a null or non-empty set goes through putStringSet. A stored
     * last-success time is only overwritten, never removed, and apply saves asynchronously.
     */
    void persist(final Context context) {
        final SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (getCompletedAt() != null) {
            editor.putLong(KEY_COMPLETED_AT, getCompletedAt().getTime());
            if (getErrors() == null || !getErrors().isEmpty()) {
                editor.putStringSet(KEY_ERRORS, getErrors());
            } else {
                editor.remove(KEY_ERRORS);
            }
        }
        if (getLastSuccessfulCompletionAt() != null) {
            editor.putLong(KEY_LAST_SUCCESSFUL_COMPLETION_AT, getLastSuccessfulCompletionAt().getTime());
        }
        editor.apply();
    }
}
