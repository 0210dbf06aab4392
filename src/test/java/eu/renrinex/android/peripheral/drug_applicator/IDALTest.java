/*
 * Connects the IDAL drug applicator to an IDALStandIn device. It checks that the shots made
 * between two session counter reads come out as one DRUG_APPLIED broadcast. The device is listed
 * as bonded and DrugApplicator.initialize picks it up. The test then waits through
 * LocalBroadcasts.waitFor for the serial and for each counter read. Afterwards the applicator is
 * disconnected and its configuration deleted, so the next test starts with none.
 */
package eu.renrinex.android.peripheral.drug_applicator;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import eu.renrinex.android.stubs.devices.IDALStandIn;

import com.jakewharton.threetenabp.AndroidThreeTen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static eu.renrinex.android.peripheral.LocalBroadcasts.record;
import static eu.renrinex.android.peripheral.LocalBroadcasts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IDALTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BaseDrugApplicator applicator;

    /**
     * This runs after a failing test too.
     */
    @After
    public void forgetApplicator() {
        if (applicator != null) {
            applicator.disconnect();
            DrugApplicator.delete(applicator.getConfiguration());
        }
    }

    @Test
    public void shotsGivenSinceLastCountAreBroadcastAsOneDrugApplied() throws Exception {
        AndroidThreeTen.init(app);
        // Granting BLUETOOTH_CONNECT lets the Bluetooth calls go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        IDALStandIn device = new IDALStandIn("00:11:22:33:44:03", "2024001");
        // The device is listed as bonded before initialize runs.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device.getDevice()));
        // Recording starts before connecting, so no broadcast is missed.
        List<Intent> applied = record(app, "nl.leeo.drug_applicator.action.DRUG_APPLIED");

        DrugApplicator.initialize(app);
        applicator = DrugApplicator.getApplicator(app);
        assertTrue(applicator instanceof IDAL);
        IDAL idal = (IDAL) applicator;
        idal.startConnect();
        // The serial given to the device must come back through the applicator's device info.
        waitFor("device info", () -> "2024001".equals(idal.getDeviceInfo().getSerial()));

        // The first counter read sets the baseline. The two injections after it are then counted
        // by the second read.
        idal.getCurrentSessionCounters();
        waitFor("session counters", () -> idal.getSessionVaccinationCount() != null);
        device.inject();
        device.inject();
        idal.getCurrentSessionCounters();

        waitFor("DRUG_APPLIED", () -> !applied.isEmpty());
        assertEquals(2, applied.get(0).getIntExtra("nl.leeo.drug_applicator.extra.AMOUNT_OF_SHOTS", 0));
        // Exactly one broadcast arrives, and it carries both shots.
        assertEquals(1, applied.size());
    }
}
