/*
 * Joins a treatment to a disease in the treatmentsDiseases table and holds only the two ids. It
 * extends DbEntity directly, adds no inherited columns, and its two setters chain by returning
 * this.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

public class TreatmentDisease extends DbEntity {
    @Override
    protected void configureAttributes(final HashMap<String, AttributeDefinition> attributes) {
        // Both ids are required and are declared with Dependent.Delete against Treatment and
        // Disease, and this class defines no getters for them.
        attributes.put("treatmentId", new AttributeDefinition(AttributeType.Long).notNull().references(new Treatment(), "_id", Dependent.Delete));
        attributes.put("diseaseId", new AttributeDefinition(AttributeType.Long).notNull().references(new Disease(), "_id", Dependent.Delete));
    }

    public TreatmentDisease treatmentId(final long treatmentId) {
        set("treatmentId", treatmentId);
        return this;
    }

    public TreatmentDisease diseaseId(final long diseaseId) {
        set("diseaseId", diseaseId);
        return this;
    }

    @Override
    public String entityType() {
        return "TreatmentDisease";
    }

    @Override
    public String table() {
        return "treatmentsDiseases";
    }
}
