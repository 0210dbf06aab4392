package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.navigation.Navigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;

/** The barn and pen jobs: barn layout, pen tags, moving pigs and pig groups, each reached as the main menu reaches it. */
@RunWith(RobolectricTestRunner.class)
public class BarnAndPenJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private CustomerLocation location;

    @Before
    public void setUp() {
        SessionTest.logIn(context, "customer_admin");
        // As synchronised from the server.
        location = new CustomerLocation().name("Farm").address("Dorpsstraat 1").governmentCode("UBN 1234567").layoutLocked(false);
        location.save();
        Session.get().setCurrentLocation(context, location);
    }

    /** The activity its caller started last, opened with the caller's intent. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        final T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theBarnLayoutOfTheSettingsLeadsToCreatingABarn() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        main.findViewById(R.id.settings).performClick();
        final ConfigurationActivity configuration = next(main, ConfigurationActivity.class);
        configuration.findViewById(R.id.barn_layout).performClick();
        final CurrentBarnLayoutActivity current = next(configuration, CurrentBarnLayoutActivity.class);

        current.findViewById(R.id.configureBarnFab).performClick();
        final CreateBarnLayoutActivity create = next(current, CreateBarnLayoutActivity.class);
        assertFalse(create.isFinishing());
        assertEquals(R.id.barnLayoutAddBarnFragment, Navigation.findNavController(create, R.id.navigation_host).getCurrentDestination().getId());
    }
}
