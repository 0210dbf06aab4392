/*
 * Queues a "leeo/v2/removePig" action for a pig and tells the sync layer how to send it. queue
 * records the removal time, saves the action and makes it depend on the pig. getUrl posts to
 * pigs/{syncId}/remove using the pig sync id from that relation. For that reason
 * onDependencySyncId does not copy the pig's id into the payload.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class RemovePig extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Pig pig) {
        final JSONObject pigJson = new JSONObject();
        // The removal time is the clock at queue time, not the time the request is sent.
        JSONHelper.putDateTime(pigJson, "removed_at", DateHelper.now());

        final JSONObject data = new JSONObject();
        JSONHelper.put(data, "pig", pigJson);

        final eu.renrinex.android.entity.ApiAction action = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/removePig")
                .apiToken(apiToken)
                .data(data);
        action.save();
        // The dependency is recorded after save; getUrl later reads the pig sync id from this
        // relation.
        action.dependOn(pig);

        return action;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        // The description uses the "removed" format string together with a Pig entity for its
        // name.
        return createEntityActionDescription(context, R.string.apiAction_removed_format, new Pig(), count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        final String syncId = apiAction.getRelationSyncId("Pig", "pigs");

        // Sending fails if the pig has no sync id yet.
        if (syncId == null) {
            throw new IllegalStateException("Trying to communicate pig without sync id!");
        }

        return LeeOApiV2.buildUrl("pigs")
                .addPathSegment(syncId)
                .addPathSegment("remove").build();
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
