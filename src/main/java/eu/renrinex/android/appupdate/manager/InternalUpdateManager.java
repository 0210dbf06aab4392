/*
 * Update manager for installs outside the store: it fetches the current release through
 * ApiAppRelease, downloads the APK with DownloadManager and installs it through a PackageInstaller
 * session. checkForUpdate runs one shared CheckForUpdateTask on the Executor, and callers arriving
 * while it runs get the same result. The task turns the release into an UpdateInfo and shows or
 * cancels the update notification. startUpdate takes that UpdateInfo, enqueues the download and
 * keeps its id statically, then starts a polling thread that broadcasts InstallState changes to
 * the static listener set. completeUpdate writes the finished file into an installer session whose
 * status intent goes to MainActivity; since all state is static, fresh instances handed to
 * callbacks behave like the original.
 */
package eu.renrinex.android.appupdate.manager;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import eu.renrinex.android.Executor;
import eu.renrinex.android.MainActivity;
import eu.renrinex.android.Notifications;
import eu.renrinex.android.Session;
import eu.renrinex.android.api.leeo.v2.ApiAppRelease;
import eu.renrinex.android.appupdate.LeeOUpdateInfo;
import eu.renrinex.android.appupdate.UpdateInstallStatus;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.helper.IOHelper;
import eu.renrinex.android.synchronization.InvalidTokenException;
import eu.renrinex.android.synchronization.RevokedTokenException;
import eu.renrinex.android.synchronization.Synchronization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.NetworkHelper;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONException;

public class InternalUpdateManager implements LeeOUpdateManager {

    /**
     * Static, so listeners registered through one instance receive broadcasts from any instance;
     * being a set, adding the same listener twice keeps one entry.
     */
    static private final Set<InstallStateListener> mInstallationListeners = new HashSet<>();

    @Override
    public void checkForUpdate(Context applicationContext, CheckForUpdateCompletedCallback callback) {
        // A new task starts only if none exists or the last one has finished; a call during a
        // running check joins it, so concurrent callers share one API request.
        if (mActiveCheck == null || mActiveCheck.isCompleted()) {
            mActiveCheck = new CheckForUpdateTask(applicationContext, callback);
            Executor.submit(mActiveCheck);
        }
        else if (callback != null) {
            // A null callback on a running check is simply dropped.
            mActiveCheck.addCallback(callback);
        }
    }
    /**
     * Most recent task, kept after completion so isCompleted can be checked, and replaced by the
     * next call once it has finished.
     */
    static private CheckForUpdateTask mActiveCheck = null;

    /**
     * call returns the result and also pushes it to every registered callback once done.
     */
    static public class CheckForUpdateTask implements Callable {

        /**
         * Guards mCompleted against addCallback: a callback arriving as the task finishes is
         * either queued before completion or run at once with the result, so none is skipped.
         */
        private final Object mLock = new Object();
        /**
         * Weak so the pending task does not keep the context alive; if it has been collected, the
         * check is skipped and callbacks receive a null result.
         */
        private final WeakReference<Context> mContext;
        private final List<CheckForUpdateCompletedCallback> mCallbacks = new ArrayList<>();

        /**
         * A null callback is allowed and simply not stored.
         */
        public CheckForUpdateTask(Context applicationContext, CheckForUpdateCompletedCallback callback) {
            mContext = new WeakReference<>(applicationContext);
            if (callback != null) {
                mCallbacks.add(callback);
            }
        }

       /**
        * After completion the callback runs synchronously on the caller's thread; before it, the
        * callback is queued and runs on the thread executing call.
        */
       private void addCallback(CheckForUpdateCompletedCallback callback) {
            synchronized (mLock) {
                if (mCompleted) {
                    // A new instance is passed; since all state is static it behaves like the
                    // original.
                    callback.onCheckForUpdateCompleted(new InternalUpdateManager(), mResult);
                } else {
                    mCallbacks.add(callback);
                }
            }
        }

