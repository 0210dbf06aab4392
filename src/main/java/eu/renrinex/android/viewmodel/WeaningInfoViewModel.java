/*
 * Shows weaning figures taken from a sow's latest cycle. setEntity accepts only a Pig, stores it
 * and calls reload. reload picks the cycle with the highest cycle number and publishes its values
 * into separate LiveData fields for the view. With no sow or no cycle, every field is set to null.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SowCardCycle;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.SowCardCycleModel;

import java.util.Date;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.util.DateHelper;

public class WeaningInfoViewModel extends ViewModel {
    private Pig sow;
    /**
     * Raw, untyped LiveData; each field holds one value from the latest cycle, or null.
     */
    private final MutableLiveData cycle = new MutableLiveData<>();
    private final MutableLiveData liveborn = new MutableLiveData<>();
    private final MutableLiveData incomingAdoptions = new MutableLiveData<>();
    private final MutableLiveData outgoingAdoptions = new MutableLiveData<>();
    private final MutableLiveData maternityDuration = new MutableLiveData<>();
    private final MutableLiveData maternityLoss = new MutableLiveData<>();

    /**
     * Any other entity type is ignored, which leaves the previous sow and its values in place.
     */
    public void setEntity(DbEntity entity) {
        if (entity instanceof Pig) {
            sow = (Pig) entity;
            reload();
        }
    }

    public void reload() {
        final SowCardCycleModel sowCardCycles = Model.sowCardCycles;
        // Ordering by cycle descending and reading the first row selects the latest cycle.
        SowCardCycle lastCycle = sow == null ? null : sowCardCycles.readFirst(sowCardCycles.forPig(sow).order("cycle", Order.Descending));
        if (lastCycle == null) {
            cycle.setValue(null);
            liveborn.setValue(null);
            incomingAdoptions.setValue(null);
            outgoingAdoptions.setValue(null);
            maternityDuration.setValue(null);
            maternityLoss.setValue(null);
        } else {
            cycle.setValue(lastCycle.cycle());
            liveborn.setValue(lastCycle.livebornCount());
            incomingAdoptions.setValue(lastCycle.incomingAdoptionCount());
            outgoingAdoptions.setValue(lastCycle.outgoingAdoptionCount());
            Date bornOn = lastCycle.bornOn();
            // Days from the cycle's birth date to today, or null without a birth date. The value
            // only advances when reload runs again.
            maternityDuration.setValue(bornOn == null ? null : DateHelper.daysBetween(bornOn, DateHelper.today()));
            maternityLoss.setValue(lastCycle.unweanedDropoutCount());
        }
    }

    public MutableLiveData getCycle() {
        return cycle;
    }

    public MutableLiveData getLiveborn() {
        return liveborn;
    }

    public MutableLiveData getIncomingAdoptions() {
        return incomingAdoptions;
    }

    public MutableLiveData getOutgoingAdoptions() {
        return outgoingAdoptions;
    }

    public MutableLiveData getMaternityDuration() {
        return maternityDuration;
    }

    public MutableLiveData getMaternityLoss() {
        return maternityLoss;
    }
}
