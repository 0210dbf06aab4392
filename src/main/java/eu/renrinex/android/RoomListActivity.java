/*
 * Lists rooms for a barn, or for the current customer location. The location id is kept across
 * recreation and passed to RoomListFragment unless a barn is given. The pen-type choices of
 * PenTypeFilterViewModel come from the pens in that same scope. Switching location goes through
 * SelectCustomerLocationActivity. Its result updates the id, recomputes the pen types with a
 * forced reset, and rewrites the fragment's arguments before reloading its list.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import eu.renrinex.android.activity.PenInfoActivity;
import eu.renrinex.android.databinding.LocationListActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.fragment.RoomListFragment;
import eu.renrinex.android.handler.LocationListHandler;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;

/**
 * The rooms of a barn (BARN_ID) or of the customer location, filtered by the types of their pens.
 * A tapped room lists its pens, or opens its only pen; a scanned pen opens at once.
 */
public class RoomListActivity extends SingleFragmentActivity<RoomListFragment> implements RoomListFragment.Callback, LocationListHandler.Callback {
    /**
     * Null when there is no current location, in which case all pens are in scope. A BARN_ID in
     * the intent outranks it everywhere.
     */
    private Long customerLocationId = null;

    private PenTypeFilterViewModel getTypeFilterViewModel() {
        return getViewModel(PenTypeFilterViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getQuantityText(R.plurals.dbEntity_room, 2));
        setActionBarHomeEnabled();
        setLogoBackground();

        // Saved state wins over the session's current location, so a location switched on this
        // screen survives a recreation.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("nl.leeo.extra.LOCATION_ID")) {
                customerLocationId = savedInstanceState.getLong("nl.leeo.extra.LOCATION_ID");
            }
        } else {
            final DbEntity location = Session.get().currentLocation(getContext());
            if (location != null) {
                customerLocationId = location.id();
            }
        }

        final LocationListActivityBinding binding = setContentDataBinding(R.layout.location_list_activity);
        binding.setLifecycleOwner(this);
        binding.setHandler(new LocationListHandler(this));
        binding.setFilterModel(getTypeFilterViewModel());
        // The confirm button is hidden, since onConfirm does nothing here.
        binding.confirm.setVisibility(View.GONE);
        // Not forced, so a type the user picked stays selected while it is still available.
        reloadPenTypes(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (customerLocationId != null) {
            outState.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
    }

    @Override
    protected RoomListFragment createFragment() {
        // A copy of the intent extras, so that adding LOCATION_ID never changes the intent and
        // BARN_ID still reaches the fragment.
        final Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // A barn sets the scope itself, so the location is only added without one.
        if (customerLocationId != null && !arguments.containsKey("nl.leeo.extra.BARN_ID")) {
            arguments.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
        final RoomListFragment fragment = new RoomListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The types of the pens in scope; a single one is selected automatically.
     */
    private void reloadPenTypes(boolean force) {
        final Queryable queryable;
        if (getIntent().hasExtra("nl.leeo.extra.BARN_ID")) {
            // A Barn with only its id set is enough to reach its pens relation.
            queryable = ((Barn) new Barn().setId(getIntent().getLongExtra("nl.leeo.extra.BARN_ID", 0))).pens();
        } else if (customerLocationId != null) {
            // Pens are joined through rooms to barns, so they can be filtered on the barn's
            // customer_location_id.
            queryable = Model.pens
                    .innerJoin("rooms", "_id", "pens", "roomId")
                    .innerJoin("barns", "_id", "rooms", "barnId")
                    .where(new Filter("customer_location_id").is(customerLocationId));
        } else {
            queryable = Model.pens;
        }
        // distinct plus the set remove duplicate types.
        final Set<String> types = new HashSet<>(Arrays.asList(queryable.distinct().pluck("type")));

        final PenTypeFilterViewModel viewModel = getTypeFilterViewModel();
        viewModel.setAvailableTypes(types);
        if (types.size() == 1) {
            // A lone type is selected and marked as automatic. For example, when only farrowing
            // pens exist, "farrowing" is chosen.
            viewModel.setSelectedType(types.iterator().next(), true);
        } else {
            final String selectedType = viewModel.getSelectedType().getValue();
            // The selection is cleared when the reload is forced, when the previous pick was
            // automatic, or when the picked type is gone. For example, a user's "nursery" is
            // cleared when the new scope only has farrowing and finisher pens.
            if (force || viewModel.isAutoselected() || (selectedType != null && !types.contains(selectedType))) {
                viewModel.setSelectedType(null);
            }
        }
    }

    @Override
    public void onRoomSelected(RoomListFragment fragment, long roomId) {
        final Queryable pens = Model.pens.where(new Filter("roomId").is(roomId));
        // A room with one pen opens that pen directly, taking its id from scalarLong; otherwise
        // the room's pen list is shown.
        if (pens.count() == 1) {
            startActivity(new Intent(getContext(), PenInfoActivity.class).putExtra("nl.leeo.extra.PEN_ID", pens.scalarLong("pens", "_id")));
        } else {
            startActivity(new Intent(getContext(), PenListActivity.class).putExtra("nl.leeo.extra.ROOM_ID", roomId));
        }
    }

    @Override
    public void onPenScanned(RoomListFragment fragment, long roomId, long penId) {
        Sounds.play(1);
        // A scanned pen opens directly, after the success sound.
        startActivity(new Intent(getContext(), PenInfoActivity.class).putExtra("nl.leeo.extra.PEN_ID", penId));
    }

    @Override
    public void onConfirm() {
        // Rooms are only browsed here, so there is nothing to confirm.
    }

    @Override
    public void switchLocation() {
        final Intent intent = new Intent(getContext(), SelectCustomerLocationActivity.class)
                .putExtra("nl.leeo.extra.CHANGE_CURRENT", true);
        if (customerLocationId != null) {
            intent.putExtra("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
        // Code 1001 is matched in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // OK without LOCATION_ID clears the location, which widens the scope to all pens.
                customerLocationId = data != null && data.hasExtra("nl.leeo.extra.LOCATION_ID") ? data.getLongExtra("nl.leeo.extra.LOCATION_ID", 0) : null;
                reloadPenTypes(true);
                final RoomListFragment fragment = ensureFragment();
                // With a barn the list does not depend on the location, so it is left as it is;
                // the arguments are otherwise changed in place before the reload.
                if (!fragment.getArguments().containsKey("nl.leeo.extra.BARN_ID")) {
                    if (customerLocationId != null) {
                        fragment.getArguments().putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
                    } else {
                        // The old location must be removed, or the fragment would keep filtering
                        // on it.
                        fragment.getArguments().remove("nl.leeo.extra.LOCATION_ID");
                    }
                    fragment.reloadList();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
