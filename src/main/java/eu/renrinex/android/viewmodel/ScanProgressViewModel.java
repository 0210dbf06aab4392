/*
 * Keeps the set of distinct pig ids scanned so far, plus a total supplied from outside. A list
 * callback registered in the constructor copies the list's size into the progress LiveData.
 * Because of this, clearing or adding ids updates the count without any extra call.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.SimpleListObserver;

public class ScanProgressViewModel extends ViewModel {
    private final ObservableList scannedPigIds = new ObservableArrayList<>();
    private final MutableLiveData<Integer> scannedPigCount = new MutableLiveData<>(0);
    /**
     * Stays null until setTotal is called, so getTotal returns null before then.
     */
    private LiveData<Integer> totalPigCount;

    public ScanProgressViewModel() {
        scannedPigIds.addOnListChangedCallback(new SimpleListObserver() {
            @Override
            public void onChanged(ObservableList sender) {
                // LiveData.setValue must run on the main thread, so the id list must only be
                // changed on the main thread.
                scannedPigCount.setValue(sender.size());
            }
        });
    }

    public ObservableList getScannedPigIds() {
        return scannedPigIds;
    }

    public MutableLiveData<Integer> getProgress() {
        return scannedPigCount;
    }

    public LiveData<Integer> getTotal() {
        return totalPigCount;
    }

    public void setTotal(LiveData<Integer> totalPigCount) {
        this.totalPigCount = totalPigCount;
    }

    public void clearProgress() {
        scannedPigIds.clear();
    }

    public boolean addScannedPigId(Long pigId) {
        // contains compares Long values with equals, so an id that was already scanned is
        // rejected. The boolean tells the caller whether the id was new.
        if (!scannedPigIds.contains(pigId)) {
            scannedPigIds.add(pigId);
            return true;
        }
        return false;
    }

}
