/*
 * Reads one room row from a cursor into VaccinationListItemViewModel in its Missing mode, then
 * checks the name, the progress counts and completion.
 */
package eu.renrinex.android.viewmodel.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.MatrixCursor;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The progress of a vaccination round per room: misplaced pigs count toward the room, and the
 * "missing" list shows what is left to vaccinate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VaccinationListItemViewModelTest {

    /**
     * Builds a one-row cursor with the columns read for a room, moved onto that row before it is
     * handed over.
     */
    private static MatrixCursor room(int misplaced, int vaccinated, int expected) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"name", "vaccinationSummary_misplacedPigsCount",
                "vaccinationSummary_recordsCount", "pigGroupInfo_totalCount"});
        cursor.addRow(new Object[]{"Room 1", misplaced, vaccinated, expected});
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void aRoomCountsItsMisplacedPigs() {
        VaccinationListItemViewModel item = new VaccinationListItemViewModel();
        item.setType(VaccinationListItemViewModel.Type.Missing);
        // Misplaced pigs add to the expected ones: 2 + 40 = 42 in total. With 30 vaccinated, 42 -
        // 30 = 12 are still missing.
        item.readCursor(room(2, 30, 40), "rooms");
        // Lets work posted to the main looper run before the values are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Room 1", item.getName().getValue());
        assertEquals(42, (int) item.getProgressTotal().getValue());
        assertEquals(12, (int) item.getProgressCurrent().getValue());
        assertFalse(item.getCompleted().get());

        // Now 42 vaccinated reaches the total of 42, so the room counts as completed.
        item.readCursor(room(2, 42, 40), "rooms");
        assertTrue(item.getCompleted().get());
    }
}
