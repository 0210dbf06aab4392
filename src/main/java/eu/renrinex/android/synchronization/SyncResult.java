/*
 * Collects the errors and warnings of a sync run and logs each one as it is added. add merges
 * another result's lists into this one so several steps can be combined. createFatalResult wraps a
 * single error.
 */
package eu.renrinex.android.synchronization;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SyncResult {

    private final List<Exception> errors = new ArrayList<>();
    private final List<Exception> warnings = new ArrayList<>();

    public static SyncResult createFatalResult(final Exception e) {
        final SyncResult syncResult = new SyncResult();
        syncResult.addError(e);
        return syncResult;
    }

    public void addError(final Exception e) {
        Log.e("SyncResult", "Exception added", e);
        errors.add(e);
    }

    public void addWarning(final Exception e) {
        Log.w("SyncResult", "Warning added", e);
        warnings.add(e);
    }

    public void add(final SyncResult result) {
        errors.addAll(result.errors);
        warnings.addAll(result.warnings);
    }

    /**
     * Only errors are exposed, and the returned list is the internal one.
     */
    public List<Exception> errors() {
        return errors;
    }

}
