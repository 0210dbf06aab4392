/*
 * Lists pens in a PenListFragment, with a type filter and a location switch. onCreate settles the
 * customer location from saved state, the intent or the session. createFragment passes it to the
 * fragment unless a room or barn already fixes the scope. reloadPenTypes fills the filter model
 * from the distinct types of the pens in that scope. Taps and scans are routed by choice mode and
 * by whether a caller waits for a result, and confirm turns the tracker's selection into the
 * result or a pig selection. Switching location goes through SelectCustomerLocationActivity under
 * request code 1001, after which the types are reloaded and the fragment's arguments are updated
 * before the list reloads.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.activity.PenInfoActivity;
import eu.renrinex.android.databinding.LocationListActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Barn;
import eu.renrinex.android.entity.Room;
import eu.renrinex.android.fragment.PenListFragment;
import eu.renrinex.android.handler.LocationListHandler;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.Arr;

/**
 * The pens of a room (ROOM_ID), a barn (BARN_ID) or the customer location, narrowed to the
 * requested pen types (PEN_TYPES or PEN_TYPE) and filtered by type. Browsing, a tapped pen opens
 * its info; started for a result, a tapped pen is returned as PEN_ID, or with CHOICE_MODE the pens
 * are selected and confirm returns PEN_ID (single) or PEN_IDS (multiple, preselected by PEN_IDS).
 */
public class PenListActivity extends SingleFragmentActivity<PenListFragment> implements PenListFragment.Callback, LocationListHandler.Callback {
    /**
     * Null when neither saved state, the intent nor the session holds a location; all pens are
     * listed then.
     */
    private Long customerLocationId = null;

    protected int getChoiceMode() {
        // Any value other than CHOICE_MODE_NONE shows the confirm button and makes taps toggle a
        // selection instead of returning or opening a pen.
        return getIntent().getIntExtra("nl.leeo.extra.CHOICE_MODE", ListView.CHOICE_MODE_NONE);
    }

    protected Long getCustomerLocationId() {
        return customerLocationId;
    }

    protected boolean shouldSwitchLocationChangeCurrent() {
        // Sent as CHANGE_CURRENT to the location picker opened by switchLocation; subclasses can
        // override it.
        return true;
    }

    /**
     * With pens selected outside a picker, confirm performs an action for them.
     */
    protected boolean isPerformActionEnabled() {
        return true;
    }

    /**
     * Null means no restriction: the PEN_TYPES array or list, else the single PEN_TYPE.
     */
    protected Collection getRequestedPenTypes() {
        // PEN_TYPES is accepted as a String array or any Collection, and a new list is returned
        // either way. If it is absent or of another type, PEN_TYPE is used, so PEN_TYPE "nursery"
        // gives ["nursery"].
        final Object types = getIntent().getExtras() == null ? null : getIntent().getExtras().get("nl.leeo.extra.PEN_TYPES");
        if (types instanceof String[]) {
            return new ArrayList<>(Arrays.asList((String[]) types));
        } else if (types instanceof Collection) {
            return new ArrayList<>((Collection) types);
        }
        final String type = getIntent().getStringExtra("nl.leeo.extra.PEN_TYPE");
        return type == null ? null : new ArrayList<>(Collections.singleton(type));
    }

    /**
     * Pens that are shown but cannot be chosen, e.g. the pen the pigs are in already.
     */
    protected void setDisabledIds(Collection ids) {
        ensureFragment().setDisabledIds(ids);
    }

