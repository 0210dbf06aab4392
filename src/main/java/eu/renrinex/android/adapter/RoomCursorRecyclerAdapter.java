/*
 * Binds cursor rows of rooms to collection cards. Each holder owns a Room and a
 * PigCollectionViewModel, and both read their data from the cursor row on every bind. The card
 * shows the room's name as its collection name.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import eu.renrinex.android.databinding.ListItemPigCollectionCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.viewmodel.PigCollectionViewModel;

public class RoomCursorRecyclerAdapter extends CursorRecyclerViewAdapter {
	public RoomCursorRecyclerAdapter(Context context, Cursor cursor) {
		super(context, cursor);
	}

	@Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The inflater comes from the adapter's context, while the parent is used for layout
		// params only and the view is not attached to it.
		final ListItemPigCollectionCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.list_item_pig_collection_card, parent, false);
		// With a lifecycle owner set, LiveData used in the binding expressions updates the card.
		binding.setLifecycleOwner(getLifecycleOwner());
		// This hint is shown when a room's name is empty.
		binding.name.setHint(R.string.other_rooms);
		return new ViewHolder(binding);
	}

	public class ViewHolder extends BindingViewHolder {
		/**
		 * Both objects live as long as the holder and are refilled from the cursor on each bind
		 * rather than created again.
		 */
		final Room room = new Room();
		final PigCollectionViewModel viewModel = new PigCollectionViewModel();

		ViewHolder(final ListItemPigCollectionCardBinding binding) {
			super(binding);
			binding.setViewModel(viewModel);
		}

		@Override
        void onBind(Cursor cursor, long itemId, int position) {
			// Room and view model both read the same row the cursor is positioned on; the name is
			// then taken from the freshly read room.
			room.readCursor(cursor);
			viewModel.readCursor(cursor);
			((ListItemPigCollectionCardBinding) getBinding()).setCollectionName(room.name());
		}

	}
}
