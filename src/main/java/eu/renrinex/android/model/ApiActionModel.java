/*
 * Query model for queued API actions, which are linked to entities and to dependent actions
 * through apiActionRelations rows. An action's status column moves between unconfirmed, pending
 * and canceled, and statusAt is stamped on each change. nextPending hands out the oldest pending
 * action by queuedAt. Confirming turns unconfirmed actions into pending ones and then walks up the
 * relations, confirming any action whose dependent actions are no longer unconfirmed. Several
 * lookups use a correlated EXISTS subquery on apiActionRelations to restrict actions to one
 * entity.
 */
package eu.renrinex.android.model;

import android.content.ContentValues;

import eu.renrinex.android.entity.ApiAction;

import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ApiActionModel extends DbModel<ApiAction, ApiActionModel> {
	protected ApiActionModel() {
        super(new Select().from("apiActions"));
	}

	public ApiActionModel(final Queryable queryable) {
		super(ensureTable(queryable, "apiActions"));
	}

	// Left-joins the given model's rows to their relations and actions, matching on the entity
	// type and the id column of a fresh entity. Entities without actions still appear, with null
	// action columns. createNew is only used to read that table metadata.
	public static Queryable join(final DbModel models) {
		final DbEntity model = models.createNew();
		return models.leftJoin(
			"apiActionRelations",
			new Filter("apiActionRelations", "associationType").is(model.entityType()),
			new Filter("apiActionRelations", "associationId").equalsColumn(model.table(), model.idAttribute())
		).leftJoin(
			"apiActions", "_id",
			"apiActionRelations", "apiActionId"
		);
	}
	
	@Override
	public ApiAction createNew() {
		return new ApiAction();
	}

	public ApiAction nextPending() {
		// Oldest pending action first, by queuedAt ascending.
		return this.readFirst(this.pending().order("queuedAt", Order.Ascending));
	}

	public int deleteUnconfirmedForRelation(final DbEntity relation) {
		// toSql renders only placeholders, so the subquery's selection args are passed on in the
		// same order. Only unconfirmed actions are deleted; the return value is the deleted row
		// count.
		final Queryable subQuery = new Select("1")
			.from("apiActionRelations")
			.where("apiActionId=apiActions._id AND associationType=? AND associationId=?", relation.entityType(), relation.id());
		return this.where("EXISTS(" + subQuery.toSql() + ")", subQuery.getSelectionArgs())
		     .delete("status=?", "unconfirmed");
	}

	public int confirmForRelations(final String type, final String entityType, final long... entityIds) {
		// entityType is compared with associationType, and entityIds with associationId. Action
		// type is filtered separately by type.
		final Queryable subQuery = new Select("1")
				.from("apiActionRelations")
				.where("apiActionId=apiActions._id AND associationType=?", entityType)
				.where(new Filter("associationId").in(entityIds));

		return this.confirm(
			this.where("EXISTS(" + subQuery.toSql() + ")", subQuery.getSelectionArgs()).where("apiActions.type=?", type)
		);
	}

	public int confirmForType(final String type) {
		return this.confirm(this.where("apiActions.type=?", type));
	}

	private int confirm(final Queryable actions) {
		final ContentValues values = new ContentValues();
		values.put("status", "pending");
		DbHelper.putDateTimeInValues(values, "statusAt", DateHelper.now());

		// Only rows still unconfirmed are updated, so pending or canceled actions are never moved
		// back to pending.
		final Queryable updateActions = new Select(actions).where(new Filter("apiActions", "status").is("unconfirmed"));
		// The ids are read before the update, because afterwards these rows no longer match the
		// unconfirmed filter.
		final Long[] updateIds = updateActions.pluckLong("apiActions", "_id");

		final int result = updateActions.update(values);

		// Parents are actions that list a just-confirmed action as dependentActionId and have no
		// dependent action left unconfirmed. They are confirmed recursively, and the recursion
		// ends once an update changes no rows.
		if (result > 0) {
			// The shared Model.apiActions is used instead of this, so the parent lookup is not
			// narrowed by this model's filters.
			final ApiActionModel models = Model.apiActions;
			final Queryable dependencies = models.unconfirmed()
                .from("apiActions AS dependencies")
                .innerJoin("apiActionRelations", "dependentActionId", "dependencies", "_id")
                .where(new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"));
			final Queryable parents = models
					.innerJoin(
						"apiActionRelations",
						new Filter("apiActionRelations", "apiActionId").equalsColumn("apiActions", "_id"),
						new Filter("apiActionRelations", "dependentActionId").in((Object[])updateIds)
					)
					.where(Filter.notExists(dependencies));
			this.confirm(parents);
		}

		return result;
	}

	public ApiActionModel forType(final String type) {
		return new ApiActionModel(this.where("apiActions.type=?", type));
	}

	// Turns every unconfirmed or pending action in this query into canceled and returns the number
	// of rows changed.
	public int cancelAll() {
		final ContentValues values = new ContentValues();
		values.put("status", "canceled");
		values.put("statusAt", DateHelper.currentTimeMillis());

		return this.where(new Filter("apiActions", "status").in("unconfirmed", "pending"))
                .update(values);
	}

	public ApiAction findForRelation(final String type, final DbEntity relation) {
		final Queryable subQuery = new Select("1")
			.from("apiActionRelations")
			.where("apiActionId=apiActions._id AND associationType=? AND associationId=?", relation.entityType(), relation.id());
		// Among the actions of the given type linked to this entity, the most recently queued is
		// returned.
		return this.readFirst(this.where("EXISTS(" + subQuery.toSql() + ")", subQuery.getSelectionArgs())
				.where(new Filter("apiActions", "type").is(type))
				.order("apiActions", "queuedAt", Order.Descending)
		);
	}

	public ApiActionModel forRelation(final DbEntity relation) {
		final Queryable subQuery = new Select("1")
				.from("apiActionRelations")
				.where("apiActionId=apiActions._id AND associationType=? AND associationId=?", relation.entityType(), relation.id());
		return new ApiActionModel(this.where("EXISTS(" + subQuery.toSql() + ")", subQuery.getSelectionArgs()));
	}

	public ApiActionModel pending() {
		return new ApiActionModel(this.where(new Filter("status").is("pending")));
	}

	public ApiActionModel unconfirmed() {
		return new ApiActionModel(this.where(new Filter("status").is("unconfirmed")));
	}

	public ApiActionModel pendingOrUnconfirmed() {
		return new ApiActionModel(
			this.where(new Filter("status").in("unconfirmed", "pending"))
		);
	}

	public ApiActionModel withError() {
		// An action counts as failed when either its error message or its error status is set.
		return new ApiActionModel(
			this.whereAny(
				new Filter("apiActions", "lastErrorMessage").not().nil(),
				new Filter("apiActions", "lastErrorStatus").not().nil()
			)
		);
	}
}
