/*
 * Queues and sends a POST that creates a pig on the server. queue fills the pig body from the
 * local pig plus the sync ids of its current pen and breed, optionally adds transport details, and
 * saves the body as an API action related to the pig and the pen. update edits born_on and
 * current_parity in an action that is already queued. execute reads the returned pig id and either
 * hands it to CorrectError when the action was undone, or stores it on the local pig with any
 * duplicate and conflict data, then updates dependent actions. cancel removes the local pig and
 * its queued actions.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.task.PigSyncTask;

import java.util.Date;

import nl.elvevex.android.shared.database.DbEntityDeletedException;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePig extends ApiAction {
    public static eu.renrinex.android.entity.ApiAction queue(final ApiToken apiToken, final Pig pig, String government_code, Date received_at, boolean isUserAction) {
        final Pen currentPen = new Pen();
        currentPen.setId(pig.currentPenId());
        // Only the pen's syncId is reloaded, because that is the only pen value the body uses.
        currentPen.reload("syncId");
        // The breed's sync id is read with a single scalar query on its local _id rather than by
        // loading the breed.
        final String breedSyncId = Model.breeds.where("_id=?", pig.breedId()).scalar("syncId");

        final JSONObject pig_object = new JSONObject();
        JSONHelper.put(pig_object, "ear_tag", pig.currentEarTagRaw());
        JSONHelper.put(pig_object, "code", pig.currentCode());
        JSONHelper.put(pig_object, "breed_registry_code", pig.breedRegistryCode());
        JSONHelper.put(pig_object, "pen_id", currentPen.syncId());
        JSONHelper.put(pig_object, "breed_id", breedSyncId);
        JSONHelper.put(pig_object, "sex", pig.sex());
        JSONHelper.put(pig_object, "breeding_pig", pig.isBreedingPig());
        JSONHelper.put(pig_object, "current_parity", pig.currentParity());
        JSONHelper.put(pig_object, "current_cycle", pig.currentCycle());
        JSONHelper.put(pig_object, "weaned", pig.isWeaned());
        JSONHelper.putDate(pig_object, "born_on", pig.bornOn());
        JSONHelper.putDateTime(pig_object, "created_at", pig.createdAt());

        final JSONObject data = new JSONObject();
        JSONHelper.put(data, "pig", pig_object);
        // Transport fields are added only when government_code is non-null, and received_at is
        // then written without its own null check.
        if (government_code != null) {
            JSONHelper.put(data, "transport_from_government_code", government_code);
            JSONHelper.putDateTime(data, "transport_received_at", received_at);
        }

        final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/createPig")
                .apiToken(apiToken)
                .data(data);

        // Actions that are not user-initiated are stored with status "unconfirmed"; user actions
        // keep the entity's default status.
        if (!isUserAction) {
            action.status("unconfirmed");
        }

        action.save();
        // The pig relation is what execute and cancel later look up with getRelationId.
        action.relateTo(pig);
        action.relateTo(currentPen);

        return(action);
    }

    /**
     * Rewrites two fields inside the stored body of an already queued action. A JSONException from
     * malformed stored data is rethrown as a RuntimeException.
     */
    public static void update(final eu.renrinex.android.entity.ApiAction queuedAction, final Pig pig) {
        JSONObject httpData;

        try {
            httpData = queuedAction.data();
            final JSONObject httpObject = httpData.getJSONObject("pig");

            JSONHelper.putDateTime(httpObject, "born_on", pig.bornOn());
            JSONHelper.put(httpObject, "current_parity", pig.currentParity());
        } catch (JSONException e) {
            throw new RuntimeException("Could not parse action data", e);
        }

        // httpObject was changed in place inside httpData, so setting httpData back and saving
        // persists both new values.
        queuedAction.data(httpData).save();
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return(createEntityActionDescription(context, R.string.apiAction_created_format, new Pig(), count));
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction action) {
        return LeeOApiV2.buildUrl("pigs").build();
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction action, Request.Builder request) throws JSONException {
        final JSONObject pig = Api.requestObject(request).getJSONObject("pig");
        String syncId = pig.getString("id");
        // A fresh Pig holding only the new sync id; it gets a local id below only if the action
        // relates to a pig.
        final Pig entity = new Pig();
        entity.syncId(syncId);

        // For an undone action, the sync id goes to the undo action through CorrectError.addSyncId
        // and no local pig is written.
        if (action.isUndone()) {
            CorrectError.addSyncId(action.getUndoApiAction(), syncId);
        } else {
            Long entityId = action.getRelationId(entity.entityType());
            if (entityId != null) {
                entity.setId(entityId);

                final DbSession session = DbManager.startSession();
                // A non-null duplicate_of object causes the pig to be marked as a duplicate of the
                // server pig whose id it contains.
                if (pig.has("duplicate_of") && !pig.isNull("duplicate_of")) {
                    PigSyncTask.markAsDuplicate(session, entity, pig.getJSONObject("duplicate_of").getString("id"), action.apiToken());
                }

                try {
                    // With non-null conflicts, the pig is first saved with hasConflicts set, then
                    // its conflicts are stored through PigSyncTask, and only then are its changes
                    // saved.
                    if (pig.has("conflicts") && !pig.isNull("conflicts")) {
                        entity.hasConflicts(true);
                        entity.save();
                        PigSyncTask.saveConflicts(session, entity, pig.getJSONArray("conflicts"), action.apiToken());
                        entity.saveChanges();
                    } else {
                        entity.save();
                    }
                    entity.updateSyncIdReferences(true);
                } catch (DbEntityDeletedException e) {
                    // The entity was deleted during the save
                    entity.clearId();
                }
                session.close();
            }
        }

        // This runs even when the action was undone or when no pig relation was found.
        if (action.dependents().exists()) {
            // Make sure the depending actions of the created entity are updated to match the new sync id
            ApiActions.updateDependentActionsSyncId(action, entity);
        }
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction action) {
        // Local clean-up runs after the base cancel: actions queued for the pig are cancelled
        // first, then the pig row is deleted.
        super.cancel(action);

        final Pig pig = new Pig();
        Long id = action.getRelationId(pig.entityType());
        if (id != null) {
            pig.setId(id);
            ApiActions.cancel(Model.apiActions.forRelation(pig));
            pig.delete();
        }
    }

    @Override
    protected String getMethod() {
        return("POST");
    }
}
