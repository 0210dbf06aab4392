/*
 * Runs one background sync as a WorkManager job. It pushes queued local API actions to the server,
 * pulls data sets for the logged-in user and sends local broadcasts when the sync starts, when
 * each action is sent and when it finishes. performNow enqueues the job under a unique name. A
 * static flag makes an overlapping doWork in the same process return at once. doWork refreshes an
 * expired token, compares the server session with the stored one, runs beforeSynchronization,
 * pushChanges and then pullChanges or pullTransporterChanges, and persists the resulting
 * SyncState; subclasses can override these protected steps and isFullSync.
 */
package eu.renrinex.android.synchronization;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import eu.renrinex.android.App;
import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.Notifications;
import eu.renrinex.android.Session;
import eu.renrinex.android.api.leeo.v2.ApiDevice;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.helper.FileManager;
import eu.renrinex.android.helper.KronosHelper;
import eu.renrinex.android.helper.PeriodicWorkerHelper;
import eu.renrinex.android.helper.WorkerHelper;
import eu.renrinex.android.model.Model;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.PerformanceTimer;

import org.json.JSONException;

@SuppressWarnings("unused")
public class SyncWorker extends Worker {

	/**
	 * Guards the check-and-set of synchronizing at the start of doWork, so of two overlapping
	 * doWork calls only one goes on to sync.
	 */
	private static final Object synchronizingLock = new Object();
	/**
	 * Process-wide flag, true from the moment a doWork call claims the sync until its outer
	 * finally block runs.
	 */
	private static boolean synchronizing = false;

