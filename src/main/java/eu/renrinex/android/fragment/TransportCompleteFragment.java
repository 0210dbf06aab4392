/*
 * Shows the last step of completing a transport, where the user may enter a total weight and then
 * either send now or save for later. onCreate copies the activity-wide summary's transport into a
 * fragment-scoped edit view model. It also seeds a manual-weight view model from the session's
 * unit setting and the transport's stored weight. Both card handlers call save(), which writes the
 * weight into the transport and persists it only when something changed; only then is an API save
 * queued and synchronization started. The fragment also acts as the weight validator, judging an
 * entered weight against bounds chosen by average age.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.FragmentTransportCompleteBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.handler.ValidateWeightHandler;
import eu.renrinex.android.helper.PigHelper;
import eu.renrinex.android.helper.TransportHelper;
import eu.renrinex.android.helper.WeightBounds;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.viewmodel.InstructionViewModel;
import eu.renrinex.android.viewmodel.ManualWeightViewModel;
import eu.renrinex.android.viewmodel.TransportEditViewModel;
import eu.renrinex.android.viewmodel.summary.TransportSummaryViewModel;

import nl.elvevex.android.shared.util.Obj;

public class TransportCompleteFragment
        extends BaseFragment
        implements ValidateWeightHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The edit view model is fragment-scoped while the summary is activity-scoped, so the
        // transport must be copied in here before any getter below reads it.
        TransportSummaryViewModel summaryViewModel = getActivityViewModelProvider().get(TransportSummaryViewModel.class);
        TransportEditViewModel viewModel = getViewModel();
        viewModel.setTransport(summaryViewModel.getParent());

        // Only for non-transporters is the edited name pushed back into the shared summary,
        // observed for the fragment's lifecycle rather than the view's.
        if (!Session.get().isTransporter(requireContext()))
            viewModel.getName().observe(this, name -> summaryViewModel.getName().setValue(name));

        final ManualWeightViewModel weightViewModel = getWeightViewModel();
        // A session unit equal to "imperial" selects unit code 3; any other value, null included,
        // selects 2.
        final boolean isImperial = Obj.equals(Session.get().unitOfMeasurement(requireContext()), "imperial");
        weightViewModel.setImperial(isImperial);
        if (isImperial)
            weightViewModel.setUOM(3);
        else
            weightViewModel.setUOM(2);

        // Seeding only on first creation, or when no weight survived a restore, keeps a weight the
        // user typed from being replaced by the stored total when the fragment is recreated.
        if (savedInstanceState == null || weightViewModel.getWeight().getValue() == null)
            weightViewModel.getWeight().setValue(viewModel.getTransport().totalWeight());
    }

    private TransportEditViewModel getViewModel() {
        return getFragmentViewModelProvider().get(TransportEditViewModel.class);
    }

    private ManualWeightViewModel getWeightViewModel() {
        return getFragmentViewModelProvider().get(ManualWeightViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentTransportCompleteBinding binding = FragmentTransportCompleteBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.setIsTransporter(Session.get().isTransporter(requireContext()));

        TransportEditViewModel viewModel = getViewModel();
        binding.setViewModel(viewModel);
        // Weight entry and its validator are bound only while the transport is not fully weighed;
        // otherwise those binding variables stay unset.
        if (!viewModel.isFullyWeighed()) {
            binding.setWeightViewModel(getWeightViewModel());
            binding.setValidationHandler(this);
        }
        Transport transport = viewModel.getTransport();

        if (transport.requiresTransportForm())
            binding.sendNowDescription.setText(R.string.transport_document_description);
        else
            binding.sendNowDescription.setText(R.string.transport_send_description);

        // Send now saves a changed transport with false as the last argument, queues it for the
        // API and starts synchronization before navigating.
        binding.sendNowCard.setOnClickListener(view -> {
            if (save()) {
                ApiActions.saveTransport(requireContext(), getViewModel().getTransport(), false);
                startSynchronization();
            }

            // Navigation runs whether or not save() stored anything, so an unchanged transport
            // still moves on to the document or send step.
            if (transport.requiresTransportForm())
                navigate(TransportCompleteFragmentDirections.transportDocument());
            else {
                TransportHelper.send(requireContext(), transport);
                navigate(TransportCompleteFragmentDirections.synchronize());
            }
        });

        binding.sendLaterCard.setOnClickListener(view -> {
            if (save()) {
                // Same save path as send now, but passes true as the last argument; the activity
                // then closes whether or not anything was saved.
                ApiActions.saveTransport(requireContext(), getViewModel().getTransport(), true);
                startSynchronization();
            }
            if (getActivity() != null)
                getActivity().finish();
        });

        return binding.getRoot();
    }

    /**
     * Returns true only when the transport had changes and they were saved, which lets both
     * callers skip the API save and synchronization for an untouched transport.
     */
    private boolean save() {
        TransportEditViewModel viewModel = getViewModel();

        Transport transport = viewModel.getTransport();
        if (transport.isNew()) {
            // New transports go through the 'send' flow
            transport.sentAt(null).type("send");
        }
        transport.determineSourceLocation();

        // A fully weighed transport has its total cleared to null; otherwise the manual entry,
        // which may itself be null, becomes the total.
        if (!viewModel.isFullyWeighed())
            transport.totalWeight(getWeightViewModel().getWeight().getValue());
        else
            transport.totalWeight(null);

        if (transport.isChanged()) {
            transport.saveChanges();
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        InstructionViewModel instructionViewModel = getActivityViewModelProvider().get(InstructionViewModel.class);
        // The instruction shown depends on whether the transport is fully weighed, matching
        // whether the weight input was bound in onCreateView.
        instructionViewModel.setInstruction(getText(getViewModel().isFullyWeighed() ? R.string.transport_instruction_edit : R.string.transport_instruction_transportWeight));
    }

    @Nullable
    @Override
    public WeightAssessment validateWeight(int weight) {
        final TransportEditViewModel viewModel = getViewModel();
        // A null average means no per-animal weight can be derived from this total, so no
        // assessment is returned.
        Integer averageWeight = viewModel.calculateAverageWeight(weight);
        if (averageWeight == null)
            return null;

        final Integer averageAge = viewModel.calculateAverageAge();
        // Age-specific bounds apply when an average age is known; with no age, the general
        // transport bounds are used.
        final WeightBounds weightBounds = (averageAge == null ? TransportHelper.WEIGHT_BOUNDS : PigHelper.getWeightBounds(averageAge));
        return WeightAssessment.create(averageWeight, weightBounds);
    }
}
