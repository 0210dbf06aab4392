/*
 * Handles a tailboard weighing step. It takes a manually entered weight and checks an average
 * weight that TailboardViewModel derives from it against bounds. It then adds the pigs to the
 * transport, queues the transport's API action and navigates to the next tailboard or to
 * completion. The fragment is its own ValidateWeightHandler, so the layout and saveAndNavigate use
 * the same validateWeight.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import eu.renrinex.android.LeeOToastBuilder;
import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.FragmentTailboardWeightBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.helper.TransportHelper;
import eu.renrinex.android.helper.WeightBounds;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.ManualWeightViewModel;
import eu.renrinex.android.viewmodel.TailboardViewModel;

import nl.elvevex.android.shared.util.Obj;

public class TransportTailboardWeightFragment
    extends BaseFragment
    implements ValidateWeightHandler
{
    /**
     * The two view models come from different providers: this one from
     * getActivityViewModelProvider, the weight model from getFragmentViewModelProvider.
     */
    protected TailboardViewModel getTailboardViewModel() {
        return getActivityViewModelProvider().get(TailboardViewModel.class);
    }

    private ManualWeightViewModel getWeightViewModel() {
        return getFragmentViewModelProvider().get(ManualWeightViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ManualWeightViewModel weightViewModel = getWeightViewModel();
        // Any unit other than imperial selects the branch with UOM 2.
        final boolean isImperial = Obj.equals(Session.get().unitOfMeasurement(requireContext()), "imperial");
        weightViewModel.setImperial(isImperial);
        if (isImperial) {
            weightViewModel.setUOM(3);
        } else {
            weightViewModel.setUOM(2);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        final FragmentTailboardWeightBinding binding = FragmentTailboardWeightBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setTailboardViewModel(getTailboardViewModel());
        binding.setWeightViewModel(getWeightViewModel());
        binding.setValidationHandler(this);
        // Both cards save first; saveAndNavigate navigates only when the weight is not judged
        // invalid.
        binding.nextTailboardCard.setOnClickListener(v -> saveAndNavigate(TransportTailboardWeightFragmentDirections.nextTailboard()));
        binding.completeCard.setOnClickListener(v -> saveAndNavigate(TransportTailboardWeightFragmentDirections.complete()));
        return binding.getRoot();
    }

    private void saveAndNavigate(NavDirections directions) {
        final Integer weight = getWeightViewModel().getWeight().getValue();
        // With no weight entered, validation is skipped and null is passed on to
        // addPigsToTransport.
        if (weight != null) {
            final WeightAssessment assessment = validateWeight(weight);
            // A null assessment, when no average can be computed, does not block saving. Only an
            // assessment marked invalid does, and then nothing is saved or queued.
            if (assessment != null && assessment.isInvalid()) {
                LeeOToastBuilder.showError(getContext(), R.string.manualWeight_enterValidWeight);
                return;
            }
        }
        final TailboardViewModel viewModel = getTailboardViewModel();
        final Transport transport = viewModel.getTransport();
        // The pigs are added before the same transport object is queued, and navigation happens
        // only after both.
        viewModel.addPigsToTransport(weight);
        TransportHelper.queueApiAction(requireContext(), transport);

        navigate(directions);
    }

    @Override
    public void onResume() {
        super.onResume();

        final InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        // Set on every resume, so returning to this step restores its instruction text.
        instructionViewModel.setInstruction(getText(R.string.transport_instruction_tailboardWeight));
    }

    @Nullable
    @Override
    public WeightAssessment validateWeight(int weight) {
        final Integer averageWeight = getTailboardViewModel().calculateAverageWeight(weight);
        // No average means no assessment, which saveAndNavigate accepts.
        if (averageWeight == null) {
            return null;
        }

        final Integer averageAge = getTailboardViewModel().calculateAverageAge();
        final WeightBounds weightBounds;
        // Without an average age the fixed TransportHelper.WEIGHT_BOUNDS are used in place of
        // age-based bounds.
        if (averageAge == null) {
            weightBounds = TransportHelper.WEIGHT_BOUNDS;
        } else {
            weightBounds = PigHelper.getWeightBounds(averageAge);
        }

        return WeightAssessment.create(averageWeight, weightBounds);
    }
}
