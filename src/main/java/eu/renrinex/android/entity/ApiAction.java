/*
 * Records a queued call to a remote API. Each call has a type, a JSON payload, the token used to
 * send it, a uuid and a status of unconfirmed, pending, sent or canceled. New actions get a
 * default queue time, status and uuid before validation. Links to synced entities and to other
 * actions are written as ApiActionRelation rows. dependOn, relateTo and their overloads need the
 * action to be saved first, because each relation row stores this action's id. When an entity has
 * no syncId yet, dependOn ties this action to the pending action that will create that entity.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.ApiActionModel;
import eu.renrinex.android.model.ApiActionRelationModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncIdMissingException;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiAction extends DbEntity {
    @Override
    protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        attributes.put("type", new AttributeDefinition(AttributeType.String).notNull());
        attributes.put("apiTokenId", new AttributeDefinition(AttributeType.Long).notNull().references(new ApiToken(), "_id", null));
        attributes.put("uuid", new AttributeDefinition(AttributeType.String, 40).notNull());
        attributes.put("queuedAt", new AttributeDefinition(AttributeType.DateTime).notNull().index());
        attributes.put("status", new AttributeDefinition(AttributeType.String, 16).notNull().index());
        attributes.put("statusAt", new AttributeDefinition(AttributeType.DateTime).notNull());
        attributes.put("lastErrorStatus", new AttributeDefinition(AttributeType.Integer));
        attributes.put("lastErrorMessage", new AttributeDefinition(AttributeType.String));
        attributes.put("data", new AttributeDefinition(AttributeType.String));
        attributes.put("corrected", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(false));
        attributes.put("undo_api_action_id", new AttributeDefinition(AttributeType.Long).references("apiActions", "_id", Dependent.Nullify));
    }

    @Override
    protected void beforeValidate() {
        // Each default is filled only on a new record that lacks the attribute, so explicitly set
        // values are kept. Because this runs before validation, the notNull checks on queuedAt,
        // status and uuid can pass for a fresh action.
        if (isNew() && !hasAttribute("queuedAt")) {
            queuedAt(DateHelper.now());
        }
        if (isNew() && !hasAttribute("status")) {
            status("pending");
        }
        // Each new action gets a random UUID unless one was set already.
        if (isNew() && !hasAttribute("uuid")) {
            set("uuid", UUID.randomUUID());
        }
    }

    @Override
    public ValidationErrors validate() {
        ValidationErrors validationErrors = super.validate();

        // The status is checked against the four allowed values only when it is set. Any other
        // value adds an "inclusion" error under "status".
        if (hasAttribute("status") && !Obj.equalsAny(status(), "unconfirmed", "pending", "sent", "canceled")) {
            validationErrors.add("status", "inclusion");
        }

        return validationErrors;
    }

    public String type() {
        return getString("type");
    }

    public ApiAction type(String type) {
        set("type", type);
        return this;
    }

    public long apiTokenId() {
        return getLong("apiTokenId");
    }

    public ApiAction apiTokenId(long id) {
        set("apiTokenId", id);
        return this;
    }

    public ApiToken apiToken() {
        return Model.apiTokens.find(apiTokenId());
    }

    /**
     * A token that is null or unsaved is rejected, because only its database id is stored.
     */
    public ApiAction apiToken(ApiToken apiToken) {
        if (apiToken == null) {
            throw new IllegalArgumentException("Token must be present");
        }
        if (apiToken.isNew()) {
            throw new IllegalArgumentException("Token must saved first");
        }
        return apiTokenId(apiToken.id());
    }

    public String uuid() {
        return getString("uuid");
    }

    public Date queuedAt() {
        return getDate("queuedAt");
    }

    public ApiAction queuedAt(Date queuedAt) {
        set("queuedAt", queuedAt);
        return this;
    }

    public String status() {
        return getString("status");
    }

    /**
     * Every status change also stamps statusAt with the current time, so the two fields stay in
     * step.
     */
    public ApiAction status(String status) {
        set("status", status);
        set("statusAt", DateHelper.now());
        return this;
    }

    public boolean isCanceled() {
        return Objects.equals(status(), "canceled");
    }

    public boolean isUnconfirmed() {
        return Objects.equals(status(), "unconfirmed");
    }

    public ApiAction lastErrorStatus(Integer lastErrorStatus) {
        set("lastErrorStatus", lastErrorStatus);
        return this;
    }

    public Integer lastErrorStatus() {
        return getInteger("lastErrorStatus");
    }

    public ApiAction lastErrorMessage(String lastErrorMessage) {
        set("lastErrorMessage", lastErrorMessage);
        return this;
    }

    public String lastErrorMessage() {
        return getString("lastErrorMessage");
    }

    /**
     * The payload is stored as JSON text. Returns null when nothing is stored, and throws
     * JSONException when the stored text does not parse.
     */
    public JSONObject data() throws JSONException {
        String data = getString("data");
        return data != null ? new JSONObject(data) : null;
    }

    /**
     * The object is stored as its toString() form, which data() parses back.
     */
    public ApiAction data(JSONObject data) {
        set("data", data.toString());
        return this;
    }

    public Long getUndoApiActionId() {
        return getLong("undo_api_action_id");
    }

    public ApiAction getUndoApiAction() {
        Long id = getLong("undo_api_action_id");
        return id != null ? Model.apiActions.find(id) : null;
    }

    /**
     * An action counts as undone once undo_api_action_id points at another action.
     */
    public boolean isUndone() {
        return getUndoApiActionId() != null;
    }

    /**
     * Reads associationId straight from apiActionRelations for this action and the given
     * association type.
     */
    public Long getRelationId(String associationType) {
        return new Select().from("apiActionRelations")
                .where("apiActionId=? AND associationType=?", id(), associationType).scalarLong("associationId");
    }

    public String getRelationSyncId(String associationType, String table) {
        return getRelationSyncId(associationType, false, null, table);
    }

    public String getRelationSyncId(String associationType, String type, String table) {
        return getRelationSyncId(associationType, true, type, table);
    }

    /**
     * Takes the first relation matching the association type, and also the relation type when
     * filterByType is set. If that relation stored a syncId, it is returned. Otherwise the syncId
     * column of the given table is read for the stored associationId. Returns null when there is
     * no relation or no id of either kind.
     */
    private String getRelationSyncId(String associationType, boolean filterByType, String type, String table) {
        Queryable relations = relations().where(new Filter("associationType").is(associationType));
        if (filterByType) {
            relations.where(new Filter("type").is(type));
        }
        ApiActionRelation relation = new ApiActionRelationModel().readFirst(relations);
        if (relation == null) {
            return null;
        }
        if (relation.associationSyncId() != null) {
            return relation.associationSyncId();
        }
        if (relation.associationId() == null) {
            return null;
        }
        // Falls back to a lookup in the caller's table, because the relation was saved before the
        // entity had a syncId.
        return new Select().from(table).where("_id=" + relation.associationId()).scalar("syncId");
    }

    public ApiActionRelationModel relations() {
        // An unpersisted action has no id, so the query is scoped to no rows instead.
        return new ApiActionRelationModel(isPersisted() ? new Select().where("apiActionId=?", id()) : new Select().none());
    }

    public void dependOn(String type, SyncEntity entity) {
        dependOn(type, entity, null);
    }

    /**
     * If the entity already has a syncId, a plain relation is enough. Otherwise a pending or
     * unconfirmed action of the given type for the entity is looked up, and its id is saved as
     * dependentActionId, which links this action to that one. Failing that, syncId is reloaded in
     * case the stored row gained one after this copy was loaded. SyncIdMissingException is thrown
     * only when it is still null.
     */
    public void dependOn(String type, SyncEntity entity, String relationType) {
        if (isNew()) {
            throw new IllegalArgumentException("You must save this ApiAction before calling this method.");
        }
        if (entity == null) {
            throw new IllegalArgumentException("Entity must not be null");
        }
        if (entity.syncId() != null) {
            relateTo(entity, relationType);
        } else {
            ApiAction dependentAction = Model.apiActions.pendingOrUnconfirmed().findForRelation(type, entity);
            if (dependentAction != null) {
                new ApiActionRelation()
                        .action(this)
                        .association(entity)
                        .dependentActionId(dependentAction.id())
                        .type(relationType)
                        .save();
            } else {
                entity.reload("syncId");
                if (entity.syncId() != null) {
                    relateTo(entity, relationType);
                } else {
                    throw new SyncIdMissingException(entity);
                }
            }
        }
    }

    public void dependOn(Pig pig) {
        dependOn(pig, null);
    }

    /**
     * Pig variant of dependOn. It first looks for a pending or unconfirmed "leeo/v2/registerBirth"
     * action, then for a "leeo/v2/createPig" action among pending ones only.
     */
    public void dependOn(Pig pig, String relationType) {
        if (isNew()) {
            throw new IllegalArgumentException("You must save this ApiAction before calling this method.");
        }
        if (pig == null) {
            throw new IllegalArgumentException("Entity must not be null");
        }
        if (pig.syncId() != null) {
            relateTo(pig, relationType);
        } else {
            ApiActionModel apiActions = Model.apiActions;
            ApiAction dependentAction = apiActions.pendingOrUnconfirmed().findForRelation("leeo/v2/registerBirth", pig);
            if (dependentAction == null) {
                dependentAction = apiActions.pending().findForRelation("leeo/v2/createPig", pig);
            }

            if (dependentAction != null) {
                // An action that depends on an unconfirmed one is marked unconfirmed as well.
                if (dependentAction.isUnconfirmed()) {
                    updateAttribute("status", "unconfirmed");
                }
                new ApiActionRelation()
                        .action(this)
                        .association(pig)
                        .dependentActionId(dependentAction.id())
                        .type(relationType)
                        .save();
            } else {
                pig.reload("syncId");
                if (pig.syncId() != null) {
                    relateTo(pig, relationType);
                } else {
                    throw new SyncIdMissingException(pig);
                }
            }
        }
    }

    public void relateTo(SyncEntity entity) {
        relateTo(entity, null);
    }

    /**
     * Stores the entity's type, id and syncId with no dependentActionId, for entities that already
     * exist remotely.
     */
    public void relateTo(SyncEntity entity, String relationType) {
        if (isNew()) {
            throw new IllegalArgumentException("You must save this ApiAction before calling this method.");
        }
        if (entity == null) {
            throw new IllegalArgumentException("Entity must not be null");
        }
        new ApiActionRelation()
                .action(this)
                .association(entity)
                .type(relationType)
                .save();
    }

    /**
     * Joins apiActionRelations on apiActionId and keeps the actions whose relation names this
     * action as dependentActionId. These are the actions that wait on this one.
     */
    public ApiActionModel dependents() {
        return new ApiActionModel(Model.apiActions
                .leftJoin("apiActionRelations", "apiActionId", "apiActions", "_id")
                .where(new Filter("apiActionRelations", "dependentActionId").is(id())));
    }


    @Override
    public String entityType() {
        return "APIAction";
    }

    @Override
    public String table() {
        return "apiActions";
    }
}
