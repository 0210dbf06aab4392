/*
 * Reads the live data's value right after construction, with no observer attached, so the
 * constructor must seed it from ConnectivityManager.
 */
package eu.renrinex.android.lifecycle.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Screens that need the server start from the connection state the live data is seeded with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InternetConnectionLiveDataTest {

    @Test
    public void startsConnectedOnlyWithAConnectedActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts with a connected active network, so the value is TRUE.
        assertEquals(Boolean.TRUE, new InternetConnectionLiveData(context).getValue());

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the value is FALSE.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(Boolean.FALSE, new InternetConnectionLiveData(context).getValue());
    }
}
