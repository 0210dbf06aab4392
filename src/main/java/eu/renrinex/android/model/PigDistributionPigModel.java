/*
 * Query model over the PigDistributionPigs link table, whose rows place a pig (pigId) in a
 * distribution group (groupId); PigDistributionModel joins this table by name to aggregate pigs
 * per distribution.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.PigDistributionPig;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigDistributionPigModel extends DbModel<PigDistributionPig, PigDistributionPigModel> {
	protected PigDistributionPigModel() {
		super(new Select().from("PigDistributionPigs"));
	}

	public PigDistributionPigModel(final Queryable query) {
		super(ensureTable(query, "PigDistributionPigs"));
	}

	@Override
	public PigDistributionPig createNew() {
		return new PigDistributionPig();
	}
}
