/*
 * Maps one localized name and optional description of a death cause onto the
 * deathCauseTranslations table. configureAttributes adds these columns to the inherited sync
 * columns, and each setter returns the same instance, so values can be chained in one expression
 * before saving.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class DeathCauseTranslation extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributeDefinitions) {
        super.configureAttributes(attributeDefinitions);
        // Declared as a reference to DeathCause's _id with Dependent.Delete, but unlike locale and
        // name the id column itself carries no notNull.
        attributeDefinitions.put("deathCauseId", new AttributeDefinition(AttributeType.Long).references(new DeathCause(), "_id", Dependent.Delete));
        // Locale is required, capped at 6 characters and indexed, so lookups by locale can use the
        // index.
        attributeDefinitions.put("locale", new AttributeDefinition(AttributeType.String, 6).notNull().index());
        attributeDefinitions.put("name", new AttributeDefinition(AttributeType.String, 40).notNull());
        attributeDefinitions.put("description", new AttributeDefinition(AttributeType.String));
    }

    public DeathCauseTranslation deathCauseId(long id) {
        set("deathCauseId", id);
        return this;
    }

    public DeathCauseTranslation locale(String locale) {
        set("locale", locale);
        return this;
    }

    public DeathCauseTranslation name(String name) {
        set("name", name);
        return this;
    }

    public DeathCauseTranslation description(String description) {
        set("description", description);
        return this;
    }

    @Override
    public String entityType() {
        return "DeathCauseTranslation";
    }

    @Override
    public String table() {
        return "deathCauseTranslations";
    }
}
