/*
 * Query model over cullReasons that produces CullReason entities. It can attach a translated name
 * through a correlated subquery on cullReasonTranslations, and it can filter reasons by pig type,
 * where each known type maps to the boolean column of the same name.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.CullReason;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class CullReasonModel extends DbModel<CullReason, CullReasonModel> {
	protected CullReasonModel() {
		super(new Select().from("cullReasons"));
	}

	public CullReasonModel(final Queryable queryable) {
		super(ensureTable(queryable, "cullReasons"));
	}

	@Override
	public CullReason createNew() {
		return new CullReason();
	}

	/**
	 * The subquery refers to the outer cullReasons._id, so it only works when embedded in a query
	 * that has cullReasons in its FROM clause.
	 */
	public static Queryable getTranslatedTextQueryable(String attribute) {
		return TranslatableModelHelper.selectTranslation("cullReasonTranslations", attribute)
				.where(new Filter("cullReasonTranslations", "cullReasonId").equalsColumn("cullReasons", "_id"));
	}

	public CullReasonModel includeTranslatedName() {
		// LIMIT 1 caps the subquery at one row, so cull_reason_name_translation holds a single
		// value even when several translations match.
		return new CullReasonModel(this.select(
			"cullReasons.*",
			"(" + getTranslatedTextQueryable("name").toSql() + " LIMIT 1) AS cull_reason_name_translation"
		));
	}

	public CullReasonModel forPigType(final String pigType) {
		// A null pigType throws NullPointerException in the switch. An unrecognised type passes a
		// null filter to where.
		return new CullReasonModel(this.where(this.pigTypeToFilter(pigType)));
	}

	/**
	 * Unknown types are skipped; a reason flagged for any of the types matches (whereAny), and an
	 * empty list adds no condition.
	 */
	public CullReasonModel forPigTypes(final String[] pigTypes) {
		final List<Filter> filters = new ArrayList<>();
		for(final String pigType : pigTypes) {
			final Filter filter = this.pigTypeToFilter(pigType);
			if (filter != null) {
				filters.add(filter);
			}
		}
		// For example, {"farrowing", "other"} yields the single condition farrowing = true.
		return new CullReasonModel(this.whereAny(filters.toArray(new Filter[0])));
	}

	/**
	 * Only breeding, farrowing, nursery and finisher map to a filter, each requiring its flag
	 * column to be true. Every other value returns null.
	 */
	private Filter pigTypeToFilter(final String pigType) {
		switch(pigType) {
			case "breeding":
				return new Filter("cullReasons", "breeding").is(true);

			case "farrowing":
				return new Filter("cullReasons", "farrowing").is(true);

			case "nursery":
				return new Filter("cullReasons", "nursery").is(true);

			case "finisher":
				return new Filter("cullReasons", "finisher").is(true);
		}
		return null;
	}
}
