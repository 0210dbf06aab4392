package eu.renrinex.android.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.renrinex.android.Session;
import eu.renrinex.android.model.Model;

/** A token the server revoked is not refreshed: the session ends and the farm data goes. */
@RunWith(RobolectricTestRunner.class)
public class RevokedTokenTest extends FarmServerSyncTest {

    @Test
    public void aTokenRevokedOnTheServerEndsTheSessionAndClearsTheFarm() throws Exception {
        pullTheBarnLayout();
        eu.renrinex.android.api.leeo.v2.ApiToken.destroy(token.toApiAuthentication());

        try {
            // The refresh must throw RevokedTokenException rather than return.
            Synchronization.tryRefreshToken(context, token);
            fail("a revoked token is not refreshed");
        } catch (RevokedTokenException expected) {
            // the refresh answers 404
        }

        // a demo build keeps no token or user either
        assertEquals(0, Model.customerLocations.count());
        // The stored token and the session's current token are gone as well.
        assertEquals(0, Model.apiTokens.count());
        assertNull(Session.get().currentToken(context));
    }
}
