package eu.renrinex.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import farmserver.Farm;
import farmserver.FarmServer;

import ntpserver.NtpServer;

/**
 * The start command's launcher (profile "start", see README), not a test: starts the NTP stand-in
 * on the host ntp.host names and the farm server stand-in on the port the build points the app at,
 * runs App under Robolectric, opens the first
 * screen of the launcher's home route, prints its texts and writes a
 * screenshot of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    /**
     * Static, because the class-level setup and teardown that start and stop it are static.
     */
    private static NtpServer ntp;

    /**
     * Before App starts, which asks for the network time (with the offset -Dntp.offset.seconds
     * gives, if any).
     */
    @BeforeClass
    public static void startNtpStandIn() throws Exception {
        // Port 123 is the standard NTP port. If ntp.host is unset, getByName(null) gives the
        // loopback address.
        ntp = NtpServer.start(InetAddress.getByName(System.getProperty("ntp.host")), 123);
    }

    @AfterClass
    public static void stopNtpStandIn() {
        ntp.stop();
    }

    @Test
    public void start() throws Exception {
        // The port, 8080 unless farm.server.port is set, must be the one the build points the app
        // at.
        final FarmServer server = FarmServer.start(Farm.load(Paths.get("stubs/server/farm.json")),
                Integer.getInteger("farm.server.port", 8080), null);
        try {
            // The launcher activity's route: the first screen a user needs (login for a new one).
            final Intent next = Navigation.getHomeIntent(RuntimeEnvironment.getApplication());
            // The activity class is taken from the home intent, so this follows whatever route the
            // app picks.
            final Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("First screen: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());

            final View root = screen.getWindow().getDecorView();
            // Measured and laid out at a fixed 1080 x 1920, so the screenshot has that size
            // whatever the emulated display is.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Drawing gives real pixels only because the class runs in native graphics mode.
            final Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory has to exist already; FileOutputStream does not create it.
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Hidden views and everything under them are skipped, as a person would not see them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            final TextView text = (TextView) view;
            // An empty field prints its hint instead.
            final CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
