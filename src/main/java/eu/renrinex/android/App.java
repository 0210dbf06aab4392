/*
 * Starts the application: it prepares error reporting, preferences, date-time support, the
 * database and the session, and runs data migrations based on the version code saved by the
 * previous launch. It then initializes sounds, fonts and the RFID, scale and drug-applicator
 * peripherals, connects a configured RFID reader, and picks the API host for this build. Last, it
 * schedules periodic work and refreshes notifications. onTerminate shuts down the executor and
 * disconnects each peripheral before handing over to the framework. The order in onCreate matters:
 * the database and session are set up before the migrations use them, and the old version code is
 * read before the new one overwrites it.
 */
package eu.renrinex.android;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;

import com.jakewharton.threetenabp.AndroidThreeTen;

import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.KronosHelper;
import eu.renrinex.android.helper.PeriodicWorkerHelper;
import eu.renrinex.android.helper.SentryHelper;
import eu.renrinex.android.peripheral.MissingAdapterException;
import eu.renrinex.android.peripheral.drug_applicator.BaseDrugApplicator;
import eu.renrinex.android.peripheral.drug_applicator.DrugApplicator;
import eu.renrinex.android.preference.DevPreferenceFragment;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDReader;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;

import java.io.IOException;

import nl.elvevex.android.shared.ElvevexShared;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.font.Roboto;
import nl.elvevex.android.shared.util.Str;

import okhttp3.HttpUrl;

public class App extends MultiDexApplication implements Configuration.Provider {

    /**
     * Built once when the class loads, from the build's version name and the device's Android
     * release.
     */
    public static final String HTTP_USER_AGENT = "LeeO/3.5-pre-SNAPSHOT-232700945 (Android " + Build.VERSION.RELEASE + ")";
    /**
     * Evaluated during class initialization; because isProductionBuild() returns false it becomes
     * "3.5-pre-SNAPSHOT-232700945 (snapshot-demo)".
     */
    public static final String FULL_VERSION_NAME = getFullVersionName();

    private static String getFullVersionName() {
        if (isProductionBuild()) {
            return "3.5-pre-SNAPSHOT-232700945" + " (" + "demo" + ")";
        }

        return "3.5-pre-SNAPSHOT-232700945" + " (" + "snapshot" + "-" + "demo" + ")";
    }

    /**
     * WorkManager starts on its first use with the default configuration: the manifest declares no
     * start-up provider for it, and onCreate already schedules work.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * DbManager and Session must be initialized before BackwardsCompat.run, whose migrations start
     * database sessions and read Session.get().
     */
    @Override
    public void onCreate() {
        ElvevexShared.DEBUG = false;
        SentryHelper.initialize();

        super.onCreate();

        KronosHelper.initialize(this);

        // With readAgain true the XML defaults are applied on every start, but setDefaultValues
        // only fills keys that have no value yet, so user choices survive.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, true);
        AndroidThreeTen.init(this);

        DbManager.initialize(this, "leeo_v2", Migrations.all);
        Session.initialize(this);

        // The previous code must be read before saveVersionCode writes 1291; swapped, every
        // version-gated migration would see 1291 and be skipped. On a fresh install the read
        // yields 0, which passes the "<= 107" checks.
        BackwardsCompat.run(this, lastVersionCode());
        saveVersionCode();

        Sounds.initialize(this);
        Roboto.initialize(this);
        FontAwesome.initialize(this);
        RFID.initialize(this);
        Scale.initialize(this);
        DrugApplicator.initialize(this);

        // Runs after RFID.initialize because it fetches the reader through RFID.getReader.
        connectToRfidReader();
        initializeApiHosts();
        PeriodicWorkerHelper.scheduleActions(this);
        Notifications.refreshAll(this);
    }

    /**
     * isDemoBuild() returns true, so the demo branch is the one taken: a blank DEMO_API_ENDPOINT
     * selects Hosts.DEMO, and any other value is parsed as the host.
     */
    private void initializeApiHosts() {
        if (isDemoBuild()) {
            final String endpoint = BuildConfig.DEMO_API_ENDPOINT;
            if (Str.isBlank(endpoint)) {
                LeeOApiV2.setHost(LeeOApiV2.Hosts.DEMO);
            } else {
                // HttpUrl.get throws IllegalArgumentException for a value that is not a
                // well-formed http or https URL, and nothing in onCreate catches it.
                LeeOApiV2.setHost(HttpUrl.get(endpoint));
            }
        } else if (isProductionBuild()) {
            LeeOApiV2.setHost(LeeOApiV2.Hosts.PRODUCTION);
        } else {
            // Acceptance is the default here. A developer-chosen server replaces it only when
            // developer preferences are enabled, the stored URL is non-null, and Hosts.getType
            // gives it a non-zero type.
            HttpUrl host = LeeOApiV2.Hosts.ACCEPTATION;
            if (DevPreferenceFragment.isEnabled()) {
                final HttpUrl serverUrl = Preferences.Development.getServerHost(this, null);
                if (serverUrl != null && LeeOApiV2.Hosts.getType(serverUrl) != 0) {
                    host = serverUrl;
                }
            }
            LeeOApiV2.setHost(host);
        }
    }

    /**
     * Skips the attempt when Bluetooth connect permission is missing or RFID.getReader returns
     * null. A failure to start is logged so that start-up continues.
     */
    private void connectToRfidReader() {
        if (!BluetoothHelper.isConnectPermissionGranted(this)) {
            return;
        }

        final RFIDReader reader = RFID.getReader(this);
        if (reader != null) {
            try {
                reader.startConnect(false);
            } catch (IOException | MissingAdapterException | SecurityException e) {
                Log.e("App", "Could not start RFID connection", e);
            }
        }
    }

    /**
     * Returns 0 when the key has never been written, which is the case on the first launch.
     */
    private int lastVersionCode() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("LastVersionCode", 0);
    }

    private void saveVersionCode() {
        // Records this build's version code for the next launch's migration checks. apply() writes
        // asynchronously.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("LastVersionCode", 1291)
                .apply();
    }

    /**
     * Android only calls onTerminate in emulated processes, so on devices this cleanup is not
     * guaranteed. The executor stops first, then each peripheral that exists is disconnected, and
     * super.onTerminate() runs last.
     */
    @Override
    public void onTerminate() {
        Executor.shutdown();

        final RFIDReader reader = RFID.getReader(this);
        if (reader != null) {
            reader.disconnect();
        }

        final ScaleReader scaleReader = Scale.getReader(this);
        if (scaleReader != null) {
            scaleReader.disconnect();
        }

        BaseDrugApplicator drugApplicator = DrugApplicator.getApplicator(this);
        if (drugApplicator != null) {
            drugApplicator.disconnect();
        }

        Sounds.destroy();

        KronosHelper.shutdown();

        super.onTerminate();
    }

    /**
     * Fixed at build time. Together with isProductionBuild() it selects the version-name suffix
     * and the API host branch.
     */
    public static boolean isDemoBuild() {
        return true;
    }

    public static boolean isProductionBuild() {
        return false;
    }

}
