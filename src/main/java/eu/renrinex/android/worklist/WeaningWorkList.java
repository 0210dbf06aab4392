/*
 * Lists unweaned, living, non-removed pigs old enough to wean by the configured day count, or with
 * a postponement, and plans each one that many days after birth. When no value is configured the
 * list is empty.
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

class WeaningWorkList extends ConfigurableWorkList {

    private final Long mLocationId;

    WeaningWorkList(CustomerConfiguration.WorkList workList, Long locationId) {
        super(workList);
        mLocationId = locationId;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.weaning_title);
    }

    @Override
    public WorkListType getType() {
        return WorkListType.weaning;
    }

    @Override
    public PigModel getPigs() {
        // With pigAfter 21 the cutoff is 20 days ago by UTC date, so litters show up a day before
        // their planned date. A postponement lists the pig regardless of age, but not once it is
        // weaned.
        Integer pigAfter = addPigAfter(null);
        if (pigAfter != null) {
            Queryable pigs = joinPostponements(Model.pigs.alive().notRemoved()
                    .where(new Filter("pigs", "isWeaned").is(false),
                            new Filter("bornOn")
                                    .beforeUtcDate(DateHelper.ago(pigAfter - 1, Calendar.DAY_OF_YEAR))
                                    .or(new Filter("WorkListPostponements", "delayUntil").not().nil())
                    ));

            if (mLocationId != null) {
                pigs = new PigModel(pigs).filterOnLocation(mLocationId);
            }

            return new PigModel(pigs);
        }

        return new PigModel(new Select().none());
    }

    @Override
    public String getPlannedAtQuery() {
        // The long literals avoid int overflow: 35 days is 3,024,000,000 ms, beyond
        // Integer.MAX_VALUE.
        return "pigs.bornOn+" + (addPigAfter(35) * 24L * 60L * 60L * 1000L);
    }

    @Override
    public PlanningInfo getPlanningInfo(Cursor cursor) {
        PlanningInfo planningInfo = parsePlanningInfo(cursor, false, DateHelper.getDate(DateHelper.ago(2, Calendar.DAY_OF_YEAR)));
        return planningInfo;
    }

    @Override
    public List<WorkListPostponeReason> getPostponeReasons(Context context) {
        // Builds a fresh list on each call, offering only sick and weight too low.
        List<WorkListPostponeReason> reasons = new ArrayList<>();
        reasons.add(WorkListPostponeReason.sick);
        reasons.add(WorkListPostponeReason.weightTooLow);
        return reasons;
    }

}
