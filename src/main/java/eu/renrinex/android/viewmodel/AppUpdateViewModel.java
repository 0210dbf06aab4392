/*
 * Drives the in-app update flow for the screen. The constructor asks UpdateManager for update
 * info, and onUpdateInfo decides whether to surface it, posting an immediate start action in some
 * cases. onUpdateAvailableClick turns a click into a start or complete action. Actions reach the
 * activity as one-shot Event values wrapping an AppUpdateAction, which the activity performs with
 * itself and a request code. Install progress flows into the LiveData fields through
 * installationListener, which is registered before each click-driven action and unregistered when
 * a download ends or an install finishes, fails or is canceled.
 */
package eu.renrinex.android.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import eu.renrinex.android.Event;
import eu.renrinex.android.appupdate.LeeOUpdateInfo;
import eu.renrinex.android.appupdate.UpdateInstallStatus;
import eu.renrinex.android.appupdate.UpdateManager;
import eu.renrinex.android.appupdate.manager.InternalUpdateManager;
import eu.renrinex.android.appupdate.manager.LeeOUpdateManager;
import eu.renrinex.android.demo.R;

import nl.elvevex.android.shared.util.ErrorReporting;

@SuppressWarnings({"deprecation", "WeakerAccess"})
public class AppUpdateViewModel extends AndroidViewModel {
	// Chosen once per class load. Rounding Math.random() * 4 gives 0 to 4 days, so different
	// processes wait a different number of stale days before notifying.
	private static final int DAYS_BEFORE_NOTIFY = (int)Math.round(Math.random() * 4);
	// Truncating Math.random() * 14.0 gives 0 to 13, so the threshold for forcing an immediate
	// update is 28 to 41 days.
	private static final int DAYS_BEFORE_FORCE = (int)(Math.random() * 14.0) + 28;

	// Assigned in onUpdateInfo before updateInfo is posted, so a non-null updateInfo means this
	// field is already set when the click handler uses it.
	private LeeOUpdateManager appUpdateManager;

	private final MutableLiveData<Integer> status = new MutableLiveData<>();
	private final MutableLiveData<Float> downloadProgress = new MutableLiveData<>();
	private final MutableLiveData<Boolean> shouldNotifyUser = new MutableLiveData<>(false);
	// Raw type; it holds a LeeOUpdateInfo, which onUpdateAvailableClick casts back.
	private final MutableLiveData updateInfo = new MutableLiveData();
	private final MutableLiveData<Event<AppUpdateAction>> appUpdateEvent = new MutableLiveData<>();
	// One instance for register and unregister, since each method reference is a new object.
	private final LeeOUpdateManager.InstallStateListener installationListener = this::onInstallationStatusChanged;

	// Only update info that arrives after a call to setDelayNotification sees the new value.
	private boolean delayNotification = true;

	public AppUpdateViewModel(Application application) {
		super(application);
		// The result comes back through onUpdateInfo, possibly after the constructor returns.
		UpdateManager.checkForUpdate(application, this::onUpdateInfo);
	}

	public LiveData<Boolean> getShouldNotifyUser() {
		return shouldNotifyUser;
	}

	private void setShouldNotifyUser(boolean notify) {
		shouldNotifyUser.postValue(notify);
	}

	public LiveData<Integer> getStatus() {
		return status;
	}

	private void setStatus(int status) {
		this.status.postValue(status);
	}

	public MutableLiveData<Event<AppUpdateAction>> getAppUpdateActionEvent() {
		return appUpdateEvent;
	}

	public LiveData<Float> getDownloadProgress() {
		return downloadProgress;
	}

	public LiveData getAppUpdateInfo() {
		return updateInfo;
	}

	public void setDelayNotification(boolean delayNotification) {
		this.delayNotification = delayNotification;
	}

