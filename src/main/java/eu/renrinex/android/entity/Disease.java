/*
 * Defines a disease stored in the diseases table, with an optional sex restriction and four
 * required flags for the farrowing, nursery, finisher and breeding stages. validate adds a check
 * on sex to the inherited validation. The relation helpers build queries from id(): translations
 * filtered by diseaseId, the translated name and description read through a subquery taken from
 * DiseaseModel, and linked treatments reached through the treatmentsDiseases join table.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.Sex;
import eu.renrinex.android.model.DiseaseModel;
import eu.renrinex.android.model.DiseaseTranslationModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.TreatmentModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.ValidationErrors;

public class Disease extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        attributeDefinitions.put("sex", new AttributeDefinition(AttributeType.String, 10));
        attributeDefinitions.put("farrowing", new AttributeDefinition(AttributeType.Boolean).notNull());
        attributeDefinitions.put("nursery", new AttributeDefinition(AttributeType.Boolean).notNull());
        attributeDefinitions.put("finisher", new AttributeDefinition(AttributeType.Boolean).notNull());
        attributeDefinitions.put("breeding", new AttributeDefinition(AttributeType.Boolean).notNull());
    }

    @Override
    public ValidationErrors validate() {
        ValidationErrors errors = super.validate();
        // The check runs only when the sex column is loaded and holds a value, so a null sex
        // passes. Any value that Sex.isInvalid rejects adds the "inclusion" error key on sex.
        if (hasAttribute("sex") && sex() != null && Sex.isInvalid(sex())) {
            errors.add("sex", "inclusion");
        }
        return errors;
    }

    public String sex() {
        return getString("sex");
    }

    public Disease sex(String sex) {
        set("sex", sex);
        return this;
    }

    public boolean isFarrowingDisease() {
        return getBoolean("farrowing");
    }

    public Disease farrowingDisease(boolean flag) {
        set("farrowing", flag);
        return this;
    }

    public boolean isNurseryDisease() {
        return getBoolean("nursery");
    }

    public Disease nurseryDisease(boolean flag) {
        set("nursery", flag);
        return this;
    }

    public boolean isFinisherDisease() {
        return getBoolean("finisher");
    }

    public Disease finisherDisease(boolean flag) {
        set("finisher", flag);
        return this;
    }

    public boolean isBreedingDisease() {
        return getBoolean("breeding");
    }

    public Disease breedingDisease(boolean flag) {
        set("breeding", flag);
        return this;
    }

    /**
     * Unlike Drug's relation helpers, there is no isPersisted branch here; the diseaseId filter
     * takes whatever id() returns.
     */
    public DiseaseTranslationModel translations() {
        return new DiseaseTranslationModel(
            new Select().where("diseaseId=?", id()));
    }

    public String translatedName() {
        // The SQL from DiseaseModel.getTranslatedTextQueryable is wrapped in parentheses so it
        // works as a scalar subquery expression, evaluated for the single row whose _id matches
        // this record. translatedDescription below uses the same pattern for the description
        // column.
        return Model.diseases.where("_id=?", id()).scalar("(" + DiseaseModel.getTranslatedTextQueryable("name").toSql() + ")");
    }

    public String translatedDescription() {
        return Model.diseases.where("_id=?", id()).scalar("(" + DiseaseModel.getTranslatedTextQueryable("description").toSql() + ")");
    }

    public TreatmentModel treatments() {
        // The diseaseId condition sits in the join's ON clause, built by concatenating id() into
        // the string, so only treatments linked to this disease survive the inner join.
        return new TreatmentModel(
            Model.treatments.innerJoin("treatmentsDiseases", "treatments._id=treatmentsDiseases.treatmentId AND diseaseId=" + id()));
    }

    @Override
    public String entityType() {
        return "Disease";
    }

    @Override
    public String table() {
        return "diseases";
    }
}
