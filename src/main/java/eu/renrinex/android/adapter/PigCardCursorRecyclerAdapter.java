/*
 * Shows pigs from a cursor in a card layout. The card layout wraps the shared list item binding,
 * which the parent holder fills. This subclass only changes the card background: green when the
 * row is checked and white when it is unchecked. Its holder is also used for the cursor rows of
 * PigAndUnsuccessfulTagAdapter.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;

import eu.renrinex.android.databinding.PigCardListItemBinding;
import eu.renrinex.android.demo.R;

public class PigCardCursorRecyclerAdapter extends PigCursorRecyclerAdapter {

    public PigCardCursorRecyclerAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PigCardListItemBinding binding = PigCardListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        binding.setLifecycleOwner(getLifecycleOwner());
        // The adapter's current showAdoption is copied into each new holder, so changing it later
        // only affects holders created afterwards.
        return new ViewHolder(binding, getShowAdoption());
    }

    public static class ViewHolder extends PigCursorRecyclerAdapter.ViewHolder {
        PigCardListItemBinding binding;

        ViewHolder(PigCardListItemBinding binding, boolean showAdoption) {
            super(binding.listItem, binding.getRoot(), showAdoption);
            this.binding = binding;
        }

        ViewHolder(PigCardListItemBinding binding) {
            // Adoption display is off for holders built this way.
            this(binding, false);
        }

        @Override
        void onBind(Cursor cursor, long id, int position) {
            // The parent bind fills the pig fields and also draws or clears the check icon on the
            // pen text.
            super.onBind(cursor, id, position);

            Boolean isChecked = getIsChecked();
            // Null means no checked state was ever set, so the card colour is left unchanged.
            if (isChecked != null) {
                if (isChecked) {
                    MaterialCardView cardView = binding.cardView;
                    cardView.setCardBackgroundColor(ContextCompat.getColor(cardView.getContext(), R.color.green_50));
                } else {
                    MaterialCardView cardView = binding.cardView;
                    cardView.setCardBackgroundColor(ContextCompat.getColor(cardView.getContext(), R.color.white));
                }
            }
        }
    }
}