        /**
         * Read without the lock; a stale false only makes checkForUpdate call addCallback, which
         * then re-checks under the lock and runs the callback at once.
         */
        public boolean isCompleted() {
            return mCompleted;
        }
        /**
         * Set once, inside mLock, after mResult has been written; never reset.
         */
        private boolean mCompleted;

        /**
         * Null when the context was gone; otherwise an UpdateInfo, possibly wrapping no release.
         */
        private LeeOUpdateInfo mResult;

        @Override
        public LeeOUpdateInfo call() {
            Context context = mContext.get();
            if (context != null) {

                // Without a valid token the result wraps no release and reports UNKNOWN, and
                // notifications are left untouched.
                ApiToken token = Session.get().currentToken(context);
                final UpdateInfo result;
                if (token == null || !token.isValid()) {
                    result = new UpdateInfo(null);
                }
                else {
                    ApiAppRelease appRelease = null;
                    // Tag the network traffic of this thread
                    TrafficStats.setThreadStatsTag(2);
                    // Offline, appRelease stays null and the result reports UNKNOWN, so the
                    // notification branch below neither shows nor cancels anything.
                    if (NetworkHelper.isConnected(context)) {
                        try {
                        // Only fetch the release when the token is usable
                        if (!token.isExpired() || Synchronization.tryRefreshToken(context, token)) {
                            // Reached with an unexpired token or after a successful refresh; a
                            // failed refresh leaves appRelease null.
                            appRelease = ApiAppRelease.current(token.toApiAuthentication());
                        }
                        } catch (JSONException | RuntimeException e) {
                            // Revoked or invalid tokens are expected and not reported, while other
                            // JSON or runtime errors go to error reporting; either way the check
                            // continues with no release.
                            if (e instanceof RevokedTokenException || e instanceof InvalidTokenException) {
                                // Ignored.
                            }
                            else {
                                ErrorReporting.logException(e, true);
                            }
                        } catch (IOException e) {
                            // Only ApiException is inspected: status 401, 404 or any 5xx stays
                            // silent and other statuses are reported, e.g. 403 is reported and 503
                            // is not; any other IOException is not reported.
                            if (e instanceof ApiException) {
                                int code = ((ApiException) e).getStatusCode();
                                if (code == 401 || code == 404 || code >= 500) {
                                    // Ignored.
                                }
                                else {
                                    ErrorReporting.logException(e, true);
                                }
                            }
                        }
                    }
                    result = new UpdateInfo(appRelease);

                    // The notification appears only when the newer release is more than four days
                    // old; e.g. a release from six days ago shows it, while one from three days
                    // ago or without createdAt does not.
                    if (result.getUpdateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        Integer staleness = result.getStalenessDays();
                        if (staleness != null && staleness > 4) {
                            Notifications.showUpdateAvailable(context, appRelease);
                        }
                    } else if (result.getUpdateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                        // Clears an earlier update notification once the installed build is
                        // current.
                        Notifications.cancelUpdateAvailable(context);
                    }
                }
                // Written before mCompleted is set under the lock, so addCallback sees this value
                // once it sees completion.
                mResult = result;
            }

            // Drops the context reference as soon as it is no longer needed.
            mContext.clear();
            synchronized (mLock) {
                mCompleted = true; // Must be inside the lock!
            }

            // Runs outside the lock: once mCompleted is true the list no longer changes, because
            // addCallback then runs callbacks directly; a throwing callback is logged and the rest
            // still run.
            for (CheckForUpdateCompletedCallback callback: mCallbacks) {
                try {
                    callback.onCheckForUpdateCompleted(new InternalUpdateManager(), mResult);
                } catch (Exception e) {
                    Log.e("IntrnlUpdateMgr", "Callback failed", e);
                }
            }
            return mResult;
        }
    }

    /**
     * Adapts an ApiAppRelease to LeeOUpdateInfo; a null release means the check produced nothing,
     * giving UNKNOWN availability, version code 0 and null name, staleness and URL.
     */
    static class UpdateInfo implements LeeOUpdateInfo {

        private final ApiAppRelease mReleaseInfo;

        public UpdateInfo(ApiAppRelease releaseInfo) {
            mReleaseInfo = releaseInfo;
        }

