/*
 * Robolectric tests that drive the fat-thickness screen with the network switched off, then check
 * the stored record, the queued API action and that the screen closed. setUp installs a
 * WorkManager that runs work on the calling thread, clears the active network, logs in and saves
 * one pig. The first test hands the pig's id to the screen. The second finds the pig by typing its
 * code into the manual-search dialog and waits for the screen to be ready to send again. In both
 * tests, each tap is followed by idling the main looper so the work it posts has run before the
 * test reads the result.
 */
package eu.renrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiAction;
import eu.renrinex.android.entity.FatThickness;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;

/** A pig's fat thickness, registered as the pig's action list or the activities menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class FatThicknessTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs every task already queued on the main looper, such as posted view updates and delivered
     * callbacks, without advancing the clock.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Pig pig;

    @Before
    public void setUp() {
        // Both executors are Runnable::run, so any work the registration enqueues runs at once on
        // the thread that enqueues it, before the tap returns.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // In the barn without network: the registration waits in the queue.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SessionTest.logIn(context, "customer_admin");
        // The code "7" is what the second test types into the search dialog to find this pig.
        pig = new Pig().sex("female").currentCode("7");
        // As synchronised from the server.
        pig.syncId("pig-1");
        // Saving assigns pig.id(), which the intents and the assertions below compare against.
        pig.save();
    }

    @Test
    public void fatThicknessMeasuredOnAPigIsStoredAndQueued() throws Exception {
        // As the pig's action list starts it.
        final FatThicknessActivity activity = Robolectric.buildActivity(FatThicknessActivity.class,
                new Intent(context, FatThicknessActivity.class).putExtra("nl.leeo.extra.PIG_ID", (long) pig.id())).setup().get();
        // Lets the setup work the screen posted finish before the thickness fields are filled in.
        idle();
        ((EditText) activity.findViewById(R.id.left_thickness)).setText("12");
        ((EditText) activity.findViewById(R.id.right_thickness)).setText("14");
        UserTap.tap(activity.findViewById(R.id.done));
        idle();

        // setUp stores no other fat thickness, so the first record is the one this tap created.
        final FatThickness fatThickness = Model.fatThicknesses.first();
        assertEquals(pig.id(), fatThickness.pigId());
        assertEquals(12, (int) fatThickness.leftThickness());
        assertEquals(14, (int) fatThickness.rightThickness());
        // The queued payload names the pig by its sync id "pig-1", not by its local database id.
        final ApiAction action = Model.apiActions.forType("leeo/v2/createFatThickness").first();
        assertEquals("pig-1", action.data().getJSONObject("fat_thickness").getString("pig_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPigFoundByItsNumberIsMeasuredAndSentFromTheScanCard() throws Exception {
        // As the activities menu starts it: no pig yet, the scan card asks for one.
        final FatThicknessActivity activity = Robolectric.buildActivity(FatThicknessActivity.class).setup().get();
        idle();
        // Opens a dialog; its text field has the platform id android.R.id.edit, and its button is
        // looked up on the same dialog.
        UserTap.tap(activity.findViewById(R.id.manual_search));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText("7");
        // Searching for "7" matches the pig's currentCode, which loads it into the form below.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.search));
        idle();
        ((EditText) activity.findViewById(R.id.left_thickness)).setText("12");
        ((EditText) activity.findViewById(R.id.right_thickness)).setText("14");
        // Next: back to the scan card, where the measured pig is sent.
        UserTap.tap(activity.findViewById(R.id.done));
        // Polls for up to 500 rounds of 20 ms, about 10 seconds, idling on each round, until done
        // is enabled again; only then does the second tap send the measured pig.
        ListAndDashboardActivitiesTest.waitFor(() -> {
            idle();
            return activity.findViewById(R.id.done).isEnabled();
        });
        UserTap.tap(activity.findViewById(R.id.done));

        assertEquals(pig.id(), Model.fatThicknesses.first().pigId());
        // Without a network the action stays pending in the queue rather than being sent.
        assertEquals("pending", Model.apiActions.forType("leeo/v2/createFatThickness").first().status());
        assertTrue(activity.isFinishing());
    }
}
