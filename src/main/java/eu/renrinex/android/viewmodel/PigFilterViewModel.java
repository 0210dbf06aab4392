/*
 * Tracks which pig types occur in a selection and edits the pig types a PigFilter keeps. update
 * sets the four has-flags and singlePigType from the selection as it would be without its filter,
 * so the offered choices do not shrink to what the filter already picked. setPigTypeFilter changes
 * the current filter's pigTypes in place.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.PigFilter;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.PigType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.elvevex.android.shared.util.Arr;

public class PigFilterViewModel extends ViewModel {
    public final ObservableBoolean hasFarrowingPigs  = new ObservableBoolean();
    public final ObservableBoolean hasNurseryPigs    = new ObservableBoolean();
    public final ObservableBoolean hasFinisherPigs   = new ObservableBoolean();
    public final ObservableBoolean hasBreedingPigs   = new ObservableBoolean();

    public final MutableLiveData<String> singlePigType = new MutableLiveData<>();

    private final MutableLiveData<PigFilter> filter = new MutableLiveData<>();

    public void update(PigSelection pigSelection) {
        PigSelection selection;
        if (pigSelection.getFilter().getValue() == null) {
            selection = pigSelection;
        }
        else {
            // Create a new PigSelection merged from the current one,
            // but without the filter set.
            selection = new PigSelection();
            selection.merge(pigSelection);
            selection.setFilter(null);
        }

        String[] entityTypes = PigType.get(selection.getModel());

        hasFarrowingPigs.set(Arr.contains(entityTypes, "farrowing"));
        hasNurseryPigs.set(Arr.contains(entityTypes, "nursery"));
        hasFinisherPigs.set(Arr.contains(entityTypes, "finisher"));
        hasBreedingPigs.set(Arr.contains(entityTypes, "breeding"));

        // For example, types {"nursery"} give "nursery", while no types or two types give null.
        singlePigType.setValue(entityTypes.length == 1 ? entityTypes[0] : null);
    }

    public LiveData<PigFilter> getFilter() {
        return this.filter;
    }

    public void setFilter(PigFilter filter) {
        this.filter.setValue(filter);
    }

    public void setPigTypeFilter(String pigType, boolean selected) {
        // This is a no-op while no filter is set. The filter is changed in place without setValue,
        // so observers of getFilter are not notified.
        PigFilter filter = this.filter.getValue();
        if (filter == null) {
            return;
        }

        if (selected) {
            filter.pigTypes.add(pigType);
        }
        else if (filter.pigTypes.isEmpty()) {
            // We need to add all pigtypes except the unselected one
            List<String> types = new ArrayList<>();
            // The code treats an empty pigTypes as all four types selected. Unselecting "nursery"
            // therefore stores farrowing, finisher and breeding.
            Collections.addAll(types, "farrowing", "nursery", "finisher", "breeding");
            types.remove(pigType);
            filter.pigTypes.addAll(types);
        }
        else {
            filter.pigTypes.remove(pigType);
        }
    }
}
