/*
 * Holds current and total step counts for a progress display. setProgress updates them at once on
 * the main thread; postProgress queues them from any thread. isCompleted is true only when current
 * is set and equals total, for example 5 of 5.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import nl.elvevex.android.shared.util.Obj;

public class ProgressViewModel extends ViewModel {

    private final MutableLiveData<Integer> total = new MutableLiveData<>();
    private final MutableLiveData<Integer> current = new MutableLiveData<>();

    public void setProgress(Integer current, Integer total) {
        this.total.setValue(total);
        this.current.setValue(current);
    }

    public void postProgress(Integer current, Integer total) {
        // Posted values reach observers later on the main thread, so isCompleted may not reflect
        // them yet.
        this.total.postValue(total);
        this.current.postValue(current);
    }

    public MutableLiveData<Integer> getCurrent() {
        return current;
    }

    public MutableLiveData<Integer> getTotal() {
        return total;
    }

    public boolean isCompleted() {
        final Integer currentValue = current.getValue();
        return currentValue != null && Obj.equals(currentValue, total.getValue());
    }
}
