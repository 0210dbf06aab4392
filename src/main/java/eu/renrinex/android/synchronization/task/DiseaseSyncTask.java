/*
 * Pages through disease changes, deleting archived diseases by sync id and upserting the rest with
 * one translation row per locale. The page token is stored after each page so a later run resumes
 * from it. saveOrUpdate writes every received disease again, because there is no version
 * comparison. Progress is broadcast before, during and after each page.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiDisease;
import eu.renrinex.android.api.leeo.v2.ApiTranslation;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Disease;
import eu.renrinex.android.entity.DiseaseTranslation;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONException;

public class DiseaseSyncTask extends SyncTask {

    private static final Disease ENTITY = new Disease();

    @Override
    protected void synchronize(
        Context context,
        DbSession localDb,
        ApiToken apiToken,
        SyncResult result
    ) throws JSONException {
        ProgressBroadcaster broadcaster = new ProgressBroadcaster(context, ENTITY);

        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions options = new PagingOptions();
        // With no stored token the first request asks only for active records; later requests
        // carry the token instead.
        if (pageToken == null) options.activeOnly(true);

        do {
            if (apiToken.isExpired()) refreshToken(apiToken);
            if (pageToken != null) options.token(pageToken);

            ApiChanges<ApiDisease> changes = ApiDisease.changes(apiToken.toApiAuthentication(), options);

            broadcaster.beforeSave(changes);
            for (ApiDisease apiDisease : changes.entities) {
                // The delete goes by syncId, so an unknown archived disease removes nothing.
                if (apiDisease.archivedAt != null)
                    Model.diseases.delete("syncId=?", apiDisease.id);
                else
                    saveOrUpdate(localDb, result, apiDisease);
                broadcaster.increaseProgress();
            }
            broadcaster.afterSave(changes);

            // An empty page or a missing next token ends the loop. A returned token is stored even
            // from an empty page.
            pageToken = changes.empty ? null : changes.nextPageToken;
            if (changes.nextPageToken != null)
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
        } while (pageToken != null);
    }

    private void saveOrUpdate(
        DbSession localDb,
        SyncResult result,
        ApiDisease apiDisease
    ) {
        // Found by sync id or created new. The fields below are set without checking syncVersion.
        Disease disease = findOrInitDbEntity(
            new Disease(),
            apiDisease.id,
            localDb
        );

        disease
            .sex(apiDisease.sex)
            .farrowingDisease(apiDisease.farrowing)
            .nurseryDisease(apiDisease.nursery)
            .finisherDisease(apiDisease.finisher)
            .breedingDisease(apiDisease.breeding)
            .syncVersion(apiDisease.updatedAt);

        // A failed save is recorded, and the translations are skipped because they need the
        // disease's id.
        try {
            disease.save();
        } catch (Exception e) {
            result.addError(e);
            return;
        }

        // Each API translation updates the row with the same locale or creates one. Rows for other
        // locales stay, and blank text becomes null.
        for (ApiTranslation apiTranslation : apiDisease.translations) {
            DiseaseTranslation translation = disease.translations().findBy("locale", apiTranslation.locale);
            if (translation == null) translation = new DiseaseTranslation()
                .diseaseId(disease.id())
                .locale(apiTranslation.locale);

            translation
                .name(Str.blankAsNull(apiTranslation.name))
                .description(Str.blankAsNull(apiTranslation.description))
                .syncVersion(apiTranslation.updated_at)
                .save();
        }
    }
}
