/*
 * Queues a request that records a total weight for a pig group or a pen. The weighable's entity
 * type decides the weighable_type sent to the server and whether the action must wait for the
 * group's create action. A pig group dependency is tagged "weighable_id", and onDependencySyncId
 * uses that tag to write the group's server id into the body once it is known.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.GroupWeight;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class CreateGroupWeight extends ApiAction {

    public CreateGroupWeight() {}

    /**
     * weight is sent as given, with no unit conversion or range check.
     */
    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, SyncEntity weighable, int weight) {
        String dependsOnAction;
        String weighableType;

        // Only "pigGroup" and "Pen" are accepted; for example, a Pen gives weighable_type "Pen"
        // and no dependency, while any other type throws IllegalStateException before anything is
        // saved.
        switch (weighable.entityType()) {
            case "pigGroup":
                dependsOnAction = "leeo/v2/createPigGroup";
                weighableType = "PigGroup";
                break;

            case "Pen":
                dependsOnAction = null;
                weighableType = "Pen";
                break;

            default:
                throw new IllegalStateException("Weighable '" + weighable.entityType() + "' not implemented");
        }

        JSONObject groupWeightObject = new JSONObject();
        JSONHelper.put(groupWeightObject, "weight", weight);
        JSONHelper.put(groupWeightObject, "weighable_id", weighable.syncId());
        JSONHelper.put(groupWeightObject, "weighable_type", weighableType);
        // created_at is the time of queueing, not a time taken from the weighable.
        JSONHelper.putDateTime(groupWeightObject, "created_at", DateHelper.now());

        JSONObject data = new JSONObject();
        JSONHelper.put(data, "group_weight", groupWeightObject);

        final eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/createGroupWeight")
                .apiToken(apiToken)
                .data(data);

        apiAction.save();

        // A pig group waits on its createPigGroup action under the "weighable_id" tag; a pen only
        // gets a plain relation.
        if (dependsOnAction != null) {
            apiAction.dependOn(dependsOnAction, weighable, "weighable_id");
        } else {
            apiAction.relateTo(weighable);
        }

        return apiAction;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return createEntityActionDescription(context, R.string.apiAction_added_format, new GroupWeight(), count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction action) {
        return LeeOApiV2.buildUrl("group_weights").build();
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, final ApiActionRelation relation, SyncEntity entity) {
        // Dispatch is by the relation's tag rather than by entity type, so only the dependency
        // added with "weighable_id" rewrites that field.
        if ("weighable_id".equals(relation.type())) {
            addSyncIdToData(apiAction, entity.syncId(), "group_weight", "weighable_id");
        } else {
            super.onDependencySyncId(apiAction, relation, entity);
        }
    }
}
