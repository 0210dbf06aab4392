/*
 * Tracks the device clock, a second clock that reads DateHelper.now() only while KronosHelper
 * reports a sync, and the default time zone, all as observable values, and derives whether the two
 * clocks disagree. Each LiveTimeData registers a broadcast receiver only while it is observed, and
 * pushes a fresh reading on every minute tick; the device clock also pushes one on clock or zone
 * changes. IsIncorrect listens to both clocks and recomputes from the pushed value plus a fresh
 * read of the other clock. refresh() recomputes the flag and the zone on demand, without waiting
 * for a broadcast.
 */
package eu.renrinex.android.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import eu.renrinex.android.helper.KronosHelper;

import java.util.Date;
import java.util.TimeZone;

import nl.elvevex.android.shared.util.DateHelper;

public class DeviceTimeViewModel extends AndroidViewModel {
    /**
     * Field initializers run after the super(application) call, so getApplication() already
     * returns the application here.
     */
    final LiveTimeData actualTime = new LiveNTPTimeData(getApplication());
    final LiveTimeData deviceTime = new LiveDeviceTimeData(getApplication());
    final LiveDeviceTimeZoneData deviceTimeZone = new LiveDeviceTimeZoneData(getApplication());
    /**
     * Must stay below deviceTime and actualTime, because its constructor wires both of them as
     * sources.
     */
    final IsIncorrect isIncorrect = new IsIncorrect(deviceTime, actualTime);

    public DeviceTimeViewModel(final Application application) {
        super(application);
    }

    public void refresh() {
        isIncorrect.update(deviceTime, actualTime);
        deviceTimeZone.update();
    }

    public IsIncorrect getIsIncorrect() {
        return isIncorrect;
    }

    public LiveTimeData getDeviceTime() {
        return deviceTime;
    }

    public LiveDeviceTimeZoneData getDeviceTimeZone() {
        return deviceTimeZone;
    }

    public LiveTimeData getActualTime() {
        return actualTime;
    }

    /**
     * Observers are notified through the receiver's setValue, while both subclasses override
     * getValue to return a fresh reading on every read.
     */
    public static abstract class LiveTimeData extends LiveData<Date> {
        private class TimeChangedReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Re-reads the clock on each broadcast; for the synced clock the new value may be
                // null.
                setValue(currentValue());
            }
        }

        final TimeChangedReceiver timeChangedReceiver = new TimeChangedReceiver();
        final Context context;

        private LiveTimeData(Context context) {
            this.context = context;
        }

        @Override
        protected void onActive() {
            super.onActive();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            // The hook runs before registration so that subclass actions are in the filter that
            // gets registered.
            onRegisteringReceiver(intentFilter);
            context.registerReceiver(timeChangedReceiver, intentFilter);
        }

        /**
         * The default adds nothing, so only the minute tick is received.
         */
        protected void onRegisteringReceiver(IntentFilter intentFilter) {

        }

        @Override
        protected void onInactive() {
            super.onInactive();
            try {
                context.unregisterReceiver(timeChangedReceiver);
            } catch (IllegalArgumentException e) {
                // It wasn't registered (yet)
            }
        }

        public abstract Date currentValue();
    }

    private static class LiveNTPTimeData extends LiveTimeData {

        private LiveNTPTimeData(Context context) {
            super(context);
        }

        @Override
        public Date getValue() {
            // Always asks currentValue, so this returns null whenever no sync is reported, even if
            // a Date was set earlier.
            return currentValue();
        }

        @Override
        public Date currentValue() {
            // Null means no synced time is available; IsIncorrect then yields false.
            return KronosHelper.isSynced() ? DateHelper.now() : null;
        }
    }

    private static class LiveDeviceTimeData extends LiveTimeData {
        private LiveDeviceTimeData(Context context) {
            super(context);
        }

        @Override
        public Date getValue() {
            return currentValue();
        }

        @Override
        public Date currentValue() {
            return new Date();
        }

        @Override
        protected void onRegisteringReceiver(IntentFilter intentFilter) {
            // Without these, manual clock or zone changes would only show up at the next minute
            // tick.
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        }
    }

    public static class LiveDeviceTimeZoneData extends LiveData<TimeZone> {
        private class TimeZoneChangedReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                update();
            }
        }

        final TimeZoneChangedReceiver timeZoneChangedReceiver = new TimeZoneChangedReceiver();
        final Context context;

        LiveDeviceTimeZoneData(Context context) {
            this.context = context;
            // Sets the first value so observers get a zone as soon as they attach, before any
            // broadcast arrives.
            update();
        }

        public void update() {
            setValue(TimeZone.getDefault());
        }

        @Override
        protected void onActive() {
            super.onActive();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            context.registerReceiver(timeZoneChangedReceiver, intentFilter);
        }

        @Override
        protected void onInactive() {
            super.onInactive();
            try {
                context.unregisterReceiver(timeZoneChangedReceiver);
            } catch (IllegalArgumentException e) {
                // It wasn't registered (yet)
            }
        }
    }

    public static class IsIncorrect extends MediatorLiveData<Boolean> {
        private IsIncorrect(LiveTimeData deviceTime, LiveTimeData actualTime) {
            addSource(deviceTime, value -> setValue(value, actualTime.currentValue()));
            // Each callback pairs the pushed value for its own side with a fresh read for the
            // other side.
            addSource(actualTime, value -> setValue(deviceTime.currentValue(), value));
        }

        /**
         * Example: device 10:00:00 against synced 10:06:00 differ by 360000 ms, which is above
         * 300000, so true; a gap of 240000 ms, or any null, gives false.
         */
        private void setValue(Date deviceTime, Date actualTime) {
            // Incorrect when the device clock deviates more than 5 minutes
            setValue(KronosHelper.isSynced() &&
                deviceTime != null && actualTime != null &&
                Math.abs(deviceTime.getTime() - actualTime.getTime()) > 300000L);
        }

        public void update(LiveTimeData deviceTime, LiveTimeData actualTime) {
            // Reads both clocks directly, so the result does not depend on either source having
            // emitted.
            setValue(deviceTime.currentValue(), actualTime.currentValue());
        }
    }
}
