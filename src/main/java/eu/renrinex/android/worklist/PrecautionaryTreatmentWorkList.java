/*
 * Lists living, non-removed pigs that are due a precautionary treatment. Each treatment with a
 * reminder interval is paired with every pig in a production group it targets whose planned date
 * falls between fourteen days ago and tomorrow. getPlannedAtQuery computes that date from the
 * pig's own dates or its latest sow card cycle. A pair is dropped once a matching pig treatment
 * exists from five days before the planned date on. getPens and getRooms both start from getPigs
 * and inner-join two per-group aggregates of its rows, built by selectGroupInfo and
 * selectTreatmentInfo.
 */
package eu.renrinex.android.worklist;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.facade.HealthFacade;
import eu.renrinex.android.healthregistration.HealthRegistrationApp;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PenModel;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.RoomModel;

import java.util.Calendar;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;

public class PrecautionaryTreatmentWorkList extends WorkList {

    // Determines the production group (farrowing, breeding, nursery or finisher) of a pig
    private static final String PIG_GROUP_QUERY = "CASE WHEN pigs.isWeaned=0 THEN 'farrowing' WHEN pigs.breedingPig=1 THEN 'breeding' WHEN pigs.nurseryEndAt IS NULL AND pigs.bornOn > CAST(strftime('%s', 'now', '-85 days') AS INT) * 1000 THEN 'nursery' ELSE 'finisher' END";

    /**
     * Null means every location; otherwise it narrows getPigs and selects the external
     * implementation consulted in isEnabled.
     */
    private final Long mLocationId;

