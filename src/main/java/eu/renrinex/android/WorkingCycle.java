/*
 * Tracks a repeating cycle of mDuration days from mStart: today's day within it and the next start
 * date.
 */
package eu.renrinex.android;

import androidx.annotation.NonNull;

import java.util.Date;

import nl.elvevex.android.shared.util.DateHelper;

public class WorkingCycle {

    private final Date mStart;
    private final int mDuration;

    public WorkingCycle(@NonNull final Date start, int duration) {
        mStart = start;
        mDuration = duration;
    }

    public int duration() {
        return mDuration;
    }

    public Date nextStartDate() {
        return DateHelper.addDays(DateHelper.today(), mDuration - currentCycleDay());
    }

    public int currentCycleDay() {
        // Java % keeps the sign, so a date before mStart is shifted up: with duration 7, -3 days
        // gives day 4.
        final int aux = DateHelper.daysBetween(mStart, DateHelper.today()) % mDuration;
        return aux < 0 ? aux + mDuration : aux;
    }

}
