/*
 * Checks that an All Scales Europe Bluetooth LE scale, registered as the only bonded device, gets
 * a reader of the matching class. That reader's first weight broadcast must carry the weight and a
 * stable flag, and the reader must report the scale's identification code. The scale object is set
 * to 12500, stable, before the reader connects. The stored configuration is deleted after each
 * test.
 */
package eu.renrinex.android.scale;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import eu.renrinex.android.stubs.devices.AllScalesBLEScaleStandIn;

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
public class AllScalesEuropeBluetoothLEReaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ScaleReader reader;

    @After
    public void forgetScale() {
        if (reader != null) {
            reader.disconnect();
            Scale.delete(reader.getConfiguration());
        }
    }

    @Test
    public void weightOnPairedScaleIsBroadcastInGrams() throws Exception {
        AndroidThreeTen.init(app);
        // The connect permission is granted on the shadow application before any Bluetooth call.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        AllScalesBLEScaleStandIn scale = new AllScalesBLEScaleStandIn("00:11:22:33:44:02", "AS1234567");
        // 12500 is expected unchanged in the WEIGHT extra, and true is expected as IS_STABLE.
        scale.setWeight(12500, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(scale.getDevice()));
        // Recording starts before the scale is initialized so the first broadcast is kept.
        List<Intent> weights = record(app, "nl.leeo.scale.reader.action.WEIGHT_READ");

        Scale.initialize(app);
        reader = Scale.getReader(app);
        assertTrue(reader instanceof AllScalesEuropeBluetoothLEReader);
        reader.startConnect(true);

        waitFor("WEIGHT_READ", () -> !weights.isEmpty());
        assertEquals(12500, weights.get(0).getIntExtra("nl.leeo.scale.reader.extra.WEIGHT", 0));
        assertTrue(weights.get(0).getBooleanExtra("nl.leeo.scale.reader.extra.IS_STABLE", false));
        // The id given to the scale object at construction must come back as the reader's
        // identification code.
        assertEquals("AS1234567", reader.getIdentificationCode());
    }
}
