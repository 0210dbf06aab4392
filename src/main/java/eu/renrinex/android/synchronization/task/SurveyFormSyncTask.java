/*
 * Pulls survey forms page by page, deletes archived forms locally, and upserts the rest. Each
 * upserted form brings its translations, fields, field translations, choices and choice
 * translations. Every level compares syncVersion with the API's updatedAt and skips unchanged
 * rows. An unchanged form or field still walks its children, which carry their own versions.
 * Fields and choices absent from the API list, or archived there, are deleted. A failed page
 * request records an error and ends the sync, except a 401, which is rethrown.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.util.Log;

import eu.renrinex.android.api.ApiItemList;
import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiSurveyForm;
import eu.renrinex.android.api.leeo.v2.ApiSurveyFormField;
import eu.renrinex.android.api.leeo.v2.ApiSurveyFormFieldChoice;
import eu.renrinex.android.api.leeo.v2.ApiTranslation;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.SurveyForm;
import eu.renrinex.android.entity.SurveyFormField;
import eu.renrinex.android.entity.SurveyFormFieldChoice;
import eu.renrinex.android.entity.SurveyFormFieldChoiceTranslation;
import eu.renrinex.android.entity.SurveyFormFieldTranslation;
import eu.renrinex.android.entity.SurveyFormTranslation;
import eu.renrinex.android.helper.HTMLImageHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class SurveyFormSyncTask extends SyncTask {

    private static final SurveyForm ENTITY = new SurveyForm();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        ProgressBroadcaster broadcaster = new ProgressBroadcaster(context, ENTITY);
        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions options = new PagingOptions();
        if (pageToken == null) {
            // If no pagetoken exists, only active surveys should be synced
            options.activeOnly(true);
        }
        // Same paging as the other tasks: resume from the stored token, with activeOnly on the
        // first run only.
        do {
            if (token.isExpired()) {
                refreshToken(token);
            }

            ApiChanges<ApiSurveyForm> changes;
            try {
                if (pageToken != null) {
                    options.token(pageToken);
                }

                changes = ApiSurveyForm.changes(token.toApiAuthentication(), options);
            } catch (Exception e) {
                Log.e("Sync.SurveyForms", "Getting survey changes failed", e);
                result.addError(e);
                // A 401 is rethrown so the caller sees the authentication failure. Any other
                // failure records an error and returns, and pages already saved stay stored.
                if (e instanceof ApiException && ((ApiException) e).getStatusCode() == 401) {
                    throw e;
                }
                return;
            }
            broadcaster.beforeSave(changes);
            for (ApiSurveyForm surveyForm : changes.entities) {
                if (surveyForm.isArchived()) {
                    Model.surveyForms.delete("syncId=?", surveyForm.getId());
                } else {
                    saveOrUpdate(context, session, surveyForm, token, result);
                }
                broadcaster.increaseProgress();
            }
            broadcaster.afterSave(changes);

            pageToken = changes.empty ? null : changes.nextPageToken;
            if (changes.nextPageToken != null) {
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
            }
        } while (pageToken != null);

    }

    /**
     * Upserts one form by syncId and returns the local entity. Being protected and static, it does
     * not depend on the paging state of synchronize.
     */
    protected static DbEntity saveOrUpdate(Context context, DbSession session, ApiSurveyForm apiSurveyForm, ApiToken token, SyncResult result) {
        SurveyForm surveyForm = findOrInitDbEntity(new SurveyForm(), apiSurveyForm.getId(), session);

        // An unchanged form skips its own columns and translations but still syncs its fields.
        if (surveyForm.isPersisted() && Obj.equals(surveyForm.syncVersion(), apiSurveyForm.getUpdatedAt())) {
            saveOrUpdateAttributes(context, session, surveyForm, apiSurveyForm.fields, token);
            return surveyForm;
        }

        Long breedId;
        // The plannable breed is looked up locally or synced through BreedSyncTask. A JSON or IO
        // failure leaves breedId null, and the form is saved without a breed rather than skipped.
        if (apiSurveyForm.plannableBreedId != null) {
            try {
                breedId = BreedSyncTask.findOrSync(session, token, result, apiSurveyForm.plannableBreedId);
            } catch (JSONException e) {
                breedId = null;
            } catch (IOException e) {
                breedId = null;
            }
        } else {
            breedId = null;
        }

        surveyForm.plannableReminderInterval(apiSurveyForm.plannableReminderInterval);
        surveyForm.plannableEvent(apiSurveyForm.plannableEvent);
        surveyForm.plannableSex(apiSurveyForm.plannableSex);
        surveyForm.plannableBreedId(breedId);
        surveyForm.applicableToPigs(apiSurveyForm.applicableToPigs);
        surveyForm.applicableToPens(apiSurveyForm.applicableToPens);
        surveyForm.applicableToPigGroups(apiSurveyForm.applicableToPigGroups);
        surveyForm.syncVersion(apiSurveyForm.getUpdatedAt());
        // The form is saved before translations and fields, because both use surveyForm.id().
        surveyForm.save();

        saveOrUpdateTranslations(context, surveyForm, apiSurveyForm.translations);

        saveOrUpdateAttributes(context, session, surveyForm, apiSurveyForm.fields, token);

        return surveyForm;
    }

    private static void saveOrUpdateTranslations(Context context, SurveyForm surveyForm, ApiTranslation[] translations) {
        // Translations are matched by locale and never deleted. For example, with stored nl and en
        // and an API list of only en, en is updated and nl stays.
        for (ApiTranslation t : translations) {
            SurveyFormTranslation surveyFormTranslation = surveyForm.translations().findBy("locale", t.locale);
            if (surveyFormTranslation == null) {
                surveyFormTranslation = new SurveyFormTranslation()
                        .surveyFormId(surveyForm.id())
                        .locale(t.locale);
            }
            surveyFormTranslation
                    .name(t.name)
                    .instructions(t.instructions)
                    .syncVersion(t.updated_at)
                    .saveChanges();

            // Runs after saveChanges, on the saved translation and its instructions.
            HTMLImageHelper.storeImages(context, surveyFormTranslation, surveyFormTranslation.instructions());
        }
    }

    private static void saveOrUpdateAttributes(Context context, DbSession session, SurveyForm surveyForm, ApiItemList surveyFormFields, ApiToken token) {
        // Collects the syncIds of non-archived fields. Archived fields are left out, so the
        // cleanup at the end of this method deletes them.
        List<String> ids = new ArrayList<String>(surveyFormFields.entities.size());
        for (ApiSurveyFormField apiSurveyFormField : ((List<ApiSurveyFormField>) surveyFormFields.entities)) {
            if (apiSurveyFormField.isArchived()) {
                continue;
            }
            ids.add(apiSurveyFormField.getId());
            SurveyFormField surveyFormField = findOrInitDbEntity(new SurveyFormField(), apiSurveyFormField.getId(), session);

            // An unchanged choice field still syncs its choices, because choices carry their own
            // versions.
            if (surveyFormField.isPersisted() && Obj.equals(surveyFormField.syncVersion(), apiSurveyFormField.getUpdatedAt())) {
                if (Obj.equals(apiSurveyFormField.valueType, "choice")) {
                    saveOrUpdateChoices(context, session, surveyFormField, apiSurveyFormField.choices, token);
                }
                continue;
            }

            // The form id is set on every update, so a field that moves to another form follows
            // it.
            surveyFormField.setSurveyFormId(surveyForm.id());
            surveyFormField.setPosition(apiSurveyFormField.position);
            surveyFormField.setNumericUnit(apiSurveyFormField.numericUnit);
            surveyFormField.setNumericMinValue(apiSurveyFormField.numericMinValue);
            surveyFormField.setNumericMaxValue(apiSurveyFormField.numericMaxValue);
            surveyFormField.setValueType(apiSurveyFormField.valueType);
            surveyFormField.setRequired(apiSurveyFormField.required);
            surveyFormField.setMultipleChoice(apiSurveyFormField.multiple_choice);
            surveyFormField.setSaveAsPigWeight(apiSurveyFormField.saveAsPigWeight);
            surveyFormField.setWeightMinimum(apiSurveyFormField.weightMinimum);
            surveyFormField.setWeightMaximum(apiSurveyFormField.weightMaximum);
            surveyFormField.syncVersion(apiSurveyFormField.getUpdatedAt());
            surveyFormField.save();

            saveOrUpdateTranslations(context, surveyFormField, apiSurveyFormField.translations);

            if (Obj.equals(apiSurveyFormField.valueType, "choice")) {
                saveOrUpdateChoices(context, session, surveyFormField, apiSurveyFormField.choices, token);
            } else {
                // A field that is no longer of type choice loses all its stored choices.
                surveyFormField.getChoices().deleteAll();
            }
        }

        // Deletes fields of this form whose syncId was not collected. For example, with stored A,
        // B and C and an API list of A and an archived B, both B and C are deleted.
        surveyForm.getFields()
                .where(new Filter("syncId").not().in(ids))
                .deleteAll();
    }

    private static void saveOrUpdateTranslations(Context context, SurveyFormField surveyFormField, ApiTranslation[] translations) {
        for (ApiTranslation t : translations) {
            SurveyFormFieldTranslation surveyFormFieldTranslation = surveyFormField.translations().findBy("locale", t.locale);
            if (surveyFormFieldTranslation == null) {
                surveyFormFieldTranslation = new SurveyFormFieldTranslation()
                        .surveyFormFieldId(surveyFormField.id())
                        .locale(t.locale);
            }
            surveyFormFieldTranslation
                    .name(t.name)
                    .instructions(t.instructions)
                    .syncVersion(t.updated_at)
                    .saveChanges();

            HTMLImageHelper.storeImages(context, surveyFormFieldTranslation, surveyFormFieldTranslation.instructions());
        }
    }

    /**
     * Same pattern as the fields: upsert non-archived choices by syncId, skip unchanged ones, then
     * delete the rest of this field's choices.
     */
    private static void saveOrUpdateChoices(Context context, DbSession session, SurveyFormField surveyFormField, ApiItemList surveyFormFieldChoices, ApiToken token) {
        List<String> ids = new ArrayList<String>(surveyFormFieldChoices.entities.size());
        for (ApiSurveyFormFieldChoice apiSurveyFormFieldChoice : ((List<ApiSurveyFormFieldChoice>) surveyFormFieldChoices.entities)) {
            if (apiSurveyFormFieldChoice.isArchived()) {
                continue;
            }
            ids.add(apiSurveyFormFieldChoice.getId());
            SurveyFormFieldChoice surveyFormFieldChoice = findOrInitDbEntity(new SurveyFormFieldChoice(), apiSurveyFormFieldChoice.getId(), session);

            if (surveyFormFieldChoice.isPersisted() && Obj.equals(surveyFormFieldChoice.syncVersion(), apiSurveyFormFieldChoice.getUpdatedAt())) {
                continue;
            }
            // The field id is set on every update, so a choice follows the field it is listed
            // under.
            surveyFormFieldChoice.setSurveyFormFieldId(surveyFormField.id());
            surveyFormFieldChoice.setPosition(apiSurveyFormFieldChoice.position);
            surveyFormFieldChoice.syncVersion(apiSurveyFormFieldChoice.getUpdatedAt());
            surveyFormFieldChoice.save();

            saveOrUpdateTranslations(surveyFormFieldChoice, apiSurveyFormFieldChoice.translations);
        }

        surveyFormField.getChoices()
                .where(new Filter("syncId").not().in(ids))
                .deleteAll();
    }

    /**
     * Matched by locale like the other translations, but with a description instead of
     * instructions and no image storing.
     */
    private static void saveOrUpdateTranslations(SurveyFormFieldChoice surveyFormFieldChoice, ApiTranslation[] translations) {
        for (ApiTranslation t : translations) {
            SurveyFormFieldChoiceTranslation surveyFormFieldChoiceTranslation = surveyFormFieldChoice.translations().findBy("locale", t.locale);
            if (surveyFormFieldChoiceTranslation == null) {
                surveyFormFieldChoiceTranslation = new SurveyFormFieldChoiceTranslation()
                        .surveyFormFieldChoiceId(surveyFormFieldChoice.id())
                        .locale(t.locale);
            }
            surveyFormFieldChoiceTranslation
                    .name(t.name)
                    .description(t.description)
                    .syncVersion(t.updated_at)
                    .saveChanges();
        }
    }

}
