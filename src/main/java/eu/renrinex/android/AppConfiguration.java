/*
 * Caches yes/no facts about the stored data: whether pens exist, whether there is more than one
 * pen, whether pens or rooms carry RFID tags, whether named rooms exist, and whether there are
 * several locations. Each fact is a Value that pairs a query with a MutableLiveData. The query
 * runs on the Executor the first time the fact is requested, and the result is published with
 * postValue. Callers either observe the LiveData or pass a listener that receives the value once.
 * reload() runs every query again in parallel, for example after the data changes.
 */
package eu.renrinex.android;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import eu.renrinex.android.model.Model;

import java.util.concurrent.ExecutorService;

import nl.elvevex.android.shared.database.Filter;

public abstract class AppConfiguration {

    /**
     * Runs a database query; Value only calls it through the Executor, off the main thread.
     */
    private interface Loader {
        boolean loadValue();
    }

    private static class Value {
        private final MutableLiveData<Boolean> live = new MutableLiveData<>();
        private final Loader loader;

        Value(Loader loader) {
            this.loader = loader;
        }

        /**
         * The query runs on the calling thread, and the result is returned directly. postValue
         * only reaches the LiveData later on the main thread, so getValue() may still be null or
         * stale right after this returns.
         */
        boolean loadValue() {
            boolean value = loader.loadValue();
            live.postValue(value);

            return value;
        }

        /**
         * A load is queued only while no value has been posted. Once a value is cached, it is
         * returned without querying again until reload(). Calls made before the first post each
         * queue another load.
         */
        LiveData<Boolean> liveValue() {
            if (live.getValue() == null) {
                Executor.submit(this::loadValue);
            }

            return live;
        }

        /**
         * The listener is called at once with the cached value, which may be null. In that case it
         * is called a second time with the first non-null value, after which the observer removes
         * itself, so a listener sees at most two calls.
         */
        void onValue(LifecycleOwner owner, OnConfigurationValue listener) {
            final Boolean value = live.getValue();
            listener.onValue(value);
            if (value == null) {
                final Observer observer = new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean newValue) {
                        if (newValue != null) {
                            listener.onValue(newValue);
                            live.removeObserver(this);
                        }
                    }
                };

                live.observe(owner, observer);

                Executor.submit(Value.this::loadValue);
            }
        }

    }

    public interface OnConfigurationValue {
        void onValue(Boolean value);
    }

    private static final Value hasAnyPens = new Value(Model.pens::exists);
    public static LiveData<Boolean> hasAnyPens() {
        return hasAnyPens.liveValue();
    }
    public static void onHasAnyPens(LifecycleOwner owner, OnConfigurationValue listener) {
        hasAnyPens.onValue(owner, listener);
    }

    private static final Value hasMultiplePens = new Value(() -> Model.pens.count() > 1);
    public static LiveData<Boolean> hasMultiplePens() {
        return hasMultiplePens.liveValue();
    }
    public static void onHasMultiplePens(LifecycleOwner owner, OnConfigurationValue listener) {
        hasMultiplePens.onValue(owner, listener);
    }

    /**
     * True when at least one pen has a non-null rfidTag.
     */
    private static final Value pensHaveRFID = new Value(() -> Model.pens.where(new Filter("rfidTag").not().nil()).exists());
    public static LiveData<Boolean> pensHaveRFID() {
        return pensHaveRFID.liveValue();
    }
    public static void onPensHaveRFID(LifecycleOwner owner, OnConfigurationValue listener) {
        pensHaveRFID.onValue(owner, listener);
    }

    /**
     * True when at least one room has a non-null name.
     */
    private static final Value roomsConfigured = new Value(() -> Model.rooms.where(new Filter("name").not().nil()).exists());
    public static LiveData<Boolean> roomsConfigured() {
        return roomsConfigured.liveValue();
    }

    private static final Value roomsHaveRFID = new Value(() -> Model.rooms.where(new Filter("rfidTag").not().nil()).exists());

    /**
     * Only a cached FALSE for hasMultiplePens short-circuits to false. A null (not yet loaded) or
     * TRUE value falls through to counting locations, so one known pen gives false without a
     * location query. Calling liveValue() here also queues a pen load when none is cached.
     */
    private static final Value hasMultipleLocations = new Value(() -> {
        if (!Boolean.FALSE.equals(hasMultiplePens.liveValue().getValue())) {
            return Model.customerLocations.count() > 1;
        } else {
            return false;
        }
    });
    public static void onHasMultipleLocations(LifecycleOwner owner, OnConfigurationValue listener) {
        hasMultipleLocations.onValue(owner, listener);
    }

    /**
     * The six loads run concurrently with no ordering. hasMultipleLocations may therefore read the
     * hasMultiplePens value from before this reload.
     */
    public static void reload() {
        ExecutorService executor = Executor.parallel();

        executor.submit(hasAnyPens::loadValue);
        executor.submit(hasMultiplePens::loadValue);
        executor.submit(pensHaveRFID::loadValue);
        executor.submit(roomsConfigured::loadValue);
        executor.submit(roomsHaveRFID::loadValue);
        executor.submit(hasMultipleLocations::loadValue);
    }

}
