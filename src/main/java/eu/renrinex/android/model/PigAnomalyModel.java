/*
 * Query model over the pigAnomalies table; forPig narrows it to one pig's anomalies by local pig
 * id and returns the result as a new model.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.PigAnomaly;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigAnomalyModel extends DbModel<PigAnomaly, PigAnomalyModel> {

	protected PigAnomalyModel() {
		super(new Select().from("pigAnomalies"));
	}

	public PigAnomalyModel(final Queryable query) {
		super(ensureTable(query, "pigAnomalies"));
	}

	@Override
	public PigAnomaly createNew() {
		return new PigAnomaly();
	}

	public PigAnomalyModel forPig(final long pigId) {
		return new PigAnomalyModel(where(new Filter("pigAnomalies", "pigId").is(pigId)));
	}
}
