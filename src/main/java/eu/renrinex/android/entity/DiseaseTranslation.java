/*
 * Maps one localized name and optional description of a disease onto the diseaseTranslations
 * table. Its columns are added to the inherited sync columns in configureAttributes, and the
 * setters return this so values can be chained before saving.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class DiseaseTranslation extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        // Declared as a reference to Disease's _id with Dependent.Delete, and without notNull on
        // the id column.
        attributeDefinitions.put("diseaseId", new AttributeDefinition(AttributeType.Long).references(new Disease(), "_id", Dependent.Delete));
        // Locale allows 8 characters here, against 6 for death cause translations, and is required
        // and indexed.
        attributeDefinitions.put("locale", new AttributeDefinition(AttributeType.String, 8).notNull().index());
        attributeDefinitions.put("name", new AttributeDefinition(AttributeType.String, 40).notNull());
        attributeDefinitions.put("description", new AttributeDefinition(AttributeType.String));
    }

    public DiseaseTranslation diseaseId(long id) {
        set("diseaseId", id);
        return this;
    }

    public DiseaseTranslation locale(String locale) {
        set("locale", locale);
        return this;
    }

    public DiseaseTranslation name(String name) {
        set("name", name);
        return this;
    }

    public DiseaseTranslation description(String description) {
        set("description", description);
        return this;
    }

    @Override
    public String entityType() {
        return "DiseaseTranslation";
    }

    @Override
    public String table() {
        return "diseaseTranslations";
    }
}
