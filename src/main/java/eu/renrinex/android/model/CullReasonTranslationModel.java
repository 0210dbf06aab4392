/*
 * Query model over cullReasonTranslations that produces CullReasonTranslation entities, the rows
 * read by CullReasonModel's translation subquery. Its only constructor applies from to the given
 * query.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.CullReasonTranslation;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;

@SuppressWarnings("unused")
public class CullReasonTranslationModel extends DbModel<CullReasonTranslation, CullReasonTranslationModel> {
	public CullReasonTranslationModel(final Queryable queryable) {
		super(queryable.from("cullReasonTranslations"));
	}

	@Override
	public CullReasonTranslation createNew() {
		return new CullReasonTranslation();
	}
}
