/*
 * Lists young female, non-breeding, non-culled pigs that are due for heat registration. A pig is
 * listed when it has no heat recorded and its birth date falls in a 42-day window that ends a
 * configurable number of days ago. It is also listed when its last heat lies in a window that ends
 * 21 days ago, or when it has been postponed. getPlannedAtQuery mirrors these two cases, and its
 * SQL depends on the lastHeats and pigs aliases created in getPigs.
 */
package eu.renrinex.android.worklist;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;

import eu.renrinex.android.CustomerConfiguration;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;

public class HeatRegistrationWorkList extends ConfigurableWorkList {

    /**
     * Length, in days, of the birth-date window for pigs with no heat recorded yet.
     */
    private static final Integer FIRST_HEAT_EXPIRY_DAYS = 42;
    private final Long locationId;
    /**
     * A second reference to the same configuration, kept here because the base class field is
     * private and notification settings are needed in getPigs.
     */
    private final CustomerConfiguration.WorkList configuration;

    protected HeatRegistrationWorkList(CustomerConfiguration.WorkList workListConfiguration, Long locationId) {
        super(workListConfiguration);
        this.configuration = workListConfiguration;
        this.locationId = locationId;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.workList_heatRegistration);
    }

    @Override
    public WorkListType getType() {
        return WorkListType.heatRegistration;
    }

    @Override
    public PigModel getPigs() {
        Integer addPigAfterDays = addPigAfter(140);
        if (addPigAfterDays != null) {
            // Pigs with a culling that has no reason or a breeding reason. Joining this and
            // requiring no match excludes those pigs.
            Queryable culledPigs = Model.pigCullings
                .leftJoin("cullReasons", "_id", "pigCullings", "cullReasonId")
                .distinct()
                .select("pigCullings", false, "pigId", "culledOn")
                .whereAny(
                    new Filter("cullReasons", "_id").isNull(),
                    new Filter("cullReasons", "breeding").is(true)
                );

            Queryable pigs = Model.pigs.alive().females().notRemoved()
                .leftJoin(Model.pigHeats.last(), "lastHeats", new Filter("lastHeats", "pigId").equalsColumn("pigs", "_id"))
                .leftJoin("pens", "_id", "pigs", "penId")
                .leftJoin(culledPigs, "culledPigs", "pigId", "pigs", "_id")
                // Only show pigs that are not breeding pigs yet and have not been culled
                .where(
                    new Filter("pigs", "breedingPig").is(false),
                    new Filter("culledPigs", "pigId").isNull()
                );

            // The last-heat window extends back 14 days by default, or 105 when the notification
            // uses a working-cycle day. With 14 it spans from 35 to 21 days ago; with 105, from
            // 126 to 21 days ago.
            int expiredDays = 14;
            if (configuration.notification().showOnWorkingCycleDay() != null) {
                expiredDays = 105;
            }
            // With the default of 140, pigs without a heat are those born between 182 and 140 days
            // ago.
            pigs = joinPostponements(
                pigs
                    .where(
                        new Filter("pigs", "bornOn").betweenUtcDate(DateHelper.ago(addPigAfterDays + FIRST_HEAT_EXPIRY_DAYS, Calendar.DAY_OF_YEAR), DateHelper.ago(addPigAfterDays, Calendar.DAY_OF_YEAR))
                            .and(new Filter("lastHeats", "_id").isNull())
                            .or(new Filter("lastHeats", "createdAt").between(DateHelper.addDays(DateHelper.today(), -21-expiredDays), DateHelper.addDays(DateHelper.today(), -21)))
                            .or(new Filter("WorkListPostponements", "delayUntil").not().nil())
                    )
            );

            if (locationId != null) {
                pigs = new PigModel(pigs).filterOnLocation(locationId);
            }

            return new PigModel(pigs);
        } else {
            return new PigModel(new Select().none());
        }
    }

    @Override
    public String getPlannedAtQuery() {
        // Pigs without a heat are planned at birth plus the offset in days, converted to
        // milliseconds as a long; for example, 140 days gives 12096000000. Pigs with a heat are
        // planned at that heat's time plus a fixed millisecond offset.
        return "CASE WHEN lastHeats.createdAt IS NULL THEN pigs.bornOn+" + addPigAfter(140) * DateUtils.DAY_IN_MILLIS + " ELSE lastHeats.createdAt + 1814400000 END";
    }

    @Override
    public PlanningInfo getPlanningInfo(Cursor c) {
        // A null PlannedAt yields no planning info instead of a date.
        Date plannedAt = DbHelper.getDateTimeFromCursor(c, c.getColumnIndexOrThrow("PlannedAt"));
        if (plannedAt == null) return null;
        return new PlanningInfo(DateHelper.getDate(plannedAt), false, false);
    }

    @Override
    public List<WorkListPostponeReason> getPostponeReasons(Context context) {
        List<WorkListPostponeReason> result = new ArrayList<>();
        result.add(WorkListPostponeReason.notInHeat);
        result.add(WorkListPostponeReason.sick);
        return result;
    }
}