	private void onUpdateInfo(LeeOUpdateManager updateManager, LeeOUpdateInfo updateInfo) {
		int updateAvailability = updateInfo.getUpdateAvailability();
		// Nothing is posted, so shouldNotifyUser stays false.
		if (updateAvailability == UpdateAvailability.UPDATE_NOT_AVAILABLE || updateAvailability == UpdateAvailability.UNKNOWN) {
			return;
		}

		boolean isPriorityUpdate = updateInfo.getPriority() >= 4;
		Integer stalenessDays = updateInfo.getStalenessDays();
		// A null staleness never delays. For example, with DAYS_BEFORE_NOTIFY at 3, a non-priority
		// update that is 2 days stale is ignored, and one that is 3 days stale is surfaced.
		if (delayNotification && !isPriorityUpdate && stalenessDays != null && stalenessDays < DAYS_BEFORE_NOTIFY) {
			return;
		}

		appUpdateManager = updateManager;
		this.updateInfo.postValue(updateInfo);
		setShouldNotifyUser(true);
		// Immediate update for priority or long-stale updates when IMMEDIATE is allowed, or always
		// when availability is DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, regardless of the allowed type.
		if ((isPriorityUpdate || (stalenessDays != null && stalenessDays > DAYS_BEFORE_FORCE)) && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || updateInfo.getUpdateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
			// Send the update action immediately to the activity if a condition is met to start it immediately
			appUpdateEvent.postValue(new Event(new StartUpdateAction(appUpdateManager, updateInfo, AppUpdateType.IMMEDIATE)));
		}
	}

	// The raw state is posted for every callback, before the state-specific handling below.
	private void onInstallationStatusChanged(LeeOUpdateManager manager, UpdateInstallStatus installStatus) {
		setStatus(installStatus.getState());
		switch (installStatus.getState()) {
			case InstallStatus.DOWNLOADING:
				downloadProgress.postValue(installStatus.getDownloadProgress());
				break;
			case InstallStatus.FAILED:
			case InstallStatus.INSTALLED:
			case InstallStatus.CANCELED:
			case InstallStatus.DOWNLOADED:
				// Unregistering needs the same listener instance that was registered, which the
				// field provides.
				manager.unregisterInstallationListener(installationListener);
				break;
		}
	}

	public void onUpdateAvailableClick(View view) {
		LeeOUpdateInfo updateInfo = (LeeOUpdateInfo) this.updateInfo.getValue();
		// No update has been surfaced yet, so a click starts a fresh check instead of an action.
		if (updateInfo == null) {
			UpdateManager.checkForUpdate(getApplication(), this::onUpdateInfo);
			return;
		}

		// Any other availability means there is nothing to start. The user is told, and the prompt
		// is hidden.
		if (updateInfo.getUpdateAvailability() != UpdateAvailability.UPDATE_AVAILABLE && updateInfo.getUpdateAvailability() != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
			Toast.makeText(view.getContext(), R.string.appUpdate_updateNotAvailable, Toast.LENGTH_SHORT).show();
			setShouldNotifyUser(false);
			return;
		}

		// postValue delivers on the main thread later, so this read can miss a state posted just
		// before the click.
		Integer currentStatus = getStatus().getValue();
		// When the status is DOWNLOADED, the listener is registered again to follow completion.
		if (currentStatus != null && currentStatus == InstallStatus.DOWNLOADED) {
			appUpdateManager.registerInstallationListener(installationListener);
			// setValue requires the main thread, which holds for a click handler.
			appUpdateEvent.setValue(new Event(new CompleteUpdateAction(appUpdateManager, updateInfo)));
		} else if (currentStatus != null && currentStatus == InstallStatus.INSTALLED) {
			// Already installed, so there is nothing left to do except hide the prompt.
			setShouldNotifyUser(false);
		} else {
			// The listener is registered before the action is sent, so the first state changes of
			// the new flow are caught.
			appUpdateManager.registerInstallationListener(installationListener);
			int updateType = AppUpdateType.FLEXIBLE;
			// FLEXIBLE is preferred; IMMEDIATE is used only when FLEXIBLE is not allowed.
			if (!updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
				if (!updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
					Log.e("AppUpdateVM", "Don't know how to start update, both flexible and immediate are not allowed");
					setShouldNotifyUser(false);
					return;
				}
				updateType = AppUpdateType.IMMEDIATE;
			}
			appUpdateEvent.setValue(new Event(new StartUpdateAction(appUpdateManager, updateInfo, updateType)));
		}
	}

	public static boolean isDownloading(int status) {
		return status == InstallStatus.DOWNLOADING;
	}

	// Pending, downloading and installing all count as work in progress.
	public static boolean isProcessing(int status) {
		return status == InstallStatus.PENDING || status == InstallStatus.DOWNLOADING || status == InstallStatus.INSTALLING;
	}

