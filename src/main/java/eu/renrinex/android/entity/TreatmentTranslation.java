/*
 * Holds a treatment's name and description in one locale, in treatmentTranslations, on top of the
 * SyncEntity columns. Treatment.translations() selects these rows by treatmentId, and the setters
 * chain by returning this.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class TreatmentTranslation extends SyncEntity {
    @Override
    protected void configureAttributes(final HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // treatmentId is nullable and declared with Dependent.Delete, and locale is indexed and
        // limited to 8 characters.
        attributes.put("treatmentId", new AttributeDefinition(AttributeType.Long).references(new Treatment(), "_id", Dependent.Delete));
        attributes.put("locale", new AttributeDefinition(AttributeType.String, 8).notNull().index());
        // name is required and limited to 40 characters, while description is optional and has no
        // length given.
        attributes.put("name", new AttributeDefinition(AttributeType.String, 40).notNull());
        attributes.put("description", new AttributeDefinition(AttributeType.String));
    }

    public TreatmentTranslation treatmentId(final long treatmentId) {
        set("treatmentId", treatmentId);
        return this;
    }

    public TreatmentTranslation locale(final String locale) {
        set("locale", locale);
        return this;
    }

    public TreatmentTranslation name(final String name) {
        set("name", name);
        return this;
    }

    public TreatmentTranslation description(final String description) {
        set("description", description);
        return this;
    }

    @Override
    public String entityType() {
        return "TreatmentTranslation";
    }

    @Override
    public String table() {
        return "treatmentTranslations";
    }
}
