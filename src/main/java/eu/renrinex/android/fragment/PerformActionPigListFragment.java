/*
 * Lists the pigs of the current selection, together with unsuccessful tag scans, while an action
 * runs, and decides what each scanned pig does to the selection. onCreateView wraps the parent
 * list in a frame with a filter button that opens one of two pop-ups. When rows are checked, the
 * pop-up filters those rows. Otherwise it filters the whole selection through a fragment-scoped
 * PigFilterViewModel. Both pop-ups pause a running tag reader and restart it on dismiss. onPig
 * validates scanned pigs against the action, reports errors, and adds new pigs only for group
 * actions. Tapping a pig opens its info dialog while the reader is paused.
 */
package eu.renrinex.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigFilter;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.PerformableActionPigListFrameBinding;
import eu.renrinex.android.databinding.PopUpPigFilterBinding;
import eu.renrinex.android.databinding.PopUpPigSelectionFilterBinding;
import eu.renrinex.android.dialog.EarTagIssueDialogBuilder;
import eu.renrinex.android.dialog.PigSelectionPigInfoDialogFragment;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.FilterSelectedPigsHandler;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.performable_action.error.Error;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigFilterViewModel;
import eu.renrinex.android.widget.CircularRevealPopUpWindow;

public class PerformActionPigListFragment extends PigAndUnsuccessfulTagListFragment {
    /**
     * Both pop-ups are created only when onCreateView receives a container.
     */
    private CircularRevealPopUpWindow filterAllPopUp;
    private CircularRevealPopUpWindow filterSelectionPopUp;

    private PerformableActionViewModel getViewModel() {
        return getActivityViewModelProvider().get(PerformableActionViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final PerformableActionPigListFrameBinding binding = PerformableActionPigListFrameBinding.inflate(inflater, container, false);
        binding.container.addView(super.onCreateView(inflater, binding.container, savedInstanceState));
        // Without a container there is no root view to inflate the pop-ups against, so the filter
        // button is hidden.
        if (container != null) {
            final PigFilterViewModel model = getFragmentViewModelProvider().get(PigFilterViewModel.class);
            final PopUpPigFilterBinding popUpBinding = PopUpPigFilterBinding.inflate(inflater,
                    (ViewGroup) container.getRootView(), false);
            popUpBinding.setViewModel(model);
            filterAllPopUp = CircularRevealPopUpWindow.create(popUpBinding.getRoot());
            final PopUpPigSelectionFilterBinding selectionBinding = PopUpPigSelectionFilterBinding.inflate(inflater,
                    (ViewGroup) container.getRootView(), false);
            filterSelectionPopUp = CircularRevealPopUpWindow.create(selectionBinding.getRoot());

            binding.filter.setOnClickListener(v -> {
                if (getTracker().hasSelection()) {
                    // A new handler is bound on every click, so it always refers to the current
                    // selection and tracker.
                    selectionBinding.setHandler(new FilterSelectedPigsHandler(getPigSelection(), getTracker(), filterSelectionPopUp));
                    // Pauses the reader only if it was running. The dismiss listener removes
                    // itself before restarting, so a later toggle does not restart a reader paused
                    // for some other reason.
                    if (getScanTagModule().isEnabled() && !getScanTagModule().isPaused()) {
                        pauseReader();
                        filterSelectionPopUp.setOnDismissListener(() -> {
                            filterSelectionPopUp.setOnDismissListener(null);
                            startReader();
                        });
                    }
                    filterSelectionPopUp.toggleOverlay(binding.filter);
                } else {
                    final PigSelection pigSelection = getPigSelection();
                    {
                        PigFilter filter = pigSelection.getFilter().getValue();
                        // Creates a filter and stores it in the selection when none exists, so the
                        // pop-up edits the same filter object that the selection holds.
                        if (filter == null) {
                            filter = new PigFilter();
                            pigSelection.setFilter(filter);
                        }
                        model.setFilter(filter);
                    }
                    model.update(pigSelection);
                    if (getScanTagModule().isEnabled() && !getScanTagModule().isPaused()) {
                        pauseReader();
                        filterAllPopUp.setOnDismissListener(() -> {
                            filterAllPopUp.setOnDismissListener(null);
                            startReader();
                        });
                    }
                    filterAllPopUp.toggleOverlay(binding.filter);
                }
            });
        } else {
            binding.filter.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    protected void onPigSelected(@Nullable Long id) {
        // A null id means no pig, so nothing opens.
        if (id == null) {
            return;
        }
        // Pauses the reader unconditionally while the info dialog is shown.
        getScanTagModule().pauseReader();
        final Bundle args = new Bundle();
        args.putLong("nl.leeo.extra.PIG_ID", id);
        final PigSelectionPigInfoDialogFragment fragment = new PigSelectionPigInfoDialogFragment();
        fragment.setArguments(args);
        fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                // Restarts the reader when the dialog stops, but only if this fragment is still
                // resumed. The observer then removes itself, so it fires at most once.
                if (isResumed()) {
                    getScanTagModule().startReader();
                }
                owner.getLifecycle().removeObserver(this);
            }
        });
        fragment.show(getChildFragmentManager(), null);
    }

