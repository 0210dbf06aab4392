/*
 * Keeps the edit-mode flag and the count of selected items for an editable list; toggling is built
 * on reading the current flag.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class EditableListViewModel extends ViewModel {
    private final MutableLiveData<Boolean> editMode = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> selectedItems = new MutableLiveData<>();

    @SuppressWarnings({"unused", "RedundantSuppression"})
    public MutableLiveData<Boolean> getEditMode() {
        return editMode;
    }

    public void setEditMode(final boolean editMode) {
        this.editMode.setValue(editMode);
    }

    public void toggleEditMode() {
        setEditMode(!isInEditMode());
    }

    public boolean isInEditMode() {
        final Boolean value = editMode.getValue();
        // A null flag, possible through the exposed MutableLiveData, counts as not editing.
        return value != null ? value : false;
    }

    public LiveData<Integer> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(final int selectedItems) {
        // postValue accepts calls from any thread but delivers the value later on the main thread,
        // so getValue right afterwards may still return the old count, which starts as null.
        this.selectedItems.postValue(selectedItems);
    }
}
