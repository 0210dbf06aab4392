/*
 * Adapts the Play Core in-app update API to the app's LeeOUpdateManager interface, with one
 * AppUpdateManager (injected or created from a Context) answering every call. checkForUpdate wraps
 * the Play AppUpdateInfo in UpdateInfo and hands it to the callback, and startUpdate later unwraps
 * that same object to launch the update flow, so info produced elsewhere is rejected. Install
 * progress reaches callers as InstallStatus snapshots, either polled with getInstallStatus or
 * pushed to listeners. Listeners are kept in a map that pairs each caller listener with its Play
 * wrapper, so the same wrapper can be unregistered later.
 */
package eu.renrinex.android.appupdate.manager;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.util.Log;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

import eu.renrinex.android.appupdate.LeeOUpdateInfo;
import eu.renrinex.android.appupdate.UpdateInstallStatus;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public class PlayStoreUpdateManager implements LeeOUpdateManager {
    private final AppUpdateManager mManager;
    /**
     * Keys are the caller's listeners and values the Play listeners wrapping them; Play can only
     * unregister the exact wrapper instance it was given, so it has to be looked up here.
     */
    private final HashMap<InstallStateListener, InstallStateUpdatedListener> mListeners = new HashMap<>();

    /**
     * Read-only view over one AppUpdateInfo; the constructor is private, so only this manager
     * creates instances, which is what lets startUpdate recover the wrapped info by casting.
     */
    public static class UpdateInfo implements LeeOUpdateInfo {
        private final AppUpdateInfo mInfo;

        private UpdateInfo(@NonNull AppUpdateInfo info) {
            mInfo = info;
        }

        @Override
        public int getUpdateAvailability() {
            return mInfo.updateAvailability();
        }

        @Override
        public boolean isUpdateTypeAllowed(int appUpdateType) {
            return mInfo.isUpdateTypeAllowed(appUpdateType);
        }

        @Override
        public int getVersionCode() {
            return mInfo.availableVersionCode();
        }

        /**
         * Always null, so callers must identify the update by getVersionCode.
         */
        @Override
        public CharSequence getVersionName() {
            return null;
        }

        @Override
        public int getPriority() {
            return mInfo.updatePriority();
        }

        /**
         * Boxed Integer because Play can report no staleness value, in which case null is passed
         * through.
         */
        @Override
        public Integer getStalenessDays() {
            return mInfo.clientVersionStalenessDays();
        }
    }

    /**
     * Immutable snapshot of install state, error code and progress fraction, built from a pushed
     * InstallState, from a polled AppUpdateInfo, or from an error code alone.
     */
    private static class InstallStatus implements UpdateInstallStatus{
        private final int mState;
        private final int mErrorCode;
        private final float mProgress;

        public InstallStatus(@NonNull InstallState state) {
            mState = state.installStatus();
            mErrorCode = state.installErrorCode();
            mProgress = calcProgress(state.bytesDownloaded(), state.totalBytesToDownload());
        }

        public InstallStatus(@NonNull AppUpdateInfo info) {
            mState = info.installStatus();
            mProgress = calcProgress(info.bytesDownloaded(), info.totalBytesToDownload());
            // Snapshots taken from polled info always report error code 0.
            mErrorCode = 0;
        }

        /**
         * Used only when the info query itself fails: state and progress are 0 and only the error
         * code is meaningful.
         */
        private InstallStatus(int errorCode) {
            mState = 0;
            mErrorCode = errorCode;
            mProgress = 0.0f;
        }

        @Override
        public int getState() {
            return mState;
        }

        @Override
        @FloatRange(from = 0.0f, to = 1.0f)
        public float getDownloadProgress() {
            return mProgress;
        }

        /**
         * Progress is downloaded divided by total, for example 250 of 1000 bytes gives 0.25; a
         * total of 0 yields 0 instead of a division by zero, and the division runs in double
         * before narrowing to float.
         */
        private static float calcProgress(long downloaded, long total) {
            return total == 0 ? 0.0f : (float)((double)downloaded / total);
        }
    }

    /**
     * Lets subclasses supply their own AppUpdateManager instead of the one the factory creates.
     */
    protected PlayStoreUpdateManager(@NonNull AppUpdateManager manager) {
        mManager = manager;
    }

    public PlayStoreUpdateManager(@NonNull Context context) {
        this(AppUpdateManagerFactory.create(context));
    }

    /**
     * If the task has already finished, the callback runs at once on the calling thread; otherwise
     * it runs later from the completion listener. A failed task invokes nothing, so callers hear
     * back only on success, and the context argument is not used.
     */
    @Override
    public void checkForUpdate(@NonNull Context context, @NonNull CheckForUpdateCompletedCallback callback) {
        Task<AppUpdateInfo> task = mManager.getAppUpdateInfo();
        if (task.isComplete()) {
            if (callback != null && task.isSuccessful()) {
                callback.onCheckForUpdateCompleted(this, new PlayStoreUpdateManager.UpdateInfo(task.getResult()));
            }
        } else {
            task.addOnCompleteListener(completedTask -> {
                if (callback != null && completedTask.isSuccessful()) {
                    callback.onCheckForUpdateCompleted(this, new PlayStoreUpdateManager.UpdateInfo(completedTask.getResult()));
                }
            });
        }
    }

    @Override
    public boolean startUpdate(@NonNull Activity activity, @NonNull LeeOUpdateInfo leeOInfo, int appUpdateType, int requestCode) {
        // Unwrapping needs the private mInfo field, so any other LeeOUpdateInfo implementation is
        // refused.
        if (!(leeOInfo instanceof UpdateInfo)) {
            throw new IllegalArgumentException("Info did not originate from this manager");
        }

        AppUpdateInfo info = ((UpdateInfo)leeOInfo).mInfo;
        try {
            // Returns Play's answer on whether the flow was started; the user's decision arrives
            // later in the activity's onActivityResult under requestCode.
            return mManager.startUpdateFlowForResult(info, appUpdateType, activity, requestCode);
        } catch (IntentSender.SendIntentException ex) {
            Log.e("PSUpdateMgr", "Could not start update flow", ex);
            return false;
        }
    }

    /**
     * Only asks Play to install an already downloaded update; activity, info and request code are
     * ignored and true is returned whatever the resulting Task does.
     */
    @Override
    public boolean completeUpdate(@NonNull Activity activity, @NonNull LeeOUpdateInfo info, int requestCode) {
        mManager.completeUpdate();
        return true;
    }

    @NonNull
    @Override
    public UpdateInstallStatus getInstallStatus(@NonNull Context context) {
        try {
            // The info task is usually still pending right after it is started, so it is waited
            // for; a failed task is caught below.
            return new InstallStatus(Tasks.await(mManager.getAppUpdateInfo()));
        } catch (RuntimeException | ExecutionException | InterruptedException ex) {
            Log.e("PSUpdateMgr", "Could not get app update info", ex);
            return new InstallStatus(InstallErrorCode.ERROR_UNKNOWN);
        }
    }

    @Override
    public void registerInstallationListener(@NonNull InstallStateListener listener) {
        // Each Play callback is turned into a fresh InstallStatus snapshot before it reaches the
        // caller's listener.
        InstallStateUpdatedListener playListener = state -> listener.onInstallationProgress(PlayStoreUpdateManager.this, new InstallStatus(state));
        mListeners.put(listener, playListener);
        mManager.registerListener(playListener);
    }

    @Override
    public void unregisterInstallationListener(@NonNull InstallStateListener listener) {
        // remove hands back the wrapper stored at registration; for an unknown listener it is null
        // and Play is left untouched.
        InstallStateUpdatedListener playListener = mListeners.remove(listener);
        if (playListener != null) {
            mManager.unregisterListener(playListener);
        }
    }
}
