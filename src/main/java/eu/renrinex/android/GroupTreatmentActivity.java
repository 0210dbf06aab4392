/*
 * Shows the steps of one treatment for a whole pen or pig group, with per-step progress counts,
 * and opens a group drug administration for the step the user picks. The treatment, the optional
 * disease, the pen or group and the work-list flag arrive as intent extras. getPigsQueryable turns
 * them into the set of pigs that both loadData and finishPigTreatments build on. onCreate inflates
 * the info bar and starts loader 1001, whose cursor fills that bar. After a drug administration is
 * recorded, onTreatmentStepCreated either closes the screen or, when no required step follows,
 * offers to finish the open pig treatments and their diseases.
 */
package eu.renrinex.android;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.PigDisease;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.PigTreatment;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.entity.TreatmentStep;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.synchronization.ApiActions;
import eu.renrinex.android.worklist.WorkListType;
import eu.renrinex.android.worklist.WorkLists;

import java.util.Calendar;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.font.FontAwesome;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;

/**
 * Wherever both a pen id and a pig group id are present, the pen wins: in getPigsQueryable,
 * onResume, onItemClick and onCreateLoader.
 */
public class GroupTreatmentActivity extends AbsTreatmentActivity implements LoaderManager.LoaderCallbacks {

    /**
     * May return null; onResume, loadData and onTreatmentStepCreated check for that before using
     * it.
     */
    private Treatment getTreatment() {
        return Model.treatments.find(getTreatmentId());
    }

    private long getTreatmentId() {
        // The treatment id is the one extra read as a required primitive; disease, group and pen
        // ids are nullable Long values.
        return requireLongExtra("nl.leeo.extra.TREATMENT_ID");
    }

    /**
     * A null disease id makes loadData and finishPigTreatments keep only pig treatments whose
     * pigDiseaseId is null.
     */
    private Long getDiseaseId() {
        return getLongExtra("nl.leeo.extra.DISEASE_ID");
    }

    private Long getPigGroupId() { return getLongExtra("nl.leeo.extra.PIG_GROUP_ID"); }

    private Long getPenId() { return getLongExtra("nl.leeo.extra.PEN_ID"); }

    private boolean isWorkList() {
        return getBooleanExtra("nl.leeo.extra.WORK_LIST", false);
    }

