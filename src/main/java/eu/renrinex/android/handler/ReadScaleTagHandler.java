/*
 * Declares four argument-less callbacks, all of which an implementing class must supply.
 */
package eu.renrinex.android.handler;

public interface ReadScaleTagHandler {

    void finish();

    void startSettingsActivity();

    void scanPigManually();

    void weighSamePigAgain();

}
