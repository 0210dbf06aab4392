package eu.renrinex.android.peripheral;

import android.Manifest;
import android.app.Application;

import eu.renrinex.android.peripheral.drug_applicator.DrugApplicator;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.scale.Scale;

import com.jakewharton.threetenabp.AndroidThreeTen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeripheralsInitializationTest {
    @Test
    public void startupWithoutBluetoothHasNoPeripherals() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidThreeTen.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);

        // As App.onCreate does
        RFID.initialize(app);
        Scale.initialize(app);
        DrugApplicator.initialize(app);

        assertNull(RFID.getReader(app));
        assertNull(Scale.getReader(app));
        assertNull(DrugApplicator.getApplicator(app));
    }
}
