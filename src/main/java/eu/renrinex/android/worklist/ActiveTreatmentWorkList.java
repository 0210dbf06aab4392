/*
 * Builds the active-treatment work list: pigs whose next treatment step is due, pigs with an open
 * disease but no active treatment, and postponed pigs. getPigs assembles nested queries that find
 * each open pig treatment's first administration time and next unadministered step, then filters
 * pigs on that step's planned time. getPens and getRooms reuse getPigs and join per-group
 * statistics from selectGroupInfo and drug and disease summaries from selectTreatmentInfo. The
 * planned time comes from getPlannedAtQuery, which depends on columns that getPigs adds.
 */
package eu.renrinex.android.worklist;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.healthregistration.HealthRegistrationApp;
import eu.renrinex.android.model.DiseaseModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PenModel;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.RoomModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;

public class ActiveTreatmentWorkList extends WorkList {

    /**
     * Optional location restriction; when null, no location filter is applied to the pig query.
     */
    private final Long mLocationId;

    ActiveTreatmentWorkList(Long locationId) {
        mLocationId = locationId;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.treatments_title);
    }

    @Override
    public boolean isEnabled(Context context) {
        // An external implementation can veto the list for this work list type; without one, the
        // database check below decides.
        HealthRegistrationApp extImpl = HealthFacade.getExternalImplementation(context, mLocationId);
        if (extImpl != null && !extImpl.supportsWorkList(getType())) return false;

        // Enabled only when at least one treatment has more than one step, found by counting steps
        // per treatmentId and testing whether any count exceeds 1.
        return new Select()
            .from(Model.treatmentSteps
                .select("COUNT(*) stepCount")
                .groupBy("treatmentId"), "treatmentSteps")
            .where("stepCount > 1")
            .exists();
    }

    @Override
    public boolean isNotificationEnabled(Integer workingCycleDay) {
        // Always show notifications.
        return true;
    }

    @Override
    public WorkListType getType() {
        return WorkListType.activeTreatments;
    }

    @Override
    public PigModel getPigs() {
        // Find the start and the last administered step of each treatment
        Queryable administrationInfo = Model.drugAdministrations
            .innerJoin("treatmentSteps", "_id", "drugAdministrations", "treatmentStepId")
            .select(new String[]{
                "pigTreatmentId",
                "MIN(createdAt) AS treatment_startedAt",
                "MAX(position) AS treatment_lastAdministeredStep"
            })
            .where(new Filter("drugAdministrations", "pigTreatmentId").not().nil())
            .groupBy("drugAdministrations", "pigTreatmentId");
        // Correlated subquery that yields the smallest step position greater than the treatment's
        // highest administered position, i.e. the next step to give. When every step has been
        // given it yields NULL, so the equality filter below drops that treatment.
        Queryable lastAdministeredStepQuery = new Select("MIN(position)")
            .from("treatmentSteps AS innerSteps")
            .where(new Filter("innerSteps.treatmentId").equalsColumn("treatmentSteps", "treatmentId"))
            .where("innerSteps.position>administrationInfo.treatment_lastAdministeredStep");

        // One row per open pig treatment whose disease is also open, restricted to its next step.
        // The step's interval sum and the start time from administrationInfo are exposed so
        // getPlannedAtQuery can be evaluated later.
        Queryable activeTreatments = Model.treatmentSteps
            .includeTranslatedDescription()
            .includeIntervalSum()
            .innerJoin("pigTreatments", "treatmentId","treatmentSteps", "treatmentId")
            .innerJoin("pigDiseases", "_id", "pigTreatments", "pigDiseaseId")
            .innerJoin(administrationInfo, "administrationInfo", "pigTreatmentId", "pigTreatments", "_id")
            .select("pigTreatments", true, "_id")
            .select("pigTreatments", false, "pigId")
            .select("pigTreatments", false, "pigDiseaseId")
            .select("pigDiseases", false, "diseaseId")
            .select("treatment_startedAt")
            .where(new Filter("pigTreatments", "finishedAt").nil())
            .where(new Filter("pigDiseases", "finishedAt").nil())
            .where(new Filter("treatmentSteps", "position").equalsColumn("(" + lastAdministeredStepQuery.toSql() + ")"));

        // A pig is kept when its planned time, moved earlier by a lead of MIN(interval*0.2,
        // 43200)*1000, lies within the last 14 days up to now. For example, an interval of 100000
        // gives a lead of 20000*1000, while 300000 gives 60000, which is capped to 43200*1000.
        // Open diseases without a treatment and postponed pigs are also kept.
        Queryable pigs = joinPostponements(Model.pigs.alive().notRemoved()
            .leftJoin("pigDiseases", new Filter("pigDiseases", "pigId").equalsColumn("pigs", "_id").and(new Filter("pigDiseases", "finishedAt").nil()))
            .leftJoin(activeTreatments, "treatmentSteps",
                new Filter("treatmentSteps", "pigDiseaseId").equalsColumn("pigDiseases", "_id").or(
                    new Filter("treatmentSteps", "pigId").equalsColumn("pigs", "_id").and(
                        new Filter("treatmentSteps", "pigDiseaseId").nil()
                    )
                ))
            .where(
                new Filter(getPlannedAtQuery() + "-MIN(interval*0.2, 12*60*60)*1000").between(DateHelper.ago(14, Calendar.DAY_OF_YEAR), DateHelper.now())
                    // Show all active diseases that do not have an active treatment
                    .or(new Filter("pigDiseases", "_id").not().nil().and(new Filter("treatmentSteps", "_id").nil()))
                    .or(new Filter("WorkListPostponements", "delayUntil").not().nil())
            ));

        // The location filter runs after the postponement join, so it applies to postponed pigs as
        // well.
        if (mLocationId != null) {
            pigs = new PigModel(pigs).filterOnLocation(mLocationId);
        }

        return new PigModel(pigs);
    }

    /**
     * Summarises treatments per group key such as pigs.penId or pens.roomId. The inner query
     * yields one row per key, drug name and disease name, with the earliest planned or postponed
     * time. The treatments, drugs and diseases joins are left joins, so pigs with an open disease
     * but no treatment still produce a row, with a null drug name.
     */
    public Queryable selectTreatmentInfo(Queryable queryable, String tableName, String columnName) {
        queryable = queryable.immutable()
            .leftJoin("treatments", "_id", "treatmentSteps", "treatmentId")
            .leftJoin("drugs", "_id", "treatments", "drugId")
            .leftJoin("diseases", "_id", "pigDiseases", "diseaseId")
            .reselect(tableName, false, columnName)
            .select("drugs", true, "name")
            .select("(" + DiseaseModel.getTranslatedTextQueryable("name").toSql() + ") AS diseases_name")
            .select("MIN(" + getPlannedAtOrPostponedToQuery() + ") AS PlannedAt")
            .groupBy(tableName, columnName)
            .groupBy("drugs", "name")
            .groupBy("diseases_name");

        // The outer query collapses those rows to one per key, joining drug and disease names with
        // the separator character and keeping the earliest PlannedAt.
        return new Select()
            .from(queryable, "treatmentInfo")
            .groupBy("treatmentInfo", columnName)
            .select("treatmentInfo", false, columnName)
            .select(new String[] {
                "GROUP_CONCAT(drugs_name, '␞') drugNames",
                "GROUP_CONCAT(diseases_name, '␞') diseaseNames",
                "MIN(PlannedAt) AS PlannedAt"
            });
    }

    /**
     * Group statistics are computed over the pigs selected by the query, matched on pig id. The
     * pig's pen is joined, so rooms can be grouped on pens.roomId as pens on pigs.penId.
     */
    private Queryable selectGroupInfo(Queryable queryable, String tableName, String columnName) {
        Queryable pigs = new PigModel(
            Model.pigs
                .innerJoin(queryable.immutable().select("pigs", false, "_id"), "pigFilter", "_id", "pigs", "_id")
                .leftJoin("pens", "_id", "pigs", "penId")
        )
            .selectGroupInfo()
            .select(tableName, false, columnName)
            .groupBy(tableName, columnName);

        return pigs;
    }

    @Override
    public PenModel getPens() {
        // Both joins are inner joins, so only pens that have pigs on the list appear.
        PigModel pigs = getPigs();

        return new PenModel(
            Model.pens
                .innerJoin(selectGroupInfo(pigs, "pigs", "penId"), "pigs_info", "penId", "pens", "_id")
                .innerJoin(selectTreatmentInfo(pigs, "pigs", "penId"), "treatmentInfo", "penId", "pens", "_id")
                .select("treatmentInfo", false, "*")
                .select("pens", false, "*")
                .select("pigs_info", false, "*")
        );
    }

    @Override
    public RoomModel getRooms() {
        Queryable pigs = getPigs();

        // selectTreatmentInfo groups on pens.roomId, so the pig query must contain the pens table.
        // Pens are joined only when they are not already present, to avoid adding the same table
        // twice.
        if (!pigs.isJoined("pens")) {
            pigs = pigs.innerJoin("pens", "_id", "pigs", "penId");
        }

        RoomModel rooms = new RoomModel(
            Model.rooms
                .innerJoin(selectGroupInfo(pigs, "pens", "roomId"), "pigs_info", "roomId", "rooms", "_id")
                .innerJoin(selectTreatmentInfo(pigs, "pens", "roomId"), "treatmentInfo", "roomId", "rooms", "_id")
                .select("treatmentInfo", false, "*")
        );

        return rooms;
    }

    @Override
    public PlanningInfo getPlanningInfo(Cursor c) {
        return parsePlanningInfo(c, true);
    }

    @Override
    public List<WorkListPostponeReason> getPostponeReasons(Context context) {
        // The only postpone reason offered for treatments is lack of stock.
        List<WorkListPostponeReason> result = new ArrayList<>();
        result.add(WorkListPostponeReason.noStock);
        return result;
    }

    @Override
    public String getPlannedAtQuery() {
        // Planned time is the first administration time plus the summed step intervals, multiplied
        // by 1000 to match the millisecond timestamp. It depends on the treatment_startedAt and
        // treatmentStep_interval_sum columns from getPigs.
        return "treatment_startedAt+(treatmentStep_interval_sum*1000)";
    }
}
