/*
 * Defines a synced record that links one pig to an optional anomaly, with a remark and a creation
 * time. configureAttributes adds these columns to those SyncEntity already declares. The typed
 * getters and chained setters then read and write them by column name. pig() and anomaly() resolve
 * the stored ids through the shared Model finders on every call.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class PigAnomaly extends SyncEntity {

    public PigAnomaly() {}

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> definitions) {
        super.configureAttributes(definitions);

        // The pig link is required and marked Dependent.Delete, while the anomaly link may be left
        // null.
        definitions.put("pigId", new AttributeDefinition(AttributeType.Long).notNull().references(new Pig(), "_id", Dependent.Delete));
        definitions.put("anomalyId", new AttributeDefinition(AttributeType.Long).references(new Anomaly(), "_id", Dependent.Delete));
        definitions.put("remark", new AttributeDefinition(AttributeType.String));
        definitions.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
    }

    public String remark() {
        return getString("remark");
    }

    public PigAnomaly remark(String remark) {
        set("remark", remark);
        return this;
    }

    public long pigId() {
        return getLong("pigId");
    }

    public PigAnomaly pigId(long pigId) {
        set("pigId", pigId);
        return this;
    }

    public Pig pig() {
        return Model.pigs.find(pigId());
    }

    /**
     * Returns a boxed Long because anomalyId may be unset; the pig id getter can use a primitive
     * long because its column is not-null.
     */
    public Long anomalyId() {
        return getLong("anomalyId");
    }

    public PigAnomaly anomalyId(Long anomalyId) {
        set("anomalyId", anomalyId);
        return this;
    }

    public Anomaly anomaly() {
        Long anomalyId = anomalyId();
        // Guards the unset case so longValue() is never called on null; without an anomaly id this
        // returns null instead of doing a lookup.
        if (anomalyId == null) {
            return null;
        }
        return Model.anomalies.find(anomalyId.longValue());
    }

    public Date createdAt() {
        return getDate("createdAt");
    }

    public PigAnomaly createdAt(Date createdAt) {
        set("createdAt", createdAt);
        return this;
    }

    @Override
    public String table() {
        return "pigAnomalies";
    }

    @Override
    public String entityType() {
        return "PigAnomaly";
    }
}
