/*
 * Holds one shared SyncTask per data set, which SyncWorker runs, together with the token refresh
 * logic used during sync. refreshToken exchanges the stored refresh token for a new access token
 * and saves it. tryRefreshToken wraps it: on success it returns true and on most errors it returns
 * false. An API 401 or 404 instead marks the token invalid, may log out or wipe local data, and
 * throws an unchecked exception. Every member is static, so the class is used without instances.
 */
package eu.renrinex.android.synchronization;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.App;
import eu.renrinex.android.Session;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.helper.FileManager;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.task.AiBoarSyncTask;
import eu.renrinex.android.synchronization.task.AnomalySyncTask;
import eu.renrinex.android.synchronization.task.ApiActionCancellationsSyncTask;
import eu.renrinex.android.synchronization.task.BarnSyncTask;
import eu.renrinex.android.synchronization.task.BreedSyncTask;
import eu.renrinex.android.synchronization.task.CullReasonSyncTask;
import eu.renrinex.android.synchronization.task.CurrentGovernmentCodePatternSyncTask;
import eu.renrinex.android.synchronization.task.CurrentUserSyncTask;
import eu.renrinex.android.synchronization.task.CustomerConfigurationSyncTask;
import eu.renrinex.android.synchronization.task.CustomerLocationEjaculatesSyncTask;
import eu.renrinex.android.synchronization.task.CustomerLocationSyncTask;
import eu.renrinex.android.synchronization.task.DeathCauseSyncTask;
import eu.renrinex.android.synchronization.task.DiseaseSyncTask;
import eu.renrinex.android.synchronization.task.DrugAdministrationSyncTask;
import eu.renrinex.android.synchronization.task.DrugSyncTask;
import eu.renrinex.android.synchronization.task.EnumValueSyncTask;
import eu.renrinex.android.synchronization.task.ErrorCorrectionsSyncTask;
import eu.renrinex.android.synchronization.task.EulaSyncTask;
import eu.renrinex.android.synchronization.task.FeedPlanSyncTask;
import eu.renrinex.android.synchronization.task.FeedSyncTask;
import eu.renrinex.android.synchronization.task.FeederSyncTask;
import eu.renrinex.android.synchronization.task.InseminationSyncTask;
import eu.renrinex.android.synchronization.task.NoteSyncTask;
import eu.renrinex.android.synchronization.task.PenSyncTask;
import eu.renrinex.android.synchronization.task.PigAnomalySyncTask;
import eu.renrinex.android.synchronization.task.PigCullingSyncTask;
import eu.renrinex.android.synchronization.task.PigDiseaseSyncTask;
import eu.renrinex.android.synchronization.task.PigDistributionSyncTask;
import eu.renrinex.android.synchronization.task.PigGroupSyncTask;
import eu.renrinex.android.synchronization.task.PigHeatSyncTask;
import eu.renrinex.android.synchronization.task.PigSyncTask;
import eu.renrinex.android.synchronization.task.PigTreatmentSyncTask;
import eu.renrinex.android.synchronization.task.RecentTransportRecipientSyncTask;
import eu.renrinex.android.synchronization.task.RoomSyncTask;
import eu.renrinex.android.synchronization.task.SowCardCycleSyncTask;
import eu.renrinex.android.synchronization.task.SupportTicketRequestSyncTask;
import eu.renrinex.android.synchronization.task.SurveyFormSyncTask;
import eu.renrinex.android.synchronization.task.SurveyResultSyncTask;
import eu.renrinex.android.synchronization.task.SyncTask;
import eu.renrinex.android.synchronization.task.TransportFormSyncTask;
import eu.renrinex.android.synchronization.task.TransportSyncTask;
import eu.renrinex.android.synchronization.task.TreatmentSyncTask;
import eu.renrinex.android.synchronization.task.VaccinationSessionRecordSyncTask;
import eu.renrinex.android.synchronization.task.VaccinationSessionSyncTask;
import eu.renrinex.android.synchronization.task.WeightSyncTask;
import eu.renrinex.android.synchronization.task.WorkListPostponementSyncTask;

import java.util.Objects;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.api.ApiTokenAuthentication;

import org.json.JSONException;

@SuppressWarnings("WeakerAccess")
public abstract class Synchronization {

	/**
	 * Tasks are created once per class load and reused by every sync run; the fields are
	 * package-private, so only code in this package reaches them.
	 */
	final static SyncTask supportTicketRequests = new SupportTicketRequestSyncTask();
	final static SyncTask apiActionCancellations = new ApiActionCancellationsSyncTask();
	final static SyncTask eula = new EulaSyncTask();
	final static SyncTask currentUser = new CurrentUserSyncTask();
	final static SyncTask currentGovernmentCodePattern = new CurrentGovernmentCodePatternSyncTask();
	final static SyncTask customerLocations = new CustomerLocationSyncTask();
	final static SyncTask customerConfiguration = new CustomerConfigurationSyncTask();
	final static SyncTask barns = new BarnSyncTask();
	final static SyncTask rooms = new RoomSyncTask();
	final static SyncTask pens = new PenSyncTask();
	final static SyncTask breeds = new BreedSyncTask();
	final static SyncTask deathCauses = new DeathCauseSyncTask();
	final static SyncTask cullReasons = new CullReasonSyncTask();
	final static SyncTask diseases = new DiseaseSyncTask();
	final static SyncTask anomalies = new AnomalySyncTask();
	final static SyncTask drugs = new DrugSyncTask();
	final static SyncTask treatments = new TreatmentSyncTask();
	final static SyncTask inseminations = new InseminationSyncTask();
	final static SyncTask enumValues = new EnumValueSyncTask();
	final static SyncTask pigs = new PigSyncTask();
	final static SyncTask pigGroups = new PigGroupSyncTask();
	final static SyncTask transports = new TransportSyncTask();
	final static SyncTask pigDistributions = new PigDistributionSyncTask();
	final static SyncTask pigDiseases = new PigDiseaseSyncTask();
	final static SyncTask pigTreatments = new PigTreatmentSyncTask();
	final static SyncTask vaccinationSessions = new VaccinationSessionSyncTask();
	final static SyncTask vaccinationSessionRecords = new VaccinationSessionRecordSyncTask();
	final static SyncTask drugAdministrations = new DrugAdministrationSyncTask();
	final static SyncTask sowCardCycles = new SowCardCycleSyncTask();
	final static SyncTask notes = new NoteSyncTask();
	final static SyncTask surveys = new SurveyFormSyncTask();

