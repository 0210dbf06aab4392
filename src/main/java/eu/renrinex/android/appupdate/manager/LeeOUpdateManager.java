/*
 * Contract implemented by PlayStoreUpdateManager and InternalUpdateManager: check for an update,
 * start it with the resulting info, follow progress through listeners or getInstallStatus, then
 * complete it. InternalUpdateManager rejects info that did not come from its own checkForUpdate.
 */
package eu.renrinex.android.appupdate.manager;

import android.app.Activity;
import android.content.Context;

import eu.renrinex.android.appupdate.LeeOUpdateInfo;
import eu.renrinex.android.appupdate.UpdateInstallStatus;

public interface LeeOUpdateManager {

    interface CheckForUpdateCompletedCallback {
        public void onCheckForUpdateCompleted(LeeOUpdateManager manager, LeeOUpdateInfo info);
    }

    interface InstallStateListener {
        void onInstallationProgress(LeeOUpdateManager appUpdateManager, UpdateInstallStatus state);
    }

    void checkForUpdate(Context applicationContext, CheckForUpdateCompletedCallback callback);

    boolean startUpdate(Activity currentActivity, LeeOUpdateInfo info, int updateType, int requestCode);

    void registerInstallationListener(InstallStateListener listener);
    void unregisterInstallationListener(InstallStateListener listener);

    UpdateInstallStatus getInstallStatus(Context context);

    boolean completeUpdate(Activity currentActivity, LeeOUpdateInfo info, int requestCode);
}
