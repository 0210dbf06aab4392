/*
 * Drives the pig-scanning step of performing an action. Tags from RFID reads, manual search,
 * barcodes and sync ids all go through onTag to a ScanPigHelper that was built with this fragment
 * as its Callback, PenCallback and UnsuccessfulTagCallback, and onPig, onPen and onUnsuccessfulTag
 * are those callbacks. The callbacks check each pig against the action and add pigs or pens to the
 * shared PigSelection. The returned code picks a feedback ripple, and pigs failing validation
 * during group reading are collected as unsuccessful tags. Pressing done first asks to discard any
 * remaining unsuccessful tags, then navigates to configuration or home. View models come from the
 * activity, so the selection and the unsuccessful tags outlive this fragment.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.databinding.ObservableList;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.UnsuccessfulTag;
import eu.renrinex.android.databinding.FragmentGroupScanBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.dialog.EarTagIssueDialogFragment;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.performable_action.PerformableAction;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFIDPreferences;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PerformableActionViewModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;
import eu.renrinex.android.viewmodel.UnsuccessfulTagsViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class PerformableActionScanPigFragment extends AbsScanTagFragment implements ScanPigHelper.Callback, ScanPigHelper.PenCallback, ScanPigHelper.UnsuccessfulTagCallback, EarTagIssueDialogFragment.OnDeleteListener {
    /**
     * Set in onCreateView; showRipple reads it, so feedback can only be shown while a view exists.
     */
    FragmentGroupScanBinding binding;

    /**
     * Constructed with this fragment, which implements the helper's Callback, PenCallback and
     * UnsuccessfulTagCallback interfaces.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    private PerformableActionViewModel getViewModel() {
        return getActivityViewModelProvider().get(PerformableActionViewModel.class);
    }

    @Override
    protected ScanTagViewModel getScanTagViewModel() {
        // The key gives this screen its own ScanTagViewModel in the activity's store, separate
        // from instances stored under other keys, so the reader settings made in onCreate stay
        // with this key.
        return getActivityViewModelProvider().get("PerfActionScanFrag", ScanTagViewModel.class);
    }

    protected PigSelectionViewModel getPigSelectionViewModel() {
        return getActivityViewModelProvider().get(PigSelectionViewModel.class);
    }

    protected PigSelection getPigSelection() {
        // Returns the current LiveData value; onPig and onPen use it without a null check, so a
        // selection must already be set when tags arrive.
        return getPigSelectionViewModel().getPigSelection().getValue();
    }

    protected UnsuccessfulTagsViewModel getUnsuccessfulTagsViewModel() {
        return getActivityViewModelProvider().get(UnsuccessfulTagsViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configures the reader for this step: manual entry and group reading on, barcode scanning
        // only when the pig barcode preference is enabled.
        ScanTagViewModel scanTagViewModel = getScanTagViewModel();
        scanTagViewModel.setAllowManualEntry(true);
        scanTagViewModel.setAllowBarcodeScanning(Preferences.isPigBarcodeScanningEnabled(requireContext()));
        scanTagViewModel.setAllowGroupReading(true);
        scanTagViewModel.setIconSize(getResources().getDimensionPixelSize(R.dimen.icon_size_rfidReader_md));

        // The instruction lives in an activity-scoped view model, so a view outside this fragment
        // can show it.
        InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        instructionViewModel.setInstruction(getString(R.string.scan_pig_action_instruction));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGroupScanBinding.inflate(inflater, container, false);
        // Bound LiveData follows the view lifecycle and stops updating once the view is destroyed,
        // even if the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setHandler(this);
        binding.setViewModel(getPigSelectionViewModel());
        binding.setScanTagModel(getScanTagViewModel());
        binding.setUnsuccessfulTagsViewModel(getUnsuccessfulTagsViewModel());
        // Tapping the unsuccessful-tags card opens the pig list.
        binding.unsuccessfulTagsCard.getRoot().setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(PerformableActionScanPigFragmentDirections.showPigs()));

        binding.done.setOnClickListener(v -> {
            // Unresolved tags must be confirmed away first; with none left, the step completes at
            // once.
            if (!getUnsuccessfulTagsViewModel().getUnsuccessfulTags().isEmpty()) {
                discardUnsuccessfulTags();
            } else {
                onConfirmed();
            }
        });
        return binding.getRoot();
    }

    private void discardUnsuccessfulTags() {
        ObservableList<UnsuccessfulTag> unsuccessfulTags = getUnsuccessfulTagsViewModel().getUnsuccessfulTags();
        // count is passed twice: once to pick the plural form and once as the format argument, so
        // 3 gives the text for three tags.
        int count = unsuccessfulTags.size();
        new LeeODialogBuilder(getContext(), R.color.warning)
                .setMessage(getResources().getQuantityString(R.plurals.unsuccessful_tags_discard_confirmation, count, count))
                .setPositiveButton(R.string.yes, FontAwesome.Icon.trash, (d, b) -> {
                    d.dismiss();
                    // The list is cleared before navigating, so the next screen sees no
                    // unsuccessful tags; choosing no only closes the dialog and stays here.
                    unsuccessfulTags.clear();
                    onConfirmed();
                })
                .setNegativeButton(R.string.no, null, (d, b) -> {
                    d.dismiss();
                })
                .show();
    }

    private void onConfirmed() {
        PerformableActionViewModel model = getViewModel();
        PerformableAction action = model.getAction();
        // With no action, or a group action, the selection goes on to configuration; an individual
        // action goes home instead, because for those onPig itself moves to configuration as each
        // pig is scanned.
        if (action == null || action.isGroupAction(model.getData())) {
            NavHostFragment.findNavController(this).navigate(PerformableActionScanPigFragmentDirections.configure());
        } else {
            NavHostFragment.findNavController(this).navigate(PerformableActionScanPigFragmentDirections.home());
        }
    }


    /**
     * Each input path passes its own source number to onTag: RFID scan 1, barcode 2, search 3,
     * sync id 4; the number goes to the helper unchanged.
     */
    @Override
    void onTagScanned(String tag) {
        onTag(tag, 1);
    }

    @Override
    void onSearch(String tag) {
        onTag(tag, 3);
    }

    @Override
    void onBarcode(String tag) {
        onTag(tag, 2);
    }

    @Override
    void onSyncId(String syncId) {
        onTag(syncId, 4);
    }

    /**
     * Gets a result code from the helper and shows the matching ripple. On 1 or 2 the tag is
     * dropped from the unsuccessful list, so a tag that failed earlier but now resolves no longer
     * shows there; other codes leave the list as it is.
     */
    protected void onTag(String tag, int source) {
        int result = scanPigHelper.onTag(getModule(), tag, source);
        showTagFeedback(result);
        if (result == 1 || result == 2) {
            getUnsuccessfulTagsViewModel().removeUnsuccessfulTag(tag);
        }
    }

    /**
     * Returns -1 when the action rejects the pig, 1 when the pig was not yet in the selection and
     * 2 when it was. Validation runs before the selection is touched, so a rejected pig is never
     * added.
     */
    @Override
    public int onPig(ScanTagInterface module, Pig pig, int source) {
        PerformableActionViewModel model = getViewModel();
        PerformableAction action = model.getAction();
        PigSelection selection = getPigSelection();

        if (action != null) {
            // Only checked when an action is set; without one every scanned pig passes.
            eu.renrinex.android.performable_action.error.Error error = action.validate(requireContext(), pig, model.getData());
            if (error != null) {
                Sounds.play(0);
                // In group reading the reader keeps going and the failure is stored under the
                // pig's current ear tag. Otherwise the reader is paused, and the callback given to
                // the 2000 ms error toast restarts it.
                if (module.isGroupReadingEnabled()) {
                    onUnsuccessfulTag(module, new UnsuccessfulTag(pig.currentEarTag(), error.toText(requireContext()).toString()));
                } else {
                    module.pauseReader();
                    LeeOToastBuilder.showError(getContext(), error.toText(requireContext()), 2000, d -> startReader());
                }
                return -1;
            }
        }

        // Computed before any change to the selection: true means the pig is new to it.
        boolean added = !selection.contains(pig);

        // For an individual action the scanned pig goes straight to configuration: the action data
        // is reset, the reader stopped, and the selection is not extended here.
        if (action != null && !action.isGroupAction(model.getData())) {
            if (!added) {
                Sounds.play(2);
            } else {
                Sounds.play(1);
            }
            getViewModel().getData().reset();
            stopReader();
            NavHostFragment.findNavController(this).navigate(PerformableActionScanPigFragmentDirections.configure());
        } else if (!added) {
            Sounds.play(2);
        } else {
            Sounds.play(1);
            // Only a new pig in a group action, or with no action, is added; a repeat scan just
            // plays a different sound and returns 2.
            selection.addPigId(pig.id());
        }
        // Single-tag reading pauses for the configured short delay after each accepted pig; group
        // reading keeps reading.
        if (!module.isGroupReadingEnabled()) {
            module.pauseReader(RFIDPreferences.getShortDelay(getContext()));
        }
        return added ? 1 : 2;
    }

    /**
     * Returns 0 to ignore the pen, which shows no ripple. That happens in group reading while no
     * pen is selected yet, so a first pen is never added from a group read, and for individual
     * actions.
     */
    @Override
    public int onPen(ScanTagInterface module, Pen pen) {
        PigSelection selection = getPigSelection();
        if (module.isGroupReadingEnabled() && selection.getPenIds().isEmpty()) {
            return 0;
        }
        PerformableActionViewModel model = getViewModel();
        PerformableAction action = model.getAction();
        // A missing action is handled like a group action, the same as in onPig.
        if (action == null || action.isGroupAction(model.getData())) {
            // The first pen needs confirmation: the reader pauses, the dismiss listener restarts
            // it, and the pen is added only on yes. 1 is returned before the user answers, so the
            // success ripple shows even if they then choose no.
            if (selection.getPenIds().isEmpty()) {
                Sounds.play(3);
                pauseReader();
                new LeeODialogBuilder(getContext(), R.color.primary)
                        .setTitle(R.string.pigSelection_addPenConfirmation_title, FontAwesome.Icon.inbox)
                        .setMessage(getString(R.string.pigSelection_addPenConfirmation_message, pen.name()))
                        .setNegativeButton(R.string.no, null, null)
                        .setPositiveButton(R.string.yes, FontAwesome.Icon.plus, (d, which) -> {
                            d.dismiss();
                            selection.addPenId(pen.id());
                        })
                        .setOnDismissListener(d -> startReader())
                        .show();
                return 1;
            } else if (selection.getPenIds().contains(pen.id())) {
                Sounds.play(2);
                return 2;
            } else {
                Sounds.play(1);
                selection.addPenId(pen.id());
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onUnsuccessfulTag(ScanTagInterface module, UnsuccessfulTag unsuccessfulTag) {
        // Reached from onPig during group reading and through the helper's callback.
        getUnsuccessfulTagsViewModel().addUnsuccessfulTag(unsuccessfulTag);
    }

    @Override
    public void onDelete(EarTagIssueDialogFragment dialog, String earTag) {
        // Lets the ear-tag issue dialog remove a tag from the list when the user deletes it.
        getUnsuccessfulTagsViewModel().removeUnsuccessfulTag(earTag);
    }

    // Show different colors depending on response
    protected void showTagFeedback(int response) {
        // 0 means no colour, so codes other than 1, 2 and -1, such as 0 from onPen, show no
        // ripple.
        int color = 0;
        switch (response) {
            case 1 : color = R.color.success_normal; break;
            case 2 : color = R.color.info_normal; break;
            case -1 : color = R.color.danger_normal; break;
        }
        if (color != 0) {
            showRipple(color, 0.5F);
        }
    }

    public void showRipple(@ColorRes int colorId, float syncDuration) {
        // Plays a single ripple in the given colour resource over the RFID reader image.
        binding.scanTag.rfidReaderRipple.singleRipple(colorId, 0.5F);
    }
}
