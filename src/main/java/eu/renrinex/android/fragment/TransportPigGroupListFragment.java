/*
 * Lets the user pick pig groups for a transport in a multiple-choice list. A selection tracker
 * copies every check and uncheck into the shared PigSelection held by a fragment-scoped view
 * model. The confirm button is enabled only while that selection's model exists. Its state is set
 * on resume and by a property callback that lives from onCreate to onDestroy. Confirming names a
 * blank transport from the selection, then navigates either to adding the selection or to the
 * withdrawal-period violations screen.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.recyclerview.selection.SelectionTracker;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.FragmentPerformableActionSelectionListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.helper.PigGroupHelper;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.TransportWithdrawalPeriodViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import nl.elvevex.android.shared.util.Str;

public class TransportPigGroupListFragment extends PigGroupListFragment
{
	/**
	 * Set in onCreateView. The selection callback checks it for null because that callback is
	 * registered in onCreate, before any view exists.
	 */
	private FragmentPerformableActionSelectionListBinding binding;

	protected PigSelection getPigSelection()
	{
		// Can be null when the view model holds no selection, so the lifecycle and tracker code
		// below check for null before using it.
		return getViewModel().getPigSelection().getValue();
	}

	private PigSelectionViewModel getViewModel()
	{
		return getFragmentViewModelProvider().get(PigSelectionViewModel.class);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PigSelection pigSelection = getPigSelection();
		if (pigSelection != null)
		{
			// Registered for the fragment's whole lifetime, not the view's, and removed in
			// onDestroy.
			pigSelection.addOnPropertyChangedCallback(selectionObserver);
		}
	}

	@Override
	public void onDestroy()
	{
		PigSelection pigSelection = getPigSelection();
		if (pigSelection != null)
		{
			pigSelection.removeOnPropertyChangedCallback(selectionObserver);
		}

		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState)
	{
		binding = FragmentPerformableActionSelectionListBinding.inflate(inflater, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());

		// The list built by the parent class is placed inside this layout's container, next to the
		// confirm button.
		binding.container.addView(super.onCreateView(inflater, binding.container, savedInstanceState));
		binding.confirm.setOnClickListener(this::confirm);

		return binding.getRoot();
	}

	private void confirm(View view)
	{
		TransportSummaryViewModel viewModel = getActivityViewModelProvider().get(TransportSummaryViewModel.class);

		Transport transport = viewModel.getParent();
		if (transport == null)
		{
			return;
		}

		PigSelection selection = getPigSelection();

		// A name is only filled in when blank. The suggested name is cut to at most 40 characters
		// and saved. It is then pushed to the summary view model so observers of the name update.
		if (Str.isBlank(transport.name()))
		{
			transport.name(Str.truncate(PigGroupHelper.suggestName(selection), 40)).saveChanges();
			viewModel.getName().setValue(transport.name());
		}

		// An empty result means no pig in the selection has an active withdrawal period, so the
		// selection is added directly. Otherwise the violations screen receives the selection.
		if (getActivityViewModelProvider().get(TransportWithdrawalPeriodViewModel.class).activeWithdrawalPeriodFor(selection).isEmpty())
		{
			navigate(TransportPigGroupListFragmentDirections.addSelection(selection));
		}
		else
		{
			navigate(TransportPigGroupListFragmentDirections.showWithdrawalPeriodViolations().setPigSelection(selection));
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		getActivityViewModelProvider()
			.get(InstructionViewModel.class)
			.setInstruction(getString(R.string.transport_selectGroups_instruction));

		PigSelection pigSelection = getPigSelection();
		// Disabled when there is no selection or its model reports that it does not exist.
		binding.confirm.setEnabled((pigSelection != null) && pigSelection.getModel().exists());
	}

	@Override
	protected SelectionTracker onCreateTracker(@Nullable Bundle state)
	{
		SelectionTracker tracker = super.onCreateTracker(state);
		PigSelection pigSelection = getPigSelection();

		if (pigSelection != null)
		{
			// Groups already in the selection are checked before the observer is attached, so
			// restoring them is not copied back into the selection.
			tracker.setItemsSelected(pigSelection.getGroupIds(), true);
			// Keep the pig selection in sync with the selected groups
			tracker.addObserver(new SelectionTracker.SelectionObserver<Long>()
			{
				@Override
				public void onItemStateChanged(@NonNull Long key, boolean selected)
				{
					// Changes reported while the fragment is not resumed are not written into the
					// pig selection.
					if (isResumed())
					{
						if (selected)
						{
							pigSelection.addGroupId(key);
						}
						else
						{
							pigSelection.removeGroupId(key);
						}
					}
				}
			});
		}

		return tracker;
	}

	@Override
	protected void onAdapterItemClick(int position, Long itemId)
	{
		// A tap toggles the tracker's state for the item, and the tracker observer then updates
		// the PigSelection.
		if (getTracker().isSelected(itemId))
		{
			getTracker().deselect(itemId);
		}
		else
		{
			getTracker().select(itemId);
		}
	}

	@Override
	protected int getChoiceMode()
	{
		return ListView.CHOICE_MODE_MULTIPLE;
	}

	private final Observable.OnPropertyChangedCallback selectionObserver = new Observable.OnPropertyChangedCallback()
	{
		@Override
		public void onPropertyChanged(Observable sender, int propertyId)
		{
			// Null before onCreateView has run, in which case there is no button to update.
			if (binding != null)
			{
				binding.confirm.setEnabled(((PigSelection) sender).getModel().exists());
			}
		}
	};
}
