/*
 * Fat-thickness measurement for one pig, holding optional left and right readings and stored in
 * "fatThicknesses". Each row requires a pig and is deleted along with that pig. createdAt is
 * required and indexed, and this class reads it but never sets it.
 */
package eu.renrinex.android.entity;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;

public class FatThickness extends SyncEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);

        // Both readings are nullable integers, so either side may be recorded without the other.
        attributes.put("leftThickness", new AttributeDefinition(AttributeType.Integer));
        attributes.put("rightThickness", new AttributeDefinition(AttributeType.Integer));
        // The pig reference is required, and deleting the pig removes its measurements through
        // Dependent.Delete.
        attributes.put("pigId", new AttributeDefinition(AttributeType.Long) //
                .notNull().references(new Pig(), "_id", Dependent.Delete));
        attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime) //
                .notNull().index());
    }

    /**
     * Returns a boxed Long, so it is null when no pig has been set yet.
     */
    public Long pigId() {
        return getLong("pigId");
    }

    public FatThickness pigId(Long pigId) {
        set("pigId", pigId);
        return this;
    }

    public Integer rightThickness() {
        return getInteger("rightThickness");
    }

    public Integer leftThickness() {
        return getInteger("leftThickness");
    }

    public FatThickness leftThickness(Integer leftThickness) {
        set("leftThickness", leftThickness);
        return this;
    }

    public FatThickness rightThickness(Integer rightThickness) {
        set("rightThickness", rightThickness);
        return this;
    }

    public Date createdAt() {
        return getDate("createdAt");
    }

    @Override
    public String entityType() {
        return "FatThickness";
    }

    @Override
    public String table() {
        return "fatThicknesses";
    }
}