        @Override
        public int getUpdateAvailability() {
            // Without release info availability is UNKNOWN; otherwise only a strictly higher
            // version code counts, e.g. 1292 is available and 1291 is not.
            if (mReleaseInfo == null) {
                return UpdateAvailability.UNKNOWN;
            }
            // 1291 is the version code of this build
            return mReleaseInfo.versionCode > 1291 ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
        }

        @Override
        public int getVersionCode() {
            return mReleaseInfo == null ? 0 : mReleaseInfo.versionCode;
        }

        @Override
        public CharSequence getVersionName() {
            return mReleaseInfo == null ? null : mReleaseInfo.versionName;
        }

        @Override
        public Integer getStalenessDays() {
            // Days from the release's creation date to today, or null when unknown; the check task
            // uses it to decide on the notification.
            if (mReleaseInfo == null || mReleaseInfo.createdAt == null) {
                return null;
            }
            return DateHelper.daysBetween(mReleaseInfo.createdAt, DateHelper.today());
        }

        @Override
        public boolean isUpdateTypeAllowed(int updateType) {
            // Only flexible updates are supported; any other update type returns false.
            return updateType == AppUpdateType.FLEXIBLE;
        }

        @Override
        public int getPriority() {
            return 0;
        }

        String getDownloadUrl() {
            return mReleaseInfo == null ? null : mReleaseInfo.url;
        }

        boolean isDownloadUrlExpired() {
            // True when the URL expires within five minutes of now, and false when the release has
            // no expiry; e.g. expiry at now plus 3 minutes gives true, and now plus 10 minutes
            // gives false.
            return mReleaseInfo != null && mReleaseInfo.urlExpiresAt != null && mReleaseInfo.urlExpiresAt.before(DateHelper.add(DateHelper.now(), Calendar.MINUTE, 5));
        }
    }

    @Override
    public boolean startUpdate(Activity activity, LeeOUpdateInfo updateInfo, int updateType, int requestCode) {
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        // Most specific check: throw when provided with wrong updateinfo instance.
        // NOTE: accessing package private getter method
        if (!(updateInfo instanceof InternalUpdateManager.UpdateInfo)) {
            throw new IllegalArgumentException("Info did not originate from InternalUpdateManager");
        }
        InternalUpdateManager.UpdateInfo info = (InternalUpdateManager.UpdateInfo) updateInfo;
        // Checked before the URL itself, so a stale link raises ExpiredURLException, which callers
        // can tell apart from the IllegalArgumentException for a missing URL.
        if (info.isDownloadUrlExpired()) {
            throw new ExpiredURLException();
        }
        String downloadUrl = info.getDownloadUrl();
        if (Str.isBlank(downloadUrl)) {
            throw new IllegalArgumentException("Info did not contain update information");
        }

        // The download is visible in the system Downloads UI, refuses roaming but allows Wi-Fi and
        // mobile data, and carries the APK MIME type.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(false);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle(activity.getText(R.string.leeo_update));
        request.setDescription(activity.getText(R.string.leeo_update_download_description));
        request.setMimeType("application/vnd.android.package-archive");
        // The id is kept statically so getInstallStatus and completeUpdate can find this download
        // later; a newer startUpdate replaces it.
        Long id = downloadManager.enqueue(request);
        InternalUpdateManager.downloadId = id;
        // An initial state is broadcast right away; the tracker's first poll broadcasts again,
        // because its last published state starts as null.
        InstallState status = getInstallState(downloadManager, id);
        broadcastInstallState(status);
        trackDownload(downloadManager, downloadId);
        // Returns true once the download is enqueued; later failures appear as a FAILED state to
        // listeners and getInstallStatus.
        return true;
    }

    /**
     * Unchecked; thrown by startUpdate when the release's download link expires within five
     * minutes.
     */
    static public final class ExpiredURLException extends RuntimeException {
        ExpiredURLException() {
            super("The URL is expired");
        }
    }

