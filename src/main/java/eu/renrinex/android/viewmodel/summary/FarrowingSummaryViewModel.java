/*
 * Loads the farrowing summary of one insemination on a shared background pool. load stores the
 * insemination and the birth date and queues a task, and reload queues another task for the stored
 * insemination. The task resolves the sow and her current pen and posts them with the litter
 * number. It then runs one aggregate query over the insemination's offspring kept by notRemoved(),
 * left-joined with death causes, and posts each count. With a null insemination it still runs: it
 * posts nulls for sow, pen and litter and queries an empty select.
 */
package eu.renrinex.android.viewmodel.summary;

import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.Executor;
import eu.renrinex.android.entity.Insemination;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;

import java.util.Date;
import java.util.concurrent.ExecutorService;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class FarrowingSummaryViewModel extends ViewModel {

    private static final ExecutorService SERVICE = Executor.parallel();

    public final MutableLiveData sow = new MutableLiveData<>();
    public final MutableLiveData pen = new MutableLiveData<>();
    public final MutableLiveData bornOn = new MutableLiveData<>();
    public final MutableLiveData litterNumber = new MutableLiveData<>();

    public final MutableLiveData totalPigCount = new MutableLiveData<>();
    public final MutableLiveData maleCount = new MutableLiveData<>();
    public final MutableLiveData femaleCount = new MutableLiveData<>();
    public final MutableLiveData deadLivebornCount = new MutableLiveData<>();
    public final MutableLiveData stillbornCount = new MutableLiveData<>();
    public final MutableLiveData mummifiedCount = new MutableLiveData<>();
    public final MutableLiveData incomingAdoptionCount = new MutableLiveData<>();
    public final MutableLiveData outgoingAdoptionCount = new MutableLiveData<>();

    private Insemination insemination;

    public void load(Insemination insemination, Date bornOn) {
        this.insemination = insemination;
        // This uses setValue, so load must be called on the main thread; the counts arrive later
        // through postValue.
        this.bornOn.setValue(bornOn);
        SERVICE.submit(new BackgroundRunnable(insemination));
    }

    /**
     * Before any load the stored insemination is null, so the task posts nulls for sow, pen and
     * litter.
     */
    public void reload() {
        SERVICE.submit(new BackgroundRunnable(insemination));
    }

    /**
     * Captures the insemination when it is submitted, so a later load does not change a task that
     * is already queued.
     */
    public class BackgroundRunnable implements Runnable {

        private final Insemination insemination;

        BackgroundRunnable(Insemination insemination) {
            this.insemination = insemination;
        }

        @Override
        public void run() {
            try (DbSession session = DbManager.startSession()) {
                Pig sow = insemination == null ? null : insemination.sow();
                DbEntity pen = sow == null ? null : sow.currentPen();
                FarrowingSummaryViewModel.this.sow.postValue(sow);
                FarrowingSummaryViewModel.this.pen.postValue(pen);
                litterNumber.postValue(insemination == null ? null : insemination.getLitterNumber());

                Long penId = pen == null ? null : pen.id();
                // Pigs in the sow's pen that are not weaned and belong to another insemination;
                // their count gives the incoming adoptions. Without an insemination, an empty
                // select is used instead.
                Queryable pigsWithSamePen = insemination == null ? new Select("pigs", false, new String[0]).none() : Model.pigs.where(
                        new Filter("penId").is(penId),
                        new Filter("isWeaned").is(false),
                        new Filter("inseminationId").not().is(insemination.id())
                );

                // Counted as a scalar subquery embedded as one column of the main select below.
                Queryable incomingAdoptions = pigsWithSamePen.select("COUNT(*)");
                Queryable pigsForThisSummary = insemination == null ? new Select("pigs", false, new String[0]).none() : insemination.offspring().notRemoved();

                // Each SUM adds up a 0/1 condition per pig. A pig counts toward the totals unless
                // its death cause is birth-only (birth set, every later stage clear) or mummified;
                // a pig with no death cause always counts. Example: a cause with birth=1,
                // mummified=0 and every stage 0 makes the pig stillborn and leaves it out of the
                // total. A cause with birth=1 and nursery=1 keeps it in the total, and in
                // deadCount if deathType is set. Outgoing adoptions are offspring with no
                // deathType whose pen differs from the sow's.
                Queryable queryable = pigsForThisSummary
                        .leftJoin("deathCauses", "_id", "pigs", "deathCauseId")
                        .select("SUM(pigs.deathCauseId IS NULL OR NOT ((deathCauses.birth=1 AND deathCauses.farrowing=0 AND deathCauses.nursery=0 AND deathCauses.finisher=0 AND deathCauses.breeding=0) OR deathCauses.mummified=1)) AS pigGroupInfo_totalCount")
                        .select("SUM((pigs.deathCauseId IS NULL OR NOT ((deathCauses.birth=1 AND deathCauses.farrowing=0 AND deathCauses.nursery=0 AND deathCauses.finisher=0 AND deathCauses.breeding=0) OR deathCauses.mummified=1)) AND pigs.sex='male') AS pigGroupInfo_maleCount")
                        .select("SUM((pigs.deathCauseId IS NULL OR NOT ((deathCauses.birth=1 AND deathCauses.farrowing=0 AND deathCauses.nursery=0 AND deathCauses.finisher=0 AND deathCauses.breeding=0) OR deathCauses.mummified=1)) AND pigs.sex='female') AS pigGroupInfo_femaleCount")
                        .select("SUM((pigs.deathCauseId IS NULL OR NOT ((deathCauses.birth=1 AND deathCauses.farrowing=0 AND deathCauses.nursery=0 AND deathCauses.finisher=0 AND deathCauses.breeding=0) OR deathCauses.mummified=1)) AND deathType IS NOT NULL) AS deadCount")
                        .select("SUM(pigs.deathCauseId IS NOT NULL AND (deathCauses.birth=1 AND deathCauses.farrowing=0 AND deathCauses.nursery=0 AND deathCauses.finisher=0 AND deathCauses.breeding=0 AND deathCauses.mummified=0)) AS stillbornCount")
                        .select("SUM(pigs.deathCauseId IS NOT NULL AND (deathCauses.mummified=1)) AS mummifiedCount")
                        .select("SUM(deathType IS NULL AND penId<>" + penId + ") AS outgoingAdoptions")
                        .select("(" + incomingAdoptions.toSql(true) + ") AS incomingAdoptions");

                // Only the first row is read. If there is no row, the count fields keep their
                // previous values and the miss is logged.
                try (Cursor cursor = queryable.all(session)) {
                    if (cursor.moveToFirst()) {
                        readCursor(cursor);
                    } else {
                        Log.e("PigsSummaryModel", "Cursor did not contain any rows!");
                    }
                }
            } catch (RuntimeException e) {
                Log.e("PigsSummaryModel", "Could not load pig group info", e);
            }
        }

        /**
         * Every alias read here must match one selected above; getColumnIndexOrThrow throws
         * otherwise, and run logs that failure.
         */
        private void readCursor(Cursor cursor) {
            FarrowingSummaryViewModel.this.totalPigCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_totalCount")));
            FarrowingSummaryViewModel.this.maleCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_maleCount")));
            FarrowingSummaryViewModel.this.femaleCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_femaleCount")));
            FarrowingSummaryViewModel.this.deadLivebornCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("deadCount")));
            FarrowingSummaryViewModel.this.mummifiedCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("mummifiedCount")));
            FarrowingSummaryViewModel.this.stillbornCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("stillbornCount")));
            FarrowingSummaryViewModel.this.incomingAdoptionCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("incomingAdoptions")));
            FarrowingSummaryViewModel.this.outgoingAdoptionCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("outgoingAdoptions")));
        }
    }
}
