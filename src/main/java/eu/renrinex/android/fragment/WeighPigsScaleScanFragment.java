/*
 * Screen that waits for a pig to be identified by the scale's RFID reader and then sends it to
 * weighing. A ReadWeightModule reports weights and tags to an inner callback, which passes new
 * tags through ScanPigHelper into onPig. onPig checks the fixed pen, may offer to move the pig
 * there, then sets the current pig and navigates to the weighing screen. State is shared with
 * other screens through the activity-scoped weighing, scale scanner and pig selection view models.
 * When no usable RFID reader is found, onCreate redirects to manual scanning.
 */
package eu.renrinex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.LeeODialogBuilder;
import eu.renrinex.android.PigSelection;
import eu.renrinex.android.ScaleReaderActivity;
import eu.renrinex.android.Sounds;
import eu.renrinex.android.Validator;
import eu.renrinex.android.bluetooth.BluetoothHelper;
import eu.renrinex.android.databinding.FragmentScaleScanTagBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.handler.ReadScaleTagHandler;
import eu.renrinex.android.helper.ScanPigHelper;
import eu.renrinex.android.helper.WifiHelper;
import eu.renrinex.android.module.ReadWeightModule;
import eu.renrinex.android.module.ScaleScanTagInterface;
import eu.renrinex.android.module.ScanTagInterface;
import eu.renrinex.android.scale.Scale;
import eu.renrinex.android.scale.ScaleReader;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.ScaleScannerViewModel;
import eu.renrinex.android.viewmodel.WeighingViewModel;

import java.util.Objects;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;

public class WeighPigsScaleScanFragment extends BaseFragment implements ReadScaleTagHandler, ScanPigHelper.Callback {

    private WeighingViewModel getViewModel() {
        return getActivityViewModelProvider().get(WeighingViewModel.class);
    }

    private ScaleScannerViewModel getScaleViewModel() {
        return getActivityViewModelProvider().get(ScaleScannerViewModel.class);
    }

    public PigSelection getPigSelection() {
        return getActivityViewModelProvider().get(PigSelectionViewModel.class).getPigSelection().getValue();
    }

    /**
     * The module callback reads the scanTagInterface field only when a tag arrives, which is after
     * that field has been built from the module below.
     */
    final ScanPigHelper scanPigHelper = new ScanPigHelper(this);

    private final ReadWeightModule readWeightModule = new ReadWeightModule(this, new ReadWeightModule.Callback() {
        // These variables are used to clear the scanned tag number when
        // the weight was lifted and a lower weight is measured
        private String currentTagNumber;
        // Peak weight seen since the last reset, used to tell when the pig has left the scale.
        private int highestWeight;

        @Override
        public void onWeightChanged(ReadWeightModule module, int grossWeight, int weight, boolean isStable, boolean isForced) {
            // A drop below 60% of the peak counts as the pig leaving: the peak resets to the
            // current weight and the scanned tag is cleared. For example, with a peak of 100, a
            // reading of 59 clears the tag but 60 keeps it.
            if (weight > highestWeight) {
                highestWeight = weight;
            } else if (weight < highestWeight * 0.6) {
                highestWeight = weight;
                module.clearScannedTag();
                getScaleViewModel().getIsPreviousPig().set(false);
            }
        }

        @Override
        public void onTagScanned(ReadWeightModule module, String tagNumber) {
            // Repeated reports of the same tag are ignored, so each pig is looked up only once; a
            // blank tag only resets the previous-pig flag.
            if (!Objects.equals(currentTagNumber, tagNumber)) {
                currentTagNumber = tagNumber;
                if (Str.isBlank(tagNumber)) {
                    getScaleViewModel().getIsPreviousPig().set(false);
                } else {
                    scanPigHelper.onTag(scanTagInterface, tagNumber, 1);
                }
            }
        }

        @Override
        public void enableBluetooth() {
            BluetoothHelper.setEnabled(WeighPigsScaleScanFragment.this, true, 0);
        }

        @Override
        public void enableWifi() {
            WifiHelper.setEnabled(WeighPigsScaleScanFragment.this, true, 0);
        }
    });

    private final ScanTagInterface scanTagInterface = new ScaleScanTagInterface(readWeightModule);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The scanned tag is cleared only on a fresh start, so a recreated fragment keeps the tag
        // it had.
        if (savedInstanceState == null) {
            readWeightModule.clearScannedTag();
        }

        final ScaleScannerViewModel scaleViewModel = getScaleViewModel();
        scaleViewModel.setModule(readWeightModule);
        final Pig previousPig = getViewModel().getPreviousPig().getValue();
        // The previous-pig flag is true only when the last scanned tag equals the previous pig's
        // current ear tag.
        scaleViewModel.getIsPreviousPig().set(previousPig != null && previousPig.currentEarTag() != null && Objects.equals(scaleViewModel.getLastScannedTag().getValue(), previousPig.currentEarTag()));

        final Pen pen = getViewModel().getFixedPen().getValue();
        if (pen != null) {
            // With a fixed pen, the scan helper is told which pen the weighing is limited to.
            scanPigHelper.setCurrentPenId(pen.id());
        }

