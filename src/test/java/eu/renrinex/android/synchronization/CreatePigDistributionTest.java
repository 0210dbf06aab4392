/*
 * Checks that creating a pig distribution queues one API action tied to the distribution, with
 * JSON that carries the location's sync id, the name and the groups in list order. The test saves
 * a user and a token with a day left and makes that token the session's. It then saves the
 * location and the distribution and builds two unsaved groups that go straight to
 * ApiActions.createPigDistribution.
 */
package eu.renrinex.android.synchronization;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import eu.renrinex.android.Session;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.entity.PigDistributionGroup;
import eu.renrinex.android.entity.User;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.util.DateHelper;

/** A new pig distribution is queued for the server with its groups, in the order given. */
@RunWith(RobolectricTestRunner.class)
public class CreatePigDistributionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aDistributionIsQueuedWithItsGroups() throws JSONException {
        final User user = new User().userName("jdoe");
        user.save();
        final ApiToken token = new ApiToken().userId(user.id()).accessToken("access").refreshToken("refresh")
                .expiresAt(DateHelper.addDays(DateHelper.now(), 1));
        token.save();
        // The token is set on the session before any action is queued.
        Session.get().setCurrentToken(context, token);

        final CustomerLocation location = new CustomerLocation().name("North farm");
        // The payload refers to the location by this sync id, not by its local id, as the
        // assertion on customer_location_id shows.
        location.syncId("location-1");
        location.save();
        final PigDistribution distribution = new PigDistribution().customerLocationId(location.id()).name("Week 12").groupSize(10).testGroupCount(2)
                .minWeight(null).maxWeightVariance(null);
        distribution.save();
        final PigDistributionGroup test = new PigDistributionGroup().pigDistributionId(distribution.id()).sequence(1).testGroup(1).penId(null);
        // Neither group is saved; they reach the action only through the list passed below.
        final PigDistributionGroup rest = new PigDistributionGroup().pigDistributionId(distribution.id()).sequence(2).testGroup(0).penId(null);

        ApiActions.createPigDistribution(context, distribution, null, null, Arrays.asList(test, rest));

        // The queued action is looked up by its relation to the distribution rather than by its
        // own id.
        final ApiAction action = Model.apiActions.forRelation(distribution).first();
        assertEquals("leeo/v2/createPigDistribution", action.type());
        final JSONObject sent = action.data().getJSONObject("pig_distribution");
        assertEquals("location-1", sent.getString("customer_location_id"));
        assertEquals("Week 12", sent.getString("name"));
        final JSONArray groups = sent.getJSONArray("groups");
        assertEquals(2, groups.length());
        // Group order follows the list: the test group comes first with sequence 1 and test_group
        // 1, and the rest comes second with sequence 2.
        assertEquals(1, groups.getJSONObject(0).getInt("sequence"));
        assertEquals(1, groups.getJSONObject(0).getInt("test_group"));
        assertEquals(2, groups.getJSONObject(1).getInt("sequence"));
    }
}
