/*
 * Query model for sowCardCycles whose filter methods each add one equality condition and return a
 * new model. Because of that they chain, for example forPig(id).forCycle(2) narrows to one pig's
 * second cycle.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.SowCardCycle;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class SowCardCycleModel extends DbModel<SowCardCycle, SowCardCycleModel> {
    protected SowCardCycleModel() {
        this(new Select().from("sowCardCycles"));
    }
    public SowCardCycleModel(final Queryable queryable) {
        // Calls from on the given query directly instead of going through ensureTable, as most
        // other models here do.
        super(queryable.from("sowCardCycles"));
    }

    @Override
    public SowCardCycle createNew() {
        return new SowCardCycle();
    }

    public SowCardCycleModel forPig(final Pig pig) {
        // Only the pig's id is used, so the pig must be non-null.
        return forPig(pig.id());
    }
    public SowCardCycleModel forPig(final long pigId) {
        return new SowCardCycleModel(where(new Filter("sowCardCycles", "pigId").is(pigId)));
    }

    public SowCardCycleModel forCycle(final int cycle) {
        return new SowCardCycleModel(where(new Filter("sowCardCycles", "cycle").is(cycle)));
    }

    public SowCardCycleModel forLitterNumber(final int litterNumber) {
        return new SowCardCycleModel(where(new Filter("sowCardCycles", "litterNumber").is(litterNumber)));
    }
}
