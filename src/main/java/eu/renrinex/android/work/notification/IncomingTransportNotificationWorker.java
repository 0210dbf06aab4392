/*
 * Decides when to notify about a transport that was sent to the session's current location but not
 * yet received, either at once or through delayed WorkManager work keyed by transport id.
 * onTransportChanged is the entry point: when needsNotification holds it notifies now or schedules
 * a unique one-time request, and otherwise it cancels both the pending work and any shown
 * notification. When the delayed work runs, doWork fetches the transport again with the session
 * token, rechecks needsNotification and notifies. Ids of notified transports are kept in a string
 * set in private shared preferences, added on notify and removed on cancel.
 */
package eu.renrinex.android.work.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import eu.renrinex.android.Notifications;
import eu.renrinex.android.Session;
import eu.renrinex.android.api.leeo.v2.ApiTransport;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.synchronization.Synchronization;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Str;

/**
 * Worker for notifying if an incoming transport still needs to be received.
 */
public class IncomingTransportNotificationWorker extends Worker {

    public IncomingTransportNotificationWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * Schedules an incoming transport notification for the given transport.
     *
     * @param context the context.
     * @param transportId the transport id.
     * @param delayMinutes the amount of minutes to delay until the work is performed
     */
    public static void schedule(Context context, String transportId, int delayMinutes) {
        // @formatter:off
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(IncomingTransportNotificationWorker.class)
                        .setInputData(
                                new Data.Builder()
                                        .putString("transportId", transportId)
                                        .build()
                        )
                        .setConstraints(
                                new Constraints.Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .build()
                        )
                        .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
                        .build();
        // @formatter:on

        WorkManager.getInstance(context).enqueueUniqueWork(getUniqueWorkName(transportId), ExistingWorkPolicy.KEEP, workRequest);
    }

    /**
     * Cancels the work for the given transport id.
     *
     * @param context the context.
     * @param transportId the transport id.
     */
    public static void cancel(Context context, String transportId) {
        // Clears every trace of the transport: the pending delayed work, the posted notification,
        // and its id in the unreceived set.
        WorkManager.getInstance(context).cancelUniqueWork(getUniqueWorkName(transportId));
        Notifications.cancelIncomingTransportNotification(context, transportId);
        removeUnreceivedTransportId(context, transportId);
    }

    /**
     * Called when a transport has changed and depending on the transport state a notification is needed or must be cancelled.
     *
     * @param transport the transport
     */
    public static void onTransportChanged(Context context, @NonNull ApiTransport transport) {
        if (needsNotification(context, transport)) {
            // Counts the time from now until one day after sentAt in units of 60000 ms, i.e.
            // minutes. For example, a transport sent 20 hours ago gives about 240, so the check is
            // scheduled about four hours out.
            int minutes = (int) DateHelper.getDuration(DateHelper.now(), DateHelper.addDays(transport.sentAt, 1), 60000L);
            // Within 10 minutes of the one-day mark, notify immediately, but only when
            // totalPigCount is known. Without a pig count the work is scheduled even for a small
            // delay, and doWork fetches a fresh copy of the transport.
            if (minutes < 10 && transport.totalPigCount != null) {
                // Notify now
                Notifications.createIncomingTransportNotification(context, transport);
                addUnreceivedTransportId(context, transport.id);
            } else {
                // schedule enqueues with ExistingWorkPolicy.KEEP, so a request already pending for
                // this transport keeps its original delay and is not moved by this call.
                schedule(context, transport.id, minutes);
            }
        } else {
            // The transport is unsent, received, has no destination, is too old or is for another
            // location, so any pending work and notification are dropped.
            cancel(context, transport.id);
        }
    }

    /**
     * Determines if a notification must be created for the given transport.
     *
     * @param transport the transport
     * @return true if a notification must be created, false otherwise.
     */
    public static boolean needsNotification(Context context, @NonNull ApiTransport transport) {
        // Only sent, unreceived transports with a destination qualify, and only if sent after the
        // DateHelper.ago(4, Calendar.WEEK_OF_YEAR) cutoff.
        if (transport.sentAt == null
                || transport.receivedAt != null
                || transport.toLocation == null
                || transport.sentAt.before(DateHelper.ago(4, Calendar.WEEK_OF_YEAR))) {
            return false;
        }
        SyncEntity currentLocation = Session.get().currentLocation(context);
        // With no current location in the session nothing qualifies. Otherwise the destination id
        // must equal the current location's syncId.
        return currentLocation != null && Objects.equals(transport.toLocation.id, currentLocation.syncId());
    }

