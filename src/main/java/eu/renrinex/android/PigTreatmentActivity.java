/*
 * Shows the steps of one pig's treatment and handles each drug administration recorded from it.
 * The treatment comes either from a JSON string extra or from a stored id extra, and
 * getPigTreatment re-reads it in onResume and loadData. onItemClick forwards whichever extra is
 * present to the administration screen. After a step is recorded, onTreatmentStepCreated swaps the
 * JSON extra for the now-stored id, then either closes with RESULT_OK or asks whether to finish
 * the treatment, which finishPigTreatment does locally and through API actions.
 */
package eu.renrinex.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.ApiActions;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity displays and executes PigTreatment administration
 */
@Deprecated
public class PigTreatmentActivity extends AbsTreatmentActivity {
    /**
     * The JSON extra is checked before the id extra and is parsed into a new PigTreatment on each
     * call. Returns null when neither extra is present or when the JSON fails to parse; the parse
     * error is logged.
     */
    private PigTreatment getPigTreatment() {
        if (getIntent().hasExtra("PIG_TREATMENT")) {
            PigTreatment pigDrugAdministration = new PigTreatment();
            try {
                pigDrugAdministration.readJSON(new JSONObject(getIntent().getStringExtra("PIG_TREATMENT")));
            } catch (JSONException e) {
                ErrorReporting.logException(e, true);
                pigDrugAdministration = null;
            }
            return pigDrugAdministration;
        } else if (getIntent().hasExtra("nl.leeo.extra.PIG_TREATMENT_ID")) {
            return Model.pigTreatments.find(getIntent().getLongExtra("nl.leeo.extra.PIG_TREATMENT_ID", 0));
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The info bar is inflated once here, and onResume later finds it by R.id.pig_info_bar to
        // fill it with the pig's data.
        final ViewStub pigInfoBarStub = (ViewStub) findViewById(R.id.info_bar_stub);
        pigInfoBarStub.setLayoutResource(R.layout.pig_info_bar);
        PigInfoBar.initialize(this, pigInfoBarStub.inflate());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checks run in this order: missing treatment, finished stored treatment, finished
        // disease, missing pig, dead pig. The first match shows its error and closes the screen.
        // The isPersisted guard means a treatment that arrived only as JSON is never rejected as
        // finished.
        PigTreatment pigTreatment = getPigTreatment();
        if (pigTreatment == null) {
            LeeOToastBuilder.showError(this, R.string.treatment_not_found);
            finish();
        } else if (pigTreatment.isPersisted() && pigTreatment.isFinished()) {
            LeeOToastBuilder.showError(this, R.string.treatment_finished);
            finish();
        } else if (pigTreatment.pigDisease() != null && pigTreatment.pigDisease().isFinished()) {
            LeeOToastBuilder.showError(this, R.string.disease_finished);
            finish();
        } else {
            Pig pig = pigTreatment.pig();
            if (pig == null) {
                LeeOToastBuilder.showError(this, R.string.pig_not_found);
                finish();
            } else if (pig.isDead()) {
                LeeOToastBuilder.showError(this, R.string.pig_is_dead);
                finish();
            } else {
                PigInfoBar.showInfo(this, findViewById(R.id.pig_info_bar), pig);
                updateHeader(pigTreatment.treatment());
            }
        }
    }

    @Override
    protected boolean supportsPortraitOrientation() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this, PigDrugAdministrationActivity.class);
        // Forwards the same source this screen used, so the next screen resolves the same
        // treatment. The adapter row id is passed as the treatment step id, with request code
        // 1001.
        if (getIntent().hasExtra("PIG_TREATMENT")) {
            intent.putExtra("PIG_TREATMENT", getIntent().getStringExtra("PIG_TREATMENT"));
        } else {
            intent.putExtra("nl.leeo.extra.PIG_TREATMENT_ID", getIntent().getLongExtra("nl.leeo.extra.PIG_TREATMENT_ID", 0));
        }
        intent.putExtra("nl.leeo.extra.TREATMENT_STEP_ID", id);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected Queryable loadData() {
        PigTreatment pigTreatment = getPigTreatment();
        if (pigTreatment == null) {
            return null;
        }

        // Earliest creation time of any administration for this pig treatment, exposed as
        // treatment_startedAt. It is NULL while nothing has been administered.
        Queryable minCreated = new Select("MIN(inner.createdAt)")
                .from("drugAdministrations AS inner")
                .where("inner.pigTreatmentId=" + pigTreatment.id());

        // Correlated with each outer step: the lowest position among steps of the same treatment
        // that have no administration for this pig treatment. For example, with positions 1, 2 and
        // 3 and only step 1 given, every row gets treatmentStep_nextStep 2.
        Queryable nextStep = new Select("MIN(inner.position)")
                .from("treatmentSteps AS inner")
                .where("inner.treatmentId=treatmentSteps.treatmentId")
                .where("NOT EXISTS(SELECT 1 FROM drugAdministrations WHERE pigTreatmentId=" + pigTreatment.id() + " AND treatmentStepId=inner._id)");

        // The left join to drugAdministrations is limited to this pig treatment, so steps not yet
        // given still appear, with NULL administration columns.
        return pigTreatment.treatment().steps()
                .includeTranslatedDescription()
                .includeIntervalSum()
                .leftJoin("treatments", "_id", "treatmentSteps", "treatmentId")
                .leftJoin("drugs", "_id", "treatments", "drugId")
                .leftJoin("drugAdministrations", "drugAdministrations.treatmentStepId=treatmentSteps._id AND drugAdministrations.pigTreatmentId=" + pigTreatment.id())
                .select("drugs", false, "unit")
                .select("drugAdministrations", true, "_id", "quantity", "createdAt")
                .select("(" + minCreated.toSql() + ") AS treatment_startedAt")
                .select("(" + nextStep.toSql() + ") AS treatmentStep_nextStep");
    }

