/*
 * Timeline entry attached to another synced entity by its entity type plus either a local id or a
 * sync id. It also holds an event type, a message, registration and occurrence dates, and counts
 * of female and male pigs. belongsTo decides which reference to store from whether the target is
 * persisted. Most columns are indexed so events can be queried by owner, type or date.
 */
package eu.renrinex.android.entity;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;

public class Event extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // The syncId column here allows 40 characters, while belongsToSyncId allows only 22.
        attributes.put("syncId", new AttributeDefinition(AttributeType.String, 40).index());
        attributes.put("belongsToType", new AttributeDefinition(AttributeType.String, 256) //
                .notNull().index());
        attributes.put("belongsToId", new AttributeDefinition(AttributeType.Long).index());
        attributes.put("belongsToSyncId", new AttributeDefinition(AttributeType.String, 22).index());
        // registeredAt keeps a full date-time, while occurredOn below keeps only a date.
        attributes.put("registeredAt", new AttributeDefinition(AttributeType.DateTime).index());
        attributes.put("occurredOn", new AttributeDefinition(AttributeType.Date).index());
        attributes.put("type", new AttributeDefinition(AttributeType.String, 60) //
                .notNull().index());
        attributes.put("message", new AttributeDefinition(AttributeType.String).notNull());
        attributes.put("pigsFemaleCount", new AttributeDefinition(AttributeType.Integer));
        attributes.put("pigsMaleCount", new AttributeDefinition(AttributeType.Integer));
        // createdAt is required, but this class offers no setter for it.
        attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
    }

    /**
     * A persisted target stores its local id, and an unsaved one stores its sync id. The other
     * reference is left untouched, so calling this first for an unsaved target and again after it
     * is saved fills both columns.
     */
    public Event belongsTo(SyncEntity syncEntity) {
        set("belongsToType", syncEntity.entityType());
        if (syncEntity.isPersisted()) {
            set("belongsToId", syncEntity.id());
        } else {
            set("belongsToSyncId", syncEntity.syncId());
        }
        return this;
    }

    public Event type(String type) {
        set("type", type);
        return this;
    }

    public Date registeredAt() {
        return getDate("registeredAt");
    }

    public Event registeredAt(Date registeredAt) {
        set("registeredAt", registeredAt);
        return this;
    }

    public Date occurredOn() {
        return getDate("occurredOn");
    }

    public Event occurredOn(Date occurredOn) {
        set("occurredOn", occurredOn);
        return this;
    }

    public String message() {
        return getString("message");
    }

    public Event message(String message) {
        set("message", message);
        return this;
    }

    public Integer pigsFemaleCount() {
        return getInteger("pigsFemaleCount");
    }

    public Event pigsFemaleCount(Integer pigsFemaleCount) {
        set("pigsFemaleCount", pigsFemaleCount);
        return this;
    }

    public Integer pigsMaleCount() {
        return getInteger("pigsMaleCount");
    }

    public Event pigsMaleCount(Integer pigsMaleCount) {
        set("pigsMaleCount", pigsMaleCount);
        return this;
    }

    @Override
    public String entityType() {
        return "Event";
    }

    @Override
    public String table() {
        return "events";
    }
}
