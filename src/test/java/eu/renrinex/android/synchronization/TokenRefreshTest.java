/*
 * Checks that a token whose expiry lies a day in the past is refreshed through the farm server
 * before the barn layout is pulled, and that the pull then stores the pens and their rooms.
 */
package eu.renrinex.android.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.util.DateHelper;

/** An expired token is refreshed through the server before a sync task pulls its page. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest extends FarmServerSyncTest {

    @Test
    public void anExpiredTokenIsRefreshedBeforeAPageIsPulled() throws Exception {
        final String expired = token.token();
        // Saving the past expiry makes the stored token expired before any request is made.
        token.expiresAt(DateHelper.addDays(DateHelper.now(), -1)).save();

        pullTheBarnLayout();

        // A changed token string and isExpired returning false show that the refresh replaced both
        // the token and its expiry.
        assertNotEquals(expired, token.token());
        assertFalse(token.isExpired());
        assertEquals(6, Model.pens.count());
        final Pen pen = (Pen) Model.pens.findBy("syncId", "pen-3");
        assertEquals("G-1", pen.name());
        assertEquals("Gestation", pen.room().name());
    }
}
