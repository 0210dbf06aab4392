/*
 * Summarizes the pigs of one pen, found from either a pen or a pig, and adds pen-specific state:
 * whether balancing was recent and how the pig count compares with capacity. load chooses which
 * pigs go to the inherited summary, and readCursor adjusts the results afterwards. The
 * showingSucklings value set in load therefore decides how the next cursor is read.
 */
package eu.renrinex.android.viewmodel;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import java.util.Objects;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.util.DateHelper;

public class PenViewModel extends PigCollectionSummaryViewModel {

    private final MutableLiveData<Pen> pen = new MutableLiveData<>();
    private final MutableLiveData<Boolean> recentlyBalanced = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isOverCapacity = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isAtMaximumCapacity = new MutableLiveData<>();

    private boolean showingSucklings = false;

    public PenViewModel() {
        super();
    }

    public boolean isShowingSucklings() {
        return showingSucklings;
    }

    @Override
    public void reload() {
        Pen pen = this.pen.getValue();
        if (pen != null) {
            load(pen);
        }
    }

    /**
     * A pig is replaced by its current pen. Null clears the pen without loading, and any other
     * entity type throws.
     */
    public void setEntity(DbEntity entity) {
        Pen pen = null;
        if (entity instanceof Pen) {
            pen = (Pen) entity;
        } else if (entity instanceof Pig) {
            pen = ((Pig) entity).currentPen();
        } else if (entity != null) {
            throw new IllegalArgumentException("Entity cannot be cast to pen");
        }
        this.pen.setValue(pen);
        if (pen != null) {
            load(pen);
        }
    }

    private void load(Pen pen) {
        recentlyBalanced.setValue(pen.recentlyBalanced());
        final PigModel pigs = pen.pigs();
        // A farrowing pen with suckling pigs and exactly one weaned pig is summarized by its
        // sucklings only. Any other pen uses all its pigs.
        if ("farrowing".equals(pen.type()) && pigs.suckling().exists() && pigs.weaned().count() == 1) {
            showingSucklings = true;
            super.load(pigs.suckling());
        } else {
            showingSucklings = false;
            super.load(pigs);
        }
    }

    @Override
    public void readCursor(Cursor cursor) {
        super.readCursor(cursor);
        if (showingSucklings) {
            // In suckling mode the sow count is forced to 1 after the inherited read.
            numberOfSows.postValue(1);
        }
        Pen pen = this.pen.getValue();
        Integer totalPigCount = this.totalPigCount.getValue();
        // Without a pen, a capacity or a count, both flags are false. For example, capacity 10
        // with 12 pigs is over capacity, and capacity 10 with 10 pigs is at maximum.
        if (pen == null || pen.capacity() == null || totalPigCount == null) {
            isOverCapacity.postValue(false);
            isAtMaximumCapacity.postValue(false);
        } else {
            isOverCapacity.postValue(pen.capacity() < totalPigCount);
            isAtMaximumCapacity.postValue(Objects.equals(pen.capacity(), totalPigCount));
        }
    }

    public MutableLiveData<Pen> getPen() {
        return pen;
    }

    public MutableLiveData<Boolean> recentlyBalanced() {
        return recentlyBalanced;
    }

    public MutableLiveData<Boolean> getIsOverCapacity() {
        return isOverCapacity;
    }

    public void markBalanced() {
        Pen pen = this.pen.getValue();
        if (pen == null) {
            return;
        }
        // Stamps the current time and saves, then sets the flag directly instead of reloading.
        pen.balancedAt(DateHelper.now()).saveChanges();
        recentlyBalanced.setValue(true);
    }

    @Override
    public Pen getParent() {
        return pen.getValue();
    }
}
