package eu.renrinex.android;

/**
 * The app as the tests start it. Robolectric ends every test with Application.onTerminate, which Android never calls on
 * a device; App.onTerminate shuts the process-wide pools (Executor, the Kronos clock) down, which in a real process die
 * with it. Here the next test starts the app again in the same JVM, so they are left running.
 */
public class TestApp extends App {

    /**
     * Empty, so the process-wide pools keep running for the next test in this JVM.
     */
    @Override
    public void onTerminate() {
    }
}
