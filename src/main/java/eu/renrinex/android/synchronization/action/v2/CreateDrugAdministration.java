/*
 * Queues, sends and cleans up a server request that creates a drug administration record for a
 * pig. queue turns the local ids of the pig, drug, optional pig treatment and optional vaccination
 * session record into server ids. It builds a "drug_administration" body that holds only the
 * optional fields that are present and non-empty, then saves an api action linked to the record
 * and its dependencies. execute reads the new server id from the response and stores it as the
 * record's sync id. onDependencySyncId writes pig, treatment or vaccination record ids into the
 * stored body once those entities get theirs, and cancel removes the local record along with the
 * actions tied to it.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.VaccinationSessionRecord;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Str;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateDrugAdministration extends ApiAction {

    public CreateDrugAdministration() {
    }

    /**
     * Builds the request body from the local record and saves it as an action of type
     * "leeo/v2/createDrugAdministration". pig_id is taken from the pig's current sync id, and the
     * dependOn call below lets onDependencySyncId overwrite it later; pig.syncId() is called
     * unguarded, so the pig must resolve.
     */
    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, DrugAdministration drugAdministration) {
        Pig pig = readSyncId(Model.pigs, drugAdministration.pigId());

        // The drug is stored by local _id, but the server needs its syncId column; a null drugId
        // skips the query and sends drug_id as null.
        String drugSyncId = drugAdministration.drugId() == null ? null : Model.drugs
                .where("_id=?", new Object[]{drugAdministration.drugId()})
                .scalar("syncId");

        // A treatment is optional, so a null pigTreatmentId leaves pigTreatment null, and the
        // treatment fields and dependency below are then skipped.
        PigTreatment pigTreatment = drugAdministration.pigTreatmentId() == null ? null : readSyncId(
                Model.pigTreatments, drugAdministration.pigTreatmentId());

        VaccinationSessionRecord vaccinationSessionRecord = null;

        // The vaccination session record is read only when the entity carries the
        // vaccinationRecordId attribute and the id is set; otherwise no
        // vaccination_session_record_id is sent.
        if (drugAdministration.hasAttribute("vaccinationRecordId")
                && drugAdministration.vaccinationSessionRecordId() != null) {
            vaccinationSessionRecord = readSyncId(Model.vaccinationSessionRecords, drugAdministration
                    .vaccinationSessionRecordId());
        }

        JSONObject drugAdministrationObject = new JSONObject();
        JSONHelper.putDateTime(drugAdministrationObject, "created_at",
                drugAdministration.createdAt());
        JSONHelper.put(drugAdministrationObject, "pig_id", pig.syncId());
        JSONHelper.put(drugAdministrationObject, "drug_id", drugSyncId);
        JSONHelper.put(drugAdministrationObject, "quantity", drugAdministration.quantity());

        // Each optional field follows the same rule: it is added only when the entity has the
        // attribute and the value is non-empty (strings) or non-null (numbers and dates), so
        // absent values are left out of the body rather than sent as empty.
        if (drugAdministration.hasAttribute("drugGovernmentCode")) {
            if (!Str.isEmpty(drugAdministration.drugGovernmentCode())) {
                JSONHelper.put(drugAdministrationObject, "drug_government_code",
                        drugAdministration.drugGovernmentCode());
            }
        }

        if (drugAdministration.hasAttribute("withdrawalPeriod")) {
            if (drugAdministration.withdrawalPeriod() != null) {
                JSONHelper.put(drugAdministrationObject, "withdrawal_period",
                        drugAdministration.withdrawalPeriod());
            }
        }

        if (drugAdministration.hasAttribute("barcode")) {
            if (!Str.isEmpty(drugAdministration.barcode())) {
                JSONHelper.put(drugAdministrationObject, "barcode",
                        drugAdministration.barcode());
            }
        }

        if (drugAdministration.hasAttribute("drugGtin")) {
            if (!Str.isEmpty(drugAdministration.drugGtin())) {
                JSONHelper.put(drugAdministrationObject, "drug_gtin",
                        drugAdministration.drugGtin());
            }
        }

        if (drugAdministration.hasAttribute("drugBatchNumber")) {
            if (!Str.isEmpty(drugAdministration.batchNumber())) {
                JSONHelper.put(drugAdministrationObject, "drug_batch_number",
                        drugAdministration.batchNumber());
            }
        }

        if (drugAdministration.hasAttribute("drugSerialNumber")) {
            if (!Str.isEmpty(drugAdministration.serialNumber())) {
                JSONHelper.put(drugAdministrationObject, "drug_serial_number",
                        drugAdministration.serialNumber());
            }
        }

        if (drugAdministration.hasAttribute("drugExpiresOn")) {
            if (drugAdministration.drugExpiresOn() != null) {
                JSONHelper.putDate(drugAdministrationObject, "drug_expires_on",
                        drugAdministration.drugExpiresOn());
            }
        }

        if (drugAdministration.hasAttribute("drugProducedOn")) {
            if (drugAdministration.drugProducedOn() != null) {
                JSONHelper.putDate(drugAdministrationObject, "drug_produced_on",
                        drugAdministration.drugProducedOn());
            }
        }

        if (drugAdministration.hasAttribute("remark")) {
            if (!Str.isEmpty(drugAdministration.remark())) {
                JSONHelper.put(drugAdministrationObject, "remark",
                        drugAdministration.remark());
            }
        }

        // Metadata is sent only when it is a non-null object with at least one key; an empty {} is
        // left out.
        if (drugAdministration.hasAttribute("metadata")) {
            JSONObject metaData = drugAdministration.metadata();
            if (metaData != null && metaData.length() > 0) {
                JSONHelper.put(drugAdministrationObject, "metadata", metaData);
            }
        }

        if (vaccinationSessionRecord != null) {
            JSONHelper.put(drugAdministrationObject, "vaccination_session_record_id",
                    vaccinationSessionRecord.syncId());
        }

        // The treatment step is sent by its position, not its id, and is looked up only when a pig
        // treatment is present.
        if (pigTreatment != null) {
            String treatmentStepPosition = Model.treatmentSteps
                    .where("_id=?", new Object[]{drugAdministration.treatmentStepId()})
                    .scalar("position");

            JSONHelper.put(drugAdministrationObject, "pig_treatment_id", pigTreatment.syncId());
            JSONHelper.put(drugAdministrationObject, "treatment_step_position", treatmentStepPosition);
        }

        JSONObject data = new JSONObject();
        JSONHelper.put(data, "drug_administration", drugAdministrationObject);

        final eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/createDrugAdministration")
                .apiToken(apiToken)
                .data(data);

        // The action is saved before relations are attached, so the links made next refer to a
        // stored action.
        apiAction.save();
        apiAction.relateTo(drugAdministration);
        apiAction.dependOn(pig);

        // Treatment and vaccination record dependencies name the create action they wait on;
        // onDependencySyncId later fills their ids into the body.
        if (pigTreatment != null) {
            apiAction.dependOn("leeo/v2/createPigTreatment", pigTreatment);
        }

        if (vaccinationSessionRecord != null) {
            apiAction.dependOn("leeo/v2/createVaccinationSessionRecord", vaccinationSessionRecord);
        }

        return apiAction;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        // count both selects the plural form and fills the number into the text.
        return context.getResources().getQuantityString(R.plurals.apiAction_createDrugAdministration_description, count, count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction action) {
        return LeeOApiV2.buildUrl("drug_administrations").build();
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction, Request.Builder requestBuilder) throws JSONException {
        // The response must contain a drug_administration object with an id, otherwise a
        // JSONException is thrown. The new DrugAdministration has no id set and is passed along
        // with the action.
        JSONObject responseObject = Api.requestObject(requestBuilder);
        JSONObject drugAdministrationObject = responseObject.getJSONObject("drug_administration");
        DrugAdministration drugAdministration = new DrugAdministration();
        persistSyncId(apiAction, drugAdministration, drugAdministrationObject.getString("id"));
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction action) {
        // The base cancel runs first, then the local record linked to this action is removed.
        super.cancel(action);

        DrugAdministration drugAdministration = new DrugAdministration();
        // A null relation id means no local record is linked, and nothing more is done.
        Long associatedId = action.getRelationId(drugAdministration.entityType());

        if (associatedId != null) {
            drugAdministration.setId(associatedId);

            // Other queued actions related to this record are cancelled before the record itself
            // is deleted.
            ApiActions.cancel(Model.apiActions.forRelation(drugAdministration));

            drugAdministration.delete();
        }
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, final ApiActionRelation relation, SyncEntity entity) {
        // Each dependency's entity type maps to the body field that holds its server id; any other
        // type is handled by the base class.
        switch (entity.entityType()) {
            case "VaccinationSessionRecord":
                addSyncIdToData(apiAction, entity.syncId(), "drug_administration", "vaccination_session_record_id");
                break;
            case "Pig":
                addSyncIdToData(apiAction, entity.syncId(), "drug_administration", "pig_id");
                break;
            case "PigTreatment":
                addSyncIdToData(apiAction, entity.syncId(), "drug_administration", "pig_treatment_id");
                break;
            default:
                super.onDependencySyncId(apiAction, relation, entity);
                break;
        }
    }
}
