/*
 * Base for summaries of a set of pigs. Subclasses build a pig model and call load, which queues a
 * task on a shared pool. The task queries the model, by default wrapped in selectGroupInfo, and
 * reads the first row into the counts, weights and age range. readCursor can also be called
 * directly on the main thread, where put sets values at once instead of posting them. Subclasses
 * supply reload and getParent and may extend readCursor to read extra columns.
 */
package eu.renrinex.android.viewmodel.summary;

import android.database.Cursor;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.Executor;
import eu.renrinex.android.model.PigModel;

import java.util.Date;
import java.util.concurrent.ExecutorService;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;

public abstract class PigCollectionSummaryViewModel extends ViewModel {
    private static final ExecutorService SERVICE = Executor.parallel();

    public MutableLiveData<Integer> totalPigCount = new MutableLiveData<>();
    public MutableLiveData<Integer> maleCount = new MutableLiveData<>();
    public MutableLiveData<Integer> femaleCount = new MutableLiveData<>();
    public MutableLiveData<Integer> numberOfSows = new MutableLiveData<>();
    public MutableLiveData<Integer> numberOfPigsSick = new MutableLiveData<>();
    public MutableLiveData<Integer> youngestAgeInDays = new MutableLiveData<>();
    public MutableLiveData<Integer> oldestAgeInDays = new MutableLiveData<>();
    public MutableLiveData<Integer> lowestWeight = new MutableLiveData<>();
    public MutableLiveData<Integer> highestWeight = new MutableLiveData<>();

    public abstract DbEntity getParent();
    public abstract void reload();

    protected void load(PigModel pigModel) {
        load(pigModel, true);
    }

    /**
     * With selectGroupInfo false the model is queried as it is, so it must already select every
     * column readCursor reads.
     */
    protected void load(PigModel pigModel, boolean selectGroupInfo) {
        SERVICE.submit(new BackgroundRunnable(pigModel, selectGroupInfo));
    }

    /**
     * Each pigGroupInfo alias must be in the row; a missing one makes getColumnIndexOrThrow throw.
     */
    public void readCursor(Cursor cursor) {
        put(totalPigCount, cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_totalCount")));
        put(maleCount, cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_maleCount")));
        put(femaleCount, cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_femaleCount")));
        put(lowestWeight, DbHelper.getIntegerFromCursor(cursor, cursor.getColumnIndexOrThrow("pigGroupInfo_lowestWeight")));
        put(highestWeight, DbHelper.getIntegerFromCursor(cursor, cursor.getColumnIndexOrThrow("pigGroupInfo_highestWeight")));
        put(numberOfPigsSick, cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_pigDiseaseCount")));
        put(numberOfSows, cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_sowCount")));
        readAge(cursor);
    }

    /**
     * A list row reads its cursor on the main thread and binds right after: the value is set at
     * once there, so the row shows its own pen's. The background load posts it.
     */
    private static <T> void put(MutableLiveData<T> liveData, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    private void readAge(Cursor cursor) {
        setAge(
            DbHelper.getDateFromCursor(cursor, cursor.getColumnIndexOrThrow("pigGroupInfo_earliestBornOn")),
            DbHelper.getDateFromCursor(cursor, cursor.getColumnIndexOrThrow("pigGroupInfo_latestBornOn"))
        );
    }

    /**
     * minAge is the earliest birth date, so it gives the oldest age, and maxAge, the latest birth
     * date, gives the youngest. Example: with births 10 and 3 days ago, oldestAgeInDays comes from
     * the date 10 days back and youngestAgeInDays from the one 3 days back. If either date is
     * null, both fields are cleared.
     */
    protected void setAge(Date minAge, Date maxAge) {
        Date now = DateHelper.now();
        if (minAge == null || maxAge == null) {
            put(youngestAgeInDays, null);
            put(oldestAgeInDays, null);
        } else {
            put(youngestAgeInDays, DateHelper.daysBetween(maxAge, now));
            put(oldestAgeInDays, DateHelper.daysBetween(minAge, now));
        }
    }

    public class BackgroundRunnable implements Runnable {

        private final PigModel pigModel;
        private final boolean selectGroupInfo;

        BackgroundRunnable(PigModel pigModel, boolean selectGroupInfo) {
            this.pigModel = pigModel;
            this.selectGroupInfo = selectGroupInfo;
        }

        @Override
        public void run() {
            Queryable queryable = selectGroupInfo ? pigModel.selectGroupInfo() : pigModel;
            // The cursor is declared after the session, so it is closed before the session.
            try (DbSession session = DbManager.startSession(); Cursor cursor = queryable.all(session)) {
                if (cursor.moveToFirst()) {
                    readCursor(cursor);
                } else {
                    Log.e("PigsSummaryModel", "Cursor did not contain any rows!");
                }
            } catch (RuntimeException e) {
                Log.e("PigsSummaryModel", "Could not load pig group info", e);
            }
        }

    }

}
