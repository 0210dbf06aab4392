/*
 * WorkManager worker that refreshes the sync-state notification from the application context. It
 * always reports success, so a run is never retried for failure.
 */
package eu.renrinex.android.synchronization;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import eu.renrinex.android.Notifications;

public class SyncNotificationWorker extends Worker {
    public SyncNotificationWorker(final Context context, final WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Notifications.refreshSyncState(getApplicationContext());
        return Result.success();
    }
}
