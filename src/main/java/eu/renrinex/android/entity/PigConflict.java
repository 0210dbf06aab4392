/*
 * Records a conflict between two pigs, keeping each pig both as a local row id and as a sync id,
 * plus per-pig sync error text and a short reason. It extends DbEntity directly, so its columns
 * are only those listed here, with no inherited sync columns added. Callers fill it through
 * chained setters, and pig1(...) and pig2(...) write both identifiers of a pig in one call.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

public class PigConflict extends DbEntity {

    public PigConflict() {
        super();
    }

    @Override
    public String table() {
        return "pigConflicts";
    }

    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> definitions) {
        // Both local links use Dependent.Nullify on the pigs table, so the sync ids stored
        // alongside them are what still name each pig once its local id has been nullified.
        definitions.put("pig1Id", new AttributeDefinition(AttributeType.Long).references("pigs", "_id", Dependent.Nullify));
        definitions.put("pig2Id", new AttributeDefinition(AttributeType.Long).references("pigs", "_id", Dependent.Nullify));
        // Sync ids are capped at 30 characters and indexed for lookup; error text is capped at 255
        // characters and the reason at 40.
        definitions.put("pig1SyncId", new AttributeDefinition(AttributeType.String, 30).index());
        definitions.put("pig2SyncId", new AttributeDefinition(AttributeType.String, 30).index());
        definitions.put("pig1SyncErrors", new AttributeDefinition(AttributeType.String, 255));
        definitions.put("pig2SyncErrors", new AttributeDefinition(AttributeType.String, 255));
        definitions.put("reason", new AttributeDefinition(AttributeType.String, 40));
    }

    public String pig1SyncId() {
        return getString("pig1SyncId");
    }

    public PigConflict pig1SyncId(String syncId) {
        set("pig1SyncId", syncId);
        return this;
    }

    public Long pig1Id() {
        return getLong("pig1Id");
    }

    public PigConflict pig1Id(Long id) {
        set("pig1Id", id);
        return this;
    }

    /**
     * Copies id and syncId from the same pig so the two columns never describe different pigs;
     * passing null clears both, e.g. pig1(null) sets pig1Id and pig1SyncId to null.
     */
    public PigConflict pig1(Pig pig) {
        pig1Id((pig != null) ? pig.id() : null);
        pig1SyncId(pig != null ? pig.syncId() : null);
        return this;
    }

    public String pig2SyncId() {
        return getString("pig2SyncId");
    }

    public PigConflict pig2SyncId(String syncId) {
        set("pig2SyncId", syncId);
        return this;
    }

    public Long pig2Id() {
        return getLong("pig2Id");
    }

    public PigConflict pig2Id(Long id) {
        set("pig2Id", id);
        return this;
    }

    /**
     * Same pairing as pig1(Pig), applied to the second pig's columns.
     */
    public PigConflict pig2(Pig pig) {
        pig2Id((pig != null) ? pig.id() : null);
        pig2SyncId(pig != null ? pig.syncId() : null);
        return this;
    }

    public PigConflict pig2SyncErrors(String errors) {
        set("pig2SyncErrors", errors);
        return this;
    }

    public PigConflict reason(String reason) {
        set("reason", reason);
        return this;
    }

    @Override
    public String entityType() {
        return "PigConflict";
    }
}
