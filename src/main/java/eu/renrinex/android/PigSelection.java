/*
 * Holds a user's choice of pigs as five lists of database ids (pigs, pens, rooms, pig groups and
 * excluded pigs) plus an optional PigFilter, and turns that choice into database queries through
 * PigModel, PenModel, RoomModel and PigGroupModel. Every id list reports its changes through one
 * shared ListObserver, which calls notifyChange so that data-binding callbacks and lifecycle-bound
 * observers registered with observe hear about them. Bulk operations switch that observer off
 * while they work and then send a single notification, so listeners see one change rather than one
 * per id. The id lists travel through a Parcel in a fixed order that the writer and the reading
 * constructor must share.
 */
package eu.renrinex.android;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PenModel;
import eu.renrinex.android.model.PigGroupModel;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.RoomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigSelection extends BaseObservable implements Parcelable {

    public static final Creator<PigSelection> CREATOR = new Creator<PigSelection>() {
        @Override
        public PigSelection createFromParcel(Parcel parcel) {
            return new PigSelection(parcel);
        }

        @Override
        public PigSelection[] newArray(int i) {
            return new PigSelection[i];
        }
    };
    /**
     * Selecting pigs by pen, room or group adds this filter and ALIVE_FILTER, so only pigs whose
     * removedAt and deathType are null count for those containers.
     */
    private static final Filter NOT_REMOVED_FILTER = new Filter("pigs", "removedAt").nil();
    private static final Filter ALIVE_FILTER = new Filter("pigs", "deathType").nil();
    /**
     * One instance is shared by all five lists, so a single suppress flag silences the whole
     * selection.
     */
    private final ListObserver listObserver = new ListObserver();
    /**
     * Registered on the current PigFilter by setFilter, so a property change inside the filter is
     * passed on as a change of the whole selection.
     */
    private final OnPropertyChangedCallback observer = new OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            notifyChange();
        }
    };

    private final ObservableArrayList pigIds;
    private final ObservableArrayList penIds;
    private final ObservableArrayList roomIds;
    private final ObservableArrayList groupIds;
    private final ObservableArrayList excludedPigIds;
    /**
     * Held in LiveData so screens can watch the filter on its own, apart from the id
     * notifications.
     */
    private final MutableLiveData<PigFilter> filter;

    public PigSelection() {
        pigIds = new ObservableArrayList();
        penIds = new ObservableArrayList();
        roomIds = new ObservableArrayList();
        groupIds = new ObservableArrayList();
        this.excludedPigIds = new ObservableArrayList();
        filter = new MutableLiveData<>();
        pigIds.addOnListChangedCallback(listObserver);
        penIds.addOnListChangedCallback(listObserver);
        roomIds.addOnListChangedCallback(listObserver);
        groupIds.addOnListChangedCallback(listObserver);
        excludedPigIds.addOnListChangedCallback(listObserver);
    }

    /**
     * Notifications are switched off while the ids are added, and no notifyChange follows, which
     * is fine because nothing can be listening to a selection that was only just built. The same
     * holds for the other of* factories.
     */
    public static PigSelection ofPigs(long... pigIds) {
        final PigSelection selection = new PigSelection();
        selection.listObserver.suppress(true);
        for (long id : pigIds) {
            selection.addPigId(id);
        }
        selection.listObserver.suppress(false);
        return selection;
    }

    public static PigSelection ofPens(long... penIds) {
        final PigSelection selection = new PigSelection();
        selection.listObserver.suppress(true);
        for (long id : penIds) {
            selection.addPenId(id);
        }
        selection.listObserver.suppress(false);
        return selection;
    }

    public static PigSelection ofRooms(long... roomIds) {
        final PigSelection selection = new PigSelection();
        selection.listObserver.suppress(true);
        for (long id : roomIds) {
            selection.addRoomId(id);
        }
        selection.listObserver.suppress(false);
        return selection;
    }

    public static PigSelection ofPigGroups(long... groupIds) {
        final PigSelection selection = new PigSelection();
        selection.listObserver.suppress(true);
        for (long id : groupIds) {
            selection.addGroupId(id);
        }
        selection.listObserver.suppress(false);
        return selection;
    }

    /**
     * Sorts each entity into the id list for its type. A null entity, an entity that is not yet
     * stored (isNew) or a type other than Pig, Pen, Room or PigGroup throws
     * IllegalArgumentException, and ids already added by then are lost along with the selection.
     */
    public static PigSelection ofEntities(DbEntity... entities) {
        final PigSelection selection = new PigSelection();
        selection.listObserver.suppress(true);
        for (DbEntity entity : entities) {
            if (entity == null) {
                throw new IllegalArgumentException("One of the entities is null");
            }
            if (entity.isNew()) {
                throw new IllegalArgumentException("Entity is not persisted: " + entity);
            } else if (entity instanceof Pig) {
                selection.addPigId(entity.id());
            } else if (entity instanceof Pen) {
                selection.addPenId(entity.id());
            } else if (entity instanceof Room) {
                selection.addRoomId(entity.id());
            } else if (entity instanceof PigGroup) {
                selection.addGroupId(entity.id());
            } else {
                throw new IllegalArgumentException("Entity type not implemented: " + entity.entityType());
            }
        }
        selection.listObserver.suppress(false);
        return selection;
    }

    /**
     * Reads the five arrays in the same order writeToParcel writes them: pigs, pens, rooms,
     * groups, excluded. Calling this() first builds the lists and attaches the list observer
     * before they are filled.
     */
    protected PigSelection(Parcel in) {
        this();
        arrayToList(in.createLongArray(), pigIds);
        arrayToList(in.createLongArray(), penIds);
        arrayToList(in.createLongArray(), roomIds);
        arrayToList(in.createLongArray(), groupIds);
        arrayToList(in.createLongArray(), excludedPigIds);
    }

    /**
     * The live list is returned, not a copy, so a caller that edits it directly skips the dedup
     * and exclusion rules of the add and exclude methods, although the list observer still reports
     * the change.
     */
    public ObservableArrayList getPigIds() {
        return pigIds;
    }

    public ObservableArrayList getPenIds() {
        return penIds;
    }

    public ObservableArrayList getRoomIds() {
        return roomIds;
    }

    public ObservableArrayList getGroupIds() {
        return groupIds;
    }

    public ObservableArrayList getExcludedPigIds() {
        return excludedPigIds;
    }

    /**
     * A single notifyChange follows the silent clears, and it is sent even when the selection was
     * already empty. The filter is left in place.
     */
    public void clear() {
        listObserver.suppress(true);
        pigIds.clear();
        penIds.clear();
        groupIds.clear();
        roomIds.clear();
        excludedPigIds.clear();
        listObserver.suppress(false);
        notifyChange();
    }

    /**
     * A pig that is added explicitly stops being excluded. The long is boxed to Long, so remove
     * works by value and not by index. With notifications on, this can fire twice: once for the
     * exclusion removal and once for the add.
     */
    public boolean addPigId(long id) {
        excludedPigIds.remove(id);
        if (!pigIds.contains(id)) {
            pigIds.add(id);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The add result comes first in the OR so that addPigId runs for every element, because Java's
     * || would skip the call once changed is true. This call order is used in each bulk method.
     */
    public void addPigIds(Iterable<Long> c) {
        listObserver.suppress(true);
        boolean changed = false;
        for (long l : c) {
            changed = addPigId(l) || changed;
        }
        listObserver.suppress(false);
        if (changed) {
            notifyChange();
        }
    }

    public boolean addPenId(long id) {
        if (!penIds.contains(id)) {
            return penIds.add(id);
        } else {
            return false;
        }
    }

    public void addPenIds(Iterable<Long> c) {
        listObserver.suppress(true);
        boolean changed = false;
        for (long l : c) {
            changed = addPenId(l) || changed;
        }
        listObserver.suppress(false);
        if (changed) {
            notifyChange();
        }
    }

    public boolean addRoomId(long id) {
        if (!roomIds.contains(id)) {
            return roomIds.add(id);
        } else {
            return false;
        }
    }

    public void addRoomIds(Iterable<Long> c) {
        listObserver.suppress(true);
        boolean changed = false;
        for (long l : c) {
            changed = addRoomId(l) || changed;
        }
        listObserver.suppress(false);
        if (changed) {
            notifyChange();
        }
    }

    public boolean addGroupId(long id) {
        if (!groupIds.contains(id)) {
            return groupIds.add(id);
        } else {
            return false;
        }
    }

    public void addGroupIds(Iterable<Long> c) {
        listObserver.suppress(true);
        boolean changed = false;
        for (long l : c) {
            changed = addGroupId(l) || changed;
        }
        listObserver.suppress(false);
        if (changed) {
            notifyChange();
        }
    }

    /**
     * A Long is boxed here as well, so remove matches the value; it returns false when the id is
     * not present.
     */
    public boolean removePenId(long id) {
        return penIds.remove(id);
    }

    public boolean removePigId(long id) {
        return pigIds.remove(id);
    }

    public void removePigIds(Iterable<Long> c) {
        listObserver.suppress(true);
        boolean changed = false;
        for (long l : c) {
            changed = removePigId(l) || changed;
        }
        listObserver.suppress(false);
        if (changed) {
            notifyChange();
        }
    }

    public boolean removeRoomId(long id) {
        return roomIds.remove(id);
    }

    public boolean removeGroupId(long id) {
        return groupIds.remove(id);
    }

    /**
     * Moves a pig from the explicit list to the exclusion list. It reports true if either list
     * changed, so excluding a pig that is already excluded and not selected returns false.
     */
    public boolean excludePigId(long id) {
        boolean changed = removePigId(id);
        if (!excludedPigIds.contains(id)) {
            changed = excludedPigIds.add(id) || changed;
        }
        return changed;
    }

    public void excludePigIds(Iterable<Long> c) {
        listObserver.suppress(true);
        boolean changed = false;
        for (long l : c) {
            changed = excludePigId(l) || changed;
        }
        listObserver.suppress(false);
        if (changed) {
            notifyChange();
        }
    }

    /**
     * With includeRooms and at least one room id, the result has pens matched by id or by room
     * (for example penIds [4] and roomIds [2] give pen 4 plus every pen in room 2). Otherwise only
     * the pen ids count, and an empty pen list gives a query that matches nothing.
     */
    public PenModel getPenModel(boolean includeRooms) {
        if (includeRooms && !getRoomIds().isEmpty()) {
            return new PenModel(new Select().whereAny(
                    new Filter("pens", "_id").in(getPenIds()),
                    new Filter("pens", "roomId").in(getRoomIds())
            ));
        } else if (getPenIds().isEmpty()) {
            return new PenModel(new Select().none());
        } else {
            return new PenModel(new Select().where(
                    new Filter("pens", "_id").in(getPenIds())
            ));
        }
    }

    /**
     * An empty group list gives a query that matches nothing, not every group. getRoomModel below
     * follows the same rule.
     */
    public @NonNull PigGroupModel getPigGroupModel() {
        if (getGroupIds().isEmpty()) {
            return new PigGroupModel(new Select().none());
        } else {
            return new PigGroupModel(new Select().where(
                    new Filter("PigGroups", "_id").in(getGroupIds())
            ));
        }
    }

    public @NonNull RoomModel getRoomModel() {
        if (getRoomIds().isEmpty()) {
            return new RoomModel(new Select().none());
        } else {
            return new RoomModel(new Select().where(
                    new Filter("rooms", "_id").in(getRoomIds())
            ));
        }
    }

    /**
     * Each non-empty list adds one alternative, and whereAny ORs them. Pigs named by id are kept
     * whatever their state, while pigs that come from pens, rooms or groups must be alive and not
     * removed. For example pigIds [5] and penIds [2] give pig 5 or any living, non-removed pig in
     * pen 2. Exclusions and then the PigFilter narrow the result with AND. When no list has ids,
     * the model is empty and the exclusions and filter are ignored.
     */
    public @NonNull PigModel getModel() {
        Queryable table = Model.pigs;
        List<Filter> filters = new ArrayList<>(4);
        if (!getPigIds().isEmpty()) {
            filters.add(new Filter("pigs", "_id").in(getPigIds()));
        }
        if (!getPenIds().isEmpty()) {
            filters.add(new Filter("pigs", "penId").in(getPenIds()).and(ALIVE_FILTER).and(NOT_REMOVED_FILTER));
        }
        if (!getRoomIds().isEmpty()) {
            // Room membership comes from the pig's pen, so pens are joined in by pigs.penId. The
            // join is added only when the table does not already have it.
            if (!table.isJoined("pens")) {
                table = table.leftJoin("pens", "_id", "pigs", "penId");
            }
            filters.add(new Filter("pens", "roomId").in(getRoomIds()).and(ALIVE_FILTER).and(NOT_REMOVED_FILTER));
        }
        if (!getGroupIds().isEmpty()) {
            // Group membership is held in PigGroupPigs, so the pig ids come from a distinct
            // subquery on the selected group ids.
            Queryable pigGroupSelect = new Select("PigGroupPigs", false, "pigId").distinct()
                    .where(new Filter("PigGroupPigs", "groupId").in(getGroupIds()));
            filters.add(new Filter("pigs", "_id").in(pigGroupSelect).and(ALIVE_FILTER).and(NOT_REMOVED_FILTER));
        }
        if (filters.isEmpty()) {
            return new PigModel(new Select().none());
        } else {
            table = table.whereAny(filters.toArray(new Filter[0]));
            if (!getExcludedPigIds().isEmpty()) {
                table = table.where(new Filter("pigs", "_id").not().in(getExcludedPigIds()));
            }
            PigFilter f = filter.getValue();
            if (f != null) {
                table = f.apply(table);
            }
            return new PigModel(table);
        }
    }

    /**
     * Looking in pigIds first avoids a database query for pigs chosen by id. Any other pig is
     * found by running the full model query limited to that pig's id.
     */
    public boolean contains(Pig pig) {
        return !isEmpty() && (
                pigIds.contains(pig.id()) ||
                        getModel().where(
                                new Filter("pigs", "_id").is(pig.id())
                        ).exists()
        );
    }

    /**
     * Type names are added in a fixed order (pig, pen, room, group) and only for lists that are
     * not empty. Exclusions add no type.
     */
    public List<String> getEntityTypes() {
        if (isEmpty()) {
            return Collections.emptyList();
        } else {
            List<String> result = new ArrayList<>(4);
            if (!pigIds.isEmpty()) {
                result.add("Pig");
            }
            if (!penIds.isEmpty()) {
                result.add("Pen");
            }
            if (!roomIds.isEmpty()) {
                result.add("room");
            }
            if (!groupIds.isEmpty()) {
                result.add("pigGroup");
            }
            return result;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the five id lists are written; the filter is not part of the parcel. The order must
     * stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLongArray(listToArray(pigIds));
        parcel.writeLongArray(listToArray(penIds));
        parcel.writeLongArray(listToArray(roomIds));
        parcel.writeLongArray(listToArray(groupIds));
        parcel.writeLongArray(listToArray(excludedPigIds));
    }

    /**
     * Each element is unboxed as a Long, so the list must hold only Long values.
     */
    private long[] listToArray(final ArrayList<Long> list) {
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * A null array, as createLongArray can return, leaves the list as it is.
     */
    private void arrayToList(final long[] array, final ArrayList<Long> list) {
        if (array != null) {
            for (long v : array) {
                list.add(v);
            }
        }
    }

    /**
     * Ids from other are added through the normal add methods, so duplicates are skipped. Its
     * exclusions are applied last and win over pig ids from either side: if this selects pig 3 and
     * other excludes it, pig 3 ends up excluded. All of this runs under one suppression and ends
     * with a single notification, sent only if an id changed.
     */
    public void merge(PigSelection other) {
        listObserver.suppress(true);
        boolean changed = false;
        for (Object v : other.pigIds) {
            changed = addPigId((Long) v) || changed;
        }
        for (Object v : other.penIds) {
            changed = addPenId((Long) v) || changed;
        }
        for (Object v : other.groupIds) {
            changed = addGroupId((Long) v) || changed;
        }
        for (Object v : other.roomIds) {
            changed = addRoomId((Long) v) || changed;
        }
        for (Object v : other.excludedPigIds) {
            changed = excludePigId((Long) v) || changed;
        }
        // The other selection's filter is taken only when this one has none. Taking it changes the
        // LiveData but sends no notifyChange of its own.
        if (filter.getValue() == null) {
            // Never override filter
            setFilter(other.filter.getValue());
        }
        listObserver.suppress(false);
        if (changed) {
            notifyChange();
        }
    }

    public LiveData<PigFilter> getFilter() {
        return filter;
    }

    /**
     * Moves the property callback from the old filter to the new one, so only the current filter's
     * edits reach the selection's listeners. MutableLiveData.setValue must run on the main thread.
     */
    public void setFilter(@Nullable PigFilter filter) {
        PigFilter old = this.filter.getValue();
        this.filter.setValue(filter);
        if (filter != null) {
            filter.addOnPropertyChangedCallback(observer);
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(observer);
        }
    }

    /**
     * Exclusions and the filter don't count here: a selection that only excludes pigs is empty,
     * and getModel returns no pigs for it.
     */
    public boolean isEmpty() {
        return pigIds.isEmpty() && penIds.isEmpty() && roomIds.isEmpty() && groupIds.isEmpty();
    }

    /**
     * Connects a plain Observer to the selection's changes for as long as the owner is started.
     * The callback is added on start, removed on stop, and the lifecycle observer removes itself
     * on destroy, so the selection keeps no reference to a destroyed owner. An owner that is
     * already destroyed gets nothing.
     */
    public void observe(LifecycleOwner owner, Observer observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The observer is handed the selection itself, not the changed property, so it
                // must read whatever state it needs.
                observer.onChanged(PigSelection.this);
            }
        };
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                addOnPropertyChangedCallback(callback);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                removeOnPropertyChangedCallback(callback);
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
            }
        });
        // Covers an owner that is already started when observe is called, so changes are delivered
        // right away.
        if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            addOnPropertyChangedCallback(callback);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PigSelection{");
        boolean addSep = false;
        if (!pigIds.isEmpty()) {
            sb.append("pigIds=");
            sb.append(pigIds);
            addSep = true;
        }
        if (!penIds.isEmpty()) {
            if (addSep) {
                sb.append(", ");
            } else {
                addSep = true;
            }
            sb.append("penIds=");
            sb.append(penIds);
        }
        if (!roomIds.isEmpty()) {
            if (addSep) {
                sb.append(", ");
            } else {
                addSep = true;
            }
            sb.append("roomIds=");
            sb.append(roomIds);
        }
        if (!groupIds.isEmpty()) {
            if (addSep) {
                sb.append(", ");
            } else {
                addSep = true;
            }
            sb.append("groupIds=");
            sb.append(groupIds);
        }
        if (!excludedPigIds.isEmpty()) {
            if (addSep) {
                sb.append(", ");
            } else {
                addSep = true;
            }
            sb.append("excludedPigIds=");
            sb.append(excludedPigIds);
        }
        PigFilter filterValue = filter.getValue();
        if (filterValue != null) {
            if (addSep) {
                sb.append(", ");
            } else {
                addSep = true;
            }
            sb.append("filter=");
            sb.append(filterValue);
        }
        if (!addSep) {
            sb.append(" (empty) ");
        }
        return sb.append('}').toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PigSelection that = (PigSelection) o;
        return pigIds.equals(that.pigIds) &&
                penIds.equals(that.penIds) &&
                roomIds.equals(that.roomIds) &&
                groupIds.equals(that.groupIds) &&
                excludedPigIds.equals(that.excludedPigIds) &&
                Objects.equals(filter.getValue(), that.filter.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hash(pigIds, penIds, roomIds, groupIds, excludedPigIds, filter.getValue());
    }

    /**
     * Passes list changes on to the selection's listeners unless a bulk operation has switched it
     * off. The flag is a plain boolean, so suppressing calls must not be nested: the inner call
     * would turn it back on.
     */
    private class ListObserver extends SimpleListObserver {
        private boolean suppress;

        void suppress(boolean b) {
            this.suppress = b;
        }

        @Override
        public void onChanged(ObservableList sender) {
            propagate();
        }

        private void propagate() {
            if (!suppress) {
                PigSelection.this.notifyChange();
            }
        }
    }
}
