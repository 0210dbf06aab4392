/*
 * Adds the list of selectable pen types to the bottom sheet filter state.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import java.util.Set;

public class PenTypeFilterViewModel extends BottomSheetFilterViewModel {
    private final ObservableList<String> availableTypes = new ObservableArrayList<>();

    public ObservableList<String> getAvailableTypes() {
        return availableTypes;
    }

    /**
     * Replaces the list's contents, in the set's iteration order.
     */
    public void setAvailableTypes(Set<String> availableTypes) {
        this.availableTypes.clear();
        this.availableTypes.addAll(availableTypes);
    }
}
