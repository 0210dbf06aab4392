/*
 * Holds one row of the PigGroupPigs join table that PigGroup queries, linking a group to a pig
 * with an indexed sync version timestamp. It extends DbEntity directly and exposes only chained
 * setters.
 */
package eu.renrinex.android.entity;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

public class PigGroupPig extends DbEntity {

    @Override
    public String table() {
        return "PigGroupPigs";
    }

    @Override
    public String entityType() {
        return "pigGroupPig";
    }

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> definitions) {
        // Both links are not-null with Dependent.Delete, so membership disappears when either the
        // group or the pig is deleted; the table name must match the one PigGroup joins on.
        definitions.put("groupId", new AttributeDefinition(AttributeType.Long).notNull().references(new PigGroup(), "_id", Dependent.Delete));
        definitions.put("pigId", new AttributeDefinition(AttributeType.Long).notNull().references(new Pig(), "_id", Dependent.Delete));
        definitions.put("syncVersion", new AttributeDefinition(AttributeType.DateTime).index());
    }

    public PigGroupPig groupId(long groupId) {
        set("groupId", groupId);
        return this;
    }

    public PigGroupPig pigId(long pigId) {
        set("pigId", pigId);
        return this;
    }

    public PigGroupPig syncVersion(Date syncVersion) {
        set("syncVersion", syncVersion);
        return this;
    }
}
