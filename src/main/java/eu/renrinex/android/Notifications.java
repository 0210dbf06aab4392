package eu.renrinex.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ForegroundInfo;

import eu.renrinex.android.api.leeo.v2.ApiAppRelease;
import eu.renrinex.android.api.leeo.v2.ApiTransport;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncState;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.util.DateHelper;

/**
 * The notifications the app posts: sync progress and problems, work list actions, transports to
 * receive or to drive, and available updates. Transport notifications are tagged with the
 * transport's server id, so each transport has its own.
 */
public abstract class Notifications {

    private static final String CHANNEL_SYNCHRONIZATION = "synchronization";
    private static final String CHANNEL_ACTIONS = "actions";
    private static final String CHANNEL_TRANSPORTS = "transports";
    private static final String CHANNEL_UPDATES = "updates";

    /**
     * Each id is one slot; notifying again with an id replaces what it showed. Transport
     * notifications also carry the transport id as a tag, so the same id serves every transport.
     */
    private static final int ID_SYNCHRONIZATION = 1;
    private static final int ID_SYNC_STATE = 2;
    private static final int ID_API_ACTION_ERROR = 3;
    private static final int ID_ACTIONS = 4;
    private static final int ID_UPDATE_AVAILABLE = 5;
    private static final int ID_INCOMING_TRANSPORT = 6;
    private static final int ID_TRANSPORTER_TRANSPORT = 7;

    /**
     * Set when the user dismissed the warning that notifications are turned off; kept for this
     * process only, so the warning returns after a restart.
     */
    private static volatile boolean sDisabledWarningIgnored;

    public static void ignoreDisabledWarning() {
        sDisabledWarningIgnored = true;
    }

    /**
     * The main menu warns while notifications are turned off for the app, until the user ignores it.
     */
    public static boolean isDisabledWarningShown(Context context) {
        return !sDisabledWarningIgnored && !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void refreshAll(Context context) {
        refreshSyncState(context);
        refreshActions(context);
    }

    /**
     * Shows why the data on the server may be behind: registrations that failed or were not sent
     * for a day, and a last synchronization that failed or is older than three days. A device that
     * never synchronized gets nothing here; the initial sync screen covers that.
     */
    public static void refreshSyncState(Context context) {
        final ApiActionModel apiActions = Model.apiActions;
        CharSequence actionError = null;
        // A failed registration outranks age, so no age is shown then.
        if (apiActions.pending().withError().exists()) {
            actionError = context.getText(R.string.main_synchronizationError_description_error);
        } else {
            // The oldest pending registration sets the age.
            final Date oldest = apiActions.pending().scalarDateTime("MIN(statusAt)");
            if (oldest != null && oldest.before(DateHelper.ago(24, Calendar.HOUR))) {
                // Pending 30 hours gives 30 hours; once days reaches 4, the count switches to
                // days, e.g. 5 days.
                final int days = DateHelper.daysBetween(oldest, DateHelper.now());
                final String age;
                // Hours below four days, like the main screen's card.
                if (days < 4) {
                    final int hours = (int) DateHelper.getDuration(oldest, DateHelper.now(), DateUtils.HOUR_IN_MILLIS);
                    age = context.getResources().getQuantityString(R.plurals.hours, hours, hours);
                } else {
                    age = context.getResources().getQuantityString(R.plurals.days, days, days);
                }
                actionError = context.getString(R.string.main_synchronizationError_description_unsentChanges, age);
            }
        }
        // A null notification cancels, so the warning goes away once the problem is gone.
        notifyOrCancel(context, null, ID_API_ACTION_ERROR, actionError == null ? null :
                syncProblem(context, actionError, R.string.main_synchronizationError_tapAction_error));

        final SyncState syncState = SyncState.get(context);
        final Date lastOk = syncState.getLastSuccessfulCompletionAt();
        CharSequence syncError = null;
        if (syncState.hasErrors()) {
            syncError = context.getText(R.string.main_synchronizationError_description_error);
        } else if (lastOk != null && lastOk.before(DateHelper.ago(3, Calendar.DAY_OF_YEAR))) {
            syncError = context.getString(R.string.main_synchronizationError_description_outdated, DateHelper.daysBetween(lastOk, DateHelper.now()));
        }
        notifyOrCancel(context, null, ID_SYNC_STATE, syncError == null ? null :
                syncProblem(context, syncError, R.string.main_synchronizationError_tapAction_outdated));
    }

    /**
     * Called once the pending registrations were all sent.
     */
    public static void cancelApiActionError(Context context) {
        // Only the registration warning is removed; the sync state warning is left as it is.
        NotificationManagerCompat.from(context).cancel(ID_API_ACTION_ERROR);
    }

    private static Notification syncProblem(Context context, CharSequence message, int tapAction) {
        return builder(context, CHANNEL_SYNCHRONIZATION)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(context.getText(R.string.main_synchronizationError_title))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(TextUtils.concat(message, "\n", context.getText(tapAction))))
                .setContentIntent(activityIntent(context, launchIntent(context), 0))
                .build();
    }

