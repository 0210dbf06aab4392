/*
 * Query model over the pigCullings table with no extra filters; it binds the table and creates
 * blank PigCulling entities through createNew.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.PigCulling;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigCullingModel extends DbModel<PigCulling, PigCullingModel> {
	protected PigCullingModel() {
		super(new Select().from("pigCullings"));
	}

	public PigCullingModel(final Queryable query) {
		super(ensureTable(query, "pigCullings"));
	}

	@Override
	public PigCulling createNew() {
		return new PigCulling();
	}
}
