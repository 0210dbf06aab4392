/*
 * Query model over pigDiseases; active narrows it to diseases still running.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.PigDisease;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PigDiseaseModel extends DbModel<PigDisease, PigDiseaseModel> {
	protected PigDiseaseModel() {
		super(new Select().from("pigDiseases"));
	}

	public PigDiseaseModel(final Queryable query) {
		super(ensureTable(query, "pigDiseases"));
	}

	@Override
	public PigDisease createNew() {
		return new PigDisease();
	}

	/**
	 * A disease counts as active while finishedAt is NULL; any finishedAt value drops it from this
	 * filter.
	 */
	public PigDiseaseModel active() {
		return new PigDiseaseModel(where(new Filter("pigDiseases", "finishedAt").nil()));
	}
}
