/*
 * Drives the TSL RFID reader end to end under Robolectric. A bonded Bluetooth device is registered
 * with the shadow adapter, and RFID builds a reader from it. The test then waits for the reader's
 * state and for the tag broadcast it records. Each test's stored reader configuration is deleted
 * afterwards so later tests start without it.
 */
package eu.renrinex.android.rfid;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import eu.renrinex.android.stubs.devices.TSLReaderStandIn;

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
public class TSLReaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RFIDReader reader;

    @After
    public void forgetReader() {
        if (reader != null) {
            RFID.delete(reader.getConfiguration());
        }
    }

    @Test
    public void tagReadByPairedReaderIsBroadcastWithoutLeadingZeros() throws Throwable {
        // Initializes ThreeTen's time zone data on the application before any reader code runs.
        AndroidThreeTen.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        TSLReaderStandIn device = new TSLReaderStandIn("00:11:22:33:44:01", "001234-1153");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device.getDevice()));
        // Recording starts before RFID is initialized so that no early tag broadcast is missed.
        List<Intent> tags = record(app, "nl.leeo.rfid.reader.action.TAG_SCANNED");

        RFID.initialize(app);
        reader = RFID.getReader(app);
        assertTrue(reader instanceof TSLReader);
        reader.startConnect(true);
        // waitFor polls until getState returns 512, the state this test labels as reading; the
        // trigger is pulled only after that.
        waitFor("reading state", () -> reader.getState() == 512);

        device.pullTrigger("000000000000000000012345");
        waitFor("TAG_SCANNED", () -> !tags.isEmpty());
        // The 24-digit id "000000000000000000012345" must arrive with its leading zeros stripped,
        // as "12345".
        assertEquals("12345", tags.get(0).getStringExtra("nl.leeo.rfid.reader.extra.TAG_ID"));
        reader.disconnect();
    }
}
