/*
 * Lists sows whose most recent insemination is still unconfirmed and falls in a check window set
 * by the configured day count, plus sows with a postponement. Sows culled, for a breeding reason
 * or with no reason, after that insemination are left out. getPlannedAtQuery places the check that
 * many days after insemination. When no value is configured the list is empty.
 */
package eu.renrinex.android.worklist;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.CustomerConfiguration;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import java.util.Calendar;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;

class PregnancyCheckWorkList extends ConfigurableWorkList {

    private final Long mLocationId;

    PregnancyCheckWorkList(CustomerConfiguration.WorkList workList, Long locationId) {
        super(workList);
        mLocationId = locationId;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.pregnancy_check_title);
    }

    @Override
    public WorkListType getType() {
        return WorkListType.pregnancyChecks;
    }

    @Override
    public PigModel getPigs() {
        // The window spans fourteen days ending pigAfter days ago. With 21 it covers inseminations
        // from 35 to 21 days back, compared by UTC date.
        Integer pigAfter = addPigAfter(null);
        if (pigAfter != null) {
            // Every culling whose reason is missing or marked breeding. Culls with other reasons
            // do not exclude the sow.
            Queryable lastCull = Model.pigCullings
                    .leftJoin("cullReasons", "_id", "pigCullings", "cullReasonId")
                    .distinct()
                    .select("pigCullings", false, "pigId", "culledOn")
                    .whereAny(
                            new Filter("cullReasons", "_id").isNull(),
                            new Filter("cullReasons", "breeding").is(true)
                    );
            // A sow culled after her insemination drops out, while a cull before it, followed by a
            // new insemination, keeps her. A postponement bypasses the date window but not the
            // successful IS NULL condition.
            Queryable inseminationsWithoutRecentCull = joinPostponements(Model.inseminations
                    .last()
                    .innerJoin("pigs", "_id", "inseminations", "sowId")
                    .leftJoin(lastCull, "culledPigs", "pigId", "pigs", "_id")
                    .where(
                            // The pig has not been culled at all, or was culled before the insemination
                            new Filter("culledPigs", "pigId").isNull().or(
                                    new Filter("culledPigs", "culledOn").before("inseminations", "inseminatedOn")
                            ),

                            // Out the most recent insemination, select only those with successful = null
                            new Filter("inseminations", "successful").isNull(),
                            new Filter("inseminations", "inseminatedOn")
                                    .betweenUtcDate(
                                            DateHelper.ago(pigAfter + 14, Calendar.DAY_OF_YEAR),
                                            DateHelper.ago(pigAfter, Calendar.DAY_OF_YEAR)
                                    ).or(new Filter("WorkListPostponements", "delayUntil").not().nil())
                    ));

            if (mLocationId != null) {
                inseminationsWithoutRecentCull = new PigModel(inseminationsWithoutRecentCull).filterOnLocation(mLocationId);
            }

            return new PigModel(inseminationsWithoutRecentCull)
                    .alive()
                    .notRemoved();
        }

        return new PigModel(new Select().none());
    }

    @Override
    public String getPlannedAtQuery() {
        // The long literals keep the product from overflowing int: 28 days is 2,419,200,000 ms,
        // above Integer.MAX_VALUE.
        return "inseminations.inseminatedOn+" + (addPigAfter(28) * 24L * 60L * 60L * 1000L);
    }

    @Override
    public PlanningInfo getPlanningInfo(Cursor cursor) {
        PlanningInfo planningInfo = parsePlanningInfo(cursor, false, DateHelper.getDate(DateHelper.ago(11, Calendar.DAY_OF_YEAR)));
        return planningInfo;
    }

}
