/*
 * Sets the pig selection from the extras before the list is built, gives the list the disease to
 * filter on, and opens a treatment when one is chosen. A chosen treatment opens either a treatment
 * for the one diseased pig or a group treatment. A disease extra wins over a group extra; with
 * neither, the screen closes with an error before any content is set. Only an OK result from the
 * treatment screen closes this list, passing that result back to the caller.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.fragment.TreatmentListFragment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.viewmodel.PigSelectionViewModel;

/**
 * Picks the treatment for a pig's disease (PIG_DISEASE_ID) or a precautionary treatment for a pig
 * group (PIG_GROUP_ID), then opens it; the treatment screen's RESULT_OK is passed on.
 */
public class TreatmentListActivity extends SingleFragmentActivity<TreatmentListFragment> implements TreatmentListFragment.Callback {

    /**
     * Request code that marks the treatment screen's result in onActivityResult.
     */
    private static final int REQUEST_TREATMENT = 1001;

    /**
     * Looks the disease up again on every call; null when the extra is absent or no disease has
     * that id.
     */
    private PigDisease getPigDisease() {
        final Long pigDiseaseId = getLongExtra("nl.leeo.extra.PIG_DISEASE_ID");
        return pigDiseaseId == null ? null : Model.pigDiseases.find(pigDiseaseId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarHomeEnabled();
        super.onCreate(savedInstanceState);

        setTitle(R.string.treatments_title);
        setLogoBackground();

        // The list offers the treatments that fit the selected pigs, so the selection is set
        // before the list is created.
        final PigSelectionViewModel pigSelectionViewModel = getViewModel(PigSelectionViewModel.class);
        final PigDisease pigDisease = getPigDisease();
        final Long pigGroupId = getLongExtra("nl.leeo.extra.PIG_GROUP_ID");
        // The diseased pig is selected on her own; the group extra is used only when there is no
        // disease.
        if (pigDisease != null) {
            pigSelectionViewModel.setPigSelection(PigSelection.ofPigs(pigDisease.pigId()));
        } else if (pigGroupId != null) {
            pigSelectionViewModel.setPigSelection(PigSelection.ofPigGroups(pigGroupId));
        } else {
            LeeOToastBuilder.showError(this, R.string.treatment_not_found);
            finish();
            // Returning here skips setDefaultContentView, so no list fragment is created.
            return;
        }
        setDefaultContentView();
    }

    @Override
    protected TreatmentListFragment createFragment() {
        final TreatmentListFragment fragment = new TreatmentListFragment();
        final PigDisease pigDisease = getPigDisease();
        // In the group case the fragment gets no arguments.
        if (pigDisease != null) {
            final Bundle arguments = new Bundle();
            arguments.putLong("nl.leeo.extra.DISEASE_ID", pigDisease.diseaseId());
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    public void onTreatmentSelected(TreatmentListFragment treatmentListFragment, long treatmentId) {
        final PigDisease pigDisease = getPigDisease();
        if (pigDisease != null) {
            final PigTreatment pigTreatment = new PigTreatment();
            pigTreatment.pigId(pigDisease.pigId());
            pigTreatment.pigDiseaseId(pigDisease.id());
            pigTreatment.treatmentId(treatmentId);
            HealthFacade.openPigTreatment(this, pigTreatment, REQUEST_TREATMENT);
        } else {
            // The group id can be required here because onCreate only goes on without a disease
            // when that extra is set.
            final Bundle extras = new Bundle();
            extras.putLong("nl.leeo.extra.PIG_GROUP_ID", requireLongExtra("nl.leeo.extra.PIG_GROUP_ID"));
            HealthFacade.openGroupTreatment(this, Model.treatments.find(treatmentId), extras, REQUEST_TREATMENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TREATMENT) {
            // Any other result leaves the list open so another treatment can be chosen.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
