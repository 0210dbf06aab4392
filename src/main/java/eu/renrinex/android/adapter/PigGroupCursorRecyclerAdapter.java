/*
 * Binds each pig group cursor row to a data-bound collection card in a RecyclerView. The base
 * adapter calls onCreateViewHolder, then each holder's onBind with the cursor on that row. The
 * holder fills a reusable entity and view model from the row, then copies the name and creation
 * date onto the binding.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.databinding.ListItemPigCollectionCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.viewmodel.PigCollectionViewModel;

public class PigGroupCursorRecyclerAdapter extends CursorRecyclerViewAdapter {

    public PigGroupCursorRecyclerAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemPigCollectionCardBinding binding = (ListItemPigCollectionCardBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.list_item_pig_collection_card, parent, false);
        // The adapter's context is cast to LifecycleOwner, so it must be an activity or other
        // context that implements it, or this throws ClassCastException.
        binding.setLifecycleOwner((LifecycleOwner) getContext());
        return new ViewHolder(binding);
    }

    public static class ViewHolder extends BindingViewHolder {

        /**
         * The view model and entity belong to the holder and are overwritten on each bind instead
         * of being created for each row.
         */
        final PigCollectionViewModel viewModel = new PigCollectionViewModel();
        final PigGroup pigGroup = new PigGroup();

        ViewHolder(ListItemPigCollectionCardBinding binding) {
            super(binding);
            binding.setViewModel(viewModel);
        }

        @Override
        void onBind(@NonNull Cursor cursor, long id, int position) {
            // Both reads use the current cursor row, so they must finish in onBind before the base
            // adapter moves the cursor.
            pigGroup.readCursor(cursor);
            viewModel.readCursor(cursor);

            ((ListItemPigCollectionCardBinding) getBinding()).setCollectionName(pigGroup.name());
            ((ListItemPigCollectionCardBinding) getBinding()).setCollectionCreatedAt(pigGroup.createdAt());
        }
    }
}
