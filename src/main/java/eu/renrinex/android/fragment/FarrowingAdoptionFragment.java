/*
 * Runs the adoption step of the birth flow: the user scans a sow or a farrowing pen, the choice is
 * checked, and then the current piglet is saved and recorded as adopted by that sow. Tag reads are
 * passed to ScanPigHelper, which was built with this fragment as its callback, and the results
 * come back through onPig and onPen. Those methods check the animal or pen, may move the sow into
 * a scanned pen, and then either register the adoption or show an instruction with actions that
 * fix the sow's location. When confirmations are enabled, registration first goes through a yes/no
 * dialog and then navigates to the next step. Results from MovePigActivity come back in
 * onActivityResult, which runs the checks again on the sow or pen held in the fragment view
 * models.
 */
package eu.renrinex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.AppConfiguration;
import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.MovePigActivity;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.Validator;
import eu.renrinex.android.databinding.FragmentPerformAdoptionBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.NavFlowHelper;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.helper.SowCardHelper;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.preference.Preferences;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.BirthViewModel;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.OnClickActionViewModel;
import eu.renrinex.android.viewmodel.PenViewModel;
import eu.renrinex.android.viewmodel.PigInfoViewModel;

import java.text.NumberFormat;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;

public class FarrowingAdoptionFragment extends BaseFragment implements ScanTagFragment.Callback, ScanPigHelper.Callback, ScanPigHelper.PenCallback {
    /**
     * Set in onCreateView; validatePig uses it later to hide the scan area once the reader is
     * stopped.
     */
    private FragmentPerformAdoptionBinding binding;

    /**
     * Created with this fragment as its callback, so tag reads passed to it end up in onPig or
     * onPen.
     */
    private final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    /** Find the embedded scan tag fragment */
    private ScanTagFragment getScanTagFragment() {
        return (ScanTagFragment)getChildFragmentManager().findFragmentById(R.id.scan_tag_fragment);
    }

    /** Get the birth view model */
    private BirthViewModel getBirthViewModel() {
        return getActivityViewModelProvider().get(BirthViewModel.class);
    }

    /** Get the pig view model */
    private PigInfoViewModel getPigViewModel() {
        return getFragmentViewModelProvider().get(PigInfoViewModel.class);
    }

