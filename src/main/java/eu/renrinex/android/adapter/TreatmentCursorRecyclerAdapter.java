/*
 * Shows pig treatments as cards. Each view holder owns one TreatmentListItemViewModel, bound to
 * its layout once in the constructor and refilled from the cursor row on every bind.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import eu.renrinex.android.databinding.CardPigTreatmentBinding;
import eu.renrinex.android.viewmodel.list.TreatmentListItemViewModel;

public class TreatmentCursorRecyclerAdapter extends CursorRecyclerViewAdapter {

    public TreatmentCursorRecyclerAdapter(final Context context, final Cursor cursor) {
        super(context, cursor);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final CardPigTreatmentBinding binding = CardPigTreatmentBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        binding.setLifecycleOwner(getLifecycleOwner());
        return new ViewHolder(binding);
    }

    static class ViewHolder extends BindingViewHolder {

        final TreatmentListItemViewModel viewModel;

        ViewHolder(@NonNull CardPigTreatmentBinding binding) {
            super(binding);
            viewModel = new TreatmentListItemViewModel();
            // The binding is made only here. onBind just refills this same instance, so the card
            // changes through the view model's state rather than through a new binding.
            binding.setViewModel(viewModel);
        }

        @Override
        void onBind(final Cursor cursor, long itemId, int position) {
            viewModel.readCursor(cursor);
        }
    }
}
