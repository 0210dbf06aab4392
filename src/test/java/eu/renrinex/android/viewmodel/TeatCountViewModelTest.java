package eu.renrinex.android.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Counting the teats of a pig: both sides start at 6 and stay between 0 and 16; the "both" buttons
 * move the sides together or not at all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeatCountViewModelTest {

    @Test
    public void sidesStayWithinTheLimits() {
        TeatCountViewModel teats = new TeatCountViewModel();
        assertEquals(6, (int) teats.getLeft().getValue());

        for (int i = 0; i < 6; i++) {
            // Six steps take the left side from 6 to 0, and each step that moves returns true.
            assertTrue(teats.decreaseLeft());
        }
        // At 0 the step is refused: it returns false and the value stays.
        assertFalse(teats.decreaseLeft());
        assertEquals(0, (int) teats.getLeft().getValue());
        // Left at 0 holds the right side back too.
        assertFalse(teats.decreaseBoth());
        assertEquals(6, (int) teats.getRight().getValue());

        for (int i = 0; i < 10; i++) {
            // Ten steps take the right side from 6 to the limit of 16.
            assertTrue(teats.increaseRight());
        }
        assertFalse(teats.increaseRight());
        // Right at 16 blocks the pair, even though left at 0 could still rise.
        assertFalse(teats.increaseBoth());
        assertEquals(16, (int) teats.getRight().getValue());
        assertEquals(0, (int) teats.getLeft().getValue());
    }

    @Test
    public void aClearedSideFollowsTheOther() {
        TeatCountViewModel teats = new TeatCountViewModel();
        teats.getLeft().setValue(null);
        teats.getRight().setValue(8);

        // The cleared left side takes the right side's 8, then both step to 9.
        assertTrue(teats.increaseBoth());
        assertEquals(9, (int) teats.getLeft().getValue());
        assertEquals(9, (int) teats.getRight().getValue());

        // A cleared single side is reset to 6 instead of being stepped.
        teats.getRight().setValue(null);
        assertTrue(teats.decreaseRight());
        assertEquals(6, (int) teats.getRight().getValue());
    }
}
