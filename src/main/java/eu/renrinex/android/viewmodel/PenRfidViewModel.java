/*
 * Shares reader and pen navigation state between screens: two binding flags that start false, and
 * an event carrying the next pen.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.Event;
import eu.renrinex.android.entity.Pen;

public class PenRfidViewModel extends ViewModel {

    private final ObservableBoolean autoStartReader = new ObservableBoolean(false);
    private final MutableLiveData<Event<Pen>> onMoveToNextPen = new MutableLiveData<>();
    private final ObservableBoolean startSynchronization = new ObservableBoolean(false);

    public PenRfidViewModel() {
        super();
    }

    public ObservableBoolean getAutoStartReader() {
        return autoStartReader;
    }

    public LiveData<Event<Pen>> getOnMoveToNextPen() {
        return onMoveToNextPen;
    }

    public ObservableBoolean getStartSynchronization() {
        return startSynchronization;
    }

    /**
     * Each call wraps the pen in a new Event and publishes it with setValue, so it must run on the
     * main thread.
     */
    public void onMoveToNextPen(Pen pen) {
        onMoveToNextPen.setValue(new Event<>(pen));
    }
}
