/*
 * Adds totals to the sow info screen, summed over all of the sow's card cycles. These are the
 * liveborn, stillborn and mummified counts, their total, and an average birth weight weighted by
 * each cycle's birthWeightCount. Only Pig entities are accepted. Each accepted entity triggers a
 * reload, which runs one aggregate query in its own database session.
 */
package eu.renrinex.android.viewmodel;

import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.entity.Pig;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.DbHelper;

public class ReproductionInfoViewModel extends SowInfoViewModel {
    private final MutableLiveData<Integer> averageBirthWeight = new MutableLiveData<>();
    private final MutableLiveData<Integer> livebornCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> stillbornCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> mummifiedCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> totalCount = new MutableLiveData<>();

    @Override
    public void setEntity(DbEntity entity) {
        if (entity instanceof Pig) {
            super.setEntity(entity);
            reload();
        }
    }

    @Override
    public void reload() {
        // The superclass reload runs first, then the sow is read from getPig.
        super.reload();

        Pig sow = getPig().getValue();
        if (sow != null) {
            DbSession session = DbManager.startSession();
            // Weighted mean example: cycles of 10 weighed at 1400 and 5 weighed at 1100 give
            // (14000 + 5500) / 15 = 1300.
            Queryable q = sow.sowCardCycles()
                .select("SUM(livebornCount)")
                .select("SUM(stillbornCount)")
                .select("SUM(mummifiedCount)")
                .select("SUM(birthWeightCount*averageBirthWeight)/SUM(birthWeightCount)");

            try (Cursor crs = q.all(session)) {
                if (crs.moveToFirst()) {
                    final int livebornCount = crs.getInt(0);
                    final int stillbornCount = crs.getInt(1);
                    final int mummifiedCount = crs.getInt(2);
                    // Read as a nullable Integer through DbHelper, unlike the three counts read
                    // with getInt.
                    final Integer averageBirthWeight = DbHelper.getIntegerFromCursor(crs, 3);

                    this.livebornCount.setValue(livebornCount);
                    this.stillbornCount.setValue(stillbornCount);
                    this.mummifiedCount.setValue(mummifiedCount);
                    this.averageBirthWeight.setValue(averageBirthWeight);
                    // The total is the sum of the three counts, e.g. 12 + 1 + 2 gives 15.
                    totalCount.setValue(livebornCount + stillbornCount + mummifiedCount);
                } else {
                    Log.e("RIVM", "Cursor did not contain any rows!");
                }
            } catch (RuntimeException ex) {
                Log.e("RIVM", "Could not load sow card cycle sums", ex);
            }

            // The session is closed after the cursor, whether the query succeeded or a
            // RuntimeException was logged.
            session.close();
        }
    }

    public MutableLiveData<Integer> getLivebornCount() {
        return livebornCount;
    }

    public MutableLiveData<Integer> getAverageBirthWeight() {
        return averageBirthWeight;
    }

    public MutableLiveData<Integer> getStillbornCount() {
        return stillbornCount;
    }

    public MutableLiveData<Integer> getMummifiedCount() {
        return mummifiedCount;
    }

    public MutableLiveData<Integer> getTotalCount() {
        return totalCount;
    }
}
