/*
 * Splits a performable action over a pig selection into WorkManager jobs.
 * schedulePerformableActionJob picks the entity ids for the action's entity type and cuts them
 * into chunks of CHUNK_SIZE. It builds one PerformableActionWorker request per chunk and enqueues
 * them as one unique chain that ends with StartSyncWorker, which starts a synchronization. The
 * input keys written here ("ids", "entity_type", "at", "ad") are the ones PerformableActionWorker
 * reads.
 */
package eu.renrinex.android.work.performable_action;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.synchronization.SyncWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.util.Arr;

public abstract class PerformableActionWorkerHelper {

    /**
     * The amount of records that will be processed within one work request.
     */
    static final int CHUNK_SIZE = 200;

    /**
     * Returns the unique work name for observing the chain, or null when no ids qualify. data must
     * be non-null here because its start time is read for the name.
     */
    public static String schedulePerformableActionJob(Context context, PerformableAction performableAction, PerformableActionData data, PigSelection pigSelection) {
        String entityType = performableAction.getEntityType(pigSelection, data);
        long[] entityIds;

        switch (entityType) {
            case "room":
                entityIds = Arr.toPrimitives(pigSelection.getRoomModel().pluckLong("rooms", "_id"));
                break;

            case "Pen":
                entityIds = Arr.toPrimitives(pigSelection.getPenModel(true).pluckLong("pens", "_id"));
                break;

            case "pigGroup":
                entityIds = Arr.toPrimitives(pigSelection.getPigGroupModel().pluckLong("PigGroups", "_id"));
                break;

            // Any other entity type is treated as pigs, narrowed to those eligible for the action.
            default:
                // Find all eligible pigs
                DbModel pigModel = performableAction.filterEligiblePigs(pigSelection.getModel(), data);
                entityIds = Arr.toPrimitives(pigModel.pluckLong("pigs", "_id"));
        }

        if (entityIds.length == 0) {
            Log.w("PerformAction", "Cannot schedule job: No eligible " + entityType + " ids in " + pigSelection);
            return null;
        }

        // Because of REPLACE below, scheduling again with the same action type and start time
        // cancels the earlier chain and starts it over.
        String uniqueWorkName = performableAction.getType() + "_" + data.getStartedAt().getTime();

        // The capacity length/200 + 1 covers the chunk count rounded up. For example, 450 ids give
        // 3 chunks of 200, 200 and 50.
        List<OneTimeWorkRequest> workRequests = new ArrayList<>((entityIds.length / CHUNK_SIZE) + 1);
        for (int i = 0; i < entityIds.length; i += CHUNK_SIZE) {
            // Use the ids of the current chunk, or all ids when they fit in a single chunk.
            long[] entityIdsChunk = entityIds.length <= CHUNK_SIZE ? entityIds : Arrays.copyOfRange(entityIds, i, Math.min(entityIds.length, i + CHUNK_SIZE));

            workRequests.add(createPerformableActionWorkRequest(entityIdsChunk, performableAction, data, entityType));
        }

        // The chunk requests in the list run independently, and StartSyncWorker runs only after
        // all of them succeed. If any chunk fails, the sync step does not run.
        WorkManager.getInstance(context).beginUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, workRequests)
                .then(OneTimeWorkRequest.from(StartSyncWorker.class))
                .enqueue();

        return uniqueWorkName;
    }

    /**
     * keepResultsForAtLeast keeps each chunk's output (error ids and codes) queryable for two
     * days. The action-type tag lets all chunks of one action type be found together.
     */
    private static OneTimeWorkRequest createPerformableActionWorkRequest(long[] entityIds, PerformableAction action, PerformableActionData data, String entityType) {
        Data.Builder builder = new Data.Builder()
                .putLongArray("ids", entityIds)
                .putString("entity_type", entityType)
                .putString("at", action.getType());

        if (data != null) {
            builder.putString("ad", data.toJSON().toString());
        }

        // @formatter:off
        return new OneTimeWorkRequest.Builder(PerformableActionWorker.class)
                .keepResultsForAtLeast(2, TimeUnit.DAYS)
                .addTag(action.getType())
                .setInputData(
                        builder.build()
                )
                .build();
        // @formatter:on
    }

    /**
     * Last link of the chain: starts a sync with SyncWorker.performNow and always reports success.
     */
    public static class StartSyncWorker extends Worker {

        public StartSyncWorker(Context context, WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            SyncWorker.performNow(getApplicationContext());
            return Result.success();
        }
    }
}
