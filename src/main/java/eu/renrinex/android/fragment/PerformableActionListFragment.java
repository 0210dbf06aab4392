/*
 * Lists the actions that can be performed on the current pig selection, with a search field in the
 * options menu and a handler that starts the chosen action. The list lives in the activity-scoped
 * PerformableActionListViewModel. It is refreshed from the selection on resume, on sync
 * notifications, and whenever the selection object raises a property change. The selection being
 * observed is kept in currentPigSelection. selectionObserver is attached to it in onResume and on
 * LiveData changes, and detached in onPause. Every refresh path first checks isResumed, so updates
 * are skipped while the fragment is paused.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.FragmentPerformableActionListBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.handler.PerformActionHandler;
import eu.renrinex.android.performable_action.ActionFactory;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.viewmodel.PerformableActionListViewModel;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.widget.SearchActionView;

import java.util.List;
import java.util.concurrent.ExecutionException;

import nl.elvevex.android.shared.util.ErrorReporting;

public class PerformableActionListFragment extends PerformableActionBaseFragment implements PerformActionHandler.Callback {

	/**
	 * The selection whose property changes this fragment listens to. It is null when the view
	 * model holds no selection.
	 */
	PigSelection currentPigSelection;
	private final Observable.OnPropertyChangedCallback selectionObserver = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(Observable sender, int propertyId) {
			// The identity check ignores events from a selection object that has since been
			// replaced but has not yet been detached.
			if (! isResumed()) return;
			if (sender == currentPigSelection) {
				getActionsViewModel().update(requireContext(), (PigSelection) sender);
			}
		}
	};

	private PerformableActionListViewModel getActionsViewModel() {
		return getActivityViewModelProvider().get(PerformableActionListViewModel.class);
	}

	private PigSelectionViewModel getPigSelectionViewModel() { return getActivityViewModelProvider().get(PigSelectionViewModel.class); }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		// Each sync notification refreshes the list with currentPigSelection, which may be null.
		// Notifications while not resumed are skipped, and onResume refreshes when a selection
		// exists.
		registerSyncObserver(state -> {
			if (! isResumed()) return;
			getActionsViewModel().update(requireContext(), currentPigSelection);
		});
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewModelProvider activityViewModelProvider = getActivityViewModelProvider();
		PigSelectionViewModel pigSelectionViewModel = getPigSelectionViewModel();

		FragmentPerformableActionListBinding binding = FragmentPerformableActionListBinding.inflate(inflater, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());
		binding.setHandler(new PerformActionHandler(requireActivity(), activityViewModelProvider.get(PerformableActionViewModel.class), pigSelectionViewModel, this));
		binding.setActionsModel(getActionsViewModel());

		// A new LiveData value moves the callback from the old selection object to the new one, so
		// only one selection is listened to at a time. Values arriving while not resumed are
		// ignored and are read again in onResume.
		pigSelectionViewModel.getPigSelection().observe(getViewLifecycleOwner(), pigSelection -> {
			if (! isResumed()) return;
			if (currentPigSelection != null) {
				currentPigSelection.removeOnPropertyChangedCallback(selectionObserver);
			}
			currentPigSelection = pigSelection;
			if (currentPigSelection != null) {
				currentPigSelection.addOnPropertyChangedCallback(selectionObserver);
			}
		});

		// The illustration is added only on screens taller than 500 dp. The padding converts 24 dp
		// to pixels, for example 48 px at a density of 2.0.
		if (getResources().getConfiguration().screenHeightDp > 500) {
			binding.nothingFound.setCompoundDrawablesWithIntrinsicBounds(
					null,
					ContextCompat.getDrawable(requireContext(), R.drawable.pig_question),
					null,
					null
			);
			binding.nothingFound.setCompoundDrawablePadding(
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics())
			);
		}
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();
		checkForErrorsFromWorkers();

		PerformableActionListViewModel actionsViewModel = getActionsViewModel();
		actionsViewModel.setWeighingEnabled(Preferences.isWeighingEnabled(requireContext()));
		actionsViewModel.setCurrentLocation(Session.get().currentLocation(requireContext()));
		// The selection is read again on each resume and the list is refreshed at once, because
		// changes made during the pause were not observed.
		currentPigSelection = getPigSelectionViewModel().getPigSelection().getValue();
		if (currentPigSelection != null) {
			currentPigSelection.addOnPropertyChangedCallback(selectionObserver);
			getActionsViewModel().update(requireContext(), currentPigSelection);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// This removal pairs with the registration in onResume, so a paused fragment stops
		// listening to the selection.
		if (currentPigSelection != null) {
			currentPigSelection.removeOnPropertyChangedCallback(selectionObserver);
		}
	}

	private void checkForErrorsFromWorkers() {
		for (PerformableAction.Factory factory : ActionFactory.FACTORIES) {
			try {
				// get() waits for WorkManager to return the work infos tagged with the factory's
				// type. Execution or interruption failures are reported rather than thrown.
				List<WorkInfo> info = WorkManager.getInstance(requireContext()).getWorkInfosByTag(factory.getType()).get();
				info.size();
			} catch (ExecutionException | InterruptedException e) {
				ErrorReporting.logException(e, true);
			}
		}
	}

	@Override
	public void goToPerformableAction(PerformableActionListViewModel.ActionInfo actionInfo) {
		PigSelection pigSelection = getPigSelectionViewModel().getPigSelection().getValue();
		// start returns false when the action cannot begin with the given selection, and an error
		// toast is then shown with a duration argument of 2000.
		if (! actionInfo.start(requireActivity(), pigSelection)) {
			LeeOToastBuilder.showError(
					requireContext(),
					getText(R.string.performAction_errorInvalidSelection),
					2000,
					null
			);
		}
	}

	/* Options menu/Search */
	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (menu.findItem(R.menu.search_action_view) == null) {
			inflater.inflate(R.menu.search_action_view, menu);
			initSearchView(menu.findItem(R.id.menu_search));
		}
	}

	private void initSearchView(MenuItem menuItem) {
		SearchActionView searchView = (SearchActionView) menuItem.getActionView();
		if (searchView != null) {
			final PerformableActionListViewModel viewModel = getActivityViewModelProvider().get(PerformableActionListViewModel.class);
			// Each query change in the search view is forwarded directly to the list view model's
			// search filter.
			searchView.setOnQueryChangedListener(viewModel::setSearchQuery);
			// The view's existing query is pushed at once, so the list matches whatever text the
			// field already holds.
			viewModel.setSearchQuery(searchView.getQuery());
		} else {
			ErrorReporting.logException(new RuntimeException("SearchView from menu item was null"), true);
		}
	}

	@Override
	CharSequence getInstruction() {
		return getText(R.string.performActionList_instruction);
	}
}
