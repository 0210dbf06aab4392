/*
 * Checks that the teat count fragment shows the current piglet held by the activity's
 * BirthViewModel. It also checks that the plus button changes the left count and that the change
 * survives a recreate. The piglet is set before the fragment is added, the fragment is found by
 * its tag teats, and the left field is read after each step.
 */
package eu.renrinex.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import eu.renrinex.android.UserTap;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.viewmodel.BirthViewModel;

/** The teat counts of a piglet during its birth registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeatQuantityFragmentTest {

    /**
     * The fragment is looked up by tag each time, so after a recreate this reads the new
     * fragment's view.
     */
    private static String left(FragmentActivity activity) {
        return ((EditText) activity.getSupportFragmentManager().findFragmentByTag("teats").requireView()
                .findViewById(R.id.leftCount)).getText().toString();
    }

    @Test
    public void thePigletsCountsShowAndAChangedCountSurvivesTurningTheDevice() {
        // The controller is kept so that the same activity can be recreated later.
        final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The piglet's counts were entered before: 8 left, 7 right.
        new ViewModelProvider(controller.get()).get(BirthViewModel.class).getCurrentPiglet()
                .setValue(new Pig().teatsLeft(8).teatsRight(7));
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TeatQuantityFragment(), "teats").commitNow();
        // Lets the work the fragment posted on start run before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8", left(controller.get()));

        UserTap.tap(controller.get().findViewById(R.id.plusLeft));
        // One tap on plus takes the count from 8 to 9.
        assertEquals("9", left(controller.get()));

        // recreate destroys and rebuilds the activity as a configuration change does. The fragment
        // comes back under its tag, and 9 must still show.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9", left(controller.get()));
    }
}
