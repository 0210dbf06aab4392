/*
 * Hosts a scan tag fragment in a small activity that records every tag handed to its callback,
 * then feeds it tags in two ways. One test sends the tag broadcast through LocalBroadcastManager
 * and idles the main looper to deliver it. The other taps the bar's manual entry, types a number
 * into the dialog and taps search. Both tests then compare the recorded tags and types.
 */
package eu.renrinex.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.UserTap;
import eu.renrinex.android.demo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tags reach the screen that holds a scan tag fragment with their type: 1 from the RFID reader,
 * 3 typed by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanTagFragmentTest {

    /** A screen taking tags the way the app's activities do. */
    public static class HostActivity extends FragmentActivity implements ScanTagFragment.Callback {
        /**
         * onTag fills these two lists in pairs, so tags.get(i) arrived together with types.get(i).
         */
        final List<String> tags = new ArrayList<>();
        final List<Integer> types = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that the fragment's views inflate with the
            // app's theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // This container id is the one that show adds fragments to.
            container.setId(R.id.fragment_container);
            setContentView(container);
        }

        void show(Fragment fragment) {
            // commitNow adds the fragment at once, so its view exists when show returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        }

        @Override
        public int onTag(ScanTagFragment fragment, String tag, int type) {
            tags.add(tag);
            types.add(type);
            return 1;
        }
    }

    private static HostActivity host(Fragment fragment) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.show(fragment);
        // Runs the work posted to the main looper while the fragment started, before a test sends
        // it anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tagFromTheReaderReachesTheCallbackAsType1() {
        HostActivity activity = host(new ScanTagFragment());

        // Sent as the reader classes send a read tag.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("nl.leeo.rfid.reader.action.TAG_SCANNED")
                .putExtra("nl.leeo.rfid.reader.extra.TAG_ID", "E20030000000000000012345"));
        // LocalBroadcastManager delivers through a main-looper handler, so the looper is idled
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // The tag arrives exactly as it was sent, once, with type 1.
        assertEquals(Arrays.asList("E20030000000000000012345"), activity.tags);
        assertEquals(Arrays.asList(1), activity.types);
    }

    @Test
    public void tagTypedInTheBarReachesTheCallbackAsType3() {
        HostActivity activity = host(new ScanTagBarFragment());

        // Tapping the manual tag number opens the entry dialog, which is read back as the latest
        // dialog shown.
        UserTap.tap(activity.findViewById(R.id.manual_tag_number));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("1234");
        UserTap.tap(dialog.findViewById(R.id.search));

        // The typed tag reaches the callback during the search tap, as type 3, with no looper idle
        // needed.
        assertEquals(Arrays.asList("1234"), activity.tags);
        assertEquals(Arrays.asList(3), activity.types);
    }
}
