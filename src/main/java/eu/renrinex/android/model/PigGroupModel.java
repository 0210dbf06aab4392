/*
 * Query model over PigGroups. includePigsInfo groups alive, not-removed pigs by their
 * PigGroupPigs.groupId and left-joins that aggregate as pigs_info, so groups with no such pigs
 * still appear with NULL info.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.PigGroup;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigGroupModel extends DbModel<PigGroup, PigGroupModel> {
	protected PigGroupModel() {
		super(new Select().from("PigGroups"));
	}

	public PigGroupModel(final Queryable query) {
		super(ensureTable(query, "PigGroups"));
	}

	@Override
	public PigGroup createNew() {
		return new PigGroup();
	}

	public PigGroupModel includePigsInfo() {
		final Queryable query = Model.pigs.alive()
				.notRemoved()
				.selectGroupInfo()
				.leftJoin("PigGroupPigs", "pigId", "pigs", "_id")
				.select("PigGroupPigs", false, "groupId")
				.groupBy("PigGroupPigs", "groupId");

		return new PigGroupModel(leftJoin(query, "pigs_info", "groupId", "PigGroups", "_id"));
	}
}
