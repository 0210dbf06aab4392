/*
 * Snapshot of an update installation: a state code plus download progress.
 */
package eu.renrinex.android.appupdate;

public interface UpdateInstallStatus {
    int getState();

    float getDownloadProgress();
}
