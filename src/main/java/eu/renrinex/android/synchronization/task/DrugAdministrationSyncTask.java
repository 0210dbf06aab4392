/*
 * Pulls drug administration changes from the server page by page and mirrors each one into the
 * local database, linking it to local pig, drug, pig treatment, treatment step and vaccination
 * session record rows found through their sync ids. synchronize drives the loop: it resumes from a
 * stored page token, refreshes the API token when it has expired, fetches a page, reports
 * progress, saves each record and stores the next page token so a later run can continue.
 * saveOrUpdate resolves the references first and skips the record with a warning when the pig, pig
 * treatment or treatment step cannot be resolved. A drug that is not yet stored locally is fetched
 * and saved on demand through DrugSyncTask.saveOrUpdate.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiDrug;
import eu.renrinex.android.api.leeo.v2.ApiDrugAdministration;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.io.IOException;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class DrugAdministrationSyncTask extends SyncTask {

    /**
     * Shared instance used only to supply entityType() for the page token key and as the subject
     * of ProgressBroadcaster; it is never saved.
     */
    private final static DrugAdministration ENTITY = new DrugAdministration();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        final ProgressBroadcaster progress = new ProgressBroadcaster(context, ENTITY);
        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions options = new PagingOptions();
        // Without a stored token this is a first or reset sync, so only active records are
        // requested; a resumed run relies on the page token alone.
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
            final ApiChanges<ApiDrugAdministration> changes = ApiDrugAdministration.changes(token.toApiAuthentication(), options);
            progress.beforeSave(changes);
            for (ApiDrugAdministration administration : changes.entities) {
                saveOrUpdate(session, result, administration, token);
                progress.increaseProgress();
            }
            progress.afterSave(changes);
            // An empty page ends the loop even when the server still returns a next token, so the
            // loop stops once there is nothing new to fetch.
            pageToken = changes.empty ? null : changes.nextPageToken;
            // The token is stored even for the final empty page, so the next run resumes from
            // there instead of starting again.
            if (changes.nextPageToken != null) {
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
            }
        } while (pageToken != null);
    }

    private void saveOrUpdate(DbSession session, SyncResult result, ApiDrugAdministration apiAdministration, ApiToken token) {
       // The pig is mandatory: without a local pig row the administration is dropped with a
       // warning and nothing is written.
       Long pigId = findId(Model.pigs, apiAdministration.pigId);
       if (pigId == null) {
           result.addWarning(new IllegalStateException("Pig '" + apiAdministration.pigId + "' cannot be found"));
           return;
       }
       Long drugId = null;
       if (apiAdministration.drugId != null) {
           drugId = findId(Model.drugs, apiAdministration.drugId);
           // When the drug is not yet known locally it is fetched by id and saved immediately; if
           // that request fails, the error is recorded, drugId stays null and the administration
           // is still saved without a drug link.
           if (drugId == null) {
               try {
                   final Drug drug = DrugSyncTask.saveOrUpdate(session, result, ApiDrug.show(token.toApiAuthentication(), apiAdministration.drugId));
                   drugId = drug.id();
               } catch (JSONException ex) {
                   result.addError(ex);
               } catch (IOException ex) {
                   result.addError(new IllegalStateException("Drug '" + apiAdministration.drugId + "' cannot be read", ex));
               }
           }
       }
       Long pigTreatmentId = null;
       PigTreatment pigTreatment = null;
       Long treatmentStepId = null;
       if (apiAdministration.pigTreatmentId != null) {
           pigTreatment = Model.pigTreatments.findBy("syncId", apiAdministration.pigTreatmentId);
           if (pigTreatment == null) {
               result.addWarning(new IllegalStateException("Pig treatment '" + apiAdministration.pigTreatmentId + "' cannot be found"));
               return;
           }
           // The step has no sync id here; it is looked up by the treatment of the local pig
           // treatment plus the step position sent by the server, for example treatment 12 at
           // position 3.
           treatmentStepId = Model.treatmentSteps
                   .where("treatmentId=?", pigTreatment.treatmentId())
                   .where("position=?", apiAdministration.treatmentStepPosition)
                   .scalarLong("_id");
           if (treatmentStepId == null) {
               result.addWarning(new IllegalStateException("Treatment step " + apiAdministration.treatmentStepPosition + " cannot be found"));
               return;
           }
           pigTreatmentId = pigTreatment.id();
       }
       // An unresolved vaccination session record is not treated as an error, unlike the pig;
       // whatever findId returns is stored as the link.
       Long vaccinationSessionRecordId = findId(Model.vaccinationSessionRecords, apiAdministration.vaccinationSessionRecordId);
       DrugAdministration drugAdministration = findOrInitDbEntity(new DrugAdministration(), apiAdministration.id, session);
       // A persisted row whose syncVersion equals the server's updatedAt is already current, so
       // the write is skipped; a new row, or one with any other timestamp, has every field
       // overwritten.
       if (drugAdministration.isPersisted() && Obj.equals(drugAdministration.syncVersion(), apiAdministration.updatedAt)) {
           return;
       }
       // All references are assigned even when null, so a link that was removed on the server is
       // also cleared locally.
       drugAdministration.pigId(pigId);
       drugAdministration.drugId(drugId);
       drugAdministration.pigTreatmentId(pigTreatmentId);
       drugAdministration.treatmentStepId(treatmentStepId);
       drugAdministration.vaccinationSessionRecordId(vaccinationSessionRecordId);
       drugAdministration.barcode(apiAdministration.barcode);
       drugAdministration.quantity(apiAdministration.quantity);
       drugAdministration.drugGtin(apiAdministration.drugGtin);
       drugAdministration.drugGovernmentCode(apiAdministration.drugGovernmentCode);
       drugAdministration.batchNumber(apiAdministration.drugBatchNumber);
       drugAdministration.serialNumber(apiAdministration.drugSerialNumber);
       drugAdministration.drugExpiresOn(apiAdministration.drugExpiresOn);
       drugAdministration.drugProducedOn(apiAdministration.drugProducedOn);
       drugAdministration.createdAt(apiAdministration.createdAt);
       // Storing updatedAt as syncVersion is what lets the check above recognise an unchanged
       // record on the next run.
       drugAdministration.syncVersion(apiAdministration.updatedAt);
       try {
           // A save failure is recorded on the result instead of being thrown, so one bad row does
           // not stop the rest of the page.
           drugAdministration.save();
       } catch (Exception e) {
           result.addError(e);
       }

    }

}
