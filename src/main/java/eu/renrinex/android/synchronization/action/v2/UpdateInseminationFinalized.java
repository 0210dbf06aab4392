/*
 * Queues a POST to inseminations/{syncId}/finalize_litter carrying the litter-finalized flag and a
 * timestamp. The action depends on the createInsemination action for the same insemination. When
 * the insemination gets its sync id, onDependencySyncId leaves the data alone, because getUrl
 * looks up that id from the relation at send time.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class UpdateInseminationFinalized extends ApiAction {
    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Insemination insemination) {
        // Create insemination object
        JSONObject inseminationObject = new JSONObject();
        JSONHelper.put(inseminationObject, "litter_finalized", insemination.isLitterFinalized());
        // The timestamp is taken when the action is queued, not when it is sent, so a delayed sync
        // still reports the moment of finalizing.
        JSONHelper.putDateTime(inseminationObject, "litter_finalized_at", DateHelper.now());

        // Create data object
        JSONObject data = new JSONObject();
        JSONHelper.put(data, "insemination", inseminationObject);

        // Create and queue api action
        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/updateInseminationFinalized")
                .apiToken(apiToken)
                .data(data);
        apiAction.save();
        // The dependency is tied to the "leeo/v2/createInsemination" action type for this
        // insemination, not just to the entity.
        apiAction.dependOn("leeo/v2/createInsemination", insemination);

        return apiAction;
    }

    @Override
    public CharSequence getDescription(Context context, int actionCount) {
        return context.getResources().getQuantityString(R.plurals.apiAction_updateInseminationFinalized_description, actionCount, actionCount);
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        // Throws while the insemination still has no sync id.
        String inseminationSyncId = apiAction.getRelationSyncId("Insemination", "inseminations");
        if (inseminationSyncId == null) {
            throw new IllegalStateException("Trying to communicate insemination without sync id!");
        }

        return LeeOApiV2.buildUrl("inseminations")
                .addPathSegment(inseminationSyncId)
                .addPathSegment("finalize_litter")
                .build();
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity entity) {
        // Insemination ids never appear in the request body, so only other entity types need the
        // parent's handling.
        if (!(entity instanceof Insemination)) {
            super.onDependencySyncId(apiAction, relation, entity);
        }
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
