/*
 * Callback for sync progress; only onSyncFinished must be implemented.
 */
package eu.renrinex.android.synchronization;

public interface SyncObserver {
    default void onSyncStarted() {}

    void onSyncFinished(final SyncState state);
}
