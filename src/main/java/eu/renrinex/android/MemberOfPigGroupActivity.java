/*
 * Shows the pig groups one pig belongs to and lets the user change that membership. A single
 * PigGroupsForPigFragment lists groups for the pig id from the intent, while
 * PigGroupMemberViewModel holds the edit-mode flag and the lists of group ids to add and remove.
 * Selecting a group while editing selects it in the fragment's tracker; otherwise it opens the
 * group's details. onConfirmed writes the collected changes to the local database, queues one API
 * action per group, starts synchronization and leaves edit mode, whose observer then recounts the
 * memberships for the confirmation text.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import eu.renrinex.android.activity.PigGroupInfoActivity;
import eu.renrinex.android.databinding.MemberOfPigGroupActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.PigGroupPig;
import eu.renrinex.android.fragment.PigGroupListFragment;
import eu.renrinex.android.fragment.PigGroupsForPigFragment;
import eu.renrinex.android.handler.PigGroupListHandler;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PigGroupMemberViewModel;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import java.util.List;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.graphics.drawable.IconDrawable;

public class MemberOfPigGroupActivity extends SingleFragmentActivity<PigGroupsForPigFragment> implements PigGroupListFragment.Callback, PigGroupListHandler {
    private MemberOfPigGroupActivityBinding binding;

    /**
     * Returns 0 when the extra is missing, and then no pig is found.
     */
    private long getPigId() {
        return getIntent().getLongExtra("nl.leeo.extra.PIG_ID", 0);
    }

    /**
     * ViewModelProvider returns the same instance for this activity on every call, so all callers
     * share the edit mode and the pending id lists.
     */
    private PigGroupMemberViewModel getViewModel() {
        return new ViewModelProvider(this).get(PigGroupMemberViewModel.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        setTitle(R.string.pig_groups_title);
        setLogoBackground();

        binding = (MemberOfPigGroupActivityBinding)setContentDataBinding(R.layout.member_of_pig_group_activity);

        PigGroupMemberViewModel viewModel = getViewModel();
        // Each change of edit mode rewrites the confirmation text.
        viewModel.getEditMode().observe(this, (editMode) -> {
            onEditModeChanged(editMode);
        });

        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.setPigInfo(new ViewModelProvider(this).get(PigInfoViewModel.class));
        binding.setHandler(this);

        Toolbar bottomAppBar = binding.bottomAppBar;
        // The search item is set up only when the layout has a bottom bar.
        if (bottomAppBar != null) {
            MenuItem item = bottomAppBar.getMenu().findItem(R.id.menu_search);
            item.setIcon(new IconDrawable.Builder(getContext(), FontAwesome.Icon.search)
                    .setIconSizeDimen(R.dimen.icon_size_sm)
                    .setColorAttr(android.R.attr.textColorPrimary)
                    .build());
            // Search moves focus into the fragment's search view.
            item.setOnMenuItemClickListener((clicked) -> {
                ensureFragment().focusSearchView();
                return true;
            });
        }

        // The list gets at least the floating action button's padding at the bottom and does not
        // clip to it, so its last rows can scroll clear of the button.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(final FragmentManager fm, final Fragment f, final View v, final Bundle savedInstanceState) {
                if (f instanceof PigGroupsForPigFragment) {
                    RecyclerView view = ((PigGroupsForPigFragment)f).getRecyclerView();
                    view.setPadding(
                            view.getPaddingLeft(),
                            view.getPaddingTop(),
                            view.getPaddingRight(),
                            Math.max(view.getPaddingBottom(), getResources().getDimensionPixelSize(R.dimen.floatingActionButton_backgroundPadding)));
                    view.setClipToPadding(false);
                }
            }
        }, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The pig is reloaded on every resume, and the screen closes if it no longer exists.
        Pig pig = Model.pigs.find(getPigId());
        if (pig == null) {
            LeeOToastBuilder.showError(this, R.string.pig_not_found);
            finish();
            return;
        }

        new ViewModelProvider(this).get(PigInfoViewModel.class).setEntity(pig);
    }

    @Override
    protected PigGroupsForPigFragment createFragment() {
        Bundle extras = new Bundle();
        // The fragment reads the pig id from its arguments.
        extras.putLong("nl.leeo.extra.PIG_ID", getPigId());

        PigGroupsForPigFragment fragment = new PigGroupsForPigFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    protected void setEditMode(final boolean editMode) {
        getViewModel().setEditMode(editMode);
    }

    private void onEditModeChanged(final Boolean editing) {
        // Some layouts have no confirmation text, so there is nothing to update.
        if (binding.confirmationText == null) {
            return;
        }

        if (editing) {
            binding.confirmationText.setText(R.string.select_pig_groups_for_pig);
        } else {
            // Counts this pig's rows in PigGroupPigs directly: 0 shows the instruction, and 3
            // picks the plural string filled with 3.
            int groupCount = new Select()
                    .from("PigGroupPigs")
                    .where(new Filter("pigId").is(getPigId()))
                    .count();

            if (groupCount == 0) {
                binding.confirmationText.setText(R.string.pig_belongsTo_noGroupsInstruction);
            } else {
                binding.confirmationText.setText(getResources().getQuantityString(R.plurals.pig_belongsToGroups, groupCount, groupCount));
            }
        }
    }

    @Override
    public void createNewGroup() {
        Intent intent = new Intent(getContext(), PigGroupActivity.class);
        intent.putExtra("nl.leeo.extra.PIG_ID", getPigId());
        intent.putExtra("nl.leeo.extra.QUICK_ADD", true);
        // Request code 1003 is matched in onActivityResult; quick add asks for a group that
        // already contains this pig.
        startActivityForResult(intent, 1003);
    }

    @Override
    public void deleteSelectedGroups() {
    }

    @Override
    public void onConfirmed() {
        Pig pig = Model.pigs.find(getPigId());
        if (pig == null) {
            finish();
            return;
        }

        PigGroupMemberViewModel viewModel = getViewModel();

        // One session serves both cursors and is closed after both loops.
        DbSession session = DbManager.startSession();

        List groupIdsToBeAdded = viewModel.getGroupsToBeAddedTo();
        if (groupIdsToBeAdded != null && !groupIdsToBeAdded.isEmpty()) {
            Cursor cursor = Model.pigGroups
                    .where(new Filter("PigGroups", "_id").in(groupIdsToBeAdded))
                    .all(session);

            // One PigGroup is reused and refilled from each row.
            PigGroup group = new PigGroup();
            while (cursor.moveToNext()) {
                group.readCursor(cursor);

                // Each group gets a local membership row first, then an API action to create it on
                // the server.
                new PigGroupPig()
                        .groupId(group.id())
                        .pigId(pig.id())
                        .save();

                ApiActions.createPigGroupPig(getContext(), group, pig);
            }

            cursor.close();
            // The lists are cleared so a second confirm does not repeat these changes.
            viewModel.getGroupsToBeAddedTo().clear();
        }

        List groupIdsToBeRemoved = viewModel.getGroupsToBeRemovedFrom();
        if (groupIdsToBeRemoved != null && !groupIdsToBeRemoved.isEmpty()) {
            Cursor cursor = Model.pigGroups
                    .where(new Filter("PigGroups", "_id").in(groupIdsToBeRemoved))
                    .all(session);

            PigGroup group = new PigGroup();
            while (cursor.moveToNext()) {
                group.readCursor(cursor);

                // Deletes the group's membership rows for this pig only, then queues the matching
                // API action.
                group.pigGroupPigs()
                        .where(new Filter("PigGroupPigs", "pigId").is(pig.id()))
                        .deleteAll();

                ApiActions.deletePigGroupPig(getContext(), group, pig);
            }

            cursor.close();
            viewModel.getGroupsToBeRemovedFrom().clear();
        }

        session.close();

        // Started after all local writes, so the queued actions are included.
        startSynchronization();

        setEditMode(false);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 1003:
                if (resultCode == RESULT_OK) {
                    long groupId = data.getLongExtra("nl.leeo.extra.PIG_GROUP_ID", 0);
                    PigGroupsForPigFragment fragment = ensureFragment();
                    // The new group is selected in the tracker and the list reloaded, so it
                    // appears selected.
                    fragment.getTracker().select(groupId);
                    fragment.reloadList();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onPigGroupSelected(final PigGroupListFragment fragment, final long pigGroupId) {
        // A missing edit-mode value counts as not editing.
        Boolean isEditing = getViewModel().getEditMode().getValue();
        if (isEditing != null && isEditing) {
            fragment.getTracker().select(pigGroupId);
        } else {
            Intent intent = new Intent(getContext(), PigGroupInfoActivity.class);
            intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", pigGroupId);
            startActivity(intent);
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }
}
