/*
 * Summarises the pigs of one room. It stores the room, feeds room.pigs() to the superclass load,
 * and after each cursor read adds the room's recently-balanced state and the number of pens
 * holding more pigs than their capacity.
 */
package eu.renrinex.android.viewmodel;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.entity.Room;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import nl.elvevex.android.shared.database.DbEntity;

public class RoomViewModel extends PigCollectionSummaryViewModel {
    private final MutableLiveData<Room> room = new MutableLiveData<>();
    private final MutableLiveData recentlyBalanced = new MutableLiveData();
    private final MutableLiveData<Integer> pensOverCapacityCount = new MutableLiveData<>();

    @Override
    public void reload() {
        // Without a room there is nothing to reload.
        Room room = this.room.getValue();
        if (room != null) {
            load(room);
        }
    }

    /**
     * Accepts a Room, or null to clear it without loading. Any other entity type throws
     * IllegalArgumentException.
     */
    public void setEntity(DbEntity entity) {
        Room room;

        if (entity instanceof Room) {
            room = (Room) entity;
        } else if (entity == null) {
            room = null;
        } else {
            throw new IllegalArgumentException("Entity cannot be cast to room");
        }

        this.room.setValue(room);
        if (room != null) {
            load(room);
        }
    }

    private void load(Room room) {
        super.load(room.pigs());
    }

    @Override
    public void readCursor(@NonNull Cursor cursor) {
        super.readCursor(cursor);
        Room room = this.room.getValue();
        if (room == null) return;

        recentlyBalanced.postValue(room.recentlyBalanced());
        // A pen counts only when its pig total exceeds capacity, e.g. 13 pigs in a pen of 12
        // counts and 12 does not.
        pensOverCapacityCount.postValue(room.pens().includePigsInfo().where("pigGroupInfo_totalCount > pens.capacity").count());
    }

    public MutableLiveData<Room> getRoom() {
        return room;
    }

    public MutableLiveData recentlyBalanced() {
        return recentlyBalanced;
    }

    public MutableLiveData<Integer> getPensOverCapacityCount() {
        return pensOverCapacityCount;
    }

    @Override
    public @Nullable Room getParent() {
        return room.getValue();
    }
}
