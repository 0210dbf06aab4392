/*
 * Records one administration of a drug to a pig in the drugAdministrations table. It holds the
 * pig, an optional drug, the quantity, scanned barcode and package data, links to a pig disease,
 * pig treatment, treatment step or vaccination record, a remark, JSON metadata and a creation
 * time. validate adds two rules to the inherited checks: quantity against a lower bound of zero,
 * and a treatment step paired with a pig treatment. The lookup helpers resolve stored ids through
 * the shared Model finders and return null for a null id.
 */
package eu.renrinex.android.entity;

import android.util.Log;

import eu.renrinex.android.model.Model;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.database.validators.NumericalityValidator;
import nl.elvevex.android.shared.util.Str;

import org.json.JSONException;
import org.json.JSONObject;

public class DrugAdministration extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        // Among the references only pigId is notNull. The pig, pig disease, pig treatment and
        // treatment step links use Dependent.Delete, while the drug and vaccination record links
        // use Dependent.Nullify.
        attributeDefinitions.put("pigId", new AttributeDefinition(AttributeType.Long).notNull().references(new Pig(), "_id", Dependent.Delete));
        attributeDefinitions.put("drugId", new AttributeDefinition(AttributeType.Long).references(new Drug(), "_id", Dependent.Nullify));
        attributeDefinitions.put("quantity", new AttributeDefinition(AttributeType.Float));
        attributeDefinitions.put("barcode", new AttributeDefinition(AttributeType.String, 200));
        attributeDefinitions.put("drugGovernmentCode", new AttributeDefinition(AttributeType.String, 40));
        attributeDefinitions.put("drugGtin", new AttributeDefinition(AttributeType.String, 20));
        attributeDefinitions.put("drugBatchNumber", new AttributeDefinition(AttributeType.String, 40));
        attributeDefinitions.put("drugSerialNumber", new AttributeDefinition(AttributeType.String, 40));
        attributeDefinitions.put("drugExpiresOn", new AttributeDefinition(AttributeType.Date));
        attributeDefinitions.put("drugProducedOn", new AttributeDefinition(AttributeType.Date));
        attributeDefinitions.put("withdrawalPeriod", new AttributeDefinition(AttributeType.Integer));
        attributeDefinitions.put("pigDiseaseId", new AttributeDefinition(AttributeType.Long).references(new PigDisease(), "_id", Dependent.Delete));
        attributeDefinitions.put("pigTreatmentId", new AttributeDefinition(AttributeType.Long).references(new PigTreatment(), "_id", Dependent.Delete));
        attributeDefinitions.put("treatmentStepId", new AttributeDefinition(AttributeType.Long).references(new TreatmentStep(), "_id", Dependent.Delete));
        attributeDefinitions.put("remark", new AttributeDefinition(AttributeType.String));
        // Metadata is stored as JSON text in a column declared with length 1024; unlike barcode,
        // the metadata setter passes the serialized text through as is.
        attributeDefinitions.put("metadata", new AttributeDefinition(AttributeType.String, 1024));
        attributeDefinitions.put("vaccinationRecordId", new AttributeDefinition(AttributeType.Long).references(new VaccinationSessionRecord(), "_id", Dependent.Nullify));
        // createdAt is notNull and indexed, unlike the drug dates above, which are plain optional
        // Date columns.
        attributeDefinitions.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull().index());
    }

    @Override
    public ValidationErrors validate() {
        ValidationErrors errors = super.validate();

        // Checks quantity with largerThan(0L): for example 0.5 clears the bound and 0 does not.
        // How a null quantity is treated is left to NumericalityValidator.
        new NumericalityValidator(this, "quantity")
            .largerThan(0L)
            .validate(errors);

        // Runs only when both columns are loaded, so a record selected without them skips the
        // pairing rule.
        if (hasAttribute("pigTreatmentId") && hasAttribute("treatmentStepId")) {
            // A treatment step must be set exactly when a pig treatment is set
            if ((pigTreatmentId() == null) != (treatmentStepId() == null)) {
                // Example: pigTreatmentId 5 with treatmentStepId null adds "absence" on
                // treatmentStepId, and pigTreatmentId null with treatmentStepId 7 adds "presence".
                // Both null or both set adds nothing.
                errors.add("treatmentStepId", treatmentStepId() == null ? "absence" : "presence");
            }
        }

        return errors;
    }

    public long pigId() {
        return getLong("pigId");
    }

    public DrugAdministration pigId(long pigId) {
        set("pigId", pigId);
        return this;
    }

    public Long drugId() {
        return getLong("drugId");
    }

    public DrugAdministration drugId(Long drugId) {
        set("drugId", drugId);
        return this;
    }

    public Drug drug() {
        Long id = drugId();
        // A null drugId returns null without a query; otherwise the drug is looked up through
        // Model.drugs.find. pigTreatment and treatmentStep below follow the same pattern.
        return id == null ? null : Model.drugs.find(id.longValue());
    }

    public Float quantity() {
        return getFloat("quantity");
    }

    public DrugAdministration quantity(Float quantity) {
        set("quantity", quantity);
        return this;
    }

    public Long pigTreatmentId() {
        return getLong("pigTreatmentId");
    }

    public DrugAdministration pigTreatmentId(Long pigTreatmentId) {
        set("pigTreatmentId", pigTreatmentId);
        return this;
    }

    public PigTreatment pigTreatment() {
        Long id = pigTreatmentId();
        return id == null ? null : Model.pigTreatments.find(id.longValue());
    }

    public Long treatmentStepId() {
        return getLong("treatmentStepId");
    }

    public DrugAdministration treatmentStepId(Long treatmentStepId) {
        set("treatmentStepId", treatmentStepId);
        return this;
    }

    public TreatmentStep treatmentStep() {
        Long id = treatmentStepId();
        return id == null ? null : Model.treatmentSteps.find(id.longValue());
    }

    public Date createdAt() {
        return getDate("createdAt");
    }

    public DrugAdministration createdAt(Date createdAt) {
        set("createdAt", createdAt);
        return this;
    }

    public String barcode() {
        return getString("barcode");
    }

    public DrugAdministration barcode(String barcode) {
        set("barcode", Str.truncate(barcode, attributeDefinitions().get("barcode").getLength()));
        return this;
    }

    public String drugGovernmentCode() {
        return getString("drugGovernmentCode");
    }

    public DrugAdministration drugGovernmentCode(String code) {
        set("drugGovernmentCode", code);
        return this;
    }

    public DrugAdministration drugGtin(String gtin) {
        set("drugGtin", gtin);
        return this;
    }

    /**
     * The public name differs from the column: this accessor pair reads and writes
     * vaccinationRecordId.
     */
    public DrugAdministration vaccinationSessionRecordId(Long vaccinationSessionRecordId) {
        set("vaccinationRecordId", vaccinationSessionRecordId);
        return this;
    }

    public Long vaccinationSessionRecordId() {
        return getLong("vaccinationRecordId");
    }

    public String drugGtin() {
        return getString("drugGtin");
    }

    /**
     * batchNumber and serialNumber map onto the drugBatchNumber and drugSerialNumber columns.
     */
    public DrugAdministration batchNumber(String batchNumber) {
        set("drugBatchNumber", batchNumber);
        return this;
    }

    public String batchNumber() {
        return getString("drugBatchNumber");
    }

    public DrugAdministration serialNumber(String serialNumber) {
        set("drugSerialNumber", serialNumber);
        return this;
    }

    public String serialNumber() {
        return getString("drugSerialNumber");
    }

    public DrugAdministration drugExpiresOn(Date expiresOn) {
        set("drugExpiresOn", expiresOn);
        return this;
    }

    public Date drugExpiresOn() {
        return getDate("drugExpiresOn");
    }

    public DrugAdministration drugProducedOn(Date producedOn) {
        set("drugProducedOn", producedOn);
        return this;
    }

    public Date drugProducedOn() {
        return getDate("drugProducedOn");
    }

    public DrugAdministration withdrawalPeriod(Integer withdrawalPeriod) {
        set("withdrawalPeriod", withdrawalPeriod);
        return this;
    }

    public Integer withdrawalPeriod() {
        return getInteger("withdrawalPeriod");
    }

    public DrugAdministration remark(String remark) {
        set("remark", remark);
        return this;
    }

    public String remark() {
        return getString("remark");
    }

    public DrugAdministration metadata(JSONObject metadata) {
        set("metadata", metadata == null ? null : metadata.toString());
        return this;
    }

    /**
     * Parses the stored text on every call, so each call returns a new JSONObject, and changes to
     * it stay off the record until it is passed back to metadata(JSONObject).
     */
    public JSONObject metadata() {
        String metadataString = getString("metadata");
        if (metadataString == null) return null;

        try {
            return new JSONObject(metadataString);
        } catch (JSONException e) {
            Log.e("DrugAdministration", "Could not parse metadata: " + metadataString);
            return null;
        }
    }

    @Override
    public String entityType() {
        return "DrugAdministration";
    }

    @Override
    public String table() {
        return "drugAdministrations";
    }
}
