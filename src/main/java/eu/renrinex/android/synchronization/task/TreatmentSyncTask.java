/*
 * Pulls treatment definitions page by page and rebuilds each one locally, with its translations,
 * steps, step translations and disease links. The paging loop resumes from a stored page token and
 * saves the next token after each page. saveOrUpdate deletes treatments that have no steps or are
 * archived. It fetches an unknown drug on demand through DrugSyncTask and saves the treatment
 * first, so the child rows have its id. It then upserts the children by locale or position and
 * removes disease links the server no longer lists.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiDrug;
import eu.renrinex.android.api.leeo.v2.ApiTranslation;
import eu.renrinex.android.api.leeo.v2.ApiTreatment;
import eu.renrinex.android.api.leeo.v2.ApiTreatmentStep;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentDisease;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.entity.TreatmentStepTranslation;
import eu.renrinex.android.entity.TreatmentTranslation;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;

import org.json.JSONException;

public class TreatmentSyncTask extends SyncTask {
  /**
   * Template instance, used only to key the stored page token and to label the progress
   * broadcasts.
   */
  private static final Treatment ENTITY = new Treatment();

  @Override
  protected void synchronize(Context context, DbSession session, ApiToken apiToken, SyncResult syncResult) throws JSONException {
    ProgressBroadcaster broadcaster = new ProgressBroadcaster(context, ENTITY);

    String pageToken = readPageToken(context, ENTITY.entityType());
    PagingOptions options = new PagingOptions();
    // Only a run with no stored token asks for active records only.
    if (pageToken == null)
      options.activeOnly(true);

    do {
      if (apiToken.isExpired())
        refreshToken(apiToken);
      if (pageToken != null)
        options.token(pageToken);
      ApiChanges<ApiTreatment> changes = ApiTreatment.changes(apiToken.toApiAuthentication(), options);

      broadcaster.beforeSave(changes);
      for (ApiTreatment apiTreatment : changes.entities) {
          saveOrUpdate(session, syncResult, apiTreatment, apiToken);
        broadcaster.increaseProgress();
      }
      broadcaster.afterSave(changes);
      // An empty page ends the loop, but a non-null token is still stored for the next run.
      pageToken = changes.empty ? null : changes.nextPageToken;
      if (changes.nextPageToken != null)
        savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
    } while (pageToken != null);
  }

  private void saveOrUpdate(DbSession session, SyncResult syncResult, ApiTreatment apiTreatment, ApiToken apiToken) {
    Treatment treatment = findOrInitDbEntity(new Treatment(), apiTreatment.id, session);

    // A treatment with no steps is handled like an archived one: any stored row is deleted and
    // none is created.
    if (apiTreatment.steps.length == 0) {
      if (treatment.isPersisted())
        treatment.delete();
      return;
    }

    if (apiTreatment.archivedAt != null) {
      if (treatment.isPersisted())
        treatment.delete();
      return;
    }

    // Unknown drugs are fetched from the API one at a time
    Long drugId = null;
    if (apiTreatment.drugId != null) {
      drugId = findId(Model.drugs, apiTreatment.drugId);
      // Only drugs with a server id missing locally are fetched. A JSON error is recorded as-is
      // and an IO error is wrapped with the drug id; either one skips this treatment and leaves
      // its stored values unchanged.
      if (drugId == null) {
        try {
          drugId = DrugSyncTask.saveOrUpdate(session, syncResult, ApiDrug.show(apiToken.toApiAuthentication(), apiTreatment.drugId)).id();
        } catch (JSONException ex) {
          syncResult.addError(ex);
          return;
        } catch (IOException ex) {
          syncResult.addError(new IllegalStateException("Drug '" + apiTreatment.drugId + "' cannot be read", ex));
          return;
        }
      }
    }

    treatment
        .farrowingTreatment(apiTreatment.farrowing)
        .nurseryTreatment(apiTreatment.nursery)
        .finisherTreatment(apiTreatment.finisher)
        .breedingTreatment(apiTreatment.breeding)
        .precautionary(apiTreatment.precautionary)
        .plannableReminderInterval(apiTreatment.plannableReminderInterval)
        .plannableEvent(apiTreatment.plannableEvent)
        .drugId(drugId)
        .syncVersion(apiTreatment.updatedAt);

    // Read before save() so it shows whether the row existed before this sync. It decides how
    // disease links are handled below.
    boolean isNew = treatment.isNew();

    try {
      treatment.save();
    } catch (Exception ex) {
      syncResult.addError(ex);
      // Returning here skips every child row, since they all need treatment.id().
      return;
    }

    for (ApiTranslation apiTranslation : apiTreatment.translations) {
      // Translations are matched by locale and only added or updated here; none are removed.
      TreatmentTranslation treatmentTranslation = treatment.translations().findBy("locale", apiTranslation.locale);
      if (treatmentTranslation == null)
        treatmentTranslation = new TreatmentTranslation().treatmentId(treatment.id()).locale(apiTranslation.locale);
      treatmentTranslation
          .name(apiTranslation.name)
          .description(apiTranslation.description)
          .syncVersion(apiTranslation.updated_at)
          .save();
    }

    for (ApiTreatmentStep apiStep : apiTreatment.steps) {
      // Steps are matched by position. For example, server positions 1 and 2 against a local step
      // 1 update step 1 and create step 2.
      TreatmentStep treatmentStep = treatment.steps().findBy("position", apiStep.position);
      if (treatmentStep == null)
        treatmentStep = new TreatmentStep().treatmentId(treatment.id()).position(apiStep.position);
      treatmentStep
          .interval(apiStep.interval)
          .optional(apiStep.optional)
          .save();

      for (ApiTranslation apiTranslation : apiStep.translations) {
        TreatmentStepTranslation treatmentStepTranslation = treatmentStep.translations().findBy("locale", apiTranslation.locale);
        if (treatmentStepTranslation == null)
          treatmentStepTranslation = new TreatmentStepTranslation().treatmentStepId(treatmentStep.id()).locale(apiTranslation.locale);
        treatmentStepTranslation
            .description(apiTranslation.description)
            .syncVersion(apiTranslation.updated_at)
            .save();
      }
    }

    List<Long> syncedDiseaseIds = new ArrayList<>(apiTreatment.diseaseIds.length);
    // Unknown diseases get a warning and are skipped. A new treatment inserts each link directly,
    // while an existing one first checks that the link is missing.
    for (String diseaseId : apiTreatment.diseaseIds) {
      Long localDiseaseId = findId(Model.diseases, diseaseId);
      if (localDiseaseId == null) {
        syncResult.addWarning(new IllegalStateException("Disease '" + diseaseId + "' cannot be found"));
      } else {
        syncedDiseaseIds.add(localDiseaseId);
        if (isNew ||
            !Model.treatmentsDiseases.where("treatmentId=? AND diseaseId=?", treatment.id(), localDiseaseId).exists()) {
          TreatmentDisease treatmentDisease = new TreatmentDisease();
          treatmentDisease.treatmentId(treatment.id()).diseaseId(localDiseaseId).save();
        }
      }
    }

    // For an existing treatment, removes links to diseases outside the synced list. For example,
    // local links {3,5} with server diseases mapping to {5,7} insert 7 above and delete 3 here.
    if (!isNew)
      Model.treatmentsDiseases
          .where("treatmentId=?", treatment.id())
          .where(new Filter("diseaseId").not().in(syncedDiseaseIds))
          .deleteAll();
  }

}
