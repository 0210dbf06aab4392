/*
 * Base for scale readers, pairing a configuration with a status integer whose bits above the low
 * byte mean connected. Subclasses change status through ThreadSafeStatus, and each real change is
 * logged, sent as a local broadcast and passed to listeners. The constructor registers a listener
 * that records the last-connected time on entering a connected state. Readers compare by type and
 * configuration, which Scale relies on when deciding whether a replaced reader must be
 * disconnected.
 */
package eu.renrinex.android.scale;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.scale.configuration.ScaleConfiguration;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Flags;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public abstract class ScaleReader {
    private final ScaleConfiguration configuration;
    private final ThreadSafeStatus status;

    public ScaleReader(ScaleConfiguration configuration, ScaleReader.ThreadSafeStatus status) {
        this.configuration = configuration;
        this.status = status;
        // any bit above the low byte marks a connected state
        status.addListener((int oldValue, int newValue) -> {
            // Fires only on the transition into connected. For example, 0x05 to 0x105 records the
            // time, but 0x105 to 0x205 does not, because the old value already had high bits set.
            if ((oldValue & ~0xff) == 0 && (newValue & ~0xff) != 0) {
                configuration.setLastConnected(DateHelper.now());
            }
        });
    }

    protected ThreadSafeStatus status() {
        return status;
    }

    public CharSequence getUserDefinedName(Context ctx) {
        // Appends a space and the identification code when one is present. For example, name
        // "Scale" and code "12" give "Scale 12", and an empty code leaves just the name.
        SpannableStringBuilder sb = new SpannableStringBuilder(getName(ctx));
        String id = getIdentificationCode();
        if (!Str.isEmpty(id)) {
            sb.append(' ').append(id);
        }
        return sb;
    }

    public abstract String getType();

    public abstract ScaleConfiguration getConfiguration();

    public abstract int getConnectionType();

    public abstract CharSequence getName(Context ctx);

    public abstract Drawable getIcon(Context context);

    public abstract String getIdentificationCode();

    public abstract boolean hasRFIDReader();

    public final int getState() {
        return status.value();
    }

    public boolean isConnected() {
        // Tests the state against the same ~0xff mask that the constructor's listener uses to
        // detect a connected state.
        return Flags.any(getState(), ~0xff);
    }

    public abstract void startConnect(boolean startReading) throws IOException;

    public abstract void disconnect();

    public abstract boolean supportsGroupWeighing();

    public abstract boolean enableGroupWeighingByDefault();

    public abstract boolean startReading();

    public abstract boolean stopReading();

    public abstract boolean canSetNoMotionRange();

    public abstract boolean setNoMotionRange(int value);

    public abstract Integer getNoMotionRange();

    public abstract boolean canSetNoMotionPeriod();

    public abstract boolean setNoMotionPeriod(int period);

    public abstract Integer getNoMotionPeriod();

    public abstract boolean canTare();

    public abstract boolean setTare();

    public abstract boolean canCalibrate();

    public abstract boolean calibrateZero();

    public abstract boolean calibrateGain(int weight);

    public abstract BatteryStatus getBatteryStatus();

    public abstract boolean clearTag();

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof ScaleReader))
            return false;

        ScaleReader other = (ScaleReader) obj;
        // Both type and configuration must match, so two reader kinds sharing one configuration
        // are not equal.
        return Obj.equals(getType(), other.getType()) &&
                Obj.equals(getConfiguration(), other.getConfiguration());
    }

    @Override
    public int hashCode() {
        // Uses only the configuration, which stays consistent with equals because equal readers
        // have equal configurations.
        return getConfiguration().hashCode();
    }

    /**
     * Serialises status changes under mLock. The log, broadcast and listener calls run on the
     * changing thread while the lock is held.
     */
    static class ThreadSafeStatus {
        private final Object mLock = new Object();

        private int mValue;
        private final String mLogTag;
        private final LocalBroadcastManager mBroadcastManager;
        /**
         * A copy-on-write set lets listeners be added while a change is being delivered, and it
         * ignores duplicate registrations.
         */
        private final CopyOnWriteArraySet mListeners;

        ThreadSafeStatus(String logTag, LocalBroadcastManager broadcastManager) {
            mLogTag = logTag;
            mBroadcastManager = broadcastManager;
            mListeners = new CopyOnWriteArraySet();
        }

        public int value() {
            return mValue;
        }

        void changeTo(int newValue) {
            synchronized (mLock) {
                // Setting the same value again is a no-op, so there is no broadcast and no
                // listener call.
                if (mValue != newValue) {
                    synchronizedSetState(newValue);
                }
            }
        }

        boolean update(ScaleReader.ThreadSafeStatus.Updater updater) {
            synchronized (mLock) {
                // The new value is computed from the current one inside the lock, so the
                // read-modify-write cannot interleave with another change. The result reports
                // whether the value actually changed.
                int newValue = updater.calculateNewStatus(mValue);
                if (mValue != newValue) {
                    synchronizedSetState(newValue);
                    return true;
                } else {
                    return false;
                }
            }
        }

        /**
         * Callers hold mLock. oldValue is captured before the write so listeners see the exact
         * transition, as the last-connected check needs.
         */
        private void synchronizedSetState(int newValue) {
            int oldValue = mValue;
            mValue = newValue;
            Log.d(mLogTag, "State changed to " + newValue);
            if (mBroadcastManager != null) {
                mBroadcastManager.sendBroadcast(
                        new Intent("nl.leeo.scale.reader.action.STATE_CHANGED")
                                .putExtra("nl.leeo.scale.reader.extra.STATE", newValue));
            }
            for (Object obj : mListeners) {
                ThreadSafeStatus.Listener listener = (ThreadSafeStatus.Listener) obj;
                listener.onStatusChanged(oldValue, newValue);
            }
        }

        public void addListener(ThreadSafeStatus.Listener listener) {
            mListeners.add(listener);
        }

        public interface Listener {
            void onStatusChanged(int oldValue, int newValue);
        }

        public interface Updater {
            int calculateNewStatus(int oldValue);
        }
    }
}
