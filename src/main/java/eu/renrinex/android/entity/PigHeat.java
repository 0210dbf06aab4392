/*
 * Records a synced heat observation for a pig: whether it was in heat, a remark and when it was
 * created. configureAttributes adds these columns to SyncEntity's, and the chained setters and
 * getters read and write them by column name.
 */
package eu.renrinex.android.entity;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class PigHeat extends SyncEntity {

    public PigHeat() {}

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> definitions) {
        super.configureAttributes(definitions);

        // The pig link is required and removed with the pig via Dependent.Delete.
        definitions.put("pigId", new AttributeDefinition(AttributeType.Long).notNull().references(new Pig(), "_id", Dependent.Delete));
        definitions.put("remark", new AttributeDefinition(AttributeType.String));
        definitions.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
        // inHeat is not-null but, unlike the flags in PigGroup, has no default, so it needs an
        // explicit inHeat(...) value.
        definitions.put("inHeat", new AttributeDefinition(AttributeType.Boolean).notNull());
    }

    public PigHeat pigId(Long pigId) {
        set("pigId", pigId);
        return this;
    }

    public PigHeat remark(String remark) {
        set("remark", remark);
        return this;
    }

    /**
     * Returns a boxed Long, matching the boxed setter above even though the column is not-null.
     */
    public Long pigId() {
        return getLong("pigId");
    }

    public String remark() {
        return getString("remark");
    }

    public PigHeat createdAt(Date createdAt) {
        set("createdAt", createdAt);
        return this;
    }

    public Date createdAt() {
        return getDate("createdAt");
    }

    public PigHeat inHeat(boolean inHeat) {
        set("inHeat", inHeat);
        return this;
    }

    public boolean inHeat() {
        return getBoolean("inHeat");
    }

    @Override
    public String table() {
        return "pigHeats";
    }

    @Override
    public String entityType() {
        return "PigHeat";
    }
}
