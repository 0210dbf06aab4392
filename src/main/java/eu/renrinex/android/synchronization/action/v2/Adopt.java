/*
 * Queues and sends the adoption of piglets by a sow. queue reads the chosen pigs' sync ids in one
 * query, puts the known ones into pig_ids, relates the action to the source pen and to the sow's
 * current pen, and makes it depend on the sow and on each piglet. Piglets that had no sync id yet
 * are appended later through onDependencySyncId. removePig takes a pig out of both the payload and
 * the relations, and getUrl addresses pigs/<sowSyncId>/adopt.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adopt extends ApiAction {

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken token, Pig sow, long[] pigIds, Pen fromPen) {
        JSONArray pigIdsArray = new JSONArray();

        // The size is only an initial capacity. Ids with no matching row add no piglet.
        List<Pig> piglets = new ArrayList<>(pigIds.length);

        // The cursor is closed by try-with-resources, and the session is closed in finally after
        // it, even when reading fails.
        DbSession session = DbManager.startSession();
        // Only _id and syncId are selected, so each piglet built from the cursor carries just
        // those two values.
        try (Cursor cursor = new Select("_id", "syncId")
                .from("pigs")
                .where(new Filter("_id").in(pigIds))
                .all(session)
        ) {
            while (cursor.moveToNext()) {
                Pig piglet = new Pig();
                piglet.readCursor(cursor);
                // A piglet without a sync id is left out of pig_ids, but it is still added to
                // piglets so that it gets a dependency and its id can be added once it is known.
                if (piglet.syncId() != null) {
                    pigIdsArray.put(piglet.syncId());
                }
                piglets.add(piglet);
            }
        } finally {
            session.close();
        }

        JSONObject json = new JSONObject();
        // adopted_at is the time of queueing.
        JSONHelper.putDateTime(json, "adopted_at", DateHelper.now());
        JSONHelper.put(json, "pig_ids", pigIdsArray);

        JSONObject data = new JSONObject();
        JSONHelper.put(data, "pig", json);

        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/adopt")
                .apiToken(token)
                .data(data);
        apiAction.saveChanges();
        // fromPen may be null, in which case no "from" relation is stored.
        if(fromPen != null) {
            apiAction.relateTo(fromPen, "from");
        }
        // The "to" pen is the sow's current pen at the moment of queueing.
        apiAction.relateTo(sow.currentPen(), "to");
        apiAction.dependOn(sow, "sow");

        for (Pig pig : piglets) {
            // Each piglet dependency has the type "piglet". onDependencySyncId uses that type to
            // tell piglets from the sow.
            apiAction.dependOn(pig, "piglet");
        }

        return apiAction;
    }

    /**
     * Removes a pig from the api call and its relation.
     *
     * @param action Action to modify.
     * @param pig Pig to remove.
     */
    public static void removePig(eu.renrinex.android.entity.ApiAction action, Pig pig) throws JSONException {
        JSONObject data = action.data();
        JSONObject adoptData = data.getJSONObject("pig");
        final String pigSyncId = pig.syncId();
        // This flag ensures the data is saved only when pig_ids actually shrank.
        boolean actionChanged = false;
        // A pig with no sync id cannot be in pig_ids, so for such a pig only its relations are
        // removed.
        if (pigSyncId != null) {
            JSONArray jsonPigIdsArray = new JSONArray();
            JSONArray existingPigIds = adoptData.getJSONArray("pig_ids");

            int existingLength = existingPigIds.length();
            for (int i = 0; i < existingLength; i++) {
                // Every matching entry is dropped. For example, removing "a" from ["a","b","a"]
                // gives ["b"]; the length goes from 3 to 1, so the action is marked changed.
                if (!Obj.equals(existingPigIds.get(i), pigSyncId)) {
                    jsonPigIdsArray.put(existingPigIds.get(i));
                }
            }
            if (existingLength != jsonPigIdsArray.length()) {
                adoptData.put("pig_ids", jsonPigIdsArray);
                actionChanged = true;
            }
        }
        if (actionChanged) {
            action.data(data).saveChanges();
        }

        // The pig's relations are removed in every case, so no later sync id callback adds the pig
        // back into pig_ids.
        action.relations()
                .forEntity(pig)
                .deleteAll();
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.apiAction_adoption_description, count, count);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        // The sow is looked up first through a relation typed "sow", then through an untyped Pig
        // relation.
        String syncId = apiAction.getRelationSyncId("Pig", "sow", "pigs");
        if (syncId == null) {
            // Fall back to a sow relation stored without a type
            syncId = apiAction.getRelationSyncId("Pig", null, "pigs");
        }
        if (syncId == null) {
            throw new IllegalStateException("Trying to communicate pig without sync id!");
        }

        return LeeOApiV2.buildUrl("pigs")
                .addPathSegment(syncId)
                .addPathSegment("adopt")
                .build();
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity associatedEntity) {
        // A piglet's new sync id is appended to pig/pig_ids, filling in an id that queue had to
        // leave out.
        if (Obj.equals(relation.type(), "piglet")) {
            addSyncIdToDataArray(apiAction, associatedEntity.syncId(), "pig", "pig_ids");
        } else if (associatedEntity instanceof Pig) {
            // Any other Pig dependency, such as the sow, needs no payload change, because getUrl
            // reads the sow's sync id from the relation.
            return; // There is no pig create response data to modify. So no action needed.
        } else {
            super.onDependencySyncId(apiAction, relation, associatedEntity);
        }
    }
}
