/*
 * Binds each transport row of a cursor to a collection card layout through data binding. Every
 * view holder keeps one Transport entity and one TransportSummaryViewModel, and both are refilled
 * from the cursor on each bind. The isTransporter flag is fixed at construction. It decides which
 * cursor columns supply the shown name and whether the count, age and weight fields are hidden.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.databinding.ListItemPigCollectionCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import nl.elvevex.android.shared.util.Str;

public class TransportCursorRecyclerAdapter extends CursorRecyclerViewAdapter {

    /**
     * Columns are tried in this order until one holds a non-blank value. Each must exist in the
     * cursor, because the lookup uses getColumnIndexOrThrow.
     */
    final String[] nameFallbackColumns;
    final boolean isTransporter;

    public TransportCursorRecyclerAdapter(final Context context, final Cursor cursor, boolean isTransporter) {
        super(context, cursor);

        this.isTransporter = isTransporter;
        if (isTransporter) {
            nameFallbackColumns = new String[] {"SourceLocationName"};
        } else {
            nameFallbackColumns = new String[] {"MyRecipientLocationName","ExternalRecipientLocationName","toGovernmentCode"};
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ListItemPigCollectionCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.list_item_pig_collection_card, parent, false);
        // The adapter's context must itself be a LifecycleOwner, such as an activity, or this cast
        // throws ClassCastException.
        binding.setLifecycleOwner((LifecycleOwner) getContext());
        return new ViewHolder(binding);
    }

    /**
     * This is an inner class rather than a static one so that onBind can read the enclosing
     * adapter's isTransporter and nameFallbackColumns.
     */
    public class ViewHolder extends BindingViewHolder {

        final TransportSummaryViewModel viewModel;
        final Transport transport;

        ViewHolder(@NonNull ListItemPigCollectionCardBinding binding) {
            super(binding);
            viewModel = new TransportSummaryViewModel();
            transport = new Transport();

            binding.setViewModel(viewModel);
        }

        @Override
        void onBind(final Cursor cursor, long itemId, int position) {
            // Both objects are reused across rows, so each bind overwrites what the previously
            // bound row left in them.
            transport.readCursor(cursor);
            viewModel.readCursor(cursor);
            String name = null;
            final ListItemPigCollectionCardBinding binding = (ListItemPigCollectionCardBinding) getBinding();
            binding.setCollectionCreatedAt(transport.createdAt());
            binding.setTransportSentAt(transport.sentAt());
            // A transporter always takes the name from its fallback column and ignores
            // transport.name(). Other users take transport.name() unless it is blank. Example: a
            // blank name, a null MyRecipientLocationName and "Farm A" in
            // ExternalRecipientLocationName give "Farm A". If every column is blank, name keeps
            // the last column's value.
            if (isTransporter || (Str.isBlank(transport.name()))) {
                for (String columnName : nameFallbackColumns) {
                    name = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
                    if (!Str.isBlank(name)) {
                        break;
                    }
                }
            } else {
                name = transport.name();
            }
            binding.setCollectionName(name);
            // These fields are only ever hidden, never shown again, but one adapter has a single
            // fixed flag, so all its holders agree.
            if (isTransporter) {
                binding.maleCount.setVisibility(View.GONE);
                binding.femaleCount.setVisibility(View.GONE);
                binding.age.setVisibility(View.GONE);
                binding.weightAverage.setVisibility(View.GONE);
            }
        }
    }
}
