/*
 * Lists sows and gilts due for insemination. Candidates are live, non-culled pigs whose last
 * insemination after their latest weaning is missing, unsuccessful, aborted or older than 128
 * days. They must also not sit in a farrowing pen that holds unweaned pigs. Of those, the list
 * keeps pigs weaned in a configurable window, inseminated within six months, postponed, or, when
 * configured, old enough breeding gilts. Without an add-pig-after setting the list is always
 * empty.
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

public class InseminationWorkList extends ConfigurableWorkList {

    /**
     * Kept as the insemination-specific configuration type because the base class field is private
     * and the addGiltAfter setting is needed here.
     */
    private final CustomerConfiguration.InseminationWorkList configuration;
    private final Long locationId;

    protected InseminationWorkList(CustomerConfiguration.InseminationWorkList workListConfiguration, Long parLocationId) {
        super(workListConfiguration);
        this.configuration = workListConfiguration;
        this.locationId = parLocationId;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.insemination_title);
    }

    @Override
    public WorkListType getType() {
        return WorkListType.inseminations;
    }

    @Override
    public PigModel getPigs() {
        // No default is given, so a missing setting returns null and takes the empty-result
        // branch.
        Integer addPigAfterDays = addPigAfter(null);
        if (addPigAfterDays != null) {
            final Queryable culledPigs = Model.pigCullings
                .leftJoin("cullReasons", "_id", "pigCullings", "cullReasonId")
                .distinct()
                .select("pigCullings", false, "pigId", "culledOn")
                .whereAny(
                    new Filter("cullReasons", "_id").isNull(),
                    new Filter("cullReasons", "breeding").is(true)
                );

            // One row per pen that holds at least one pig not yet weaned, flagged with present =
            // 1. A null flag after the left join means the pen has no such pigs.
            Queryable activePigPens = new Select(new String[]{"pigs.penId", "CAST(1 AS BOOLEAN) AS present"})
                .distinct()
                .from("pigs")
                .where(new Filter("pigs", "isWeaned").is(false));

            // The latest weaning date of each pig, taken from its sow card cycles.
            Queryable lastWeanedDates = new Select(new String[]{"pigId", "MAX(weanedOn) AS lastWeanedOn"})
                .groupBy("pigId")
                .from("sowCardCycles");

            // Only an insemination later than the latest weaning counts, or any insemination when
            // the pig was never weaned. An insemination from an earlier cycle therefore leaves
            // lastInsemination null.
            Queryable pigs = Model.pigs.alive().notRemoved()
                .leftJoin(lastWeanedDates, "lastWeanedOnDates", "pigId", "pigs", "_id")
                .leftJoin(Model.inseminations.last(), "lastInsemination",
                    new Filter("lastInsemination", "sowId").equalsColumn("pigs", "_id"),
                    new Filter("lastWeanedOnDates", "lastWeanedOn").isNull()
                        .or(new Filter("lastInsemination", "inseminatedOn").after("lastWeanedOnDates", "lastWeanedOn")))
                .leftJoin("pens", "_id", "pigs", "penId")
                // Ignore culled pigs
                .leftJoin(culledPigs, "culledPigs", "pigId", "pigs", "_id")
                .leftJoin(activePigPens, "unweanedPigs", "penId", "pens", "_id")
                // We want sows that:
                // - Have no last insemination
                // - Have an unsuccessful last insemination
                // - Have an aborted last insemination
                // - Have a last insemination that is older than 128 days
                // And that are not in a farrowing pen with unweaned pigs,
                // except for sows that are culled.
                .where(
                    // Sow has no last insemination
                    new Filter("lastInsemination", "_id").isNull().or(
                            // Last insemination was unsuccessful
                            new Filter("lastInsemination", "successful").is(false).or(
                            // Last insemination was aborted
                            new Filter("lastInsemination", "abortedAt").not().isNull().or(
                            // Last insemination is more than 128 days old
                            new Filter("lastInsemination", "inseminatedOn").beforeUtcDate(DateHelper.ago(16 * 8, Calendar.DAY_OF_YEAR))
                        ))
                    ),
                    // If the pen is a farrowing pen, all sows must be weaned
                    new Filter("pens", "type").not().is("farrowing").or(new Filter("unweanedPigs", "present").nil()),
                    // Must not have been culled
                    new Filter("culledPigs", "pigId").isNull()
                );

            // Width of the weaning window in days: 9 by default, or 63 for working-cycle
            // notifications. With an add-pig-after of 4 and the default width, sows weaned between
            // 13 and 4 days ago qualify.
            int expiredDays = 9;
            if (configuration.notification().showOnWorkingCycleDay() != null) {
                expiredDays = 63;
            }
            // Sow was weaned on a date between patience days and patience days + x days
            Filter filter = new Filter("lastWeanedOnDates", "lastWeanedOn").between(DateHelper.getDate(DateHelper.ago(addPigAfterDays + expiredDays, Calendar.DAY_OF_YEAR)), DateHelper.getDate(DateHelper.ago(addPigAfterDays, Calendar.DAY_OF_YEAR)))
                // Or was recently inseminated
                .or(new Filter("lastInsemination", "inseminatedOn").afterUtcDate(DateHelper.ago(6, Calendar.MONTH)))
                // Or was postponed
                .or(new Filter("WorkListPostponements", "delayUntil").not().nil());

            Integer addGiltAfter = configuration.addGiltAfter();
            // Gilts qualify only when this setting exists. They must be older than the setting in
            // days, be breeding females that were never weaned or inseminated, and not be in a
            // finisher pen.
            if (addGiltAfter != null) {
                filter = filter.or(
                    new Filter("pigs", "bornOn").beforeUtcDate(DateHelper.ago(addGiltAfter, Calendar.DAY_OF_YEAR))
                        .and(new Filter("lastWeanedOnDates", "lastWeanedOn").isNull())
                        .and(new Filter("lastInsemination", "inseminatedOn").isNull())
                        .and(new Filter("pigs", "breedingPig").is(true))
                        .and(new Filter("pigs", "sex").is("female"))
                        // Filter out all sows in a finisher pen
                        .and(new Filter("pens", "type").not().is("finisher"))
                );
            }

            // The combined filter is applied before joining postponements, which supplies the
            // WorkListPostponements columns it refers to.
            pigs = joinPostponements(pigs.where(filter));

            if (locationId != null) {
                pigs = new PigModel(pigs).filterOnLocation(locationId);
            }

            return new PigModel(pigs);
        } else {
            return new PigModel(new Select().none());
        }
    }

    @Override
    public PlanningInfo getPlanningInfo(Cursor c) {
        Date plannedAt = DbHelper.getDateTimeFromCursor(c, c.getColumnIndexOrThrow("PlannedAt"));
        // A null PlannedAt yields no planning info instead of a date.
        if (plannedAt == null) return null;

        return new PlanningInfo(DateHelper.getDate(plannedAt), false, false);
    }

    @Override
    public String getPlannedAtQuery() {
        // An inseminated pig is planned at its insemination plus a fixed offset, capped at today's
        // timestamp so the planned date is never later than today. The other branches use the
        // weaning date plus a fixed offset, or for never-weaned gilts, birth plus addGiltAfter
        // days when that setting exists.
        String result = "CASE WHEN lastInsemination.inseminatedOn IS NOT NULL THEN MIN(lastInsemination.inseminatedOn+7430400000," + DateHelper.today().getTime() + ")";
        Integer addGiltAfter = configuration.addGiltAfter();
        if (addGiltAfter != null) {
            result += " WHEN lastWeanedOnDates.lastWeanedOn IS NULL THEN pigs.bornOn+" + addGiltAfter * DateUtils.DAY_IN_MILLIS + " ELSE lastWeanedOnDates.lastWeanedOn+432000000 END";
        } else {
            result += " ELSE lastWeanedOnDates.lastWeanedOn+432000000 END";
        }

        return result;
    }

    @Override
    public List<WorkListPostponeReason> getPostponeReasons(Context context) {
        List<WorkListPostponeReason> result = new ArrayList<>();
        result.add(WorkListPostponeReason.notInHeat);
        result.add(WorkListPostponeReason.sick);
        result.add(WorkListPostponeReason.noRoom);
        return result;
    }
}
