/*
 * Registers the app's recurring WorkManager jobs: a sync every 15 minutes while a network is
 * connected, an hourly and a weekly cleanup run by the same worker with a type input, and an
 * optional hourly sync-notification check. Each job is enqueued as unique periodic work under a
 * fixed name, and later calls use that name to find or cancel the job.
 */
package eu.renrinex.android.helper;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import eu.renrinex.android.synchronization.SyncNotificationWorker;
import eu.renrinex.android.synchronization.SyncWorker;
import eu.renrinex.android.work.cleanup.CleanupWorker;

import java.util.concurrent.TimeUnit;

public abstract class PeriodicWorkerHelper {
    public static void scheduleActions(Context context) {
        scheduleSync(context);
        scheduleCleanup(context);
    }

    private static void scheduleSync(Context context) {
        PeriodicWorkRequest periodicSyncRequest = new PeriodicWorkRequest.Builder(SyncWorker.class, 15, TimeUnit.MINUTES)
                .addTag("Synchronization")
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();
        enqueue(context, "eu.renrinex.android.work.PERIODIC_SYNCHRONIZATION", periodicSyncRequest);
    }

    private static void scheduleCleanup(Context context) {
        // The initial delay matches the period, so the first cleanup runs an hour after scheduling
        // rather than immediately.
        PeriodicWorkRequest hourlyCleanupRequest = new PeriodicWorkRequest.Builder(CleanupWorker.class, 1, TimeUnit.HOURS)
                .setInputData(new Data.Builder().putString("type", "HOURLY").build())
                .addTag("cleanup")
                .setInitialDelay(1L, TimeUnit.HOURS)
                .build();
        enqueue(context, "eu.renrinex.android.work.HOURLY_CLEANUP", hourlyCleanupRequest);

        PeriodicWorkRequest weeklyCleanupRequest = new PeriodicWorkRequest.Builder(CleanupWorker.class, 7, TimeUnit.DAYS)
                .setInputData(new Data.Builder().putString("type", "WEEKLY").build())
                .addTag("cleanup")
                .setInitialDelay(7, TimeUnit.DAYS)
                .build();
        enqueue(context, "eu.renrinex.android.work.WEEKLY_CLEANUP", weeklyCleanupRequest);
    }

    private static void enqueue(Context context, String uniqueWorkName, PeriodicWorkRequest request) {
        WorkManager workManager = WorkManager.getInstance(context);
        // KEEP leaves an already enqueued job with the same name untouched, so repeat calls
        // neither reset the schedule nor duplicate the job.
        workManager.enqueueUniquePeriodicWork(uniqueWorkName, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public static void monitorApiActions(Context context) {
        // The first check comes 24 hours after enqueueing, then one runs every hour.
        PeriodicWorkRequest monitorSyncRequest = new PeriodicWorkRequest.Builder(SyncNotificationWorker.class, 1, TimeUnit.HOURS)
                .setInitialDelay(24, TimeUnit.HOURS)
                .build();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueueUniquePeriodicWork("eu.renrinex.android.work.SYNC_NOTIFICATION", ExistingPeriodicWorkPolicy.KEEP, monitorSyncRequest);
    }

    public static void stopMonitoringApiActions(Context context) {
        WorkManager workManager = WorkManager.getInstance(context);
        // Uses the same unique name as monitorApiActions; the two must stay in step for the
        // cancellation to find the job.
        workManager.cancelUniqueWork("eu.renrinex.android.work.SYNC_NOTIFICATION");
    }
}