    @Override
    protected void onTreatmentStepCreated(DrugAdministration step) {
        // Without a linked treatment nothing happens and the screen stays open.
        final PigTreatment pigTreatment = step.pigTreatment();
        if (pigTreatment == null) return;

        Intent advIntent = getIntent();

        // Once a step is stored the treatment exists in the database, so the JSON extra is
        // replaced with its id. Later getPigTreatment calls then read the stored record instead of
        // the original JSON.
        if (advIntent.hasExtra("PIG_TREATMENT")) {
            advIntent.removeExtra("PIG_TREATMENT");
            advIntent.putExtra("nl.leeo.extra.PIG_TREATMENT_ID", pigTreatment.id());
        }

        // True when at least one non-optional step of this treatment has no administration for
        // this pig treatment.
        boolean otherStepsExist = Model.treatmentSteps.where(new Filter("treatmentId").is(pigTreatment.treatmentId()))
                .leftJoin("drugAdministrations", "treatmentStepId=treatmentSteps._id AND pigTreatmentId=" + pigTreatment.id())
                .where("drugAdministrations._id IS NULL")
                .immutable()
                .where("optional=0")
                .exists();

        // The dialog only appears when every required step is done but the treatment is not yet
        // finished. The user can then finish it now or stay open for optional steps.
        if (pigTreatment.isFinished() || otherStepsExist) {
            setResult(RESULT_OK);
            finish();
        } else {
            LeeODialogBuilder builder = new LeeODialogBuilder(getContext(), R.color.info);
            builder.setTitle(R.string.treatment_finish_confirmation_title, FontAwesome.Icon.question_circle);
            builder.setMessage(R.string.treatment_continue_optional_steps_confirmation);

            builder.setPositiveButton(R.string.disease_finish, FontAwesome.Icon.stop, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The treatment is finished before the result is set and the screen closes.
                    finishPigTreatment(pigTreatment);
                    setResult(RESULT_OK);
                    finish();
                }
            });

            builder.setNegativeButton(R.string.treatment_continue, FontAwesome.Icon.play, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });

            builder.show();
        }
    }

    /**
     * Stamps finishedAt with the current time, queues the finish API action and refreshes
     * notifications. If a disease is linked, it is finished the same way, with its own
     * DateHelper.now() call.
     */
    protected void finishPigTreatment(PigTreatment pigTreatment) {
        pigTreatment.updateAttribute("finishedAt", DateHelper.now());
        ApiActions.finishTreatment(this, pigTreatment);
        Notifications.refreshActions(getContext());

        PigDisease disease = pigTreatment.pigDisease();
        if (disease != null) {
            disease.updateAttribute("finishedAt", DateHelper.now());
            ApiActions.finishDisease(this, disease);
        }

        LeeOToastBuilder.showSuccess(getContext(), R.string.treatment_finished, false);
    }
}
