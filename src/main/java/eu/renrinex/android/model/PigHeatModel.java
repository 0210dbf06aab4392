/*
 * Query model over pigHeats that can keep only each pig's latest heat record, or only the records
 * marked in heat.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.PigHeat;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigHeatModel extends DbModel<PigHeat, PigHeatModel> {

	PigHeatModel() {
		super(new Select().from("pigHeats"));
	}

	public PigHeatModel(final Queryable query) {
		super(ensureTable(query, "pigHeats"));
	}

	@Override
	public PigHeat createNew() {
		return new PigHeat();
	}

	/**
	 * Ranks heats by the createdAt text followed by _id padded with zeros to 20 digits, so id 42
	 * becomes 00000000000000000042 and equal timestamps fall back to the larger id. The maximum
	 * per pig is taken over the shared, unfiltered Model.pigHeats, so filters applied before
	 * last() restrict which rows are returned but not which heat counts as latest.
	 */
	public PigHeatModel last() {
		final Queryable maxFinder = Model.pigHeats.groupBy("pigId")
				.select("pigId", "MAX(cast(pigHeats.createdAt as text) || SUBSTR('00000000000000000000' || cast(pigHeats._id as text), -20, 20)) AS finder");

		return new PigHeatModel(innerJoin(maxFinder, "lastHeats", new Filter("lastHeats", "pigId").equalsColumn("pigHeats", "pigId"), new Filter("lastHeats", "finder").equalsColumn("cast(pigHeats.createdAt as text) || SUBSTR('00000000000000000000' || cast(pigHeats._id as text), -20, 20)")));
	}

	public PigHeatModel inHeat() {
		return new PigHeatModel(where(new Filter("pigHeats", "inHeat").is(true)));
	}
}
