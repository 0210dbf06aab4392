/*
 * Saves Farm and Shed entities from the Farms schema and queries them through FarmModel and
 * ShedModel. The tests cover finding by id or column, narrowing with filters, cascading deletes,
 * validation on save, grouped counts and distinct joins. Each test opens the database with both
 * migrations first and expects it to be empty, as the zero count after a failed save shows.
 */
package nl.elvevex.android.shared.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import nl.elvevex.android.shared.database.Farms.Farm;
import nl.elvevex.android.shared.database.Farms.FarmModel;
import nl.elvevex.android.shared.database.Farms.Shed;
import nl.elvevex.android.shared.database.Farms.ShedModel;

/** Entities are saved, found and filtered through their models, as the app's *Model classes do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbModelTest {

    /**
     * These models are shared by the tests, and each starts from a select of its whole table.
     */
    private final FarmModel farms = new FarmModel();
    private final ShedModel sheds = new ShedModel();

    @Before
    public void openDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        DbManager.initialize(app, "test", new Migration[] {Farms.CREATE_FARMS, Farms.CREATE_SHEDS});
    }

    /**
     * Saves before returning, so the farm has an id.
     */
    private static Farm farm(String name, Integer size, String region) {
        Farm farm = new Farm(name, size, region);
        farm.save();
        return farm;
    }

    /**
     * Sorting by name makes the result independent of insert order.
     */
    private String[] names(Queryable query) {
        return query.order("name", Order.Ascending).pluck("name");
    }

    @Test
    public void savedEntityIsFoundByIdAndByColumn() {
        Farm north = farm("North", 10, "coast");

        assertEquals("North", farms.find(north.id()).name());
        assertEquals(north, farms.findBy("region", "coast"));
        // No farm has the next id, so find returns null.
        assertNull(farms.find(north.id() + 1));
    }

    @Test
    public void filtersNarrowTheModel() {
        farm("North", 10, "coast");
        farm("South", null, null);
        farm("East", 3, "hills");
        farm("West", 7, "coast");

        assertArrayEquals(new String[] {"East", "North"}, names(farms.where(new Filter("farms", "name").in("North", "East"))));
        // A null among the values matches NULL, which SQL's IN never does.
        assertArrayEquals(new String[] {"East", "South"}, names(farms.where(new Filter("region").in("hills", null))));
        assertArrayEquals(new String[] {"East", "North", "West"}, names(farms.where(new Filter("size").not().isNull())));
        // South has no region, and a NULL region passes neither the "not coast" test nor the other
        // filter. Only East (hills) and North (size 10) pass.
        assertArrayEquals(new String[] {"East", "North"}, names(farms.where(new Filter("region").not().is("coast").or(new Filter("size").is(10)))));
        // whereAny joins its filters with or. North passes the first filter and South the second;
        // West is excluded by name, and East is too small.
        assertArrayEquals(new String[] {"North", "South"}, names(farms.whereAny(
                new Filter("size").greaterThan(5).and(new Filter("name").not().is("West")),
                new Filter("size").isNull())));
        // An expression has no numeric affinity, so the bound value must be compared as a number.
        assertArrayEquals(new String[] {"North", "West"}, names(farms.where(new Filter("size * 2").greaterThan(12))));
        // Non-null sizes sorted from largest, 10, 7, 3, put North first. The narrowed query is
        // wrapped in a new FarmModel to get Farm entities back.
        assertEquals("North", new FarmModel(farms.where(new Filter("size").not().nil()).order("size", Order.Descending)).first().name());
    }

    @Test
    public void deletingAFarmDeletesItsShedsAndClearsItsLeases() {
        Farm owner = farm("North", 10, null);
        Farm tenant = farm("South", 5, null);
        // This shed belongs to South and is leased to North, while ownShed belongs to North.
        Shed shed = new Shed();
        shed.set("farmId", tenant.id());
        shed.set("tenantFarmId", owner.id());
        shed.save();
        Shed ownShed = new Shed();
        ownShed.set("farmId", owner.id());
        ownShed.save();

        // Deleting North deletes ownShed through farmId's Dependent.Delete and clears the lease
        // through tenantFarmId's Dependent.Nullify.
        owner.delete();

        assertFalse(sheds.where(new Filter("_id").is(ownShed.id())).exists());
        // The leased shed itself stays, still owned by South.
        assertNull(sheds.find(shed.id()).get("tenantFarmId"));
    }

    @Test
    public void invalidEntityIsNotSaved() {
        Farm nameless = new Farm(null, 4, null);

        // The name is declared not null, so the save fails with an error under that attribute and
        // writes nothing.
        ValidationErrors errors = nameless.trySave();

        assertTrue(errors.containsKey("name"));
        assertTrue(nameless.isNew());
        assertEquals(0, farms.count());
    }

    @Test
    public void aGroupedQueryCountsItsGroups() {
        farm("North", 10, "coast");
        farm("West", 7, "coast");
        farm("Bay", 2, "coast");
        farm("East", 3, "hills");

        // One row per region: three coast farms and one hills farm make two regions.
        assertEquals(2, farms.groupBy("region").count());
        // No farm matches, so there is no region to count either.
        assertEquals(0, farms.where(new Filter("region").is("plains")).groupBy("region").count());
    }

    @Test
    public void aDistinctModelStaysDistinctWhenNarrowed() {
        Farm north = farm("North", 10, "coast");
        Farm south = farm("South", 4, "coast");
        // North owns two sheds, so the join gives it two rows before distinct.
        for (Farm owner : new Farm[] {north, north, south}) {
            Shed shed = new Shed();
            shed.set("farmId", owner.id());
            shed.save();
        }

        // The farms that own a shed, each once, however many sheds it owns.
        FarmModel owners = new FarmModel(farms.innerJoin("sheds", "farmId", "farms", "_id").distinct());

        // North appears once here, which shows distinct still holds after where.
        assertArrayEquals(new String[] {"North", "South"}, names(owners.where(new Filter("farms", "region").is("coast"))));
    }
}
