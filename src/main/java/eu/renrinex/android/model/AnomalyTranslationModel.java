/*
 * Query model over anomalyTranslations that produces AnomalyTranslation entities. Its only
 * constructor applies from to the given query instead of calling ensureTable.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.AnomalyTranslation;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;

@SuppressWarnings("unused")
public class AnomalyTranslationModel extends DbModel<AnomalyTranslation, AnomalyTranslationModel> {
	public AnomalyTranslationModel(final Queryable queryable) {
		super(queryable.from("anomalyTranslations"));
	}

	@Override
	public AnomalyTranslation createNew() {
		return new AnomalyTranslation();
	}
}
