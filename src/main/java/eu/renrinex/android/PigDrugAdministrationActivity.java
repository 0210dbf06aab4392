package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;

/**
 * Administers one treatment step (TREATMENT_STEP_ID) to the pig of a pig treatment, given by id
 * (PIG_TREATMENT_ID) or, while it is not saved yet, as JSON ("PIG_TREATMENT"). RESULT_OK carries
 * the new DRUG_ADMINISTRATION_ID.
 */
public class PigDrugAdministrationActivity extends AbsDrugAdministrationActivity {

    /**
     * A new treatment read from JSON is a new instance on every call, so it is read once.
     */
    private PigTreatment mPigTreatment;

    private PigTreatment getPigTreatment() {
        // If the pig treatment stays null, the next call tries again.
        if (mPigTreatment == null) {
            // JSON is read first, so when both extras are given the unsaved treatment wins over
            // the id.
            if (getIntent().hasExtra("PIG_TREATMENT")) {
                final PigTreatment pigTreatment = new PigTreatment();
                try {
                    pigTreatment.readJSON(new JSONObject(getIntent().getStringExtra("PIG_TREATMENT")));
                    // HealthFacade sends a new treatment without finishedAt; it starts unfinished,
                    // so isFinished can be asked.
                    if (!pigTreatment.hasAttribute("finishedAt")) {
                        pigTreatment.finishedAt(null);
                    }
                    mPigTreatment = pigTreatment;
                } catch (JSONException e) {
                    // A parse error is logged and leaves the treatment null, which makes onCreate
                    // close the screen.
                    ErrorReporting.logException(e, true);
                }
            } else if (getIntent().hasExtra("nl.leeo.extra.PIG_TREATMENT_ID")) {
                mPigTreatment = Model.pigTreatments.find(getIntent().getLongExtra("nl.leeo.extra.PIG_TREATMENT_ID", 0));
            }
        }
        return mPigTreatment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If super.onCreate already finished the activity, no second error is shown.
        if (!isFinishing() && getPigTreatment() == null) {
            LeeOToastBuilder.showError(this, R.string.treatment_not_found);
            finish();
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    protected void onAdminister(DrugAdministration administration) {
        final PigTreatment pigTreatment = getPigTreatment();
        // The administration belongs to the treatment's pig.
        administration.pigId(pigTreatment.pigId());
        // A treatment of a single step is opened here without the step list, so this
        // administration completes it.
        if (!pigTreatment.isFinished() && pigTreatment.treatment().steps().count() == 1) {
            // Set before createDrugAdministration, which receives the treatment in this state.
            pigTreatment.finishedAt(DateHelper.now());
        }
        // Only a successful creation returns a result and closes. Otherwise the screen stays open.
        if (createDrugAdministration(this, administration, pigTreatment)) {
            setResult(RESULT_OK, new Intent().putExtra("nl.leeo.extra.DRUG_ADMINISTRATION_ID", administration.id()));
            finish();
        }
    }
}
