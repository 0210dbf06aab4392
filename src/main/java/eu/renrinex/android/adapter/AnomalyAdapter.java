/*
 * Lists anomalies through data binding, with one extra blank row labelled as other anomalies.
 * newView binds each row view once and attaches a fresh HealthListItemViewModel. bindView refills
 * that view model from the translated name and description. When the query supplies progress
 * columns, it also sets the registered and total counts. isEnabled disables rows whose progress is
 * complete.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import eu.renrinex.android.databinding.ListItemAnomalyBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.list.HealthListItemViewModel;

public class AnomalyAdapter extends SimpleCursorAdapterWithBlank {
    public AnomalyAdapter(Context context, Cursor cursor, int flags) {
        super(
            context,
            R.layout.list_item_anomaly,
            cursor,
            new String[0],
            new int[] {R.id.name, R.id.description},
            R.string.anomalies_other,
            false,
            flags
        );
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        ListItemAnomalyBinding binding = DataBindingUtil.bind(view);
        if (binding != null) {
            binding.setViewModel(new HealthListItemViewModel());
        }
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ListItemAnomalyBinding binding = DataBindingUtil.getBinding(view);
        // A view without a binding, meaning one not created through newView, is left unchanged.
        if (binding == null) {
            return;
        }

        HealthListItemViewModel viewModel = binding.getViewModel();
        viewModel.name.setValue(cursor.getString(cursor.getColumnIndexOrThrow("anomaly_name_translation")));
        viewModel.description.setValue(cursor.getString(cursor.getColumnIndexOrThrow("anomaly_description_translation")));

        int totalCountIndex = cursor.getColumnIndex("progress_total");
        // Counts are set only when the cursor has progress columns; otherwise the view model's
        // counts are left untouched.
        if (totalCountIndex >= 0) {
            viewModel.totalCount.setValue(cursor.getInt(totalCountIndex));
            viewModel.registeredCount.setValue(cursor.getInt(cursor.getColumnIndexOrThrow("progress_current")));
        }

        binding.setViewModel(viewModel);
    }

    @Override
    public boolean isEnabled(int position) {
        if (isBlank(position)) {
            return true;
        }

        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        int progressTotalColumnIndex = cursor.getColumnIndex("progress_total");
        // A row is enabled when no progress column exists or fewer registrations than the total
        // are recorded. Example: total 5 with current 5 disables the row, and current 4 keeps it
        // enabled.
        return progressTotalColumnIndex < 0
            || cursor.getInt(progressTotalColumnIndex) > cursor.getInt(cursor.getColumnIndexOrThrow("progress_current"));
    }
}
