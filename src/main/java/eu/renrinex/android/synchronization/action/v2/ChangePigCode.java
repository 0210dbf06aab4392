/*
 * Reports a pig's new code to the LeeO v2 API and stores the conflicts the server returns for that
 * pig. queue captures the current code and time into a saved action that depends on the pig, and
 * getUrl addresses the POST by the pig's sync id. execute sends the request and, when a reply
 * comes back, either saves its conflicts onto the local pig or clears them. onDependencySyncId
 * skips the base class handling when the dependency is the pig.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.synchronization.task.PigSyncTask;

import java.io.IOException;

import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.database.DbEntityDeletedException;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePigCode extends ApiAction {

    @Override
    public CharSequence getDescription(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.apiAction_changePigCode_description, count, count);
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        String syncId = apiAction.getRelationSyncId("Pig", "pigs");
        if (syncId == null) throw new IllegalStateException("Trying to communicate pig without sync id!");

        return LeeOApiV2.buildUrl("pigs").addPathSegment(syncId).addPathSegment("change_code").build();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, Pig pig) {
        JSONObject pigData = new JSONObject();
        JSONHelper.put(pigData, "code", pig.currentCode());
        JSONHelper.putDateTime(pigData, "changed_at", DateHelper.now());

        JSONObject data = new JSONObject();
        JSONHelper.put(data, "pig", pigData);

        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/changePigCode")
                .apiToken(apiToken)
                .data(data)
        ;
        apiAction.save();
        // The pig is attached as a dependency rather than with relateTo; execute later finds it
        // through getRelationId.
        apiAction.dependOn(pig);
        return apiAction;
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction, Request.Builder requestBuilder) throws IOException, JSONException {
        super.execute(context, apiAction, requestBuilder);

        // The request is sent only after super.execute has received the builder; a null reply
        // leaves the local pig untouched.
        JSONObject result = Api.requestObject(requestBuilder);
        if (result != null) {
            JSONObject pigData = result.getJSONObject("pig");

            // Convert and save conflicts
            Pig pig = new Pig();
            // A fresh Pig carries only its id, so no other fields are loaded. When the action has
            // no pig relation, the reply is ignored.
            Long pigId = apiAction.getRelationId(pig.entityType());
            if (pigId != null) {
                pig.setId(pigId);
                DbSession session = DbManager.startSession();
                try {
                    // A missing or JSON-null "conflicts" entry counts as no conflicts. The flag is
                    // cleared and every stored conflict is deleted, so conflicts from an earlier
                    // reply do not linger.
                    if (pigData.has("conflicts") && !pigData.isNull("conflicts")) {
                        // syncId is loaded first because the bare instance holds nothing but its
                        // id when saveConflicts receives it.
                        pig.reload("syncId");
                        PigSyncTask.saveConflicts(session, pig, pigData.getJSONArray("conflicts"), apiAction.apiToken());
                    }
                    else {
                        pig.hasConflicts(false);
                        pig.conflicts().deleteAll();
                    }
                    pig.save();
                }
                catch (DbEntityDeletedException e) {
                    // Pig was deleted in the mean time
                }
                finally {
                    // Closed in finally, so the session ends even when the pig was deleted
                    // meanwhile or saving throws.
                    session.close();
                }
            }
        }
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation dependency, SyncEntity dependsOn) {
        // A Pig dependency bypasses the base handling; dependencies of any other kind still go
        // through super.
        if (!(dependsOn instanceof Pig)) super.onDependencySyncId(apiAction, dependency, dependsOn);
    }
}
