/*
 * Derives heat statistics for a single pig on top of PigInfoViewModel. It reports whether the pig
 * has heats but no inseminations (isHeatingGilt), the total and in-heat registration counts, the
 * first and latest in-heat dates, and the average days between heats. Non-pig entities are
 * ignored, and reload recomputes everything from the pig held by the parent.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.PigHeatModel;

import java.util.Date;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.util.DateHelper;

public class HeatInfoViewModel extends PigInfoViewModel {
    public final ObservableBoolean isHeatingGilt = new ObservableBoolean(false);
    public final MutableLiveData<Integer> heatRegistrationCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> inHeatRegistrationCount = new MutableLiveData<>();
    public final MutableLiveData<Date> firstInHeatRegistration = new MutableLiveData<>();
    public final MutableLiveData<Date> latestInHeatRegistration = new MutableLiveData<>();
    public final MutableLiveData<Integer> daysBetweenHeats = new MutableLiveData<>();

    @Override
    public void setEntity(DbEntity entity) {
        // Only a Pig reaches the parent, so other entities leave the previous values in place.
        // reload follows so the heat fields match the new entity.
        if (entity instanceof Pig) {
            super.setEntity(entity);
            reload();
        }
    }

    @Override
    public void reload() {
        super.reload();
        Pig pig = getPig().getValue();
        if (pig != null) {
            isHeatingGilt.set(pig.heats().exists() && !pig.inseminations().exists());
            PigHeatModel ids = pig.heats();
            int count = ids.count();
            int inHeatCount = ids.where("inHeat=?", true).count();
            Date first = ids.where("inHeat=?", true).scalarDate("MIN(createdAt)");
            // When there is at most one heat registration in total, the first in-heat date is
            // reused as the latest instead of running another query.
            Date latest = (count > 1) ? ids.where("inHeat=?", true).scalarDate("MAX(createdAt)") : first;
            heatRegistrationCount.postValue(count);
            inHeatRegistrationCount.postValue(inHeatCount);
            // setValue requires the main thread, so reload must run there. The counters use
            // postValue, so they may reach observers after these dates.
            firstInHeatRegistration.setValue(first);
            latestInHeatRegistration.setValue(latest);
            if (inHeatCount > 1 && first != null && latest != null) {
                int days = DateHelper.daysBetween(first, latest);
                // The average gap spreads the span over inHeatCount-1 intervals and rounds it. For
                // example, 3 in-heat registrations spanning 42 days give 42/2 = 21.
                daysBetweenHeats.postValue(Math.round(days / (float) (inHeatCount - 1)));
            } else {
                daysBetweenHeats.postValue(null);
            }
        }
    }
}
