/*
 * Shows the progress of the background work that carries out a performed action and moves on when
 * that work ends. It observes every WorkInfo in the unique work named by the arguments and sums
 * their progress, totals and error counts into the progress bar and error badge. Once all of them
 * are finished it opens the error list if any work reported errors, and otherwise ends the flow.
 * shownAt records when the screen was first resumed and is kept across recreation, which sets the
 * 500 ms window for briefly showing a finished state. The background button ends the flow without
 * waiting for the work.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import eu.renrinex.android.databinding.FragmentExecutePerformableActionBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;

import java.util.List;

public class PerformableActionWorkerFragment extends BaseFragment {
    private FragmentExecutePerformableActionBinding binding;
    /**
     * -1 until the first onResume, then the elapsedRealtime of that moment; restored from saved
     * state so recreation does not restart the 500 ms window.
     */
    private long shownAt = -1;
    /**
     * Lets the pig image switch to the exclamation drawable only once per fragment instance.
     */
    private boolean updatedPigImage = false;

    private InstructionViewModel getInstructionViewModel() {
        // Taken from the fragment's own store, unlike the activity-scoped view models, so the
        // header and instruction set here belong to this screen only.
        return getFragmentViewModelProvider().get(InstructionViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            shownAt = savedInstanceState.getLong("shownAt", shownAt);
        }

        InstructionViewModel viewModel = getInstructionViewModel();
        viewModel.setHeader(getText(R.string.performAction_workerHeader));
        viewModel.setInstruction(getText(R.string.performAction_workerBusyInstruction));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("shownAt", shownAt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentExecutePerformableActionBinding.inflate(inflater, container, false);
        binding.setInstructionViewModel(getInstructionViewModel());
        binding.setLifecycleOwner(getViewLifecycleOwner());
        final PerformableActionWorkerFragmentArgs arguments = PerformableActionWorkerFragmentArgs.fromBundle(getArguments());

        String workName = arguments.getWorkName();
        // Emits on each state or progress change of any work in the unique work; observing with
        // the view lifecycle stops updates once the view is destroyed.
        WorkManager.getInstance(requireContext())
                .getWorkInfosForUniqueWorkLiveData(workName)
                .observe(getViewLifecycleOwner(), infos -> {
                    if (isJobFinished(infos)) {
                        // If the screen has only just been shown, show the finished state
                        // for a short time before moving along.
                        if (getView() != null && (shownAt == -1 || SystemClock.elapsedRealtime() - shownAt < 500)) {
                            getInstructionViewModel().setInstruction(getText(R.string.performAction_workerFinishedInstruction));
                            binding.progressBar.setMax(100);
                            binding.progressBar.setProgress(100);
                            // 500 ms matches the window in the check above, so a job that finishes
                            // almost at once still shows completion briefly. A view gone by then
                            // means the screen was left or recreated meanwhile.
                            getView().postDelayed(() -> {
                                if (getView() != null) finish(infos);
                            }, 500);
                        } else {
                            finish(infos);
                        }
                    } else {
                        int[] progress = getProgress(infos);
                        // A total of 0, as before any work reports, shows an empty bar on a 0-100
                        // scale instead of using a zero maximum.
                        if (progress[1] == 0) {
                            binding.progressBar.setMax(100);
                            binding.progressBar.setProgress(0);
                        } else {
                            binding.progressBar.setMax(progress[1]);
                            binding.progressBar.setProgress(progress[0]);
                        }
                        if (progress[2] == 0) {
                            // INVISIBLE keeps the badge's space in the layout, so nothing shifts
                            // when errors appear.
                            binding.errorCount.setVisibility(View.INVISIBLE);
                        } else {
                            if (!updatedPigImage) {
                                binding.pigImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.pig_exclamation));
                                updatedPigImage = true;
                            }
                            binding.errorCount.setText(String.valueOf(progress[2]));
                            binding.errorCount.setVisibility(View.VISIBLE);
                        }
                    }
                });

        binding.moveActionToBackground.setOnClickListener(v -> finish());

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shownAt == -1) {
            shownAt = SystemClock.elapsedRealtime();
        }
    }

    private int[] getProgress(List<WorkInfo> workInfos) {
        // Returns {done, total, errors} summed over all work. A finished worker counts its whole
        // pm from its output as done, and a running one adds pc from its progress. For example,
        // one finished worker with pm 40 and one running with pc 10 and pm 60 give done 50 of
        // total 100.
        int[] result = new int[3];
        for (WorkInfo info : workInfos) {
            Data data;
            if (info.getState().isFinished()) {
                data = info.getOutputData();
                result[0] += data.getInt("pm", 0);
            } else {
                data = info.getProgress();
                result[0] += data.getInt("pc", 0);
            }
            result[1] += data.getInt("pm", 0);
            result[2] += data.getInt("e#", 0);
        }

        return result;
    }

    private boolean isJobFinished(List<WorkInfo> workInfos) {
        // An empty list counts as finished, because no work is still running.
        for (WorkInfo workInfo : workInfos) {
            if (!workInfo.getState().isFinished()) {
                return false;
            }
        }

        return true;
    }

    private void finish(List<WorkInfo> workInfos) {
        // If there were errors, show them. Otherwise finish.
        for (int i = 0; i < workInfos.size(); i++) {
            if (workInfos.get(i).getOutputData().getInt("e#", 0) > 0) {
                String workName = PerformableActionWorkerFragmentArgs.fromBundle(getArguments()).getWorkName();
                NavHostFragment.findNavController(this).navigate(PerformableActionWorkerFragmentDirections.showErrors(workName));
                return;
            }
        }

        finish();
    }

    private void finish() {
        // A single action ends the activity; otherwise the shared action state is reset before
        // returning home, so the next action starts empty.
        PerformableActionViewModel viewModel = getActivityViewModelProvider().get(PerformableActionViewModel.class);
        if (viewModel.isSingleAction().get()) {
            requireActivity().finish();
        } else {
            viewModel.reset();
            NavHostFragment.findNavController(this).navigate(PerformableActionWorkerFragmentDirections.home());
        }
    }
}