    /** Get the pen view model */
    private PenViewModel getPenViewModel() {
        return getFragmentViewModelProvider().get(PenViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPerformAdoptionBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setBirthViewModel(getBirthViewModel());
        binding.setPenViewModel(getPenViewModel());
        binding.setPigViewModel(getPigViewModel());
        binding.setActionViewModel(getFragmentViewModelProvider().get(OnClickActionViewModel.class));

        // Fetched from the fragment's own ViewModelProvider, the same one setInstruction uses, so
        // later instruction changes reach this bound instance.
        InstructionViewModel instructionViewModel = new ViewModelProvider(this).get(InstructionViewModel.class);
        // A pen can only be scanned in place of a sow if some farrowing pen has an RFID tag, so
        // the prompt offers pen scanning only in that case.
        if (Model.pens.withType("farrowing").withRfid().exists()) {
            instructionViewModel.setHeader(getText(R.string.birth_scanAdoptionSowOrPen));
            instructionViewModel.setInstruction(getText(R.string.birth_scanAdoptionSowOrPenInstruction));
        } else {
            instructionViewModel.setHeader(getText(R.string.birth_scanAdoptionSow));
            instructionViewModel.setInstruction(getText(R.string.birth_scanAdoptionSowInstruction));
        }
        binding.setInstructionViewModel(instructionViewModel);

        // If the user presses the previous sow handle that here
        binding.previousSowCard.setOnClickListener(v -> {
            // The adoption sow is stored by registerAdoption, so this card repeats the sow chosen
            // for the previous piglet.
            Pig sow = getBirthViewModel().getAdoptionSow().getValue();
            if (sow != null) {
                // The reader is paused so that no new scan arrives while the confirmation dialog
                // or navigation is in progress; cancelling the dialog starts it again.
                getScanTagFragment().pauseReader();
                registerAdoption(sow.currentPen(), sow, false);
            }
        });

        return binding.getRoot();
    }

    /** Register an adoption in the selected sow */
    private void registerAdoption(Pen pen, Pig sow, boolean preConfirmed) {
        // On the first pass with confirmations enabled, only the dialog is shown; its Yes button
        // calls back in with preConfirmed true, so the second pass goes straight to registration.
        if (!preConfirmed && Preferences.areConfirmationsEnabled(requireContext())) {
            confirmAdoption(pen, sow);
        } else {
            BirthViewModel viewModel = getBirthViewModel();
            // Stored so the previous-sow card can offer this sow for the next piglet.
            viewModel.setAdoptionSow(sow);

            // Save the current piglet and register it as adopted by the sow
            long[] pigletIds = new long[] {viewModel.saveCurrentPiglet(requireContext()).id()};
            SowCardHelper.onPigletsAdopted(pigletIds, sow);
            PigHelper.adopt(getContext(), pigletIds, sow);

            NavFlowHelper.navigateToNextStep(requireContext(), getBirthViewModel(), NavHostFragment.findNavController(this));
        }
    }

    private void confirmAdoption(Pen pen, Pig sow) {
        // The value may still be null; in that case it is treated like true, so the pen name still
        // appears in the message.
        Boolean multiplePens = AppConfiguration.hasMultiplePens().getValue();
        CharSequence title;
        if (pen != null && (multiplePens == null || multiplePens)) {
            // Quantity is 1 because one piglet is adopted; the placeholders are replaced as text:
            // %1$s with the formatted count, %2$s with the sow's short code or ear tag, and %3$s
            // with the pen name.
            title = TextUtils.replace(getResources().getQuantityText(R.plurals.adoption_penAndSow_confirmation, 1), new String[] { "%1$s", "%2$s", "%3$s" }, new CharSequence[] { NumberFormat.getInstance().format(1), sow.shortCodeOrEarTag(), pen.name() });
        } else {
            title = TextUtils.replace(getResources().getQuantityText(R.plurals.adoption_sow_confirmation, 1), new String[] { "%1$s", "%2$s" }, new CharSequence[] { NumberFormat.getInstance().format(1), sow.shortCodeOrEarTag() });
        }
        LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.success);
        builder.setMessage(title);
        // No cancels the dialog and so restarts the reader. Yes only dismisses it, which does not
        // fire the cancel listener, so the reader stays paused while the adoption is registered.
        builder.getDialog().setOnCancelListener((d) -> getScanTagFragment().startReader());
        builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, (d, w) -> {
            d.cancel();
        });
        builder.setPositiveButton(R.string.yes, FontAwesome.Icon.check, (d, w) -> {
            d.dismiss();
            registerAdoption(pen, sow, true);
        });
        builder.show();
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        // The prompt on the embedded scan fragment is set when it attaches and follows the same
        // RFID-pen rule as the instruction header.
        if (childFragment instanceof AbsScanTagFragment) {
            if (Model.pens.withType("farrowing").withRfid().exists()) {
                ((AbsScanTagFragment)childFragment).setReadTagText(getText(R.string.birth_adoption_scanSowOrPen));
            } else {
                ((AbsScanTagFragment)childFragment).setReadTagText(getText(R.string.birth_adoption_scanSow));
            }
        }
        super.onAttachFragment(childFragment);
    }

    @Override
    public int onTag(ScanTagFragment fragment, String tag, int type) {
        // onPig and onPen return on one scale: 1 means accepted, -1 means rejected with feedback,
        // and 0 means the scan is ignored without an error.
        return scanPigHelper.onTag(fragment, tag, type);
    }

    @Override
    public int onPig(ScanTagInterface module, Pig sow, int tagType) {
        BirthViewModel birthViewModel = getBirthViewModel();
        // A sow that is already part of the current litter gives 0, so nothing is registered and
        // no error is shown.
        if (birthViewModel.getLitter().where(new Filter("pigs", "_id").is(sow.id())).exists()) {
            // If the sow scanned for adoption is currently in the litter don't give an error
            return 0;
        } else if (sow.isMale()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getContext(), R.string.pig_is_male);
            return -1;
        }  else if (!sow.isBreedingSow()) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getContext(), R.string.pig_is_not_inseminated);
            return -1;
        } else {
            return validatePig(module, sow);
        }
    }

    /**
     * Checks where the sow is before the adoption. Single-pen setups register at once. Otherwise
     * the sow must be in a farrowing pen, or an earlier scanned pen becomes her target. Finally
     * the pen must hold no older pigs besides her.
     */
    private int validatePig(ScanTagInterface module, Pig sow) {
        Pen pen = sow.currentPen();
        Boolean hasMultiplePens = AppConfiguration.hasMultiplePens().getValue();
        // Only an explicit false skips the pen checks; a null value is handled like multiple pens.
        if (hasMultiplePens != null && !hasMultiplePens) {
            Sounds.play(1);
            registerAdoption(pen, sow, false);
            return 1;
        }

        if (pen == null || !"farrowing".equals(pen.type())) {
            // Check if a pen (can be a different pen) was scanned at the same time
            Pen toPen = getPenViewModel().getPen().getValue();
            if (toPen == null) {
                Sounds.play(3);

                // Show a warning
                getPigViewModel().setEntity(sow);
                setInstruction(R.string.pig_location_unknown, R.string.prepareBirth_penUnknown_message);
                // With RFID farrowing pens the reader stays on and asks for a pen; otherwise it is
                // stopped and hidden, which leaves only the select-pen action.
                if (Model.pens.withType("farrowing").withRfid().exists()) {
                    getScanTagFragment().setReadTagText(getText(R.string.scan_pen));
                } else {
                    getScanTagFragment().stopReader();
                    binding.scanTagFragment.setVisibility(View.GONE);
                }
                setAction(R.string.prepareBirth_selectPen, v -> moveToFarrowingPen(sow));
                return -1;
            }
            // Validate the move, if there is a fatal issue refuse to perform the move
            Validator.ValidationResult validationResult = Validator.validateMove(sow, toPen);
            // A fatal result stops the process; the reader is paused and only resumes from the
            // error dialog's handler.
            if (!validationResult.isValid()) {
                Sounds.play(0);
                module.pauseReader();

                validationResult.showError(requireContext(), d -> module.startReader());
                return -1;
            }
            // Accepting the warning only moves the sow. This call still returns -1, so the
            // adoption is not registered on this path.
            if (validationResult.hasWarning()) {
                Sounds.play(0);
                module.pauseReader();

                validationResult.showWarning(
                        getActivity(),
                        (father, which) -> {
                            father.dismiss();

                            // Move the sow to the scanned pen
                            moveSow(sow, toPen);
                        },
                        father -> module.startReader()
                );
                return -1;
            } else {
                // Move the sow to the scanned pen
                moveSow(sow, toPen);
                // The pen is switched to the target so the check on other pigs below runs on the
                // pen the sow was just moved into.
                pen = toPen;
            }
        }

        if (pen != null) {
            // Counts pigs in the pen other than the sow that either have no birth date or were
            // born before DateHelper.ago(8, 3); pigs born after that cutoff are not counted.
            Queryable otherPigs = pen.pigs().where(
                    new Filter("pigs", "_id").not().is(sow.id())
            ).whereAny(
                    new Filter("pigs", "bornOn").isNull(),
                    new Filter("pigs", "bornOn").beforeUtcDate(DateHelper.ago(8, 3))
            );
            int count = otherPigs.count();
            if (count > 0) {
                Sounds.play(3);

                // Find and show the weaned pigs in that pen
                getPigViewModel().setEntity(sow);
                // The count picks the plural form and fills the message; for example, 2 other pigs
                // select the plural text with 2 inserted.
                setInstruction(getText(R.string.prepareBirth_penContainsWeanedPigs_header), getResources().getQuantityString(R.plurals.prepareBirth_penContainsWeanedPigs_message, count, count));
                // Two ways out: move the counted pigs out of the pen, or move the sow to a
                // different farrowing pen.
                setAction(
                    R.string.move_outbound,
                    (v) -> moveOutPigs(otherPigs),
                    R.string.prepareBirth_selectPen,
                    v -> moveToFarrowingPen(sow)
                );
                // The scanner is stopped and hidden, so the user goes on only through the action
                // buttons or the MovePigActivity result.
                getScanTagFragment().stopReader();
                binding.scanTagFragment.setVisibility(View.GONE);
                return -1;
            }
        }

        Sounds.play(1);
        registerAdoption(pen, sow, false);
        return 1;
    }

    /**
     * fromPen is read before penId is updated locally, so the API move gets the pen the sow left
     * as well as the new one.
     */
    private void moveSow(Pig sow, Pen pen) {
        Pen fromPen = sow.currentPen();
        sow.updateAttribute("penId", pen.id()); // Update local copy
        ApiActions.move(requireContext(), sow.id(), fromPen, pen);
    }

    @Override
    public int onPen(ScanTagInterface module, Pen pen) {
        // With no farrowing pens configured, a pen scan returns 0 and is ignored.
        if (!Model.pens.withType("farrowing").exists()) {
            return 0;
        }
        if (!"farrowing".equals(pen.type())) {
            Sounds.play(0);
            LeeOToastBuilder.showError(getContext(), R.string.pen_is_not_farrowing_pen);
            return -1;
        }

        // This sow was stored by validatePig when her location was unknown or her pen held other
        // pigs; a scanned empty pen becomes her new pen.
        Pig toReAssignSow = getPigViewModel().getPig().getValue();
        if (toReAssignSow != null && pen.isEmpty()) {
            Validator.ValidationResult validationResult = Validator.validateMove(toReAssignSow, pen);
            if (!validationResult.isValid()) {
                Sounds.play(0);
                module.pauseReader();

                validationResult.showError(requireContext(), d -> module.startReader());
                return -1;
            }
            if (validationResult.hasWarning()) {
                Sounds.play(0);
                module.pauseReader();

                validationResult.showWarning(
                        getActivity(),
                        (father, which) -> {
                            father.dismiss();

                            // Move the sow to the scanned pen
                            moveSow(toReAssignSow, pen);
                        },
                        father -> module.startReader()
                );
                return -1;
            } else {
                // Move the sow to the scanned pen
                moveSow(toReAssignSow, pen);
            }
        }

        // Runs for every farrowing pen that reaches this point, whether or not a sow was moved
        // into it above.
        validatePen(pen);
        return 1;
    }

    private void validatePen(Pen pen) {
        // Find mother sows in this pen
        PigModel breedingSowsInPen = pen.pigs().breeding().females();
        // Registration goes ahead only when exactly one breeding female is in the pen; zero or
        // several leave the pen in the view model and ask for a sow scan.
        Pig sow = breedingSowsInPen.first();
        if (sow != null && breedingSowsInPen.count() <= 1) {
            Sounds.play(1);
            registerAdoption(pen, sow, false);
        } else {
            Sounds.play(3);
            getPenViewModel().setEntity(pen);
            if (sow == null) {
                // An empty pen gets its own header; a pen that has pigs but no breeding sow gets
                // the no-sow header.
                setInstruction(pen.isEmpty() ? R.string.pen_is_empty : R.string.prepareBirth_noSow_header, R.string.prepareBirth_penEmpty_message);
            } else {
                setInstruction(R.string.prepareBirth_multipleSows_header, R.string.prepareBirth_multipleSows_message);
            }
            getScanTagFragment().setReadTagText(getText(R.string.birth_adoption_scanSow));
        }
    }

    /** Request code for moving the selected pig to a farrowing pen */
    private static final int CODE_FARROWING_PEN = 1001;

    /** Request code for moving out the pigs in the selected pen */
    private static final int CODE_MOVE_OUT = 1002;

    /**
     * The result returns as CODE_FARROWING_PEN, and onActivityResult then runs validatePig again
     * on the moved pig.
     */
    private void moveToFarrowingPen(Pig sow) {
        Intent intent = new Intent(getContext(), MovePigActivity.class);
        intent.putExtra("nl.leeo.extra.PEN_TYPE", "farrowing");
        intent.putExtra("nl.leeo.extra.PIG_ID", sow.id());
        startActivityForResult(intent, CODE_FARROWING_PEN);
    }

    private void moveOutPigs(Queryable pigs) {
        Intent intent = new Intent(getContext(), MovePigActivity.class);
        // The boxed ids from the query are turned into a long[] so they can be put into the intent
        // extra.
        intent.putExtra("nl.leeo.extra.PIG_IDS", Arr.toPrimitives(pigs.pluckLong("pigs", "_id")));
        startActivityForResult(intent, CODE_MOVE_OUT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case CODE_FARROWING_PEN:
                if (resultCode == Activity.RESULT_OK) {
                    long[] pigIds = data.getLongArrayExtra("nl.leeo.extra.PIG_IDS");
                    // Only a single returned pig id leads to a new check; any other count leaves
                    // the screen as it is.
                    if (pigIds.length == 1) {
                        Pig pig = Model.pigs.find(pigIds[0]);
                        if (pig != null) {
                            validatePig(getScanTagFragment().getModule(), pig);
                        }
                    }
                }
                break;
            case CODE_MOVE_OUT:
                if (resultCode == Activity.RESULT_OK) {
                    // Refresh page information using the view models
                    Pig sow = getPigViewModel().getPig().getValue();
                    if (sow != null) {
                        validatePig(getScanTagFragment().getModule(), sow);
                    } else {
                        Pen pen = getPenViewModel().getPen().getValue();
                        if (pen != null) {
                            validatePen(pen);
                        }
                    }
                }
                break;
            default:
                // Request codes not started here go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void setInstruction(int header, int instruction) {
        // A resource id of 0 stands for no text, and null is passed on for that part.
        setInstruction(header == 0 ? null : getText(header), instruction == 0 ? null : getText(instruction));
    }

    private void setInstruction(CharSequence header, CharSequence instruction) {
        InstructionViewModel instructionViewModel = new ViewModelProvider(this).get(InstructionViewModel.class);
        instructionViewModel.setHeader(header);
        instructionViewModel.setInstruction(instruction);
    }

    private void setAction(int primary, View.OnClickListener primaryClick) {
        setAction(primary, primaryClick, 0, null);
    }

    private void setAction(int primary, View.OnClickListener primaryClick, int secondary, View.OnClickListener secondaryClick) {
        OnClickActionViewModel actionViewModel = getFragmentViewModelProvider().get(OnClickActionViewModel.class);
        actionViewModel.configurePrimaryAction(getText(primary), primaryClick);
        // Without a label or a listener the secondary action is cleared, so a button left from an
        // earlier two-action setAction does not stay on screen.
        if (secondary == 0 || secondaryClick == null) {
            actionViewModel.configureSecondaryAction(null , null);
        } else {
            actionViewModel.configureSecondaryAction(getText(secondary), secondaryClick);
        }
    }
}
