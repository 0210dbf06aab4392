/*
 * Runs one chunk of a performable action in the background. The input data names the action type
 * ("at"), optional JSON action data ("ad"), an entity model type ("entity_type") and the entity
 * ids ("ids"). Each matching database row is read into one reused entity and passed to the action,
 * and any returned error code is collected per entity id. Progress is published as "pm" (total),
 * "pc" (rows done) and "e#" (errors so far). The result carries the totals plus at most 500
 * failing ids with their codes. Missing or invalid input is reported and the work fails.
 */
package eu.renrinex.android.work.performable_action;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.performable_action.ActionFactory;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.performable_action.data.PerformableActionData;
import eu.renrinex.android.performable_action.error.Error;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.ErrorReporting;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformableActionWorker extends Worker {
    public PerformableActionWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The factory supplies the action and, when "ad" is present, the data object that parses
        // it.
        PerformableAction.Factory factory = ActionFactory.findFactory(getInputData().getString("at"));
        if (factory == null) {
            ErrorReporting.logException(new IllegalStateException("Factory '" + getInputData().getString("at") + "' not found, did you forget to add it to the factories array?").fillInStackTrace(), true);
            return Result.failure();
        }

        PerformableAction performableAction = factory.createAction();

        // data stays null when no "ad" was given, and the action then receives null.
        PerformableActionData data = null;
        String json = getInputData().getString("ad");
        if (json != null) {
            data = factory.createData();
            try {
                data.readJSON(new JSONObject(json));
            } catch (JSONException e) {
                ErrorReporting.logException(new IllegalStateException("Could not load action data", e).fillInStackTrace(), true);
                return Result.failure();
            }
        }

        String entityType = getInputData().getString("entity_type");
        if (entityType == null) {
            ErrorReporting.logException(new IllegalStateException("No entity type").fillInStackTrace(), true);
            return Result.failure();
        }

        long[] entityIds = getInputData().getLongArray("ids");
        if (Arr.isEmpty(entityIds)) {
            ErrorReporting.logException(new IllegalStateException("No entity ids configured").fillInStackTrace(), true);
            return Result.failure();
        }

        DbModel entityModel = Model.get(entityType);
        if (entityModel == null) {
            ErrorReporting.logException(new IllegalStateException("Cannot find model for " + entityType).fillInStackTrace(), true);
            return Result.failure();
        }

        DbEntity entity = entityModel.createNew();
        // pm is the number of requested ids. Rows missing from the database are never visited, so
        // the final pc can be below pm.
        int progressMax = entityIds.length;

        Data.Builder progressResultBuilder = new Data.Builder().putInt("pm", progressMax);

        // The session and cursor are closed in the finally block below even when an action throws.
        DbSession session = DbManager.startSession();
        // One query fetches every id of this chunk with an IN filter. Requests built by
        // PerformableActionWorkerHelper carry at most 200 ids.
        Cursor cursor = entityModel.where(new Filter(entity.table(), entity.idAttribute()).in(entityIds)).all(session);
        Map<Long, Byte> errors = new HashMap<>();
        Future<?> lastReportFuture = null;
        try {
            while (cursor.moveToNext()) {
                // The same entity object is cleared and refilled for every row, so a reference
                // kept by the action would show later rows.
                entity.clear().readCursor(cursor);
                Error error = performableAction.perform(getApplicationContext(), entity, data);
                if (error != null) {
                    errors.put(entity.id(), error.getErrorCode());
                    // e# is written into the shared progress builder, so every later progress
                    // update carries the running error count.
                    progressResultBuilder.putInt("e#", errors.size());
                }

                // A new progress update is posted only when the previous one has completed.
                // Skipped rows are covered by the next post, which uses the current position;
                // position 0 reports pc 1.
                if (lastReportFuture == null || lastReportFuture.isDone()) {
                    lastReportFuture = setProgressAsync(progressResultBuilder.putInt("pc", cursor.getPosition() + 1).build());
                }
            }
        } finally {
            cursor.close();
            session.close();
        }

        Data.Builder resultBuilder = new Data.Builder()
                .putInt("pm", progressMax)
                .putInt("e#", errors.size());
        // ei and ec are parallel arrays: ec[i] is the error code for entity ei[i].
        if (!errors.isEmpty()) {
            // At most 500 errors are returned in the result data.
            int resultSize = Math.min(errors.size(), 500);
            long[] errorEntityIds = new long[resultSize];
            byte[] errorCodes = new byte[resultSize];

            int i = 0;
            // HashMap iteration order is unspecified, so which errors are kept beyond 500 is
            // arbitrary. e# still reports the full count.
            for (Map.Entry<Long, Byte> error : errors.entrySet()) {
                errorEntityIds[i] = error.getKey();
                errorCodes[i] = error.getValue();

                // Stops once resultSize entries are written. For example, 750 errors fill 500
                // slots and the other 250 are left out.
                if (++i >= resultSize) {
                    break;
                }
            }

            resultBuilder.putLongArray("ei", errorEntityIds);
            resultBuilder.putByteArray("ec", errorCodes);
        }

        return Result.success(resultBuilder.build());
    }
}
