/*
 * Runs a periodic cleanup chosen by the "type" input string: "WEEKLY" calls Cleanup.weekly and
 * "HOURLY" calls Cleanup.hourly, each with the application context. A missing or unrecognised type
 * is reported through ErrorReporting and ends the work as failed, which WorkManager does not
 * retry.
 */
package eu.renrinex.android.work.cleanup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import eu.renrinex.android.Cleanup;

import nl.elvevex.android.shared.util.ErrorReporting;

public class CleanupWorker extends Worker {

    public CleanupWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String type = getInputData().getString("type");

        if (type == null) {
            ErrorReporting.logException(new IllegalStateException("Type is null").fillInStackTrace(), true);
            return Result.failure();
        }

        // The string switch is case-sensitive, so a value such as "weekly" falls through to the
        // unimplemented-type report below.
        switch (type) {
            case "WEEKLY":
                Cleanup.weekly(getApplicationContext());
                return Result.success();

            case "HOURLY":
                Cleanup.hourly(getApplicationContext());
                return Result.success();
        }

        ErrorReporting.logException(new IllegalStateException("Unimplemented type: " + type).fillInStackTrace(), true);
        return Result.failure();
    }
}
