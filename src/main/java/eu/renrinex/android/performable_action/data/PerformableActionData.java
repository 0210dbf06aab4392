package eu.renrinex.android.performable_action.data;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.Date;

import nl.elvevex.android.shared.json.JSONable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for action form state. It is stored as JSON with a "_start_" timestamp, set at creation or
 * restored from JSON.
 */
public abstract class PerformableActionData extends BaseObservable implements JSONable {

    private Date startedAt = DateHelper.now();

    /**
     * Observe on an observable bool value: add a OnPropertyChangedCallback for the lifetime of the lifecycleOwner.
     *
     * @param lifecycleOwner The lifecycle owner according to which we adding/removing our callback.
     * @param observableBoolean The observable boolean to listen for changes.
     * @param callback The callback invoked when the value of the bool changes.
     */
    public static void observe(LifecycleOwner lifecycleOwner, final ObservableBoolean observableBoolean, final Observer<Boolean> callback) {
        observe(lifecycleOwner, observableBoolean, observableBoolean::get, callback);
    }

    /**
     * Observe on an observable field value: add a OnPropertyChangedCallback for the lifetime of the lifecycleOwner.
     *
     * @param lifecycleOwner The lifecycle owner according to which we adding/removing our callback.
     * @param observableField The observable field to listen for changes.
     * @param callback The callback invoked when changes happen.
     */
    public static <T> void observe(LifecycleOwner lifecycleOwner, final ObservableField<T> observableField, final Observer<T> callback) {
        observe(lifecycleOwner, observableField, observableField::get, callback);
    }

    /**
     * The callback is attached only while the owner is at least STARTED. It is removed on stop and
     * added again on start, so changes made while stopped are not delivered on restart.
     */
    private static void observe(LifecycleOwner lifecycleOwner, final Observable observable, final ValueGetter valueGetter, final Observer callback) {
        // A destroyed owner never reaches onStart or onDestroy again, so registering would never
        // be undone.
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        final Observable.OnPropertyChangedCallback changeListener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                callback.onChanged(valueGetter.get());
            }
        };

        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                observable.addOnPropertyChangedCallback(changeListener);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                observable.removeOnPropertyChangedCallback(changeListener);
            }


            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
            }
        });

        // addObserver replays events up to the current state, so onStart may already have added
        // the listener. This second add can then register it twice.
        if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            observable.addOnPropertyChangedCallback(changeListener);
        }
    }

    private interface ValueGetter {
        Object get();
    }

    /**
     * Propagate all notifications of changes from the observable to this instance.
     * @param observable The observable to propagate from.
     * @param fieldName The name of the field.
     */
    protected void propagate(Observable observable, final String fieldName) {
        // The field name's hashCode stands in as the property id, and a null name becomes 0, which
        // means all properties.
        observable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                PerformableActionData.this.notifyPropertyChanged(fieldName == null ? 0 : fieldName.hashCode());
            }
        });
    }

    public Date getStartedAt() {
        return this.startedAt;
    }

    /**
     * The start time comes from "_start_" before subclass fields are read.
     */
    public final void readJSON(JSONObject json) throws JSONException {
        this.startedAt = JSONHelper.getDate(json, "_start_");
        this.readFrom(json);
    }

    @Override
    public final JSONObject toJSON() {
        JSONObject json = new JSONObject();
        // "_start_" is written after writeTo, so a subclass key of the same name is overwritten.
        this.writeTo(json);
        JSONHelper.putDateTime(json, "_start_", this.startedAt);
        return json;
    }

    protected abstract void readFrom(JSONObject json) throws JSONException;
    protected abstract void writeTo(JSONObject json);

    public abstract void reset();
}
