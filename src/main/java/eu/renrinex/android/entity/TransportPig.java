/*
 * Links one pig to one transport in the transportPigs table, with per-pig tailboard placement, the
 * time a withdrawal period was ignored, and sync and creation timestamps. Unlike the
 * SyncEntity-based entities, it extends DbEntity directly and calls no parent configureAttributes,
 * so every column is declared here. Getters read typed values from the row, and each setter stores
 * one column and returns this for chaining.
 */
package eu.renrinex.android.entity;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

public class TransportPig extends DbEntity {
    @Override
    protected void configureAttributes(final HashMap<String, AttributeDefinition> attributes) {
        // Both foreign keys are required and are declared with Dependent.Delete against the
        // Transport and Pig ids.
        attributes.put("transportId", new AttributeDefinition(AttributeType.Long).notNull().references(new Transport(), "_id", Dependent.Delete));
        attributes.put("pigId", new AttributeDefinition(AttributeType.Long).notNull().references(new Pig(), "_id", Dependent.Delete));
        // onTailboard defaults to false when it is not set, while tailboardGroup is nullable, so
        // no group is recorded unless one is set.
        attributes.put("onTailboard", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(false));
        attributes.put("tailboardGroup", new AttributeDefinition(AttributeType.Integer));
        attributes.put("withdrawalPeriodIgnoredAt", new AttributeDefinition(AttributeType.DateTime));
        // syncVersion and createdAt are indexed but nullable here, unlike TransportTag, whose
        // createdAt is required.
        attributes.put("syncVersion", new AttributeDefinition(AttributeType.DateTime).index());
        attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).index());
    }

    public TransportPig transportId(final long transportId) {
        set("transportId", transportId);
        return this;
    }

    /**
     * getLong yields a boxed Long, as drugId in Treatment shows, and it is unboxed here; the
     * notNull declaration keeps stored rows from holding null in this column.
     */
    public long pigId() {
        return getLong("pigId");
    }

    public TransportPig pigId(final long pigId) {
        set("pigId", pigId);
        return this;
    }

    public TransportPig onTailboard(final Boolean onTailboard) {
        set("onTailboard", onTailboard);
        return this;
    }

    public Integer tailboardGroup() {
        return getInteger("tailboardGroup");
    }

    public TransportPig tailboardGroup(final Integer tailboardGroup) {
        set("tailboardGroup", tailboardGroup);
        return this;
    }

    public Date withdrawalPeriodIgnoredAt () {
        return getDate("withdrawalPeriodIgnoredAt");
    }

    public TransportPig withdrawalPeriodIgnoredAt (final Date withdrawalPeriodIgnoredAt) {
        set("withdrawalPeriodIgnoredAt", withdrawalPeriodIgnoredAt);
        return this;
    }

    public TransportPig createdAt(final Date createdAt) {
        set("createdAt", createdAt);
        return  this;
    }

    public TransportPig syncVersion(final Date syncVersion) {
        set("syncVersion", syncVersion);
        return  this;
    }

    @Override
    public String entityType() {
        return "TransportPig";
    }

    @Override
    public String table() {
        return "transportPigs";
    }
}
