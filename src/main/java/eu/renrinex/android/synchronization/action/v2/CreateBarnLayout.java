/*
 * Queues the creation of a barn layout under a customer location through the LeeO v2 API. queue
 * stores the layout data under "barn" and links the action to the location. getUrl then places
 * that location's sync id in the POST address locations/{id}/barns.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiBarnLayout;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;

import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class CreateBarnLayout extends ApiAction {

    @Override
    public CharSequence getDescription(Context context, int count) {
        // A fresh Barn only supplies the entity kind for the generic "created" description.
        return createEntityActionDescription(context, R.string.apiAction_created_format, new Barn(), count);
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        String syncId = apiAction.getRelationSyncId("CustomerLocation", "customerLocations");
        // The action throws if the location has no sync id yet, because the barns path cannot be
        // built without it.
        if (syncId == null) throw new IllegalStateException("Trying to communicate customer location without sync id!");

        return LeeOApiV2.buildUrl("locations").addPathSegment(syncId).addPathSegment("barns").build();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, CustomerLocation customerLocation, ApiBarnLayout barnLayoutData) {
        JSONObject data = new JSONObject();
        JSONHelper.put(data, "barn", barnLayoutData);
        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/createBarnLayout")
                .apiToken(apiToken)
                .data(data)
        ;
        apiAction.save();
        // The action is saved first, and this relation is what getUrl reads through
        // getRelationSyncId.
        apiAction.relateTo(customerLocation);
        return apiAction;
    }
}
