/*
 * Holds the filter type chosen in a bottom sheet as LiveData, plus whether the last choice was
 * made automatically.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import nl.elvevex.android.shared.util.Obj;

public class BottomSheetFilterViewModel extends ViewModel {
    private final MutableLiveData<String> selectedType = new MutableLiveData<>();

    private boolean autoselected = false;

    public void setSelectedType(String typeSelected) {
        setSelectedType(typeSelected, false);
    }

    /**
     * The autoselected flag is updated on every call, but the LiveData is only set when the type
     * actually changes, so observers get no repeat notification.
     */
    public void setSelectedType(String typeSelected, boolean autoselected) {
        this.autoselected = autoselected;
        if (!Obj.equals(typeSelected, selectedType.getValue())) {
            selectedType.setValue(typeSelected);
        }
    }

    public MutableLiveData<String> getSelectedType() {
        return selectedType;
    }

    public boolean isAutoselected() {
        return autoselected;
    }
}
