/*
 * Backs a sow card screen. setEntity stores the sow, works out its current cycle, selects that
 * cycle and loads the cycle rows on a background executor. The loader builds a list where index i
 * holds cycle i + 1, filling gaps with placeholders. It then replaces the observable list on the
 * main thread, trimmed to the current cycle. Cycle navigation moves the selection within 1 and the
 * current cycle, and reload refreshes the sow while keeping the selection inside that range.
 */
package eu.renrinex.android.viewmodel;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.Executor;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SowCardCycle;
import eu.renrinex.android.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;

public class SowCardViewModel extends ViewModel {
    private final MutableLiveData<Pig> sow = new MutableLiveData<>();
    private final MutableLiveData<Integer> currentSowCycle = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedCycle = new MutableLiveData<>();
    private final MutableLiveData<String> selectedDetailType = new MutableLiveData<>();
    private final ObservableList sowCardCycles = new ObservableArrayList<>();

    /**
     * Does nothing until setEntity has stored a sow.
     */
    public void reload() {
        final Pig sow = this.sow.getValue();
        if (sow != null) {
            sow.reload();

            final Integer currentCycle = getCurrentCycle(sow);
            currentSowCycle.setValue(currentCycle);

            final Integer selectedCycle = this.selectedCycle.getValue();
            // The selection is pulled back to the current cycle when it lies beyond it or either
            // value is null. For example, selected 5 with current 4 becomes 4, while selected 2
            // stays 2.
            if (currentCycle == null || selectedCycle == null || currentCycle < selectedCycle) {
                this.selectedCycle.setValue(currentCycle);
            }

            loadCycles(sow);
        }
    }

    /**
     * Unlike reload, this always resets the selection to the current cycle. It throws for any
     * entity that is not a Pig.
     */
    public void setEntity(DbEntity entity) {
        if (!(entity instanceof Pig)) {
            throw new IllegalArgumentException("Entity cannot be cast to pig");
        }
        final Pig sow = (Pig)entity;

        this.sow.setValue(sow);

        final Integer currentCycle = getCurrentCycle(sow);
        currentSowCycle.setValue(currentCycle);

        selectedCycle.setValue(currentCycle);

        loadCycles(sow);
    }

    public boolean isFirst(int cycle) {
        // Cycle numbers below 1 also count as first, so previousCycle never goes below them.
        return cycle <= 1;
    }

    public boolean isLast(int cycle) {
        final Integer currentSowCycle = this.currentSowCycle.getValue();
        // When the current cycle is unknown, every cycle counts as last and nextCycle does
        // nothing.
        return currentSowCycle == null || cycle >= currentSowCycle;
    }

    public void previousCycle() {
        final Integer currentCycle = selectedCycle.getValue();
        if (currentCycle != null && !isFirst(currentCycle)) {
            setSelectedCycle(currentCycle - 1);
        }
    }

    public void nextCycle() {
        final Integer currentCycle = selectedCycle.getValue();
        if (currentCycle != null && !isLast(currentCycle)) {
            setSelectedCycle(currentCycle + 1);
        }
    }

    private Integer getCurrentCycle(Pig sow) {
        Integer currentCycle = sow.currentCycle();
        if (currentCycle == null) {
            // When the sow has no current cycle stored, the highest cycle number among its sow
            // card cycle rows is used.
            currentCycle = Model.sowCardCycles.forPig(sow).scalarInteger("MAX(cycle)");
        }
        return currentCycle;
    }

    private void loadCycles(Pig sow) {
        // The session is opened on the calling thread and handed to the runnable, which owns it
        // and closes it when done.
        Executor.submit(new BackgroundRunnable(sow, DbManager.startSession()));
    }

    /**
     * It is an inner class so the posted runnable can reach this view model's list and current
     * cycle.
     */
    public class BackgroundRunnable implements Runnable {
        private final Pig sow;
        private final DbSession dbSession;
        private final List<SowCardCycle> cycles = new ArrayList<>();

        BackgroundRunnable(Pig sow, DbSession dbSession) {
            this.sow = sow;
            this.dbSession = dbSession;
        }

        @Override
        public void run() {
            // Cycles are read on the background thread and the list is replaced on the main
            // thread, so observers are notified there.
            try {
                try (Cursor cursor = sow.sowCardCycles().order("cycle", Order.Ascending).all(dbSession)) {
                    while (cursor.moveToNext()) {
                        final SowCardCycle sowCardCycle = new SowCardCycle();
                        sowCardCycle.readCursor(cursor);
                        addOrReplace(sowCardCycle);
                    }
                }
            } catch (RuntimeException ex) {
                Log.e("SowCardViewModel", "Could not load sow card cycle info", ex);
            } finally {
                // The session is closed even when reading fails. Any rows read before the failure
                // are still posted below.
                dbSession.close();
            }

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    sowCardCycles.clear();
                    sowCardCycles.addAll(cycles);

                    // The current cycle is read on the main thread when the posted task runs, not
                    // when loading started.
                    final Integer currentSowCycle = SowCardViewModel.this.currentSowCycle.getValue();
                    if (currentSowCycle != null) {
                        // Rows past the current cycle are dropped. With current cycle 3 and five
                        // loaded entries, the entries for cycles 4 and 5 are removed.
                        while (sowCardCycles.size() > currentSowCycle) {
                            sowCardCycles.remove(sowCardCycles.size() - 1);
                        }
                    }
                }
            });
        }

        /**
         * With an empty list and a row for cycle 3, placeholders for cycles 1 and 2 fill indexes 0
         * and 1, and the row is appended at index 2. A later row for cycle 2 would replace index
         * 1.
         */
        private void addOrReplace(SowCardCycle sowCardCycle) {
            // Fill gaps with empty cycles so that index i holds cycle i + 1
            for (int i = cycles.size(); i < sowCardCycle.cycle(); ++i) {
                final SowCardCycle placeholder = new SowCardCycle();
                placeholder.pigId(sow.id()).cycle(i + 1);
                placeholder.setAllValuesToNull();
                cycles.add(placeholder);
            }
            if (cycles.size() >= sowCardCycle.cycle()) {
                cycles.set(sowCardCycle.cycle() - 1, sowCardCycle);
            } else {
                cycles.add(sowCardCycle);
            }
        }
    }

    public MutableLiveData<Integer> getSelectedCycle() {
        return selectedCycle;
    }

    public void setSelectedCycle(int cycle) {
        // The value is set only when it differs, so observers are not notified again for the same
        // cycle.
        if (!Objects.equals(selectedCycle.getValue(), cycle)) {
            selectedCycle.setValue(cycle);
        }
    }

    public MutableLiveData<String> getSelectedDetailType() {
        return selectedDetailType;
    }

    public void setSelectedDetailType(String detailType) {
        selectedDetailType.setValue(detailType);
    }

    public MutableLiveData<Pig> getSow() {
        return sow;
    }

    public MutableLiveData<Integer> getCurrentSowCycle() {
        return currentSowCycle;
    }

    public ObservableList getSowCardCycles() {
        return sowCardCycles;
    }
}
