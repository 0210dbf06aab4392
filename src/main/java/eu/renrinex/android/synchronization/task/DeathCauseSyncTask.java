/*
 * Pages through death-cause changes, deleting archived causes by sync id and upserting the others
 * with their per-locale translations. The page token is stored after each page so a later run
 * resumes from it. saveOrUpdate has no version check, so every received cause and translation is
 * written again. Progress is broadcast before, during and after each page.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiDeathCause;
import eu.renrinex.android.api.leeo.v2.ApiTranslation;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.DeathCause;
import eu.renrinex.android.entity.DeathCauseTranslation;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONException;

public class DeathCauseSyncTask extends SyncTask {

    private static final DeathCause ENTITY = new DeathCause();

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
        // The active-only filter is set only for a first fetch that has no stored token.
        if (pageToken == null) options.activeOnly(true);

        do {
            if (apiToken.isExpired()) refreshToken(apiToken);
            if (pageToken != null) options.token(pageToken);

            // Each page is requested with the stored token, refreshed first when it has expired.
            ApiChanges<ApiDeathCause> changes = ApiDeathCause.changes(apiToken.toApiAuthentication(), options);

            broadcaster.beforeSave(changes);
            for (ApiDeathCause deathCause : changes.entities) {
                if (deathCause.archivedAt != null) {
                    Model.deathCauses.delete("syncId=?", deathCause.id);
                } else saveOrUpdate(localDb, result, deathCause);
                broadcaster.increaseProgress();
            }
            broadcaster.afterSave(changes);

            // Paging ends on an empty page or a missing next token. A returned token is still
            // stored.
            pageToken = changes.empty ? null : changes.nextPageToken;
            if (changes.nextPageToken != null)
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
        } while (pageToken != null);
    }

    private void saveOrUpdate(
        DbSession localDb,
        SyncResult result,
        ApiDeathCause apiDeathCause
    ) {
        // Flags and syncVersion are written whether or not updatedAt changed.
        DeathCause deathCause = findOrInitDbEntity(
            new DeathCause(),
            apiDeathCause.id,
            localDb
        );

        deathCause
            .sex(apiDeathCause.sex)
            .birthCause(apiDeathCause.birth)
            .farrowingCause(apiDeathCause.farrowing)
            .nurseryCause(apiDeathCause.nursery)
            .finisherCause(apiDeathCause.finisher)
            .breedingCause(apiDeathCause.breeding)
            .mummifiedCause(apiDeathCause.mummified)
            .syncVersion(apiDeathCause.updatedAt);

        // On failure the error is recorded and the translations are skipped, since they need the
        // cause's id.
        try {
            deathCause.save();
        } catch (Exception e) {
            result.addError(e);
            return;
        }

        // Translations are upserted by locale within this cause. Locales missing from the API keep
        // their rows, and blank names or descriptions are stored as null.
        for (ApiTranslation apiTranslation : apiDeathCause.translations) {
            DeathCauseTranslation translation = deathCause.translations().findBy("locale", apiTranslation.locale);
            if (translation == null) translation = new DeathCauseTranslation()
                .deathCauseId(deathCause.id())
                .locale(apiTranslation.locale);

            translation
                .name(Str.blankAsNull(apiTranslation.name))
                .description(Str.blankAsNull(apiTranslation.description))
                .syncVersion(apiTranslation.updated_at)
                .save();
        }
    }
}