    @Override
    public int onPig(ScanTagInterface scanTagModule, Pig pig, int originalSource) {
        final PigSelection pigSelection = getPigSelection();
        // A pig already in the selection plays sound 1, opens its info dialog and returns 1,
        // unless the source is 5.
        if (originalSource != 5 && pigSelection.contains(pig)) {
            Sounds.play(1);
            onPigSelected(pig.id());
            return 1;
        }

        // Validation runs only for source 5, or for a pig whose raw tag is in the unsuccessful-tag
        // list. Any other pig falls to the final return 0.
        if (originalSource == 5
            || (pig.currentEarTagRaw() != null && containsUnsuccessfulTag(pig.currentEarTagRaw()))) {
            final PerformableActionViewModel model = getViewModel();
            final PerformableAction action = model.getAction();
            if (action != null) {
                final Error error = action.validate(requireContext(), pig, model.getData());
                if (error != null) {
                    if (originalSource != 5) {
                        Sounds.play(0);
                    }
                    // Source 5 gets an ear tag issue dialog with locate and delete actions. Other
                    // sources get an error toast instead, with no sound for source 5.
                    if (originalSource == 5) {
                        new EarTagIssueDialogBuilder(requireContext(), pig.currentEarTagRaw(), false)
                                .showLocateAction()
                                .showDeleteAction()
                                .setMessage(error.toText(requireContext()))
                                .setParentFragment(this)
                                .setScanTagModule(scanTagModule)
                                .show();
                    } else {
                        DialogInterface.OnDismissListener listener = null;
                        // A running reader is paused for the toast and restarted when the toast is
                        // dismissed.
                        if (scanTagModule.isEnabled() && !scanTagModule.isPaused()) {
                            scanTagModule.pauseReader();
                            listener = dialog -> startReader();
                        }
                        LeeOToastBuilder.showError(getContext(), error.toText(requireContext()), 2000, listener);
                    }
                    // On failure the unsuccessful tag stays listed.
                    return -1;
                }
            }
            // Reached when the pig validates or no action is set, so its tag leaves the
            // unsuccessful list.
            removeUnsuccessfulTag(pig.currentEarTagRaw());
            boolean containsPig = pigSelection.contains(pig);
            // A non-group action returns 0 here without touching the selection, although the tag
            // has already been removed.
            if (action != null && !action.isGroupAction(model.getData())) {
                return 0;
            }
            // For example, a valid group-action scan of a pig that is not yet selected adds its
            // id, plays sound 1 and returns 1. A pig already present plays sound 2 and returns 2.
            if (containsPig) {
                Sounds.play(2);
                return 2;
            } else {
                Sounds.play(1);
                pigSelection.addPigId(pig.id());
                return 1;
            }
        }

        return 0;
    }

    @Override
    public int getChoiceMode() {
        return 2;
    }
}
