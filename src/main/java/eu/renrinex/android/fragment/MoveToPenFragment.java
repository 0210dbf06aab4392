/*
 * Drives a screen that moves scanned pigs into one pen. Each tag goes through ScanPigHelper, which
 * calls back onPig, onPen or onUnsuccessfulTag here. Pigs already in the pen count toward a
 * progress total; others are validated and moved, which records an ApiActions.move and reloads the
 * PenViewModel. The target pen id lives in the navigation arguments, which onPen rewrites when
 * switching pens, so every later read goes through getNavigationArgs. Rejected group-read tags
 * collect in UnsuccessfulTagsViewModel, and going back, transferring, finishing or switching pens
 * first asks whether to discard them.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.BaseActivity;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.MovePigActivity;
import eu.renrinex.android.SimpleListObserver;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.UnsuccessfulTag;
import eu.renrinex.android.Validator;
import eu.renrinex.android.databinding.FragmentMoveToPenBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogFragment;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.ScanProgressViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel;

import java.util.Objects;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Arr;

public class MoveToPenFragment extends BaseFragment implements ScanTagFragment.Callback, ScanPigHelper.Callback, ScanPigHelper.PenCallback, ScanPigHelper.UnsuccessfulTagCallback, EarTagIssueDialogFragment.OnIssueResolvedListener {
	/**
	 * Request code matched in onActivityResult so the pen reloads after MovePigActivity returns.
	 */
	private static final int REQUEST_MOVE = 1001;

	private final ScanPigHelper mScanPigHelper = new ScanPigHelper(this);
	/**
	 * Most recent pen-switch toast, kept so a newer switch or onDestroy can cancel it; its dismiss
	 * callback clears it only while it is still the latest.
	 */
	private Dialog mLastDialog;
	/**
	 * Kept so onDestroy can detach the same observer instance from the shared list.
	 */
	private ObservableList.OnListChangedCallback mUnsuccessfulTagsObserver;

	/**
	 * Starts disabled and is enabled only while unsuccessful tags exist, so back then asks to
	 * discard them first. After a yes it disables itself before re-dispatching back; otherwise the
	 * dispatcher would route the press here again.
	 */
	private final OnBackPressedCallback mOnBackPressedCallback = new OnBackPressedCallback(false) {
		@Override
		public void handleOnBackPressed() {
			confirmDiscardUnsuccessfulTags(() -> {
				setEnabled(false);
				requireActivity().onBackPressed();
			});
		}
	};

	private PenViewModel getPenViewModel() {
		return getActivityViewModelProvider().get(PenViewModel.class);
	}
	private InstructionViewModel getInstructionViewModel() {
		return getFragmentViewModelProvider().get(InstructionViewModel.class);
	}
	protected UnsuccessfulTagsViewModel getUnsuccessfulTagsViewModel() {
		return getActivityViewModelProvider().get(UnsuccessfulTagsViewModel.class);
	}
	private ScanProgressViewModel getProgressViewModel() {
		return getActivityViewModelProvider().get(ScanProgressViewModel.class);
	}
	private MoveToPenFragmentArgs getNavigationArgs() {
		return MoveToPenFragmentArgs.fromBundle(getArguments());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InstructionViewModel instructionViewModel = getInstructionViewModel();
		instructionViewModel.setHeader(getString(R.string.moveToPen_scanPigsHeader));
		instructionViewModel.setInstruction(getString(R.string.moveToPen_scanPigsInstruction));

		PenViewModel penViewModel = getPenViewModel();

		MoveToPenFragmentArgs args = getNavigationArgs();
		Pen newPen = Model.pens.find(args.getPenId());
		ScanProgressViewModel progressViewModel = getProgressViewModel();
		// Compares with the pen the view model already holds, so returning to the same pen keeps
		// its tag list and progress, while a different pen starts from zero.
		if (!Objects.equals(penViewModel.getPen().getValue(), newPen)) {
			// We are moving to another pen, so reset the list of unsuccessful tags and the progress
			getUnsuccessfulTagsViewModel().clear();
			progressViewModel.clearProgress();
		}
		penViewModel.setEntity(newPen);
		mScanPigHelper.setCurrentPenId(args.getPenId());

		if (penViewModel.isShowingSucklings()) {
			// In a pen showing sucklings the total is wrapped so that scanning a breeding pig adds
			// one; for example, 10 pigs plus a scanned sow gives a total of 11.
			progressViewModel.setTotal(new FarrowingPenPigCount(penViewModel.totalPigCount, progressViewModel.getScannedPigIds()));
		} else {
			progressViewModel.setTotal(penViewModel.totalPigCount);
		}

		// Reloads the pen after each sync so counts reflect the synchronized data.
		registerSyncObserver(state -> penViewModel.reload());

		requireActivity().getOnBackPressedDispatcher().addCallback(this, mOnBackPressedCallback);
		// Keeps the back callback enabled exactly while the list is non-empty.
		getUnsuccessfulTagsViewModel().getUnsuccessfulTags().addOnListChangedCallback(mUnsuccessfulTagsObserver = new SimpleListObserver() {
			@Override
			public void onChanged(ObservableList array) {
				mOnBackPressedCallback.setEnabled(!array.isEmpty());
			}
		});
		// Sets the initial state, because the observer only fires on later changes.
		mOnBackPressedCallback.setEnabled(!getUnsuccessfulTagsViewModel().getUnsuccessfulTags().isEmpty());

		((BaseActivity)getActivity()).addNavigateAwayCallback(this, new BaseActivity.OnNavigateAwayCallback() {
			@Override
			public void handleNavigateAway(Runnable callback) {
				if (Model.apiActions.pending().exists()) {
					startSynchronization();
				}
				callback.run();
			}
			@Override
			public boolean isEnabled() {
				return true;
			}
		});
	}

	@Override
	public void onDestroy() {
		// Cancels a still-showing toast; an IllegalArgumentException from cancel is ignored so the
		// rest of teardown still runs.
		if (mLastDialog != null && mLastDialog.isShowing()) {
			try {
				mLastDialog.cancel();
			} catch (IllegalArgumentException e) { }
		}
		if (mUnsuccessfulTagsObserver != null) {
			getUnsuccessfulTagsViewModel().getUnsuccessfulTags().removeOnListChangedCallback(mUnsuccessfulTagsObserver);
		}
		super.onDestroy();
	}

	@Override
	public void onAttachFragment(@NonNull Fragment childFragment) {
		super.onAttachFragment(childFragment);
		// Child scan fragments get group reading enabled, which onPig and movePig check through
		// isGroupReadingEnabled.
		if (childFragment instanceof ScanTagFragment) {
			ScanTagViewModel scanTagViewModel = ((ScanTagFragment)childFragment).getFragmentViewModelProvider().get(ScanTagViewModel.class);
			scanTagViewModel.setAllowGroupReading(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentMoveToPenBinding binding = FragmentMoveToPenBinding.inflate(inflater, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());
		binding.setPenViewModel(getPenViewModel());
		binding.setInstructionViewModel(getInstructionViewModel());
		binding.setUnsuccessfulTagsViewModel(getUnsuccessfulTagsViewModel());

		ScanProgressViewModel progressViewModel = getProgressViewModel();
		binding.setProgressViewModel(progressViewModel);
		// Animates the bar on API 24 and later, where setProgress(int, boolean) exists; older
		// versions jump straight to the value.
		progressViewModel.getProgress().observe(getViewLifecycleOwner(), progress ->  {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				binding.progress.setProgress(progress, true);
			} else {
				binding.progress.setProgress(progress);
			}
		});

		binding.unsuccessfulTagsCard.getRoot().setOnClickListener(v -> {
			showPigs();
		});
		binding.progressCard.setOnClickListener(v -> {
			showPigs();
		});
		// Transfers at once when no tags were rejected; otherwise it transfers only after a yes in
		// the discard dialog.
		binding.transferPigs.setOnClickListener(v -> {
			if (getUnsuccessfulTagsViewModel().getUnsuccessfulTags().isEmpty()) {
				transferPigs();
			} else {
				confirmDiscardUnsuccessfulTags(this::transferPigs);
			}
		});
		// Same rule as the transfer button, but it ends the activity instead.
		binding.done.setOnClickListener(v -> {
			if (getUnsuccessfulTagsViewModel().getUnsuccessfulTags().isEmpty()) {
				finishActivity();
			} else {
				confirmDiscardUnsuccessfulTags(this::finishActivity);
			}
		});

		return binding.getRoot();
	}

	/**
	 * Builds a Pen holding only the navigation pen id so that its pigs() query lists the pigs in
	 * that pen. Their ids go as a long array to MovePigActivity, and the result returns under
	 * REQUEST_MOVE.
	 */
	private void transferPigs() {
		Pen currentPen = new Pen();
		currentPen.setId(getNavigationArgs().getPenId());

		Intent moveIntent = new Intent(getContext(), MovePigActivity.class);
		moveIntent.putExtra("nl.leeo.extra.PIG_IDS", Arr.toPrimitives(currentPen.pigs().pluckLong("_id")));
		startActivityForResult(moveIntent, REQUEST_MOVE);
	}

	/**
	 * Starts synchronization first if API actions are still pending, then finishes the host
	 * activity only if the fragment is still attached.
	 */
	private void finishActivity() {
		if (Model.apiActions.pending().exists()) {
			startSynchronization();
		}
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	private void showPigs() {
		NavHostFragment.findNavController(this).navigate(R.id.showPigs);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Only an OK result reloads the pen and resets progress; any other result leaves both
			// as they were.
			case REQUEST_MOVE:
				if (resultCode == Activity.RESULT_OK) {
					// Reload data
					getPenViewModel().reload();
					getProgressViewModel().clearProgress();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public int onTag(ScanTagFragment fragment, String tag, int readMode) {
		return mScanPigHelper.onTag(fragment, tag, readMode);
	}

	/**
	 * Returns 1 when the pig counts or is moved, 2 for a repeat scan of a pig already in the pen,
	 * and -1 when validation rejects it or a warning dialog must decide. addScannedPigId returning
	 * false marks the repeat.
	 */
	@Override
	public int onPig(ScanTagInterface scanTagInterface, Pig pig, int readMode) {
		MoveToPenFragmentArgs args = getNavigationArgs();
		if (Objects.equals(pig.currentPenId(), args.getPenId())) {
			// Pig is already in this pen
			if (getProgressViewModel().addScannedPigId(pig.id())) {
				Sounds.play(1);
				return 1;
			} else {
				// Scanned a pig that was already scanned
				Sounds.play(2);
				return 2;
			}
		}

		// We have to check if we can move this pig
		Pen thisPen = Model.pens.find(args.getPenId());
		Validator.ValidationResult validationResult = Validator.validateMove(pig, thisPen);
		// An invalid move seen when readMode is 1 with group reading on goes to the unsuccessful
		// list so scanning continues. Otherwise the reader pauses and restarts only when the error
		// dialog is dismissed.
		if (!validationResult.isValid()) {
			if (readMode != 5) {
				Sounds.play(0);
			}
			if (readMode == 1 && scanTagInterface.isGroupReadingEnabled()) {
				onUnsuccessfulTag(scanTagInterface, new UnsuccessfulTag(pig.currentEarTag(), validationResult.getErrorMessage(requireContext()).toString()));
			} else {
				scanTagInterface.pauseReader();
				validationResult.showError(getActivity(), dialogInterface -> scanTagInterface.startReader());
			}
			return -1;
		}
		// A warning pauses the reader. Confirming runs the normal move path, and the second
		// listener restarts the reader.
		if (validationResult.hasWarning()) {
			Sounds.play(0);
			scanTagInterface.pauseReader();
			validationResult.showWarning(getActivity(),
					(dialog, which) -> {
						dialog.dismiss();
						movePig(scanTagInterface, pig, thisPen, false);
					},
					dialogInterface -> scanTagInterface.startReader()
			);
			return -1;
		}
		// Move pig!
		Sounds.play(1);
		movePig(scanTagInterface, pig, thisPen, false);
		return 1;
	}

	/**
	 * Performs the move without checks: it changes the pig's penId locally, records an
	 * ApiActions.move for synchronization, reloads the pen and counts the pig as scanned. curPen
	 * is read before penId changes so the recorded move keeps its origin.
	 */
	private void movePig(Pig pig, Pen newPen) {
		Pen curPen = pig.currentPen();
		pig.updateAttribute("penId", newPen.id());
		ApiActions.move(requireContext(), new long[] { pig.id() }, curPen, newPen);
		getPenViewModel().reload();
		getProgressViewModel().addScannedPigId(pig.id());
	}

	private void movePig(ScanTagInterface scanTagInterface, Pig pig, Pen newPen, boolean confirmed) {
		Pen curPen = pig.currentPen();
		// The dialog passes confirmed=true so the second pass goes straight to the move. A pig
		// with no motherId or no current pen never reaches the dialog.
		if (!confirmed && !pig.isWeaned() && pig.motherId() != null && curPen != null && !curPen.pigs().where(new Filter("pigs", "_id").is(pig.motherId())).exists()) {
			// Ask for confirmation when moving an unweaned pig whose mother is not in its current pen
			scanTagInterface.stopReader();
			new LeeODialogBuilder(requireContext(), R.color.warning)
				.setTitle(R.string.warning)
				.setMessage(R.string.warning_adopt_pig_multiple_times)
				.setNegativeButton(R.string.cancel, null, (dialog, which) -> {
					dialog.dismiss();
					scanTagInterface.startReader();
				})
				.setPositiveButton(R.string.move_anyway, null, (dialog, which) -> {
					dialog.dismiss();
					scanTagInterface.startReader();
					movePig(scanTagInterface, pig, newPen, true);
				})
				.show();
		} else {
				movePig(pig, newPen);
			if (!scanTagInterface.isGroupReadingEnabled()) {
				// Only pause the reader if group reading is not enabled.
				scanTagInterface.pauseReader(RFIDPreferences.getMediumDelay(getActivity()));
			}
		}
	}

	@Override
	public int onPen(ScanTagInterface scanTagInterface, Pen pen) {
		// Returns 0 without any change when switching is off or the scanned pen is the current
		// one.
		if (!getNavigationArgs().getAllowPenSwitching() || pen.id() == getNavigationArgs().getPenId()) {
			return 0;
		}
		if (!getUnsuccessfulTagsViewModel().getUnsuccessfulTags().isEmpty()) {
			// You have to deal with the unsuccessful tags first
			Sounds.play(3);
			// After a yes the list is empty, so the repeated call passes this check and switches;
			// a no keeps the current pen.
			confirmDiscardUnsuccessfulTags(() -> onPen(scanTagInterface, pen));
			return 1;
		}

		// Switch pen! (Note: you cannot deal with unsuccessful tags in another pen)
		Sounds.play(6);

		getPenViewModel().setEntity(pen);
		getProgressViewModel().clearProgress();
		mScanPigHelper.setCurrentPenId(pen.id());

		// Rewrites the arguments with the new pen id, keeping allowPenSwitching, because onPig,
		// transferPigs and later onPen calls read the pen id from them.
		MoveToPenFragmentArgs prevArgs = getNavigationArgs();
		MoveToPenFragmentArgs newArgs = new MoveToPenFragmentArgs.Builder(pen.id())
			.setAllowPenSwitching(prevArgs.getAllowPenSwitching()).build();
		setArguments(newArgs.toBundle());

		// Show dialog
		if (mLastDialog != null && mLastDialog.isShowing()) {
			mLastDialog.cancel();
		}
		// Shows the pen name for 2000 ms. The dismiss callback clears mLastDialog only if no newer
		// toast has replaced it.
		mLastDialog = new LeeOToastBuilder(requireContext(), R.color.pen_color_900)
			.setText(getString(R.string.moveToPen_switchedPen, pen.name()))
			.setIcon(FontAwesome.Icon.inbox)
			.showDialog(2000, true, dialog -> {
				if (dialog == mLastDialog) {
					mLastDialog = null;
				}
			});
		return 1;
	}

	@Override
	public void onUnsuccessfulTag(ScanTagInterface scanTagInterface, UnsuccessfulTag unsuccessfulTag) {
		getUnsuccessfulTagsViewModel().addUnsuccessfulTag(unsuccessfulTag);
	}

	/**
	 * Asks with a plural message chosen by the tag count. Yes clears the shared list, which also
	 * disables the back callback through its observer, and then runs callback. No leaves the tags
	 * and skips callback.
	 */
	private void confirmDiscardUnsuccessfulTags(Runnable callback) {
		ObservableList<UnsuccessfulTag> unsuccessfulTags = getUnsuccessfulTagsViewModel().getUnsuccessfulTags();
		int unsuccessfulTagCount = unsuccessfulTags.size();
		new LeeODialogBuilder(getContext(), R.color.warning)
			.setMessage(getResources().getQuantityString(R.plurals.unsuccessful_tags_discard_confirmation, unsuccessfulTagCount, unsuccessfulTagCount))
			.setPositiveButton(R.string.yes, FontAwesome.Icon.trash, (dialog, which) -> {
				dialog.dismiss();
				unsuccessfulTags.clear();
				if (callback != null) {
					callback.run();
				}
			})
			.setNegativeButton(R.string.no, null, (dialog, which) -> {
				dialog.dismiss();
			})
			.show();
	}

	@Override
	public void onPigAdded(EarTagIssueDialogFragment dialogFragment, final Pig newPig) {
		// A pig created from the ear-tag issue dialog is moved straight into the shown pen without
		// validation; nothing happens while no pen is loaded.
		Pen currentPen = getPenViewModel().getPen().getValue();
		if (currentPen != null) {
			movePig(newPig, currentPen);
		}
	}

	@Override
	public void onConflictResolved(EarTagIssueDialogFragment dialogFragment, final Long pigId) {

	}

	/**
	 * Live total for pens showing sucklings: the pen's pig count, plus one while any scanned id
	 * belongs to a pig in Model.pigs.breeding(). A change in either source recomputes the value.
	 */
	private static class FarrowingPenPigCount extends MediatorLiveData<Integer> {
		private final ObservableList scannedIds;
		private final MutableLiveData<Boolean> hasScannedSow = new MutableLiveData<>(false);

		private final ObservableList.OnListChangedCallback scannedIdsChanged = new SimpleListObserver() {
			@Override
			public void onChanged(ObservableList array) {
				hasScannedSow.setValue(containsSow(array));
			}
		};

		/**
		 * The hasScannedSow source emits nothing until totalPigCount holds a value, and a null
		 * flag counts as false.
		 */
		public FarrowingPenPigCount(MutableLiveData<Integer> totalPigCount, ObservableList scannedIds) {
			addSource(totalPigCount, (pigCount) -> {
				Boolean hasScanned = hasScannedSow.getValue();
				setValue(hasScanned != null && hasScanned ? pigCount + 1 : pigCount);
			});
			addSource(hasScannedSow, hasScannedCurrentSow -> {
				Integer totalPigCountValue = totalPigCount.getValue();
				if (totalPigCountValue != null) {
					setValue(hasScannedCurrentSow ? totalPigCountValue + 1 : totalPigCountValue);
				}
			});
			this.scannedIds = scannedIds;
			// Seeds the flag from ids already scanned, because the list callback is attached only
			// while the LiveData is active.
			hasScannedSow.setValue(containsSow(scannedIds));
		}

		/**
		 * Attaches the list listener only while this LiveData has active observers; onInactive
		 * detaches it again.
		 */
		@Override
		protected void onActive() {
			super.onActive();
			scannedIds.addOnListChangedCallback(scannedIdsChanged);
		}

		@Override
		protected void onInactive() {
			super.onInactive();
			scannedIds.removeOnListChangedCallback(scannedIdsChanged);
		}

		private boolean containsSow(ObservableList array) {
			return Model.pigs.breeding().where(new Filter("pigs", "_id").in(array)).exists();
		}
	}
}
