package eu.renrinex.android.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Paging through sow cards or pens: the shown entity stays shown when the list reloads, and paging
 * stops at both ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPagerViewModelTest {

    @Test
    public void theShownEntitySurvivesAReload() {
        ViewPagerViewModel pager = new ViewPagerViewModel();
        pager.load(11L, 12L, 13L);
        // A first load starts at index 0.
        assertEquals(0, (int) pager.getCurrentIndex().getValue());

        pager.moveToPreviousEntity();
        // Paging back from the first entity stays at 0. Paging forward stops at 2, the last of
        // three.
        assertEquals(0, (int) pager.getCurrentIndex().getValue());
        pager.moveToNextEntity();
        pager.moveToNextEntity();
        pager.moveToNextEntity();
        assertEquals(2, (int) pager.getCurrentIndex().getValue());

        // Entity 13 moved to the front: it stays the one shown.
        pager.load(13L, 11L);
        assertEquals(0, (int) pager.getCurrentIndex().getValue());
        pager.setCurrentIndexById(11L);
        // The index follows the entity's position in the loaded order, not its id.
        assertEquals(1, (int) pager.getCurrentIndex().getValue());

        // Entity 11 is gone: back to the first.
        pager.load(13L, 14L);
        assertEquals(0, (int) pager.getCurrentIndex().getValue());
    }
}
