/*
 * Hosts the transport navigation graph for one transport, which is either loaded by id from the
 * intent or created as a new send transport. The transport is held in the activity-scoped
 * TransportSummaryViewModel. After recreation it is taken from there, not from the intent, and the
 * binding, summary toggle and onResume check all read it. On first creation, initializeNavigation
 * picks the opening screen from whether the transport was new, any pig selection in the intent,
 * and what is already on the tailboard. A tailboard move event reloads the summary and flashes its
 * background.
 */
package eu.renrinex.android.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.NavigationHostActivity;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.TransportActivityBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.fragment.TransportAddPigSelectionFragmentArgs;
import eu.renrinex.android.fragment.TransportRecipientFragmentArgs;
import eu.renrinex.android.fragment.TransportSourceFragmentArgs;
import eu.renrinex.android.fragment.TransportWithdrawalPeriodFragmentArgs;
import eu.renrinex.android.helper.AnimationHelper;
import eu.renrinex.android.helper.TransportFlowHelper;
import eu.renrinex.android.helper.TransportHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.TailboardViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.ColorHelper;

public class TransportActivity extends NavigationHostActivity {
	/**
	 * Records whether the transport was new at first creation. It is saved under "WasNew", so
	 * recreation keeps that value instead of reading transport.isNew() again.
	 */
	boolean wasNew;
	boolean addedEntities = false;

	private Long getTransportId() {
		if (getIntent().hasExtra("nl.leeo.extra.TRANSPORT_ID")) {
			return getIntent().getLongExtra("nl.leeo.extra.TRANSPORT_ID", 0);
		} else {
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.transport_title);
		setLogoBackground();
		setActionBarHomeEnabled();

		final TransportSummaryViewModel viewModel = getViewModel(TransportSummaryViewModel.class);
		final boolean transporter = Session.get().isTransporter(this);
		viewModel.setTransporter(transporter);

		final Transport transport;
		if (viewModel.getParent() == null) {
			// First launch, the Transport viewModel has never been initialized.
			final Long transportId = getTransportId();
			if (transportId != null) {
				// find may return null; that case is handled below by the not-found check.
				transport = Model.transports.find(transportId);
			} else {
				transport = new Transport()
					.name(null)
					.sentAt(null)
					.totalWeight(null)
					.type("send")
					.customerLocationId(null)
					.toGovernmentCode(null)
					.toLocationSyncId(null)
					.toCustomerSyncId(null)
					.toSlaughterhouseSyncId(null);
				// Transporters leave customerLocationId null. Others take the selection's unique
				// location id, or else the current location.
				if (!Session.get().isTransporter(this)) {
					final DbEntity location = Session.get().currentLocation(this);
					final PigSelection pigSelection = this.getEntitiesFromIntent();

					if (pigSelection != null) {
						transport.customerLocationId(TransportHelper.getUniqueLocationId(pigSelection));
					} else if (location != null) {
						transport.customerLocationId(location.id());
					}
				}
			}
			viewModel.setTransport(transport);
		} else {
			// The view model is already initialized, so take the transport from it instead of the Intent.
			transport = viewModel.getParent();
		}

		// A null or deleted transport closes the screen before any layout is set.
		if (transport == null || transport.isDeleted()) {
			LeeOToastBuilder.showError(this, R.string.transport_not_found);
			finish();
			return;
		}

		final TransportActivityBinding binding = setContentDataBinding(R.layout.transport_activity);
		binding.setLifecycleOwner(this);
		binding.setTransportViewModel(viewModel);
		binding.setIsTransporter(transporter);
		binding.setInstructionViewModel(getViewModel(InstructionViewModel.class));
		binding.setSummaryHandler(view -> togglePigList());

		getViewModel(TailboardViewModel.class).getOnMovedToTruck().observe(this, event -> {
			// Reload the summary and flash its background once per event.
			if (event.hasBeenHandled()) return;
			viewModel.reload();

			final int primaryColor = ContextCompat.getColor(this, R.color.success);
			// The flash runs from the success colour at alpha 128 down to alpha 0.
			AnimationHelper.startBackgroundColorAnimation(
				binding.summaryBackground,
				ColorHelper.changeAlpha(primaryColor, 128),
				ColorHelper.changeAlpha(primaryColor, 0),
				0
			);
			// Marking the event handled makes any later delivery of the same event, such as
			// LiveData replaying it to a new observer, return early above.
			event.markAsHandled();
		});

		// On recreation the NavController restores its own back stack, so navigation is only
		// initialized on a fresh start.
		if (savedInstanceState == null) {
			this.wasNew = transport.isNew();

			final NavHostFragment navHostFragment = ensureFragment();
			// Initialization needs the NavHostFragment to be created. The observer covers creation
			// that happens later, and the state check covers creation that has already happened.
			navHostFragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
				@Override
				public void onCreate(@NonNull LifecycleOwner owner) {
					initializeNavigation(navHostFragment, transport, wasNew);
				}
			});

