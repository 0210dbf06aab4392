/*
 * Queues a neuter report for a pig as a stored API action of type "leeo/v2/neuterPig" and
 * describes how that action is sent. queue builds a small pig payload, saves the action (marked
 * unconfirmed unless confirmed is true) and makes it depend on the pig. update rewrites that
 * payload while the action is still unconfirmed. When sent, getUrl posts to pigs/{syncId}/neuter
 * using the pig sync id stored on the action's relation, so onDependencySyncId leaves the payload
 * untouched for the pig.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class NeuterPig extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Pig pig, boolean confirmed) {
        final JSONObject data = new JSONObject();
        // The stored data has the shape {"pig": {"neutered_at": ..., "full_neuter": ...}}, and
        // update later reads the same keys back.
        JSONHelper.put(data, "pig", getJsonObject(pig));

        final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/neuterPig")
                .apiToken(apiToken)
                .data(data);
        // An unconfirmed action is the only kind update accepts; confirmed actions are saved with
        // their default status.
        if (!confirmed)
            action.status("unconfirmed");
        action.save();
        // The dependency is recorded after save, once the action exists in the database; getUrl
        // later reads the pig sync id through this relation.
        action.dependOn(pig);

        return action;
    }

    public static void update(eu.renrinex.android.entity.ApiAction apiAction, Pig pig) {
        // Editing is allowed only before confirmation; a confirmed action throws instead of being
        // changed.
        if (!apiAction.isUnconfirmed()) {
            throw new IllegalStateException("Cannot edit a confirmed api action");
        }

        try {
            final JSONObject data = apiAction.data();
            final JSONObject originalJSONPig = data.getJSONObject("pig");
            // "neutered_at" is derived from "full_neuter", so only a change of that flag needs new data.
            final boolean originalIsFullyNeutered = originalJSONPig.getBoolean("full_neuter");
            final boolean currentIsFullyNeutered = pig.isFullyNeutered();

            // Example: stored full_neuter false and the pig now fully neutered gives a new payload
            // with neuteredAt and full_neuter true. If the flag is the same on both sides, nothing
            // is written or saved.
            if (currentIsFullyNeutered != originalIsFullyNeutered) {
                JSONHelper.put(data, "pig", getJsonObject(pig));
                apiAction.data(data).save();
            }
        } catch (JSONException e) {
            // getJSONObject and getBoolean throw JSONException when "pig" or "full_neuter" is
            // missing; it is rethrown unchecked.
            throw new RuntimeException("Could not parse action data", e);
        }
    }

    private static JSONObject getJsonObject(Pig pig) {
        final JSONObject result = new JSONObject();
        final boolean fullyNeutered = pig.isFullyNeutered();
        // A fully neutered pig sends neuteredAt, any other pig sends partiallyNeuteredAt, both
        // under the same key.
        JSONHelper.putDateTime(result, "neutered_at", fullyNeutered ? pig.neuteredAt() : pig.partiallyNeuteredAt());
        JSONHelper.put(result, "full_neuter", fullyNeutered);
        return result;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        // count is used both to pick the plural form and as the format argument.
        return context.getResources()
                .getQuantityString(R.plurals.apiAction_neuterPig_description, count, count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        final String syncId = apiAction.getRelationSyncId("Pig", "pigs");

        // A pig that has no sync id yet makes the request fail here rather than build a URL
        // without the id.
        if (syncId == null) {
            throw new IllegalStateException("Trying to communicate pig without sync id!");
        }

        return LeeOApiV2.buildUrl("pigs")
                .addPathSegment(syncId)
                .addPathSegment("neuter").build();
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation actionRelation, SyncEntity entity) {
        if (entity instanceof Pig) {
            // The pig sync id is read from the relation when building the URL.
            return;
        }

        // Dependencies other than the pig get the base class handling.
        super.onDependencySyncId(apiAction, actionRelation, entity);
    }
}