        final ScaleReader reader = Scale.getReader(requireContext());
        // Weighing starts only when a reader exists, has an RFID reader and is configured to use
        // it; otherwise the user goes straight to manual scanning.
        if (reader != null && reader.hasRFIDReader() && reader.getConfiguration().useRFIDReader()) {
            readWeightModule.startWeighing();
        } else {
            NavHostFragment.findNavController(this).navigate(WeighPigsScaleScanFragmentDirections.scanManually());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentScaleScanTagBinding binding = FragmentScaleScanTagBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(getScaleViewModel());
        binding.setHandler(this);
        final PigSelection pigSelection = getPigSelection();
        // The finish card appears once pigs have been selected and no group weight is set.
        if (pigSelection != null && !pigSelection.isEmpty() && getViewModel().getGroupWeight().getValue() == null) {
            binding.setShowFinishCard(true);
            binding.finishDescription.setText(R.string.weighPigs_finish_description);
        }
        return binding.getRoot();
    }

    @Override
    public int onPig(ScanTagInterface sti, Pig pig, int tagType) {
        // Scanning the previous pig does not start a new weighing; it only raises the flag so the
        // screen can offer to weigh that pig again.
        final boolean isPreviousPig = pig.equals(getViewModel().getPreviousPig().getValue());
        if (isPreviousPig) {
            getScaleViewModel().getIsPreviousPig().set(true);
            return 0;
        }

        final Pen pen = getViewModel().getFixedPen().getValue();
        // A pig whose pen differs from the fixed pen is offered a move when it has a pen, and is
        // moved without asking when it has none.
        if (pen != null && !Objects.equals(pen.id(), pig.currentPenId())) {
            if (pig.currentPenId() != null) {
                // The pig is in another pen, ask to move the pig
                final LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.info);
                builder.setMessage(getString(R.string.pens_move_missing_pig_prompt, pig.currentPen().name()));
                builder.setNegativeButton(R.string.no, FontAwesome.Icon.times, (dialog, which) -> dialog.cancel());
                // After the move the pig's pen id equals the fixed pen's, so the repeated onPig
                // call passes the pen check and goes on to weighing.
                builder.setPositiveButton(R.string.yes, R.color.primary, FontAwesome.Icon.check, (dialog, which) -> {
                    dialog.dismiss();
                    // Handle the scanned pig again once it is in the fixed pen
                    moveToPen(pig, pen, sti, () -> onPig(sti, pig, tagType));
                });
                builder.getDialog().setOnCancelListener(dialog -> sti.startReader());
                // The reader is paused while the dialog is open, so no other tag is handled in the
                // meantime; cancelling restarts it.
                sti.pauseReader();
                builder.show();
                return 1;
            }
            moveToPen(pig, pen, sti, null);
        }

        // A weight created after the start of today marks the pig as already weighed; the same
        // value, 2 or 1, picks the sound and is returned.
        final boolean alreadyWeighed = pig.weights().where(new Filter[]{new Filter("createdAt").after(DateHelper.today())}).exists();
        Sounds.play(alreadyWeighed ? 2 : 1);

        getViewModel().setCurrentPig(pig);
        navigate(WeighPigsScaleScanFragmentDirections.weighPig());
        return alreadyWeighed ? 2 : 1;
    }

    /**
     * An invalid move only shows an error. A warning lets the user confirm the move, and
     * cancelling either dialog restarts the reader. onMoved, if given, runs once the pig is moved.
     */
    protected void moveToPen(Pig pig, Pen pen, ScanTagInterface sti, Runnable onMoved) {
        final Validator.ValidationResult result = Validator.validateMove(pig, pen);
        if (!result.isValid()) {
            Sounds.play(0);
            sti.pauseReader();
            result.showError(requireContext(), (dialog) -> sti.startReader());
        } else if (result.hasWarning()) {
            Sounds.play(0);
            sti.pauseReader();
            result.showWarning(getActivity(), (dialog, id) -> {
                dialog.dismiss();
                movePig(pig, pen);
                if (onMoved != null) {
                    onMoved.run();
                }
            }, (dialog) -> sti.startReader());
        } else {
            movePig(pig, pen);
            if (onMoved != null) {
                onMoved.run();
            }
        }
    }

    private void movePig(Pig pig, Pen pen) {
        // The origin pen is taken before the pen fields change, and it is passed to the API move
        // action together with the new pen.
        final Pen fromPen = pig.currentPen();

        // The local record is saved before the API move is requested.
        pig
            .currentLocationId(pen.customerLocationId())
            .currentPenId(pen.id())
            .saveChanges();

        ApiActions.move(requireContext(), pig.id(), fromPen, pen);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void startSettingsActivity() {
        startActivity(new Intent(getActivity(), ScaleReaderActivity.class));
    }

    @Override
    public void weighSamePigAgain() {
        final WeighingViewModel viewModel = getViewModel();
        final Pig previousPig = viewModel.getPreviousPig().getValue();
        if (previousPig != null) {
            viewModel.setCurrentPig(previousPig);
            navigate(WeighPigsScaleScanFragmentDirections.weighPig());
        }
    }

    @Override
    public void scanPigManually() {
        navigate(WeighPigsScaleScanFragmentDirections.scanManually());
    }

    @Override
    public void finish() {
        navigate(WeighPigsScaleScanFragmentDirections.finish());
    }
}
