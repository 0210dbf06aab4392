/*
 * Loads the pigs of a Pen, Room, PigGroup or Transport into the inherited summary and publishes
 * the parent's name. setDbEntity must run first, because it stores the parent that getParent and
 * reload then use.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import nl.elvevex.android.shared.database.DbEntity;

public class PigCollectionViewModel extends PigCollectionSummaryViewModel {
    private final MutableLiveData<String> name = new MutableLiveData<>();
    private DbEntity parent;

    public void setDbEntity(DbEntity parent) {
        this.parent = parent;
        load(parent);
    }

    public MutableLiveData<String> getName() {
        return this.name;
    }

    @Override
    public DbEntity getParent() {
        return this.parent;
    }

    @Override
    public void reload() {
        // Does nothing before setDbEntity has stored a parent. A persisted parent is refreshed
        // from the database before loading, while one that was never saved is loaded as it stands.
        DbEntity parent = this.parent;
        if (parent == null) {
            // We have never been loaded!
            return;
        }
        // Make sure the parent entity is not stale
        if (parent.isPersisted()) {
            parent.reload();
        }
        load(parent);
    }

    /**
     * The instanceof chain picks the pig collection for the parent type. Any other type, including
     * null, throws IllegalStateException. The name goes through postValue, so observers may see it
     * only after this returns.
     */
    protected void load(DbEntity parent) {
        if (parent instanceof Pen) {
            Pen pen = (Pen)parent;
            super.load(pen.pigs());
            this.name.postValue(pen.name());

        }
        else if (parent instanceof Room) {
            Room room = (Room)parent;
            super.load(room.pigs());
            this.name.postValue(room.name());

        }
        else if (parent instanceof PigGroup) {
            PigGroup group = (PigGroup)parent;
            super.load(group.pigs());
            this.name.postValue(group.name());

        }
        else if (parent instanceof Transport) {
            Transport transport = (Transport)parent;
            super.load(transport.pigs());
            this.name.postValue(transport.name());

        }
        else throw new IllegalStateException("Parent must be a Pen, Room, PigGroup, or Transport");
    }
}
