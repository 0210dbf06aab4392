package eu.renrinex.android.peripheral;

import android.Manifest;
import android.app.Application;

import eu.renrinex.android.App;
import eu.renrinex.android.peripheral.drug_applicator.DrugApplicator;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.scale.Scale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Under the manifest's App: its onCreate initialises RFID, Scale and DrugApplicator with no device configured. */
@RunWith(RobolectricTestRunner.class)
public class PeripheralsInitializationTest {
    @Test
    public void startupWithNoDeviceHasNoPeripherals() {
        Application app = RuntimeEnvironment.getApplication();
        // Only under App has the manifest's onCreate run the peripheral setup.
        assertTrue(app instanceof App);
        // With the permission the Bluetooth checks run rather than returning early.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);

        // No device is bonded or configured, so every lookup returns null.
        assertNull(RFID.getReader(app));
        assertNull(Scale.getReader(app));
        assertNull(DrugApplicator.getApplicator(app));
    }
}
