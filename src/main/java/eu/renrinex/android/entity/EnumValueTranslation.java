/*
 * One localized name and optional description for an enum value, stored in "enumValueTranslations"
 * and keyed by locale. Each row points at enum_values by _id and is deleted along with that value
 * through Dependent.Delete.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class EnumValueTranslation extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // Not marked notNull, unlike the locale and name columns.
        attributes.put("enumValueId", new AttributeDefinition(AttributeType.Long) //
                .references(new EnumValue(), "_id", Dependent.Delete));

        // The locale column is indexed and required, with at most 8 characters.
        attributes.put("locale", new AttributeDefinition(AttributeType.String, 8).notNull().index());

        attributes.put("name", new AttributeDefinition(AttributeType.String, 100).notNull());
        attributes.put("description", new AttributeDefinition(AttributeType.String));
    }

    public EnumValueTranslation enumValueId(long id) {
        set("enumValueId", id);
        return this;
    }

    public EnumValueTranslation locale(String locale) {
        set("locale", locale);
        return this;
    }

    public EnumValueTranslation name(String name) {
        set("name", name);
        return this;
    }

    public EnumValueTranslation description(String description) {
        set("description", description);
        return this;
    }

    @Override
    public String entityType() {
        // This type string is capitalized, unlike the "enumValue" returned by EnumValue.
        return "EnumValueTranslation";
    }

    @Override
    public String table() {
        return "enumValueTranslations";
    }
}
