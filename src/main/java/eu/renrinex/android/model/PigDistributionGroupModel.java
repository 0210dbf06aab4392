/*
 * Query model over the PigDistributionGroups table, written with a capital first letter; both
 * constructors use that same spelling for the select and for ensureTable.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.PigDistributionGroup;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigDistributionGroupModel extends DbModel<PigDistributionGroup, PigDistributionGroupModel> {
	protected PigDistributionGroupModel() {
		super(new Select().from("PigDistributionGroups"));
	}

	public PigDistributionGroupModel(final Queryable query) {
		super(ensureTable(query, "PigDistributionGroups"));
	}

	@Override
	public PigDistributionGroup createNew() {
		return new PigDistributionGroup();
	}

}
