/*
 * Pairs a classic Bluetooth device carrying the reader's name, feeds bytes into the serial socket
 * the app will open, and drains what the app writes. RFID.initialize then picks up the reader.
 * Once the reader reaches its reading state, the test writes one framed tag report. The
 * TAG_SCANNED broadcast must carry the tag number without its leading zeros.
 */
package eu.renrinex.android.rfid;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.jakewharton.threetenabp.AndroidThreeTen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.CRC32;

import static eu.renrinex.android.peripheral.LocalBroadcasts.record;
import static eu.renrinex.android.peripheral.LocalBroadcasts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanndyReaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RFIDReader reader;

    @After
    public void forgetReader() {
        // Deletes the reader's configuration so the next test's initialize finds none.
        if (reader != null) {
            RFID.delete(reader.getConfiguration());
        }
    }

    /** A frame as the reader sends it: id, type, payload length, payload and the CRC32 of all that. */
    private static byte[] frame(int id, char type, String payload) {
        // For frame(7, 'Q', "rfiddata:000000000012345") the payload is 24 characters long, so the
        // header is 0007Q0018# followed by the payload. Both the id and the length are written as
        // four uppercase hex digits.
        String header = String.format(Locale.ROOT, "%04X%c%04X#", id, type, payload.length()) + payload;
        CRC32 crc = new CRC32();
        crc.update(header.getBytes(StandardCharsets.US_ASCII));
        // The CRC32 of those ASCII bytes is appended as eight uppercase hex digits.
        return (header + String.format(Locale.ROOT, "%08X", crc.getValue())).getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void tagReadWhileScanningIsBroadcastWithoutLeadingZeros() throws Throwable {
        AndroidThreeTen.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Name, classic type and bond state are set on the device, and the adapter lists it as
        // bonded, before RFID.initialize looks for a reader.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:02");
        shadowOf(device).setName("powerSCANNDY12");
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        // The reader's side of the serial socket the app opens.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        // Bytes written to the feeder arrive on the app's input stream.
        OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        // Reads and drops everything the app writes, until the stream ends or fails, so the app's
        // writes never back up.
        Thread drain = new Thread(() -> {
            try {
                while (fromApp.read() != -1) {
                }
            } catch (IOException ignored) {
            }
        });
        // As a daemon thread, it doesn't keep the JVM alive after the test.
        drain.setDaemon(true);
        drain.start();
        // Recording starts before connecting, so the broadcast can't be missed.
        List<Intent> tags = record(app, "nl.leeo.rfid.reader.action.TAG_SCANNED");

        RFID.initialize(app);
        reader = RFID.getReader(app);
        assertTrue(reader instanceof ScanndyReader);
        reader.startConnect(true);
        waitFor("reading state", () -> reader.getState() == 512);

        // The reader reports the tag it read as a query the app acknowledges.
        toApp.write(frame(7, 'Q', "rfiddata:000000000012345"));
        toApp.flush();
        waitFor("TAG_SCANNED", () -> !tags.isEmpty());
        // The fifteen-digit number 000000000012345 loses its leading zeros and becomes 12345.
        assertEquals("12345", tags.get(0).getStringExtra("nl.leeo.rfid.reader.extra.TAG_ID"));
        // Disconnecting stops the reader before forgetReader deletes its configuration.
        reader.disconnect();
    }
}
