/*
 * Checks whether any work under a unique name is running or enqueued by blocking on the
 * WorkManager future. No matching work, or an execution or interrupt failure, which is logged,
 * gives false.
 */
package eu.renrinex.android.helper;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.concurrent.ExecutionException;

import nl.elvevex.android.shared.util.ErrorReporting;

public abstract class WorkerHelper {

    public static boolean isRunning(Context context, String uniqueWorkName) {
        try {
            for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosForUniqueWork(uniqueWorkName).get()) {
                if (info.getState() == WorkInfo.State.RUNNING || info.getState() == WorkInfo.State.ENQUEUED) {
                    return true;
                }
            }
        } catch (ExecutionException | InterruptedException e) {
            ErrorReporting.logException(e, true);
        }
        return false;
    }

}
