/*
 * Lists the pig groups of one customer location in a list fragment and runs in one of three modes
 * read from the launching intent: browsing, where a tap opens a group and a selection turns on an
 * edit mode used for deleting, or picking one or several groups to hand back to the calling
 * activity as a result. The activity owns the location id and passes it to the fragment through
 * its arguments, while the fragment's SelectionTracker holds the selection. A selection observer
 * and the view model's edit-mode LiveData keep the title, confirmation text and bottom bar in step
 * with that selection. Deleting and switching location first go through a confirmation dialog or a
 * location picker, then reload the list.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import eu.renrinex.android.activity.PigGroupInfoActivity;
import eu.renrinex.android.databinding.GroupListActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.fragment.PigGroupListFragment;
import eu.renrinex.android.fragment.RecyclerListFragment;
import eu.renrinex.android.handler.PigGroupListHandler;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.EditableListViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class PigGroupListActivity extends SingleFragmentActivity implements PigGroupListFragment.Callback, PigGroupListHandler {
    /**
     * Data binding for group_list_activity, set in onCreate and used by the click, dialog and
     * observer code, so none of it may run before setContentDataBinding.
     */
    private GroupListActivityBinding binding;
    /**
     * Location whose groups are listed; null means none is known. It is copied into the fragment
     * arguments when the fragment is built and after a location switch, and sent to the location
     * picker when set.
     */
    private Long customerLocationId = null;

    // 0 = browse (no selection), 1 = pick a single group, 2 = pick multiple groups
    protected int getChoiceMode() {
        return getIntent().getIntExtra("nl.leeo.extra.CHOICE_MODE", 0);
    }

    /**
     * A provider scoped to this activity returns the same EditableListViewModel on each call, so
     * all calls here share one edit-mode and selection-count state.
     */
    private EditableListViewModel getViewModel() {
        return new ViewModelProvider(this).get(EditableListViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);
        setLogoBackground();
        binding = setContentDataBinding(R.layout.group_list_activity);

        // No calling activity means the screen was opened with startActivity, not for a result, so
        // it is the plain browsing list; only that case binds the view model that drives edit
        // mode.
        if (getCallingActivity() == null) {
            binding.setViewModel(getViewModel());
            setTitle(R.string.pig_groups_title);
        } else if (getChoiceMode() == 2) {
            setTitle(R.string.select_pig_groups_title);
            final TextView confirmationText = binding.confirmationText;
            if (confirmationText != null) {
                confirmationText.setText(R.string.select_pig_groups_to_add);
            }
            // When several groups are being picked, the add button is hidden so no group can be
            // created from here.
            binding.addGroup.setVisibility(View.GONE);
        } else {
            setTitle(R.string.select_pig_group_title);
        }
        binding.setLifecycleOwner(this);
        binding.setHandler(this);

        // Confirm always returns the whole selection as an id array through
        // onPigGroupSelectionDone, whatever the choice mode.
        binding.confirm.setOnClickListener(v -> onPigGroupSelectionDone());

        // The location id comes from saved state first, then from the launching intent, then from
        // the session's current location; if none gives a value it stays null and the fragment
        // gets no location argument.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("nl.leeo.extra.LOCATION_ID")) {
                customerLocationId = savedInstanceState.getLong("nl.leeo.extra.LOCATION_ID", 0L);
            }
        } else {
            if (getIntent().hasExtra("nl.leeo.extra.LOCATION_ID")) {
                customerLocationId = getIntent().getLongExtra("nl.leeo.extra.LOCATION_ID", 0L);
            } else {
                final DbEntity location = Session.get().currentLocation(getContext());
                if (location != null) {
                    customerLocationId = location.id();
                }
            }
        }

        // Browsing has nothing to confirm and the picking modes have no edit mode, so each hides
        // the button it cannot use.
        if (getChoiceMode() == 0) {
            binding.confirm.setVisibility(View.GONE);
        } else {
            binding.edit.setVisibility(View.GONE);
        }

        // The binding field can be null when the layout has no bottom app bar, so its menu is only
        // wired up when it is present.
        final Toolbar bottomAppBar = binding.bottomAppBar;
        if (bottomAppBar != null) {
            final Menu menu = bottomAppBar.getMenu();
            final MenuItem menuSearch = menu.findItem(R.id.menu_search);
            menuSearch.setIcon(new IconDrawable.Builder(getContext(), FontAwesome.Icon.search)
                    .setIconSizeDimen(R.dimen.icon_size_sm)
                    .setColorAttr(android.R.attr.textColorPrimary)
                    .build());
            menuSearch.setOnMenuItemClickListener(item -> {
                ((PigGroupListFragment)ensureFragment()).focusSearchView();
                return true;
            });

            final MenuItem menuSwitchLocation = menu.findItem(R.id.menu_switch_location);
            menuSwitchLocation.setOnMenuItemClickListener(item -> {
                switchLocation();
                return true;
            });

            // The switch-location item is shown only when the callback reports true; null and
            // false both hide it.
            AppConfiguration.onHasMultipleLocations(this, hasMultipleLocations -> {
                if (hasMultipleLocations != null
                        && hasMultipleLocations) {
                    menuSwitchLocation.setVisible(true);
                } else {
                    menuSwitchLocation.setVisible(false);
                }
            });
        }

        // Registered non-recursively, so only fragments added directly to this activity's manager
        // are seen. It runs each time a fragment's view is created, including after recreation, so
        // the tracker observer and list padding are attached to each new view.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment fragment, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (fragment instanceof PigGroupListFragment) {
                    final PigGroupListFragment pigGroupFragment = (PigGroupListFragment) fragment;
                    final SelectionTracker tracker = pigGroupFragment.getTracker();
                    if (tracker != null) {
                        tracker.addObserver(new SelectionTracker.SelectionObserver() {
                            @Override
                            public void onSelectionChanged() {
                                // The count goes to the view model for the bound layout. In
                                // browsing mode a first selection turns edit mode on, but an empty
                                // selection does not turn it off; that happens only through
                                // setEditMode(false).
                                int size = tracker.getSelection().size();
                                getViewModel().setSelectedItems(size);
                                if (getChoiceMode() == 0) {
                                    if (tracker.hasSelection()) {
                                        getViewModel().setEditMode(true);
                                    }
                                } else {
                                    showSelectedItems(tracker);
                                }
                            }
                        });
                    }

                    RecyclerView recyclerView = pigGroupFragment.getRecyclerView();
                    // Bottom padding is raised to at least the
                    // floatingActionButton_backgroundPadding dimension, and with clipping to
                    // padding off the rows still scroll through that area, so the last row can be
                    // scrolled clear of the bottom edge.
                    recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(),
                            Math.max(recyclerView.getPaddingBottom(),
                                    getResources().getDimensionPixelSize(R.dimen.floatingActionButton_backgroundPadding)));
                    recyclerView.setClipToPadding(false);
                }

            }
        }, false);

        // When edit mode turns off, the selection is cleared and the switch-location item
        // reappears; while it is on, that item is hidden.
        getViewModel().getEditMode().observe(this, editMode -> {
            final Toolbar toolbar = binding.bottomAppBar;
            if (toolbar != null) {
                final Menu menu = toolbar.getMenu();
                menu.findItem(R.id.menu_switch_location).setVisible(!editMode);
            }
            final PigGroupListFragment fragment = (PigGroupListFragment)getFragment();
            if (!editMode && fragment != null && fragment.getTracker() != null) {
                fragment.getTracker().clearSelection();
            }
        });
    }

    /**
     * Unlike onConfirmed, this always returns an array under the multi-id key, even in choice mode
     * 1. A null entry becomes -1, so a selection of 4 and 9 returns [4, 9].
     */
    private void onPigGroupSelectionDone() {
        final Intent data = new Intent();
        Selection<Long> selection = ((PigGroupListFragment)ensureFragment()).getTracker().getSelection();
        long[] pigGroupIds = new long[selection.size()];
        int i = 0;
        for (Long id : selection) {
            pigGroupIds[i++] = id == null ? -1L : id;
        }
        data.putExtra("nl.leeo.extra.PIG_GROUP_IDS", pigGroupIds);
        setResult(RESULT_OK, data);
        finish();

    }

    @Override
    protected PigGroupListFragment createFragment() {
        // The arguments are built once here, so a later change to customerLocationId reaches the
        // fragment only by writing its arguments again, as onActivityResult does.
        final PigGroupListFragment fragment = new PigGroupListFragment();
        fragment.setArguments(getFragmentArguments());
        return fragment;
    }

    /**
     * The fragment always receives a choice mode. When the intent carries none, the fragment is
     * given 2 (several groups), while getChoiceMode() in this activity reports 0 for the same
     * intent.
     */
    private Bundle getFragmentArguments() {
        final Bundle bundle = new Bundle();
        if (getIntent().hasExtra("nl.leeo.extra.CHOICE_MODE")) {
            bundle.putInt("nl.leeo.extra.CHOICE_MODE", getChoiceMode());
        } else {
            bundle.putInt("nl.leeo.extra.CHOICE_MODE", 2);
        }
        if (customerLocationId != null) {
            bundle.putLong("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
        return bundle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picking modes refresh the confirmation text or title on return, since the observer only
        // reacts to selection changes.
        if (getChoiceMode() != 0) {
            showSelectedItems();
        }
    }

    protected void showSelectedItems() {
        // Nothing is updated while the fragment has no tracker yet.
        final SelectionTracker tracker = ((PigGroupListFragment)ensureFragment()).getTracker();
        if (tracker != null) {
            showSelectedItems(tracker);
        }
    }

    /**
     * No selection shows the prompt, one to four show the names sorted ascending and joined by
     * commas (three groups give e.g. "Barn A, Barn B, Pen 3"), and five or more show a pluralised
     * count. Without a confirmation_text view the title shows the count instead, or falls back to
     * the mode's default title when nothing is selected.
     */
    protected void showSelectedItems(final @NonNull SelectionTracker tracker) {
        int size = tracker.getSelection().size();
        TextView view = findViewById(R.id.confirmation_text);
        if (view != null) {
            if (size == 0) {
                view.setText(R.string.select_pig_groups);
            } else if (size < 5) {
                // One query filtered on the selected ids loads the names, so at most four rows are
                // read.
                final String[] names = Model.pigGroups
                        .where(new Filter("_id").in(tracker.getSelection()))
                        .order("PigGroups", "name", Order.Ascending, true)
                        .pluck("name");

                view.setText(TextUtils.join(", ", names));
            } else {
                view.setText(getResources().getQuantityString(R.plurals.pig_groups_selected_format, size, size));
            }
        } else {
            if (size > 0) {
                setTitle(getResources().getQuantityString(R.plurals.pig_groups_selected_format, size, size));
            } else {
                if (getChoiceMode() == 0) {
                    setTitle(R.string.pig_groups_title);
                } else if (getChoiceMode() == 1) {
                    setTitle(R.string.select_pig_group_title);
                } else {
                    setTitle(R.string.select_pig_groups_title);
                }
            }
        }
    }

    @Override
    public void createNewGroup() {
        // Edit mode is switched off first, which clears any selection through the edit-mode
        // observer, before the new-group screen or a confirmation dialog opens.
        getViewModel().setEditMode(false);
        startPigGroupActivity(null);
    }

    @Override
    public void deleteSelectedGroups() {
        final RecyclerListFragment fragment = (PigGroupListFragment)getFragment();
        final SelectionTracker tracker = fragment == null ? null : fragment.getTracker();
        // With no fragment, no tracker or an empty selection only an error toast is shown and
        // nothing is deleted.
        if (tracker == null || tracker.getSelection().isEmpty()) {
            LeeOToastBuilder.showError(getContext(), R.string.select_pig_groups_to_delete);
            return;
        }
        int size = tracker.getSelection().size();
        // The remove button stays disabled while the dialog is open so it cannot be opened twice;
        // No, cancel, and the end of deleteRecords after Yes each enable it again.
        binding.removeGroup.setEnabled(false);
        LeeODialogBuilder builder = new LeeODialogBuilder(this, R.color.danger)
                .setMessage(getResources().getQuantityString(R.plurals.pig_group_delete_confirm, size, size))
                .setNegativeButton(R.string.no, FontAwesome.Icon.times, (dialog, which) -> {
                    dialog.dismiss();
                    binding.removeGroup.setEnabled(true);
                })
                .setPositiveButton(R.string.yes, FontAwesome.Icon.trash_o, (dialog, which) -> {
                    dialog.dismiss();
                    // The selection is read again when Yes is pressed, not taken from when the
                    // dialog opened.
                    deleteRecords(tracker.getSelection());
                    getViewModel().setEditMode(false);
                })
                .setOnCancelListener(dialog -> binding.removeGroup.setEnabled(true));
        builder.show();
    }

    private void deleteRecords(Selection<Long> selection) {
        // All matching groups are read through one database session, closed in finally even if a
        // delete or API call throws.
        DbSession tx = DbManager.startSession();
        try {
            try (Cursor c = Model.pigGroups.where(new Filter("PigGroups", "_id").in(selection)).all(tx)) {
                boolean deleteSynced = false;
                // One PigGroup instance is reused and refilled from each cursor row before it is
                // deleted.
                final PigGroup pigGroup = new PigGroup();
                while (c.moveToNext()) {
                    pigGroup.readCursor(c);
                    pigGroup.delete();
                    // A group with a sync id gets a queued server delete; one without only has its
                    // pending API actions cancelled. Synchronization starts once, after the loop,
                    // and only if at least one synced group was deleted.
                    if (pigGroup.syncId() != null) {
                        ApiActions.deletePigGroup(getContext(), pigGroup);
                        deleteSynced = true;
                    } else {
                        Model.apiActions.forRelation(pigGroup).cancelAll();
                    }
                }
                if (deleteSynced) {
                    startSynchronization();
                }
            }
        } finally {
            tx.close();
        }
        // After the session closes, the selection is cleared and the list reloaded, then the
        // remove button is enabled again.
        final PigGroupListFragment fragment = (PigGroupListFragment)getFragment();
        if (fragment != null) {
            fragment.getTracker().clearSelection();
            fragment.reloadList(true);
        }
        binding.removeGroup.setEnabled(true);
    }

    @Override
    public void onConfirmed() {
        SelectionTracker tracker = ((PigGroupListFragment)ensureFragment()).getTracker();
        if (tracker != null) {
            Selection<Long> selection = tracker.getSelection();
            final Intent data = new Intent();
            if (getChoiceMode() == 1) {
                // Single-pick mode returns only the first id of the selection; the selection must
                // not be empty, as iterator().next() throws otherwise.
                Long pigGroupId = selection.iterator().next();
                data.putExtra("nl.leeo.extra.PIG_GROUP_ID", pigGroupId == null ? -1L : pigGroupId);
            } else {
                long[] pigGroupIds = new long[selection.size()];
                int i = 0;
                for (Long id : selection) {
                    pigGroupIds[i++] = id == null ? -1L : id;
                }
                data.putExtra("nl.leeo.extra.PIG_GROUP_IDS", pigGroupIds);
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onPigGroupSelected(PigGroupListFragment fragment, long pigGroupId) {
        // In edit mode or a picking mode a tap adds the group to the selection (select, not
        // toggle); only plain browsing opens the group.
        if (getViewModel().isInEditMode() || getChoiceMode() != 0) {
            final SelectionTracker tracker = ((PigGroupListFragment)getFragment()).getTracker();
            if (tracker != null) {
                tracker.select(pigGroupId);
            }
        } else {
            startPigGroupActivity(pigGroupId);
        }
    }

    protected void startPigGroupActivity(final @Nullable Long pigGroupId) {
        // With quick add the next activity gets the same flag and this activity finishes after
        // starting it.
        final boolean quickAdd = getIntent().getBooleanExtra("nl.leeo.extra.QUICK_ADD", false);
        final String[] EXTRAS = {
                "nl.leeo.extra.PIG_SELECTION",
                "nl.leeo.extra.PIG_GROUP_ID",
                "nl.leeo.extra.PEN_ID",
                "nl.leeo.extra.PIG_IDS"
        };
        // The extras are checked in this order and only the first one present is used: it opens a
        // confirmation dialog and returns, and the target activity starts only from Yes, with that
        // extra forwarded.
        for (String extra : EXTRAS) {
            if (getIntent().hasExtra(extra)) {
                final String extraName = extra;

                final Intent intent = new Intent(getContext(), PigGroupActivity.class);
                if (pigGroupId != null) {
                    intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", pigGroupId);
                }
                LeeODialogBuilder builder = new LeeODialogBuilder(this, R.color.primary);
                if (pigGroupId == null) {
                    builder.setMessage(R.string.pigGroup_addToNewGroup_confirmation);
                } else {
                    final PigGroup pigGroup = Model.pigGroups.find(pigGroupId);
                    // If the tapped group no longer exists, nothing is shown or started.
                    if (pigGroup == null) {
                        return;
                    }
                    String groupName = pigGroup.name();
                    if (groupName == null) {
                        groupName = "";
                    }
                    builder.setMessage(getContext().getString(R.string.pigGroup_addToGroup_confirmation, groupName));
                }
                builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, null)
                        .setPositiveButton(R.string.yes, FontAwesome.Icon.check, (dialog, which) -> {
                            dialog.dismiss();
                            Intent currentIntent = getIntent();
                            if ("nl.leeo.extra.PIG_SELECTION".equals(extraName)) {
                                // The pig selection extra is a Parcelable; every other listed
                                // extra is forwarded as a long.
                                intent.putExtra(extraName, (PigSelection) currentIntent.getParcelableExtra(extraName));
                            } else {
                                intent.putExtra(extraName, currentIntent.getLongExtra(extraName, 0L));
                            }
                            if (quickAdd) {
                                intent.putExtra("nl.leeo.extra.QUICK_ADD", true);
                            }
                            startActivity(intent);
                            if (quickAdd) {
                                finish();
                            } else {
                                // Without quick add the extra is removed from this activity's
                                // intent, so the next tap on a group opens it normally instead of
                                // asking again.
                                currentIntent.removeExtra(extraName);
                            }
                        })
                        .show();
                return;
            }
        }
        final Intent intent;
        // With no pending extra, a new group or a quick add opens the edit screen, while tapping
        // an existing group in normal browsing opens its info screen.
        if (pigGroupId == null || quickAdd) {
            intent = new Intent(getContext(), PigGroupActivity.class);
            if (pigGroupId != null) {
                intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", pigGroupId);
            }
            if (quickAdd) {
                intent.putExtra("nl.leeo.extra.QUICK_ADD", true);
            }
        } else {
            intent = new Intent(getContext(), PigGroupInfoActivity.class)
                    .putExtra("nl.leeo.extra.PIG_GROUP_ID", pigGroupId);
        }
        startActivity(intent);
        if (quickAdd) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001: result of switchLocation()
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("nl.leeo.extra.LOCATION_ID")) {
                    customerLocationId = data.getLongExtra("nl.leeo.extra.LOCATION_ID", 0L);
                } else {
                    customerLocationId = null;
                }
                // The reload waits until the activity is resumed, since onActivityResult is
                // delivered before onResume.
                executeOnPostResume(() -> {
                    final PigGroupListFragment fragment = (PigGroupListFragment) ensureFragment();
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

    protected boolean shouldSwitchLocationChangeCurrent() {
        // True only when no activity waits for a result from this screen; sent to the location
        // picker as its change-current flag.
        return null == getCallingActivity();
    }

    public void switchLocation() {
        Intent intent = new Intent(getContext(), SelectCustomerLocationActivity.class)
                .putExtra("nl.leeo.extra.CHANGE_CURRENT", shouldSwitchLocationChangeCurrent());
        if (customerLocationId != null) {
            intent.putExtra("nl.leeo.extra.LOCATION_ID", customerLocationId);
        }
        // The picker's answer comes back in onActivityResult under request code 1001.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void navigateUp() {
        // In browsing mode, Up first clears an active selection and stays on the screen; a second
        // Up leaves.
        if (getChoiceMode() == 0) {
            final SelectionTracker tracker = ((PigGroupListFragment)ensureFragment()).getTracker();
            if (tracker != null && !tracker.getSelection().isEmpty()) {
                tracker.clearSelection();
                return;
            }
        }
        super.navigateUp();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_home);
        item.setVisible(null == getCallingActivity());
        return true;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
