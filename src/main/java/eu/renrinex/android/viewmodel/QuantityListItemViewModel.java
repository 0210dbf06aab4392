/*
 * Tracks a persisted and an edited quantity for each id and exposes whether any edited value is
 * above its persisted one. Each Quantities derives hasIncreased from its two ints. addQuantities
 * attaches a shared callback that keeps hasQuantityChanges current. The Iterator yields each id
 * with its increase. clearQuantities detaches the callback before dropping the entries.
 */
package eu.renrinex.android.viewmodel;

import androidx.collection.LongSparseArray;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import nl.elvevex.android.shared.util.Str;

public class QuantityListItemViewModel extends ViewModel {

    final LongSparseArray<Quantities> quantities = new LongSparseArray<>();
    final MutableLiveData<Boolean> hasQuantityChanges = new MutableLiveData<>(false);

    /**
     * A change to true sets the flag directly. A change to false rescans every entry, because
     * another one may still be increased. Uses setValue, so changes must happen on the main
     * thread.
     */
    final Observable.OnPropertyChangedCallback hasIncreasedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(final Observable observable, final int propertyId) {
            if (!((ObservableBoolean)observable).get()) {
                boolean has = false;
                for (int i = 0, n = quantities.size(); i < n; ++i) {
                    if (quantities.valueAt(i).hasIncreased.get()) {
                        has = true;
                        break;
                    }
                }
                hasQuantityChanges.setValue(has);
            } else {
                hasQuantityChanges.setValue(true);
            }
        }
    };

    public static final class Quantities {
        final ObservableInt persisted = new ObservableInt();
        final ObservableInt current = new ObservableInt();

        /**
         * Built as dependent on persisted and current, so it notifies when either changes; get
         * recomputes the comparison on each call.
         */
        final ObservableBoolean hasIncreased = new ObservableBoolean(persisted, current) {
            @Override
            public boolean get() {
                return persisted.get() < current.get();
            }
        };

        public Quantities(int quantity) {
            persisted.set(quantity);
            current.set(quantity);
        }

        public ObservableInt getQuantity() {
            return current;
        }

        /**
         * Blank or non-numeric input is ignored and the current value stays as it was.
         */
        public void setQuantity(final String quantity) {
            if (Str.isBlank(quantity)) {
                return;
            } else {
                try {
                    current.set(Integer.parseInt(quantity));
                } catch (NumberFormatException e) {
                    // Ignore
                }
            }
        }

        public ObservableBoolean hasIncreased() {
            return hasIncreased;
        }

        public ObservableInt getPersistedQuantity() {
            return persisted;
        }

        public void setPersistedQuantity(final int quantity) {
            if (quantity == persisted.get()) {
                return;
            }

            // The edited value follows the new persisted value unless it is above both the old and
            // new ones. Persisted 3, current 5, new 4: max is 4, below 5, so 5 is kept. Persisted
            // 5, current 4, new 2: max 5 is at least 4, so current becomes 2.
            if (Math.max(persisted.get(), quantity) >= current.get()) {
                current.set(quantity);
            }
            persisted.set(quantity);
        }
    }

    public Quantities getQuantities(long id) {
        return quantities.get(id);
    }

    /**
     * Registers the shared callback so this entry's hasIncreased updates hasQuantityChanges.
     */
    public void addQuantities(long id, final Quantities quantity) {
        quantities.put(id, quantity);
        quantity.hasIncreased.addOnPropertyChangedCallback(hasIncreasedCallback);
    }

    public void clearQuantities() {
        for (int i = 0, n = quantities.size(); i < n; ++i) {
            final Quantities quantity = quantities.valueAt(i);
            if (quantity != null) {
                quantity.hasIncreased.removeOnPropertyChangedCallback(hasIncreasedCallback);
            }
        }
        quantities.clear();
    }

    public LiveData<Boolean> getHasQuantityChanges() {
        return hasQuantityChanges;
    }

    public static final class QuantityChanges {
        private final long id;
        private final int quantity;

        private QuantityChanges(final long id, final int quantity) {
            this.id = id;
            this.quantity = quantity;
        }

        public long getId() {
            return id;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    /**
     * Walks the live sparse array by index, in ascending key order, so adding or clearing entries
     * during iteration changes what it yields.
     */
    public static final class Iterator implements java.util.Iterator<QuantityChanges> {
        final LongSparseArray<Quantities> quantities;
        int nextIndex = 0;

        private Iterator(final LongSparseArray<Quantities> quantities) {
            this.quantities = quantities;
        }

        @Override
        public boolean hasNext() {
            return nextIndex < quantities.size();
        }

        @Override
        public QuantityChanges next() {
            final long id = quantities.keyAt(nextIndex);
            final Quantities quantity = quantities.get(id);
            nextIndex += 1;
            // Yields only increases: persisted 2 and current 5 give 3, while a decrease gives 0.
            return new QuantityChanges(id, quantity != null ? Math.max(quantity.current.get() - quantity.persisted.get(), 0) : 0);
        }
    }

    public Iterator getQuantityChanges() {
        return new Iterator(quantities);
    }
}
