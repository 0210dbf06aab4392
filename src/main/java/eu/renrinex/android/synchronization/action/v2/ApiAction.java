/*
 * Base class for queued v2 API actions. Subclasses supply the URL, HTTP method and description,
 * and may adjust the data, the execution step, dependency checks and dependency callbacks. The
 * final execute refreshes an expired token, runs ensureDependencies, stops if that canceled the
 * action, marks undone actions with an error_correction block, sends the JSON data with the
 * action's uuid as X-Request-Id, and marks the action sent. Failures are recorded on the action,
 * except for network errors. A response header can cancel the action together with its dependents.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemReference;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.ApiActionRelationModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.InvalidTokenException;
import eu.renrinex.android.synchronization.RevokedTokenException;
import eu.renrinex.android.synchronization.SyncIdMissingException;
import eu.renrinex.android.synchronization.Synchronization;

import java.io.IOException;
import java.net.HttpRetryException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.channels.ClosedChannelException;
import java.text.NumberFormat;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbEntityDeletedException;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.PerformanceTimer;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class ApiAction extends LeeOApiV2 {

    /**
     * Only _id and syncId are read. The result is cast unchecked to the caller's expected type.
     */
    static <T extends SyncEntity> T readSyncId(DbModel model, long id) {
        return (T) model.readFirst(
                new Select("_id", "syncId")
                        .where("_id=?", id)
        );
    }

    /**
     * SyncIdMissingException is thrown both when the row is absent and when its sync id is null.
     * When the row is absent, a new entity of the model holding only the id is passed, so the
     * exception still identifies the item.
     */
    static SyncEntity requireSyncId(DbModel model, long id) {
        SyncEntity entity = readSyncId(model, id);
        if (entity == null || entity.syncId() == null) {
            ErrorReporting.log(Log.INFO, "ApiAction", "Sync ID missing for entity: " + entity);
            throw new SyncIdMissingException(entity == null ? (SyncEntity) ((SyncEntity) model.createNew()).setId(id) : entity);
        }
        return entity;
    }

    /**
     * A reference under key that has a local id but no sync id is rewritten to use the sync id.
     * The method returns true only in that case; a missing key, a null reference or a reference
     * that already has an id leaves the data unchanged.
     */
    static boolean replaceLocalId(JSONObject data, String key, DbModel model) throws JSONException {
        boolean changed = false;
        if(data.has(key)) {
            ApiItemReference reference = ApiItemReference.fromJSON(data, key);
            if(reference == null) {
                //Do nothing
            } else if(reference.getId() == null) {
                reference = replaceLocalId(reference, model);
                data.put(key, reference.toJSON());
                changed = true;
            }
        }
        return changed;
    }

    /**
     * A reference with no local id cannot be resolved, so an IllegalStateException is thrown.
     * Otherwise a new reference is built from the entity holding the sync id.
     */
    static ApiItemReference replaceLocalId(ApiItemReference reference, DbModel model) {
        Long localId = reference.getLocalId();
        if (localId == null) {
            ErrorReporting.log(Log.INFO, "ApiAction", "Local ID missing for reference: " + reference.toJSON());
            throw new IllegalStateException("Item reference has no local ID to convert to sync ID");
        }
        SyncEntity entity = requireSyncId(model, localId);
        return new ApiItemReference(entity);
    }

    /**
     * The sync id is always set on the entity. For an undone action it is handed to the undo
     * action through CorrectError instead of being stored on the related row.
     */
    static void persistSyncId(eu.renrinex.android.entity.ApiAction action, SyncEntity entity, String syncId) {
        entity.syncId(syncId);

        if(action.isUndone()) {
            CorrectError.addSyncId(action.getUndoApiAction(), syncId);
        } else {
            Long entityId = action.getRelationId(entity.entityType());
            if(entityId != null) {
                try {
                    // With more than one changed attribute, saveChanges writes all of them. For
                    // example, changes to {syncId, name} have size 2 and are all saved; when only
                    // syncId changed, that single column is updated.
                    if(entity.changedAttributes().size() > 1) {
                        entity.setId(entityId).saveChanges();
                    } else {
                        entity.setId(entityId).updateAttribute("syncId", syncId);
                    }
                } catch (DbEntityDeletedException e) {
                    entity.clearId();
                }
            }
        }

        // Dependent actions receive the new sync id through
        // ApiActions.updateDependentActionsSyncId.
        if(action.dependents().exists()) {
            ApiActions.updateDependentActionsSyncId(action, entity);
        }
    }

    /**
     * When count is not 1, the formatted count is put before the name. A title containing ^1 gets
     * the name substituted at that spot; otherwise the name is appended after a space. For
     * example, count 3 and title "Moved" give "Moved 3 " followed by the plural name.
     */
    protected CharSequence createEntityActionDescription(Context context, int titleRes, DbEntity entity, int count) {
        CharSequence title = context.getText(titleRes);
        CharSequence entityName = entity.getLocalization().getName(context, count);
        if(count != 1) {
            entityName = TextUtils.concat(NumberFormat.getInstance().format(count), " ", entityName);
        }
        if (title.toString().contains("^1")) {
            return TextUtils.expandTemplate(title, entityName);
        } else {
            return TextUtils.concat(title, " ", entityName);
        }
    }

    // Overridable methods

    public abstract CharSequence getDescription(Context context, int count);

    protected abstract HttpUrl getUrl(eu.renrinex.android.entity.ApiAction action);

    protected abstract String getMethod();

    /**
     * This hook does nothing by default. It is called only when data is not null, and before
     * error_correction is added.
     */
    protected void prepareData(JSONObject data) throws JSONException {
    }

    /**
     * By default this only sends the request. Overrides can act after a successful send, as
     * AcceptEula does.
     */
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction action, Request.Builder request) throws IOException, JSONException {
        Api.execute(request);
    }

    /**
     * Errors are logged instead of thrown, so a malformed payload does not break the caller. The
     * modified JSON is set back on the action and saved.
     */
    protected void addSyncIdToData(eu.renrinex.android.entity.ApiAction apiAction, String syncId, String key, String idName) {
        try {
            JSONObject data = apiAction.data();
            data.getJSONObject(key).put(idName, syncId);
            apiAction.data(data).saveChanges();
        } catch (JSONException | RuntimeException e) {
            ErrorReporting.logException(e, true);
        }
    }

    protected void addSyncIdToDataArray(eu.renrinex.android.entity.ApiAction apiAction, String syncId, String key, String idName) {
        try {
            JSONObject data = apiAction.data();
            // The sync id is appended at the end of the array.
            data.getJSONObject(key).getJSONArray(idName).put(syncId);
            apiAction.data(data).saveChanges();
        } catch (JSONException e) {
            ErrorReporting.logException(e, true);
        }
    }

    /**
     * By default every dependency is rejected. Subclasses that declare dependencies must override
     * this for their relation types.
     */
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity entity) {
        throw new IllegalArgumentException("Dependency not implemented: " + relation.toString());
    }

    /**
     * Finds dependency relations that still have no associationSyncId. Each associated entity must
     * exist and have a sync id; otherwise SyncIdMissingException stops the send. When the entity
     * does have one, the miss is reported and the relation is repaired.
     */
    protected void ensureDependencies(eu.renrinex.android.entity.ApiAction action) {
        ApiActionRelationModel model = new ApiActionRelationModel(
                action.relations()
                        .where(new Filter("apiActionRelations", "dependentActionId").not().nil())
                        .where(new Filter("apiActionRelations", "associationSyncId").isNull())
        );

        // The loop relies on each pass filling in associationSyncId for the first match, so that
        // the filter stops selecting that relation.
        while(model.exists()) {
            ApiActionRelation relation = model.first();
            DbModel dependentModel = Model.get(relation.associationType());
            DbEntity entity = dependentModel == null ? null : dependentModel.find(relation.associationId());
            if(!(entity instanceof SyncEntity)) {
                throw new SyncIdMissingException(relation.associationType());
            }
            SyncEntity syncEntity = (SyncEntity) entity;
            if (syncEntity.syncId() == null) {
                throw new SyncIdMissingException(syncEntity);
            }

            // The owning action is looked up only to name its type in the report.
            eu.renrinex.android.entity.ApiAction apiAction = Model.apiActions.find(relation.apiActionId());
            // Report and repair a relation whose dependency did not fill in the sync id
            ErrorReporting.logException(new IllegalStateException("Api action dependency '" + apiAction.type() + "' did not update association sync id for " + syncEntity.entityType()).fillInStackTrace(), true);
            relation.updateAttribute("associationSyncId", syncEntity.syncId());
        }
    }

    public final void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction) throws IOException, URISyntaxException, JSONException {
        PerformanceTimer timer = PerformanceTimer.start();

        ApiToken apiToken = apiAction.apiToken();
        // An expired token is refreshed before anything else. A false result becomes a
        // RuntimeException, and an invalid or revoked token records status 401 on the action
        // before being rethrown.
        if (apiToken.isExpired()) {
            try {
                if (!Synchronization.tryRefreshToken(context, apiToken)) {
                    throw new RuntimeException("Refreshing token failed");
                }
            } catch(InvalidTokenException | RevokedTokenException e) {
                apiAction.lastErrorStatus(401).lastErrorMessage(e.getMessage()).save();
                throw e;
            }
        }

        try {
            ensureDependencies(apiAction);
            // ensureDependencies may cancel the action, as AcceptEula does. In that case nothing
            // is sent and the status is not set to sent.
            if (apiAction.isCanceled()) {
                return;
            }

            JSONObject data = apiAction.data();
            if(data != null) {
                prepareData(data);

                // An undone action sends the same data with error_correction.action set to "undo".
                if(apiAction.isUndone()) {
                    JSONObject errorCorrection = new JSONObject();
                    errorCorrection.put("action", "undo");
                    data.put("error_correction", errorCorrection);
                }
            }

            Request.Builder request = buildRequest(getUrl(apiAction), apiToken.toApiAuthentication());
            // Every send of the same action carries the same uuid as its request id.
            request.addHeader("X-Request-Id", apiAction.uuid());
            // data may be null here, and the body is still built from it.
            request.method(getMethod(), Api.createJSONBody(data));
            execute(context, apiAction, request);

            // The status becomes "sent" only after the execute step returns without an exception.
            apiAction.status("sent").save();
        } catch(ApiException e) {
            // When the server sets API-Cancel-Action to true, the error is recorded and the action
            // and its dependents are canceled. The exception is then not rethrown.
            if (e.getResponseHeader("API-Cancel-Action", "").equalsIgnoreCase("true")) {
                apiAction.lastErrorStatus(e.getStatusCode()).lastErrorMessage(e.getResponse()).save();
                cancel(apiAction);
            } else {
                apiAction.lastErrorStatus(e.getStatusCode()).lastErrorMessage(e.getResponse()).save();
                throw e;
            }
        } catch(ClosedChannelException | // Network errors are rethrown without recording an error on the action.
                HttpRetryException |
                SocketException |
                UnknownHostException | // Thrown if hostname cannot be resolved.
                SocketTimeoutException |
                ConnectTimeoutException e
                ) {
            // These catches must come before the IOException catch below, because they are
            // IOException subclasses and Java rejects a catch for a subclass after its superclass.
            // Any error fields set earlier on the action stay as they were.
            throw e;
        } catch (IOException | JSONException | RuntimeException e) {
            // Any other failure records a null status and the exception text before being
            // rethrown.
            apiAction.lastErrorStatus(null).lastErrorMessage(e.toString()).save();
            throw e;
        }

        // This is reached only when no exception escaped and ensureDependencies did not cancel the
        // action.
        timer.stop();
    }

    /**
     * Canceling cascades: the action is saved as canceled first, then its dependent actions are
     * canceled through ApiActions.cancel.
     */
    public void cancel(eu.renrinex.android.entity.ApiAction apiAction) {
        apiAction.status("canceled").save();
        if(apiAction.dependents().exists()) {
            ApiActions.cancel(apiAction.dependents());
        }
    }
}
