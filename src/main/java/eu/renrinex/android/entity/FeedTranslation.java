/*
 * Localized name and optional description for a feed, stored in "feedTranslations" and deleted
 * along with its feed. Rows are keyed by a required, indexed locale of up to 8 characters.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class FeedTranslation extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // Not marked notNull, so a translation row can be stored without a feed.
        attributes.put("feedId", new AttributeDefinition(AttributeType.Long) //
                .references(new Feed(), "_id", Dependent.Delete));

        attributes.put("locale", new AttributeDefinition(AttributeType.String, 8).notNull().index());

        // Names are capped at 40 characters, shorter than the 100 allowed for enum value
        // translations.
        attributes.put("name", new AttributeDefinition(AttributeType.String, 40).notNull());
        attributes.put("description", new AttributeDefinition(AttributeType.String));
    }

    public FeedTranslation feedId(long feedId) {
        set("feedId", feedId);
        return this;
    }

    public FeedTranslation locale(String locale) {
        set("locale", locale);
        return this;
    }

    public FeedTranslation name(String name) {
        set("name", name);
        return this;
    }

    public FeedTranslation description(String description) {
        set("description", description);
        return this;
    }

    @Override
    public String entityType() {
        return "FeedTranslation";
    }

    @Override
    public String table() {
        return "feedTranslations";
    }
}
