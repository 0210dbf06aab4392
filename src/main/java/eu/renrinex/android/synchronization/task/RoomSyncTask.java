/*
 * Pulls room changes from the API page by page, deletes rooms the server marks archived or
 * deleted, and saves the rest under their local barn. It then merges rooms created only on the
 * device into synced rooms. Paging resumes from a page token stored per entity type. With no
 * stored token, only active items are requested. After paging, pens in unsynced rooms are moved to
 * a synced room in the same barn, and unsynced rooms left without pens are deleted.
 */
package eu.renrinex.android.synchronization.task;

import android.content.Context;

import eu.renrinex.android.api.leeo.v2.ApiChanges;
import eu.renrinex.android.api.leeo.v2.ApiRoom;
import eu.renrinex.android.api.leeo.v2.PagingOptions;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.RoomModel;
import eu.renrinex.android.synchronization.SyncResult;

import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;

public class RoomSyncTask extends SyncTask {

    /**
     * Used only for its entityType(), which keys the progress broadcasts and the stored page
     * token.
     */
    private static final Room ENTITY = new Room();

    @Override
    protected void synchronize(Context context, DbSession session, ApiToken token, SyncResult result) throws JSONException {
        ProgressBroadcaster broadcaster = new ProgressBroadcaster(context, ENTITY);
        String pageToken = readPageToken(context, ENTITY.entityType());
        PagingOptions options = new PagingOptions();
        if (pageToken == null) {
            // If no pagetoken exists, only active items should be synced
            options.activeOnly(true);
        }
        do {
            // Checked before every page request, because a long paging run can outlive the token.
            if (token.isExpired()) {
                refreshToken(token);
            }

            if (pageToken != null) {
                options.token(pageToken);
            }

            ApiChanges<ApiRoom> changes = ApiRoom.changes(token.toApiAuthentication(), options);
            broadcaster.beforeSave(changes);
            for (ApiRoom room : changes.entities) {
                // Archived and deleted rooms are both removed locally by their syncId. The delete
                // is not counted in the result.
                if (room.archivedAt != null || room.deletedAt != null) {
                    Model.rooms.delete("syncId=?", room.id);
                } else {
                    saveOrUpdate(session, result, room);
                }
                broadcaster.increaseProgress();
            }
            broadcaster.afterSave(changes);

            // Paging stops on an empty page or a missing next token. A next token that comes with
            // an empty page is still stored by the next step, so the following run resumes from
            // it.
            pageToken = changes.empty ? null : changes.nextPageToken;
            if (changes.nextPageToken != null) {
                savePageToken(context, ENTITY.entityType(), changes.nextPageToken);
            }
        } while (pageToken != null);

        // Move pens from local rooms to a synced room in the same barn, then remove the emptied local rooms
        RoomModel rooms = Model.rooms;
        // The merge runs only when at least one room has no syncId.
        if (rooms.where(new Filter("syncId").isNull()).exists()) {
            // Correlated subquery evaluated for each pen in the update below. It matches innerPens
            // to the outer pen by _id, goes to that pen's room, and yields the _id of a room in
            // the same barn whose syncId is set.
            Queryable roomId = new Select("SyncedRooms", false, "_id")
                    .from("pens innerPens")
                    .innerJoin("rooms", "_id", "innerPens", "roomId")
                        .where(new Filter("innerPens", "_id").equalsColumn("pens", "_id"))
                    .innerJoin("rooms as SyncedRooms", new Filter("rooms", "barnId").equalsColumn("SyncedRooms", "barnId"), new Filter("SyncedRooms", "syncId").not().nil());

            // COALESCE keeps the current roomId when the barn has no synced room. Such pens stay
            // put, so their unsynced room keeps a pen and survives the delete below.
            Model.pens
                .innerJoin("rooms", "_id", "pens", "roomId")
                    .where(new Filter("rooms", "syncId").isNull())
                    .update("roomId=COALESCE((" + roomId.toSql() + "), roomId)");
            // Deletes every unsynced room left without pens, so this must run after pens are
            // moved.
            rooms.leftJoin("pens", "roomId", "rooms", "_id")
                 .where(new Filter("pens", "_id").isNull())
                 .where(new Filter("rooms", "syncId").isNull())
                 .deleteAll();
        }
    }

    /**
     * Upserts one API room by syncId. A room whose barn is not yet stored locally is skipped with
     * a warning. A stored room whose syncVersion equals updatedAt is left untouched. Save failures
     * are recorded as errors instead of thrown, so the rest of the page still syncs.
     */
    private void saveOrUpdate(DbSession session, SyncResult result, ApiRoom apiRoom) {
        Long localBarnId = findId(Model.barns, apiRoom.barnId);
        if (localBarnId == null) {
            result.addWarning(new IllegalStateException("Barn '" + apiRoom.barnId + "' cannot be found"));
            return;
        }

        Room room = findOrInitDbEntity(new Room(), apiRoom.id, session);

        if (room.isPersisted() && Obj.equals(room.syncVersion(), apiRoom.updatedAt)) {
            return;
        }

        room.name(apiRoom.name);
        room.barnId(localBarnId);
        room.rfidTag(apiRoom.rfidTag);
        room.syncVersion(apiRoom.updatedAt);

        try {
            room.save();
        } catch (Exception e) {
            result.addError(e);
        }
    }
}
