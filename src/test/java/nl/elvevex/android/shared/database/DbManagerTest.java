/*
 * Opens the same database twice with a growing list of migrations, then checks through
 * sqlite_master which tables exist after each call.
 */
package nl.elvevex.android.shared.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** App.onCreate opens the database through DbManager.initialize with the app's migrations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbManagerTest {

    /**
     * sqlite_master holds one row per table, so a row with a matching name means the table exists.
     */
    private static boolean tableExists(String table) {
        return new Select().from("sqlite_master").where(new Filter("name").is(table)).exists();
    }

    @Test
    public void initializeRunsTheMigrationsPastTheStoredVersionOnly() {
        Application app = RuntimeEnvironment.getApplication();

        DbManager.initialize(app, "test", new Migration[] {Farms.CREATE_FARMS});
        assertTrue(tableExists("farms"));
        assertFalse(tableExists("sheds"));

        // Running CREATE_FARMS again would fail on the existing table.
        DbManager.initialize(app, "test", new Migration[] {Farms.CREATE_FARMS, Farms.CREATE_SHEDS});
        // The second call only ran CREATE_SHEDS, the one past the stored version.
        assertTrue(tableExists("sheds"));
    }
}
