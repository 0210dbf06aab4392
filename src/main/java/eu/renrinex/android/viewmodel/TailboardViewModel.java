/*
 * Tracks pigs gathered on a transport's tailboard and moves them onto the truck in numbered
 * tailboard groups. setTransport and reload count the tailboard pigs on a shared executor and post
 * totals, sex counts and neuter counts. addToTailboard records a pig and reloads.
 * addPigsToTransport clears the onTailboard flag of every tailboard pig and tag and stamps them
 * with the current group number. It can also store the group weight, then advances the number and
 * signals the move through an Event carrying the group number.
 */
package eu.renrinex.android.viewmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.Event;
import eu.renrinex.android.Executor;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.TailboardWeight;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportPig;
import eu.renrinex.android.model.Model;

import java.util.Date;
import java.util.concurrent.ExecutorService;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class TailboardViewModel extends ViewModel {
    /**
     * Shared by every instance of this view model; the tailboard counts are loaded here instead of
     * on the calling thread.
     */
    private static final ExecutorService SERVICE = Executor.parallel();

    private Transport transport;
    /**
     * Number the next tailboard group will get; 1 when the transport has no groups yet.
     */
    private final MutableLiveData<Integer> tailboardNumber     = new MutableLiveData<>();
    private final ObservableBoolean        removingPigs        = new ObservableBoolean();
    private final MutableLiveData<Integer> totalPigCount       = new MutableLiveData<>();
    private final MutableLiveData<Integer>          maleCount           = new MutableLiveData<>();
    private final MutableLiveData<Integer>          femaleCount         = new MutableLiveData<>();
    private final MutableLiveData          fullNeuterCount     = new MutableLiveData();
    private final MutableLiveData          partialNeuterCount  = new MutableLiveData();
    private final MutableLiveData<Event<Integer>>          onMovedToTruck      = new MutableLiveData<>();

    public MutableLiveData<Integer> getTailboardNumber() {
        return tailboardNumber;
    }

    public MutableLiveData<Integer> getTotalPigCount() {
        return totalPigCount;
    }

    public MutableLiveData<Integer> getMaleCount() {
        return maleCount;
    }

    public MutableLiveData<Integer> getFemaleCount() {
        return femaleCount;
    }

    public MutableLiveData<Event<Integer>> getOnMovedToTruck() {
        return onMovedToTruck;
    }

    public ObservableBoolean getRemovingPigs() {
        return removingPigs;
    }

    public void setRemovingPigs(final boolean removingPigs) {
        this.removingPigs.set(removingPigs);
    }

    public Transport getTransport() {
        return transport;
    }

    public void setTransport(final Transport transport) {
        this.transport = transport;
        if (transport != null) {
            // Counts load in the background while the next group number is computed on the calling
            // thread by a database query.
            SERVICE.submit(new BackgroundRunnable(transport));
            final Integer maxTailboardNumber = getMaxTailboardNumber();
            this.tailboardNumber.setValue(maxTailboardNumber == null ? 1 : maxTailboardNumber + 1);
        } else {
            this.tailboardNumber.setValue(null);
        }
    }

    public void reload() {
        if (this.transport != null)
            SERVICE.submit(new BackgroundRunnable(this.transport));
    }

    public void addPigsToTransport(final Integer transportWeight) {
        if (this.transport != null && !this.transport.isNew()) {
            // Pigs and tags on the tailboard both count; with none, nothing is moved and no weight
            // is saved.
            final int pigCount = this.transport.tailboardTransportPigs().count() +
                                 this.transport.tailboardTags().count();
            if (pigCount == 0)
                return;

            Integer tailboardId = this.tailboardNumber.getValue();
            // Normally set by setTransport; if null, it is recomputed from the highest stored
            // group.
            if (tailboardId == null) {
                tailboardId = getMaxTailboardNumber();
                if (tailboardId ==null)
                    tailboardId = 1;
                else
                    tailboardId++;
            }

            final ContentValues tailboardValues = new ContentValues();
            tailboardValues.put("onTailboard", false);
            tailboardValues.put("tailboardGroup", tailboardId);
            // Both updates use the same values, so the pigs and tags of this round share one group
            // number and all leave the tailboard.
            this.transport.tailboardTransportPigs().update(tailboardValues);
            this.transport.tailboardTags().update(tailboardValues);

            if (transportWeight != null && transportWeight > 0) {
                // An existing weight row for this group is updated, otherwise a new one is
                // created; a null or non-positive weight saves nothing.
                TailboardWeight weight = this.transport
                        .tailboardWeights()
                        .findBy("tailboardGroup", tailboardId);
                if (weight == null)
                    weight = new TailboardWeight().transportId(this.transport.id())
                                                  .tailboardGroup(tailboardId);
                weight.pigCount(pigCount)
                      .weight(transportWeight)
                      .save();
            }

            // E.g. moving group 3 makes the next group 4; the counters reset to 0 because the
            // tailboard is now empty.
            this.tailboardNumber.setValue(tailboardId + 1);

            this.totalPigCount.setValue(0);
            this.maleCount.setValue(0);
            this.femaleCount.setValue(0);
            this.fullNeuterCount.setValue(0);
            this.partialNeuterCount.setValue(0);
            // Posted rather than set, so observers get the event on the main thread after this
            // call returns.
            this.onMovedToTruck.postValue(new Event<>(tailboardId));
        }
    }

    public Integer getMaxTailboardNumber() {
        if (this.transport != null && !this.transport.isNew()) {
            // Takes the highest tailboardGroup across transport pigs and tags, treating missing
            // values as 0; NULLIF turns an overall 0 into null, so a transport without groups
            // gives null. E.g. pigs up to 2 and tags up to 5 give 5.
            return Model.transports.leftJoin("transportPigs", "transportId", "transports", "_id")
                                   .leftJoin("transportTags", "transportId", "transports", "_id")
                                   .where(new Filter("transports", "_id").is(this.transport.id()))
                                   .scalarInteger("NULLIF(MAX(COALESCE(MAX(transportPigs.tailboardGroup), 0), COALESCE(MAX(transportTags.tailboardGroup), 0)), 0)");
        } else {
            return null;
        }
    }

    /**
     * Integer division truncates: 1000 over 3 pigs gives 333. It uses the last posted total, so it
     * depends on a finished background count.
     */
    public Integer calculateAverageWeight(final Integer transportWeight) {
        if (transportWeight == null)
            return null;

        final Integer pigCount = this.totalPigCount.getValue();
        if (pigCount == null || pigCount == 0)
            return null;

        return transportWeight / pigCount;
    }

    public Integer calculateAverageAge() {
        if (this.transport != null && !this.transport.isNew()) {
            // Averages the birth timestamps of the transport's pigs in SQL, then converts that UTC
            // instant to a local date to count whole days until today.
            final Long averageBornOn = this.transport.pigs(true).scalarLong("AVG(pigs.bornOn)");
            if (averageBornOn == null) {
                return null;
            } else {
                return DateHelper.daysBetween(DateHelper.getLocalDateFromUtcDate(new Date(averageBornOn)), DateHelper.today());
            }
        } else {
            return null;
        }
    }

    public void addToTailboard(final Pig pig) {
        // A new transport is first saved as type send so it has an id for the TransportPig; only
        // saved transports are checked for the pig, and a pig already contained returns without
        // change.
        if (this.transport.isNew()) {
            this.transport.type("send");
            this.transport.save();
        } else if (this.transport.contains(pig, true)) {
            return;
        }

        new TransportPig()
                .pigId(pig.id())
                .transportId(this.transport.id())
                .onTailboard(true)
                .save();

        reload();
    }

    public class BackgroundRunnable implements Runnable {
        private final Transport transport;

        BackgroundRunnable(final Transport transport) {
            this.transport = transport;
        }

        @Override
        public void run() {
            // Each run opens its own session and closes it in finally, even when the query throws.
            final DbSession session = DbManager.startSession();
            try {
                try (final Cursor cursor = this.transport
                        .tailboardPigs()
                        .selectGroupInfo("pigGroupInfo_totalCount",
                                         "pigGroupInfo_maleCount",
                                         "pigGroupInfo_femaleCount")
                        .select("SUM(pigs.neuteredAt IS NOT NULL) AS transportInfo_fullNeuterCount")
                        .select("SUM(pigs.partiallyNeuteredAt IS NOT NULL AND pigs.neuteredAt IS NULL) AS transportInfo_partialNeuterCount")
                        .all(session)) {
                    // One aggregate row is expected; the tag count is added either way, so the
                    // total is pigs plus tags, e.g. 12 pigs and 3 tags post 15.
                    int pigCount = 0;
                    if (cursor.moveToFirst()) {
                        pigCount += cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_totalCount"));
                        maleCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_maleCount")));
                        femaleCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("pigGroupInfo_femaleCount")));
                        fullNeuterCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("transportInfo_fullNeuterCount")));
                        partialNeuterCount.postValue(cursor.getInt(cursor.getColumnIndexOrThrow("transportInfo_partialNeuterCount")));
                    } else {
                        Log.e("Tailboard-VM", "Cursor did not contain any rows!");
                    }
                    pigCount += this.transport.tailboardTags().count();
                    totalPigCount.postValue(pigCount);

                }
            } catch (final RuntimeException re) {
                // Runtime failures are only logged; counts not yet posted stay at their earlier
                // values for observers.
                Log.e("Tailboard-VM", "Could not load pig group info", re);
            } finally {
                session.close();
            }
        }
    }
}
