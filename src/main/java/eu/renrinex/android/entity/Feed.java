/*
 * Feed type identified by a code, with queries for its translations and allowed pen types and a
 * lookup of its localized name. translatedName runs a scalar query on the feeds model for this id,
 * using the name subquery that FeedModel builds.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.FeedModel;
import eu.renrinex.android.model.FeedTranslationModel;
import eu.renrinex.android.model.Model;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class Feed extends SyncEntity {
    public Feed code(String code) {
        set("code", code);
        return this;
    }

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);
        attributes.put("code", new AttributeDefinition(AttributeType.String));
        attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
    }

    public FeedTranslationModel translations() {
        // Matches translation rows by the id() value read at call time.
        return new FeedTranslationModel(new Select().where("feedId=?", id()));
    }

    public String translatedName() {
        // The subquery is wrapped in parentheses so it can be used as a single scalar column
        // expression.
        return Model.feeds //
                .where("_id=?", id()) //
                .scalar("(" + FeedModel.getTranslatedTextQueryable("name").toSql() + ")");
    }

    public Queryable penTypes() {
        // Returns a plain query on the feedPenTypes table rather than a typed model.
        return new Select().from("feedPenTypes").where("feedId=?", id());
    }

    @Override
    public String entityType() {
        return "Feed";
    }

    @Override
    public String table() {
        return "feeds";
    }
}
