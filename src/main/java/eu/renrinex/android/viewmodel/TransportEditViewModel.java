package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.model.Model;

import java.util.Date;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class TransportEditViewModel extends ViewModel {
    private final MutableLiveData name = new MutableLiveData();
    private Transport transport;

    public TransportEditViewModel() {
        // Every name change is written straight into the transport, so setTransport must run
        // before any value is set on name.
        name.observeForever(value -> transport.name((String) value));
    }

    public MutableLiveData getName() {
        return name;
    }

    public Transport getTransport() {
        return transport;
    }

    public void setTransport(Transport transport) {
        this.transport = transport;
        // Also pushes the value through the observer, writing the same name back into the
        // transport.
        name.setValue(transport.name());
    }

    /**
     * Returns null while any pig or tag is not yet assigned to a tailboard group, since the count
     * would be incomplete.
     */
    public Integer getTailboardCount() {
        if (transport == null || transport.isNew()) {
            return null;
        }
        if (transport.transportPigs().where(new Filter("tailboardGroup").isNull()).exists() || transport.transportTags().where(new Filter("tailboardGroup").isNull()).exists()) {
            return null;
        }
        // Pigs and tags share one group numbering, so a group used by both is counted once, e.g.
        // pig groups {1,2} and tag groups {2,3} give 3.
        return Model.transports.leftJoin("transportPigs", "transportId", "transports", "_id")
                .leftJoin("transportTags", "transportId", "transports", "_id")
                .where(new Filter("transports", "_id").is(transport.id())).scalarInteger("COUNT(DISTINCT transportPigs.tailboardGroup) + COUNT(DISTINCT transportTags.tailboardGroup) - COUNT(DISTINCT CASE WHEN transportPigs.tailboardGroup = transportTags.tailboardGroup THEN transportPigs.tailboardGroup END)");
    }

    public Integer calculateAverageAge() {
        if (transport == null || transport.isNew()) {
            return null;
        }

        // Averages birth times in milliseconds; null when the transport has no pigs.
        Long averageBornOn = transport.pigs().scalarLong("AVG(pigs.bornOn)");

        if (averageBornOn == null) {
            return null;
        }

        // Age in days from the average birth date, converted to a local date, up to today.
        return DateHelper.daysBetween(DateHelper.getLocalDateFromUtcDate(new Date(averageBornOn)), DateHelper.today());
    }

    /**
     * Get total number of pigs and tags currently on the transport.
     *
     * @return The number of pigs and tags currently on the transport or {@code null} if the
     * transport is {@code null} or not yet persisted.
     */
    public Integer totalPigCount() {
        if (transport == null || transport.isNew()) {
            return null;
        }
        return transport.transportPigs().count() + transport.transportTags().count();
    }

    /**
     * Calculate and return the average weight of pigs and tags currently on the transport.
     * If {@code totalWeight} is provided it is divided by the number of pigs and tags on the
     * transport; otherwise the average weight per pig of the tailboard weights is used.
     *
     * @param totalWeight optional weight total.
     * @return The average weight or {@code null} if it cannot be determined.
     */
    public Integer calculateAverageWeight(Integer totalWeight) {
        if (totalWeight == null) {
            // Averages the per-pig weight of each tailboard weighing, not weighted by pig count;
            // e.g. 1000/10 and 300/2 give (100+150)/2 = 125.
            return transport.tailboardWeights().scalarInteger("AVG(weight/pigCount)");
        }

        Integer totalCount = totalPigCount();
        if (totalCount == null || totalCount == 0) {
            // We cannot compute an average if we don't know how many animals are on
            // the transport.
            return null;
        }
        // Integer division truncates, e.g. 1000 over 3 animals gives 333.
        return totalWeight / totalCount;
    }

    public boolean isFullyWeighed() {
        if (transport == null || transport.isNew()) {
            // Nothing to weigh yet, so an unsaved or missing transport counts as fully weighed.
            return true;
        }

        // Any pig without a tailboard group, or whose group has no tailboard weight, means the
        // transport is not fully weighed; tags are checked the same way next.
        if (transport.transportPigs(true).whereAny(new Filter("tailboardGroup").nil(), Filter.notExists(transport.tailboardWeights().where(new Filter("tailboardWeights", "tailboardGroup").equalsColumn("transportPigs", "tailboardGroup")))).exists()) {
            return false;
        }

        return !transport.transportTags(true).whereAny(new Filter("tailboardGroup").nil(), Filter.notExists(transport.tailboardWeights().where(new Filter("tailboardWeights", "tailboardGroup").equalsColumn("transportTags", "tailboardGroup")))).exists();
    }
}
