/*
 * Lists pig distributions for one customer location in a single list fragment, with search,
 * multi-selection deletion and switching to another location. The location comes from saved state,
 * then the intent extra, then the session's current location, and reaches the fragment as an
 * argument. A selection observer on the fragment's tracker feeds the shared view model's selected
 * count and turns on edit mode. Edit mode hides the location switch, and leaving it clears the
 * selection. Deletion removes the selected records in one database session and queues a server
 * delete for those already synchronized. Records that were never synchronized get their pending
 * API actions cancelled instead. Choosing another location comes back through an activity result
 * and reloads the list with the new filter.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.databinding.GroupListActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.PigDistribution;
import eu.renrinex.android.fragment.PigDistributionListFragment;
import eu.renrinex.android.handler.PigGroupListHandler;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.EditableListViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class DistributionListActivity extends SingleFragmentActivity implements PigGroupListHandler {
    /**
     * Set in onCreate; the click handlers and observers below rely on it being non-null
     * afterwards.
     */
    private GroupListActivityBinding binding;
    /**
     * Null means no location filter: the fragment argument is then left out.
     */
    private Long customerLocationId = null;

    /**
     * ViewModelProvider scoped to this activity returns the same instance on each call, so every
     * caller shares one editable-list state.
     */
    private EditableListViewModel getViewModel() {
        return new ViewModelProvider(this).get(EditableListViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        setLogoBackground();
        setTitle(R.string.distribute_pigs_title);

        binding = (GroupListActivityBinding) setContentDataBinding(R.layout.group_list_activity);
        binding.setLifecycleOwner(this);
        binding.setHandler(this);
        binding.setViewModel(getViewModel());
        binding.confirm.setVisibility(View.GONE);

        // Precedence is saved state, then intent extra, then the session's current location. Each
        // lookup checks for the key first, so the default 0 is never used.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("nl.leeo.extra.LOCATION_ID")) {
                customerLocationId = savedInstanceState.getLong("nl.leeo.extra.LOCATION_ID", 0);
            }
        } else if (getIntent().hasExtra("nl.leeo.extra.LOCATION_ID")) {
            customerLocationId = getIntent().getLongExtra("nl.leeo.extra.LOCATION_ID", 0);
        } else {
            // By default, filter on current location:
            DbEntity currentLocation = Session.get().currentLocation(getContext());
            if (currentLocation != null) {
                customerLocationId = currentLocation.id();
            }
        }

        // The bottom bar can be null here, in which case search and location switching are simply
        // not offered.
        Toolbar bottomAppBar = binding.bottomAppBar;
        if (bottomAppBar != null) {
            Menu menu = bottomAppBar.getMenu();

            MenuItem menuSearch = menu.findItem(R.id.menu_search);
            menuSearch.setIcon(new IconDrawable.Builder(getContext(), FontAwesome.Icon.search)
                .setIconSizeDimen(R.dimen.icon_size_sm)
                .setColorAttr(android.R.attr.textColorPrimary)
                .build());
            menuSearch.setOnMenuItemClickListener((item) -> {
                PigDistributionListFragment fragment = (PigDistributionListFragment) ensureFragment();
                fragment.focusSearchView();
                return true;
            });

            MenuItem switchLocation = menu.findItem(R.id.menu_switch_location);
            switchLocation.setOnMenuItemClickListener((item) -> {
                switchLocation();
                return true;
            });
            // Location switching is shown only when the configuration reports multiple locations;
            // a null value counts as false.
            AppConfiguration.onHasMultipleLocations(this, (value) -> {
                if (value != null && value) {
                    switchLocation.setVisible(true);
                } else {
                    switchLocation.setVisible(false);
                }
            });
        }

        // Registered non-recursively, so only fragments directly in this activity's manager are
        // set up when their view is created.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f instanceof PigDistributionListFragment) {
                    PigDistributionListFragment fragment = (PigDistributionListFragment) f;
                    SelectionTracker<Long> tracker = fragment.getTracker();
                    if (tracker != null) {
                        // The observer only ever enables edit mode when a selection exists;
                        // leaving edit mode is driven elsewhere through the view model.
                        tracker.addObserver(new SelectionTracker.SelectionObserver() {
                            @Override
                            public void onSelectionChanged() {
                                int selectedItems = tracker.getSelection().size();
                                getViewModel().setSelectedItems(selectedItems);
                                if (tracker.hasSelection()) {
                                    getViewModel().setEditMode(true);
                                }
                            }
                        });
                    }

                    RecyclerView recyclerView = fragment.getRecyclerView();
                    // Bottom padding is raised to at least the floating button padding so the last
                    // row can scroll clear of it. clipToPadding false lets rows still draw under
                    // that padding.
                    recyclerView.setPadding(
                        recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(),
                        Math.max(recyclerView.getPaddingBottom(), getResources().getDimensionPixelSize(R.dimen.floatingActionButton_backgroundPadding))
                    );
                    recyclerView.setClipToPadding(false);
                }
            }
        }, false);

        // In edit mode the location switch is hidden. When edit mode ends the selection is
        // cleared, and that in turn updates the selected count through the observer above.
        getViewModel().getEditMode().observe(this, (editMode) -> {
            Toolbar bottomAppBar2 = binding.bottomAppBar;
            if (bottomAppBar2 != null) {
                bottomAppBar2.getMenu().findItem(R.id.menu_switch_location).setVisible(!editMode);
            }

            PigDistributionListFragment fragment = (PigDistributionListFragment) getFragment();
            if (!editMode && fragment != null && fragment.getTracker() != null) {
                fragment.getTracker().clearSelection();
            }
        });
    }

    @Override
    protected PigDistributionListFragment createFragment() {
        PigDistributionListFragment fragment = new PigDistributionListFragment();
        fragment.setArguments(getFragmentArguments());
        return fragment;
    }

    private Bundle getFragmentArguments() {
        Bundle arguments = new Bundle();
        // The value 2 is handed to the fragment as its choice mode.
        arguments.putInt("nl.leeo.extra.CHOICE_MODE", 2);
        if (customerLocationId != null) {
            arguments.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
        return arguments;
    }

    @Override
    public void createNewGroup() {
        startActivity(new Intent(this, CreateDistributionActivity.class));
    }

    @Override
    public void deleteSelectedGroups() {
        PigDistributionListFragment fragment = (PigDistributionListFragment) getFragment();
        SelectionTracker<Long> tracker = fragment == null ? null : fragment.getTracker();

        // No fragment, no tracker or an empty selection all end in the same error toast.
        if (tracker == null || tracker.getSelection().isEmpty()) {
            LeeOToastBuilder.showError(getContext(), R.string.select_pig_groups_to_delete);
        } else {
            int selected = tracker.getSelection().size();
            // The delete button stays disabled while the confirmation is open so a second dialog
            // cannot be started; No, cancel and the finished deletion re-enable it.
            binding.removeGroup.setEnabled(false);

            LeeODialogBuilder builder = new LeeODialogBuilder(this, R.color.danger);
            builder.setMessage(getResources().getQuantityString(R.plurals.pig_group_delete_confirm, selected, selected));
            builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, (dialog, which) -> {
                dialog.dismiss();
                binding.removeGroup.setEnabled(true);
            });
            builder.setPositiveButton(R.string.yes, FontAwesome.Icon.trash_o, (dialog, which) -> {
                dialog.dismiss();
                // The selection is read when Yes is tapped, not when the dialog was built.
                deleteRecords(tracker.getSelection());
            });
            builder.setOnCancelListener((dialog) -> binding.removeGroup.setEnabled(true));
            builder.show();
        }
    }

    private void deleteRecords(Selection<Long> selection) {
        boolean syncNeeded = false;
        DbSession session = DbManager.startSession();
        try {
            // One PigDistribution instance is refilled from each cursor row instead of creating a
            // new object per record.
            try (Cursor cursor = Model.pigDistributions.where(new Filter("PigDistributions", BaseColumns._ID).in(selection)).all(session)) {
                PigDistribution distribution = new PigDistribution();
                while (cursor.moveToNext()) {
                    distribution.readCursor(cursor);
                    distribution.delete();
                    // Only distributions with a syncId exist on the server, so only those queue a
                    // delete call and require a sync; for the others any queued API actions are
                    // cancelled.
                    if (distribution.syncId() != null) {
                        ApiActions.deletePigDistribution(getContext(), distribution);
                        syncNeeded = true;
                    } else {
                        Model.apiActions.forRelation(distribution).cancelAll();
                    }
                }
            }
        } finally {
            // Closed in finally so the session is released even when a delete throws.
            session.close();
        }

        if (syncNeeded) {
            startSynchronization();
        }

        // Clearing the selection also ends the selected-count state, and reloading with true
        // refreshes the list after the deletion.
        PigDistributionListFragment fragment = (PigDistributionListFragment) getFragment();
        if (fragment != null) {
            fragment.getTracker().clearSelection();
            fragment.reloadList(true);
        }
        binding.removeGroup.setEnabled(true);
    }

    @Override
    public void onConfirmed() {
        // Ignore
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 1001 is the request code used by switchLocation.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // A result without a location id resets the filter to null, meaning no location
                // filter.
                if (data.hasExtra("nl.leeo.extra.LOCATION_ID")) {
                    customerLocationId = data.getLongExtra("nl.leeo.extra.LOCATION_ID", 0);
                } else {
                    customerLocationId = null;
                }

                // The fragment update is passed to executeOnPostResume instead of running directly
                // inside onActivityResult.
                executeOnPostResume(() -> {
                    PigDistributionListFragment fragment = (PigDistributionListFragment) ensureFragment();
                    if (customerLocationId != null) {
                        fragment.getArguments().putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
                    }
                    fragment.reloadList();
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only when the activity was not started for a result does picking a location also change the
     * session's current location.
     */
    protected boolean shouldSwitchLocationChangeCurrent() {
        return getCallingActivity() == null;
    }

    public void switchLocation() {
        Intent intent = new Intent(getContext(), SelectCustomerLocationActivity.class)
            .putExtra("nl.leeo.extra.CHANGE_CURRENT", shouldSwitchLocationChangeCurrent());
        if (customerLocationId != null) {
            intent.putExtra("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void navigateUp() {
        // Up first clears an active selection; only with nothing selected does it navigate away.
        PigDistributionListFragment fragment = (PigDistributionListFragment) ensureFragment();
        SelectionTracker<Long> tracker = fragment.getTracker();
        if ((tracker != null) && (!tracker.getSelection().isEmpty())) {
            tracker.clearSelection();
        } else {
            super.navigateUp();
        }
    }
}
