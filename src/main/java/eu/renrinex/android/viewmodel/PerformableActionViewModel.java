/*
 * Holds the action being performed, its input data and a single-action flag for the screens that
 * share this view model. The action and data sit in LiveData, while the flag is an
 * ObservableBoolean so layouts can bind to it directly.
 */
package eu.renrinex.android.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.performable_action.data.PerformableActionData;

public class PerformableActionViewModel extends ViewModel {
    private final MutableLiveData<PerformableAction> action = new MutableLiveData<>();
    private final MutableLiveData<PerformableActionData> data = new MutableLiveData<>();
    private final ObservableBoolean singleAction = new ObservableBoolean();

    public PerformableAction getAction() {
        return action.getValue();
    }

    public void setAction(PerformableAction action) {
        this.action.setValue(action);
    }

    public PerformableActionData getData() {
        return data.getValue();
    }

    public void setData(PerformableActionData data) {
        this.data.setValue(data);
    }

    public void setSingleAction(boolean isSingle) {
        this.singleAction.set(isSingle);
    }

    public ObservableBoolean isSingleAction() {
        return this.singleAction;
    }

    /**
     * Clears the action and data but leaves singleAction as it was, so a caller that switches mode
     * must set the flag again.
     */
    public void reset() {
        this.action.setValue(null);
        this.data.setValue(null);
    }
}