	final static SyncTask feeds = new FeedSyncTask();
	final static SyncTask feeders = new FeederSyncTask();
	final static SyncTask feedPlans = new FeedPlanSyncTask();
	final static SyncTask weights = new WeightSyncTask();
	final static SyncTask pigCullings = new PigCullingSyncTask();
	final static SyncTask pigAnomalies = new PigAnomalySyncTask();
	final static SyncTask pigHeats = new PigHeatSyncTask();
	final static SyncTask aiBoars = new AiBoarSyncTask();
	final static SyncTask customerLocationEjaculates = new CustomerLocationEjaculatesSyncTask();
	final static SyncTask transportForms = new TransportFormSyncTask();
	final static SyncTask surveyResults = new SurveyResultSyncTask();
	final static SyncTask worklistPostponements = new WorkListPostponementSyncTask();
	final static SyncTask errorCorrections = new ErrorCorrectionsSyncTask();
	final static SyncTask recentTransportRecipients = new RecentTransportRecipientSyncTask();

	/**
	 * Calls the refresh endpoint authenticated with the token's refresh token and sync id, then
	 * copies the new access token and expiry onto the local entity and saves it. The refresh token
	 * itself is not changed here. Any failure propagates to the caller.
	 */
	public static void refreshToken(final ApiToken apiToken) throws JSONException {
		final eu.renrinex.android.api.leeo.v2.ApiToken v2ApiToken = eu.renrinex.android.api.leeo.v2.ApiToken.refresh(new ApiTokenAuthentication(apiToken.refreshToken()), apiToken.syncId());
		apiToken
				.accessToken(v2ApiToken.token)
				.expiresAt(v2ApiToken.expiresAt)
				.save();
	}

	/**
	 * Outcomes by case. Success returns true. An API 503 or a JSON error is logged and returns
	 * false. A 401 invalidates the token, logs out if it is the current one and throws
	 * InvalidTokenException. A 404 invalidates it, wipes all local data if it was current or no
	 * valid token remains, and throws RevokedTokenException. Neither exception is declared, so
	 * both are unchecked.
	 */
	public static boolean tryRefreshToken(@NonNull final Context context, @NonNull final ApiToken apiToken) {
		try {
			Synchronization.refreshToken(apiToken);
			return true;
		} catch (Exception e) {
			Log.e("Synchronization", "Could not refresh token", e);
			// Exceptions other than ApiException, and API errors with other status codes, fall
			// through to the false return.
			if (e instanceof ApiException) {
				final ApiException apiException = (ApiException) e;
				if (apiException.getStatusCode() == 401) {
					// this api token can no longer be trusted.
					apiToken.updateAttribute("valid", Boolean.FALSE);

					// only log me out if this api token is used in the active session.
					if (Objects.equals(Session.get().currentToken(context), apiToken)) {
						// clear the current session, but leave the data intact.
						Session.get().logout(context);

						// Notify the main activity that the authentication token is no longer valid.
						final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
						localBroadcastManager.sendBroadcast(new Intent("eu.renrinex.action.API_TOKEN_INVALID"));
					}

					// Thrown even when the token was not the active one, so every caller must
					// expect it.
					throw new InvalidTokenException(apiToken);
				} else if (apiException.getStatusCode() == 404) {
					// The api token is marked as valid, but can't be found on the server, this means it has been revoked from the server.
					// Mark it as invalid.
					apiToken.updateAttribute("valid", Boolean.FALSE);

					// only log me out if this api token is used in the active session.
					// or if there are no more valid tokens available.
					if (Objects.equals(Session.get().currentToken(context), apiToken) || !Model.apiTokens.valid().exists()) {

						// clear all user data
						Model.deleteAll(!App.isDemoBuild());
						FileManager.clearAllData(context);
						SyncState.clear(context);

						// clear the current session.
						Session.get().clearSession(context);

						// Notify the main activity that the authentication token was revoked.
						final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
						localBroadcastManager.sendBroadcast(new Intent("eu.renrinex.action.API_TOKEN_REVOKED"));
					}

					// Thrown whether or not local data was wiped above.
					throw new RevokedTokenException(apiToken);
				}
			}
		}

		// Reached for any failure not handled by the 401 or 404 branches above.
		return false;
	}
}
