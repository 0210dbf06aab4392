/*
 * Query model over PigDistributions; includePigsInfo adds aggregated info about the alive pigs
 * assigned to each distribution.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.PigDistribution;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigDistributionModel extends DbModel<PigDistribution, PigDistributionModel> {
	protected PigDistributionModel() {
		super(new Select().from("PigDistributions"));
	}

	public PigDistributionModel(final Queryable query) {
		super(ensureTable(query, "PigDistributions"));
	}

	@Override
	public PigDistribution createNew() {
		return new PigDistribution();
	}

	/**
	 * Pigs reach a distribution through PigDistributionPigs.groupId and then the group's
	 * pigDistributionId. Unlike the pen and group variants, removed pigs are not filtered out
	 * here. The outer left join keeps distributions that have no pigs, with NULL pigs_info.
	 */
	public PigDistributionModel includePigsInfo() {

		final Queryable query = Model.pigs.alive()
				.selectGroupInfo()
				.leftJoin("PigDistributionPigs", "pigId", "pigs", "_id")
				.leftJoin("PigDistributionGroups", "_id", "PigDistributionPigs", "groupId")
				.groupBy("PigDistributionGroups", "pigDistributionId")
				.select("PigDistributionGroups", false, "pigDistributionId");

		return new PigDistributionModel(leftJoin(query, "pigs_info", "pigDistributionId", "PigDistributions", "_id"));
	}
}
