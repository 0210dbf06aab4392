/*
 * Links one pig to a pig distribution group, with the time the pig was moved and a sync version
 * timestamp. It extends DbEntity directly, so syncVersion is declared here rather than inherited.
 * It offers no getter for groupId. PigDistributionGroup.pigs() finds these rows by their groupId
 * column.
 */
package eu.renrinex.android.entity;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

public class PigDistributionPig extends DbEntity {

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> definitions) {
        // Both links are not-null with Dependent.Delete, so the row is removed when either its
        // group or its pig is deleted.
        definitions.put("groupId", new AttributeDefinition(AttributeType.Long).notNull().references(new PigDistributionGroup(), "_id", Dependent.Delete));
        definitions.put("pigId", new AttributeDefinition(AttributeType.Long).notNull().references(new Pig(), "_id", Dependent.Delete));
        // movedAt may be null, unlike the two links.
        definitions.put("movedAt", new AttributeDefinition(AttributeType.DateTime));
        // syncVersion is indexed for queries by version.
        definitions.put("syncVersion", new AttributeDefinition(AttributeType.DateTime).index());
    }

    @Override
    public String table() {
        return "PigDistributionPigs";
    }

    @Override
    public String entityType() {
        return "pigDistributionPig";
    }

    public PigDistributionPig groupId(long groupId) {
        set("groupId", groupId);
        return this;
    }

    public long pigId() {
        return getLong("pigId");
    }

    public PigDistributionPig pigId(long pigId) {
        set("pigId", pigId);
        return this;
    }

    public Date movedAt() {
        return getDate("movedAt");
    }

    public PigDistributionPig movedAt(Date movedAt) {
        set("movedAt", movedAt);
        return this;
    }

    public Date syncVersion() {
        return getDate("syncVersion");
    }

    public PigDistributionPig syncVersion(Date syncVersion) {
        set("syncVersion", syncVersion);
        return this;
    }
}
