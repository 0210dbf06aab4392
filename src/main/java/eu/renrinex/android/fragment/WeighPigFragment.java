/*
 * Weighing screen for one pig that takes a weight from the scale or from manual entry, stores it
 * in the weighing view model and, when the parent fragment implements Callback, passes it on
 * there. The view model's group weight feeds the reference weight, and the module's reference
 * weight is written back into the group weight, so the two stay in step. Header and instruction
 * texts come from comparing that weight with the current pig's minimum valid weight. A scanned
 * RFID tag can switch the current pig, and a weight that is already stable is applied to the new
 * pig at once.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.databinding.FragmentWeighPigBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.helper.WeightBounds;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.viewmodel.ReadWeightViewModel;
import eu.renrinex.android.viewmodel.WeighingViewModel;

import java.util.Objects;

public class WeighPigFragment extends AbsPigWeightFragment implements AbsReadWeightFragment.RfidCallback {

    /**
     * The view model is scoped to the parent fragment when the boolean argument is true and to the
     * activity otherwise, which is the default, so an embedded use shares its state with the
     * parent.
     */
    public WeighingViewModel getViewModel() {
        if (getBooleanArgument("nl.leeo.extra.USE_FRAGMENT_VIEW_MODAL", false)) {
            return new ViewModelProvider(requireParentFragment()).get(WeighingViewModel.class);
        } else {
            return getActivityViewModelProvider().get(WeighingViewModel.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Manual entry is on only when the stored entry method is exactly "manual"; a null or any
        // other method leaves it off.
        getWeighingMethodViewModel().setManualEntry(
                "manual".equals(getViewModel().getWeightEntryMethod().getValue())
        );

        final ReadWeightViewModel readWeightViewModel = getReadWeightViewModel();

        // Applies the current group weight right away; the observer registered next delivers later
        // changes.
        setReferenceWeight(getViewModel().getGroupWeight().getValue());
        getViewModel().getGroupWeight().observe(this, this::setReferenceWeight);

        readWeightViewModel.getReferenceWeight().observe(this, this::setHeader);

        // Keep the group weight in sync with the reference weight of the module
        getModule().liveData().getReferenceWeight().observe(this, (weight) -> {
            final MutableLiveData<Integer> weightLiveData = getViewModel().getGroupWeight();
            // Setting the value only on a real change keeps group weight observers, including the
            // one that feeds setReferenceWeight, from being notified again with the same value.
            if (!Objects.equals(weightLiveData.getValue(), weight)) {
                weightLiveData.setValue(weight);
            }
        });
    }

    /**
     * Null means nothing is on the scale yet; a weight above the current pig's minimum valid
     * weight asks for pigs to be taken off; an equal or lower weight counts as finished. For
     * example, with a minimum of 5, a reference of 40 gives the subtraction header and 5 gives the
     * finished one.
     */
    private void setHeader(Integer referenceWeight) {
        final ReadWeightViewModel readWeightViewModel = getReadWeightViewModel();
        if (referenceWeight == null) {
            readWeightViewModel.setReadWeightText(getText(R.string.weigh_pig));
        } else if (referenceWeight > getWeightBounds().getMinimumValid()) {
            readWeightViewModel.setReadWeightText(getText(R.string.get_group_weight_header_subtraction));
        } else {
            readWeightViewModel.setReadWeightText(getText(R.string.get_group_weight_finished_header));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentWeighPigBinding binding = FragmentWeighPigBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setHandler(this);
        binding.setViewModel(getWeighingMethodViewModel());
        binding.setReadWeightModel(getReadWeightViewModel());
        binding.setManualWeightModel(getManualViewModel());
        binding.setValidationHandler(this);

        // The cancel button only gets a listener when the fragment was opened as cancelable; the
        // flag defaults to false.
        final boolean cancelable = getBooleanArgument("nl.leeo.extra.CANCELABLE", false);
        binding.setCancelable(cancelable);
        if (cancelable) {
            binding.cancel.setOnClickListener(view -> onCancel());
        }

        createWeightObserver(binding.confirm);
        setRippleView(binding.readWeight.ripple);

        return binding.getRoot();
    }

    /**
     * Goes back by the first means available: pop the parent fragment manager's back stack, else
     * pop the navigation graph, else fall back to the activity's back press.
     */
    private void onCancel() {
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else {
            NavController navController = null;
            try {
                // findNavController throws IllegalStateException when the fragment has no
                // NavController, which leaves navController null.
                navController = NavHostFragment.findNavController(this);
            } catch (IllegalStateException ignore) { /* Navigation not possible */ }

            if (navController != null) {
                navController.popBackStack();
            } else {
                requireActivity().onBackPressed();
            }
        }
    }

    @Override
    protected void saveWeight(int value, String entryMethod) {
        // Weight and entry method are stored before delegating, so the parent callback can also
        // read them from the shared view model.
        getViewModel().setPigWeight(value);
        getViewModel().setWeightEntryMethod(entryMethod);

        // requireParentFragment cannot throw here, because the instanceof check has already shown
        // that a parent exists.
        if (getParentFragment() instanceof Callback) {
            ((Callback) requireParentFragment()).saveWeight(this, getPig(), value, entryMethod);
        } else {
            next();
        }
    }

    private void next() {
    }

    @Override
    public void onTagScanned(String rfid) {
        if (getViewModel().singleFixedPig()) {
            // Do not switch to another pig when only one is selected
            return;
        }

        final PigModel.SearchResult result = Model.pigs.findByEarTag(rfid);
        // A tag that matches several pigs is ignored rather than picking one of them.
        if (result.hasConflicts()) {
            return;
        }

        final Pig pig = result.getUniqueResult();
        final Pig currentPig = getViewModel().getPreviousPig().getValue();
        // The scanned pig is compared with the previous pig in the view model, so rescanning the
        // pig that was just weighed, or scanning a dead or unknown one, leaves the current pig
        // unchanged.
        if (pig != null && pig.isAlive() && !pig.equals(currentPig)) {
            getViewModel().getCurrentPig().setValue(pig);

            final Boolean isWeightStable = getReadWeightViewModel().getIsWeightStable().getValue();
            final Integer weight = getReadWeightViewModel().getWeight().getValue();
            // If the scale already shows a stable weight, it is applied to the newly selected pig
            // at once instead of waiting for the next stable reading.
            if (isWeightStable != null && isWeightStable && weight != null) {
                onStableWeight(weight);
            }
        }
    }

    @Override
    protected Pig getPig() {
        return getViewModel().getCurrentPig().getValue();
    }

    @Override
    protected WeightBounds getWeightBounds() {
        // The bounds follow the current pig, so the header and instruction thresholds change when
        // a new pig is selected.
        return PigHelper.getWeightBounds(getPig());
    }

    @Override
    protected boolean isSkippable() {
        return false;
    }

    @Override
    protected void onSkip() {
    }

    /**
     * Uses the same three cases as setHeader, but reads the group weight from the weighing view
     * model instead of the read-weight view model's reference weight.
     */
    @Override
    protected CharSequence getCallToActionText() {
        final Integer groupWeight = getViewModel().getGroupWeight().getValue();

        if (groupWeight == null) {
            return getText(R.string.weighPigs_instruction_addToScale);
        }

        if (groupWeight > getWeightBounds().getMinimumValid()) {
            return getText(R.string.weighPigs_instruction_removeFromScale);
        }

        return getText(R.string.get_group_weight_finished_instruction);
    }

    /**
     * A parent fragment that implements this receives each saved weight together with the pig it
     * belongs to.
     */
    public interface Callback {
        void saveWeight(WeighPigFragment fragment, Pig pig, int weight, String entryMethod);
    }
}
