/*
 * Lists sows expected to give birth, based on each sow's last insemination. An insemination
 * qualifies when it is not marked unsuccessful, not aborted, its litter is not finalized, it has
 * no litter or one born in the last seven days, and it falls in a 14-day window that ends a
 * configurable number of days ago. Postponed sows are kept regardless of that window. The result
 * is then restricted by location and to live, non-removed pigs.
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

class BirthWorkList extends ConfigurableWorkList {

    private final Long locationId;

    BirthWorkList(CustomerConfiguration.WorkList workListConfiguration, Long locationId) {
        super(workListConfiguration);
        this.locationId = locationId;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getText(R.string.birth_title);
    }

    @Override
    public WorkListType getType() {
        return WorkListType.farrowing;
    }

    @Override
    public PigModel getPigs() {
        // The configured day count, or 114 if none is set. With 114, the window covers
        // inseminations between 128 and 114 days ago.
        Integer daysBeforeBirth = addPigAfter(114);
       Queryable insemination = joinPostponements(Model.inseminations.last()
            .innerJoin("pigs", "_id", "inseminations", "sowId")
            // Only show inseminations that were not marked as unsuccessful
            .whereAny(
               new Filter("inseminations", "successful").isNull(),
               new Filter("inseminations", "successful").is(true)
            )
            .where(
               // Show sows that were not aborted and whose litter is not finalized yet
               new Filter("inseminations", "abortedAt").isNull(),
               new Filter("inseminations", "litterFinalized").is(false)
            )
            .whereAny(
               // Show sows without a litter or with a litter born in the last 7 days
               new Filter("inseminations", "litterBornOn").isNull(),
               new Filter("inseminations", "litterBornOn").after(DateHelper.ago(7, Calendar.DAY_OF_YEAR))
            )
            .whereAny(
               new Filter("inseminations", "inseminatedOn").betweenUtcDate(
                  DateHelper.ago(daysBeforeBirth+14, Calendar.DAY_OF_YEAR),
                  DateHelper.ago(daysBeforeBirth, Calendar.DAY_OF_YEAR)
               ),
               new Filter("WorkListPostponements", "delayUntil").not().nil()
            )
         );

       // A null location means no location filter.
       if (locationId != null) {
           insemination = new PigModel(insemination).filterOnLocation(locationId);
       }

       // The alive and non-removed filters are applied last, after postponements and location, so
       // postponed sows are also dropped once they die or are removed.
       return new PigModel(insemination).alive().notRemoved();
    }

    @Override
    public String getPlannedAtQuery() {
        // Planned birth time is the insemination timestamp plus a fixed offset in milliseconds.
        return "inseminations.inseminatedOn+9849600000";
    }

    @Override
    public PlanningInfo getPlanningInfo(Cursor c) {
        return parsePlanningInfo(c, false);
    }
 }
