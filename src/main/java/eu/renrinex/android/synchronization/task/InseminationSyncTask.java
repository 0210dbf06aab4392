/*
 * Pulls insemination changes from the server page by page and stores them locally, resolving the
 * sow, boar and breeds to local ids. synchronize runs the paging loop and stores the page token
 * after each page. The package-visible static saveOrUpdate writes one record and returns the local
 * entity, so it can also be called from elsewhere in the package. Breeds that are not stored yet
 * are resolved through BreedSyncTask.findOrSync with the same session, token and result, so saving
 * an insemination can itself trigger breed sync work.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiInsemination;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.io.IOException;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class InseminationSyncTask extends SyncTask {

    private static final Insemination ENTITY = new Insemination();

    /**
     * Returns the entity unchanged when its version matches, the saved or updated entity
     * otherwise, or null when a referenced breed cannot be resolved, in which case nothing is
     * written. After a failed save the error is recorded and the unsaved entity is still returned.
     */
    static Insemination saveOrUpdate(DbSession session, ApiToken token, SyncResult result, ApiInsemination apiInsemination) throws IOException {
        final Insemination insemination = findOrInitDbEntity(new Insemination(), apiInsemination.id, session);
        if (insemination.isPersisted() && Obj.equals(insemination.syncVersion(), apiInsemination.updatedAt)) {
            return insemination;
        }
        // Unlike the breeds, a sow or boar that is not found locally does not abort; its local id
        // stays null.
        Long sowId = findId(Model.pigs, apiInsemination.sowId);
        // When there is no boar id, the lookup is skipped and boarId is null.
        Long boarId = apiInsemination.boarId != null ? findId(Model.pigs, apiInsemination.boarId) : null;

        Long breedId = null;
        if (apiInsemination.breedId != null) {
            try {
                breedId = BreedSyncTask.findOrSync(session, token, result, apiInsemination.breedId);
            } catch (JSONException e) {
                // Ignored; a missing breed aborts below
            }
            // Reached both when findOrSync returns null and when it throws JSONException, so an
            // unresolvable breed skips the whole record.
            if (breedId == null) {
                return null;
            }
        }

        Long offspringBreedId = null;
        if (apiInsemination.offspringBreedId != null) {
            try {
                offspringBreedId = BreedSyncTask.findOrSync(session, token, result, apiInsemination.offspringBreedId);
            } catch (JSONException e) {
                // Ignored; a missing breed aborts below
            }
            // The same rule as for breedId: a given but unresolvable offspring breed skips the
            // record.
            if (offspringBreedId == null) {
                return null;
            }
        }

        insemination.sowId(sowId);
        insemination.boarId(boarId);
        // The server ids are kept next to the local ids, so the reference is stored even when the
        // local id above is null.
        insemination.sowSyncId(apiInsemination.sowId);
        insemination.boarSyncId(apiInsemination.boarId);
        insemination.semenBarcode(apiInsemination.semenBarcode);
        insemination.type(apiInsemination.type);
        insemination.breedId(breedId);
        insemination.inseminatedOn(apiInsemination.inseminatedOn);
        insemination.successful(apiInsemination.successful);
        insemination.litterBornOn(apiInsemination.litterBornOn);
        insemination.litterFinalized(apiInsemination.litterFinalized);
        insemination.createdAt(apiInsemination.createdAt);
        insemination.syncVersion(apiInsemination.updatedAt);
        insemination.abortedAt(apiInsemination.abortedAt);
        insemination.abortionRemark(apiInsemination.abortionRemark);
        insemination.offspringBreedId(offspringBreedId);
        try {
            insemination.save();
        } catch (Exception e) {
            result.addError(e);
        }
        return insemination;
    }

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result)
            throws IOException, JSONException {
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
            ApiChanges<ApiInsemination> changes =
                    ApiInsemination.changes(token.toApiAuthentication(), pagingOptions);
            progressBroadcaster.beforeSave(changes);
            for (ApiInsemination apiInsemination : changes.entities) {
                // The returned entity is not used here; a null result just moves on to the next
                // record.
                saveOrUpdate(session, token, result, apiInsemination);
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

}
