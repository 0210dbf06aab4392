/*
 * Queues a DELETE for a pig distribution on the server once the distribution has its sync id. The
 * action carries no body. getUrl reads the distribution's sync id from the action's relation,
 * ensureDependencies cancels the action when that id is missing, and execute treats a 404 as an
 * already deleted distribution.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;
import android.util.Log;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.api.ApiException;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class DeletePigDistribution extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, PigDistribution distribution) {
        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction().type("leeo/v2/deletePigDistribution").apiToken(apiToken);
        apiAction.save();
        // No body is stored; the distribution is reached only through this dependency on its
        // createPigDistribution action.
        apiAction.dependOn("leeo/v2/createPigDistribution", distribution);

        return apiAction;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return createEntityActionDescription(context, R.string.apiAction_deleted_format, new PigDistribution(), count);
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        // The URL is pig_distributions/<sync id>. Without a sync id no URL can be built, so this
        // throws IllegalStateException.
        final String pigDistributionId = apiAction.getRelationSyncId("pigDistribution", "PigDistributions");
        if (pigDistributionId == null) {
            throw new IllegalStateException("Trying to delete pigDistribution without sync id!");
        }

        return LeeOApiV2.buildUrl("pig_distributions").addPathSegment(pigDistributionId).build();
    }

    @Override
    protected String getMethod() {
        return "DELETE";
    }

    @Override
    protected void ensureDependencies(eu.renrinex.android.entity.ApiAction apiAction) {
        // Without a sync id, the action is cancelled with that error message set and the message
        // is logged; the base dependency handling is then skipped.
        if (apiAction.getRelationSyncId("pigDistribution", "PigDistributions") == null) {
            cancel(apiAction.lastErrorMessage("Trying to delete pigDistribution without sync id!"));
            Log.w("ApiAction", apiAction.lastErrorMessage());
            return;
        }
        super.ensureDependencies(apiAction);
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction, Request.Builder requestBuilder) throws ApiException {
        try {
            Api.execute(requestBuilder);
        } catch (ApiException e) {
            // Any status other than 404 is rethrown. A 404 is only logged, so no exception leaves
            // execute.
            if (e.getStatusCode() != 404) {
                throw e;
            }
            Log.w("ApiAction", "PigDistribution not found. Already deleted?", e);
        }
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity synced) {
        // A synced PigDistribution is ignored, since its sync id is read in getUrl and no body
        // field holds it.
        if (!(synced instanceof PigDistribution)) {
            super.onDependencySyncId(apiAction, relation, synced);
        }
    }
}
