/*
 * Queues and sends a pen balance as a POST to pens/<syncId>/balance, with only balanced_at in the
 * payload. The link to the pen is stored as a plain ApiActionRelation. Canceling the action also
 * clears the pen's balanceAt.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class BalancePen extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken token, Pen pen) {
        JSONObject json = new JSONObject();
        JSONHelper.putDateTime(json, "balanced_at", DateHelper.now());

        JSONObject data = new JSONObject();
        JSONHelper.put(data, "pen", json);

        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/balancePen")
                .apiToken(token)
                .data(data);
        apiAction.save();
        // The relation is built directly and saved after the action, so it refers to a stored
        // action.
        new ApiActionRelation()
                .action(apiAction)
                .association(pen)
                .save();

        return apiAction;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.apiAction_balancePen_description, count, count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        final String syncId = apiAction.getRelationSyncId("Pen", "pens");
        if (syncId == null) {
            // The sync id comes from the related pen; without it an IllegalStateException is
            // thrown before a URL is built.
            throw new IllegalStateException("Trying to communicate pig treatment without sync id!");
        }

        // The path is passed as one string with the sync id embedded. For sync id "p" the path is
        // pens/p/balance.
        return LeeOApiV2.buildUrl("pens/" + syncId + "/balance")
                .build();
    }

    @Override
    public void cancel(eu.renrinex.android.entity.ApiAction apiAction) {
        // The base cancel runs first: it marks the action canceled and cancels its dependents.
        super.cancel(apiAction);

        // A new Pen is used only for its entityType, to find the related pen's id. balanceAt is
        // cleared only when a pen relation exists.
        Pen pen = new Pen();
        Long penId = apiAction.getRelationId(pen.entityType());
        if (penId != null) {
            pen.setId(penId);
            pen.updateAttribute("balanceAt", null);
        }
    }
}
