/*
 * Adapts a weighing module to the tag-reader controls, so code written for a tag reader can start
 * and stop weighing. Starting calls startWeighing, and both pause and stop call stopWeighing.
 * Group reading and the paused state are always reported as false.
 */
package eu.renrinex.android.module;

public class ScaleScanTagInterface implements ScanTagInterface {
    private final ReadWeightModule module;

    public ScaleScanTagInterface(ReadWeightModule module) {
        this.module = module;
    }

    @Override
    public boolean isEnabled() {
        return module.isEnabled();
    }

    @Override
    public void pauseReader() {
        module.stopWeighing();
    }

    @Override
    public void startReader() {
        module.startWeighing();
    }

    @Override
    public void stopReader() {
        module.stopWeighing();
    }

    @Override
    public boolean isGroupReadingEnabled() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void pauseReader(int milliseconds) {
        // No-op
    }
}
