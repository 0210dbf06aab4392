/*
 * Entry screen of the flow for changing a pig's identifier, driven by the activity-scoped
 * LostEarTagViewModel. If a pig is already selected, it jumps straight to that pig's screen and
 * replaces the dashboard. Otherwise a scanned tag selects a pig through onPig; when a current pen
 * is set, a pig found in another pen is first moved there, after a prompt and validation. The
 * lost-ear-tag card leads to a pig search or to an ear tag check, depending on whether a pen is
 * set. Moves are saved locally and reported through ApiActions.move.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.Validator;
import eu.renrinex.android.databinding.FragmentChangeIdentifierDashboardBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.LostEarTagViewModel;

import java.util.Objects;

public class ChangePigIdentifierDashboardFragment extends AbsScanPigFragment {
    @NonNull
    public LostEarTagViewModel getViewModel() {
        return getActivityViewModelProvider().get(LostEarTagViewModel.class);
    }

    @NonNull
    private InstructionViewModel getInstructionViewModel() {
        return getActivityViewModelProvider().get(InstructionViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A pig in the view model means the flow is re-entered with a pig already chosen.
        Pig pig = getViewModel().getCurrentPig().getValue();
        if (pig != null) {
            NavController navController = NavHostFragment.findNavController(this);

            // Skip the dashboard when a pig is already selected
            NavDestination currentDest = navController.getCurrentDestination();
            // Navigation happens only while the dashboard is current, and popUpTo with inclusive
            // true removes the dashboard, so Back does not return to it.
            if (currentDest != null && currentDest.getId() == R.id.dashboardFragment) {
                navController.navigate(ChangePigIdentifierDashboardFragmentDirections.onPigSelected(pig.id()),
                        new NavOptions.Builder().setPopUpTo(R.id.dashboardFragment, true).build());
            }
        } else {
            Pen pen = getViewModel().getCurrentPen().getValue();
            if (pen != null) {
                // With no pig but a known pen, the pen id is passed to the scan helper.
                getScanPigHelper().setCurrentPenId(pen.id());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentChangeIdentifierDashboardBinding binding = FragmentChangeIdentifierDashboardBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The value can still be null before the configuration loads; the option is then shown at
        // first and hidden later by the observer once the value is false.
        Boolean hasMultiplePens = AppConfiguration.hasMultiplePens().getValue();

        if (hasMultiplePens != null) {
            binding.setHideLostEarTagOption(!hasMultiplePens);
        } else {
            binding.setHideLostEarTagOption(false);
            AppConfiguration.onHasMultiplePens(getViewLifecycleOwner(),
                    multiplePens -> binding.setHideLostEarTagOption(multiplePens != null && !multiplePens));
        }

        binding.lostPigEarTagCard.setOnClickListener(
                (v) -> {
                    // The reader is stopped before leaving so scanning does not continue behind
                    // the next screen.
                    getScanTagFragment().stopReader();
                    // Without a pen the pig must be searched for; with a pen, earlier scans are
                    // cleared before the ear tag check starts.
                    if (getViewModel().getCurrentPen().getValue() == null) {
                        navigate(ChangePigIdentifierDashboardFragmentDirections.searchPig());
                    } else {
                        getViewModel().resetScans();
                        navigate(ChangePigIdentifierDashboardFragmentDirections.checkEarTags());
                    }
                });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header is set only when no pig is selected; with a pig, onCreate has already
        // navigated away.
        if (getViewModel().getCurrentPig().getValue() == null) {
            InstructionViewModel instructionViewModel = getInstructionViewModel();
            instructionViewModel.setHeader(getText(R.string.changePigIdentifier_dashboard_title));
            instructionViewModel.setInstruction(getText(R.string.changePigIdentifier_dashboard_instruction));
        }
    }

    @Override
    public int onPig(@NonNull ScanTagInterface sti, Pig pig, int type) {
        Sounds.play(1);
        sti.stopReader();

        Pen currentPen = getViewModel().getCurrentPen().getValue();
        // Example: the pig is in pen 7 and the current pen is 3, so the user is asked to confirm a
        // move before selecting; a pig already in pen 3 goes straight to its screen.
        if (currentPen != null && !Objects.equals(pig.currentPenId(), currentPen.id())) {
            // A pig with no pen is moved silently; a pig in another pen needs confirmation, with
            // the reader paused during the dialog.
            if (pig.currentPenId() != null) {
                sti.pauseReader();
                new LeeODialogBuilder(getContext(), R.color.info)
                        .setMessage(getString(R.string.pens_move_missing_pig_prompt, pig.currentPen().name()))
                        .setTitle(R.string.move_title)
                        .setOnCancelListener(di -> sti.startReader())
                        .setPositiveButton(android.R.string.yes, null, (di, which) -> {
                            moveToPen(pig, currentPen, sti);
                            // Navigation here happens only if the move completed at once; a
                            // warning dialog navigates on its own confirm, and an error leaves the
                            // pig where it was.
                            if (Objects.equals(pig.currentPenId(), currentPen.id())) {
                                navigate(ChangePigIdentifierDashboardFragmentDirections.onPigSelected(pig.id()));
                            }
                            di.dismiss();
                        })
                        .setNegativeButton(android.R.string.no, null, (di, which) -> di.cancel())
                        .show();

                return 1;
            } else {
                moveToPen(pig, currentPen, sti);
                // The pig is still outside the pen when validation failed or a warning is waiting
                // for confirmation, so selection stops here.
                if (!Objects.equals(pig.currentPenId(), currentPen.id())) {
                    return 1;
                }
            }
        }

        navigate(ChangePigIdentifierDashboardFragmentDirections.onPigSelected(pig.id()));
        return 1;
    }

    protected void moveToPen(@NonNull Pig pig, @NonNull Pen pen, @NonNull ScanTagInterface sti) {
        // There are three outcomes: an error blocks the move, a warning needs confirmation, and
        // anything else moves at once.
        Validator.ValidationResult result = Validator.validateMove(pig, pen);
        if (!result.isValid()) {
            Sounds.play(0);

            sti.pauseReader();
            // When the error is dismissed, the reader restarts so another pig can be scanned.
            result.showError(requireContext(), (di) -> sti.startReader());
        } else if (result.hasWarning()) {
            Sounds.play(0);

            sti.pauseReader();
            // Confirming the warning moves the pig and opens it; cancelling only restarts the
            // reader.
            result.showWarning(requireContext(),
                    (di, which) -> {
                        di.dismiss();
                        movePig(pig, pen);
                        navigate(ChangePigIdentifierDashboardFragmentDirections.onPigSelected(pig.id()));
                    },
                    (di) -> sti.startReader());
        } else {
            movePig(pig, pen);
        }
    }

    private void movePig(@NonNull Pig pig, @NonNull Pen pen) {
        // The old pen is read before the update so the API call receives both the old and the new
        // pen.
        Pen previousPen = pig.currentPen();

        pig.currentLocationId(pen.customerLocationId())
                .currentPenId(pen.id())
                .saveChanges();

        ApiActions.move(requireContext(), pig.id(), previousPen, pen);
    }
}