    /**
     * Polls the download every 200 ms on its own thread and broadcasts only on change, stopping at
     * the first state other than DOWNLOADING, e.g. DOWNLOADED or FAILED.
     */
    private void trackDownload(DownloadManager downloadManager, long id) {
        Thread downloadTracker = new Thread(() -> {
            boolean keepUp = true;
            InstallState lastPublishedState = null;
            while (keepUp) {
                InstallState state = getInstallState(downloadManager, id);
                // InstallState.equals compares state, error code and progress, so a change in
                // progress alone is also republished.
                if (!Objects.equals(state, lastPublishedState)) {
                    lastPublishedState = state;
                    broadcastInstallState(lastPublishedState);
                }
                keepUp = lastPublishedState.getState() == InstallStatus.DOWNLOADING;
                if (keepUp) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        // Continue looping.
                    }
                }
            }
        });
        downloadTracker.start();
    }

    /**
     * Null until startUpdate enqueues a download; static so any instance sees it.
     */
    private static Long downloadId = null;

    @Override
    public UpdateInstallStatus getInstallStatus(Context context) {
        // Without a started download the status is UNKNOWN; otherwise it is read fresh from
        // DownloadManager.
        if (downloadId != null) {
            return getInstallState((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE), downloadId);
        }
        return new InstallState(InstallStatus.UNKNOWN);
    }

    @Override
    public boolean completeUpdate(Activity currentActivity, LeeOUpdateInfo info, int requestCode) {
        // Needs the UpdateInfo from checkForUpdate for the originating URL and a prior startUpdate
        // for downloadId, since the file is located by that id and not by the URL.
        if (!(info instanceof InternalUpdateManager.UpdateInfo)) {
            throw new IllegalArgumentException("Info did not originate from InternalUpdateManager");
        }
        String downloadUrl = ((InternalUpdateManager.UpdateInfo) info).getDownloadUrl();

        DownloadManager downloadManager = (DownloadManager) currentActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Content URI of the finished download, opened through the content resolver below.
        Uri downloadUri = downloadManager.getUriForDownloadedFile(downloadId);

        // Next install the file...

        int sdkVersion = Build.VERSION.SDK_INT;
        PackageManager pm = currentActivity.getPackageManager();
        PackageInstaller packageInstaller = pm.getPackageInstaller();
        // Full install of this app's own package; the originating URI records where the APK came
        // from, and from O the install reason is marked as user-initiated.
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(currentActivity.getPackageName());
        params.setOriginatingUri(Uri.parse(downloadUrl));
        if (sdkVersion >= Build.VERSION_CODES.O) {
            params.setInstallReason(PackageManager.INSTALL_REASON_USER);
        }
        try
        {
            int sessionId = packageInstaller.createSession(params);
            PackageInstaller.Session session = packageInstaller.openSession(sessionId);

            // Write APK to session
            OutputStream out = session.openWrite("package", 0, -1);
            // Streams the downloaded file into the session entry named package, where a length of
            // -1 means the size is not known in advance.
            InputStream in = currentActivity.getContentResolver().openInputStream(downloadUri);

            IOHelper.copy(in, out);

            // fsync before closing persists the written bytes to the session before commit.
            session.fsync(out);
            in.close();
            out.close();

            int mutableFlag = 0;

            // From S a PendingIntent must declare its mutability; it is mutable so the installer
            // can add its status extras to the intent.
            if (sdkVersion >= Build.VERSION_CODES.S) {
                mutableFlag = PendingIntent.FLAG_MUTABLE;
            }

            // Status results return to MainActivity with this action. CLEAR_TOP clears activities
            // above an existing instance, and FLAG_UPDATE_CURRENT refreshes the extras of an
            // earlier PendingIntent with request code 0.
            Intent originalIntent = new Intent(currentActivity, MainActivity.class).setAction("eu.renrinex.android.appupdate.PACKAGE_MANAGER_CALLBACK");
            originalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(currentActivity, 0, originalIntent, mutableFlag | PendingIntent.FLAG_UPDATE_CURRENT);
            IntentSender statusReceiver = pendingIntent.getIntentSender();
            // commit returns at once; the outcome, including a pending-user-action status that
            // needs a confirmation screen, arrives later through the IntentSender.
            session.commit(statusReceiver);

            return true;

        } catch (IOException e) {
            // On an I/O error the user is sent to the system Downloads screen and false is
            // returned.
            Log.e("AppUpdate", "Installation failed", e);
            currentActivity.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
        }
        return false;
    }

    /**
     * Immutable value for a download or install state; equals and hashCode cover all three fields
     * so the tracker can detect changes.
     */
    private static class InstallState implements UpdateInstallStatus {
        private final int mState;
        private final int mErrorCode;
        private final float mProgress;

        public InstallState(int state) {
            mState = state;
            mErrorCode = 0;
            mProgress = 0f;
        }

        /**
         * Progress is a fraction from 0 to 1 inclusive, and anything outside that range throws.
         */
        public InstallState(int state, float progress) {
            if (progress < 0 || progress > 1) {
                throw new IllegalArgumentException("Progress must be between 0 and 1");
            }
            mState = state;
            mErrorCode = 0;
            mProgress = progress;
        }

        /**
         * Carries an InstallErrorCode for FAILED states, with progress 0.
         */
        public InstallState(int state, int errorCode) {
            mState = state;
            mErrorCode = errorCode;
            mProgress = 0f;
        }

        @Override
        public int getState() {
            return mState;
        }

        @Override
        public float getDownloadProgress() {
            return mProgress;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InstallState that = (InstallState) o;
            return mState == that.mState && mErrorCode == that.mErrorCode && Float.compare(that.mProgress, mProgress) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mState, mErrorCode, mProgress);
        }
    }

    private InstallState getInstallState(DownloadManager downloadManager, long id) {
        // Paused downloads (e.g. waiting for a network) are reported as still downloading.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        // An unknown or removed download id returns no row and maps to FAILED with
        // ERROR_DOWNLOAD_NOT_PRESENT.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return new InstallState(InstallStatus.FAILED, InstallErrorCode.ERROR_DOWNLOAD_NOT_PRESENT);
        }
        int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
        long bytesSoFar = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        long totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        cursor.close();
        float progress = 0f;
        // Total size is -1 until known, which keeps progress at 0; e.g. 3 MB of 12 MB gives 0.25.
        if (totalBytes > 0) {
            progress = (float) (bytesSoFar / (double) totalBytes);
        }
        // PENDING and RUNNING join the paused case as DOWNLOADING, which keeps the tracker
        // polling. A failed download maps to FAILED with ERROR_INVALID_REQUEST, and unexpected
        // codes map to UNKNOWN, which stops the tracker.
        switch (status) {
            case DownloadManager.STATUS_PAUSED:
            case DownloadManager.STATUS_RUNNING:
            case DownloadManager.STATUS_PENDING:
                return new InstallState(InstallStatus.DOWNLOADING, progress);
            case DownloadManager.STATUS_SUCCESSFUL:
                return new InstallState(InstallStatus.DOWNLOADED, progress);
            case DownloadManager.STATUS_FAILED:
                return new InstallState(InstallStatus.FAILED, InstallErrorCode.ERROR_INVALID_REQUEST);
            default:
                return new InstallState(InstallStatus.UNKNOWN, progress);
        }
    }

    @Override
    public void registerInstallationListener(InstallStateListener listener) {
        // Stored statically and shared by all instances; a listener stays until unregistered.
        mInstallationListeners.add(listener);
    }

    @Override
    public void unregisterInstallationListener(InstallStateListener listener) {
        mInstallationListeners.remove(listener);
    }

    /// Notifies all registered listeners of the given install state
    void broadcastInstallState(InstallState state) {
        // A failing listener is logged and does not stop the others; the set is not synchronized
        // across threads. A copy is walked, since a listener may unregister itself when called.
        for (InstallStateListener l : new ArrayList<>(mInstallationListeners)) {
            try {
                l.onInstallationProgress(this, state);
            } catch (RuntimeException e) {
                Log.e("IntrnlUpdateMgr", "Cannot broadcast install state", e);
            }
        }
    }
}
