/*
 * Applies server-side deletions to the local database. synchronize pages through the
 * error-correction feed, limits the first run to the last six months, and hands each correction to
 * processDeletion. processDeletion acts only on destroy actions for resource types that map to a
 * local model. It finds the local row by sync id, cancels the API actions related to it, removes a
 * deleted pig from adopt and move actions, and deletes the row last. Unlike the other tasks, this
 * one broadcasts no progress.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiErrorCorrection;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;
import eu.renrinex.android.synchronization.action.v2.Adopt;
import eu.renrinex.android.synchronization.action.v2.Move;

import java.util.Calendar;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class ErrorCorrectionsSyncTask extends SyncTask {

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        // A fixed key is used for the page token because there is no entity instance to supply
        // entityType().
        String pageToken = readPageToken(context, "ErrorCorrection");
        PagingOptions options = new PagingOptions();
        if (pageToken == null) {
            options.activeOnly(true);
        }
        do {
            if (token.isExpired()) {
                refreshToken(token);
            }
            // pageToken is null only before the first request, so the six-month window applies to
            // the first page only; later pages rely on the token.
            if (pageToken != null) {
                options.token(pageToken);
            } else {
                // With no page token, the request is limited to changes since DateHelper.ago(6,
                // Calendar.MONTH).
                options.updatedSince(DateHelper.ago(6, Calendar.MONTH));
            }
            final ApiChanges<ApiErrorCorrection> changes = ApiErrorCorrection.deletions(token.toApiAuthentication(), options);
            for (ApiErrorCorrection correction : changes.entities) {
                processDeletion(correction);
            }
            // The same empty-page rule as the other tasks ends the loop, and the last token is
            // kept for the next run.
            pageToken = changes.empty ? null : changes.nextPageToken;
            if (changes.nextPageToken != null) {
                savePageToken(context, "ErrorCorrection", changes.nextPageToken);
            }
        } while (pageToken != null);
    }

    private void processDeletion(ApiErrorCorrection correction) {
        // A correction without a resource type or id is skipped silently.
        if (correction.resource == null || correction.resource.getType() == null || correction.resource.getId() == null) {
            return;
        }
        if (!Obj.equals(correction.action, "destroy")) {
            return;
        }
        DbModel model = null;
        // Types listed without a model, such as GroupWeight, PregnancyCheck or PigAdoption, are
        // recognised but have no local effect; only types missing from this list are reported
        // through ErrorReporting.
        switch (correction.resource.getType()) {
            case "Weight":
                model = Model.weights;
                break;
            case "FatThickness":
                model = Model.fatThicknesses;
                break;
            case "Pig":
                model = Model.pigs;
                break;
            case "GroupWeight":
            case "CustomerPig":
                // Do nothing
                break;
            case "PigCulling":
                model = Model.pigCullings;
                break;
            case "PregnancyCheck":
                break;
            case "PigAnomaly":
                model = Model.pigAnomalies;
                break;
            case "PigAdoption":
                break;
            case "Insemination":
                model = Model.inseminations;
                break;
            case "PigDisease":
                model = Model.pigDiseases;
                break;
            case "SurveyResult":
                break;
            case "PigHeat":
                model = Model.pigHeats;
                break;
            case "DrugAdministration":
                model = Model.drugAdministrations;
                break;
            default:
                ErrorReporting.logException(new IllegalStateException("ApiCorrection type not implemented: " + correction.resource.getType()).fillInStackTrace(), true);
        }
        if (model == null) {
            return;
        }
        // A correction for a row this device never stored has no effect.
        DbEntity entity = model.findBy("syncId", correction.resource.getId());
        if (entity == null) {
            return;
        }
        // The session is used only to read the adopt and move actions through the cursor, and it
        // is closed before the row is deleted.
        DbSession session = DbManager.startSession();
        // Cancel all actions on this entity other than adopt and move
        new ApiActionModel(
                new Select().where(new Filter("type").not().in("leeo/v2/adopt", "leeo/v2/move"))
        )
                .forRelation(entity)
                .cancelAll();
        // For a pig, remove it from the adopt and move actions that refer to it
        if (entity instanceof Pig) {
            // Adopt and move actions are kept instead of being cancelled; each one that relates to
            // this pig is read from the cursor and has the pig removed by the matching action
            // class.
            Cursor cursor = new ApiActionModel(
                    new Select().where(new Filter("type").in("leeo/v2/adopt", "leeo/v2/move"))
            )
                    .forRelation(entity)
                    .all(session);
            // One ApiAction instance is reused and refilled from each cursor row, so it holds only
            // the current row's data.
            final ApiAction apiAction = new ApiAction();
            while (cursor.moveToNext()) {
                apiAction.readCursor(cursor);
                // A JSON failure on one action is logged and the loop continues with the next
                // action, so the pig is still deleted afterwards.
                try {
                    switch (apiAction.type()) {
                        case "leeo/v2/adopt":
                            Adopt.removePig(apiAction, (Pig) entity);
                            break;
                        case "leeo/v2/move":
                            Move.removePig(apiAction, (Pig) entity);
                            break;
                        default:
                            ErrorReporting.logException(new IllegalStateException("Action type not implemented for pig removal: " + apiAction.type()).fillInStackTrace(), true);
                    }
                } catch (JSONException e) {
                    ErrorReporting.log(Log.WARN, "Sync.ErrorCorrections", "Cannot remove pig from ApiAction");
                    ErrorReporting.logException(e, true);
                }
            }
            cursor.close();
        }
        session.close();
        // The local row is deleted only after its related actions have been cancelled or updated.
        entity.delete();
    }

}