    /**
     * Shown while a sync runs as foreground work, so it is not stopped half way.
     */
    public static ForegroundInfo createSynchronizationForegroundInfo(Context context) {
        final Notification notification = builder(context, CHANNEL_SYNCHRONIZATION)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getText(R.string.synchronizing))
                .setProgress(0, 0, true)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
        // A foreground service type can only be passed from Android 10; older versions take the
        // notification without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new ForegroundInfo(ID_SYNCHRONIZATION, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
        return new ForegroundInfo(ID_SYNCHRONIZATION, notification);
    }

    /**
     * Counts the pigs on the work lists that notify and shows the total, or removes the
     * notification when there are none. The count needs database queries, so it runs on the
     * serial executor.
     */
    public static void refreshActions(Context context) {
        // The work runs later on another thread, so the application context is used rather than an
        // activity's.
        final Context appContext = context.getApplicationContext();
        Executor.serial().submit(() -> {
            // Without a current user the count is 0 and the notification is removed.
            final Actions.Info info = Session.get().hasCurrentUser(appContext) ?
                    new Actions.AsyncInfoLoader(appContext).loadInBackground() : null;
            final int count = info == null ? 0 : info.totalWorkListPigCount();
            Notification notification = null;
            if (count > 0) {
                // The plural holds a %{count} placeholder, not a format argument, so it is
                // replaced with the count in the locale's format, e.g. 1234 as "1,234" in English.
                final CharSequence text = TextUtils.replace(
                        appContext.getResources().getQuantityText(R.plurals.workListOverview_actionCount, count),
                        new String[] { "%{count}" },
                        new String[] { NumberFormat.getInstance().format(count) });
                notification = builder(appContext, CHANNEL_ACTIONS)
                        .setSmallIcon(android.R.drawable.ic_menu_agenda)
                        .setContentTitle(appContext.getText(R.string.workListOverview_title))
                        .setContentText(text)
                        .setNumber(count)
                        .setContentIntent(activityIntent(appContext, launchIntent(appContext), 0))
                        .build();
            }
            notifyOrCancel(appContext, null, ID_ACTIONS, notification);
        });
    }

    public static void showUpdateAvailable(Context context, ApiAppRelease appRelease) {
        final Intent intent = new Intent(context, UpdateAvailableActivity.class);
        final Notification notification = builder(context, CHANNEL_UPDATES)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getText(R.string.appUpdate_header_available))
                .setContentText(context.getText(R.string.appUpdate_description_available))
                .setSubText(appRelease.versionName)
                .setContentIntent(activityIntent(context, intent, 0))
                .build();
        NotificationManagerCompat.from(context).notify(ID_UPDATE_AVAILABLE, notification);
    }

    public static void cancelUpdateAvailable(Context context) {
        NotificationManagerCompat.from(context).cancel(ID_UPDATE_AVAILABLE);
    }

    /**
     * Reminds that pigs sent to this location have not been received yet; tapping it opens the
     * receive screen on that transport.
     */
    public static void createIncomingTransportNotification(Context context, @NonNull ApiTransport transport) {
        final Intent intent = new Intent(context, ReceiveTransportActivity.class)
                .putExtra("nl.leeo.extra.INCOMING_TRANSPORT_ID", transport.id);
        final Notification notification = transportBuilder(context, transport, R.string.receive_transport_title)
                .setContentIntent(activityIntent(context, intent, transport.id.hashCode()))
                .build();
        // The tag keeps one notification per transport under the shared id.
        NotificationManagerCompat.from(context).notify(transport.id, ID_INCOMING_TRANSPORT, notification);
    }

    public static void cancelIncomingTransportNotification(Context context, String transportId) {
        NotificationManagerCompat.from(context).cancel(transportId, ID_INCOMING_TRANSPORT);
    }

    /**
     * A transporter hears about every transport of theirs that changed while it is still to be
     * driven, i.e. not yet received and not archived.
     */
    public static boolean needsTransporterNotification(Context context, @NonNull ApiTransport transport) {
        return Session.get().isTransporter(context) && transport.archivedAt == null && transport.receivedAt == null;
    }

    public static void createTransporterTransportNotification(Context context, @NonNull ApiTransport transport) {
        final Notification notification = transportBuilder(context, transport, R.string.transport_title)
                .setContentIntent(activityIntent(context, launchIntent(context), transport.id.hashCode()))
                .build();
        NotificationManagerCompat.from(context).notify(transport.id, ID_TRANSPORTER_TRANSPORT, notification);
    }

    public static void cancelTransporterTransportNotification(Context context, String transportId) {
        NotificationManagerCompat.from(context).cancel(transportId, ID_TRANSPORTER_TRANSPORT);
    }

    /**
     * The text gives the transport's name, its sender and destination and its pig count, leaving
     * out what the transport does not have, e.g. "Farm A → Farm B · 12 pigs".
     */
    private static NotificationCompat.Builder transportBuilder(Context context, ApiTransport transport, int title) {
        final List<CharSequence> parts = new ArrayList<>(4);
        if (transport.name != null) {
            parts.add(transport.name);
        }
        // The location comes first, then the customer; for the destination the slaughterhouse
        // comes before the customer.
        final ApiTransport.Company from = transport.fromLocation != null ? transport.fromLocation : transport.fromCustomer;
        final ApiTransport.Company to = transport.toLocation != null ? transport.toLocation :
                (transport.toSlaughterhouse != null ? transport.toSlaughterhouse : transport.toCustomer);
        if (from != null && to != null) {
            parts.add(from.name + " \u2192 " + to.name);
        } else if (from != null || to != null) {
            parts.add((from != null ? from : to).name);
        }
        if (transport.totalPigCount != null) {
            // The plural form follows the count, e.g. 1 pig, 12 pigs.
            parts.add(NumberFormat.getInstance().format(transport.totalPigCount) + " "
                    + context.getResources().getQuantityText(R.plurals.dbEntity_Pig, transport.totalPigCount));
        }
        return builder(context, CHANNEL_TRANSPORTS)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getText(title))
                .setContentText(TextUtils.join(" \u00b7 ", parts))
                .setWhen(transport.sentAt != null ? transport.sentAt.getTime() : System.currentTimeMillis())
                .setShowWhen(transport.sentAt != null);
    }

    private static NotificationCompat.Builder builder(Context context, String channelId) {
        // From Android 8 a notification on a channel that does not exist is not shown, so the
        // channels are made before each build.
        createChannels(context);
        return new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true);
    }

    /**
     * Creating a channel that exists only updates its name, so this is safe on every post.
     */
    private static void createChannels(Context context) {
        // Channels exist only from Android 8.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        final NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The importance counts only when a channel is first created; changing it here does not
        // reach devices that already have the channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_SYNCHRONIZATION,
                context.getText(R.string.main_synchronizationError_title), NotificationManager.IMPORTANCE_LOW));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ACTIONS,
                context.getText(R.string.workListOverview_title), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_TRANSPORTS,
                context.getText(R.string.transport_title), NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_UPDATES,
                context.getText(R.string.appUpdate_header_available), NotificationManager.IMPORTANCE_DEFAULT));
    }

    private static void notifyOrCancel(Context context, @Nullable String tag, int id, @Nullable Notification notification) {
        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (notification == null) {
            manager.cancel(tag, id);
        } else {
            manager.notify(tag, id, notification);
        }
    }

    /**
     * The launcher activity, which routes through login, sync and location choice as needed.
     */
    private static Intent launchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static PendingIntent activityIntent(Context context, Intent intent, int requestCode) {
        // FLAG_UPDATE_CURRENT puts the newest extras into a PendingIntent that already exists.
        // Apps targeting Android 12 or later must declare mutability, hence FLAG_IMMUTABLE.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
