/*
 * Plays an All Scales Europe Wi-Fi scale on a loopback socket that answers the set-up commands but
 * not the weight request. It checks that the reader returns to a state where reading can be
 * started again. One daemon thread accepts a single connection, answers CR LF terminated request
 * lines from a fixed map, and records each line in a list the test thread polls. The test waits
 * for the READ line, advances the main looper past the reader's wait, then checks the state.
 */
package eu.renrinex.android.scale;

import android.app.Application;
import android.os.Looper;

import eu.renrinex.android.scale.configuration.WifiScaleConfiguration;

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
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static eu.renrinex.android.peripheral.LocalBroadcasts.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllScalesEuropeWifiReaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ScaleReader reader;
    private ServerSocket scale;

    @After
    public void forgetScale() throws IOException {
        if (reader != null) {
            reader.disconnect();
            Scale.delete(reader.getConfiguration());
        }
        if (scale != null) {
            scale.close();
        }
    }

    @Test
    public void aScaleThatLeavesTheFirstWeightRequestUnansweredCanStillBeUsed() throws Exception {
        AndroidThreeTen.init(app);
        // The scale on the network answers the set-up requests (tare lock, RFID reader, battery)
        // but is too busy to answer the weight request.
        scale = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Keys are request lines without CR LF and values are reply lines; READ is absent, so the
        // weight request never gets a reply.
        Map<String, String> answers = Map.of("TLCK", "TLCKD", "DIER", "ERR04", "ALIM", "PW: 0 BT: 7");
        // Copy-on-write because the device thread adds lines while the test thread reads them
        // inside waitFor.
        List<String> requests = new CopyOnWriteArrayList<>();
        Thread device = new Thread(() -> answer(scale, answers, requests));
        device.setDaemon(true);
        device.start();

        Scale.initialize(app);
        // Unlike a combined address, the host and the server's port are passed as separate
        // arguments here.
        Scale.store(app, new WifiScaleConfiguration("AllScalesWifiScaleReader", "127.0.0.1", scale.getLocalPort(), null, null, false, false));
        reader = Scale.getReader(app);
        assertTrue(reader instanceof AllScalesEuropeWifiReader);
        reader.startConnect(true);
        // Each line is recorded before any answer is looked up, so READ shows up here even though
        // it is never answered.
        waitFor("weight request", () -> requests.contains("READ"));
        // The reader waits 4 seconds for an answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Connected but not reading, so weighing can be started again and commands are taken.
        waitFor("connected", () -> reader.getState() == 256);
        assertTrue(reader.isConnected());
        // startReading returning true shows that the reader takes commands again after the
        // unanswered request.
        assertTrue(reader.startReading());
    }

    /** Answers each request line (ending in CR LF) it knows; others get no answer. */
    private static void answer(ServerSocket server, Map<String, String> answers, List<String> requests) {
        // Only one connection is accepted; once the reader closes it, the read loop ends and the
        // thread finishes.
        try (Socket socket = server.accept()) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                // A line ends only at LF directly after CR; a bare LF is kept as part of the line.
                if (c == '\n' && line.length() > 0 && line.charAt(line.length() - 1) == '\r') {
                    requests.add(line.substring(0, line.length() - 1));
                    // Example: the bytes "TLCK\r\n" record "TLCK" and write back "TLCKD\r\n".
                    String answer = answers.get(line.substring(0, line.length() - 1));
                    if (answer != null) {
                        out.write((answer + "\r\n").getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                    }
                    // Cleared after each complete line so the next request starts empty.
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
        } catch (IOException e) {
            // The app closed the connection.
        }
    }
}
