package nl.elvevex.android.shared;

/**
 * Settings of the shared library that the app sets at start-up.
 */
public final class ElvevexShared {
    /**
     * Turns on the library's debug logging (queries, migrations).
     */
    public static boolean DEBUG = false;

    /**
     * Holds only static settings, so it is never instantiated.
     */
    private ElvevexShared() {
    }
}
