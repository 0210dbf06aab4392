/*
 * Tracks scans through a pen's pigs. Scanned pig ids are split between the current pen and other
 * pens, and the current pen's pigs not yet scanned form the remaining set. Setting the current pen
 * starts a background recount of its pigs. When exactly one pig remains, getSingleRemainingPig
 * reads it from the database.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.Executor;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;

public class LostEarTagViewModel extends ViewModel {
    private final MutableLiveData<Pen> currentPen;
    private final MutableLiveData<Pig> currentPig;
    private final MutableLiveData<Integer> currentPenPigCount;
    private final ObservableList<Long> scannedIds;
    private final ObservableList<Long> otherScannedIds;

    public LostEarTagViewModel() {
        currentPen = new MutableLiveData<>();
        currentPig = new MutableLiveData<>();
        currentPenPigCount = new MutableLiveData<>();
        scannedIds = new ObservableArrayList<>();
        otherScannedIds = new ObservableArrayList<>();
        // The observer reruns the count on every pen change. A change to null publishes a null
        // count.
        currentPen.observeForever(this::loadPenPigCount);
    }

    public MutableLiveData<Pen> getCurrentPen() {
        return currentPen;
    }

    public void setCurrentPen(Pen pen) {
        currentPen.setValue(pen);
    }

    public MutableLiveData<Pig> getCurrentPig() {
        return currentPig;
    }

    public void setCurrentPig(Pig pig) {
        currentPig.setValue(pig);
    }

    public MutableLiveData<Integer> getCurrentPenPigCount() {
        return currentPenPigCount;
    }

    public ObservableList<Long> getScannedIds() {
        return scannedIds;
    }

    public ObservableList<Long> getOtherScannedIds() {
        return otherScannedIds;
    }

    public void reloadPenPigCount() {
        loadPenPigCount(currentPen.getValue());
    }

    private void loadPenPigCount(Pen pen) {
        // Counting runs on the Executor rather than on the caller's thread, hence postValue
        // instead of setValue.
        Executor.submit(() -> currentPenPigCount.postValue(pen == null ? null : pen.pigs().count()));
    }

    public boolean addScannedPig(Long id, boolean isCurrentPig) {
        ObservableList<Long> ids = isCurrentPig ? scannedIds : otherScannedIds;
        // A repeated id is rejected with false, so ids added here are never duplicated.
        if (ids.contains(id)) {
            return false;
        }
        return ids.add(id);
    }

    public void resetScans() {
        scannedIds.clear();
        otherScannedIds.clear();
    }

    public int remainingPigCount() {
        return getRemainingPigs().count();
    }

    public boolean foundLast() {
        return remainingPigCount() == 1;
    }

    public PigModel getRemainingPigs() {
        Pen currentPen = this.currentPen.getValue();
        // Only ids in scannedIds are excluded; otherScannedIds has no effect here. Without a pen
        // the query selects nothing, so the count is 0.
        return currentPen != null
                ? new PigModel(currentPen.pigs().where(new Filter("pigs", "_id").not().in(scannedIds)))
                : new PigModel(new Select().none());
    }

    public Pig getSingleRemainingPig() {
        // Two queries run: the count behind foundLast, then the read of the first remaining pig.
        if (!foundLast()) {
            return null;
        }
        return Model.pigs.readFirst(getRemainingPigs());
    }
}
