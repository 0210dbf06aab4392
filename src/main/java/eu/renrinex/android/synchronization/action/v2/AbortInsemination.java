/*
 * Queues and later sends a POST that records an insemination's abortion remark and abortion time.
 * queue puts the payload under "insemination", stores the action, saves it as unconfirmed when
 * sending is not allowed, and makes it depend on the insemination's create action. At send time
 * getUrl puts the insemination's sync id in the path. onDependencySyncId ignores insemination
 * callbacks because the payload holds no insemination id.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.SyncEntity;

import java.util.Date;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class AbortInsemination extends ApiAction {

    private static void writeToJson(Insemination insemination, JSONObject json) {
        JSONHelper.put(json, "abortion_remark", insemination.abortionRemark());
        // The abortion time comes from the insemination, with the current time as the coalesce
        // fallback, so aborted_at is filled even when abortedAt was never set.
        JSONHelper.putDateTime(json, "aborted_at", Obj.coalesce(new Date[]{insemination.abortedAt(), DateHelper.now()}));
    }

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken token, Insemination insemination, boolean allowSending) {
        JSONObject json = new JSONObject();
        writeToJson(insemination, json);

        JSONObject data = new JSONObject();
        JSONHelper.put(data, "insemination", json);

        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/updateInseminationAbortion")
                .apiToken(token)
                .data(data);
        // When sending is not allowed, the status is set to "unconfirmed" instead of keeping the
        // default status of a new action.
        if(!allowSending) {
            apiAction.status("unconfirmed");
        }
        // The action is stored before dependOn is called, so it already exists when the relation
        // to the insemination is added.
        apiAction.save();

        // The relation ties this action to the insemination's create action. The insemination's
        // sync id later reaches this action through onDependencySyncId.
        apiAction.dependOn("leeo/v2/createInsemination", insemination);

        return apiAction;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.apiAction_abortInsemination_description, count, count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        // The sync id comes from the related insemination. Without it the request cannot address
        // the server record, so an IllegalStateException is thrown. For sync id "x" the URL ends
        // in inseminations/x/abortion.
        final String syncId = apiAction.getRelationSyncId("Insemination", "inseminations");
        if (syncId == null) {
            throw new IllegalStateException("Trying to communicate insemination without sync id!");
        }

        return LeeOApiV2.buildUrl("inseminations")
                .addPathSegment(syncId)
                .addPathSegment("abortion")
                .build();
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity associatedEntity) {
        // The base implementation throws for every dependency, so the insemination case must
        // return here. Any other dependency type still falls through to that exception.
        if (associatedEntity instanceof Insemination) {
            return; // There is no insemination create response data to modify. So no action needed.
        }
        super.onDependencySyncId(apiAction, relation, associatedEntity);
    }
}
