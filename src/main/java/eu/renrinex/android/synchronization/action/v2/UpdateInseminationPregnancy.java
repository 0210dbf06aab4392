/*
 * Queues a POST to inseminations/{syncId}/pregnancy_check with the check result and a timestamp.
 * An action queued with confirmed false gets the status "unconfirmed". While it keeps that status,
 * update may rewrite its data, and update can also move it to "pending". The insemination's sync
 * id is resolved from the relation when the URL is built, so it is not written into the data.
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
import nl.elvevex.android.shared.util.Obj;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInseminationPregnancy extends ApiAction {
    /**
     * When confirmed is true, no status is set here, so the entity's own default status applies.
     */
    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Insemination insemination, boolean confirmed) {
        // Create insemination object
        JSONObject inseminationObject = new JSONObject();
        JSONHelper.put(inseminationObject, "successful", insemination.successful());
        // The check time is the queue time; update overwrites it with the time of the later edit.
        JSONHelper.putDateTime(inseminationObject, "pregnancy_checked_at", DateHelper.now());

        // Create data object
        JSONObject data = new JSONObject();
        JSONHelper.put(data, "insemination", inseminationObject);

        // Create and queue api action
        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/updateInseminationPregnancy")
                .apiToken(apiToken)
                .data(data);
        if (!confirmed) {
            apiAction.status("unconfirmed");
        }
        apiAction.save();
        apiAction.dependOn("leeo/v2/createInsemination", insemination);

        return apiAction;
    }

    /**
     * Only unconfirmed actions may be edited; any other status throws. The method overwrites
     * "successful" and "pregnancy_checked_at" in the stored data and saves it. When confirm is
     * true, it then sets the status to "pending". Data without an "insemination" object ends in a
     * RuntimeException.
     */
    public static void update(eu.renrinex.android.entity.ApiAction apiAction, Insemination insemination, boolean confirm) {
        if (!Obj.equals(apiAction.status(), "unconfirmed")) {
            throw new IllegalStateException("Cannot edit a confirmed api action");
        }

        try {
            JSONObject data = apiAction.data();
            JSONObject inseminationObject = data.getJSONObject("insemination");
            JSONHelper.put(inseminationObject, "successful", insemination.successful());
            JSONHelper.putDateTime(inseminationObject, "pregnancy_checked_at", DateHelper.now());
            apiAction.data(data).save();

            if (confirm) {
                apiAction.status("pending");
            }
        } catch (JSONException e) {
            throw new RuntimeException("Could not parse action data", e);
        }
    }

    @Override
    public CharSequence getDescription(Context context, int actionCount) {
        return context.getResources().getQuantityString(R.plurals.apiAction_updateInseminationPregnancy_description, actionCount, actionCount);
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
                .addPathSegment("pregnancy_check")
                .build();
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity entity) {
        // Insemination sync ids are not copied into the data because getUrl reads them from the
        // relation.
        if (!(entity instanceof Insemination)) {
            super.onDependencySyncId(apiAction, relation, entity);
        }
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
