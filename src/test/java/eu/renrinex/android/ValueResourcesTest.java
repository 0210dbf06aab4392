/*
 * Checks resources against the code that reads them: the settings XML has the keys and preference
 * types the fragment casts and removes, its defaults land in shared preferences as Preferences
 * reads them, the shared library's texts resolve by name, and formatted strings accept the
 * arguments their callers pass. The plain Application in @Config keeps the app's own start-up from
 * running.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.preference.Preferences;
import nl.elvevex.android.shared.database.DbEntityLocalization;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DateHelper;

/** The settings screen, the texts the shared library finds by name, and formatted texts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValueResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsScreenHasThePreferencesTheFragmentCastsAndStoresItsDefaults() {
        // findPreference also searches nested groups, so these hold wherever each key sits in the
        // screen.
        PreferenceScreen screen = new PreferenceManager(context).inflateFromResource(context, R.xml.preferences, null);
        assertTrue(screen.findPreference("disableWeighing") instanceof CheckBoxPreference);
        assertTrue(screen.findPreference("rfidScanDelay") instanceof ListPreference);
        assertTrue(screen.findPreference("weighConfirmationDelay") instanceof ListPreference);
        assertTrue(screen.findPreference("toPenOpens") instanceof ListPreference);
        // PreferenceFragment removes these with removePreference, which only sees direct children.
        for (String key : new String[] { "current_location", "pen_rfid_tags", "enableDrugMetadataMissingWarnings", "development" }) {
            assertTrue(key, screen.removePreference(screen.findPreference(key)));
        }
        // Only inflated: the test fails if the developer screen's XML does not inflate.
        new PreferenceManager(context).inflateFromResource(context, R.xml.dev_preferences, null);

        // readAgain set to true applies the defaults even when they were applied before in this
        // process.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, true);
        // The list value is stored as the string "1000"; Preferences turns it into the int 1000.
        assertEquals("1000", PreferenceManager.getDefaultSharedPreferences(context).getString("rfidScanDelay", null));
        assertEquals(1000, Preferences.getRfidScanDelay(context));
        assertEquals(2000, Preferences.getWeighConfirmationDelay(context));
        assertTrue(Preferences.isWeighingEnabled(context));
        assertTrue(Preferences.isMLKitScannerEnabled(context));
        // No default for the withdrawal period: the choice counts as made only once stored.
        assertFalse(Preferences.isTransportWithdrawalPeriodChoiceMade(context));
    }

    @Test
    public void sharedLibraryFindsItsTextsByName() {
        long now = DateHelper.currentTimeMillis();
        // 61 minutes, just over an hour, reads as "1 hour ago."
        assertEquals("5 minutes ago.", DateFormatter.formatDateTime(context, new Date(now - 5 * 60000L), true, true));
        assertEquals("1 hour ago.", DateFormatter.formatDateTime(context, new Date(now - 61 * 60000L), true, true));
        // A count of 10 gives the plural "pens"; without a count "room" stays singular, and both a
        // capitalised and a lower-case entity name resolve.
        assertEquals("pens", new DbEntityLocalization("Pen").getName(context, 10).toString());
        assertEquals("room", new DbEntityLocalization("room").getName(context).toString());
    }

    @Test
    public void formattedTextsTakeTheArgumentsTheirCallersPass() {
        Resources res = context.getResources();
        // PreferenceFragment.initTimingPref: the seconds plural takes a formatted decimal.
        String seconds = res.getQuantityString(R.plurals.seconds, 2, "1.5");
        assertEquals("Wait 1.5 seconds between RFID scans", res.getString(R.string.preference_summary_rfidScanDelay, seconds));
        // The numbers 41 and 42 come out padded to six digits.
        assertEquals("Replace slaughter tag 000041 with 000042?",
                res.getString(R.string.linkSlaughterTags_removePrevious_instruction, 41, 42));
        assertEquals("Battery low (15%)", res.getString(R.string.battery_status_warning, 15));
        // Quantity 3 picks the form; 3 and "Pen 7" fill its two placeholders.
        assertEquals("Move 3 pigs to Pen 7?", res.getQuantityString(R.plurals.movement_movePig_confirmationWithQuantity, 3, 3, "Pen 7"));
        assertEquals("Save a weight of 12 kg for 1 pig?", res.getQuantityString(R.plurals.manualWeight_confirmMessage, 1, 1, "12 kg"));
    }
}