	public SyncWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
		super(appContext, params);
	}

	/**
	 * Asks WorkManager about work under the same unique name that performNow uses; it does not
	 * read the static synchronizing flag.
	 */
	public static boolean isSynchronizing(final Context context) {
		return WorkerHelper.isRunning(context, "eu.renrinex.android.work.SYNCHRONIZE");
	}

	/**
	 * Builds a one-time request that only runs while a network connection is available.
	 */
	public static void performNow(final Context context) {
		final OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(SyncWorker.class);

		workRequestBuilder.setConstraints(new Constraints.Builder()
				.setRequiredNetworkType(NetworkType.CONNECTED)
				.build());

		// With KEEP, a request made while work of this name is still pending or running is
		// dropped, so repeated calls collapse into one sync.
		WorkManager.getInstance(context).beginUniqueWork(
				"eu.renrinex.android.work.SYNCHRONIZE",
				ExistingWorkPolicy.KEEP,
				workRequestBuilder.build())
				.enqueue();
	}

	@NonNull
	@Override
	@SuppressWarnings("all")
	public Result doWork() {
		//noinspection ConstantConditions
		synchronized (synchronizingLock) {
			// An overlapping run reports success without doing anything; the run that set the flag
			// does the work.
			if (synchronizing) {
				return Result.success();
			} else {
				synchronizing = true;
			}
		}

		// Tags this thread's socket traffic for TrafficStats, with one tag for the time sync and a
		// different one for the sync itself below.
		TrafficStats.setThreadStatsTag(4);
		// Attempt to set an internet time
		KronosHelper.sync();

		//noinspection ConstantConditions
		try {
			TrafficStats.setThreadStatsTag(1);

			final Context context = getApplicationContext();
			final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
			final ApiToken apiToken;

			{
				// When nobody is logged in, the newest valid stored token is refreshed if it has
				// expired and its session is checked. apiToken is still set to currentToken, so in
				// that case it stays null and this run only pushes pending actions. If the refresh
				// throws for a rejected or revoked token, the exception leaves doWork with only
				// the outer finally run.
				final ApiToken currentToken = Session.get().currentToken(context);
				if (currentToken == null) {
					final ApiToken lastValidToken = getLastValidToken();
					if (lastValidToken != null && lastValidToken.isExpired()) {
						if (Synchronization.tryRefreshToken(context, lastValidToken)) {
							checkSessionValidity(context, lastValidToken);
						}
					}
				}
				apiToken = currentToken;
			}

			// A sync runs when a user is logged in or when queued actions exist, which may belong
			// to other tokens; otherwise the method falls through to the final success.
			if (apiToken != null || Model.apiActions.pending().exists()) {
				final SyncState syncState = SyncState.get(context);

				// The foreground notification is only requested on Android O and later. It is
				// shown when no sync has ever completed, or the last completed sync is older than
				// DateHelper.ago(4, Calendar.HOUR).
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (syncState.getCompletedAt() == null || syncState.getCompletedAt().before(DateHelper.ago(4, Calendar.HOUR)))) {
					// No recent completed sync, this one may take some time..
					setForegroundAsync(createForegroundInfo());
				}

				// The DB session is closed in the inner finally on every way out of the inner try,
				// including the early failure and retry returns.
				final DbSession session = DbManager.startSession();
				SyncResult syncResult = new SyncResult();
				try {
					// Sent inside the try so that the finally always follows it with a
					// SYNC_FINISHED broadcast.
					localBroadcastManager.sendBroadcast(createSyncStartedIntent());

					// Make sure the token is still valid
					if (apiToken != null && apiToken.isExpired()) {
						// Returning failure here still runs the finally, which builds a SyncState
						// from the still empty SyncResult. An InvalidTokenException or
						// RevokedTokenException thrown by the refresh is caught below and becomes
						// a fatal result.
						if (!Synchronization.tryRefreshToken(context, apiToken)) {
							// No network or token is invalid, bail out
							return Result.failure();
						}
						// After a refresh the device session is compared with the server's; a
						// mismatch wipes local data and throws RevokedTokenException, which the
						// catch below records.
						checkSessionValidity(context, apiToken);
					}

					// Get the support ticket requests and action cancellations before pushing any of our updates
					beforeSynchronization(context, syncResult, apiToken, session);

					// Queued local actions are sent before any pull, so the pull runs after local
					// changes have reached the server.
					pushChanges(localBroadcastManager, context);

					// Action monitoring is stopped and the action error notification cancelled
					// only after the queue was drained without an exception.
					PeriodicWorkerHelper.stopMonitoringApiActions(context);
					Notifications.cancelApiActionError(context);

					if (apiToken != null) {
						// Stays 0 when the token has no user, so the second push below is skipped
						// in that case.
						long syncDuration = 0;
						final User currentUser = apiToken.user();
						if (currentUser != null) {
							PerformanceTimer.start("Synchronization");
							// The timer is stopped in finally, so it ends even when a pull task
							// throws.
							try {
								// Transporters pull only a reduced set of five data sets.
								if (currentUser.isTransporter()) {
									pullTransporterChanges(context, syncResult, apiToken, session);
								} else {
									pullChanges(context, syncResult, apiToken, session);
								}
							} finally {
								//noinspection ConstantConditions
								syncDuration = PerformanceTimer.stop("Synchronization", "Synchronization finished", true);
							}
							Notifications.refreshActions(context);
						}

						// If sync lasted longer than 6 seconds, push the actions created in the meantime
						if (syncDuration > 6_000) {
							// For example, a pull that took 7,500 ms exceeds the 6,000 ms limit,
							// so actions queued during the pull are sent now instead of waiting
							// for the next run.
							pushChanges(localBroadcastManager, context);
							PeriodicWorkerHelper.stopMonitoringApiActions(context);
						}
					}
				} catch (Exception e) {
					// Any exception replaces the partial results collected so far with a fatal
					// result built from that exception.
					Log.e("Synchronization", "Synchronization failed.", e);
					syncResult = SyncResult.createFatalResult(e);

					if (!(e instanceof IOException) && !(e instanceof InvalidTokenException) && !(e instanceof RevokedTokenException)) {
						// Don't report io and token exceptions
						ErrorReporting.logException(e, false, null);
					}

					// An API 401 gets one refresh attempt; if it works the job is retried. If the
					// refresh throws instead, that exception leaves doWork after both finally
					// blocks run.
					if (e instanceof ApiException && ((ApiException) e).getStatusCode() == 401 && apiToken != null) {
						if (Synchronization.tryRefreshToken(context, apiToken)) {
							// Retry, for now
							return Result.retry();
						}
					}
				} finally {

					// Built from whatever syncResult holds at this point: empty after the early
					// failure return, fatal after an exception, otherwise the collected task
					// results.
					final SyncState newSyncState = createSyncState(context, syncResult);
					localBroadcastManager.sendBroadcast(createSyncFinishedIntent(newSyncState));

					// The state is only persisted for a full sync whose token is still valid; the
					// SYNC_FINISHED broadcast above is sent in every case.
					if (isFullSync() && apiToken != null && apiToken.isValid()) {
						newSyncState.persist(context);
					}

					Notifications.refreshSyncState(context);

					// Closed last, after the finish broadcast and notification refresh.
					session.close();
				}

				// Return the syncResult
				return syncResult.errors().isEmpty() ? Result.success() : Result.failure();
			}
		} finally {
			// Clears the flag on every way out once it was set. The early return for an
			// overlapping run lies before this try, so that run never clears the flag owned by the
			// active run.
			synchronizing = false;
		}

		// Reached only when there is no current token and no pending action.
		return Result.success();
	}

	/**
	 * Newest token by creation time among the valid ones; callers check the result for null.
	 */
	private ApiToken getLastValidToken() {
		return Model.apiTokens.readFirst(Model.apiTokens.valid().order("apiTokens", "createdAt", Order.Descending));
	}

	/**
	 * Loads the device from the API and compares its session token with the stored one. With none
	 * stored, the server's token is saved. A different token means the session ended on the
	 * server: all local data, files, sync state and session are cleared and an unchecked
	 * RevokedTokenException is thrown. An API 401 starts a refresh, which may itself throw; other
	 * IO and JSON errors are only logged.
	 */
	private void checkSessionValidity(@NonNull final Context context, @NonNull final ApiToken apiToken) {
		try {
			final String currentSessionToken = Session.get().sessionToken(context);
			final ApiDevice deviceResponse = ApiDevice.show(apiToken.toApiAuthentication());

			if (deviceResponse != null) {
				if (currentSessionToken == null) {
					// No session token stored yet, store the one we got when loading the device
					Session.get().setSessionToken(context, deviceResponse.sessionToken);
				} else if (!currentSessionToken.equals(deviceResponse.sessionToken)) {
					Log.i("Synchronization", "Session was revoked from the server, clearing device");
					Model.deleteAll(!App.isDemoBuild());
					FileManager.clearAllData(context);
					SyncState.clear(context);
					Session.get().clearSession(context);
					throw new RevokedTokenException(apiToken);
				}
			}
		} catch (IOException | JSONException e) {
			if (e instanceof ApiException && ((ApiException) e).getStatusCode() == 401) {
				Synchronization.tryRefreshToken(context, apiToken);
			} else {
				Log.e("Synchronization", "Could not check session validity", e);
			}
		}
	}

	/**
	 * Used by doWork to run as a foreground job when no recent sync completed.
	 */
	private ForegroundInfo createForegroundInfo() {
		return Notifications.createSynchronizationForegroundInfo(getApplicationContext());
	}

	/**
	 * Error messages go into a set, so two errors with the same localized message leave one entry.
	 */
	private SyncState createSyncState(@NonNull final Context context, @NonNull final SyncResult syncResult) {
		final Set<String> messages = new HashSet<>();
		for (final Exception e : syncResult.errors()) {
			messages.add(e.getLocalizedMessage());
		}
		return new SyncState(context, DateHelper.now(), messages, isFullSync());
	}

	/**
	 * Always true here, so each run of this class may persist its state; the value is also stored
	 * in the SyncState.
	 */
	protected boolean isFullSync() {
		return true;
	}

	/**
	 * Repeats nextPending until it returns null, so the loop ends only once every executed action
	 * has stopped counting as pending. After each action, that action's token is destroyed on the
	 * server and marked invalid locally when it is valid, is neither the current token nor the
	 * newest valid one, and has no pending or unconfirmed actions left. currentToken is read once,
	 * before the loop.
	 */
	protected void pushChanges(@NonNull final LocalBroadcastManager localBroadcastManager, @NonNull final Context context)
			throws IOException, URISyntaxException, JSONException {

		final ApiToken currentToken = Session.get().currentToken(context);

		for (ApiAction action = Model.apiActions.nextPending(); action != null; action = Model.apiActions.nextPending()) {
			ApiActions.execute(context, action);

			localBroadcastManager.sendBroadcast(createActionSentIntent(action));

			{
				final ApiToken token = action.apiToken();
				if (token == null || !token.isValid() || token.equals(currentToken)
						|| token.apiActions().pendingOrUnconfirmed().exists()
						|| token.equals(getLastValidToken())) {
					continue;
				}

				// The server call comes first; if it throws, the token stays valid locally and the
				// exception ends pushChanges.
				eu.renrinex.android.api.leeo.v2.ApiToken.destroy(token.toApiAuthentication());
				token.updateAttribute("valid", Boolean.FALSE);
			}
		}
	}

	/**
	 * Runs only with a token, so a run with no login skips both tasks.
	 */
	protected void beforeSynchronization(@NonNull final Context context, @NonNull final SyncResult result, @Nullable ApiToken apiToken, @NonNull final DbSession session) throws IOException, JSONException {
		if (apiToken != null) {
			result.add(Synchronization.supportTicketRequests.execute(context, session, apiToken));
			result.add(Synchronization.apiActionCancellations.execute(context, session, apiToken));
		}
	}

	/**
	 * Each task's result is added in turn; an exception from any task ends the pull, and doWork
	 * then replaces the collected results with a fatal one. The configuration, locations, barns,
	 * rooms and pens come before the reload, and all later tasks run after it.
	 */
	protected void pullChanges(@NonNull final Context context, @NonNull final SyncResult result, @NonNull final ApiToken apiToken, @NonNull final DbSession session) throws IOException, JSONException {
		result.add(Synchronization.eula.execute(context, session, apiToken));
		result.add(Synchronization.currentUser.execute(context, session, apiToken));
		result.add(Synchronization.customerConfiguration.execute(context, session, apiToken));
		result.add(Synchronization.currentGovernmentCodePattern.execute(context, session, apiToken));
		result.add(Synchronization.customerLocations.execute(context, session, apiToken));
		result.add(Synchronization.barns.execute(context, session, apiToken));
		result.add(Synchronization.rooms.execute(context, session, apiToken));
		result.add(Synchronization.pens.execute(context, session, apiToken));

		// Reload the configuration with the synchronized configuration and locations
		AppConfiguration.reload();

		result.add(Synchronization.breeds.execute(context, session, apiToken));
		result.add(Synchronization.deathCauses.execute(context, session, apiToken));
		result.add(Synchronization.cullReasons.execute(context, session, apiToken));
		result.add(Synchronization.diseases.execute(context, session, apiToken));
		result.add(Synchronization.anomalies.execute(context, session, apiToken));
		result.add(Synchronization.drugs.execute(context, session, apiToken));
		result.add(Synchronization.treatments.execute(context, session, apiToken));
		result.add(Synchronization.inseminations.execute(context, session, apiToken));
		result.add(Synchronization.enumValues.execute(context, session, apiToken));

		result.add(Synchronization.pigs.execute(context, session, apiToken));
		result.add(Synchronization.pigGroups.execute(context, session, apiToken));
		result.add(Synchronization.transports.execute(context, session, apiToken));
		result.add(Synchronization.pigDistributions.execute(context, session, apiToken));
		result.add(Synchronization.pigDiseases.execute(context, session, apiToken));
		result.add(Synchronization.pigTreatments.execute(context, session, apiToken));
		result.add(Synchronization.vaccinationSessions.execute(context, session, apiToken));
		result.add(Synchronization.vaccinationSessionRecords.execute(context, session, apiToken));
		result.add(Synchronization.drugAdministrations.execute(context, session, apiToken));
		result.add(Synchronization.sowCardCycles.execute(context, session, apiToken));
		result.add(Synchronization.notes.execute(context, session, apiToken));
		result.add(Synchronization.surveys.execute(context, session, apiToken));

		result.add(Synchronization.feeds.execute(context, session, apiToken));
		result.add(Synchronization.feeders.execute(context, session, apiToken));
		result.add(Synchronization.feedPlans.execute(context, session, apiToken));
		result.add(Synchronization.weights.execute(context, session, apiToken));
		result.add(Synchronization.pigCullings.execute(context, session, apiToken));
		result.add(Synchronization.pigAnomalies.execute(context, session, apiToken));
		result.add(Synchronization.pigHeats.execute(context, session, apiToken));
		result.add(Synchronization.aiBoars.execute(context, session, apiToken));
		result.add(Synchronization.customerLocationEjaculates.execute(context, session, apiToken));
		result.add(Synchronization.transportForms.execute(context, session, apiToken));
		result.add(Synchronization.recentTransportRecipients.execute(context, session, apiToken));
		result.add(Synchronization.surveyResults.execute(context, session, apiToken));
		result.add(Synchronization.worklistPostponements.execute(context, session, apiToken));
		result.add(Synchronization.errorCorrections.execute(context, session, apiToken));
	}

	/**
	 * Subset of the full pull, kept in the same relative order as in pullChanges.
	 */
	protected void pullTransporterChanges(@NonNull final Context context, @NonNull final SyncResult result, @NonNull final ApiToken apiToken, @NonNull final DbSession session) throws IOException, JSONException {
		result.add(Synchronization.currentGovernmentCodePattern.execute(context, session, apiToken));
		result.add(Synchronization.customerLocations.execute(context, session, apiToken));
		result.add(Synchronization.transports.execute(context, session, apiToken));
		result.add(Synchronization.transportForms.execute(context, session, apiToken));
		result.add(Synchronization.recentTransportRecipients.execute(context, session, apiToken));
	}

	private Intent createSyncStartedIntent() {
		return new Intent("eu.renrinex.action.SYNC_STARTED");
	}

	private Intent createSyncFinishedIntent(final SyncState syncState) {
		final Intent intent = new Intent("eu.renrinex.action.SYNC_FINISHED");
		// Copies the state into the intent so receivers read the outcome from its extras.
		syncState.writeTo(intent);
		return intent;
	}

	private Intent createActionSentIntent(final ApiAction action) {
		final Intent intent = new Intent("eu.renrinex.action.API_ACTION_SENT");
		// Carries the action's id so receivers can tell which queued action was sent.
		intent.putExtra("nl.leeo.extra.API_ACTION_ID", action.id());
		return intent;
	}
}