			if (navHostFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
				initializeNavigation(navHostFragment, transport, wasNew);
			}
		} else {
			this.wasNew = savedInstanceState.getBoolean("WasNew");
		}
	}

	/**
	 * Determines the initial fragment(s) in the navigation stack, and adds them.
	 *
	 * @param navHostFragment The NavHostFragment.
	 * @param transport             The transport.
	 * @param wasNew                Indicates whether the transport was new.
	 */
	private void initializeNavigation(NavHostFragment navHostFragment,
									  Transport transport, boolean wasNew) {
		final NavController navController = navHostFragment.getNavController();
		final NavDestination destination = navController.getCurrentDestination();

		// Acts only while the current destination is null or the dashboard, so once a call has
		// navigated away, a repeated call does nothing.
		if (destination == null || destination.getId() == R.id.dashboard) {
			final PigSelection pigSelection = getEntitiesFromIntent();

			if (wasNew) {
				// Example: a transporter's new transport has no customer location and opens source
				// selection. A non-transporter's new transport with a current location opens
				// recipient selection.
				if (transport.customerLocationId() == null) {
					// popUpTo the dashboard, inclusive, removes the dashboard so it is not left
					// beneath the chosen screen.
					navController.navigate(R.id.select_source, pigSelection != null ?
							new TransportSourceFragmentArgs.Builder().setPigSelection(pigSelection).build().toBundle() :
							null,
						new NavOptions.Builder().setPopUpTo(R.id.dashboard, true).build());
				} else {
					navController.navigate(R.id.select_recipient, pigSelection != null ?
							new TransportRecipientFragmentArgs.Builder().setPigSelection(pigSelection).build().toBundle() :
							null,
						new NavOptions.Builder().setPopUpTo(R.id.dashboard, true).build());
				}
			} else if (pigSelection != null) {
				// Withdrawal periods are downloaded first when needed; otherwise the pigs are added directly.
				if (TransportFlowHelper.shouldDownloadWithdrawalPeriods(transport)) {
					navController.navigate(
						R.id.withdrawal_period_graph,
						new TransportWithdrawalPeriodFragmentArgs.Builder().setPigSelection(pigSelection).build().toBundle(),
						new NavOptions.Builder().setPopUpTo(R.id.dashboard, true).build()
					);
				} else {
					navController.navigate(
						R.id.add_pig_selection_progress,
						new TransportAddPigSelectionFragmentArgs.Builder(pigSelection).build().toBundle(),
						new NavOptions.Builder().setPopUpTo(R.id.dashboard, true).build()
					);
				}
			} else if (transport.tailboardPigs().exists() || transport.tailboardTags().exists()) {
				// Pigs or tags are already on the tailboard; continue to the pig selection.
				TransportFlowHelper.navigateToPigSelection(navHostFragment, transport);
			}
		}
	}

	private void togglePigList() {
		final NavController navController = getNavController();
		final NavDestination destination = navController.getCurrentDestination();

		// The summary toggles the pig list: from either pig list screen it pops back, and from
		// anywhere else it opens the transport pigs.
		if (destination != null &&
			(destination.getId() == R.id.transport_pigs || destination.getId() == R.id.tailboard_pigs)) {
			navController.popBackStack();
		} else {
			navController.navigate(R.id.show_transport_pigs);
		}
	}

	private PigSelection getEntitiesFromIntent() {
		// Merges every selection extra into one PigSelection, created only when needed, and
		// returns null when none is present. Example: PEN_ID 7 with PIG_IDS {3, 4} gives pen 7
		// plus pigs 3 and 4.
		PigSelection pigSelection = null;

		if (getIntent().hasExtra("nl.leeo.extra.PIG_SELECTION")) {
			pigSelection = getIntent().getParcelableExtra("nl.leeo.extra.PIG_SELECTION");
		}

		if (getIntent().hasExtra("nl.leeo.extra.PIG_GROUP_ID")) {
			if (pigSelection == null) pigSelection = new PigSelection();
			pigSelection.addGroupId(getIntent().getLongExtra("nl.leeo.extra.PIG_GROUP_ID", 0));
		}

		if (getIntent().hasExtra("nl.leeo.extra.PEN_ID")) {
			if (pigSelection == null) pigSelection = new PigSelection();
			pigSelection.addPenId(getIntent().getLongExtra("nl.leeo.extra.PEN_ID", 0));
		}

		if (getIntent().hasExtra("nl.leeo.extra.PIG_IDS")) {
			final long[] pigIds = getIntent().getLongArrayExtra("nl.leeo.extra.PIG_IDS");
			// An empty id array adds nothing and on its own creates no selection.
			if (!Arr.isEmpty(pigIds)) {
				if (pigSelection == null) pigSelection = new PigSelection();
				for (long pigId : pigIds) pigSelection.addPigId(pigId);
			}
		}

		return pigSelection;
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("WasNew", this.wasNew);
	}

	@Override
	protected void onResume() {
		super.onResume();

		final DbEntity transport = getViewModel(TransportSummaryViewModel.class).getParent();

		// The transport is checked again on every resume, not only at creation, so a transport
		// deleted in the meantime closes the screen.
		if (transport == null || transport.isDeleted()) {
			LeeOToastBuilder.showError(this, R.string.transport_not_found);
			finish();
		}
	}

	@Override
	protected int getFragmentId() {
		return R.id.main_fragment;
	}

	@Override
	protected int getNavigationGraphId() {
		return R.navigation.transport_navigation;
	}

	@Override
	protected boolean supportsPortraitOrientation() {
		return true;
	}
}
