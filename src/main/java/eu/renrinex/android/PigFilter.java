package eu.renrinex.android;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import eu.renrinex.android.model.PigModel;

import nl.elvevex.android.shared.database.Queryable;

/**
 * Narrows a pig query to the chosen pig types ("farrowing", "nursery", "finisher", "breeding").
 * An empty list filters nothing. Any change to the list is reported to the property observers, so
 * a PigSelection holding this filter notices it.
 */
public class PigFilter extends BaseObservable {
    public final ObservableArrayList<String> pigTypes = new ObservableArrayList<>();

    public PigFilter() {
        // List changes are passed on as a change of this whole object. The observers watch the
        // filter, not the list.
        pigTypes.addOnListChangedCallback(new SimpleListObserver() {
            @Override
            public void onChanged(ObservableList sender) {
                notifyChange();
            }
        });
    }

    public Queryable apply(Queryable pigs) {
        // Passes a copy of the current types. An empty array leaves the query unfiltered.
        return new PigModel(pigs).filterOnPigTypes(pigTypes.toArray(new String[0]));
    }

    @Override
    public String toString() {
        return "PigFilter{pigTypes=" + pigTypes + '}';
    }
}
