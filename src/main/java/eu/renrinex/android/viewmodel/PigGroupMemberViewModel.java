/*
 * Adds two observable lists to the editable list view model, holding the groups to remove from and
 * the groups to add to, which callers fill and read directly.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

public class PigGroupMemberViewModel extends EditableListViewModel {
    private final ObservableList groupsToBeRemovedFrom = new ObservableArrayList();
    private final ObservableList groupsToBeAddedTo = new ObservableArrayList();

    public ObservableList getGroupsToBeRemovedFrom() {
        return groupsToBeRemovedFrom;
    }

    public ObservableList getGroupsToBeAddedTo() {
        return groupsToBeAddedTo;
    }
}
