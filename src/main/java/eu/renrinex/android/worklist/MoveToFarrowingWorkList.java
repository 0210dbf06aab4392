/*
 * Lists pregnant sows that should move to a farrowing pen. Each sow's last insemination must not
 * be marked unsuccessful or aborted, must have no litter yet, and the sow must not already be in a
 * farrowing pen. The insemination must also fall in a day window, unless the sow was postponed.
 * Postponements and the optional location filter are then applied to the result.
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
import nl.elvevex.android.shared.util.DateHelper;

public class MoveToFarrowingWorkList extends ConfigurableWorkList {

    private final Long mLocationId;

    MoveToFarrowingWorkList(CustomerConfiguration.WorkList workListConfiguration, Long locationId) {
        super(workListConfiguration);
        mLocationId = locationId;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.workList_moveToFarrowingPens);
    }

    @Override
    public WorkListType getType() {
        return WorkListType.moveToFarrowing;
    }

    @Override
    public PigModel getPigs() {
        // The configured day count, or 107 if none is set; it is the newest insemination age that
        // still qualifies.
        Integer daysBeforePlannedBirth = addPigAfter(107);

        // Max 121 days
        int maxDaysAfterBirth = Math.min(daysBeforePlannedBirth + 14, 121);

        Queryable inseminations = Model.inseminations.last()
            .innerJoin("pigs", "_id", "inseminations", "sowId")
            .innerJoin("pens", "_id", "pigs", "penId")
            // Only show inseminations that were not marked as unsuccessful
            .whereAny(new Filter("successful").isNull(), new Filter("successful").is(true))
            .where(
                new Filter("inseminations", "abortedAt").isNull(),
                new Filter("inseminations", "litterBornOn").isNull(),
                new Filter("pens", "type").not().is("farrowing")
            )
            .whereAny(
                new Filter("inseminatedOn").betweenUtcDate(DateHelper.ago(maxDaysAfterBirth, Calendar.DAY_OF_YEAR), DateHelper.ago(daysBeforePlannedBirth, Calendar.DAY_OF_YEAR)),
                new Filter("WorkListPostponements", "delayUntil").not().nil()
            );

        // The postponement join must come after the whereAny above, which refers to
        // WorkListPostponements.delayUntil.
        inseminations = joinPostponements(inseminations);

        if (mLocationId != null) {
            inseminations = new PigModel(inseminations).filterOnLocation(mLocationId);
        }

        return new PigModel(inseminations);
    }

    @Override
    public String getPlannedAtQuery() {
        // Planned time is the insemination timestamp plus a fixed millisecond offset, the same
        // offset the birth list uses.
        return "inseminatedOn+9849600000";
    }

    @Override
    public PlanningInfo getPlanningInfo(Cursor c) {
        // Passes the date five days ago as the third argument, alongside the same false flag the
        // birth list uses.
        return parsePlanningInfo(c, false, DateHelper.getDate(DateHelper.ago(5, Calendar.DAY_OF_YEAR)));
    }
 }
