/*
 * Summarizes the pigs of a selection that a chosen action applies to. Setting the selection or the
 * action moves the shared property listener onto the new objects and reloads. Any change reported
 * by either object reloads again. reload narrows the selection's model with the action's
 * eligibility filter and hands it to load, which also exposes the single pig when exactly one
 * remains before the base class queues the summary query.
 */
package eu.renrinex.android.viewmodel.summary;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.performable_action.data.PerformableActionData;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Select;

public class PerformActionCollectionViewModel extends PigCollectionSummaryViewModel {

    private PigSelection pigSelection;
    private PerformableAction action;
    private PerformableActionData data;
    private final MutableLiveData<Pig> distinctPig = new MutableLiveData<>();
    private final ObservableBoolean showDistinctPig = new ObservableBoolean();

    public void setPigSelection(PigSelection pigSelection) {
        // Detach from the old selection first, so its changes no longer reload this model.
        if (this.pigSelection != null) {
            this.pigSelection.removeOnPropertyChangedCallback(observer);
        }
        this.pigSelection = pigSelection;
        if (pigSelection != null) {
            pigSelection.addOnPropertyChangedCallback(observer);
        }
        reload();
    }

    public void setAction(PerformableAction action, PerformableActionData data) {
        if (this.data != null) {
            this.data.removeOnPropertyChangedCallback(observer);
        }
        this.action = action;
        this.data = data;
        if (data != null) {
            data.addOnPropertyChangedCallback(observer);
        }
        reload();
    }

    public ObservableBoolean getShowDistinctPig() {
        return showDistinctPig;
    }

    public void setShowDistinctPig(boolean value) {
        showDistinctPig.set(value);
    }

    public MutableLiveData<Pig> getDistinctPig() {
        return distinctPig;
    }

    @Override
    public DbEntity getParent() {
        return null;
    }

    @Override
    public void reload() {
        if (pigSelection == null) {
            // With no selection, an empty query is loaded, so the summary is computed over no
            // pigs.
            load(new PigModel(new Select().none()));
        } else {
            PigModel pigModel = pigSelection.getModel();
            if (action != null) {
                pigModel = action.filterEligiblePigs(pigModel, data);
            }
            load(pigModel);
        }
    }

    @Override
    public void load(PigModel pigModel) {
        // setValue means load must be called on the main thread; count() and first() run there
        // too, before the summary is queued.
        if (pigModel.count() == 1) {
            distinctPig.setValue(pigModel.first());
        } else {
            distinctPig.setValue(null);
        }
        super.load(pigModel);
    }

    private final Observable.OnPropertyChangedCallback observer = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (observable == null) {
                return;
            } else if (observable == pigSelection || observable == data) {
                reload();
            } else {
                // A callback from an object this model no longer holds removes itself from that
                // object.
                observable.removeOnPropertyChangedCallback(this);
            }
        }
    };
}
