/*
 * Holds the text of a treatment step in one locale, in treatmentStepTranslations. On top of the
 * SyncEntity columns, it adds the step id, an indexed locale of up to 8 characters and a required
 * description. TreatmentStep.translations() reads these rows by step id.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class TreatmentStepTranslation extends SyncEntity {
    @Override
    protected void configureAttributes(final HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // The step reference may be null and is declared with Dependent.Delete against
        // TreatmentStep.
        attributes.put("treatmentStepId", new AttributeDefinition(AttributeType.Long).references(new TreatmentStep(), "_id", Dependent.Delete));
        attributes.put("locale", new AttributeDefinition(AttributeType.String, 8).notNull().index());
        attributes.put("description", new AttributeDefinition(AttributeType.String).notNull());
    }

    public TreatmentStepTranslation treatmentStepId(final long treatmentStepId) {
        set("treatmentStepId", treatmentStepId);
        return this;
    }

    public TreatmentStepTranslation locale(final String locale) {
        set("locale", locale);
        return this;
    }

    public TreatmentStepTranslation description(final String description) {
        set("description", description);
        return this;
    }

    @Override
    public String entityType() {
        return "TreatmentStepTranslation";
    }

    @Override
    public String table() {
        return "treatmentStepTranslations";
    }
}
