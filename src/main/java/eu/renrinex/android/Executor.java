/*
 * Holds two process-wide executors: a parallel pool and a single-threaded serial one. Each is
 * created on first use through its enum holder. submit sends work to the parallel pool, and
 * shutdown stops both pools in turn.
 */
package eu.renrinex.android;

import android.os.Build;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class Executor {

    private enum ParallelSingleton {
        INSTANCE;

        /**
         * Chosen once: above API level N (24) a work-stealing pool, otherwise a cached pool that
         * adds threads on demand.
         */
        private final ExecutorService mInstance =
                (Build.VERSION.SDK_INT > Build.VERSION_CODES.N
                        ? Executors.newWorkStealingPool() : Executors.newCachedThreadPool());

        public ExecutorService get() {
            return mInstance;
        }
    }

    public static ExecutorService parallel() {
        return ParallelSingleton.INSTANCE.get();
    }


    private enum SerialSingleton {
        INSTANCE;

        private final ExecutorService mInstance = Executors.newSingleThreadExecutor();

        public ExecutorService get() {
            return mInstance;
        }
    }

    public static ExecutorService serial() {
        return SerialSingleton.INSTANCE.get();
    }


    public static Future submit(Runnable runnable) {
        return parallel().submit(runnable);
    }

    public static Future submit(Callable callable) {
        return parallel().submit(callable);
    }


    /**
     * Once this runs, both executors reject new tasks for the rest of the process.
     */
    public static void shutdown() {
        shutdown(parallel());
        shutdown(serial());
    }

    /**
     * Waits up to five seconds before forcing a stop. On interruption it forces a stop and
     * returns; any other failure forces a stop and is rethrown.
     */
    private static void shutdown(ExecutorService executor) {
        try {
            executor.shutdown();
            if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        } catch (Throwable e) {
            executor.shutdownNow();
            throw e;
        }
    }

}
