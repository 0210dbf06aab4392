/*
 * Declares the controls a screen uses to enable, start, pause, stop and query a reader.
 */
package eu.renrinex.android.module;

public interface ScanTagInterface {
    boolean isEnabled();

    boolean isGroupReadingEnabled();

    boolean isPaused();

    void pauseReader();

    void pauseReader(int milliseconds);

    void startReader();

    void stopReader();
}
