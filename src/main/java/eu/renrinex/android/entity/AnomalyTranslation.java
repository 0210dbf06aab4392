/*
 * Defines one localized name and description for an anomaly, stored in "anomalyTranslations". The
 * locale and name are required, and rows are found by anomalyId and locale.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class AnomalyTranslation extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // Declared with Dependent.Delete, which ties these rows to their parent anomaly rather
        // than nullifying the reference as AiBoar's breed does.
        attributes.put("anomalyId", new AttributeDefinition(AttributeType.Long).references(new Anomaly(), "_id", Dependent.Delete));
        // The locale is required, indexed for lookups and capped at 8 characters.
        attributes.put("locale", new AttributeDefinition(AttributeType.String, 8).notNull().index());
        attributes.put("name", new AttributeDefinition(AttributeType.String, 40).notNull());
        attributes.put("description", new AttributeDefinition(AttributeType.String));
    }

    public AnomalyTranslation anomalyId(long anomalyId) {
        set("anomalyId", anomalyId);
        return this;
    }

    public AnomalyTranslation locale(String locale) {
        set("locale", locale);
        return this;
    }

    public AnomalyTranslation name(String name) {
        set("name", name);
        return this;
    }

    public AnomalyTranslation description(String description) {
        set("description", description);
        return this;
    }

    @Override
    public String entityType() {
        return "AnomalyTranslation";
    }

    @Override
    public String table() {
        return "anomalyTranslations";
    }
}
