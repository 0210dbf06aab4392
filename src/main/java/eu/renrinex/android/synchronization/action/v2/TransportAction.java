/*
 * Abstract base for the transport API actions; it turns a transport's local database rows into the
 * JSON arrays sent to the server and keeps that JSON current as pigs get synced. getPigJSON
 * registers every pig of the transport as a dependency of the action. Later, when one of those
 * pigs receives a sync id, onDependencySyncId calls replaceLocalIdInDataArray, which rewrites the
 * stored action data so that the pig's "local_id" becomes its server "id". A sync id arriving for
 * the Transport itself is ignored here, and any other entity goes to the parent handling.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.database.Cursor;
import android.util.Log;

import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.entity.TailboardWeight;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportPig;
import eu.renrinex.android.entity.TransportTag;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TransportAction extends ApiAction {

    /**
     * Builds the "pigs" array from two sources: pigs linked to the transport and transport tags
     * that have a tag number. It opens its own session and closes it in the finally block, so the
     * caller's session is not used. Each pig is passed to apiAction.dependOn, so UpdateTransport
     * saves the action before calling this.
     */
    protected static JSONArray getPigJSON(eu.renrinex.android.entity.ApiAction apiAction, Transport transport) {
        JSONArray jsonArray = new JSONArray();
        DbSession session = DbManager.startSession();
        try {
            // Each row combines the pig's _id and syncId with the transport pig's tailboard group
            // and ignore timestamp, so one cursor fills both reusable entity objects.
            Cursor pigs = transport.pigs().select("pigs", false, new String[]{"_id", "syncId"})
                    .select("transportPigs", true, new String[]{"_id", "tailboardGroup", "withdrawalPeriodIgnoredAt"})
                    .all(session);
            Pig pig = new Pig();
            TransportPig transportPig = new TransportPig();
            while (pigs.moveToNext()) {
                pig.readCursor(pigs);
                transportPig.readCursor(pigs);
                // Registering the pig makes onDependencySyncId run for it later, which replaces a
                // "local_id" entry once the pig has a sync id.
                apiAction.dependOn(pig);

                JSONObject json = new JSONObject();
                // Synced pigs are sent by server id; unsynced ones by local row id. For example,
                // pig 12 without a sync id gives {"local_id":12,...}, and after it syncs as "abc"
                // the stored entry becomes {"id":"abc",...}.
                if (pig.syncId() != null) {
                    JSONHelper.put(json, "id", pig.syncId());
                } else {
                    JSONHelper.put(json, "local_id", pig.id());
                }
                JSONHelper.put(json, "tailboard_group", transportPig.tailboardGroup());
                // The ignore timestamp is only written when set, so a null value is omitted from
                // the JSON rather than sent.
                if (transportPig.withdrawalPeriodIgnoredAt() != null) {
                    JSONHelper.putDateTime(json, "withdrawal_period_ignored_at", transportPig.withdrawalPeriodIgnoredAt());
                }
                jsonArray.put(json);
            }
            pigs.close();

            // Tags without a tag number are skipped. Tag entries are identified by "tag_number"
            // instead of a pig id, and no dependency is registered for them.
            Cursor tags = transport.transportTags().select("transportTags", false, new String[]{"_id", "tagNumber", "tailboardGroup", "withdrawalPeriodIgnoredAt"}).all(session);
            TransportTag transportTag = new TransportTag();
            while (tags.moveToNext()) {
                transportTag.readCursor(tags);
                if (transportTag.tagNumber() != null) {
                    JSONObject json = new JSONObject();
                    JSONHelper.put(json, "tag_number", transportTag.tagNumber());
                    JSONHelper.put(json, "tailboard_group", transportTag.tailboardGroup());
                    if (transportTag.withdrawalPeriodIgnoredAt() != null) {
                        JSONHelper.putDateTime(json, "withdrawal_period_ignored_at", transportTag.withdrawalPeriodIgnoredAt());
                    }
                    jsonArray.put(json);
                }
            }
            tags.close();
        } finally {
            session.close();
        }

        return jsonArray;
    }

    /**
     * Produces one entry per tailboard weight row with its group, weight and pig count; a
     * transport without weights gives an empty array.
     */
    protected static JSONArray getTailboardWeightJSON(Transport transport) {
        JSONArray jsonArray = new JSONArray();
        DbSession session = DbManager.startSession();
        try {
            Cursor weightCursor = transport.tailboardWeights().all(session);
            if (weightCursor.getCount() > 0) {
                TailboardWeight tailboardWeight = new TailboardWeight();
                while (weightCursor.moveToNext()) {
                    tailboardWeight.readCursor(weightCursor);

                    JSONObject json = new JSONObject();
                    JSONHelper.put(json, "tailboard_group", tailboardWeight.tailboardGroup());
                    JSONHelper.put(json, "weight", tailboardWeight.weight());
                    JSONHelper.put(json, "pig_count", tailboardWeight.pigCount());

                    jsonArray.put(json);
                }
            }
            weightCursor.close();
        } finally {
            session.close();
        }

        return jsonArray;
    }

    /**
     * Transport sync ids need no data change because getUrl reads the transport's sync id from the
     * relation when the request is built.
     */
    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction action, ApiActionRelation relation, SyncEntity entity) {
        if (entity instanceof Pig) {
            replaceLocalIdInDataArray(action, entity);
        } else if (!(entity instanceof Transport)){
            super.onDependencySyncId(action, relation, entity);
        }
    }

    /**
     * Replaces the "local_id" of the given pig by its sync id ("id") in the transport's pig array.
     */
    protected void replaceLocalIdInDataArray(eu.renrinex.android.entity.ApiAction action, SyncEntity pig) {
        // Changes only the first element whose "local_id" equals the pig's id, then saves the
        // action. If the data has no "pigs" key, nothing happens and no warning is logged. A
        // JSONException, for example when "transport" is missing, is reported and not rethrown.
        boolean replaced = false;
        try {
            JSONObject data = action.data();
            JSONObject transport = data.getJSONObject("transport");
            if (transport.has("pigs")) {
                JSONArray pigArray = transport.getJSONArray("pigs");
                for (int i = 0; i < pigArray.length(); i++) {
                    JSONObject pigElement = pigArray.getJSONObject(i);
                    // The has check is needed because entries for synced pigs and for tags carry
                    // no "local_id".
                    if (pigElement.has("local_id") && pigElement.getLong("local_id") == pig.id().longValue()) {
                        pigElement.remove("local_id");
                        pigElement.put("id", pig.syncId());
                        replaced = true;
                        break;
                    }
                }
                if (replaced) {
                    // The action is saved only when an entry actually changed.
                    action.data(data).saveChanges();
                } else {
                    Log.w("ApiAction", "Could not find pig " + pig.id() + " in data array!");
                }
            }
        } catch (JSONException e) {
            ErrorReporting.logException(e, true);
        }
    }
}
