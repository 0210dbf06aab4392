/*
 * Keeps the current PigSelection in LiveData and feeds its pig model to the summary loading
 * inherited from PigCollectionSummaryViewModel. setPigSelection moves a property-change callback
 * from the old selection to the new one, so a change reported by the current selection reloads the
 * summary. Without a selection, an empty model is loaded. getParent returns null for this view
 * model.
 */
package eu.renrinex.android.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.viewmodel.summary.PigCollectionSummaryViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Select;

public class PigSelectionViewModel extends PigCollectionSummaryViewModel {

    private final MutableLiveData<PigSelection> pigSelection = new MutableLiveData<>();

    /**
     * Only stored and exposed here; nothing in this class reads it.
     */
    private final ObservableBoolean fixedSelection = new ObservableBoolean(false);

    /**
     * Starts with an empty selection, so a summary is loaded as soon as the view model is
     * constructed.
     */
    public PigSelectionViewModel() {
        setPigSelection(new PigSelection());
    }

    public LiveData<PigSelection> getPigSelection() {
        return pigSelection;
    }
    /**
     * When the same instance is passed again, the callback is not registered a second time, but
     * the summary is still reloaded. Uses setValue, so it must be called on the main thread.
     */
    public void setPigSelection(PigSelection pigSelection) {
        PigSelection currentSelection = this.pigSelection.getValue();
        if (currentSelection != pigSelection) {
            if (currentSelection != null) {
                currentSelection.removeOnPropertyChangedCallback(observer);
            }
            if (pigSelection != null) {
                pigSelection.addOnPropertyChangedCallback(observer);
            }
            this.pigSelection.setValue(pigSelection);
        }
        loadSummary(pigSelection);
    }

    public void setFixed(boolean fixed) {
        this.fixedSelection.set(fixed);
    }

    public ObservableBoolean isFixed() { return fixedSelection; }

    /**
     * Empties the current selection in place, keeping the same instance and its registered
     * callback.
     */
    public void clearPigSelection() {
        PigSelection selection = this.pigSelection.getValue();
        if (selection != null) {
            selection.clear();
        }
    }

    /**
     * Without a selection, this returns a model built on an empty select instead of null.
     */
    public PigModel getSelectedPigs() {
        PigSelection selection = this.pigSelection.getValue();
        if (selection != null) {
            return selection.getModel();
        } else {
            return new PigModel(new Select().none());
        }
    }

    public PigSelection requirePigSelection() {
        PigSelection pigSelection = this.pigSelection.getValue();
        if (pigSelection == null) {
            final PigSelection created = new PigSelection();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setPigSelection(created);
            } else {
                // Off the main thread the new value is installed later on the main thread, so
                // getPigSelection() may briefly still return null.
                new Handler(Looper.getMainLooper()).post(() -> setPigSelection(created));
            }
            // The new instance is returned at once, even when it has only been posted to the main
            // thread.
            pigSelection = created;
        }
        return pigSelection;
    }

    @Override
    public void reload() {
        this.loadSummary(this.pigSelection.getValue());
    }

    /**
     * Shared by the constructor path, setPigSelection and reload, so every case falls back to an
     * empty model for null.
     */
    private void loadSummary(PigSelection pigSelection) {
        if (pigSelection != null) {
            load(pigSelection.getModel());
        } else {
            load(new PigModel(new Select().none()));
        }
    }

    @Override
    public DbEntity getParent() {
        return null;
    }

    /**
     * Only the selection currently held triggers a reload. A selection that has since been
     * replaced removes this callback the first time it reports a change.
     */
    private final Observable.OnPropertyChangedCallback observer = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (sender == null) {
                return;
            }

            if (sender == pigSelection.getValue()) {
                load(((PigSelection) sender).getModel());
            } else {
                sender.removeOnPropertyChangedCallback(this);
            }
        }
    };
}
