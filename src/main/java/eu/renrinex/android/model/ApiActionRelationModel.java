/*
 * Query model over apiActionRelations, the rows that link API actions to entities by
 * associationType and associationId and, in ApiActionModel, to dependent actions.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.ApiActionRelation;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

@SuppressWarnings("unused")
public class ApiActionRelationModel extends DbModel<ApiActionRelation, ApiActionRelationModel> {
	public ApiActionRelationModel() {
		super(new Select().from("apiActionRelations"));
	}

	public ApiActionRelationModel(final Queryable queryable) {
		super(queryable.from("apiActionRelations"));
	}

	@Override
	public ApiActionRelation createNew() {
		return new ApiActionRelation();
	}

	public ApiActionRelationModel forEntity(final DbEntity entity) {
		// Matching both the entity type and the id keeps out relations of another entity type that
		// share the same numeric id.
		return new ApiActionRelationModel(this.where(
			new Filter("apiActionRelations", "associationType").is(entity.entityType()),
			new Filter("apiActionRelations", "associationId").is(entity.id())
		));
	}
}
