/*
 * Exposes counts of locations, barns, rooms, pens and RFID pens, plus a has-pigs flag, for the
 * session's current location. reload fills them from the database. set keeps the database for
 * location count and pigs but counts barns, rooms and pens from a barn-layout wizard's in-progress
 * structure.
 */
package eu.renrinex.android.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.Session;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.Filter;

public class CurrentBarnLayoutViewModel extends ViewModel {
    private final @NonNull MutableLiveData<CustomerLocation> currentLocation = new MutableLiveData<>();

    /**
     * Counts start at 0 so bound views show a number before the first reload or set.
     */
    private final @NonNull MutableLiveData<Integer> locationCount = new MutableLiveData<>(0),
                                                      barnCount = new MutableLiveData<>(0),
                                                      roomCount = new MutableLiveData<>(0),
                                                      penCount = new MutableLiveData<>(0),
                                                      rfidPenCount = new MutableLiveData<>(0);
    /**
     * No initial value; stays null until reload or set runs.
     */
    private final @NonNull MutableLiveData<Boolean> hasPigs = new MutableLiveData<>();

    public void reload(Context context) {
        final CustomerLocation location = Session.get().currentLocation(context);
        currentLocation.setValue(location);
        locationCount.setValue(Model.customerLocations.count());

        if (location != null) {
            // One filter on the barns table's location column serves both queries; rooms are
            // counted through an inner join to their barns.
            final Filter barnFilter = new Filter("barns", "customer_location_id").is(location.id());
            barnCount.setValue(Model.barns.where(barnFilter).count());
            roomCount.setValue(Model.rooms.innerJoin("barns", "_id", "rooms",
                    "barnId").where(barnFilter).count());
            // Pens are scoped with atLocation; hasPigs is true if any pig row joins to a pen at
            // this location.
            penCount.setValue(Model.pens.atLocation(location.id()).count());
            rfidPenCount.setValue(Model.pens.atLocation(location.id()).withRfid().count());
            hasPigs.setValue(Model.pens.atLocation(location.id()).innerJoin("pigs",
                    "penId", "pens", "_id").exists());
        } else {
            // Without a current location, every per-location value is reset to zero or false,
            // while the location count is still read.
            barnCount.setValue(0);
            roomCount.setValue(0);
            penCount.setValue(0);
            rfidPenCount.setValue(0);
            hasPigs.setValue(false);
        }
    }

    /**
     * The current location must be non-null here, because its id is used directly.
     */
    public void set(Context context, @NonNull BarnLayoutWizardViewModel wizard) {
        final CustomerLocation location = Session.get().currentLocation(context);
        currentLocation.setValue(location);
        locationCount.setValue(Model.customerLocations.count());
        hasPigs.setValue(Model.pens.atLocation(location.id()).innerJoin("pigs",
                "penId", "pens", "_id").exists());

        int countBarns = 0;
        int countRooms = 0;
        int countPens = 0;

        // Counts each wizard barn and room, and sums the rooms' pen counts, skipping unset ones.
        // For example, rooms with 4, unset and 6 pens give 3 rooms and 10 pens.
        for (final BarnLayoutWizardViewModel.BarnLayout barn : wizard.getBarns()) {
            countBarns++;
            for (final BarnLayoutWizardViewModel.RoomLayout room : barn.getRooms()) {
                countRooms++;
                final Integer roomPenCount = room.getPenCount().getValue();
                if (roomPenCount != null) {
                    countPens += roomPenCount;
                }
            }
        }
        barnCount.setValue(countBarns);
        roomCount.setValue(countRooms);
        penCount.setValue(countPens);
        // The wizard layout does not provide an RFID pen count
        rfidPenCount.setValue(0);
    }

    public @NonNull LiveData<CustomerLocation> getCurrentLocation() {
        return currentLocation;
    }

    public @NonNull LiveData<Integer> getLocationCount() {
        return locationCount;
    }

    public @NonNull LiveData<Integer> getBarnCount() {
        return barnCount;
    }

    public @NonNull LiveData<Integer> getRoomCount() {
        return roomCount;
    }

    public @NonNull LiveData<Integer> getPenCount() {
        return penCount;
    }

    public @NonNull MutableLiveData<Integer> getRfidPenCount() {
        return rfidPenCount;
    }

    public @NonNull MutableLiveData<Boolean> getHasPigs() {
        return hasPigs;
    }
}
