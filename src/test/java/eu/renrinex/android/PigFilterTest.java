/*
 * Checks that a pig type filter on a selection of pens narrows the pigs the selection yields and
 * notifies observers on each edit of the type set. Each run initializes a test database and saves
 * a location, barn and room. Pens and pigs are then created under that room through two helpers.
 * The test attaches the filter and a counting callback, edits the filter's type set step by step,
 * and compares the selection's pig ids after each edit.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.databinding.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.Room;

import nl.elvevex.android.shared.database.DbManager;

/** The pig type filter of a pig selection, as the perform-action list applies it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PigFilterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Room room;

    @Before
    public void setUp() {
        // The database must be initialized before any entity is saved, so this call comes first.
        DbManager.initialize(context, "pig-filter-test", Migrations.all);
        final CustomerLocation location = new CustomerLocation().name("Farm");
        location.save();
        final Barn barn = new Barn().customerLocationId(location.id()).name("Barn 1");
        barn.save();
        room = new Room().barnId(barn.id()).name("Room 1");
        room.save();
    }

    /**
     * The pen's name is set to its type, so each pen is named after its type.
     */
    private long pen(String type) {
        final Pen pen = new Pen().roomId(room.id()).name(type).type(type);
        pen.save();
        return pen.id();
    }

    /**
     * Every pig gets the same sex, so only the pen, weaned state and breeding flag tell the pigs
     * apart.
     */
    private long pig(long penId, boolean weaned, boolean breeding) {
        final Pig pig = new Pig().currentPenId(penId).weaned(weaned).breedingPig(breeding).sex("female");
        pig.save();
        return pig.id();
    }

    /**
     * The ids are read from the selection's model and put in a set, so the asserts ignore the
     * order of the rows.
     */
    private Set<Long> pigIds(PigSelection selection) {
        return new HashSet<>(Arrays.asList(selection.getModel().pluckLong("pigs", "_id")));
    }

    @Test
    public void onlyPigsOfTheChosenTypesStayInTheSelectionAndAChangeIsReported() {
        final long farrowingPen = pen("farrowing");
        final long finisherPen = pen("finisher");
        final long piglet = pig(farrowingPen, false, false);
        final long sow = pig(farrowingPen, true, true);
        final long nurseryPig = pig(farrowingPen, true, false);
        final long finisherPig = pig(finisherPen, true, false);

        final PigSelection selection = PigSelection.ofPens(farrowingPen, finisherPen);
        final PigFilter filter = new PigFilter();
        selection.setFilter(filter);
        // An AtomicInteger gives the anonymous callback a counter it can change, since a captured
        // local must be effectively final.
        final AtomicInteger changes = new AtomicInteger();
        selection.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changes.incrementAndGet();
            }
        });

        // No type chosen filters nothing.
        assertEquals(new HashSet<>(Arrays.asList(piglet, sow, nurseryPig, finisherPig)), pigIds(selection));

        // After the first added type, the count is 1 and only the unweaned pig remains.
        filter.pigTypes.add("farrowing");
        assertEquals(1, changes.get());
        assertEquals(new HashSet<>(Arrays.asList(piglet)), pigIds(selection));

        filter.pigTypes.add("nursery");
        assertEquals(new HashSet<>(Arrays.asList(piglet, nurseryPig)), pigIds(selection));

        // The remove and the add each count as one edit, so the four edits so far give the 4
        // changes asserted below.
        filter.pigTypes.remove("farrowing");
        filter.pigTypes.add("breeding");
        assertEquals(new HashSet<>(Arrays.asList(sow, nurseryPig)), pigIds(selection));
        assertEquals(4, changes.get());
    }
}
