/*
 * Mirrors server enum values and their per-locale translations into the local database.
 * synchronize pages through changes from a stored page token. It deletes the local rows of
 * archived values and passes every other value to saveOrUpdate. saveOrUpdate stores the value and
 * then inserts or updates one translation per locale.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiEnumValue;
import eu.renrinex.android.api.leeo.v2.ApiTranslation;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.EnumValue;
import eu.renrinex.android.entity.EnumValueTranslation;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONException;

public class EnumValueSyncTask extends SyncTask {

    private final static EnumValue ENTITY = new EnumValue();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        final ProgressBroadcaster progress = new ProgressBroadcaster(context, ENTITY);
        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions options = new PagingOptions();
        if (pageToken == null) {
            options.activeOnly(true);
        }
        do {
            if (token.isExpired()) {
                refreshToken(token);
            }
            if (pageToken != null) {
                options.token(pageToken);
            }
            final ApiChanges<ApiEnumValue> changes = ApiEnumValue.changes(token.toApiAuthentication(), options);
            progress.beforeSave(changes);
            for (ApiEnumValue apiEnumValue : changes.entities) {
                // Archived enum values are deleted rather than flagged as drugs are; the delete
                // goes by sync id, so a value that was never stored locally has no effect.
                if (apiEnumValue.archivedAt == null) {
                    saveOrUpdate(session, result, apiEnumValue);
                } else {
                    Model.enumValues.delete("syncId=?", apiEnumValue.id);
                }
                progress.increaseProgress();
            }
            progress.afterSave(changes);
            pageToken = changes.empty ? null : changes.nextPageToken;
            if (changes.nextPageToken != null) {
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
            }
        } while (pageToken != null);
    }

    private void saveOrUpdate(DbSession session, SyncResult result, ApiEnumValue apiEnumValue) {
        // There is no syncVersion check here, so every value received is rewritten.
        EnumValue value = findOrInitDbEntity(new EnumValue(), apiEnumValue.id, session);
        value.type(apiEnumValue.type);
        value.groupCode(apiEnumValue.groupCode);
        value.itemCode(apiEnumValue.itemCode);
        value.syncVersion(apiEnumValue.updatedAt);
        try {
            value.save();
        } catch (Exception e) {
            result.addError(e);
            // Translations need value.id(), so they are skipped when the value itself could not be
            // saved.
            return;
        }
        // Translations are only added or updated, so a locale missing from the server list keeps
        // its old local row. Unlike the value save, these saves are not wrapped in a try, so a
        // failing translation save propagates out of this method.
        for (ApiTranslation translation : apiEnumValue.translations) {
             EnumValueTranslation valueTranslation = value.translations().findBy("locale", translation.locale);
             if (valueTranslation == null) {
                 valueTranslation = new EnumValueTranslation()
                         .enumValueId(value.id())
                         .locale(translation.locale);
             }
             valueTranslation.name(Str.blankAsNull(translation.name))
                     .description(Str.blankAsNull(translation.description))
                     .syncVersion(translation.updated_at)
                     .save();
        }
    }

}
