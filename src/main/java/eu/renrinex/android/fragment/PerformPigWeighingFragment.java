/*
 * Runs the weighing step for selected or scanned pigs on a scale, building on the base weight
 * fragment. The view model's group weight and the module's reference weight are mirrored into each
 * other. The group weight drives the header and instruction texts: none yet, above the minimum
 * valid weight, or finished. Scanning a tag picks the current pig, and a stable weight already on
 * the scale is handled at once. saveWeight stores the reading and either finishes, for a single
 * fixed pig, or moves on through the navigation flow. Weight bounds come from the current pig or
 * from the average birth date of a pen or the selection.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.PigSelection;
import eu.renrinex.android.databinding.FragmentPerformPigWeighingBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.NavFlowHelper;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.helper.WeightBounds;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;
import eu.renrinex.android.viewmodel.ReadWeightViewModel;
import eu.renrinex.android.viewmodel.WeighingViewModel;

import java.util.Date;
import java.util.Objects;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.DateHelper;

public class PerformPigWeighingFragment extends AbsPigWeightFragment implements AbsReadWeightFragment.RfidCallback {

    public WeighingViewModel getViewModel() {
        return getActivityViewModelProvider().get(WeighingViewModel.class);
    }

    public PigSelection getPigSelection() {
        PigSelectionViewModel pigSelectionViewModel = getActivityViewModelProvider().get(PigSelectionViewModel.class);
        return pigSelectionViewModel.getPigSelection().getValue();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Manual entry is switched on when the stored entry method is manual.
        getWeighingMethodViewModel().setManualEntry("manual".equals(getViewModel().getWeightEntryMethod().getValue()));

        ReadWeightViewModel readWeightViewModel = getReadWeightViewModel();
        // The group weight feeds the reference weight now and on every change, and the reference
        // weight in turn drives the header.
        setReferenceWeight(getViewModel().getGroupWeight().getValue());
        getViewModel().getGroupWeight().observe(this, (groupWeight) -> setReferenceWeight(groupWeight));
        readWeightViewModel.getReferenceWeight().observe(this, (groupWeight) -> setHeader(groupWeight));

        getModule().liveData().getReferenceWeight().observe(this, (referenceWeight) -> {
            MutableLiveData<Integer> groupWeight = getViewModel().getGroupWeight();
            // The equality check keeps this observer and the group-weight observer from setting
            // each other again with the same value.
            if (! Objects.equals(groupWeight.getValue(), referenceWeight)) {
                groupWeight.setValue(referenceWeight);
            }
        });
    }

    private void setHeader(Integer groupWeight) {
        ReadWeightViewModel readWeightViewModel = getReadWeightViewModel();
        // With, for example, a minimum valid weight of 5, a group weight of 12 gives the
        // subtraction header and 3 gives the finished header.
        if (groupWeight == null) {
            readWeightViewModel.setReadWeightText(getText(R.string.weigh_pig));
        } else if (groupWeight > getWeightBounds().getMinimumValid()) {
            readWeightViewModel.setReadWeightText(getText(R.string.get_group_weight_header_subtraction));
        } else {
            readWeightViewModel.setReadWeightText(getText(R.string.get_group_weight_finished_header));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentPerformPigWeighingBinding binding = DataBindingUtil.bind(view);
        PigSelection pigSelection = getPigSelection();
        // The finish card appears only when the view is data-bound, the selection is non-empty and
        // a group weight is known.
        if (binding != null && pigSelection != null && ! pigSelection.isEmpty() && getViewModel().getGroupWeight().getValue() != null) {
            binding.setShowFinishCard(true);
            binding.finishDescription.setText(R.string.weighPigs_finish_description);
            binding.finishCard.setOnClickListener(v -> {
                // Synchronization starts only when confirmApiActions returns true, but the screen
                // navigates to finish either way.
                if (getViewModel().confirmApiActions()) {
                    startSynchronization();
                }
                NavController nc = NavHostFragment.findNavController(this);
                nc.navigate(PerformPigWeighingFragmentDirections.finish());
            });
        }
    }

    @Override
    protected void saveWeight(int measuredWeight, String method) {
        getViewModel().setPigWeight(measuredWeight);
        getViewModel().setWeightEntryMethod(method);
        next();
    }

    private void next() {
        WeighingViewModel viewModel = getViewModel();
        NavController nc = NavHostFragment.findNavController(this);
        // A single fixed pig is saved and finished at once. Otherwise the flow helper picks the
        // next step.
        if (viewModel.singleFixedPig()) {
            viewModel.saveCurrentWeight(requireContext());
            nc.navigate(PerformPigWeighingFragmentDirections.finish());
        } else {
            NavFlowHelper.navigateToNextStep(requireContext(), viewModel, nc);
        }
    }

    @Override
    public void onTagScanned(String earTag) {
        // Tags are ignored for a single fixed pig, as are conflicting ear tags and null, dead or
        // just-weighed previous pigs.
        if (! getViewModel().singleFixedPig()) {
            PigModel.SearchResult pig = Model.pigs.findByEarTag(earTag);
            if (! pig.hasConflicts()) {
                Pig scannedPig = pig.getUniqueResult();
                Pig previousPig = getViewModel().getPreviousPig().getValue();
                if (scannedPig != null && scannedPig.isAlive() && ! scannedPig.equals(previousPig)) {
                    getViewModel().getCurrentPig().setValue(scannedPig);
                    Boolean stableWeight = getReadWeightViewModel().getIsWeightStable().getValue();
                    Integer weight = getReadWeightViewModel().getWeight().getValue();
                    // When the scale already shows a stable weight, it is handled immediately
                    // instead of waiting for the next stable reading.
                    if (stableWeight != null && stableWeight && weight != null) {
                        onStableWeight(weight);
                    }
                }
            }
        }
    }

    @Override
    protected Pig getPig() {
        return getViewModel().getCurrentPig().getValue();
    }

    @Override
    protected WeightBounds getWeightBounds() {
        // Bounds come first from the current pig, then from the fixed pen, then from the
        // selection. With none of these, the age is null.
        Pig pig = getPig();
        if (pig != null) {
            return PigHelper.getWeightBounds(pig);
        }
        Pen fixedPen = getViewModel().getFixedPen().getValue();
        Date averageBirthDate;
        if (fixedPen == null) {
            PigSelection pigSelection = getPigSelection();
            if (pigSelection == null || pigSelection.isEmpty()) {
                averageBirthDate = null;
            } else {
                averageBirthDate = pigSelection.getModel().scalarDate("AVG(bornOn)");
            }
        } else if ("farrowing".equals(fixedPen.type())) {
            // In farrowing pens, breeding pigs are excluded so that only the other pigs set the
            // average birth date.
            averageBirthDate = fixedPen.pigs().where(
                new Filter("pigs", "breedingPig").is(false)
            ).scalarDate("AVG(bornOn)");
        } else {
            averageBirthDate = fixedPen.pigs().scalarDate("AVG(bornOn)");
        }

        // The age in days runs from the average birth date to today and is null when no birth date
        // is known.
        return PigHelper.getWeightBounds(averageBirthDate != null ? DateHelper.daysBetween(averageBirthDate, DateHelper.today()) : null);
    }

    @Override
    protected CharSequence getCallToActionText() {
        Integer groupWeight = getViewModel().getGroupWeight().getValue();
        if (groupWeight == null) {
            return getText(R.string.weighPigs_instruction_addToScale);
        }
        // Uses the same thresholds as setHeader, so the header and the instruction always agree.
        if (groupWeight > getWeightBounds().getMinimumValid()) {
            return getText(R.string.weighPigs_instruction_removeFromScale);
        }
        return getText(R.string.get_group_weight_finished_instruction);
    }

    @Override
    protected boolean isSkippable() {
        // This step cannot be skipped, so onSkip does nothing.
        return false;
    }

    @Override
    protected void onSkip() {
    }
}
