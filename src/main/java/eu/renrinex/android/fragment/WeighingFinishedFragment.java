/*
 * Shows the closing screen of a weighing session. It binds the shared weighing view model, a
 * collection-weight view model, and either an individual-weight or a growth view model to the
 * layout. It offers a feed-registration card when the pen has feeders, and the finish card
 * confirms pending API actions. Tag scans go to ScanPigHelper, which calls back onPig or onPen.
 * Scanning a pig or pen outside the fixed pen opens AddWeightsActivity for that pen and closes
 * this activity. State is shared through activity-scoped view models, so several methods read the
 * same fixed pen and pig selection.
 */
package eu.renrinex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import eu.renrinex.android.FeedRegistrationActivity;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Session;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.activity.AddWeightsActivity;
import eu.renrinex.android.activity.PigCollectionWeightActivity;
import eu.renrinex.android.activity.PigWeightActivity;
import eu.renrinex.android.databinding.FragmentWeighingFinishedBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.viewmodel.PigCollectionGrowthViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.viewmodel.WeighingViewModel;
import eu.renrinex.android.viewmodel.WeightCollectionViewModel;
import eu.renrinex.android.viewmodel.WeightViewModel;

import nl.elvevex.android.shared.util.Obj;

public class WeighingFinishedFragment extends BaseFragment implements ScanTagFragment.Callback, ScanPigHelper.Callback, ScanPigHelper.PenCallback {
	/**
	 * The helper gets this fragment as its callback; onTag forwards each scan to it, and it
	 * reports the resolved pig or pen back through onPig or onPen.
	 */
	private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentWeighingFinishedBinding binding = FragmentWeighingFinishedBinding.inflate(inflater, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());

		// Without a fixed pen the scan area is hidden, so scanning to continue is only offered
		// when the session is tied to one pen.
		if (getWeighingViewModel().getFixedPen().getValue() == null) {
			binding.scanTagFragmentHolder.setVisibility(View.GONE);
		}

		WeighingViewModel weighingViewModel = getWeighingViewModel();
		binding.setViewModel(weighingViewModel);

		PigSelection pigSelection = getPigSelection();

		// Determine the pen: the fixed pen, or the single distinct pen of the selected pigs
		Long penId = null;
		Pen fixedPen = weighingViewModel.getFixedPen().getValue();
		if (fixedPen != null) {
			penId = fixedPen.id();
		} else {
			// If every selected pig is in pen 4, this yields [4] and pen 4 is used; if the pigs
			// are in pens 4 and 7, two ids come back and penId stays null, so no feed card is
			// shown.
			Long[] penIds = getPigSelection().getModel().distinct().pluckLong("pigs", "penId");
			if (penIds.length == 1) {
				penId = penIds[0];
			}
		}
		// Pen feeding card
		final Long finalPenId = penId;
		boolean showFeedCard = false;
		// The card needs both a known pen and at least one feeder registered for that pen.
		if (finalPenId != null && Model.feeders.forPen(finalPenId).exists()) {
			showFeedCard = true;
		}

		binding.setShowFeedRegistration(showFeedCard);
		if (showFeedCard) {
			binding.feedRegistrationCard.setOnClickListener(v -> startActivity(
					new Intent(getContext(), FeedRegistrationActivity.class)
							.putExtra("nl.leeo.extra.PEN_ID", finalPenId)));
		}

		WeightCollectionViewModel weightCollectionViewModel = getFragmentViewModelProvider().get(WeightCollectionViewModel.class);
		// The second argument is true only when the session's unit of measurement is exactly
		// "imperial".
		weightCollectionViewModel.load(pigSelection.getModel(), Obj.equals(Session.get().unitOfMeasurement(requireContext()), "imperial"));
		binding.setCollectionWeightViewModel(weightCollectionViewModel);

		// Exactly one pig gets the individual weight view model; any other count, zero included,
		// takes the growth branch instead.
		if (pigSelection.getModel().count() == 1) {
			WeightViewModel weightViewModel = getFragmentViewModelProvider().get(WeightViewModel.class);
			weightViewModel.setEntity(pigSelection.getModel().first());
			binding.setIndividualWeightViewModel(weightViewModel);
		} else {
			PigCollectionGrowthViewModel growthViewModel = getFragmentViewModelProvider().get(PigCollectionGrowthViewModel.class);
			growthViewModel.load(pigSelection);
			binding.setGrowthViewModel(growthViewModel);
		}