    PrecautionaryTreatmentWorkList(Long locationId) {
        mLocationId = locationId;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.precautionary_treatments);
    }

    @Override
    public boolean isEnabled(Context context) {
        // An external implementation can only switch the list off. Without one, or when it
        // supports this type, the list is enabled as soon as any treatment has a reminder
        // interval.
        HealthRegistrationApp healthRegistrationApp = HealthFacade.getExternalImplementation(context, mLocationId);
        if (healthRegistrationApp != null) {
            if (!healthRegistrationApp.supportsWorkList(getType())) {
                return false;
            }
        }

        return Model.treatments.where("plannableReminderInterval IS NOT NULL").exists();
    }

    @Override
    public WorkListType getType() {
        return WorkListType.precautionaryTreatments;
    }

    @Override
    public PigModel getPigs() {
        // One row per pig with its latest farrowing, weaning and insemination dates. Each MAX is
        // taken separately, so the three dates may come from different cycles. getPlannedAtQuery
        // reads them through the alias sowInfo.
        Queryable pigInfo = Model.sowCardCycles.select(new String[] {
                "pigId",
                "MAX(bornOn) lastFarrowedOn",
                "MAX(weanedOn) lastWeanedOn",
                "MAX(lastInseminatedOn) lastInseminatedOn"
        }).groupBy("pigId");

        // The treatments inner join yields one row per pig and due treatment, so a pig with two
        // due treatments appears twice. The pigTreatments offset of 432000000 ms is five days (5 ×
        // 86,400,000). With a planned date on the 10th, a treatment recorded from the 5th onward
        // counts as given, and the IS NULL condition removes the row.
        Queryable pigs = Model.pigs.alive().notRemoved()
                // Add info about the latest sow card cycle
                .leftJoin(pigInfo, "sowInfo", "pigId", "pigs", "_id")
                .innerJoin(
                        "treatments",
                        new Filter("treatments", "plannableReminderInterval").not().isNull(),
                        new Filter(getPlannedAtQuery()).between(DateHelper.ago(14, Calendar.DAY_OF_YEAR), DateHelper.tomorrow())
                )
                .leftJoin(
                        "pigTreatments",
                        new Filter("pigTreatments", "treatmentId").equalsColumn("treatments", "_id"),
                        new Filter("pigTreatments", "pigId").equalsColumn("pigs", "_id"),
                        new Filter("pigTreatments", "createdAt").after(getPlannedAtQuery() + " - 432000000")
                )
                // Add info about pen and room to which the pig belongs
                .leftJoin("pens", "_id", "pigs", "penId")
                // Filter out treatments that have already been treated
                .where(new Filter("pigTreatments", "_id").isNull());

        // A treatment applies only to the groups it is flagged for. Because PIG_GROUP_QUERY tests
        // in order, an unweaned breeding pig counts as 'farrowing'. A weaned non-breeding pig
        // without nurseryEndAt is 'nursery' at 60 days old and 'finisher' at 90.
        Queryable filtered = joinPostponements(pigs.whereAny(
                new Filter("treatments", "farrowing").is(true)
                        .and(new Filter(PIG_GROUP_QUERY).is("farrowing")),
                new Filter("treatments", "nursery").is(true)
                        .and(new Filter(PIG_GROUP_QUERY).is("nursery")),
                new Filter("treatments", "finisher").is(true)
                        .and(new Filter(PIG_GROUP_QUERY).is("finisher")),
                new Filter("treatments", "breeding").is(true)
                        .and(new Filter(PIG_GROUP_QUERY).is("breeding"))
        ));

        // Filter by location if selected.
        if (mLocationId != null) {
            filtered = new PigModel(filtered).filterOnLocation(mLocationId);
        }

        return new PigModel(filtered);
    }

    /**
     * The inner query has one row per group id and drug name, so each name reaches GROUP_CONCAT
     * once per group, together with its earliest planned or postponed date. The outer query joins
     * the names with the separator character in the literal and keeps the overall earliest date.
     * Treatments without a drug give a null name, which GROUP_CONCAT skips.
     */
    public Queryable selectTreatmentInfo(Queryable query, String table, String idColumn) {
        Queryable drugNames = query.immutable()
                .leftJoin(
                        "drugs",
                        "_id",
                        "treatments",
                        "drugId"
                )
                .reselect(table, false, idColumn)
                .select("drugs", true, "name")
                .select("MIN(" + getPlannedAtOrPostponedToQuery() + ") AS PlannedAt")
                .groupBy(table, idColumn)
                .groupBy("drugs", "name");

        // Put it in a query structure with reverse population enabled. Select the id again (now with
        // the new prefix) and group by it so the left join will work. This query may ONLY contain
        // aggregates. Also do magic with getting distinct drug names.
        return new Select().from(drugNames, "treatmentInfo")
                .groupBy("treatmentInfo", idColumn)
                .select("treatmentInfo", false, idColumn)
                .select(new String[] {"GROUP_CONCAT(drugs_name, '\u241e') drugNames", "MIN(PlannedAt) AS PlannedAt"});
    }

    /**
     * Restarts from all pigs, inner-joined to the _id column of the given query under the alias
     * pigFilter. PigModel.selectGroupInfo then aggregates plain pig columns, grouped by
     * table.idColumn.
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
        // Both subqueries are keyed on pigs.penId and inner-joined, so a pen appears only when at
        // least one listed pig is in it. Pigs without a pen match no pen row.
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
                                selectTreatmentInfo(pigs, "pigs", "penId"),
                                "treatmentInfo",
                                "penId",
                                "pens",
                                "_id"
                        ).select("treatmentInfo", false, "*")
        );
    }

    @Override
    public RoomModel getRooms() {
        Queryable pigs = getPigs();
        // Room ids come from pens.roomId, so pens must be present. The join is added only when
        // getPigs' query lacks it, which keeps a second pens table with the same name out of the
        // query.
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
                                selectTreatmentInfo(pigs, "pens", "roomId"),
                                "treatmentInfo",
                                "roomId",
                                "rooms",
                                "_id"
                        ).select("treatmentInfo", false, "*")
        );
    }

    @Override
    public PlanningInfo getPlanningInfo(Cursor cursor) {
        return parsePlanningInfo(cursor, false);
    }

    @Override
    public String getPlannedAtQuery() {
        // Takes the date of the treatment's trigger event and adds the interval, stored in
        // seconds, times 1000. For example, weanedAt at T with interval 86400 gives T +
        // 86,400,000, one day later. An unknown event yields NULL, which fails the BETWEEN in
        // getPigs, so such a treatment lists no pig. The expression refers to pigs, sowInfo and
        // treatments and needs all three joined.
        return "(SELECT CASE treatments.plannableEvent" +
                " WHEN 'birth' THEN pigs.bornOn" +
                " WHEN 'weaning' THEN pigs.weanedAt" +
                " WHEN 'nursery_end' THEN pigs.nurseryEndAt" +
                " WHEN 'insemination' THEN sowInfo.lastInseminatedOn" +
                " WHEN 'farrowing' THEN sowInfo.lastFarrowedOn" +
                " WHEN 'sow_weaning' THEN sowInfo.lastWeanedOn" +
                " ELSE NULL" +
                " END + treatments.plannableReminderInterval * 1000)";
    }

    @Override
    public boolean isNotificationEnabled(Integer workingCycleDay) {
        // Notifications are on for every working cycle day.
        return true;
    }

}
