/*
 * Link row pairing a feed with a pen type string, stored in "feedPenTypes" and deleted along with
 * its feed. It extends DbEntity rather than SyncEntity and does not call
 * super.configureAttributes, so this class adds only these two columns.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

public class FeedPenType extends DbEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        attributes.put("feedId", new AttributeDefinition(AttributeType.Long) //
                .notNull().references(new Feed(), "_id", Dependent.Delete));
        attributes.put("penType", new AttributeDefinition(AttributeType.String).notNull());
    }

    public FeedPenType feedId(long feedId) {
        set("feedId", feedId);
        return this;
    }

    public FeedPenType penType(String penType) {
        set("penType", penType);
        return this;
    }

    @Override
    public String entityType() {
        return "FeedPenType";
    }

    @Override
    public String table() {
        return "feedPenTypes";
    }
}
