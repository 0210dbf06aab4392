/*
 * Records a tag number on a transport in transportTags. It parallels TransportPig but is keyed by
 * a tag string instead of a pig id, and it builds on SyncEntity, whose columns are added first. It
 * carries the same tailboard flag, tailboard group and withdrawal-ignored time, plus a required
 * creation time.
 */
package eu.renrinex.android.entity;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class TransportTag extends SyncEntity {
    @Override
    protected void configureAttributes(final HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // The link to Transport is required and declared with Dependent.Delete, while tagNumber
        // itself may be null and is capped at 40 characters.
        attributes.put("transportId", new AttributeDefinition(AttributeType.Long).notNull().references(new Transport(), "_id", Dependent.Delete));
        attributes.put("tagNumber", new AttributeDefinition(AttributeType.String, 40));
        attributes.put("onTailboard", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(false));
        attributes.put("tailboardGroup", new AttributeDefinition(AttributeType.Integer));
        attributes.put("withdrawalPeriodIgnoredAt", new AttributeDefinition(AttributeType.DateTime));
        attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
    }

    public TransportTag transportId(final Long transportId) {
        set("transportId", transportId);
        return  this;
    }

    public TransportTag tagNumber(final String tagNumber) {
        set("tagNumber", tagNumber);
        return this;
    }

    /**
     * This setter takes a primitive boolean, whereas TransportPig.onTailboard accepts a nullable
     * Boolean.
     */
    public TransportTag onTailboard(final boolean onTailboard) {
        set("onTailboard", onTailboard);
        return this;
    }

    public Date withdrawalPeriodIgnoredAt () {
        return getDate("withdrawalPeriodIgnoredAt");
    }

    public String tagNumber() {
        return getString("tagNumber");
    }

    /**
     * Returns null when no group is stored, because the column is nullable and the getter returns
     * a boxed Integer.
     */
    public Integer tailboardGroup() {
        return getInteger("tailboardGroup");
    }

    @Override
    public String entityType() {
        return "TransportTag";
    }

    @Override
    public String table() {
        return "transportTags";
    }
}
