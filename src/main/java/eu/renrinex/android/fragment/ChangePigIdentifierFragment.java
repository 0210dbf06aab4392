/*
 * Lets the user change a pig's RFID ear tag and code. onCreate looks the pig up by the PigId
 * argument and hands it to PigIdentifierViewModel and PigInfoViewModel; if there is no such pig,
 * it shows an error and pops back. Both the code field's editor action and the save card lead to
 * save(), and so does onTag when a scanned tag is accepted. save() stops the scan reader, checks
 * that some identifier remains and that the new tag and code are free, and writes them onto the
 * pig. It then either asks for confirmation or calls saveChanges at once, which persists the pig,
 * queues API actions, syncs and finishes the activity. Each rejection restarts the reader from its
 * toast callback.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.AlphanumericInput;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.databinding.FragmentChangeTagOrCodeBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.rfid.RFID;
import eu.renrinex.android.rfid.RFIDTag;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.PigIdentifierViewModel;
import eu.renrinex.android.viewmodel.PigInfoViewModel;
import eu.renrinex.android.viewmodel.ScanTagViewModel;

import java.util.Locale;

import nl.elvevex.android.shared.ShowContentDescriptionOnLongClickListener;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class ChangePigIdentifierFragment extends BaseFragment implements ScanTagFragment.Callback {
    /**
     * Fetched from the provider on every call rather than kept in a field; onCreate, the binding,
     * save() and onTag all go through this method to reach the same identifier state.
     */
    private PigIdentifierViewModel getViewModel() {
        return getFragmentViewModelProvider().get(PigIdentifierViewModel.class);
    }

    /**
     * The scan bar is a child fragment found by its container id on each call; save() stops its
     * reader, and the error and no-change callbacks start it again.
     */
    protected AbsScanTagFragment getScanTagFragment() {
        return (AbsScanTagFragment) getChildFragmentManager().findFragmentById(R.id.scan_tag_bar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fromBundle throws IllegalArgumentException when the PigId argument is absent; find
        // yields null when no pig has that id, which the check below handles.
        Pig pig = Model.pigs.find(ChangePigIdentifierFragmentArgs.fromBundle(getArguments()).getPigId());

        // On a missing pig the view models are never given an entity, so getPig() stays empty;
        // onResume treats that as a second reason to pop back.
        if (pig == null) {
            LeeOToastBuilder.showError(requireContext(), R.string.pig_not_found);
            NavHostFragment.findNavController(this).popBackStack();
            return;
        }

        // The identifier view model keeps this pig; its getPig() value is what onResume, save()
        // and onTag read later.
        getViewModel().loadInfo(pig);

        // A second view model gets the same pig so the info panel bound in onCreateView shows it.
        PigInfoViewModel pigInfoViewModel = getFragmentViewModelProvider().get(PigInfoViewModel.class);
        pigInfoViewModel.setEntity(pig);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle extras) {
        // Inflated without attaching to the container, because the fragment returns the root view
        // itself.
        FragmentChangeTagOrCodeBinding binding = FragmentChangeTagOrCodeBinding.inflate(inflater, container, false);

        // Giving the binding the view lifecycle owner lets LiveData-backed fields refresh the
        // views while they exist.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The breed registry code row is shown only when that preference is on.
        binding.setShowBreedRegistryCode(Preferences.isBreedRegistryCodeEnabled(getContext()));
        binding.setViewModel(getViewModel());
        binding.setPigInfoViewModel(getFragmentViewModelProvider().get(PigInfoViewModel.class));

        binding.clearEarTag.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());
        binding.clearCode.setOnLongClickListener(new ShowContentDescriptionOnLongClickListener());

        EditText currentCode = binding.currentCode;
        AlphanumericInput.initialize(requireContext(), currentCode, binding.alphaNumericSwitch.alphaNumericSwitch, false, "PigCode");
        // Pressing the keyboard action saves only if the code differs from the loaded one;
        // returning false leaves the event unconsumed so the default action handling still runs.
        currentCode.setOnEditorActionListener((v, actionId, event) -> {
            if (getViewModel().hasCodeChanged()) {
                save();
            }
            return false;
        });

        // The save card always calls save(); with nothing changed, save() answers with a
        // no-changes dialog instead.
        binding.saveCard.setOnClickListener(v -> save());

        return binding.getRoot();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        // Configures the child scan fragment's own ScanTagViewModel, scoped to that child, with
        // the prompt text and manual entry turned off, so new tags arrive only through onTag.
        if (childFragment instanceof AbsScanTagFragment) {
            ScanTagViewModel scanTagViewModel = new ViewModelProvider(childFragment).get(ScanTagViewModel.class);
            scanTagViewModel.setScanTagText(getText(R.string.update_tag_scan_new_tag));
            scanTagViewModel.setAllowManualEntry(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The instruction model is activity-scoped, so the header and text set here are shown by
        // the hosting activity.
        InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);

        // With no pig loaded the screen closes; otherwise the header is cleared and the tag
        // instruction is shown.
        if (getViewModel().getPig().getValue() == null) {
            NavHostFragment.findNavController(this).popBackStack();
        } else {
            instructionViewModel.setHeader(null);
            instructionViewModel.setInstruction(getText(R.string.update_tag_instruction));
        }
    }

    private void save() {
        PigIdentifierViewModel viewModel = getViewModel();
        Pig pig = viewModel.getPig().getValue();

        // onTag checks for a pig before calling save(), and the button paths only exist once the
        // view model is filled.
        if (pig == null) {
            throw new IllegalStateException("Pig not available now");
        }

        // The reader is stopped first so no further tag reaches onTag while the checks or the
        // confirmation dialog run; each early return below restarts it from its toast's callback.
        getScanTagFragment().stopReader();

        RFIDTag currentEarTag = viewModel.getCurrentEarTag().getValue();
        // A blank or whitespace-only code is turned into null, so clearing the field means the pig
        // has no code.
        String currentCode = Str.blankAsNull(viewModel.getCurrentCode().getValue());

        // At least one identifier must remain. For example, removing both the tag and the code is
        // refused unless the pig already has a non-blank breed registry code.
        if ((currentCode == null) && (currentEarTag == null) && Str.isBlank(pig.breedRegistryCode())) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getActivity(), R.string.code_or_tag_required, 3500, d -> getScanTagFragment().startReader());
            return;
        }

        // This check passes the pig's id along, unlike the one-argument check in onTag.
        if ((currentEarTag != null) && PigHelper.isEarTagAlreadyInUse(currentEarTag.getRawData(), pig.id())) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getActivity(), R.string.pig_tag_number_already_exists, 3500, d -> getScanTagFragment().startReader());
            return;
        }

        if ((currentCode != null) && PigHelper.isCodeAlreadyInUse(currentCode, pig.id())) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getActivity(), R.string.pig_code_already_exists, 3500, d -> getScanTagFragment().startReader());
            return;
        }

        // The new values are set on the pig before isChanged and hasAttributeChanged are read, and
        // both stay set if the user later declines the confirmation.
        pig.currentEarTag(currentEarTag);
        pig.currentCode(currentCode);

        if (pig.isChanged()) {
            // The change flags are read by attribute name, "earTag" and "code", and decide which
            // conflict reasons and API actions saveChanges handles.
            boolean earTagChanged = pig.hasAttributeChanged("earTag");
            boolean codeChanged = pig.hasAttributeChanged("code");

            // With confirmations on, saving is deferred to the dialog; otherwise the pig is saved
            // at once and a success toast describes what changed.
            if (Preferences.areConfirmationsEnabled(getActivity())) {
                confirmChanges(pig, earTagChanged, codeChanged);
            } else {
                saveChanges(pig, earTagChanged, codeChanged);

                StringBuilder message = new StringBuilder();

                if (earTagChanged) {
                    if (pig.currentEarTag() == null) {
                        message.append(getString(R.string.pig_ear_tag_removed_confirmation));
                    } else {
                        message.append(getString(R.string.pig_ear_tag_changed_confirmation, pig.currentEarTag().getSignificantData()));
                    }
                }

                if (codeChanged) {
                    // mark stays -1 when there is no ear-tag sentence; otherwise it holds the
                    // index where the code sentence starts, just after the joining word.
                    int mark = -1;

                    if (message.length() > 0) {
                        message.append(' ');
                        message.append(getString(R.string.enumeration_and));
                        message.append(' ');
                        mark = message.length();
                    }

                    if (pig.currentCode() == null) {
                        message.append(getString(R.string.pig_code_removed_confirmation));
                    } else {
                        message.append(getString(R.string.pig_code_changed_confirmation, pig.currentCode()));
                    }

                    // This lowercases only the first letter of the code sentence. For example, a
                    // 20-character tag sentence plus " and " gives mark 25, and the character at
                    // index 25 is lowercased.
                    if (mark > 0) {
                        message.replace(mark, mark + 1, message.substring(mark, mark + 1).toLowerCase(Locale.getDefault()));
                    }
                }

                // Runs after saveChanges, as on the confirmed path.
                PigHelper.removeDuplicatesForDeadPigs(pig, earTagChanged, codeChanged);

                LeeOToastBuilder.showSuccess(getActivity(), message, false);
            }
        } else {
            // With no changes, a short dialog of 2000 ms is shown and its callback restarts the
            // reader, since save() stopped it.
            new LeeOToastBuilder(getActivity(), R.color.primary)
                    .setText(R.string.update_tag_no_changes)
                    .showDialog(2000, true, d -> getScanTagFragment().startReader());
        }
    }

    private void saveChanges(Pig pig, boolean earTagChanged, boolean codeChanged) {
        // The pig is saved before its conflicts are resolved and API actions queued;
        // synchronization starts only after every action for this change is queued.
        pig.saveChanges();

        if (earTagChanged) {
            // Only conflicts whose reason matches the changed attribute are resolved, so a
            // code-only change leaves duplicate-ear-tag conflicts open.
            pig.resolveConflicts(new Filter("reason").is("duplicate_current_ear_tag"));
            ApiActions.changePigEarTag(requireContext(), pig);
        }

        if (codeChanged) {
            pig.resolveConflicts(new Filter("reason").is("duplicate_current_code"));
            ApiActions.changeCode(requireContext(), pig);
        }

        startSynchronization();

        // getActivity may be null if the fragment is no longer attached, for example when the
        // dialog button fires late; in that case no result is set.
        Activity activity = getActivity();

        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    private void confirmChanges(Pig pig, boolean earTagChanged, boolean codeChanged) {
        // Builds a question from the same parts as the success message in save(), using the
        // confirmation strings.
        StringBuilder message = new StringBuilder();

        if (earTagChanged) {
            if (pig.currentEarTag() == null) {
                message.append(getString(R.string.remove_pig_ear_tag_confirmation));
            } else {
                message.append(getString(R.string.change_pig_ear_tag_confirmation, pig.currentEarTag().getSignificantData()));
            }
        }

        if (codeChanged) {

            int mark = -1;

            if (message.length() > 0) {
                // Before the joining word, the last character of the ear-tag sentence is dropped,
                // so only the code sentence's ending closes the combined text.
                message.deleteCharAt(message.length() - 1);
                message.append(' ');
                message.append(getString(R.string.enumeration_and));
                message.append(' ');
                mark = message.length();
            }

            if (pig.currentCode() == null) {
                message.append(getString(R.string.remove_pig_code_confirmation));
            } else {
                message.append(getString(R.string.change_pig_code_confirmation, pig.currentCode()));
            }

            // The code sentence is lowercased after the joining word, as in save().
            if (mark > 0) {
                message.replace(mark, mark + 1, message.substring(mark, mark + 1).toLowerCase(Locale.getDefault()));
            }
        }

        LeeODialogBuilder dialogBuilder = new LeeODialogBuilder(getActivity(), R.color.success);
        dialogBuilder.setMessage(message);
        // Cancelling restarts the reader. The No button cancels, so it restarts the reader as
        // well, while Yes only dismisses and leaves the reader stopped while saveChanges finishes
        // the activity.
        dialogBuilder.getDialog().setOnCancelListener(dialog -> getScanTagFragment().startReader());

        dialogBuilder.setNegativeButton(R.string.no, FontAwesome.Icon.times, (dialog, which) -> dialog.cancel());
        dialogBuilder.setPositiveButton(R.string.yes, FontAwesome.Icon.check, (dialog, which) -> {
            dialog.dismiss();

            saveChanges(pig, earTagChanged, codeChanged);
            PigHelper.removeDuplicatesForDeadPigs(pig, earTagChanged, codeChanged);
        });

        dialogBuilder.show();
    }

    @Override
    public int onTag(ScanTagFragment scanFragment, String rawData, int tagType) {
        PigIdentifierViewModel viewModel = getViewModel();

        Pig pig = viewModel.getPig().getValue();

        if (pig == null) {
            scanFragment.stopReader();
            return -1;
        }

        // A rescan of the pig's stored tag puts it back in the view model if the user had cleared
        // it, and saves only when the code has also changed.
        if (Obj.equals(pig.currentEarTagRaw(), rawData)) {
            if (viewModel.hasEarTagChanged()) {
                viewModel.getCurrentEarTag().setValue(RFID.parseTag(rawData));
            }

            if (viewModel.hasCodeChanged()) {
                Sounds.play(1);
                save();
                return 1;
            }

            scanFragment.startReader();
            return 0;
        }

        // Tags that belong to a pen are ignored, and scanning goes on.
        if (Model.pens.where(new Filter("rfidTag").is(rawData)).exists()) {
            scanFragment.startReader();
            return 0;
        }

        // Raw data longer than 24 characters is refused; a 25-character read is rejected while a
        // 24-character one passes.
        if (rawData.length() > 24) {
            Sounds.play(0);
            scanFragment.pauseReader();
            LeeOToastBuilder.showError(getActivity(), R.string.pig_tag_number_invalid, 3500, d -> scanFragment.startReader());
            return -1;
        }

        // The reader is paused during the error and restarted by the toast's callback.
        if (PigHelper.isEarTagAlreadyInUse(rawData)) {
            Sounds.play(0);
            scanFragment.pauseReader();
            LeeOToastBuilder.showError(getActivity(), R.string.pig_tag_number_already_exists, 3500, d -> scanFragment.startReader());
            return -1;
        }

        Sounds.play(1);

        // The parsed tag goes into the view model before save(), which reads it back and checks it
        // again with the pig's id.
        viewModel.getCurrentEarTag().setValue(RFID.parseTag(rawData));
        save();

        return 1;
    }
}
