/*
 * Chainable query model over the pigTreatments table. active() narrows it to treatments whose
 * finishedAt is NULL and returns a new model, so it can be combined with other conditions.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.PigTreatment;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigTreatmentModel extends DbModel<PigTreatment, PigTreatmentModel> {

	protected PigTreatmentModel() {
		super(new Select().from("pigTreatments"));
	}

	/**
	 * Wraps an existing query so further conditions can be chained onto it as treatments.
	 */
	public PigTreatmentModel(final Queryable query) {
		super(ensureTable(query, "pigTreatments"));
	}

	@Override
	public PigTreatment createNew() {
		return new PigTreatment();
	}

	public PigTreatmentModel active() {
		return new PigTreatmentModel(where(new Filter("pigTreatments", "finishedAt").nil()));
	}

}
