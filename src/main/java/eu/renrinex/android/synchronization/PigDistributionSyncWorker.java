/*
 * Background worker for a partial sync (isFullSync returns false). It pulls pig distributions and
 * then pig groups, merging each step's errors and warnings into the run's SyncResult.
 */
package eu.renrinex.android.synchronization;

import android.content.Context;

import androidx.work.WorkerParameters;

import eu.renrinex.android.entity.ApiToken;

import java.io.IOException;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;

public class PigDistributionSyncWorker extends SyncWorker {
    public PigDistributionSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Distributions are pulled before groups. An exception from the first call skips the second.
     */
    @Override
    protected void pullChanges(Context context, SyncResult result, ApiToken token, DbSession db) throws IOException, JSONException {
        result.add(Synchronization.pigDistributions.execute(context, db, token));
        result.add(Synchronization.pigGroups.execute(context, db, token));
    }

    @Override
    protected boolean isFullSync() { return false; }
}
