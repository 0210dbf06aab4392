/*
 * Mirrors transport forms into the local database, together with their fields, the choices of
 * choice fields and the slaughterhouse locations used as transport recipients. synchronize uses
 * the same resumable paging loop as the other tasks, deleting archived forms and passing the rest
 * to createOrUpdate. createOrUpdate saves the form first, because fields link to its local id,
 * then synchronizeAttributes handles fields and choices and synchronizeSlaughterhouse handles
 * recipients. Fields and choices whose stored syncVersion equals the server's updatedAt are not
 * rewritten. Each level ends by deleting local rows that are not among the active ones just
 * processed.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.api.ApiItemList;
import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiSlaughterhouse;
import eu.renrinex.android.api.leeo.v2.ApiSyncInfo;
import eu.renrinex.android.api.leeo.v2.ApiTransportForm;
import eu.renrinex.android.api.leeo.v2.ApiTransportFormField;
import eu.renrinex.android.api.leeo.v2.ApiTransportFormFieldChoice;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.TransportForm;
import eu.renrinex.android.entity.TransportFormField;
import eu.renrinex.android.entity.TransportFormFieldChoice;
import eu.renrinex.android.entity.TransportRecipient;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class TransportFormSyncTask extends SyncTask {

    /**
     * Supplies the entity type for page tokens and the name shown in progress broadcasts.
     */
    private static final TransportForm ENTITY = new TransportForm();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        final ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);
        String currentPageToken = readPageToken(context, ENTITY.entityType());
        final PagingOptions pagingOptions = new PagingOptions();
        // With no stored token, the run asks only for active forms.
        if (currentPageToken == null)
            pagingOptions.activeOnly(true);

        do {
            if (token.isExpired())
                refreshToken(token);

            if (currentPageToken != null)
                pagingOptions.token(currentPageToken);

            ApiChanges changes = ApiTransportForm.relevant(token.toApiAuthentication(), pagingOptions);
            progressBroadcaster.beforeSave(changes);
            for (ApiTransportForm transportForm : (List<ApiTransportForm>) changes.entities) {
                if (transportForm.isArchived())
                    Model.transportForms.delete("syncId=?", transportForm.getId());
                else
                    createOrUpdate(context, session, transportForm, token);
                progressBroadcaster.increaseProgress();
            }
            progressBroadcaster.afterSave(changes);

            // An empty page ends the loop; the next token is still saved below so a later run
            // resumes from it.
            if (changes.empty)
                currentPageToken = null;
            else
                currentPageToken = changes.nextPageToken;

            if (changes.nextPageToken != null)
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);

        } while (currentPageToken != null);
    }

    /**
     * info may carry only sync metadata; the full form is fetched with show only when the local
     * copy is new or its syncVersion differs. Returns null when the form has no slaughterhouse,
     * and the target entity otherwise.
     */
    public DbEntity createOrUpdate(Context context, DbSession session, ApiSyncInfo info, ApiToken token) throws JSONException {
        final TransportForm target = findOrInitDbEntity(new TransportForm(), info.getId(), session);
        // A stored form whose syncVersion equals updatedAt skips this branch; a new or stale one
        // is rewritten.
        if (!target.isPersisted() || !Obj.equals(target.syncVersion(), info.getUpdatedAt())) {
            final ApiTransportForm transportForm;
            if (info instanceof ApiTransportForm)
                transportForm = (ApiTransportForm) info;
            else
                transportForm = ApiTransportForm.show(token.toApiAuthentication(), info.getId());

            // A form without a slaughterhouse is not kept: an existing local copy is deleted and
            // nothing is stored.
            if (transportForm.slaughterhouse == null) {
                if (target.isPersisted())
                    target.delete();
                return null;
            }

            // Saved before the children so that target.id() is set when the fields link to it.
            target.setName(transportForm.name)
                    .slaughterhouseSyncId(transportForm.slaughterhouse.getId())
                    .syncVersion(transportForm.getUpdatedAt())
                    .save();

            synchronizeAttributes(context, session, target, transportForm.fields, token);
            synchronizeSlaughterhouse(context, session, transportForm.slaughterhouse, token);

        } else if (info instanceof ApiTransportForm) {
            final ApiTransportForm transportForm = (ApiTransportForm) info;
            synchronizeAttributes(context, session, target, transportForm.fields, token);
            synchronizeSlaughterhouse(context, session, transportForm.slaughterhouse, token);
        }
        return target;
    }

    /**
     * Recipient rows are keyed by the slaughterhouse syncId plus one locationSyncId per location.
     * Both deletes here skip rows with a recentsPosition, so recipients in the recents list
     * survive archiving or removal.
     */
    private void synchronizeSlaughterhouse(Context context, DbSession session, ApiSlaughterhouse slaughterhouse, ApiToken token) {
        if (slaughterhouse.isArchived()) {
            new Select().from("transportRecipients")
                    .where(new Filter("syncId").is(slaughterhouse.getId()), new Filter("recentsPosition").isNull())
                    .deleteAll();
        } else if (slaughterhouse.locations != null) {
            final List<String> locationIds = new ArrayList<>(slaughterhouse.locations.entities.size());
            // One entity is reused for every location; clear() wipes the previous location's
            // values so a new row does not inherit them.
            final TransportRecipient surrogate = new TransportRecipient();
            for (ApiSlaughterhouse.Location location : (List<ApiSlaughterhouse.Location>) slaughterhouse.locations.entities) {
                if (location.isArchived())
                    continue;

                locationIds.add(location.getId());

                surrogate.clear();
                final Cursor cursor = new Select().from("transportRecipients")
                        .where(new Filter("locationSyncId").is(location.getId()))
                        .first(session);
                // An existing row is loaded so saveChanges updates it; otherwise a new row of type
                // Slaughterhouse is created.
                if (cursor.moveToFirst())
                    surrogate.readCursor(cursor);
                else
                    surrogate.type("Slaughterhouse");
                cursor.close();

                surrogate.name(slaughterhouse.name)
                        .governmentCode(slaughterhouse.governmentCode)
                        .syncId(slaughterhouse.getId())
                        .locationName(location.name)
                        .locationGovernmentCode(location.governmentCode)
                        .locationAddress(location.address)
                        .locationSyncId(location.getId())
                        .saveChanges();
            }

            // Removes this slaughterhouse's non-recent rows whose location is archived or no
            // longer listed.
            new Select().from("transportRecipients")
                    .where(new Filter("syncId").is(slaughterhouse.getId()), new Filter("recentsPosition").isNull(), new Filter("locationSyncId").not().in(locationIds))
                    .deleteAll();
        }
    }

    /**
     * fields must be non-null. Archived fields are left out of fieldIds, so the final delete
     * removes them along with any fields the server no longer sends.
     */
    private void synchronizeAttributes(Context context, DbSession session, TransportForm target, ApiItemList fields, ApiToken token) {

        final List<String> fieldIds = new ArrayList<>(fields.entities.size());
        for (ApiTransportFormField field : (List<ApiTransportFormField>) fields.entities) {
            if (field.isArchived())
                continue;

            fieldIds.add(field.getId());

            final TransportFormField targetField = findOrInitDbEntity(new TransportFormField(), field.getId(), session);
            // Unchanged field: its attributes are kept, but choices are still synced because each
            // choice carries its own version.
            if (targetField.isPersisted() && Obj.equals(targetField.syncVersion(), field.getUpdatedAt())) {
                if (Obj.equals(field.valueType, "choice"))
                    synchronizeChoices(context, session, targetField, field.choices, token);
                continue;
            }

            // Links the field to the form's local id, which exists because createOrUpdate saved
            // the form first.
            targetField.setTransportFormId(target.id());
            targetField.setPosition(field.position);
            targetField.setName(field.name);
            targetField.setTextualInputType(field.textualInputType);
            targetField.setTextualPattern(field.textualPattern);
            targetField.setTextualMinLength(field.textualMinLength);
            targetField.setTextualMaxLength(field.textualMaxLength);
            targetField.setNumericUnit(field.numericUnit);
            targetField.setNumericMinValue(field.numericMinValue);
            targetField.setNumericMaxValue(field.numericMaxValue);
            targetField.setValueType(field.valueType);
            targetField.setRequired(field.required);
            targetField.setMultipleChoice(field.multiple_choice);
            targetField.syncVersion(field.getUpdatedAt());
            // Saved before syncing choices so that the choices can link to this field's local id.
            targetField.save();

            if (Obj.equals(field.valueType, "choice"))
                synchronizeChoices(context, session, targetField, field.choices, token);
            else
                targetField.getChoices().deleteAll();
        }

        // Deletes this form's fields whose syncId is not among the active ones.
        target.getFields().where(new Filter("syncId").not().in(fieldIds)).deleteAll();
    }

    /**
     * Follows the same pattern as fields. Archived or unchanged choices are skipped and the rest
     * are written. At the end, this field's choices missing from choiceIds are deleted.
     */
    private void synchronizeChoices(Context context, DbSession session, TransportFormField target, ApiItemList choices, ApiToken token) {

        final List<String> choiceIds = new ArrayList<>(choices.entities.size());
        for (ApiTransportFormFieldChoice choice : (List<ApiTransportFormFieldChoice>) choices.entities) {
            if (choice.isArchived())
                continue;

            choiceIds.add(choice.getId());

            final TransportFormFieldChoice targetChoice = findOrInitDbEntity(new TransportFormFieldChoice(), choice.getId(), session);
            if (targetChoice.isPersisted() && Obj.equals(targetChoice.syncVersion(), choice.getUpdatedAt()))
                continue;

            targetChoice.setTransportFormFieldId(target.id());
            targetChoice.setName(choice.name);
            targetChoice.setDescription(choice.description);
            targetChoice.setPosition(choice.position);
            targetChoice.syncVersion(choice.getUpdatedAt());
            targetChoice.save();
        }

        target.getChoices().where(new Filter("syncId").not().in(choiceIds)).deleteAll();
    }

}