		binding.weightsCard.setOnClickListener(v -> {
			// The selection is read again at click time, so the choice between the single-pig and
			// collection screens follows the current selection, not the one seen when the view was
			// built.
			PigSelection currentPigSelection = getPigSelection();

			if (currentPigSelection.getModel().count() == 1) {
				startActivity(new Intent(requireContext(), PigWeightActivity.class)
						.putExtra("nl.leeo.extra.PIG_ID", currentPigSelection.getModel().scalarLong("pigs", "_id")));
			} else {
				startActivity(new Intent(requireContext(), PigCollectionWeightActivity.class)
						.putExtra("nl.leeo.extra.PIG_SELECTION", currentPigSelection));
			}
		});

		binding.finishCard.setOnClickListener(v -> {
			// Pending API actions are confirmed before the activity is closed, so leaving through
			// this card commits them.
			weighingViewModel.confirmApiActions();
			requireActivity().finish();
		});

		return binding.getRoot();
	}

	@Override
	public void onAttachFragment(Fragment childFragment) {
		super.onAttachFragment(childFragment);

		// Only scan-tag children are set up; the view model is scoped to the child, so each child
		// gets its own prompt text and icon size.
		if (childFragment instanceof AbsScanTagFragment) {
			ScanTagViewModel scanTagViewModel = new ViewModelProvider(childFragment).get(ScanTagViewModel.class);
			scanTagViewModel.setScanTagText(getText(R.string.weighing_scan_to_continue));
			scanTagViewModel.setIconSize(getResources().getDimensionPixelSize(R.dimen.icon_size_rfidReader_sm));
		}
	}

	private WeighingViewModel getWeighingViewModel() {
		return getActivityViewModelProvider().get(WeighingViewModel.class);
	}

	private PigSelection getPigSelection() {
		PigSelectionViewModel pigSelectionViewModel = getActivityViewModelProvider().get(PigSelectionViewModel.class);
		return pigSelectionViewModel.getPigSelection().getValue();
	}

	@Override
	public int onTag(ScanTagFragment fragment, String tag, int type) {
		// Scans are passed unchanged to the helper, whose return value goes back to the scan
		// fragment.
		return scanPigHelper.onTag(fragment, tag, type);
	}

	@Override
	public int onPig(ScanTagInterface scanTagInterface, Pig pig, int tagType) {
		// A pig with no current pen pauses the reader and shows an error for 2000 ms; dismissing
		// the toast restarts the reader, and the -1 result marks the scan as rejected.
		if (pig.currentPenId() == null) {
			scanTagInterface.pauseReader();
			Sounds.play(0);
			LeeOToastBuilder.showError(requireContext(), R.string.pig_location_unknown, 2000, dialogInterface -> scanTagInterface.startReader());
			return -1;
		}

		Pen fixedPen = getWeighingViewModel().getFixedPen().getValue();
		// A pig in the fixed pen returns 0 and the screen stays; with no fixed pen this check
		// never matches, so every located pig leads to the add-weights screen for its pen.
		if (fixedPen != null && Obj.equals(pig.currentPenId(), fixedPen.id())) {
			return 0;
		}
		Sounds.play(1);
		startActivity(new Intent(requireContext(), AddWeightsActivity.class)
			.putExtra("nl.leeo.extra.PEN_ID", pig.currentPenId()));
		requireActivity().finish();

		return 1;
	}

	@Override
	public int onPen(ScanTagInterface scanTagInterface, Pen pen) {
		// A scan of the fixed pen itself returns 0 and changes nothing; any other pen, or any pen
		// when none is fixed, reopens weighing for that pen and returns 1.
		Pen fixedPen = getWeighingViewModel().getFixedPen().getValue();
		if (fixedPen != null && Obj.equals(fixedPen.id(), pen.id())) {
			return 0;
		}
		Sounds.play(1);
		startActivity(new Intent(requireContext(), AddWeightsActivity.class)
			.putExtra("nl.leeo.extra.PEN_ID", pen.id()));
		requireActivity().finish();

		return 1;
	}
}
