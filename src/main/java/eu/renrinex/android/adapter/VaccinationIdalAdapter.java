/*
 * Lists vaccinations through data binding. Each view holder's VaccinationListItemViewModel is
 * refilled from its cursor row together with the table name given to the adapter.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import eu.renrinex.android.databinding.ListItemVaccinationRoomBinding;
import eu.renrinex.android.viewmodel.list.VaccinationListItemViewModel;

public class VaccinationIdalAdapter extends CursorRecyclerViewAdapter {

    /**
     * The field is static so that the static ViewHolder can read it. Each constructor call
     * replaces the value for every instance, so all rows are read with the table name that was
     * passed most recently.
     */
    private static String tableName;

    public VaccinationIdalAdapter(final Context context, final Cursor cursor, final String tableName) {
        super(context, cursor);
        VaccinationIdalAdapter.tableName = tableName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ListItemVaccinationRoomBinding binding = ListItemVaccinationRoomBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        binding.setLifecycleOwner(getLifecycleOwner());
        return new ViewHolder(binding);
    }

    public static class ViewHolder extends BindingViewHolder {

        final VaccinationListItemViewModel viewModel;

        ViewHolder(@NonNull ListItemVaccinationRoomBinding binding) {
            super(binding);
            viewModel = new VaccinationListItemViewModel();

            binding.setViewModel(viewModel);
        }

        @Override
        void onBind(final Cursor cursor, long itemId, int position) {
            // The view model needs the table name to read this row. It comes from the adapter's
            // static field, not from the holder.
            viewModel.readCursor(cursor, tableName);
        }
    }
}
