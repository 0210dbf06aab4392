/*
 * Lists the pig groups of one pig, whose id comes from the PIG_ID argument, in two states. In the
 * view state it shows only the groups the pig belongs to. In the edit state it shows every
 * non-ad-hoc group, with the pig's groups first. The edit flag is shared through the
 * activity-scoped PigGroupMemberViewModel, and selections made while editing become pending joins
 * or leaves in that view model's two lists.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.adapter.MemberOfPigGroupCursorRecyclerAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.PigGroupMemberViewModel;

import java.util.List;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigGroupsForPigFragment extends PigGroupListFragment
{
	private boolean editMode;

	private MemberOfPigGroupCursorRecyclerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		adapter = new MemberOfPigGroupCursorRecyclerAdapter(requireContext(), null);
		// The adapter is installed before super.onCreate runs.
		setBaseAdapter(adapter);

		super.onCreate(savedInstanceState);

		PigGroupMemberViewModel viewModel = new ViewModelProvider(requireActivity()).get(PigGroupMemberViewModel.class);

		Boolean edit = viewModel.getEditMode().getValue();
		if (edit == null) edit = false;
		// Start from the opposite state so the initial setEditMode call is applied
		editMode = !edit;
		setEditMode(edit);

		// Follows later changes to the shared flag; a value equal to the current one is ignored by
		// the guard in setEditMode.
		viewModel.getEditMode().observe(this, editMode -> {
			setEditMode(editMode);
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean("EditMode", editMode);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		setEmptyText(getEmptyText(getSearchQueryView().getText().toString()));
	}

	public void setEditMode(boolean editMode)
	{
		// Prevents reloading and rescrolling when the state is unchanged.
		if (this.editMode == editMode) return;

		this.editMode = editMode;

		adapter.setEditMode(editMode);
		if (!editMode)
		{
			SelectionTracker tracker = getTracker();
			// Clearing the selection reports each item as deselected, so the observer below also
			// drops them from the pending lists.
			if (tracker != null) tracker.clearSelection();
		}

		if (getView() != null)
		{
			setEmptyText(getEmptyText(getSearchQueryView().getText().toString()));
			reloadList();

			// Scrolls back to the top when leaving edit mode.
			if (!editMode) getRecyclerView().smoothScrollToPosition(0);
		}
	}

	@Override
	public void onSearchQueryChanged(String search)
	{
		super.onSearchQueryChanged(search);

		setEmptyText(getEmptyText(search));
	}

	protected CharSequence getEmptyText(String filter)
	{
		// Example: editing with filter "sow" gives the filtered all-groups text, while an empty or
		// null filter in the view state gives the plain membership text.
		if (editMode)
		{
			return (filter == null || filter.isEmpty() ? getText(R.string.pig_group_list_empty) : getString(R.string.filtered_pig_group_list_empty, filter));
		}
		else
		{
			return (filter == null || filter.isEmpty() ? getText(R.string.member_of_pig_group_list_empty) : getString(R.string.filtered_member_of_pig_group_list_empty, filter));
		}
	}

	@Override
	protected SelectionTracker onCreateTracker(Bundle savedInstanceState)
	{
		PigGroupMemberViewModel viewModel = new ViewModelProvider(requireActivity()).get(PigGroupMemberViewModel.class);
		SelectionTracker tracker = createSimpleTracker(true);

		tracker.addObserver(new SelectionTracker.SelectionObserver<Long>()
		{
			@Override
			public void onItemStateChanged(Long groupId, boolean isSelected)
			{
				if (isSelected)
				{
					// Selecting an item while not editing switches the shared flag on, so every
					// observer enters edit mode.
					if (!editMode)
					{
						PigGroupMemberViewModel viewModel = new ViewModelProvider(requireActivity()).get(PigGroupMemberViewModel.class);

						viewModel.setEditMode(true);
					}

					// If the pig is already in the group, selecting it means leave; otherwise it
					// means join. Example: pig in group 7 selected gives 7 in the remove list and
					// drops it from the add list.
					if (new Select().from("PigGroupPigs").where(
						new Filter("PigGroupPigs", "groupId").is(groupId),
						new Filter("PigGroupPigs", "pigId").is(requireLongArgument("nl.leeo.extra.PIG_ID"))
					).exists())
					{
						List<Long> remove = viewModel.getGroupsToBeRemovedFrom();
						if (!remove.contains(groupId)) remove.add(groupId);

						viewModel.getGroupsToBeAddedTo().remove(groupId);
					}
					else
					{
						List<Long> add = viewModel.getGroupsToBeAddedTo();
						if (!add.contains(groupId)) add.add(groupId);

						viewModel.getGroupsToBeRemovedFrom().remove(groupId);
					}
				}
				else
				{
					// Deselecting cancels any pending change for that group.
					viewModel.getGroupsToBeAddedTo().remove(groupId);
					viewModel.getGroupsToBeRemovedFrom().remove(groupId);
				}
			}
		});

		return tracker;
	}

	@Override
	protected Queryable getQueryable(Bundle arguments)
	{
		// The left join keeps groups without a membership row for this pig; for those groups pigId
		// is null.
		Queryable query = super.getQueryable(arguments)
			.select("PigGroups", false, new String[]{"*"})
			.select("pigs_info", false, new String[]{"*"})
			.where(new Filter("adHoc").is(false))
			.leftJoin("PigGroupPigs",
				new Filter("PigGroupPigs", "groupId")
					.equalsColumn("PigGroups", "_id"),
				new Filter("PigGroupPigs", "pigId")
					.is(requireLongArgument("nl.leeo.extra.PIG_ID"))
			);

		// Ordering on "pigId is not null" descending puts the pig's groups first; the earlier
		// order fields are then reapplied as tie-breakers.
		if (editMode)
		{
			String[] fieldsToOrderBy = query.getOrder();
			query = query
				.select("PigGroupPigs", false, new String[]{"pigId"})
				.reorder(new Filter("PigGroupPigs", "pigId").not().nil().toSql(), Order.Descending);

			for (String field : fieldsToOrderBy)
			{
				query = query.order(field, null);
			}
		}
		else
		{
			// The view state keeps only rows with a membership, so only the pig's own groups
			// remain.
			query = query.where(new Filter("PigGroupPigs", "pigId").not().nil());
		}

		return query;
	}

	@Override
	protected void onAdapterItemClick(int position, Long id)
	{
		// While editing, a click toggles selection instead of the base click handling.
		if (editMode)
		{
			SelectionTracker tracker = getTracker();
			if (tracker != null)
			{
				if (tracker.isSelected(id)) tracker.deselect(id);
				else tracker.select(id);
			}
		}
		else super.onAdapterItemClick(position, id);
	}
}
