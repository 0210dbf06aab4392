/*
 * Pulls survey results from the server page by page and mirrors them into the local database.
 * synchronize resumes from the page token stored for this entity type. It deletes archived results
 * and passes the rest to saveOrUpdate, which stores a result only when its survey form and its
 * pen, pig or pig group exist locally. A missing form is fetched through tryDownloadSurveyForm.
 * Problems are recorded in the SyncResult instead of stopping the run.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiSurveyForm;
import eu.renrinex.android.api.leeo.v2.ApiSurveyResult;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.SurveyResult;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.util.List;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Select;

import org.json.JSONException;

public class SurveyResultSyncTask extends SyncTask {

    /**
     * Shared instance that only supplies the entity type key for page tokens and the name shown in
     * progress broadcasts.
     */
    private static final SurveyResult ENTITY = new SurveyResult();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws ApiException, JSONException {
        final ProgressBroadcaster progressBroadcaster = new ProgressBroadcaster(context, ENTITY);
        String currentPageToken = readPageToken(context, ENTITY.entityType());
        final PagingOptions pagingOptions = new PagingOptions();
        // Without a stored token this is a fresh full download, so only active records are
        // requested; a resumed run follows the token instead.
        if (currentPageToken == null)
            pagingOptions.activeOnly(true);

        do {
            // Checked on every page because a long paging run can outlive the token.
            if (token.isExpired())
                refreshToken(token);

            if (currentPageToken != null)
                pagingOptions.token(currentPageToken);

            ApiChanges changes = ApiSurveyResult.changes(token.toApiAuthentication(), pagingOptions);
            progressBroadcaster.beforeSave(changes);
            for (ApiSurveyResult surveyResult : (List<ApiSurveyResult>) changes.entities) {
                // Archived results are removed locally instead of stored; the delete matches on
                // syncId, so an id with no local row deletes nothing.
                if (surveyResult.isArchived())
                    Model.surveyResults.delete("syncId=?", surveyResult.getId());
                else
                    saveOrUpdate(context, session, surveyResult, token, result);
                progressBroadcaster.increaseProgress();
            }
            progressBroadcaster.afterSave(changes);

            // An empty page ends the loop even if a next token came back; otherwise the loop stops
            // once the server sends no next token.
            if (changes.empty)
                currentPageToken = null;
            else
                currentPageToken = changes.nextPageToken;

            // Stored even after an empty page, so the next run continues from the latest position
            // instead of starting over.
            if (changes.nextPageToken != null)
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);

        } while (currentPageToken != null);
    }

    /**
     * Returns null with nothing saved when the form cannot be found or fetched, or when the
     * surveyable is not present locally. Otherwise it returns the result entity, which stays
     * unsaved if save threw.
     */
    protected DbEntity saveOrUpdate(Context context, DbSession session, ApiSurveyResult source, ApiToken token, SyncResult result) throws ApiException, JSONException {
        Long surveyFormId = findId(Model.surveyForms, source.survey.getId());
        if (surveyFormId == null) {
            surveyFormId = tryDownloadSurveyForm(context, session, source, token, result);
            if (surveyFormId == null)
                return null;
        }

        final SurveyResult target = findOrInitDbEntity(new SurveyResult(), source.getId(), session);

        final SyncEntity surveyable;
        // Only these three types are mapped; any other type leaves surveyable null and the result
        // is dropped. Only _id is read, which is enough to link the result.
        switch (source.surveyableType) {
            case "Pen":
                surveyable = (SyncEntity) Model.pens.readFirst(new Select("_id").where("syncId=?", source.surveyableId));
                break;
            case "Pig":
                surveyable = (SyncEntity) Model.pigs.readFirst(new Select("_id").where("syncId=?", source.surveyableId));
                break;
            case "PigGroup":
                surveyable = (SyncEntity) Model.pigGroups.readFirst(new Select("_id").where("syncId=?", source.surveyableId));
                break;
            default:
                surveyable = null;
        }
        if (surveyable == null)
            return null;

        target.surveyable(surveyable);
        target.formId(surveyFormId);
        target.createdAt(source.createdAt);
        target.syncVersion(source.getUpdatedAt());
        // A failed save is recorded as an error so the remaining results on the page are still
        // processed.
        try {
            target.save();
        } catch (Exception e) {
            result.addError(e);
        }
        return target;
    }

    /**
     * Returns the local id of the stored form. It returns null, after adding a warning, when the
     * form is archived, deleted, not persisted or answered with 404; other API errors propagate
     * and abort the sync.
     */
    private Long tryDownloadSurveyForm(Context context, DbSession session, ApiSurveyResult source, ApiToken token, SyncResult result) throws ApiException, JSONException {
        final Long surveyFormId;
        try {
            final ApiSurveyForm surveyForm = ApiSurveyForm.show(token.toApiAuthentication(), source.survey.getId());
            if (surveyForm.isArchived() || surveyForm.isDeleted()) {
                result.addWarning(new IllegalStateException("Survey form '" + source.survey.getId() + "' is " + (surveyForm.isArchived() ? "archived" : "deleted")));
                return null;
            }

            final DbEntity entity = SurveyFormSyncTask.saveOrUpdate(context, session, surveyForm, token, result);
            if (entity.isPersisted())
                surveyFormId = entity.id();
            else {
                result.addWarning(new IllegalStateException("Survey form '" + source.survey.getId() + "' could not be saved"));
                return null;
            }
        } catch (ApiException e) {
            if (e.getStatusCode() == 404)
                result.addWarning(new IllegalStateException("Survey form '" + source.survey.getId() + "' cannot be found"));
            else
                throw e;
            return null;
        }
        return surveyFormId;
    }

}
