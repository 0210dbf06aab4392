package eu.renrinex.android.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.task.BarnSyncTask;
import eu.renrinex.android.synchronization.task.CustomerLocationSyncTask;
import eu.renrinex.android.synchronization.task.RoomSyncTask;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;

/** The farm's rooms pulled beside a room the server doesn't know, as the database upgrade that brought rooms made one per barn. */
@RunWith(RobolectricTestRunner.class)
public class RoomSyncTest extends FarmServerSyncTest {

    @Test
    public void theFarmsRoomsStayWhenThePensOfALocalRoomMoveIntoThem() throws Exception {
        // The session is closed before the pen is reloaded below.
        final DbSession session = DbManager.startSession();
        final Barn barn;
        final Pen pen;
        try {
            assertEquals(0, new CustomerLocationSyncTask().execute(context, session, token).errors().size());
            assertEquals(0, new BarnSyncTask().execute(context, session, token).errors().size());
            barn = (Barn) Model.barns.findBy("syncId", "barn-1");
            // The local room has no syncId, like the one-per-barn room that the upgrade made.
            final Room local = new Room().barnId(barn.id());
            local.save();
            pen = new Pen().roomId(local.id()).name("F1-1").type("farrowing");
            pen.save();

            // Only the room sync runs with the pen in the local room, and it must still finish
            // without errors.
            assertEquals(0, new RoomSyncTask().execute(context, session, token).errors().size());
        } finally {
            session.close();
        }

        // The pen went to a room of its barn that the server knows, and the emptied local room is gone.
        pen.reload();
        final Room room = pen.room();
        // Here barn.id() is cast to long so that assertEquals compares it with barnId as a long.
        assertEquals((long) barn.id(), room.barnId());
        assertNotNull(room.syncId());
        // The farm's rooms all stay, those the pens sync into later too.
        assertEquals(4, Model.rooms.count());
        for (String syncId : new String[] {"room-1", "room-2", "room-3", "room-4"}) {
            assertNotNull(syncId, Model.rooms.findBy("syncId", syncId));
        }
    }
}
