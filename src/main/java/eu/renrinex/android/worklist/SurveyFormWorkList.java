/*
 * Lists living, non-removed pigs that are due a survey form: each form with a reminder interval
 * whose planned date lies between fourteen days ago and tomorrow. The planned date comes from the
 * pig's dates or its latest sow card cycle. A form is limited by its breed and sex when set, and
 * is dropped once a pig result exists from five days before that date on. getPens and getRooms
 * aggregate the same rows per pen or room through selectGroupInfo and selectSurveyFormInfo. Forms
 * are not limited by production group, and isEnabled consults no external implementation.
 */
package eu.renrinex.android.worklist;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PenModel;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.RoomModel;

import java.util.Calendar;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;

public class SurveyFormWorkList extends WorkList {

    /**
     * Null means every location; otherwise getPigs narrows to it.
     */
    private final Long mLocationId;

    SurveyFormWorkList(Long locationId) {
        mLocationId = locationId;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.survey_list_title);
    }

    @Override
    public boolean isEnabled(Context context) {
        // Enabled as soon as any survey form has a reminder interval, whatever the location.
        return Model.surveyForms.where("plannableReminderInterval IS NOT NULL").exists();
    }

    @Override
    public WorkListType getType() {
        return WorkListType.surveyForms;
    }

    @Override
    public PigModel getPigs() {
        // Latest farrowing, weaning and insemination dates per pig, each MAX taken on its own.
        // getPlannedAtQuery reads them through the alias sowInfo.
        Queryable pigInfo = Model.sowCardCycles.select(new String[] {
                "pigId",
                "MAX(bornOn) lastFarrowedOn",
                "MAX(weanedOn) lastWeanedOn",
                "MAX(lastInseminatedOn) lastInseminatedOn"
        }).groupBy("pigId");

        // Yields one row per pig and due form. Only results with surveyableType 'Pig' for this pig
        // and form count, from the planned date minus 432000000 ms (five days) on, so a form
        // planned for the 10th is done by a result from the 5th. A null plannableBreedId or
        // plannableSex matches any breed or sex.
        Queryable pigs = joinPostponements(Model.pigs.alive().notRemoved()
                // Add info about the latest sow card cycle
                .leftJoin(pigInfo, "sowInfo", "pigId", "pigs", "_id")
                .innerJoin(
                        "SurveyForms",
                        new Filter("SurveyForms", "plannableReminderInterval").not().isNull(),
                        new Filter(getPlannedAtQuery()).between(
                                DateHelper.ago(14, Calendar.DAY_OF_YEAR),
                                DateHelper.tomorrow()
                        )
                )
                .leftJoin(
                        "SurveyResults",
                        new Filter("SurveyResults", "surveyFormId").equalsColumn("SurveyForms", "_id"),
                        new Filter("SurveyResults", "surveyableType").is("Pig"),
                        new Filter("SurveyResults", "surveyableId").equalsColumn("pigs", "_id"),
                        new Filter("SurveyResults", "createdAt").after(getPlannedAtQuery() + " - 432000000")
                )
                // Add info about pen and room to which the pig belongs
                .leftJoin("pens", "_id", "pigs", "penId")
                .whereAny(
                        new Filter("SurveyForms", "plannableBreedId").isNull(),
                        new Filter("SurveyForms", "plannableBreedId").equalsColumn("pigs", "breedId")
                )
                .whereAny(
                        new Filter("SurveyForms", "plannableSex").isNull(),
                        new Filter("SurveyForms", "plannableSex").equalsColumn("pigs", "sex")
                )

                // Filter out SurveyForms that already have a result
                .where(
                        new Filter("SurveyResults", "_id").isNull()
                )
        );

        if (mLocationId != null) {
            pigs = new PigModel(pigs).filterOnLocation(mLocationId);
        }

        return new PigModel(pigs);
    }

    /**
     * Groups the rows per group id and keeps the earliest planned or postponed date. A pen with
     * forms due on the 3rd and the 8th shows the 3rd.
     */
    public Queryable selectSurveyFormInfo(Queryable query, String table, String idColumn) {
        Queryable surveyFormInfo = query.immutable()
                .reselect(table, false, idColumn)
                .select("MIN(" + getPlannedAtOrPostponedToQuery() + ") AS PlannedAt")
                .groupBy(table, idColumn);

        // Put it in a query structure with reverse population enabled. Select the id again (now with
        // the new prefix) and group by it so the left join will work. This query may ONLY contain
        // aggregates.
        return new Select().from(surveyFormInfo, "surveyFormInfo")
                .groupBy("surveyFormInfo", idColumn)
                .select("surveyFormInfo", false, idColumn)
                .select(new String[]{"MIN(PlannedAt) AS PlannedAt"});
    }

    /**
     * Restarts from all pigs, inner-joined to the _id column of the given query under the alias
     * pigFilter. PigModel.selectGroupInfo then aggregates per table.idColumn.
     */
    private Queryable selectGroupInfo(Queryable pigs, String table, String idColumn) {
        return new PigModel(Model.pigs
                .innerJoin(
                        pigs.immutable().select("pigs", false, "_id"),
                        "pigFilter",
                        "_id",
                        "pigs",
                        "_id"
                )
                // The pig's pen, so rooms can be grouped on pens.roomId as pens on pigs.penId.
                .leftJoin("pens", "_id", "pigs", "penId")
        ).selectGroupInfo()
                .select(table, false, idColumn)
                .groupBy(table, idColumn);
    }

    @Override
    public PenModel getPens() {
        // A pen appears only when both inner-joined subqueries have a row for it, that is, when at
        // least one listed pig has that penId.
        PigModel pigs = getPigs();
        return new PenModel(
                Model.pens
                        .innerJoin(
                                selectGroupInfo(pigs, "pigs", "penId"),
                                "pigs_info",
                                "penId",
                                "pens",
                                "_id"
                        )
                        .innerJoin(
                                selectSurveyFormInfo(pigs, "pigs", "penId"),
                                "surveyFormInfo",
                                "penId",
                                "pens",
                                "_id"
                        ).select("surveyFormInfo", false, "*")
        );
    }

    @Override
    public RoomModel getRooms() {
        Queryable pigs = getPigs();
        // Room ids come from pens.roomId. The inner join is added only when getPigs' query has no
        // pens join yet, so pens is not joined a second time.
        if (!pigs.isJoined("pens")) {
            pigs = pigs.innerJoin("pens", "_id", "pigs", "penId");
        }
        return new RoomModel(
                Model.rooms
                        .innerJoin(
                                selectGroupInfo(pigs, "pens", "roomId"),
                                "pigs_info",
                                "roomId",
                                "rooms",
                                "_id"
                        )
                        .innerJoin(
                                selectSurveyFormInfo(pigs, "pens", "roomId"),
                                "surveyFormInfo",
                                "roomId",
                                "rooms",
                                "_id"
                        ).select("surveyFormInfo", false, "*")
        );
    }

    @Override
    public PlanningInfo getPlanningInfo(Cursor cursor) {
        return parsePlanningInfo(cursor, false);
    }

    @Override
    public String getPlannedAtQuery() {
        // Takes the trigger event date and adds the interval in seconds times 1000. For example,
        // bornOn at T with interval 604800 gives T + 604,800,000, one week after birth. An unknown
        // event gives NULL, so the form matches no pig.
        return "(SELECT CASE SurveyForms.plannableEvent" +
                " WHEN 'birth' THEN pigs.bornOn" +
                " WHEN 'weaning' THEN pigs.weanedAt" +
                " WHEN 'nursery_end' THEN pigs.nurseryEndAt" +
                " WHEN 'insemination' THEN sowInfo.lastInseminatedOn" +
                " WHEN 'farrowing' THEN sowInfo.lastFarrowedOn" +
                " WHEN 'sow_weaning' THEN sowInfo.lastWeanedOn" +
                " ELSE NULL" +
                " END + SurveyForms.plannableReminderInterval * 1000)";
    }

    @Override
    public boolean isNotificationEnabled(Integer workingCycleDay) {
        // Notifications are on for every working cycle day.
        return true;
    }

}