    private PenTypeFilterViewModel getTypeFilterViewModel() {
        return getViewModel(PenTypeFilterViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getCallingActivity() == null) {
            // Browsing shows the plural pen label, while a caller waiting for a result sees the
            // selection title.
            setTitle(getResources().getQuantityText(R.plurals.dbEntity_Pen, 2));
        } else {
            setTitle(R.string.select_pen_title);
        }
        setActionBarHomeEnabled();
        setLogoBackground();

        // Saved state comes first, so a location switched earlier survives recreation, then the
        // intent, then the session's current location. When the saved bundle has no key, the id
        // stays null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("nl.leeo.extra.LOCATION_ID")) {
                customerLocationId = savedInstanceState.getLong("nl.leeo.extra.LOCATION_ID");
            }
        } else if (getIntent().hasExtra("nl.leeo.extra.LOCATION_ID")) {
            // The 0L default is never used, because hasExtra was checked first.
            customerLocationId = getIntent().getLongExtra("nl.leeo.extra.LOCATION_ID", 0L);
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
        // The confirm button only has a purpose when pens can be selected.
        binding.confirm.setVisibility(getChoiceMode() == ListView.CHOICE_MODE_NONE ? View.GONE : View.VISIBLE);
        // Not forced, so a type chosen by hand is kept as long as it is still offered.
        reloadPenTypes(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null location is simply not written, which the containsKey check in onCreate relies on
        // to restore null.
        if (customerLocationId != null) {
            outState.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
    }

    @Override
    protected PenListFragment createFragment() {
        // The extras are copied, so the keys added here do not change the intent. CHOICE_MODE is
        // written explicitly, so the fragment also sees the NONE default.
        final Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        arguments.putInt("nl.leeo.extra.CHOICE_MODE", getChoiceMode());
        // A room or barn in the extras takes precedence, and the location is then not passed at
        // all.
        if (customerLocationId != null && !arguments.containsKey("nl.leeo.extra.ROOM_ID") && !arguments.containsKey("nl.leeo.extra.BARN_ID")) {
            arguments.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
        final PenListFragment fragment = new PenListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The filter offers the requested types that exist in scope, or all requested ones when none
     * exists; a single type is selected automatically.
     */
    private void reloadPenTypes(boolean force) {
        final Queryable queryable;
        // The scope follows the same precedence as createFragment: a room, then a barn, then the
        // location by joining pens to rooms and barns and filtering on customer_location_id, else
        // every pen.
        if (getIntent().hasExtra("nl.leeo.extra.ROOM_ID")) {
            queryable = ((Room) new Room().setId(getIntent().getLongExtra("nl.leeo.extra.ROOM_ID", 0))).pens();
        } else if (getIntent().hasExtra("nl.leeo.extra.BARN_ID")) {
            queryable = ((Barn) new Barn().setId(getIntent().getLongExtra("nl.leeo.extra.BARN_ID", 0))).pens();
        } else if (customerLocationId != null) {
            queryable = Model.pens
                    .innerJoin("rooms", "_id", "pens", "roomId")
                    .innerJoin("barns", "_id", "rooms", "barnId")
                    .where(new Filter("customer_location_id").is(customerLocationId));
        } else {
            queryable = Model.pens;
        }
        final Set<String> types = new HashSet<>(Arrays.asList(queryable.distinct().pluck("type")));
        final Collection requestedTypes = getRequestedPenTypes();
        if (requestedTypes != null) {
            // Example: the scope holds farrowing and nursery. Requesting nursery and finisher
            // leaves {nursery}, which is then auto-selected. Requesting only finisher leaves
            // nothing, so {finisher} is offered anyway.
            types.retainAll(requestedTypes);
            if (types.isEmpty()) {
                types.addAll(requestedTypes);
            }
        }

        final PenTypeFilterViewModel viewModel = getTypeFilterViewModel();
        viewModel.setAvailableTypes(types);
        if (types.size() == 1) {
            viewModel.setSelectedType(types.iterator().next(), true);
        } else {
            final String selectedType = viewModel.getSelectedType().getValue();
            // The selection is cleared when forced by a location change, when the previous one was
            // automatic, or when the chosen type is no longer offered. Example: nursery was
            // auto-selected, and after a reload two types exist, so it is cleared.
            if (force || viewModel.isAutoselected() || (selectedType != null && !types.contains(selectedType))) {
                viewModel.setSelectedType(null);
            }
        }
    }

    @Override
    public void onPenSelected(PenListFragment fragment, long id) {
        // In choice mode a tap toggles the pen: it deselects it when the tracker already has it,
        // and otherwise it goes through selectPen.
        if (getChoiceMode() != ListView.CHOICE_MODE_NONE) {
            final SelectionTracker tracker = fragment.getTracker();
            if (tracker != null && tracker.isSelected(id)) {
                tracker.deselect(id);
            } else {
                fragment.selectPen(id, false);
            }
        } else if (getCallingActivity() != null) {
            // Started for a result without a choice mode, a single tap returns that pen right
            // away.
            setResult(RESULT_OK, new Intent().putExtra("nl.leeo.extra.PEN_ID", id));
            finish();
        } else {
            startActivity(new Intent(getContext(), PenInfoActivity.class).putExtra("nl.leeo.extra.PEN_ID", id));
        }
    }

    @Override
    public void onPenScanned(PenListFragment fragment, long id) {
        Sounds.play(1);
        if (getChoiceMode() != ListView.CHOICE_MODE_NONE) {
            // Unlike a tap, a scan in choice mode never deselects; it always calls selectPen, with
            // true instead of false.
            fragment.selectPen(id, true);
        } else {
            onPenSelected(fragment, id);
        }
    }

    @Override
    public void onConfirm() {
        // Before the fragment exists, there is no tracker and the error is shown.
        final SelectionTracker tracker = getFragment() == null ? null : getFragment().getTracker();
        if (tracker == null || !tracker.hasSelection()) {
            LeeOToastBuilder.showError(getContext(), R.string.pen_not_selected);
            return;
        }
        final List<Long> penIds = new ArrayList<>();
        for (Object id : tracker.getSelection()) {
            // Each selection key is cast to Long, so the fragment's tracker must be keyed by Long.
            penIds.add((Long) id);
        }

        if (getCallingActivity() != null) {
            final Intent result = new Intent();
            // CHOICE_MODE_MULTIPLE returns every id as a long array under PEN_IDS. Any other mode
            // returns only the first selected id under PEN_ID.
            if (getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
                result.putExtra("nl.leeo.extra.PEN_IDS", Arr.toPrimitives(penIds.toArray(new Long[0])));
            } else {
                result.putExtra("nl.leeo.extra.PEN_ID", penIds.get(0));
            }
            setResult(RESULT_OK, result);
            finish();
        } else if (isPerformActionEnabled()) {
            final PigSelection selection = new PigSelection();
            selection.addPenIds(penIds);
            startActivity(new Intent(getContext(), PerformActionActivity.class).putExtra("nl.leeo.extra.PIG_SELECTION", selection));
        }
    }

    @Override
    public void switchLocation() {
        final Intent intent = new Intent(getContext(), SelectCustomerLocationActivity.class)
                .putExtra("nl.leeo.extra.CHANGE_CURRENT", shouldSwitchLocationChangeCurrent());
        // The current location is passed only when known, otherwise the picker gets none.
        if (customerLocationId != null) {
            intent.putExtra("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
        // The request code must match the check in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // A result without LOCATION_ID resets the location to null, which lists all pens.
                // A cancelled picker leaves everything unchanged.
                customerLocationId = data != null && data.hasExtra("nl.leeo.extra.LOCATION_ID") ? data.getLongExtra("nl.leeo.extra.LOCATION_ID", 0) : null;
                // Forced, so a type selected for the old location is cleared even if it still
                // exists.
                reloadPenTypes(true);
                // A fixed room or barn keeps the list where it is.
                final PenListFragment fragment = ensureFragment();
                if (!fragment.getArguments().containsKey("nl.leeo.extra.ROOM_ID") && !fragment.getArguments().containsKey("nl.leeo.extra.BARN_ID")) {
                    if (customerLocationId != null) {
                        // The location is written into the fragment's own arguments, so reloadList
                        // and any recreation of the fragment use the new one.
                        fragment.getArguments().putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
                    } else {
                        fragment.getArguments().remove("nl.leeo.extra.LOCATION_ID");
                    }
                    fragment.reloadList();
                }
            }
        } else {
            // Other request codes are left to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
