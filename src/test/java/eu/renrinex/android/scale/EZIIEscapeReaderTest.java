/*
 * Tests the scale reader against a simulated serial scale. A bonded Bluetooth device stands in for
 * the scale, and a polling thread plays the scale's side of the socket. It collects bytes up to
 * each end byte, answers every command, and for one particular command also sends a line of weight
 * data. The test records WEIGHT_READ broadcasts, advances the main looper's clock, connects, and
 * expects the reported weight in grams. The shared done flag stops the thread when the test ends.
 */
package eu.renrinex.android.scale;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.jakewharton.threetenabp.AndroidThreeTen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static eu.renrinex.android.peripheral.LocalBroadcasts.record;
import static eu.renrinex.android.peripheral.LocalBroadcasts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EZIIEscapeReaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ScaleReader reader;
    private volatile boolean done;

    @After
    public void forgetScale() {
        // Set first, so the scale loop stops before the reader disconnects.
        done = true;
        if (reader != null) {
            reader.disconnect();
            Scale.delete(reader.getConfiguration());
        }
    }

    @Test
    public void broadcastWeightWithDecimalIsReported() throws Exception {
        AndroidThreeTen.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:29");
        shadowOf(device).setName("Digi-Star scale");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        // Robolectric hands the reader this same socket.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        Thread scale = new Thread(() -> {
            // Each command (<esc> ... <eot>) gets an ACK; the start of weight readings also a broadcast.
            StringBuilder command = new StringBuilder();
            try {
                while (!done) {
                    // Polling available() instead of blocking in read lets the loop notice done
                    // between bytes.
                    if (fromApp.available() == 0) {
                        Thread.sleep(5);
                        continue;
                    }
                    int c = fromApp.read();
                    // Bytes other than 4 build up the current command, including its leading
                    // escape character.
                    if (c != 4) {
                        command.append((char) c);
                        continue;
                    }
                    toApp.write(6);
                    if (command.toString().equals("\u001bD213,002,10")) {
                        // The weight field in this line is 123.5 with unit KG.
                        toApp.write("EZII 000000000000000000000000,  123.5,KG,$,GM,12/31/24,13:45,0\r\n".getBytes(StandardCharsets.US_ASCII));
                    }
                    // Cleared after each end byte, so the next command starts empty.
                    command.setLength(0);
                }
            } catch (Exception e) {
                // The reader closed the connection.
            }
        });
        scale.setDaemon(true);
        scale.start();
        // Recording starts before the reader exists. The list can then hold a broadcast sent soon
        // after the connection opens.
        List<Intent> weights = record(app, "nl.leeo.scale.reader.action.WEIGHT_READ");

        Scale.initialize(app);
        reader = Scale.getReader(app);
        assertTrue(reader instanceof EZIIEscapeReader);
        // The reader reports at most one weight a second, counted from a clock that starts near zero here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        reader.startConnect(true);

        waitFor("WEIGHT_READ", () -> !weights.isEmpty());
        // Worked example: 123.5 kg × 1000 = 123500, the weight extra in grams.
        assertEquals(123500, weights.get(0).getIntExtra("nl.leeo.scale.reader.extra.WEIGHT", 0));
    }
}
