/*
 * Lists farrowing death causes from a cursor, with plus and minus buttons that edit a per-row
 * death count. Edited counts live in a QuantityListItemViewModel keyed by row id, so they survive
 * view recycling and rebinding. Each bind refreshes the persisted count from the pigCount column.
 * The count may rise to at most 99 and fall no lower than the persisted count.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.renrinex.android.databinding.ListItemQuantityBinding;
import eu.renrinex.android.helper.RepeatedClickListener;
import eu.renrinex.android.viewmodel.QuantityListItemViewModel;

public class FarrowingDeathsRecyclerAdapter extends CursorRecyclerViewAdapter {
    /**
     * Main-thread handler shared by every row's repeat listeners.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final QuantityListItemViewModel viewModel;

    public FarrowingDeathsRecyclerAdapter(Context context, Cursor cursor, QuantityListItemViewModel viewModel) {
        super(context, cursor);
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        final ListItemQuantityBinding binding = ListItemQuantityBinding.inflate(LayoutInflater.from(getContext()), viewGroup, false);
        binding.setLifecycleOwner(getLifecycleOwner());

        return new ViewHolder(binding);
    }

    /**
     * Inner rather than static, so the listeners and onBind can reach the adapter's handler and
     * view model.
     */
    public final class ViewHolder extends BindingViewHolder {
        /**
         * Null until the first successful bind; until then both listeners do nothing and return
         * false.
         */
        private QuantityListItemViewModel.Quantities quantities;

        final RepeatedClickListener increaseListener = new RepeatedClickListener(handler) {
            @Override
            protected boolean perform() {
                if (quantities != null) {
                    int newDeathCount = quantities.getQuantity().get() + 1;
                    // Upper cap: at 99 the next step would give 100, which is rejected, so the
                    // value stays at 99.
                    if (newDeathCount <= 99) {
                        quantities.getQuantity().set(newDeathCount);
                        return true;
                    }
                }
                return false;
            }
        };

        final RepeatedClickListener decreaseListener = new RepeatedClickListener(handler) {
            @Override
            protected boolean perform() {
                if (quantities != null) {
                    int newDeathCount = quantities.getQuantity().get() - 1;
                    // The lower floor is the persisted count, so deaths already stored cannot be
                    // removed here. With 3 persisted, a count of 3 cannot drop to 2.
                    if (newDeathCount >= quantities.getPersistedQuantity().get()) {
                        quantities.getQuantity().set(newDeathCount);
                        return true;
                    }
                }
                return false;
            }
        };

        public ViewHolder(ListItemQuantityBinding binding) {
            super(binding);
            // Each listener is registered for both click and touch events on its button.
            binding.increaseQuantity.setOnClickListener(increaseListener);
            binding.increaseQuantity.setOnTouchListener(increaseListener);
            binding.decreaseQuantity.setOnClickListener(decreaseListener);
            binding.decreaseQuantity.setOnTouchListener(decreaseListener);
        }

        @Override
        void onBind(Cursor cursor, long itemId, int position) {
            if (viewModel == null) {
                return;
            }

            int dbCount = cursor.getInt(cursor.getColumnIndexOrThrow("pigCount"));
            // Reusing the stored quantities keeps unsaved edits for this id; only the persisted
            // floor is refreshed from the database. On a first bind, new quantities are created
            // from the database count and registered under the id.
            quantities = viewModel.getQuantities(itemId);
            if (quantities == null) {
                quantities = new QuantityListItemViewModel.Quantities(dbCount);
                viewModel.addQuantities(itemId, quantities);
            } else {
                quantities.setPersistedQuantity(dbCount);
            }

            ((ListItemQuantityBinding) getBinding()).setViewModel(quantities);
            ((ListItemQuantityBinding) getBinding()).name.setText(cursor.getString(cursor.getColumnIndexOrThrow("death_cause_translation")));
        }
    }
}
