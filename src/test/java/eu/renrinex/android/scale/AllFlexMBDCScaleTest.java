/*
 * Plays an AllFlex MBDC scale's web server on a loopback socket and checks that weight broadcasts
 * go on after one weight request is left unanswered. serve accepts connections on a daemon thread
 * and hands each one to its own thread running answer, which replies to every GET on a kept-alive
 * connection. The test thread and those threads share the weight and dropNextWeightRequest fields:
 * the test sets the flag, changes the weight, then waits for the new value to be broadcast. @After
 * disconnects the reader, deletes its configuration and closes the server socket, which ends
 * serve.
 */
package eu.renrinex.android.scale;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import eu.renrinex.android.scale.configuration.WifiScaleConfiguration;

import com.jakewharton.threetenabp.AndroidThreeTen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static eu.renrinex.android.peripheral.LocalBroadcasts.record;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllFlexMBDCScaleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ScaleReader reader;
    private ServerSocket scale;
    /**
     * Volatile because the test thread writes it while connection threads read it for each /com0
     * answer. The body is kilograms as text and is broadcast as grams, so "12.345" must arrive as
     * 12345.
     */
    private volatile String weight = "12.345";
    /** The next weight request is left unanswered, as when the network drops it. */
    private final AtomicBoolean dropNextWeightRequest = new AtomicBoolean();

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
    public void weightsKeepComingAfterOneRequestTimedOut() throws Exception {
        AndroidThreeTen.init(app);
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local;
        // up to 8 connections may wait to be accepted.
        scale = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread device = new Thread(this::serve);
        // As a daemon, a thread blocked in accept or read does not keep the JVM running after the
        // test.
        device.setDaemon(true);
        device.start();
        List<Intent> weights = record(app, "nl.leeo.scale.reader.action.WEIGHT_READ");

        Scale.initialize(app);
        // The server's chosen port is appended to the host field here.
        Scale.store(app, new WifiScaleConfiguration("AllFlexMBDCScale", "127.0.0.1:" + scale.getLocalPort(), 80, null, null, false, false));
        reader = Scale.getReader(app);
        assertTrue(reader instanceof AllFlexMBDCScale);
        reader.startConnect(true);
        waitForWeight(weights, 12345);

        // One refresh gets no answer within the reader's 5 second timeout; the pig on the scale
        // then changes.
        dropNextWeightRequest.set(true);
        // The weight changes after the flag is set, so seeing 23456 shows that a later poll
        // succeeded after the dropped one.
        weight = "23.456";
        waitForWeight(weights, 23456);
    }

    /** Lets time pass (the reader polls every 200 ms) until the weight is broadcast. */
    private static void waitForWeight(List<Intent> weights, int grams) throws InterruptedException {
        // A real-time bound of 20 seconds; each pass advances the main looper by 100 ms of virtual
        // time and sleeps 20 ms so the server threads get to run.
        long end = System.currentTimeMillis() + 20000;
        // An intent without the WEIGHT extra reads as 0, so it never matches a nonzero gram count.
        while (weights.stream().noneMatch(intent -> intent.getIntExtra("nl.leeo.scale.reader.extra.WEIGHT", 0) == grams)) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for weight " + grams);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The scale's web server: /com0 gives the weight in kilograms, /com1 the tag (none here). */
    private void serve() {
        try {
            while (true) {
                Socket socket = scale.accept();
                Thread connection = new Thread(() -> answer(socket));
                connection.setDaemon(true);
                connection.start();
            }
        } catch (IOException e) {
            // The test is over.
        }
    }

    private void answer(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = s.getOutputStream();
            String requestLine;
            while ((requestLine = in.readLine()) != null) {
                String header;
                do {
                    // Consumes headers up to the blank line; GET requests carry no body, so the
                    // next readLine is the next request on the same connection.
                    header = in.readLine();
                } while (header != null && !header.isEmpty());
                String body;
                if (requestLine.startsWith("GET /com0")) {
                    // getAndSet clears the flag atomically, so only one /com0 request is dropped
                    // even when several connection threads reach this line.
                    if (dropNextWeightRequest.getAndSet(false)) {
                        // No answer: the reader gives up and closes the connection.
                        while (in.read() != -1) {
                        }
                        return;
                    }
                    body = weight;
                } else {
                    body = "";
                }
                // Content-Length is the string length, which equals the byte count because the
                // text is US-ASCII.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nContent-Length: " + body.length() + "\r\n\r\n" + body)
                        .getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
        } catch (IOException e) {
            // The reader closed the connection.
        }
    }
}
