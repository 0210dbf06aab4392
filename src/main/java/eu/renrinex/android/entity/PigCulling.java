/*
 * Stores a synced culling event: the pig, an optional cull reason, a free-text remark, the culling
 * date and the creation time. configureAttributes extends SyncEntity's columns, and the accessors
 * read and write those columns by name. cullReason() resolves the reason id through
 * Model.cullReasons only when an id is set.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class PigCulling extends SyncEntity {

    public PigCulling() {}

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> definitions) {
        super.configureAttributes(definitions);
        // The pig link is nullable with Dependent.Nullify, so a culling row is kept with a null
        // pigId rather than deleted along with its pig; the reason link instead uses
        // Dependent.Delete.
        definitions.put("pigId", new AttributeDefinition(AttributeType.Long).references(new Pig(), "_id", Dependent.Nullify));
        definitions.put("cullReasonId", new AttributeDefinition(AttributeType.Long).references(new CullReason(), "_id", Dependent.Delete));
        definitions.put("comment", new AttributeDefinition(AttributeType.String));
        // culledOn is a Date column while createdAt is a DateTime, and both are required.
        definitions.put("culledOn", new AttributeDefinition(AttributeType.Date).notNull());
        definitions.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
    }

    /**
     * Boxed because the column is nullable and can be nullified; the setter below takes a
     * primitive long, so it cannot clear the link.
     */
    public Long pigId() {
        return getLong("pigId");
    }

    public PigCulling pigId(long pigId) {
        set("pigId", pigId);
        return this;
    }

    public Long cullReasonId() {
        return getLong("cullReasonId");
    }

    public PigCulling cullReasonId(Long cullReasonId) {
        set("cullReasonId", cullReasonId);
        return this;
    }

    public CullReason cullReason() {
        Long cullReasonId = cullReasonId();
        // Returns null for an unset reason rather than unboxing a null id.
        return cullReasonId != null ? Model.cullReasons.find(cullReasonId.longValue()) : null;
    }

    /**
     * The remark accessors read and write the column named comment.
     */
    public PigCulling remark(String remark) {
        set("comment", remark);
        return this;
    }

    public String remark() {
        return getString("comment");
    }

    public PigCulling culledOn(Date culledOn) {
        set("culledOn", culledOn);
        return this;
    }

    public Date culledOn() {
        return getDate("culledOn");
    }

    public PigCulling createdAt(Date createdAt) {
        set("createdAt", createdAt);
        return this;
    }

    public Date createdAt() {
        return getDate("createdAt");
    }

    @Override
    public String table() {
        return "pigCullings";
    }

    @Override
    public String entityType() {
        return "PigCulling";
    }
}
