/*
 * Drives the balance screen under Robolectric. A location, barn, room and two finisher pens are
 * saved, and the pen pager is opened on the first pen. The test then finds that pen's page and
 * checks two things: add-pigs starts BalanceAddPigsActivity for the pen, and marking the count
 * correct stores balancedAt and queues the balance action.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.renrinex.android.activity.BalanceAddPigsActivity;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.fragment.BalancePenFragment;
import eu.renrinex.android.model.Model;

/** Under the manifest's App: balancing a pen confirms its pig count, queues it for the server and offers adding pigs. */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The page of the pen pager that shows the given pen. */
    private static BalancePenFragment penPage(FragmentManager manager, long penId) {
        // Depth-first: each fragment is checked and then searched through its child manager, so a
        // page nested under other fragments is still found. Returns null when no page matches,
        // which assertNotNull then reports.
        for (Fragment fragment : manager.getFragments()) {
            // The match goes by the pen id in the fragment's arguments, not by the page's position
            // in the pager.
            if (fragment instanceof BalancePenFragment && fragment.requireArguments().getLong("nl.leeo.extra.PEN_ID") == penId) {
                return (BalancePenFragment) fragment;
            }
            final BalancePenFragment found = penPage(fragment.getChildFragmentManager(), penId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aCorrectPigCountIsQueuedAndAddingPigsOpensForThePen() {
        SessionTest.logIn(context, "customer_admin");
        final CustomerLocation location = new CustomerLocation().name("Farm");
        location.save();
        Session.get().setCurrentLocation(context, location);
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        final Room room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
        final Pen pen = new Pen().roomId(room.id()).name("A1").type("finisher");
        pen.save();
        // A second pen in the same room gives the pager more than one page.
        new Pen().roomId(room.id()).name("A2").type("finisher").save();

        final BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class, new Intent(context, BalanceActivity.class)).setup().get();
        final Bundle args = new Bundle();
        // The pager is given the starting pen under "PenId", while each page carries it under the
        // extra key that penPage checks.
        args.putLong("PenId", pen.id());
        activity.getNavController().navigate(R.id.balancePenPagerFragment, args);
        // Idling the main looper runs the posted navigation and fragment work, so the pages exist
        // before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        final BalancePenFragment page = penPage(activity.getSupportFragmentManager(), pen.id());
        assertNotNull(page);

        // Adding pigs first: a correct count moves on to the next pen.
        UserTap.tap(page.requireView().findViewById(R.id.add_pigs));
        // Robolectric records the started intent instead of launching the activity, so the test
        // checks its target class and extra.
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BalanceAddPigsActivity.class.getName(), started.getComponent().getClassName());
        // The cast picks the long overload of assertEquals. A missing extra would give the default
        // 0 and fail.
        assertEquals((long) pen.id(), started.getLongExtra("nl.leeo.extra.PEN_ID", 0));

        UserTap.tap(page.requireView().findViewById(R.id.markPigCountCorrect));
        // The pen is read back through Model.pens, so the check sees what the screen stored and
        // not the test's own object.
        assertTrue(((Pen) Model.pens.find(pen.id())).balancedAt() != null);
        assertEquals("leeo/v2/balancePen", ((ApiAction) Model.apiActions.forRelation(pen).first()).type());
    }
}