    /**
     * Returns null when neither a pen nor a pig group id is given. Otherwise it returns that
     * location's pigs, narrowed to the treatment's pig types.
     */
    private Queryable getPigsQueryable() {
        Queryable pigsQuery;
        if(getPenId() != null) {
            Pen filterPen = new Pen();
            filterPen.setId(getPenId());
            pigsQuery = filterPen.pigs();
        } else if(getPigGroupId() != null) {
            PigGroup filterGroup = new PigGroup();
            filterGroup.setId(getPigGroupId());
            pigsQuery = filterGroup.pigs();
        } else {
            return null;
        }

        // On a work list, only pigs whose work-list entry for precautionary treatments matches
        // this treatment id are kept, via an IN subquery on pig ids.
        if (isWorkList()) {
            pigsQuery = pigsQuery.where(new Filter("pigs", "_id").in(WorkLists.get(getContext(), WorkListType.precautionaryTreatments).getPigs()
                    .where(new Filter("treatments", "_id").is(getTreatmentId()))
                    .reselect("pigs", false, "_id")));
        }

        // Wraps the query in a PigModel only when it is not already one, so that filterOnPigTypes
        // is available on both paths.
        return (pigsQuery instanceof PigModel ? (PigModel) pigsQuery : new PigModel(pigsQuery)).filterOnPigTypes(getTreatment().getPigTypes());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stub is inflated before the loader starts, so onLoadFinished can find the
        // pig_group_info_bar view.
        final ViewStub infoBarStub = findViewById(R.id.info_bar_stub);
        infoBarStub.setLayoutResource(R.layout.pig_group_info_bar);
        PigGroupInfoBar.initialize(getContext(), infoBarStub.inflate());

        // Id 1001 must match the checks in onCreateLoader and onLoadFinished, which ignore or
        // reject any other id.
        LoaderManager.getInstance(this).initLoader(1001, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lookups repeat on every resume, so a treatment, pen or group that is no longer found
        // closes the screen with an error toast.
        Treatment treatment = getTreatment();

        if (treatment == null) {
            LeeOToastBuilder.showError(getContext(), R.string.treatment_not_found);
            finish();
            return;
        }
        updateHeader(treatment);

        if (getPenId() != null) {
            Pen pen = Model.pens.find(getPenId());
            if (pen != null) {
                ((TextView) findViewById(R.id.pig_group_name)).setText(pen.fullName(getContext()));
            } else {
                LeeOToastBuilder.showError(getContext(), R.string.location_not_found);
                finish();
            }
        } else if (getPigGroupId() != null) {
            PigGroup pigGroup = Model.pigGroups.find(getPigGroupId());
            if (pigGroup != null) {
                ((TextView) findViewById(R.id.pig_group_name)).setText(pigGroup.name());
            } else {
                LeeOToastBuilder.showError(getContext(), R.string.location_not_found);
                finish();
            }
        }
    }

    @Override
    protected Queryable loadData() {
        Treatment treatment = getTreatment();

        Queryable pigsQueryable = getPigsQueryable();
        if (treatment == null || pigsQueryable == null) {
            return null;
        }

        // Only pig treatments that are still open, or that were finished within the last 50 hours,
        // are counted.
        Long diseaseId = getDiseaseId();
        // Number of pigs per treatment step that received a drug administration
        Queryable progress = pigsQueryable.innerJoin("pigTreatments",
                new Filter("pigTreatments", "pigId").equalsColumn("pigs", "_id"),
                new Filter("pigTreatments", "treatmentId").is(treatment.id()),
                (new Filter("pigTreatments", "finishedAt").nil()).or(new Filter("pigTreatments", "finishedAt").after(DateHelper.ago(50, Calendar.HOUR))))
                .innerJoin("drugAdministrations", new Filter("drugAdministrations", "pigTreatmentId").equalsColumn("pigTreatments", "_id"))
                .groupBy("treatmentStepId")
                .select("treatmentStepId", "COUNT(DISTINCT pigs._id) pig_count");
        // The same disease rule is applied in finishPigTreatments, so progress and finishing act
        // on the same pig treatments.
        if (diseaseId == null) {
            progress = progress.where(new Filter("pigTreatments", "pigDiseaseId").isNull());
        } else {
            progress = progress.innerJoin("pigDiseases",
                    new Filter("pigTreatments", "pigDiseaseId").equalsColumn("pigDiseases", "_id"),
                    new Filter("pigDiseases", "diseaseId").is(diseaseId));
        }

        // Counts, per step, the pigs that are ready for the following step. The next step is the
        // one with the smallest higher position, so the last step has no match and is dropped by
        // the inner join. Its interval sum times 1000 is added to the time of the pig treatment's
        // first drug administration. For example, an interval sum of 86400 and a first
        // administration at T count the pig once T + 86,400,000 is before tomorrow.
        Queryable treatmentProgress = new Select(progress)
                .innerJoin("treatmentSteps", "_id", "drugAdministrations", "treatmentStepId")
                .innerJoin(new Select("pigTreatmentId", "MIN(createdAt) AS timestamp")
                        .from("drugAdministrations")
                        .where(new Filter("pigTreatmentId").not().nil())
                        .groupBy("pigTreatmentId"), "treatmentStarted", "pigTreatmentId", "pigTreatments", "_id")
                .innerJoin("treatmentSteps nextStep",
                        new Filter("nextStep", "treatmentId").equalsColumn("treatmentSteps", "treatmentId"),
                        new Filter("nextStep", "position").equalsColumn("(" + new Select("MIN(positions.position)").from("treatmentSteps positions").where("positions.position>treatmentSteps.position").toSql() + ")"))
                .innerJoin(Model.treatmentSteps.includeIntervalSum(false).select("_id"), "intervals", "_id", "nextStep", "_id")
                .where(new Filter("treatmentStep_interval_sum*1000+treatmentStarted.timestamp").before(DateHelper.tomorrow()));

        // Each step is joined to its previous step, the one with the largest lower position. The
        // left join keeps the first step, whose previousStep is null. progress_current counts pigs
        // that received this step. progress_total and treatment_progress_ready come from the
        // previous step. For the first step, both equal the size of the pig set, whose count is
        // concatenated into the SQL text when the query is built. For example, in a group of 12
        // where 9 pigs received step 1, step 2 shows a total of 9.
        return treatment.steps().includeTranslatedDescription().includeIntervalSum()
                .leftJoin("treatmentSteps previousStep",
                        new Filter("previousStep", "treatmentId").equalsColumn("treatmentSteps", "treatmentId"),
                        new Filter("previousStep", "position").equalsColumn("(" + new Select("MAX(positions.position)").from("treatmentSteps positions").where("positions.position<treatmentSteps.position").toSql() + ")"))
                .leftJoin(progress, "progressCurrent", "treatmentStepId", "treatmentSteps", "_id")
                .leftJoin(progress, "progressTotal", "treatmentStepId", "previousStep", "_id")
                .leftJoin(treatmentProgress, "progressReady", "treatmentStepId", "previousStep", "_id")
                .select("progressCurrent.pig_count progress_current")
                .select("CASE WHEN previousStep._id IS NULL THEN " + pigsQueryable.count() + " ELSE progressTotal.pig_count END progress_total")
                .select("CASE WHEN previousStep._id IS NULL THEN " + pigsQueryable.count() + " ELSE progressReady.pig_count END treatment_progress_ready");
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), GroupDrugAdministrationActivity.class);
        if(getPenId() != null) {
            intent.putExtra("nl.leeo.extra.PEN_ID", getPenId());
        } else {
            intent.putExtra("nl.leeo.extra.PIG_GROUP_ID", getPigGroupId());
        }
        intent.putExtra("nl.leeo.extra.TREATMENT_STEP_ID", id);
        startActivity(intent);
    }

    @Override
    protected void onTreatmentStepCreated(final DrugAdministration drugAdministration) {
        Treatment treatment = getTreatment();
        TreatmentStep treatmentStep = drugAdministration.treatmentStep();
        if (treatment == null || treatmentStep == null) {
            return;
        }

        Queryable steps = treatment.steps().where(new Filter("position").greaterThan(treatmentStep.position())).immutable();
        // RESULT_OK is set before any branch, so the caller sees success whether the screen closes
        // directly or through the dialog.
        setResult(RESULT_OK);
        // If any required step remains, the screen just closes. A dialog appears only when every
        // later step is optional, or there are none.
        if (steps.where("optional=0").exists()) {
            finish();
        } else {
            final LeeODialogBuilder dialog = new LeeODialogBuilder(getContext(), R.color.info);
            dialog.setTitle(R.string.treatment_finish_confirmation_title, FontAwesome.Icon.question_circle);
            dialog.setMessage(R.string.treatment_continue_optional_steps_confirmation);

            // Finishing closes the open pig treatments that received this step, then closes the
            // screen. The negative button only closes it.
            dialog.setPositiveButton(R.string.disease_finish, FontAwesome.Icon.stop, (d, id) -> {
                d.dismiss();
                finishPigTreatments(treatmentStep.id());
                finish();
            });
            dialog.setNegativeButton(R.string.treatment_continue, FontAwesome.Icon.play, (d, id) -> {
                d.dismiss();
                finish();
            });
            dialog.show();
        }
    }

    /**
     * Selects this treatment's unfinished pig treatments for the current pig set that have a drug
     * administration for the given step. It then filters them by disease the same way loadData
     * does.
     */
    private void finishPigTreatments(long treatmentStepId) {
        Queryable pigTreatments = Model.pigTreatments.innerJoin(getPigsQueryable(), "pigs", "_id", "pigTreatments", "pigId")
            .where(new Filter("finishedAt").isNull())
            .where(new Filter("treatmentId").is(getTreatmentId()))
            .where("EXISTS(" + Model.drugAdministrations.select("1")
                .where("treatmentStepId=" + treatmentStepId)
                .where(new Filter("pigTreatmentId").equalsColumn("pigTreatments", "_id"))
                .toSql() + " LIMIT 1)");
        if (getDiseaseId() == null) {
            pigTreatments = pigTreatments.where(new Filter("pigDiseaseId").isNull());
        } else {
            pigTreatments = pigTreatments.innerJoin("pigDiseases",
                new Filter("pigTreatments", "pigDiseaseId").equalsColumn("pigDiseases", "_id"),
                new Filter("pigDiseases", "diseaseId").is(getDiseaseId()));
        }

        // Finish all treatments and diseases
        final ContentValues values = new ContentValues();
        // All matching rows get the same finishedAt timestamp in one bulk update, before the
        // cursor is read.
        DbHelper.putDateTimeInValues(values, "finishedAt", DateHelper.now());
        pigTreatments.update(values);

        DbSession session = DbManager.startSession();
        // Each cursor row is read into one reused PigTreatment instance. Its finish is passed to
        // ApiActions, and a linked pig disease gets its own finishedAt and finish action.
        Cursor cursor = pigTreatments.reselect("_id", "syncId", "finishedAt").all(session);
        PigTreatment pigTreatment = new PigTreatment();
        while(cursor.moveToNext()) {
            pigTreatment.readCursor(cursor);
            ApiActions.finishTreatment(getContext(), pigTreatment);

            PigDisease pigDisease = pigTreatment.pigDisease();
            if(pigDisease != null) {
                pigDisease.updateAttribute("finishedAt", DateHelper.now());
                ApiActions.finishDisease(getContext(), pigDisease);
            }
        }
        // The cursor is closed before its session. Notifications are refreshed only after all rows
        // are processed.
        cursor.close();
        session.close();
        Notifications.refreshActions(getContext());
        LeeOToastBuilder.showSuccess(getContext(), R.string.treatment_finished, false);
    }

    @NonNull
    @Override
    public Loader onCreateLoader(int id, @Nullable Bundle args) {
        // Only the info-bar loader started in onCreate is supported here.
        if (id != 1001) throw new IllegalStateException("Loader id not implemented");

        // Uses the same pen-then-group choice as getPigsQueryable, but without the work-list or
        // pig-type filters. The info bar therefore covers the whole pen or group, and gets a null
        // query when neither id is given.
        PigModel viewModel = null;
        if (getPenId() != null) {
            Pen filterPen = new Pen();
            filterPen.setId(getPenId());
            viewModel = filterPen.pigs();
        } else if (getPigGroupId() != null) {
            PigGroup filterGroup = new PigGroup();
            filterGroup.setId(getPigGroupId());
            viewModel = filterGroup.pigs();
        }

        return new AsyncCursorLoader(getContext(), viewModel != null ? PigGroupInfoBar.getQueryable(new PigModel(viewModel)) : null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Object data) {
        // The raw LoaderCallbacks type hands the data over as Object, so it is cast and passed to
        // the Cursor overload.
        onLoadFinished(loader, (Cursor) data);
    }

    public void onLoadFinished(@NonNull Loader loader, @Nullable Cursor cursor) {
        // Skips foreign loader ids and null or already closed cursors, so the info bar is only
        // filled from a usable result.
        if (loader.getId() != 1001 || cursor == null || cursor.isClosed()) return;

        PigGroupInfoBar.showInfo(getContext(), findViewById(R.id.pig_group_info_bar), cursor);
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }
}
