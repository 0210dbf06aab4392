/*
 * Defines the base every RFID reader builds on: a subclass supplies identity, icon, battery status
 * and the connect, read and disconnect steps, and this class keeps the fixed configuration and
 * derives the display name, the connection test, equality and the hash from them. Reader state is
 * an int whose bits above the lowest byte mean connected. The inner ThreadSafeStatus owns that int
 * for one reader: each change is made under a lock, stamps the configuration's last-connected time
 * when a high bit first appears, is logged and is sent out as a local broadcast.
 */
package eu.renrinex.android.rfid;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.renrinex.android.peripheral.BatteryStatus;
import eu.renrinex.android.peripheral.MissingAdapterException;
import eu.renrinex.android.rfid.configuration.ReaderConfiguration;

import java.io.IOException;

import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Flags;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public abstract class RFIDReader {
    @NonNull
    private final ReaderConfiguration configuration;

    public RFIDReader(@NonNull ReaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * @return The fixed type
     */
    public abstract String getType();

    /**
     * @return The configuration
     */
    @NonNull
    public ReaderConfiguration getConfiguration() {
        return this.configuration;
    }

    @NonNull
    public abstract CharSequence getName(@NonNull Context context);

    @NonNull
    public CharSequence getUserDefinedName(@NonNull Context context) {
        // Starts from the subclass name and appends a space and the code only when the code is
        // non-empty; e.g. name "Reader" with code "A1" gives "Reader A1", and a null code gives
        // just "Reader".
        SpannableStringBuilder name = new SpannableStringBuilder(getName(context));
        String identificationCode = getIdentificationCode();
        if (!Str.isEmpty(identificationCode)) {
            name.append(' ').append(identificationCode);
        }
        return name;
    }

    @Nullable
    public abstract Drawable getIcon(@NonNull Context context);

    @Nullable
    public abstract String getIdentificationCode();

    @Nullable
    public abstract BatteryStatus getBatteryStatus();

    public abstract void startConnect(boolean startReading) throws MissingAdapterException, IOException;
    public abstract int getState();

    public abstract void disconnect();

    /**
     * -256 is the int mask 0xFFFFFF00, the same mask ThreadSafeStatus tests, so a state of 1 reads
     * as not connected while 256 or 512 read as connected.
     */
    public boolean isConnected() {
        // Any state flag above the lowest byte means connected
        return Flags.any(getState(), -256);
    }

    public abstract boolean startReading(boolean multiRead);
    public abstract boolean stopReading();

    public abstract boolean supportsMultiRead();

    @Override
    public boolean equals(@Nullable Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof RFIDReader) {
            RFIDReader other = (RFIDReader) o;
            // Two readers are equal only when both type and configuration match, so two reader
            // classes sharing one configuration stay distinct.
            return Obj.equals(getType(), other.getType()) &&
                   Obj.equals(getConfiguration(), other.getConfiguration());
        }

        // Different classes
        return false;
    }

    @Override
    public int hashCode() {
        // Leaves the type out of the hash; this still agrees with equals, because equal readers
        // must have equal configurations.
        return getConfiguration().hashCode();
    }

    /**
     * Not static, so it can reach the owning reader's configuration to record when a connection
     * began.
     */
    class ThreadSafeStatus {
        private final LocalBroadcastManager mBroadcastManager;
        private final Object mLock = new Object();
        private final String mLogTag;
        private int mValue;

        ThreadSafeStatus(String logTag, LocalBroadcastManager broadcastManager) {
            mLogTag = logTag;
            mBroadcastManager = broadcastManager;
        }

        public int value() {
            return mValue;
        }

        /**
         * Skips a value equal to the current one, so a repeated report is neither logged nor
         * broadcast.
         */
        void changeTo(int newValue) {
            synchronized (mLock) {
                if (mValue != newValue) {
                    updateStateFromWithinLock(newValue);
                }
            }
        }

        /**
         * Applies the new value when the current one is among expectedValues, or always when none
         * are given; unlike changeTo it does not skip an unchanged value, so the same state can be
         * broadcast again.
         */
        void compareAndSet(int newValue, int... expectedValues) {
            synchronized (mLock) {
                if ((expectedValues.length == 0) || Arr.contains(expectedValues, mValue)) {
                    updateStateFromWithinLock(newValue);
                }
            }
        }

        private void updateStateFromWithinLock(int newValue) {
            // Stamps only on the step from no high bits to some: 1 to 256 stamps, 256 to 512 does
            // not, and 0 to 1 does not.
            if ((mValue & 0xffffff00) == 0 && ((newValue & 0xffffff00) != 0)) {
                RFIDReader.this.configuration.setLastConnected(DateHelper.now());
            }
            mValue = newValue;
            Log.d(mLogTag, "State changed to " + newValue);
            // A null manager is allowed; the value is then only stored and logged.
            if (mBroadcastManager != null) {
                mBroadcastManager.sendBroadcast(new Intent("nl.leeo.rfid.reader.action.STATE_CHANGED")
                        .putExtra("nl.leeo.rfid.reader.extra.STATE", newValue));
            }
        }
    }
}
