/*
 * Runs the search for a pig whose ear tag was lost within the current pen of LostEarTagViewModel.
 * Each scanned pig is recorded in the view model, and when the last candidate is found a dialog
 * offers to open the pig that remains. On creation, a pen with no pigs sends the user back, and a
 * pen with one pig jumps straight to that pig. While resumed with no current pig, it starts the
 * reader, opens a DbSession and lists the remaining pigs once five or fewer are left; onPause
 * closes the session. A button opens AddPigDialogActivity and finishes the activity when that
 * returns RESULT_OK.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import eu.renrinex.android.AddPigDialogActivity;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.adapter.PigCursorRecyclerAdapter;
import eu.renrinex.android.databinding.FragmentRecoverLostEarTagBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.LostEarTagViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import java.util.Objects;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome;

public class RecoverLostEarTagFragment extends AbsScanPigFragment implements ScanPigHelper.UnknownTagCallback {
    private FragmentRecoverLostEarTagBinding binding;
    /**
     * Opened in onResume and closed in onPause; reloadPigList queries only while it is open.
     */
    private DbSession dbSession;
    private PigCursorRecyclerAdapter remainingPigsAdapter;

    private LostEarTagViewModel getViewModel() {
        return getActivityViewModelProvider().get(LostEarTagViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allows pigs marked dead to be accepted by the scan helper as well.
        getScanPigHelper().setAllowDeadPigs(true);

        remainingPigsAdapter = new PigCursorRecyclerAdapter(requireContext(), null);
        // Tapping a listed pig opens that pig using the row id as the pig id.
        remainingPigsAdapter.setOnItemClickListener((position, id) -> navigate(RecoverLostEarTagFragmentDirections.onPigSelected((Long)id)));

        // If the current pen has only one pig, automatically open that pig instead
        // When navigating to a pig, the current pen is cleared so that going back does not put
        // us directly back on that last pig.
        NavController navController = NavHostFragment.findNavController(this);
        NavDestination destination = navController.getCurrentDestination();
        // The pen check runs only while this fragment is the current navigation destination.
        if (destination != null && destination.getId() == R.id.recoverLostEarTagFragment) {
            LostEarTagViewModel viewModel = getViewModel();
            Pen currentPen = viewModel.getCurrentPen().getValue();
            // No current pen counts as zero pigs, which pops back.
            int pigCount = currentPen == null ? 0 : currentPen.pigs().count();
            if (pigCount == 0) {
                navController.popBackStack();
            } else if (pigCount == 1) {
                viewModel.setCurrentPen(null);
                // The inclusive pop removes this fragment itself, so the pig screen takes its
                // place in the back stack.
                navController.popBackStack(R.id.recoverLostEarTagFragment, true);
                // scalarLong reads the _id of the pen's only pig.
                navController.navigate(RecoverLostEarTagFragmentDirections.onPigSelected(currentPen.pigs().scalarLong("pigs", "_id")));
            } else {
                // With two or more pigs, each sync asks the view model to refresh the pen's pig
                // count.
                registerSyncObserver(syncState -> getViewModel().reloadPenPigCount());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the cursor from the adapter when the fragment is destroyed.
        remainingPigsAdapter.changeCursor(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a pig is already selected, the reader is not started and no session is opened.
        if (getViewModel().getCurrentPig().getValue() == null) {
            getScanTagFragment().startReader();
            InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
            instructionViewModel.setHeader(getText(R.string.lostEarTag_scanOtherPigs));
            instructionViewModel.setInstruction(getText(R.string.lostEarTag_scanOtherPigs_instruction));
            dbSession = DbManager.startSession();
            reloadPigList(getViewModel());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dbSession != null) {
            dbSession.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecoverLostEarTagBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getViewModel());

        // The summary card opens the full pig list; reloadPigList makes it unclickable while the
        // inline list is showing.
        binding.summaryCard.setOnClickListener(view -> navigate(RecoverLostEarTagFragmentDirections.showLostEarTagPigList(), true));

        binding.pigList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.pigList.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        binding.pigList.setAdapter(remainingPigsAdapter);
        binding.createNewPig.setOnClickListener(view -> createNewPig());

        return binding.getRoot();
    }

    private void createNewPig() {
        Intent intent = new Intent(this.getActivity(), AddPigDialogActivity.class);
        Pen currentPen = getViewModel().getCurrentPen().getValue();
        if (currentPen != null) {
            // The pen id goes into the extra only when a pen is set.
            intent.putExtra("nl.leeo.extra.PEN_ID", currentPen.id());
        }
        // Request code 1001 is matched in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof AbsScanTagFragment) {
            // This view model is scoped to the child scan fragment, not the activity. Group
            // reading lets that fragment's module read several tags.
            ScanTagViewModel scanTagViewModel = new ViewModelProvider(childFragment).get(ScanTagViewModel.class);
            scanTagViewModel.setScanTagText(getText(R.string.lostEarTag_scanOtherPigs));
            scanTagViewModel.setIconSize(getResources().getDimensionPixelSize(R.dimen.icon_size_rfidReader_md));

            ((AbsScanTagFragment)childFragment).getModule().setGroupReadingEnabled(true);
        }
    }

    @Override
    public int onPig(final @NonNull ScanTagInterface scanTagInterface, final @NonNull Pig pig, int tagType) {
        LostEarTagViewModel remainingPigsViewModel = getViewModel();
        Pen currentPen = remainingPigsViewModel.getCurrentPen().getValue();

        // Without a pen, nothing can be matched, so the screen pops back and the scan returns 0.
        if (currentPen == null) {
            // No current pen, go back
            NavHostFragment.findNavController(this).popBackStack();
            return 0;
        }
        // Objects.equals tolerates a null currentPenId; a pig with no pen counts as not found in
        // this pen.
        boolean foundInPen = Objects.equals(pig.currentPenId(), currentPen.id());
        // wasAdded reports whether the view model recorded this scan, and it decides both the
        // sound and the returned code.
        boolean wasAdded = remainingPigsViewModel.addScannedPig(pig.id(), foundInPen);

        // Only a newly recorded pig from this pen can end the search. The reader is stopped before
        // the dialog so that no further tags are read while it is open.
        if (foundInPen && wasAdded && remainingPigsViewModel.foundLast()) {
            scanTagInterface.stopReader();
            final Pig foundPig = remainingPigsViewModel.getSingleRemainingPig();
            // If the view model returns no single remaining pig, no dialog is shown.
            if (foundPig != null) {
                LeeODialogBuilder builder = new LeeODialogBuilder(this.getActivity(), R.color.success);
                builder.setMessage(getString(R.string.lostEarTag_foundPig, foundPig.currentEarTag().formatData()));
                builder.setPositiveButton(R.string.confirm, FontAwesome.Icon.check, (dialog, whichButton) -> {
                    dialog.dismiss();
                    navigate(RecoverLostEarTagFragmentDirections.onPigSelected(foundPig.id()));
                });
                builder.show();
            }
        } else {
            // In every other case the reader is restarted, and the list is reloaded only when the
            // scan removed a pig from this pen's remaining set.
            scanTagInterface.startReader();
            if (foundInPen && wasAdded) {
                reloadPigList(remainingPigsViewModel);
            }
        }
        // The same code, 1 when recorded and 2 otherwise, is both played and returned to the
        // scanner.
        Sounds.play(wasAdded ? 1 : 2);
        return wasAdded ? 1 : 2;
    }

    private void reloadPigList(@NonNull LostEarTagViewModel viewModel) {
        // The inline list needs an open session and at most five remaining pigs, e.g. 6 remaining
        // hides it and leaves the summary card clickable, while 5 shows it.
        if (dbSession != null && dbSession.isOpen() && viewModel.remainingPigCount() <= 5) {
            // Left-joins each pig's pen and the distinct ids of pigs with an unfinished disease,
            // so isSick is true exactly when such a disease row exists.
            PigModel pigModel = new PigModel(viewModel.getRemainingPigs()
                    .joinCurrentWeight(35)
                    .leftJoin("pens", "_id", "pigs", "penId")
                    .leftJoin(Model.pigDiseases
                            .distinct()
                            .select("pigId")
                            .where(new Filter("finishedAt").isNull()),
                            "pigDiseases",
                            "pigId",
                            "pigs",
                            "_id")
                    .select("pigs", false, "*")
                    .select("pens", true, "name")
                    .select("weights", true, "weight", "weighedOn", "createdAt")
                    .select("pigDiseases.pigId IS NOT NULL AS isSick"));
            // The query runs on this fragment's session and orders by code, then age; the adapter
            // holds the cursor until it is replaced or cleared in onDestroy.
            remainingPigsAdapter.changeCursor(pigModel.orderByCode().orderByAge().all(dbSession));
            binding.pigListHeader.setVisibility(View.VISIBLE);
            binding.pigListCard.setVisibility(View.VISIBLE);
            binding.summaryCard.setClickable(false);
            binding.summaryCard.setFocusable(false);
        } else {
            remainingPigsAdapter.changeCursor(null);
            binding.pigListHeader.setVisibility(View.GONE);
            binding.pigListCard.setVisibility(View.GONE);
            binding.summaryCard.setClickable(true);
            binding.summaryCard.setFocusable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A successful add finishes the whole activity; any other result for 1001 does nothing,
        // and other request codes go to the superclass.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                requireActivity().finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public int onUnknownTag(final @NonNull ScanTagInterface scanTagInterface, final @NonNull String tagData, int tagType) {
        // Unknown tags are ignored and return 0, the same code onPig gives when there is no pen.
        return 0;
    }
}
