/*
 * Runs the sync tasks one after another on a single database session, using the context and token
 * from FarmServerSyncTest, and requires each task to finish without errors. It then checks the
 * pulled pens and pigs and how they link. The tasks run in the array's order, so pens are stored
 * before the pigs that refer to them.
 */
package eu.renrinex.android.synchronization;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.task.SyncTask;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;

/** A full initial sync pulls the farm's barn layout, reference data and pigs into the app's database. */
@RunWith(RobolectricTestRunner.class)
public class InitialSyncTest extends FarmServerSyncTest {

    @Test
    public void theFarmsPensAndPigsLandInTheDatabase() throws Exception {
        // The sync worker's pull, in its order (the worker itself runs in the WorkManager tests).
        final SyncTask[] tasks = {Synchronization.eula, Synchronization.currentUser, Synchronization.customerConfiguration,
                Synchronization.currentGovernmentCodePattern, Synchronization.customerLocations, Synchronization.barns,
                Synchronization.rooms, Synchronization.pens, Synchronization.breeds, Synchronization.deathCauses,
                Synchronization.cullReasons, Synchronization.diseases, Synchronization.anomalies, Synchronization.drugs,
                Synchronization.treatments, Synchronization.inseminations, Synchronization.enumValues, Synchronization.pigs,
                Synchronization.pigGroups, Synchronization.transports, Synchronization.pigDistributions};
        final DbSession session = DbManager.startSession();
        try {
            for (SyncTask task : tasks) {
                // The message is the task's class name, so a failing assertion names the task that
                // reported errors.
                assertEquals(task.getClass().getSimpleName(), 0, task.execute(context, session, token).errors().size());
            }
        } finally {
            // The session is closed even when an assertion inside the loop fails.
            session.close();
        }

        assertEquals(6, Model.pens.count());
        assertEquals(9, Model.pigs.count());
        final Pig sow = (Pig) Model.pigs.findBy("syncId", "pig-1");
        final Pen pen = (Pen) Model.pens.findBy("syncId", "pen-3");
        // The sow's pen, referenced by sync id on the server, is stored as that pen's local id.
        assertEquals(pen.id(), sow.currentPenId());
        // The pen's room is linked as well, so the room name resolves through the pen.
        assertEquals("Gestation", pen.room().name());
    }
}
