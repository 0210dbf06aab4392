/*
 * Registers a newborn piglet with the server as a "leeo/v2/registerBirth" action. queue serializes
 * the piglet under "pig", saves the action and links it to the insemination's create action, the
 * piglet, an optional weight and the pen. updateWeight and updatePiglet patch the stored payload.
 * execute posts to pigs/new/birth and copies the server's pig id, litter number, breed, duplicate
 * and conflict data and weight id back into local records. It then passes the new pig sync id to
 * dependent actions. cancel removes the piglet together with every other action related to it.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.Weight;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.synchronization.SyncResult;
import eu.renrinex.android.synchronization.task.BreedSyncTask;
import eu.renrinex.android.synchronization.task.PigSyncTask;

import java.io.IOException;

import nl.elvevex.android.shared.database.DbEntityDeletedException;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterBirth extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Pig piglet, Weight weight, boolean confirmed) {
        // The insemination is required because its sync id goes into the payload and its create
        // action becomes a dependency.
        if (piglet.inseminationId() == null) {
            throw new IllegalArgumentException("Pig insemination must be present");
        }
        // The pen may come back null (checked below). The insemination is read by its local id and
        // used directly.
        final Pen pen = readSyncId(Model.pens, piglet.currentPenId());
        final Insemination insemination = readSyncId(Model.inseminations, piglet.inseminationId());

        final JSONObject pigJSON = new JSONObject();
        // The insemination sync id may still be empty here; onDependencySyncId writes it into
        // pig.insemination_id once the createInsemination action has synced.
        JSONHelper.put(pigJSON, "insemination_id", insemination.syncId());
        JSONHelper.put(pigJSON, "ear_tag", piglet.currentEarTagRaw());
        JSONHelper.put(pigJSON, "code", piglet.currentCode());
        JSONHelper.put(pigJSON, "pen_id", (pen == null) ? null : pen.syncId());
        JSONHelper.put(pigJSON, "breed_registry_code", piglet.breedRegistryCode());
        JSONHelper.put(pigJSON, "sex", piglet.sex());
        JSONHelper.putDate(pigJSON, "born_on", piglet.bornOn());
        JSONHelper.putDateTime(pigJSON, "created_at", piglet.createdAt());
        JSONHelper.put(pigJSON, "teats_left", piglet.teatsLeft());
        JSONHelper.put(pigJSON, "teats_right", piglet.teatsRight());
        // Death data is sent only when a death type is set: dead is true, plus the sync id of the
        // local death cause.
        if (piglet.deathType() != null) {
            final String causeSyncId = Model.deathCauses.where("_id=?", piglet.deathCauseId()).scalar("syncId");
            JSONHelper.put(pigJSON, "dead", true);
            JSONHelper.put(pigJSON, "death_cause_id", causeSyncId);
        }
        // Weight fields are included only when a weight is passed, and updateWeight can later
        // replace or remove them.
        if (weight != null) {
            JSONHelper.put(pigJSON, "weight", weight.weight());
            JSONHelper.putDate(pigJSON, "weighed_on", weight.weighedOn());
            JSONHelper.put(pigJSON, "weight_entry_type", weight.entryType());
        }
        // Skin colour is sent as the sync id of the enum value that its local id points to.
        if (piglet.skinColor() != null) {
            JSONHelper.put(pigJSON, "skin_color_id",
                    Model.enumValues.where("_id=?", piglet.skinColorId()).scalar("syncId"));
        }

        final JSONObject data = new JSONObject();
        JSONHelper.put(data, "pig", pigJSON);

        final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/registerBirth")
                .apiToken(apiToken)
                .data(data);
        // Only an unconfirmed action can be edited later through updatePiglet.
        if (!confirmed)
            action.status("unconfirmed");
        action.save();
        // The dependency is on the "leeo/v2/createInsemination" action for this insemination,
        // which is how its sync id reaches this payload.
        action.dependOn("leeo/v2/createInsemination", insemination);
        // Relating the piglet and weight lets execute and cancel find their local ids again
        // through getRelationId.
        action.relateTo(piglet);
        if (weight != null)
            action.relateTo(weight);

        // The pen is linked through a plain association relation rather than a dependency.
        if (pen != null) {
            new ApiActionRelation()
                    .action(action)
                    .association(pen).save();
        }
        return action;
    }

    /**
     * Replaces or removes only weight and weighed_on. Any stored weight_entry_type stays as it
     * was, and the action's status is not checked.
     */
    public static void updateWeight(eu.renrinex.android.entity.ApiAction apiAction, Weight weight) {
        try {
            final JSONObject data = apiAction.data();
            final JSONObject pigJson = data.getJSONObject("pig");

            if (weight != null) {
                JSONHelper.put(pigJson, "weight", weight.weight());
                JSONHelper.putDate(pigJson, "weighed_on", weight.weighedOn());
            } else {
                // A null weight removes both keys, so the request then carries no weight at all.
                pigJson.remove("weight");
                pigJson.remove("weighed_on");
            }

            apiAction.data(data).save();
        } catch (JSONException e) {
            throw new RuntimeException("Could not parse action data", e);
        }
    }

    public static void updatePiglet(eu.renrinex.android.entity.ApiAction apiAction, Pig piglet) {
        // Editing the piglet is refused once the action is confirmed.
        if (!apiAction.isUnconfirmed()) {
            throw new IllegalStateException("Cannot edit a confirmed api action");
        }

        try {
            final JSONObject data = apiAction.data();
            final JSONObject pigJson = data.getJSONObject("pig");

            // Only the breed registry code and sex are copied again. Other piglet fields keep the
            // values they had at queue time.
            JSONHelper.put(pigJson, "breed_registry_code", piglet.breedRegistryCode());
            JSONHelper.put(pigJson, "sex", piglet.sex());

            apiAction.data(data).save();
        } catch (JSONException e) {
            throw new RuntimeException("Could not parse action data", e);
        }
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return context.getResources()
                .getQuantityString(R.plurals.apiAction_registerBirth_description, count, count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        // The URL has no pig id because this request creates the pig on the server.
        return LeeOApiV2.buildUrl("pigs/new/birth").build();
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation actionRelation, SyncEntity entity) {
        // The synced insemination id is written into pig.insemination_id. Any other dependency
        // goes to the base handling.
        if (entity instanceof Insemination) {
            addSyncIdToData(apiAction, entity.syncId(), "pig", "insemination_id");
        } else {
            super.onDependencySyncId(apiAction, actionRelation, entity);
        }
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction apiAction) {
        // The base cancel runs first. After that the piglet's remaining actions are cancelled and
        // the local piglet is deleted.
        super.cancel(apiAction);

        final Pig piglet = new Pig();
        // Without a piglet relation only the base cancel takes effect.
        final Long pigletId = apiAction.getRelationId(piglet.entityType());
        if (pigletId != null) {
            piglet.setId(pigletId);
            // Cancel all other actions related to the piglet.
            ApiActions.cancel(Model.apiActions.forRelation(piglet));

            // Remove the piglet
            piglet.delete();
        }
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction, Request.Builder requestBuilder) throws IOException, JSONException {
        // The response is expected to hold "pig" with "id" and, when not undone, "litter_number".
        // It may also hold "breed", "duplicate_of", "conflicts" and, when a weight was related,
        // "weight".
        final JSONObject result = Api.requestObject(requestBuilder);
        final JSONObject pigJson = result.getJSONObject("pig");
        final String pigSyncId = pigJson.getString("id");

        final Pig piglet = new Pig();
        // The piglet carries the server id even when no local record exists, so that dependents
        // can still receive it.
        piglet.syncId(pigSyncId);

        // For an undone action the new sync id goes only to the undo action, and no local piglet
        // or weight is updated.
        if (apiAction.isUndone()) {
            final eu.renrinex.android.entity.ApiAction undoAction = apiAction.getUndoApiAction();
            CorrectError.addSyncId(undoAction, pigSyncId);
        } else {
            final int litterNumber = pigJson.getInt("litter_number");

            final Long pigletId = apiAction.getRelationId(piglet.entityType());
            // If no piglet is related, the local update is skipped, but the weight and dependent
            // actions are still handled.
            if (pigletId != null) {
                piglet.setId(pigletId);
                piglet.litterNumber(litterNumber);

                final JSONObject breedJSON = JSONHelper.getObject(pigJson, "breed");
                // The breed is resolved by its server id in a short session of its own, which is
                // closed straight away.
                if (breedJSON != null) {
                    DbSession session = DbManager.startSession();
                    piglet.breedId(BreedSyncTask.findOrSync(session, apiAction.apiToken(), new SyncResult(), breedJSON.getString("id")));
                    session.close();
                }

                DbSession session = DbManager.startSession();
                // duplicate_of is followed only when it is present and not JSON null.
                if (pigJson.has("duplicate_of") && !pigJson.isNull("duplicate_of")) {
                    final JSONObject duplicateJSON = pigJson.getJSONObject("duplicate_of");
                    PigSyncTask.markAsDuplicate(session, piglet, duplicateJSON.getString("id"), apiAction.apiToken());
                }
                try {
                    // The piglet is saved with hasConflicts set before saveConflicts stores its
                    // conflict list; saveChanges then writes any remaining changes.
                    if (pigJson.has("conflicts") && !pigJson.isNull("conflicts")) {
                        piglet.hasConflicts(true);
                        piglet.save();
                        PigSyncTask.saveConflicts(session, piglet, pigJson.getJSONArray("conflicts"), apiAction.apiToken());
                        piglet.saveChanges();
                    } else {
                        piglet.save();
                    }
                    // Other records that point at this piglet are updated to use the new sync id.
                    piglet.updateSyncIdReferences(true);
                } catch (DbEntityDeletedException e) {
                    piglet.clearId();
                }
                session.close();
            }

            final Long weightId = apiAction.getRelationId("Weight");
            if (weightId != null) {
                // getJSONObject throws JSONException if a weight is related but the response has
                // no "weight" object.
                final JSONObject weightJson = pigJson.getJSONObject("weight");
                try {
                    new Weight()
                            .setId(weightId)
                            .updateAttribute("syncId", weightJson.getString("id"));
                } catch (DbEntityDeletedException e) {
                    // The weight may have been deleted in the meantime; nothing to update then.
                }
            }
        }
        // Dependent actions receive the piglet's new sync id only if any exist.
        if (apiAction.dependents().exists()) {
            ApiActions.updateDependentActionsSyncId(apiAction, piglet);
        }
    }
}
