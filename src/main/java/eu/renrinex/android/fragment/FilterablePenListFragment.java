/*
 * Lists pens within a location, barn or room, with the type filter limited to pen types that exist
 * there and were requested through the arguments. It builds the child PenListFragment from its own
 * arguments plus the current location. In adoption mode it restricts the child's query to pens
 * holding breeding females. A tapped or scanned pen either navigates to the pen destination
 * (choice mode 0) or toggles its selection in the child's tracker.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.Sounds;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.model.Model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;

public class FilterablePenListFragment extends FilterableLocationListFragment<PenListFragment> implements PenListFragment.Callback {
    @Override
    protected PenListFragment createFragment() {
        PenListFragment fragment = new PenListFragment();
        Bundle args = getArguments();
        Long customerLocationId = getCustomerLocationId();
        if (args == null) {
            args = new Bundle();
        }
        // The location id is added only when no barn or room scope is given under either key
        // spelling, so a narrower scope is never widened. The bundle object here is the fragment's
        // own arguments when these exist, so the put also lands in them.
        if (customerLocationId != null && !args.containsKey("nl.leeo.extra.BARN_ID") && !args.containsKey("nl.leeo.extra.ROOM_ID") && !args.containsKey("BarnId") && !args.containsKey("RoomId" )) {
            args.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);

        // Adoption mode replaces the child's query with pens that have at least one breeding
        // female whose penId matches the pen's _id.
        if (getBooleanArgument("nl.leeo.extra.ADOPTION", false)) {
            if (childFragment instanceof PenListFragment) {
                PenListFragment pensFragment = (PenListFragment) childFragment;
                Queryable customQueryable = Model.pens.includePigsInfo().where(
                        Filter.exists(Model.pigs.breeding().females().where(
                                new Filter("pigs", "penId").equalsColumn("pens", "_id")
                        ))
                );
                pensFragment.setCustomQueryable(customQueryable);
            }
        }
    }

    @Override
    public void focusSearchView() {
        PenListFragment fragment = (PenListFragment) getFragment();
        if (fragment != null) fragment.focusSearchView();
    }

    @Override
    protected boolean showSwitchLocation() {
        Bundle args = getArguments();
        // Because && binds tighter than ||, the switcher shows when there are no arguments or when
        // neither the prefixed barn key nor the prefixed room key is present.
        return (args == null || !args.containsKey("nl.leeo.extra.BARN_ID") && !args.containsKey("nl.leeo.extra.ROOM_ID"));
    }

    @Override
    protected void onCustomerLocationChanged(Long customerLocationId) {
        // The child's arguments are edited in place and the list is reloaded, so no new child
        // fragment is created.
        PenListFragment fragment = (PenListFragment) ensureFragment();
        if (customerLocationId != null) {
            fragment.getArguments().putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
        } else {
            fragment.getArguments().remove("nl.leeo.extra.LOCATION_ID");
        }
        fragment.reloadList();
    }

    @Override
    public Set getPenTypes() {
        // Example: existing {farrowing, gestation} with requested {farrowing, nursery} gives
        // {farrowing}. With requested {nursery} the intersection is empty, so {nursery} is offered
        // anyway. With no request, all existing types are offered.
        HashSet<String> types = getExistingPenTypes();
        Collection<String> requestedTypes = getRequestedPenTypes();
        if (requestedTypes != null) {
            types.retainAll(requestedTypes);
            if (types.isEmpty()) types.addAll(requestedTypes); // simply add all requested ones
        }
        return types;
    }

    protected HashSet<String> getExistingPenTypes() {
        Queryable queryable;
        Bundle args = getArguments();

        // A room scope wins over a barn scope, which wins over the location join. Each scope
        // accepts the prefixed or the plain key.
        if (args != null && (args.containsKey("nl.leeo.extra.ROOM_ID") || args.containsKey("RoomId"))) {
            Room room = new Room();
            room.setId(args.containsKey("nl.leeo.extra.ROOM_ID") ? args.getLong("nl.leeo.extra.ROOM_ID") : args.getLong("RoomId"));
            queryable = room.pens();
        } else if (args != null && (args.containsKey("nl.leeo.extra.BARN_ID") || args.containsKey("BarnId"))) {
            Barn barn = new Barn();
            barn.setId(args.containsKey("nl.leeo.extra.BARN_ID") ? args.getLong("nl.leeo.extra.BARN_ID") : args.getLong("BarnId"));
            queryable = barn.pens();
        } else {
            // Without a location, pens from all locations are used.
            queryable = (getCustomerLocationId() != null) ?
                    Model.pens
                    .innerJoin("rooms", "_id", "pens", "roomId")
                    .innerJoin("barns", "_id", "rooms", "barnId")
                    .where(new Filter("customer_location_id").is(getCustomerLocationId()))
                    :
                    Model.pens;
        }

        String[] penTypes = queryable.distinct().pluck("type");
        HashSet<String> types = new HashSet<String>(penTypes.length);
        Collections.addAll(types, penTypes);
        return types;
    }

    protected Collection<String> getRequestedPenTypes() {
        Bundle args = getArguments();
        if (args == null) return null;
        // Precedence: adoption mode forces "farrowing", then the plural extra as an array or
        // collection, then the single-type extra, else null (no restriction).
        if (args.getBoolean("nl.leeo.extra.ADOPTION")) return Collections.singleton("farrowing");
        Object types = args.get("nl.leeo.extra.PEN_TYPES");
        if (types instanceof String[]) {
            return Arrays.asList((String[]) types);
        } else if (types instanceof Collection) {
            try {
                return (Collection<String>) types;
            } catch (ClassCastException e) {
                Log.w("PenList", "Pen types extra had an incompatible type: " + types.getClass().getName());
            }
        }
        String type = args.getString("nl.leeo.extra.PEN_TYPE");
        return type != null ? Collections.singleton(type) : null;
    }

    @Override
    public void onPenSelected(PenListFragment fragment, long penId) {
        goToOrSelectPen(fragment, penId, false);
    }

    @Override
    public void onPenScanned(PenListFragment fragment, long penId) {
        Sounds.play(1);
        // Scanning differs from tapping only by the sound and by preferScan, which is passed on to
        // the child's selectPen.
        goToOrSelectPen(fragment, penId, true);
    }

    private void goToOrSelectPen(PenListFragment fragment, long penId, boolean preferScan) {
        if (getChoiceMode() == 0) {
            NavController ctrl = getNavController();
            if (ctrl != null) {
                tryNavigate(ctrl, penId);
            }
        } else {
            SelectionTracker<Long> tracker = fragment.getTracker();
            if (tracker != null) {
                // In selection mode a second tap on a selected pen deselects it.
                if (tracker.isSelected(penId)) {
                    tracker.deselect(penId);
                } else {
                    fragment.selectPen(penId, preferScan);
                }
            }
        }
    }

    /**
     * Returns null when this fragment is not hosted under a NavHostFragment, in which case clicks
     * in browse mode do nothing.
     */
    private NavController getNavController() {
        NavController ctrl = null;
        try {
            ctrl = NavHostFragment.findNavController(this);
        } catch (IllegalStateException e) {
            // Not in a Nav Controller context
        }
        return ctrl;
    }

    private void tryNavigate(NavController ctrl, long penId) {
        NavDirections directions = onPenSelectedDirections(penId);
        NavAction action = ctrl.getCurrentDestination() != null ?
                ctrl.getCurrentDestination().getAction(directions.getActionId()) :
                null;
        // navigate() runs only if the current destination has this action and its target node
        // exists in the graph. Otherwise the click is ignored instead of reaching navigate().
        NavDestination navDest = action != null ? ctrl.getGraph().findNode(action.getDestinationId()) : null;
        if (navDest != null) {
            ctrl.navigate(directions);
        }
    }

    /**
     * Subclasses can override this to send the pen id to another destination.
     */
    protected NavDirections onPenSelectedDirections(long penId) {
        return FilterablePenListFragmentDirections.onPenSelected(penId);
    }

    @Override
    public boolean hasSearchView() {
        return true;
    }
}
