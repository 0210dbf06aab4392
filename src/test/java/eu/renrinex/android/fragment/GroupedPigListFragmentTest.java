/*
 * Checks the grouped pig list against a real database. Pigs are saved for a location that has a
 * 21-day working cycle, and that location is made the current one in the Session. The first test
 * reads the fragment's grouping query directly and compares rows of type, id and quantity. The
 * second hosts the fragment in an activity that implements its Callback, waits for the rows to
 * appear, taps one, and checks which pig ids the selection carries. In both tests the database and
 * the session are set up before any pig or fragment is created.
 */
package eu.renrinex.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eu.renrinex.android.Migrations;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.UserTap;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.PigModel;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;

/** The grouped pig list puts young pigs of one type together per working cycle of the current location. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupedPigListFragmentTest {

    /**
     * The application context, used for the database, the session and the location setting.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Saves a weaned, non-breeding female born daysOld days before today, and returns its database
     * id.
     */
    private long pig(int daysOld) {
        final Pig pig = new Pig().weaned(true).breedingPig(false).sex("female")
                .bornOn(DateHelper.addDays(DateHelper.today(), -daysOld));
        pig.save();
        return pig.id();
    }

    @Test
    public void youngPigsAreGroupedPerWorkingCycleOfTheCurrentLocation() {
        // Each test opens a database under its own name with all migrations applied.
        DbManager.initialize(context, "grouped-pig-list-test", Migrations.all);
        // A 21-day cycle that starts today: pigs 1 and 20 days old share the previous cycle though
        // born in different weeks, a pig of 30 days belongs to the one before.
        final CustomerLocation location = new CustomerLocation().name("Farm")
                .workingCycleStartOn(DateHelper.today()).workingCycleDuration(21);
        location.save();
        Session.initialize(context);
        // Made the current location, whose working cycle is the one the grouping uses.
        Session.get().setCurrentLocation(context, location);
        final long older = pig(30);
        pig(1);
        pig(20);

        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final GroupedPigListFragment fragment = new GroupedPigListFragment();
        fragment.setCustomQueryable(new PigModel(new Select().from("pigs")));
        // Added without a container, so no view is shown. commitNow attaches the fragment
        // synchronously before getQueryable is called.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();

        final List<List<Object>> groups = new ArrayList<>();
        final DbSession session = DbManager.startSession();
        // The cursor is closed by try-with-resources before the finally block closes the session
        // it was read in.
        try (Cursor cursor = fragment.getQueryable(new Bundle()).all(session)) {
            while (cursor.moveToNext()) {
                groups.add(Arrays.asList(
                        cursor.getString(cursor.getColumnIndexOrThrow("pig_type")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("quantity"))));
            }
        } finally {
            session.close();
        }
        // Both rows are nursery: the 30-day pig alone with quantity 1, then the two younger pigs
        // as one row with quantity 2 and id older + 1.
        assertEquals(Arrays.asList(
                Arrays.<Object>asList("nursery", older, 1),
                Arrays.<Object>asList("nursery", older + 1, 2)), groups);
    }

    /** A screen taking a tapped group the way the balance screens do. */
    public static class HostActivity extends FragmentActivity implements GroupedPigListFragment.Callback {
        /**
         * Written by onGroupSelected and read by the test after the tap.
         */
        PigSelection selected;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate, so views created for this activity use AppTheme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment_container);
            setContentView(container);
        }

        @Override
        public void onGroupSelected(GroupedPigListFragment fragment, PigSelection selection) {
            selected = selection;
        }
    }

    @Test
    public void aTappedGroupTakesOnlyThePigsOfItsType() throws Exception {
        DbManager.initialize(context, "grouped-pig-list-tap-test", Migrations.all);
        Session.initialize(context);
        final CustomerLocation location = new CustomerLocation().name("Farm")
                .workingCycleStartOn(DateHelper.today()).workingCycleDuration(21);
        location.save();
        Session.get().setCurrentLocation(context, location);
        // Born the same day: a suckling piglet and a weaned nursery pig, each in a row of its own.
        new Pig().weaned(false).breedingPig(false).sex("male").bornOn(DateHelper.addDays(DateHelper.today(), -20)).save();
        final long nursery = pig(20);

        final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        final GroupedPigListFragment fragment = new GroupedPigListFragment();
        fragment.setCustomQueryable(new PigModel(new Select().from("pigs")));
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        final RecyclerView list = fragment.getRecyclerView();
        // Waits up to 500 × 20 ms = 10 s for the second row to get a view holder. The sleep gives
        // any work on other threads time to finish, and the idle then runs what it queued on the
        // main looper.
        for (int i = 0; i < 500 && list.findViewHolderForAdapterPosition(1) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The rows go by birth date, then by type: the farrowing row first, the nursery row second.
        UserTap.tap(list.findViewHolderForAdapterPosition(1).itemView);

        // Only the nursery pig's id is expected, not the unweaned pig born the same day.
        assertEquals(Arrays.asList(nursery), new ArrayList<Object>(activity.selected.getPigIds()));
    }
}
