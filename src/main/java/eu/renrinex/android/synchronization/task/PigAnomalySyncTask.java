/*
 * Pulls pig anomaly records from the server in pages and saves each one locally, linked to a local
 * pig and a local anomaly. synchronize drives the paging loop and stores the page token after
 * every page. saveOrUpdate resolves both references first and skips the record with a warning when
 * either is missing. This loop deletes nothing: every received entry goes to saveOrUpdate.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiPigAnomaly;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.PigAnomaly;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;

import org.json.JSONException;

public class PigAnomalySyncTask extends SyncTask {

    /**
     * Passed to ProgressBroadcaster; its entityType() keys the stored page token.
     */
    private static final PigAnomaly ENTITY = new PigAnomaly();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);
        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions pagingOptions = new PagingOptions();
        // A first sync without a stored token asks only for active records.
        if (pageToken == null) {
            pagingOptions.activeOnly(true);
        }
        for (;;) {
            // Checked before each page, so the token is refreshed when it expires mid-run.
            if (token.isExpired()) {
                refreshToken(token);
            }
            if (pageToken != null) {
                pagingOptions.token(pageToken);
            }
            ApiChanges<ApiPigAnomaly> changes =
                    ApiPigAnomaly.changes(token.toApiAuthentication(), pagingOptions);
            progressBroadcaster.beforeSave(changes);
            for (ApiPigAnomaly apiAnomaly : changes.entities) {
                saveOrUpdate(session, result, apiAnomaly);
                progressBroadcaster.increaseProgress();
            }
            progressBroadcaster.afterSave(changes);
            // An empty page or a null next token ends the loop; a non-null next token is stored
            // either way.
            if (changes.empty) {
                pageToken = null;
            } else {
                pageToken = changes.nextPageToken;
            }
            if (changes.nextPageToken != null) {
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
            }
            if (pageToken == null) {
                break;
            }
        }
    }

    private void saveOrUpdate(DbSession session, SyncResult result, ApiPigAnomaly apiAnomaly) {
        // The pig is checked before the anomaly, so a record missing both yields only the pig
        // warning.
        Long pigId = findId(Model.pigs, apiAnomaly.pigId);
        if (pigId == null) {
            result.addWarning(new IllegalStateException("Pig '" + apiAnomaly.pigId + "' cannot be found"));
            return;
        }
        Long anomalyId = findId(Model.anomalies, apiAnomaly.anomalyId);
        if (anomalyId == null) {
            result.addWarning(new IllegalStateException("Anomaly '" + apiAnomaly.anomalyId + "' cannot be found"));
            return;
        }
        // There is no syncVersion comparison, so every received record is rewritten.
        final PigAnomaly anomaly = findOrInitDbEntity(new PigAnomaly(), apiAnomaly.id, session);
        anomaly.pigId(pigId)
                .anomalyId(anomalyId)
                .remark(apiAnomaly.remark)
                .createdAt(apiAnomaly.createdAt)
                .syncVersion(apiAnomaly.updatedAt);
        // A failed save is recorded as an error and does not stop the page.
        try {
            anomaly.save();
        } catch (Exception e) {
            result.addError(e);
        }
    }

}
