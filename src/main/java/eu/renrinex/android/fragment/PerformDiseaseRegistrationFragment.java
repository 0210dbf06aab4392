/*
 * Registers a disease for the selected pigs and, optionally, starts or resumes a treatment for it.
 * The disease list is a child DiseaseListFragment, which receives single-choice mode and the
 * current disease id as arguments when it attaches. The disease id in DiseaseData is observed, and
 * each change relabels the treatment toggle and enables Next. When a valid disease is confirmed
 * with the toggle on, onValidated chooses the next screen: it resumes a pending treatment step,
 * uses the only available treatment, or asks the user to pick one.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import eu.renrinex.android.PigType;
import eu.renrinex.android.databinding.FragmentPerformDiseaseRegistrationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.performable_action.data.DiseaseData;

import nl.elvevex.android.shared.database.AbsQueryable;

public class PerformDiseaseRegistrationFragment extends PerformableActionConfigurationBaseFragment {

    /**
     * Package-private, and set anew in each onCreateView.
     */
    FragmentPerformDiseaseRegistrationBinding binding;

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPerformDiseaseRegistrationBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        DiseaseData diseaseData = (DiseaseData) getData();
        binding.setData(diseaseData);

        // Runs on every change of the disease id; the toggle reads resume when a unique next
        // treatment step already exists for the selected pigs, and start otherwise.
        observe(getViewLifecycleOwner(), diseaseData.diseaseId(), diseaseId -> {
            // Check if any treatment steps are already defined for this diseaseId
            if (diseaseId != null && HealthFacade.getUniqueNextTreatmentStep(getPigSelection().getModel(), diseaseId, null) != null) {
                binding.startTreatment.setText(R.string.resume_treatment);
                binding.startTreatment.setEnabled(true);
            } else {
                binding.startTreatment.setText(R.string.start_treatment);
                binding.startTreatment.setEnabled(true);
            }
            binding.next.setEnabled(diseaseId != null);
        });
        // The button reads next when the toggle will lead to a treatment screen, and confirm
        // otherwise.
        binding.startTreatment.setOnCheckedChangeListener((compoundButton, checked) -> binding.next.setText(checked ? R.string.next : R.string.confirm));
        binding.next.setText(binding.startTreatment.isChecked() ? R.string.next : R.string.confirm);
        binding.next.setOnClickListener(this::onConfirmClicked);

        // Enable the button if a disease has already been chosen
        binding.next.setEnabled(diseaseData.diseaseId().get() != null);

        return binding.getRoot();
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);

        if (childFragment instanceof DiseaseListFragment) {
            Bundle arguments = new Bundle();
            // Set before the child list is created, so it opens in single-choice mode with the
            // current disease pre-selected.
            arguments.putInt("nl.leeo.extra.CHOICE_MODE", AbsListView.CHOICE_MODE_SINGLE);
            Long diseaseId = ((DiseaseData) getData()).diseaseId().get();
            if (diseaseId != null) {
                arguments.putLong("nl.leeo.extra.DISEASE_ID", diseaseId);
            }
            childFragment.setArguments(arguments);
        }
    }

    @Override
    protected void validate() {
        // Valid only when a disease has been chosen.
        onValidated(((DiseaseData) getData()).diseaseId().get() != null);
    }

    @Override
    public void onValidated(boolean isValid) {
        DiseaseData diseaseData = (DiseaseData) getData();
        Long diseaseId = diseaseData.diseaseId().get();

        // Only a valid disease with the treatment toggle on leads into the treatment flow; every
        // other case goes to the base class.
        if (isValid && diseaseId != null && diseaseData.startTreatment().get()) {
            NavController navController = NavHostFragment.findNavController(this);
            // Continue with the pending treatment step for this disease, if there is one.
            TreatmentStep step = HealthFacade.getUniqueNextTreatmentStep(getPigSelection().getModel(), diseaseId, null);
            if (step != null) {
                // Resuming copies the step's treatment and step ids, and the last quantity used,
                // so drug administration starts pre-filled.
                diseaseData.treatmentId().set(step.treatmentId());
                diseaseData.treatmentStepId().set(step.id());
                diseaseData.setQuantity(HealthFacade.getLastQuantity(getPigSelection().getModel(), step));
                navController.navigate(PerformDiseaseRegistrationFragmentDirections.administerDrugs());
            } else {
                // No treatment was used, force the user to choose a treatment, but if only one is available, use
                // that one.
                diseaseData.treatmentStepId().set(null);
                AbsQueryable treatments = Model.treatments.forDisease(diseaseId).forPigTypes(PigType.get(getPigSelection().getModel()));
                // Exactly one matching treatment skips the choice: its _id is read and used
                // directly. With zero or two or more, the treatment id is cleared and the user
                // picks one on the start-treatment screen.
                if (treatments != null && treatments.count() == 1) {
                    long treatmentId = treatments.scalarLong("treatments", "_id");
                    diseaseData.treatmentId().set(treatmentId);
                    navController.navigate(PerformDiseaseRegistrationFragmentDirections.administerDrugs());
                } else {
                    diseaseData.treatmentId().set(null);
                    navController.navigate(PerformDiseaseRegistrationFragmentDirections.startTreatment());
                }
            }
        } else {
            super.onValidated(isValid);
        }
    }

    @Override
    protected boolean isScrollable() {
        return false;
    }
}
