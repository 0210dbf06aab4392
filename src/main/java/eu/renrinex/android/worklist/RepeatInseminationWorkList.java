/*
 * Lists sows whose last insemination was recorded within a configured number of hours before now,
 * or that have a postponement, so they can be checked for a repeat. The same hour count sets the
 * planned time in getPlannedAtQuery. When no value is configured the list is empty.
 */
package eu.renrinex.android.worklist;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.CustomerConfiguration;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;

class RepeatInseminationWorkList extends ConfigurableWorkList {

    private final Long mLocationId;

    RepeatInseminationWorkList(CustomerConfiguration.WorkList workList, Long locationId) {
        super(workList);
        mLocationId = locationId;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.workList_repeatInseminations);
    }

    @Override
    public WorkListType getType() {
        return WorkListType.repeatInseminations;
    }

    @Override
    public PigModel getPigs() {
        // The configured value is in hours here, matching the ago(..., Calendar.HOUR_OF_DAY) calls and the
        // hour-based planned date.
        Integer pigAfter = addPigAfter(null);
        if (pigAfter != null) {
            // The 86,400,000 ms guard skips records entered more than a day after the
            // insemination. The window is 24 hours wide and ends pigAfter hours ago, so with 18 it
            // covers records created 42 to 18 hours back. Both conditions use createdAt, matching
            // getPlannedAtQuery.
            Queryable pigs = joinPostponements(Model.inseminations
                    .last()
                    .innerJoin("pigs", "_id", "inseminations", "sowId")
                    // Only inseminations registered within a day of the insemination date
                    .where("ABS(inseminations.createdAt-inseminations.inseminatedOn) < 86400000")
                    .whereAny(
                            new Filter("inseminations", "createdAt").between(
                                    DateHelper.ago(pigAfter + 24, Calendar.HOUR_OF_DAY),
                                    DateHelper.ago(pigAfter, Calendar.HOUR_OF_DAY)
                            ),
                            new Filter("WorkListPostponements", "delayUntil").not().nil()
                    ));

            if (mLocationId != null) {
                pigs = new PigModel(pigs).filterOnLocation(mLocationId);
            }
            return new PigModel(pigs)
                    .alive()
                    .notRemoved();
        }

        return new PigModel(new Select().none());
    }

    @Override
    public String getPlannedAtQuery() {
        // With 12 hours the offset is 43,200,000 ms after the record was created.
        return "inseminations.createdAt+" + (addPigAfter(12) * 60L * 60L * 1000L);
    }

    @Override
    public PlanningInfo getPlanningInfo(Cursor cursor) {
        PlanningInfo planningInfo = parsePlanningInfo(cursor, true);
        return planningInfo;
    }

    @Override
    public List<WorkListPostponeReason> getPostponeReasons(Context context) {
        // Builds a fresh list on each call, offering only sick and not in heat as postponement
        // reasons.
        List<WorkListPostponeReason> reasons = new ArrayList<>();
        reasons.add(WorkListPostponeReason.sick);
        reasons.add(WorkListPostponeReason.notInHeat);
        return reasons;
    }

}
