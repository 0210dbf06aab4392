/*
 * Only the settings action must be implemented; both entry starters default to doing nothing.
 */
package eu.renrinex.android.handler;

public interface ReadWeightHandler {

    default void startScaleEntry() { }

    default void startManualEntry() { }

    void startSettingsActivity();

}