	// Known codes map to header strings. Unknown, canceled and requires-UI-intent all read as
	// 'available'. Any other code is reported to ErrorReporting and yields null.
	public static CharSequence getStatusText(Context context, int installStatus) {
		switch (installStatus) {
			case InstallStatus.UNKNOWN:
			case InstallStatus.CANCELED:
			case InstallStatus.REQUIRES_UI_INTENT:
				// Show the button as 'update available'
				return context.getText(R.string.appUpdate_header_available);
			case InstallStatus.PENDING:
				return context.getText(R.string.appUpdate_header_pending);
			case InstallStatus.DOWNLOADING:
				return context.getText(R.string.appUpdate_header_downloading);
			case InstallStatus.INSTALLING:
				return context.getText(R.string.appUpdate_header_installing);
			case InstallStatus.INSTALLED:
				return context.getText(R.string.appUpdate_header_installed);
			case InstallStatus.FAILED:
				return context.getText(R.string.appUpdate_header_failed);
			case InstallStatus.DOWNLOADED:
				return context.getText(R.string.appUpdate_header_downloaded);
			default:
				ErrorReporting.logException(new IllegalArgumentException("Status not implemented: " + installStatus).fillInStackTrace(), true);
				break;
		}
		return null;
	}

	// Pending, installing and requires-UI-intent codes, like unlisted codes, yield null here
	// without being reported.
	public static CharSequence getDescriptionText(Context context, int installStatus) {
		switch (installStatus) {
			case InstallStatus.UNKNOWN:
			case InstallStatus.CANCELED:
				// Show the button as 'update available'
				return context.getText(R.string.appUpdate_description_available);
			case InstallStatus.DOWNLOADING:
				return context.getText(R.string.appUpdate_description_downloading);
			case InstallStatus.DOWNLOADED:
				return context.getText(R.string.appUpdate_description_downloaded);
			case InstallStatus.INSTALLED:
				return context.getText(R.string.appUpdate_description_installed);
			case InstallStatus.FAILED:
				return context.getText(R.string.appUpdate_description_failed);
			default:
				break;
		}
		return null;
	}

	// Only states where the user can act get a label. Pending, downloading, installing and other
	// codes yield null.
	public static CharSequence getActionText(Context context, int status) {
		switch (status) {
			case InstallStatus.UNKNOWN:
			case InstallStatus.CANCELED:
				// Show the button as 'update available'
				return context.getText(R.string.appUpdate_action_available);
			case InstallStatus.DOWNLOADED:
				return context.getText(R.string.appUpdate_action_downloaded);
			case InstallStatus.INSTALLED:
				return context.getText(R.string.appUpdate_action_installed);
			case InstallStatus.FAILED:
				return context.getText(R.string.appUpdate_action_failed);
			default:
				break;
		}
		return null;
	}

	// Performed by the activity, which passes itself and the request code used for the update
	// flow.
	public interface AppUpdateAction {
		void perform(Activity context, int requestCode);
	}

	// The constructor is private, so instances come only from this view model, wrapped in an
	// Event.
	public static class StartUpdateAction implements AppUpdateAction {
		private final LeeOUpdateManager mManager;
		private final int mUpdateType;
		private final LeeOUpdateInfo mInfo;

		private StartUpdateAction(LeeOUpdateManager manager, LeeOUpdateInfo info, int updateType) {
			mManager = manager;
			mInfo = info;
			mUpdateType = updateType;
		}

		@Override
		public void perform(Activity context, int requestCode) {
			try {
				mManager.startUpdate(context, mInfo, mUpdateType, requestCode);
			} catch (InternalUpdateManager.ExpiredURLException e) {
				// An expired URL triggers a fresh check, then a retry with the new info on the
				// stored manager. Any exception from that retry is dropped without logging.
				mManager.checkForUpdate(context, (manager, updateInfo) -> {
					try {
						mManager.startUpdate(context, updateInfo, mUpdateType, requestCode);
					} catch (Exception ignored) {
					}
				});
			} catch (Exception e) {
				// Any other failure is reported, and the update is not retried.
				ErrorReporting.logException(e, true);
			}
		}
	}

	// Asks the manager to finish an update whose download has completed.
	public static class CompleteUpdateAction implements AppUpdateAction {
		private final LeeOUpdateManager mManager;
		private final LeeOUpdateInfo mInfo;

		private CompleteUpdateAction(LeeOUpdateManager manager, LeeOUpdateInfo info) {
			mManager = manager;
			mInfo = info;
		}

		@Override
		public void perform(Activity context, int requestCode) {
			mManager.completeUpdate(context, mInfo, requestCode);
		}
	}
}
