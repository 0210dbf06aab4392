/*
 * Stores one link from an API action to a synced entity. The entity is kept by its type, its local
 * id and its syncId when one is known. dependentActionId can also name another action that the
 * owning action must wait for. ApiAction writes these rows through action(), association(),
 * dependentActionId() and type(), then save().
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

public class ApiActionRelation extends DbEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        // Both action references use Dependent.Delete, tying relation rows to the actions they
        // point at.
        attributes.put("apiActionId", new AttributeDefinition(AttributeType.Long).notNull().references(new ApiAction(), "_id", Dependent.Delete));
        attributes.put("associationType", new AttributeDefinition(AttributeType.String, 60).notNull().index());
        attributes.put("associationId", new AttributeDefinition(AttributeType.Long).index());
        attributes.put("associationSyncId", new AttributeDefinition(AttributeType.String, 36));
        attributes.put("dependentActionId", new AttributeDefinition(AttributeType.Long).references(new ApiAction(), "_id", Dependent.Delete));
        attributes.put("type", new AttributeDefinition(AttributeType.String, 60).index());
    }

    public long apiActionId() {
        return getLong("apiActionId");
    }

    public ApiActionRelation apiActionId(long id) {
        set("apiActionId", id);
        return this;
    }

    public String associationType() {
        return getString("associationType");
    }

    public Long associationId() {
        return getLong("associationId");
    }

    public String associationSyncId() {
        return getString("associationSyncId");
    }

    public ApiActionRelation action(ApiAction action) {
        if (action == null) {
            throw new IllegalArgumentException("Action must not be null");
        }
        return apiActionId(action.id());
    }

    /**
     * Records the entity type and local id. The syncId is copied only when the entity is persisted
     * or already has syncId loaded. A persisted entity without it loaded is reloaded first. For an
     * unsaved entity with no syncId, associationSyncId stays unset, and
     * ApiAction.getRelationSyncId later resolves it through associationId.
     */
    public ApiActionRelation association(SyncEntity association) {
        if (association == null) {
            throw new IllegalArgumentException("Value must not be null");
        }
        set("associationType", association.entityType());
        set("associationId", association.id());
        boolean hasSyncId = association.hasAttribute("syncId");
        if (association.isPersisted() || hasSyncId) {
            if (!hasSyncId) {
                association.reload("syncId");
            }
            set("associationSyncId", association.syncId());
        }
        return this;
    }

    public String type() {
        return getString("type");
    }

    public ApiActionRelation type(String type) {
        set("type", type);
        return this;
    }

    /**
     * Accepts null for relations that wait on no other action.
     */
    public ApiActionRelation dependentActionId(Long dependentActionId) {
        set("dependentActionId", dependentActionId);
        return this;
    }

    @Override
    public String entityType() {
        return "APIActionRelation";
    }

    @Override
    public String table() {
        return "apiActionRelations";
    }
}
