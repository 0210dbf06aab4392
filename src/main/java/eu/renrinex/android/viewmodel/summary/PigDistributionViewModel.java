/*
 * Summarizes one pig distribution record by adding the moved pig count and the creation time to
 * the base group figures from the same cursor row. reload does nothing, so values come only from
 * calls to readCursor.
 */
package eu.renrinex.android.viewmodel.summary;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.entity.PigDistribution;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.util.DbHelper;

public class PigDistributionViewModel extends PigCollectionSummaryViewModel {
    public MutableLiveData movedPigCount = new MutableLiveData();
    public MutableLiveData createdAt = new MutableLiveData();

    /**
     * Returns a new, empty PigDistribution on every call.
     */
    @Override
    public DbEntity getParent() {
        return new PigDistribution();
    }

    @Override
    public void reload() {
        // Do nothing
    }

    @Override
    public void readCursor(Cursor cursor) {
        super.readCursor(cursor);
        movedPigCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("pigCount_moved")));
        createdAt.postValue(DbHelper.getDateTimeFromCursor(cursor, cursor.getColumnIndexOrThrow("createdAt")));
    }
}
