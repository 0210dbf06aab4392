/*
 * Lists rooms within a location or barn and drives navigation from them. A room containing exactly
 * one pen jumps straight to that pen. The child RoomListFragment gets the location id unless a
 * barn scope is set, and the pen-type filter is offered every distinct pen type found in that
 * scope. In choice mode 0 a tap navigates; otherwise it selects the room in the child's tracker.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.model.Model;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;

public class FilterableRoomListFragment extends FilterableLocationListFragment<RoomListFragment> implements RoomListFragment.Callback {
    @Override
    protected RoomListFragment createFragment() {
        RoomListFragment fragment = new RoomListFragment();
        Bundle args = getArguments();
        Long customerLocationId = getCustomerLocationId();
        if (args == null) {
            args = new Bundle();
        }
        // Only barn keys block the location id here, in both spellings.
        if (customerLocationId != null && !args.containsKey("nl.leeo.extra.BARN_ID") && !args.containsKey("BarnId")) {
            args.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void focusSearchView() {
        RoomListFragment fragment = (RoomListFragment) getFragment();
        if (fragment != null) fragment.focusSearchView();
    }

    @Override
    protected boolean showSwitchLocation() {
        Bundle args = getArguments();
        // The check for the room key matters only when this fragment receives the same arguments
        // as the pen list.
        return (args == null || !args.containsKey("nl.leeo.extra.BARN_ID") && !args.containsKey("nl.leeo.extra.ROOM_ID"));
    }

    @Override
    protected void onCustomerLocationChanged(Long customerLocationId) {
        RoomListFragment fragment = (RoomListFragment) ensureFragment();
        if (customerLocationId != null) {
            fragment.getArguments().putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
        } else {
            fragment.getArguments().remove("nl.leeo.extra.LOCATION_ID");
        }
        fragment.reloadList();
    }

    @Override
    public Set getPenTypes() {
        Queryable queryable;
        // The prefixed barn key takes priority over the plain one. With neither, pens are taken
        // from the current location, or from all locations when none is set.
        Long barnId = getLongArgument("nl.leeo.extra.BARN_ID");

        if (barnId == null) barnId = getLongArgument("BarnId");

        if (barnId != null) {
            Barn barn = new Barn();
            barn.setId(barnId);
            queryable = barn.pens();
        } else {
            queryable = (getCustomerLocationId() != null) ?
                    Model.pens
                    .innerJoin("rooms", "_id", "pens", "roomId")
                    .innerJoin("barns", "_id", "rooms", "barnId")
                    .where(new Filter("customer_location_id").is(getCustomerLocationId()))
                    :
                    Model.pens;
        }

        String[] penTypes = queryable.distinct().pluck("type");
        HashSet<String> penTypesSet = new HashSet<String>(penTypes.length);
        Collections.addAll(penTypesSet, penTypes);
        return penTypesSet;
    }

    @Override
    public void onRoomSelected(RoomListFragment fragment, long roomId) {
        if (getChoiceMode() == 0) {
            navigateToRoom(roomId);
        } else {
            // Unlike the pen list, a repeated tap selects again rather than toggling the room off.
            fragment.getTracker().select(roomId);
        }
    }

    @Override
    public void onPenScanned(RoomListFragment fragment, long roomId, long penId) {
        // The scan navigates to the pen whatever the choice mode, and the room id is not used.
        navigateToPen(penId);
    }

    private NavController getNavController() {
        NavController ctrl = null;
        try {
            ctrl = NavHostFragment.findNavController(this);
        } catch (IllegalStateException e) {
            // Not in a Nav Controller context
        }
        return ctrl;
    }

    protected void navigateToRoom(long roomId) {
        DbModel pensModel = Model.pens;
        // Example: a room with exactly one pen opens that pen directly. With zero pens or with two
        // or more, the room destination is opened instead. The query is run a second time to read
        // the single pen's _id.
        if (pensModel.where(new Filter("roomId").is(roomId)).count() == 1) {
            navigateToPen(pensModel.where(new Filter("roomId").is(roomId)).scalarLong("pens", "_id"));
        } else {
            NavController ctrl = getNavController();
            if (ctrl != null) {
                NavDirections directions = FilterableRoomListFragmentDirections.onRoomSelected(roomId);
                tryNavigate(ctrl, directions);
            }
        }
    }

    protected void navigateToPen(long penId) {
        NavController ctrl = getNavController();
        if (ctrl != null) {
            NavDirections directions = FilterableRoomListFragmentDirections.onPenSelected(penId);
            tryNavigate(ctrl, directions);
        }
    }
    /**
     * Navigates only when the current destination defines the action and its target exists in the
     * graph, so an action that is not available is silently skipped.
     */
    private void tryNavigate(NavController ctrl, NavDirections directions) {
        NavAction action = ctrl.getCurrentDestination() != null ?
                ctrl.getCurrentDestination().getAction(directions.getActionId()) :
                null;
        NavDestination navDest = action != null ? ctrl.getGraph().findNode(action.getDestinationId()) : null;
        if (navDest != null) {
            ctrl.navigate(directions);
        }
    }

    @Override
    public boolean hasSearchView() {
        return true;
    }
}