    /**
     * Returns the stored set, or a new empty set when none is stored. A set returned by
     * getStringSet must not be modified in place, which is why the add and remove helpers copy it
     * before editing.
     */
    public static Set getUnreceivedTransportIds(Context context) {
        return Prefs.get(context).getStringSet("UnreceivedTransports", new HashSet<>());
    }

    /**
     * Writes only when the id is missing, so notifying the same transport again does not rewrite
     * the preferences. apply() saves asynchronously.
     */
    public static void addUnreceivedTransportId(Context context, String transportId) {
        Set unreceivedTransportIds = getUnreceivedTransportIds(context);
        if (!unreceivedTransportIds.contains(transportId)) {
            unreceivedTransportIds = new HashSet(unreceivedTransportIds);
            unreceivedTransportIds.add(transportId);
            Prefs.get(context).edit().putStringSet("UnreceivedTransports", unreceivedTransportIds).apply();
        }
    }

    /**
     * Counterpart of addUnreceivedTransportId. When the id is absent, nothing is written.
     */
    public static void removeUnreceivedTransportId(Context context, String transportId) {
        Set unreceivedTransportIds = getUnreceivedTransportIds(context);
        if (unreceivedTransportIds.contains(transportId)) {
            unreceivedTransportIds = new HashSet(unreceivedTransportIds);
            unreceivedTransportIds.remove(transportId);
            Prefs.get(context).edit().putStringSet("UnreceivedTransports", unreceivedTransportIds).apply();
        }
    }

    /**
     * One unique work name per transport lets schedule and cancel address the same request.
     */
    private static String getUniqueWorkName(String transportId) {
        return "TransportNotification/" + transportId;
    }

    @Override
    public Result doWork() {
        String transportId = getInputData().getString("transportId");
        // A missing or empty transportId cannot be acted on. It is reported at the else branch
        // below and fails without retry.
        if (!Str.isEmpty(transportId)) {
            Context context = getApplicationContext();
            ApiToken token = Session.get().currentToken(context);

            // Without a session token the transport cannot be fetched, so the work ends as failed
            // rather than retried.
            if (token == null) {
                return Result.failure();
            }

            try {
                // An expired token is refreshed before the request. If the refresh does not
                // succeed, the work fails instead of retrying.
                if (token.isExpired()) {
                    if (!Synchronization.tryRefreshToken(context, token)) {
                        return Result.failure();
                    }
                }
                // The transport is fetched fresh because it may have been received since
                // scheduling, and needsNotification is rechecked on this copy.
                ApiTransport transport = ApiTransport.show(token.toApiAuthentication(), transportId, false);
                if (needsNotification(context, transport)) {
                    Notifications.createIncomingTransportNotification(context, transport);
                    addUnreceivedTransportId(context, transport.id);
                }
                return Result.success();
            } catch (Exception e) {
                Log.e("TransportNotification", "Creating incoming transport notification failed.", e);
                // An IOException is treated as a transient network problem and retried under
                // WorkManager's backoff. Any other exception is reported and the work fails.
                if (e instanceof IOException) {
                    return Result.retry();
                } else {
                    ErrorReporting.logException(e, false, null);
                }
                return Result.failure();
            }
        } else {
            ErrorReporting.logException(new IllegalStateException("TransportId not set!").fillInStackTrace(), true);
            return Result.failure();
        }
    }

    /**
     * Holds the private preference file that stores the unreceived transport set. It is abstract
     * so it cannot be instantiated, and only its static get is used.
     */
    private abstract static class Prefs {
        public static SharedPreferences get(Context context) {
            return context.getSharedPreferences("nl.leeo.prefs_login", Context.MODE_PRIVATE);
        }
    }
}
