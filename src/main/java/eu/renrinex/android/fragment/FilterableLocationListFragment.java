/*
 * Hosts a list screen scoped to one customer location and shows it with a pen-type filter, a
 * location switcher and a search action in a bottom bar. The location id is resolved when the view
 * is created, kept across recreation, and changed by a result from the location picker. Subclasses
 * supply the child list fragment, the set of pen types in scope, and the reaction to a location
 * change. Each location change or sync recomputes the available pen types on the activity-scoped
 * filter view model. The child list is created only once per child fragment manager.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.SelectCustomerLocationActivity;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.FragmentFilterableLocationListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.LocationListHandler;
import eu.renrinex.android.synchronization.SyncState;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PenTypeFilterViewModel;

import java.util.Set;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

abstract public class FilterableLocationListFragment<F extends Fragment> extends BaseFragment implements LocationListHandler.Callback {
    private FragmentFilterableLocationListBinding binding;
    /**
     * A null value means no location is chosen. It is filled in onCreateView from saved state, the
     * arguments or the session, and replaced by the picker result.
     */
    private Long customerLocationId = null;

    public FragmentFilterableLocationListBinding getBinding() {
      return binding;
    }

    public Long getCustomerLocationId() {
        return customerLocationId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only when a location is set, so a restore without it leaves the id
        // null.
        if (customerLocationId != null) outState.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
    }

    @Override
    public void onConfirm() {
        // Nothing to do
    }

    protected PenTypeFilterViewModel getTypeFilterViewModel() {
        return getActivityViewModelProvider().get(PenTypeFilterViewModel.class);
    }

    /**
     * A result of 0 (also the default when there are no arguments) means browse mode: subclasses
     * navigate on a click and the confirm button is hidden. Any other value means selection mode.
     */
    protected int getChoiceMode() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt("nl.leeo.extra.CHOICE_MODE", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Not forced, so a user-chosen type survives a sync unless it disappears from the
        // available types.
        registerSyncObserver((SyncState syncState) -> reloadPenTypes(false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFilterableLocationListBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setHandler(new LocationListHandler(this));
        binding.setInstructionViewModel(getInstructionViewModel());

        // A saved state takes priority even when it lacks the key. The arguments and the session
        // are consulted only on a first creation.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("nl.leeo.extra.LOCATION_ID"))
                customerLocationId = savedInstanceState.getLong("nl.leeo.extra.LOCATION_ID", 0L);
        } else if (getArguments() != null && getArguments().containsKey("nl.leeo.extra.LOCATION_ID")) {
            customerLocationId = requireLongArgument("nl.leeo.extra.LOCATION_ID");
        } else {
            DbEntity location = Session.get().currentLocation(requireContext());
            if (location != null) customerLocationId = location.id();
        }

        AppConfiguration.onHasMultipleLocations(this, (Boolean multiple) -> {
            // The callback value may be null, which is treated as a single location. A subclass
            // that disallows switching forces the item hidden.
            if (!showSwitchLocation()) multiple = false;
            MenuItem switchLocation = binding.bottomAppBar.getMenu().findItem(R.id.menu_switch_location);
            if (switchLocation != null) {
                if (multiple != null && multiple) {
                    switchLocation.setOnMenuItemClickListener((MenuItem item) -> {
                        switchLocation();
                        return true;
                    });
                    switchLocation.setVisible(true);
                } else {
                    switchLocation.setVisible(false);
                }
            }
        });

        MenuItem search = binding.bottomAppBar.getMenu().findItem(R.id.menu_search);
        if (hasSearchView()) {
            search.setIcon(new IconDrawable.Builder(getContext(), FontAwesome.Icon.search)
                    .setIconSizeDimen(R.dimen.icon_size_sm)
                    .setColorAttr(android.R.attr.textColorPrimary)
                    .build());
            search.setOnMenuItemClickListener((MenuItem item) -> {
                focusSearchView();
                return true;
            });
        } else {
            search.setVisible(false);
        }

        // The filter model is bound before the reload so the view shows the types computed next.
        binding.setFilterModel(getTypeFilterViewModel());
        reloadPenTypes(false);

        if (getChoiceMode() == 0)
            binding.confirm.setVisibility(View.GONE);

        return binding.getRoot();
    }

    abstract public boolean hasSearchView();

    abstract public void focusSearchView();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The container exists only once the view is created. Looking the child up first keeps a
        // recreated fragment from adding a second copy.
        ensureFragment();
    }

    protected InstructionViewModel getInstructionViewModel() {
        return getActivityViewModelProvider().get(InstructionViewModel.class);
    }

    public Fragment getFragment() {
        return getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Returns the existing child or a newly created one. commit() runs later, so callers use the
     * returned instance rather than getFragment(), which can still be null right after the add.
     */
    protected Fragment ensureFragment() {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }

        return fragment;
    }

    abstract protected Fragment createFragment();

    /**
     * Example: types {"farrowing"} always select "farrowing" and mark it auto-selected. With
     * {"a","b"}, a selection of "c" is cleared, and so is any earlier auto-selection or any
     * selection when force is true.
     */
    protected void reloadPenTypes(boolean force) {
        PenTypeFilterViewModel viewModel = getTypeFilterViewModel();
        Set<String> types = getPenTypes();

        viewModel.setAvailableTypes(types);
        if (types.size() == 1) {
            viewModel.setSelectedType(types.iterator().next(), true);
        } else {
            String selectedType = viewModel.getSelectedType().getValue();
            if (force || viewModel.isAutoselected() || (selectedType != null && !types.contains(selectedType)))
                viewModel.setSelectedType(null);
        }
    }

    /**
     * Subclasses fill this with type strings from the pen queries.
     */
    abstract Set getPenTypes();

    @Override
    public void switchLocation() {
        // The request code 1001 is matched again in onActivityResult. The current id is passed
        // along only when one is set.
        Intent intent = new Intent(getContext(), SelectCustomerLocationActivity.class)
                            .putExtra("nl.leeo.extra.CHANGE_CURRENT",
                                      shouldSwitchLocationChangeCurrent());
        if (customerLocationId != null) intent.putExtra("nl.leeo.extra.LOCATION_ID", customerLocationId);
        startActivityForResult(intent, 1001);
    }

    abstract protected boolean showSwitchLocation();

    protected boolean shouldSwitchLocationChangeCurrent() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled result leaves the location as it was. An OK result without the id extra
        // clears it.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("nl.leeo.extra.LOCATION_ID")) {
                    customerLocationId = data.getLongExtra("nl.leeo.extra.LOCATION_ID", 0);
                } else {
                    customerLocationId = null;
                }
                // The reload is forced so a type picked for the old location does not carry over,
                // and it runs before subclasses react to the change.
                reloadPenTypes(true);
                onCustomerLocationChanged(customerLocationId);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected abstract void onCustomerLocationChanged(Long customerLocationId);
}
