/*
 * Queues a PATCH of a pig group to pig_groups/{syncId}. The body holds the name and, when asked,
 * the sync ids of the group's pigs. All database writes happen in one transaction. Pigs that are
 * not yet synced are still registered as dependencies, and onDependencySyncId appends their sync
 * ids to "pig_ids" once they arrive.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SyncEntity;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdatePigGroup extends ApiAction {
    /**
     * setTransactionSuccessful is only reached when every step succeeds; an exception skips it
     * before endTransaction runs.
     */
    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, PigGroup pigGroup, boolean withPigs) {
        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/updatePigGroup")
                .apiToken(apiToken);
        DbSession session = DbManager.startSession();
        try {
            session.beginTransaction();
            // Create pig group object
            JSONObject pigGroupObject = new JSONObject();
            // The name is only sent when the entity has that attribute, so a group without a
            // loaded name is not cleared on the server.
            if (pigGroup.hasAttribute("name")) {
                JSONHelper.put(pigGroupObject, "name", pigGroup.name());
            }
            if (withPigs) {
                // The action is saved as "unconfirmed" before the pig loop so that dependOn has a
                // saved action. It is only switched to "pending" after the data is attached.
                apiAction.status("unconfirmed").save();

                JSONArray idArray = new JSONArray();
                try (Cursor cursor = pigGroup.pigs().select("pigs", false, new String[]{"_id", "syncId"}).all(session)) {
                    Pig pig = new Pig();
                    while (cursor.moveToNext()) {
                        pig.readCursor(cursor);
                        apiAction.dependOn(pig);
                        // Unsynced pigs are left out for now. For example, with three pigs of
                        // which two are synced, "pig_ids" starts with two ids and the third is
                        // appended by onDependencySyncId.
                        if (pig.syncId() != null) {
                            idArray.put(pig.syncId());
                        }
                    }
                }
                JSONHelper.put(pigGroupObject, "pig_ids", idArray);
            }

            // Create data object
            JSONObject data = new JSONObject();
            JSONHelper.put(data, "pig_group", pigGroupObject);

            // Create and queue api action
            apiAction.data(data).status("pending");
            apiAction.save();
            apiAction.dependOn("leeo/v2/createPigGroup", pigGroup);
            session.setTransactionSuccessful();
        } finally {
            session.endTransaction();
            session.close();
        }

        return apiAction;
    }

    @Override
    public CharSequence getDescription(Context context, int actionCount) {
        return createEntityActionDescription(context, R.string.apiAction_updated_format, new PigGroup(), actionCount);
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        // Throws while the pig group still has no sync id.
        String syncId = apiAction.getRelationSyncId("pigGroup", "PigGroups");
        if (syncId == null) {
            throw new IllegalStateException("Trying to communicate pig group without sync id!");
        }

        return LeeOApiV2.buildUrl("pig_groups")
                .addPathSegment(syncId)
                .build();
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity entity) {
        // Pig sync ids go into the "pig_ids" array of "pig_group". The group's own id is read from
        // the relation in getUrl, so it needs no data change.
        if (entity instanceof Pig) {
            addSyncIdToDataArray(apiAction, entity.syncId(), "pig_group", "pig_ids");
        } else if (!(entity instanceof PigGroup)){
            super.onDependencySyncId(apiAction, relation, entity);
        }
    }

    @Override
    protected String getMethod() {
        return "PATCH";
    }
}
