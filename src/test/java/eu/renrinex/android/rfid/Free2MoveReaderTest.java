/*
 * Runs the RFID reader against a simulated serial device. A bonded Bluetooth device is set up, and
 * a background thread plays the reader's side of its socket: it reads each command frame the app
 * writes and answers with a confirmation frame carrying a CRC computed as the app expects. Each
 * test then connects through RFID.getReader and waits for the reader's state to reach 512. One
 * command can be left unanswered to check that the sequence still goes on. The @After step deletes
 * the stored reader configuration.
 */
package eu.renrinex.android.rfid;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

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
import java.util.Collections;
import java.util.UUID;

import static eu.renrinex.android.peripheral.LocalBroadcasts.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Free2MoveReaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RFIDReader reader;

    @After
    public void forgetReader() {
        if (reader != null) {
            RFID.delete(reader.getConfiguration());
        }
    }

    /** The CRC-8 the reader puts before a frame's end byte, over all the bytes before it. */
    private static byte crc8(byte[] data, int length) {
        // The checksum is fed each byte's bits one at a time, least significant bit first. At each
        // step the checksum shifts right by one.
        byte checksum = 0;
        for (int i = 0; i < length; i++) {
            byte b = data[i];
            for (int bit = 0; bit < 8; bit++) {
                // A right shift sign-extends a negative byte. So the no-match branch clears the
                // top bit with & 0x7f, and the match branch sets it with | 0x80 after the XOR.
                checksum = ((checksum ^ b) & 0x01) != 0 ? (byte) ((byte) ((checksum ^ 0x70) >> 1) | 0x80) : (byte) ((checksum >> 1) & 0x7f);
                b >>= 1;
            }
        }
        return checksum;
    }

    @Test
    public void aReaderThatConfirmsTheSetUpCommandsStartsReading() throws Throwable {
        // −1 matches no command, because read returns 0 to 255 for each byte it delivers. Every
        // frame is therefore confirmed.
        connectToReaderIgnoring(-1);
        // The test passes once the reader's state reaches the value 512.
        waitFor("reading state", () -> reader.getState() == 512);
        reader.disconnect();
    }

    @Test
    public void aCommandTheReaderNeverAnswersIsGivenUpAndTheNextOneIsSent() throws Throwable {
        // The installation state request goes unanswered; the power-on after it must still go out.
        connectToReaderIgnoring(0x28);
        waitFor("reading state", () -> reader.getState() == 512);
        reader.disconnect();
    }

    /** Connects to a reader that confirms each command frame, except those for the ignored command. */
    private void connectToReaderIgnoring(int ignoredCommand) throws Throwable {
        AndroidThreeTen.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // The device is named, set to classic type and bonded, and it becomes the adapter's only
        // bonded device.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:03");
        shadowOf(device).setName("Free2move WU");
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        // The reader's side of the serial socket: each command frame (STX, FF F0, command, escaped
        // arguments, DLE, CRC, ETX) is confirmed with an OK frame for that command.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        // The feeder delivers bytes to the app's reads from the socket. The sink yields what the
        // app writes to it.
        OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        Thread answer = new Thread(() -> {
            try {
                int c;
                while ((c = fromApp.read()) != -1) {
                    // Bytes are skipped until a frame start (0x02).
                    if (c != 0x02) {
                        continue;
                    }
                    // The two header bytes after the start are discarded.
                    fromApp.read();
                    fromApp.read();
                    int command = fromApp.read();
                    // Bytes are consumed up to the end byte 0x03. After each 0x10 the following
                    // byte is skipped, so an escaped byte or the CRC after the DLE can never end
                    // the frame early.
                    while ((c = fromApp.read()) != 0x03 && c != -1) {
                        if (c == 0x10) {
                            fromApp.read();
                        }
                    }
                    if (command == ignoredCommand) {
                        continue;
                    }
                    byte[] ok = {0x02, (byte) 0xff, (byte) 0xf0, 0x06, (byte) command, 0x10, 0, 0x03};
                    ok[6] = crc8(ok, 6);
                    toApp.write(ok);
                    toApp.flush();
                }
            } catch (IOException ignored) {
            }
        });
        // As a daemon, a thread still blocked on read does not keep the JVM alive after the test.
        answer.setDaemon(true);
        answer.start();

        // The asserted Free2MoveReader type is what RFID picks with the bonded device above in
        // place.
        RFID.initialize(app);
        reader = RFID.getReader(app);
        assertTrue(reader instanceof Free2MoveReader);
        reader.startConnect(true);
    }
}
