/*
 * Lists the pigs selected for weighing through a WeighingAdapter that reads from a database
 * session. The session is opened in onResume and closed in onPause, and the adapter is reloaded on
 * every resume. Tapping a row opens PigWeightDialogFragment for that pig as a child dialog. Its
 * callbacks either undo the pig, which removes it from the shared selection and reloads the list,
 * or locate it, which opens a locate dialog by ear tag.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.adapter.WeighingAdapter;
import eu.renrinex.android.databinding.WeighingPigListFragmentBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.LocatePigDialogFragment;
import eu.renrinex.android.dialog.PigWeightDialogFragment;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;

public class WeighingPigListFragment extends BaseFragment implements PigWeightDialogFragment.Callback {
	private WeighingAdapter mAdapter;
	private DbSession mDbSession;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created once per fragment instance and survives view recreation;
		// onCreateView reattaches it to each new list.
		mAdapter = new WeighingAdapter(getActivity());
	}

	@Override
	public void onDestroy() {
		// The adapter's cursor is detached before the fragment is destroyed.
		mAdapter.changeCursor(null);

		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WeighingPigListFragmentBinding binding = WeighingPigListFragmentBinding.inflate(inflater, container, false);
		View result = binding.getRoot();

		TextView empty = binding.listLayout.empty;
		empty.setText(getString(R.string.weighPigs_list_empty));

		ListView pigList = binding.listLayout.list;
		// Rows are anchored to the bottom of the list rather than the top.
		pigList.setStackFromBottom(true);
		pigList.setEmptyView(empty);
		pigList.setOnItemClickListener((parent, v, position, id) -> {
			PigWeightDialogFragment dialogFragment = new PigWeightDialogFragment();
			Bundle args = new Bundle();
			// The adapter's row id for the tapped item is passed on as the pig id.
			args.putLong("nl.leeo.extra.PIG_ID", id);
			dialogFragment.setArguments(args);
			// The dialog is shown through the child fragment manager, which makes this fragment
			// its parent.
			dialogFragment.show(getChildFragmentManager(), null);
		});

		pigList.setAdapter(mAdapter);

		binding.back.setOnClickListener(v -> NavHostFragment.findNavController(this).popBackStack());

		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new session is opened on each resume and matched by the close in onPause;
		// reloadAdapter uses this session, so it relies on onResume having run.
		mDbSession = DbManager.startSession();
		reloadAdapter();
	}

	@Override
	public void onPause() {
		mDbSession.close();
		super.onPause();
	}

	public void reloadAdapter() {
		PigSelectionViewModel pigSelectionViewModel = getActivityViewModelProvider().get(PigSelectionViewModel.class);
		mAdapter.loadData(pigSelectionViewModel.getSelectedPigs(), mDbSession);
	}

	@Override
	public void onUndone(PigWeightDialogFragment dialog, Pig pig) {
		PigSelectionViewModel pigSelectionViewModel = getActivityViewModelProvider().get(PigSelectionViewModel.class);
		PigSelection selection = pigSelectionViewModel.getPigSelection().getValue();
		if (selection != null) {
			// A null selection is skipped, but the list is still reloaded.
			selection.removePigId(pig.id());
		}

		reloadAdapter();
	}

	@Override
	public void onLocate(PigWeightDialogFragment dialog, Pig pig) {
		String tagNumber = pig.currentEarTagRaw();
		// A pig without a raw ear tag cannot be located, so an error is shown and no dialog opens.
		if (tagNumber == null) {
			LeeOToastBuilder.showError(requireContext(), R.string.pig_cannot_locate);
			return;
		}

		Bundle args = new Bundle();
		args.putString("nl.leeo.extra.TAG_NUMBER", tagNumber);

		LocatePigDialogFragment locateDialog = new LocatePigDialogFragment();
		locateDialog.setArguments(args);
		locateDialog.show(getChildFragmentManager(), "LocatePigDialog");
	}
}
