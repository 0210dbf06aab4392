/*
 * Static entry point that picks one LeeOUpdateManager for the process and forwards update checks
 * and install-status queries to it. The manager lives in a static field and is chosen by
 * initialize, either explicitly or on first use through getUpdateManager. When the installer
 * package is one of two Google Play sources it is a PlayStoreUpdateManager, and otherwise an
 * InternalUpdateManager. onPackageInstallerIntent handles the status intent a package installer
 * session reports back to an activity. It launches the confirmation screen only when that screen
 * resolves to a system app's activity, and otherwise logs the outcome or shows a toast.
 */
package eu.renrinex.android.appupdate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import eu.renrinex.android.appupdate.manager.InternalUpdateManager;
import eu.renrinex.android.appupdate.manager.LeeOUpdateManager;
import eu.renrinex.android.appupdate.manager.PlayStoreUpdateManager;
import eu.renrinex.android.demo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * CentralUpdateManager with auto choice for playstore or internal update system.
 */
public abstract class UpdateManager {

    /**
     * Replaced on each initialize call; getUpdateManager creates it only while it is still null.
     */
    static private LeeOUpdateManager mManager;

    /**
     * Choose the better update manager for this application.
     * @param applicationContext
     */
    static public void initialize(Context applicationContext) {
        // Calling initialize again re-checks the install source and replaces any earlier manager
        // instance.
        if (isInstalledFromAppStore(applicationContext)) {
            mManager = new PlayStoreUpdateManager(applicationContext);
        }
        else {
            mManager = new InternalUpdateManager();
        }
    }

    /**
     * Call this method to check if the application is installed from an official AppStore (Google Play).
     * @param context Application context.
     * @return True if installed from an AppStore.
     */
    static public boolean isInstalledFromAppStore(Context context) {
        // Installer package names that count as the store; the recorded installer must match one
        // exactly.
        List<String> allowedSources = new ArrayList<>(Arrays.asList(
                // Sources for Google Play:
                "com.android.vending",
                "com.google.android.feedback"
        ));

        // Stays null when no installer is recorded or the lookup throws, which makes the method
        // return false.
        String source = null;
        // From API level R, InstallSourceInfo replaces the deprecated getInstallerPackageName, and
        // getInstallingPackageName names the package that performed the install.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            InstallSourceInfo sourceInfo = null;
            // A NameNotFoundException leaves sourceInfo null, so the check falls through to false.
            try { sourceInfo = context.getPackageManager().getInstallSourceInfo(context.getPackageName()); } catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
            if (sourceInfo != null) {
                source = sourceInfo.getInstallingPackageName();
            }
        }
        else {
            // Call depricated method for lower android version.
            //noinspection deprecation
            source =  context.getPackageManager().getInstallerPackageName(context.getPackageName());
        }
        // Example: installer com.android.vending gives true, while a null installer or any other
        // package name gives false.
        return (source != null && allowedSources.contains(source));
    }

    /**
     * Returns the active update manager, initializing it when needed.
     * @param context Android application context.
     */
    static private LeeOUpdateManager getUpdateManager(Context context) {
        // Lazy initialization lets callers skip an explicit initialize call; the context given
        // here then decides the install source.
        if (mManager == null) {
            initialize(context);
        }
        return mManager;
    }

    /**
     * Checks for an available update using the active update manager.
     * @param context Android application context.
     */
    static public void checkForUpdate(Context context, LeeOUpdateManager.CheckForUpdateCompletedCallback callback) {
        // The callback is passed through unchanged; when and on which thread it runs depends on
        // the chosen manager.
        getUpdateManager(context).checkForUpdate(context, callback);
    }

    static public UpdateInstallStatus getInstallationStatus(Context context) {
        // For InternalUpdateManager this is the live state of the most recently enqueued download,
        // or UNKNOWN before any download.
        return getUpdateManager(context).getInstallStatus(context);
    }

    /**
     * Expects the intent delivered by a PackageInstaller session commit, such as the one set up in
     * InternalUpdateManager.completeUpdate; a missing EXTRA_STATUS reads as -1, matches no case
     * and does nothing.
     */
    static public void onPackageInstallerIntent(Activity activity, Intent extras) {
        int status = extras.getIntExtra(PackageInstaller.EXTRA_STATUS, -1);
        String message = extras.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
        switch (status) {
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                // The confirmation intent comes from the installer extras and is launched only if
                // present and resolved to a system app's activity.
                Intent confirmIntent = extras.<Intent>getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirmIntent == null || !isSystemActivity(activity, confirmIntent)) {
                    Log.e("UpdateManager", "Package installer confirmation is not handled by a system package");
                    break;
                }
                // Clears the URI grant flags so launching the intent cannot pass this app's URI
                // permissions to the target activity.
                confirmIntent.setFlags(confirmIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                Log.i("UpdateManager", "Showing package installer confirmation");
                activity.startActivity(confirmIntent);
                break;
            // Hard failures get a log entry and a long toast, an abort is only logged without a
            // toast, and success shows a short toast.
            case PackageInstaller.STATUS_FAILURE:
            case PackageInstaller.STATUS_FAILURE_BLOCKED:
            case PackageInstaller.STATUS_FAILURE_CONFLICT:
            case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
            case PackageInstaller.STATUS_FAILURE_INVALID:
            case PackageInstaller.STATUS_FAILURE_STORAGE:
                Log.e("UpdateManager", "Package installation failed: " + message);
                Toast.makeText(activity, R.string.appUpdate_toast_failed, Toast.LENGTH_LONG).show();
                break;
            case PackageInstaller.STATUS_FAILURE_ABORTED:
                Log.e("UpdateManager", "Package installation aborted: " + message);
                break;
            case PackageInstaller.STATUS_SUCCESS:
                Toast.makeText(activity, R.string.appUpdate_toast_updated, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Returns true only when the intent resolves to an activity in another package whose
     * application has FLAG_SYSTEM set. An unresolvable intent, this app's own package, or a
     * package that cannot be looked up all yield false.
     */
    static private boolean isSystemActivity(Activity activity, Intent intent) {
        PackageManager pm = activity.getPackageManager();
        ComponentName component = intent.resolveActivity(pm);
        if (component == null || component.getPackageName().equals(activity.getPackageName())) {
            return false;
        }
        try {
            ApplicationInfo info = pm.getApplicationInfo(component.getPackageName(), 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
