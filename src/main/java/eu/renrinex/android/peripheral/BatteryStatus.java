package eu.renrinex.android.peripheral;

import java.util.Date;
import java.util.Objects;

import nl.elvevex.android.shared.util.DateHelper;

/**
 * A battery reading of a peripheral. Equality ignores the timestamp, so readers can compare a new
 * reading with the previous one and only broadcast real changes.
 */
public class BatteryStatus {
    private final byte mPercentage;
    private final boolean mCharging;
    private final Date mTimestamp;

    public BatteryStatus(byte percentage, boolean charging) {
        mPercentage = percentage;
        mCharging = charging;
        // The time of the reading lets the UI show an old reading as stale.
        mTimestamp = DateHelper.now();
    }

    public byte getPercentage() {
        return mPercentage;
    }

    public boolean isCharging() {
        return mCharging;
    }

    public Date getTimestamp() {
        return mTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BatteryStatus)) {
            return false;
        }
        BatteryStatus other = (BatteryStatus) o;
        // The timestamp is left out. A reading repeated later with the same percentage and
        // charging state is equal to the earlier one.
        return mPercentage == other.mPercentage && mCharging == other.mCharging;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal readings share a hash.
        return Objects.hash(mPercentage, mCharging);
    }
}
