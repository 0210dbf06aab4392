/*
 * Holds one data-binding observable flag, manualEntry, which views read through the getter and
 * change through setManualEntry.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

public class WeighingMethodViewModel extends ViewModel {
    private final ObservableBoolean manualEntry = new ObservableBoolean();

    public ObservableBoolean getManualEntry() {
        return this.manualEntry;
    }

    public void setManualEntry(boolean b) {
        this.manualEntry.set(b);
    }
}
