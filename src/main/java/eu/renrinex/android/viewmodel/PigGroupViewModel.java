/*
 * Loads the members of one PigGroup into the inherited summary and keeps the group for reload and
 * getParent.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import nl.elvevex.android.shared.database.DbEntity;

public class PigGroupViewModel extends PigCollectionSummaryViewModel {
    private final MutableLiveData<PigGroup> pigGroup = new MutableLiveData<>();

    public void setEntity(DbEntity entity) {
        if (entity instanceof PigGroup) {
            PigGroup pigGroup = (PigGroup)entity;
            // postValue applies later, so getParent or reload called on the main thread right
            // after setEntity may still see the previous group.
            this.pigGroup.postValue(pigGroup);
            load(pigGroup.pigs());
        }
        else {
            // Any entity that is not a PigGroup, including null, ends here.
            throw new IllegalArgumentException("Entity cannot be cast to pigGroup");
        }
    }

    /**
     * Reloads the group member information.
     *
     * The group itself is not reloaded.
     */
    @Override
    public void reload() {
        PigGroup pigGroup = this.pigGroup.getValue();
        if (pigGroup != null) {
            load(pigGroup.pigs());
        }
    }

    public MutableLiveData<PigGroup> getPigGroup() {
        return this.pigGroup;
    }

    @Override
    public DbEntity getParent() {
        return this.pigGroup.getValue();
    }
}
