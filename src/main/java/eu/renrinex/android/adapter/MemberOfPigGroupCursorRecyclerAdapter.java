/*
 * Binds cursor rows that describe pig groups to collection cards. Each view holder keeps one
 * PigGroup and one PigCollectionViewModel, and both are refilled from the cursor on every bind. In
 * edit mode the card's name gets a leading icon pair chosen by whether the row's pigId column is
 * null; outside edit mode that icon is cleared. setEditMode only stores the flag, so cards already
 * on screen keep their old icon until they are bound again.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.databinding.ListItemPigCollectionCardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.graphics.drawable.CompoundButtonDrawableFactory;
import eu.renrinex.android.viewmodel.PigCollectionViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class MemberOfPigGroupCursorRecyclerAdapter extends CursorRecyclerViewAdapter {
    /**
     * Read on every bind through the outer instance, so all holders of this adapter share one flag
     * and a change takes effect as rows are rebound.
     */
    private boolean editMode = false;

    public MemberOfPigGroupCursorRecyclerAdapter(final Context context, final Cursor c) {
        super(context, c);
    }

    /**
     * @param editMode Whether to show add/remove membership icons next to the names
     */
    public void setEditMode(final boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final ListItemPigCollectionCardBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(getContext()),
            R.layout.list_item_pig_collection_card,
            parent,
            false
        );
        // The cast assumes the adapter's context is a LifecycleOwner, such as an activity; any
        // other context throws ClassCastException when the first row is created.
        binding.setLifecycleOwner((LifecycleOwner)getContext());
        return new ViewHolder(binding);
    }

    public class ViewHolder extends BindingViewHolder {
        final PigGroup pigGroup;
        final PigCollectionViewModel viewModel;

        /**
         * The entity and view model are built once per holder and overwritten on each bind, so
         * binding a row allocates neither.
         */
        ViewHolder(final ListItemPigCollectionCardBinding binding) {
            super(binding);
            this.viewModel = new PigCollectionViewModel();
            this.pigGroup = new PigGroup();
            binding.setViewModel(this.viewModel);
        }

        @Override
        void onBind(final Cursor c, final long id, final int position) {
            // Both the entity and the view model read from the same current cursor row, so the
            // name and date set below match what the view model shows.
            this.pigGroup.readCursor(c);
            this.viewModel.readCursor(c);

            ((ListItemPigCollectionCardBinding)getBinding()).setCollectionName(this.pigGroup.name());
            ((ListItemPigCollectionCardBinding)getBinding()).setCollectionCreatedAt(this.pigGroup.createdAt());

            if (MemberOfPigGroupCursorRecyclerAdapter.this.editMode) {
                final Context context = ((ListItemPigCollectionCardBinding)getBinding()).getRoot().getContext();
                // A non-null pigId gets the danger-coloured circle and minus-circle pair and a
                // null pigId gets the light circle_o and plus-circle pair, matching the remove and
                // add icons described on setEditMode.
                if (!c.isNull(c.getColumnIndexOrThrow("pigId"))) {
                    ((ListItemPigCollectionCardBinding)getBinding()).name.setCompoundDrawablesWithIntrinsicBounds(
                        CompoundButtonDrawableFactory.create(context, R.color.activatable_button_danger_primary, FontAwesome.Icon.circle, FontAwesome.Icon.minus_circle),
                        null, null, null
                    );
                } else {
                    ((ListItemPigCollectionCardBinding)getBinding()).name.setCompoundDrawablesWithIntrinsicBounds(
                        CompoundButtonDrawableFactory.create(context, R.color.activatable_button_light_primary, FontAwesome.Icon.circle_o, FontAwesome.Icon.plus_circle),
                        null, null, null
                    );
                }
            } else {
                ((ListItemPigCollectionCardBinding)getBinding()).name.setCompoundDrawables(null, null, null, null);
            }

        }
    }
}
