/*
 * Builds chainable queries over the pigs table. Most filter, order and join methods wrap the
 * inherited query builder's result in a new PigModel, so calls can be combined in any order.
 * Several of them check isJoined first so that a table alias is joined only once. The find methods
 * run a cascade from exact to looser matches through getSearchResult and return a SearchResult,
 * which holds one pig or a query of several, plus a conflict flag read from recorded pig
 * conflicts. GroupInfo adds aggregate summary columns over the same selection.
 */
package eu.renrinex.android.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.renrinex.android.entity.Pig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;

public class PigModel extends DbModel<Pig, PigModel> {

	/**
	 * Adds aggregate columns that summarise the current pig selection; each key in ALL_COLUMNS is
	 * also the alias of the column it produces.
	 */
	public abstract static class GroupInfo {

		/**
		 * Default set used when no columns are requested; a requested key not in this list matches
		 * no switch case below and adds nothing.
		 */
		static final String[] ALL_COLUMNS = new String[] {
				"pigGroupInfo_totalCount",
				"pigGroupInfo_maleCount",
				"pigGroupInfo_femaleCount",
				"pigGroupInfo_earliestBornOn",
				"pigGroupInfo_latestBornOn",
				"pigGroupInfo_lowestWeight",
				"pigGroupInfo_highestWeight",
				"pigGroupInfo_groupInfo_conflictCount",
				"pigGroupInfo_pigDiseaseCount",
				"pigGroupInfo_sowCount",
		};

		/**
		 * A null or empty except list yields every column in ALL_COLUMNS.
		 */
		public static PigModel selectAllExcept(@NonNull final PigModel core, @Nullable final String... except) {
			return select(core, null, except);
		}

		public static PigModel select(@NonNull final PigModel core, @Nullable final String... columns) {
			return select(core, columns, null);
		}

		/**
		 * Columns are chosen from columns (or ALL_COLUMNS when that is empty) minus any listed in
		 * except. The needed joins are added first, because several aggregates read their aliases.
		 */
		private static PigModel select(@NonNull final PigModel core, @Nullable final String[] columns, @Nullable final String[] except) {
			Queryable model = core;
			// DISTINCT gives at most one row per pig with an unfinished disease, so summing its
			// one column counts pigs, not diseases, and does not multiply the pig rows.
			if (!core.isJoined("pig_disease_active")) {
				model = model
						.leftJoin(new Select("pigId", "1 one")
										.distinct()
										.from("pigDiseases")
										.where(new Filter("pigDiseases", "finishedAt").isNull()),
								"pig_disease_active", "pigId", "pigs", "_id");
			}
			// Joins only the latest weighing from the last 35 days, so lowest and highest weight
			// ignore older weighings; pigs without one get NULL, which MIN and MAX skip.
			if (!model.isJoined("maxWeightDates")) {
				model = new PigModel(model)
						.joinCurrentWeight(35);
			}

			final boolean applyExcept = !Arr.isEmpty(except);
			
			for (final String column : Arr.isEmpty(columns) ? ALL_COLUMNS : columns) {
				if (applyExcept && Arr.contains(except, column)) {
					continue;
				}
				switch (column) {
					case "pigGroupInfo_totalCount":
						model = model.select("COUNT(pigs._id) AS pigGroupInfo_totalCount");
						break;
					case "pigGroupInfo_maleCount":
						// The comparison is 1 or 0 per row in SQLite, so the SUM counts matching
						// pigs.
						model = model.select("SUM(pigs.sex='male') AS pigGroupInfo_maleCount");
						break;
					case "pigGroupInfo_femaleCount":
						model = model.select("SUM(pigs.sex='female') AS pigGroupInfo_femaleCount");
						break;
					case "pigGroupInfo_earliestBornOn":
						model = model.select("MIN(pigs.bornOn) AS pigGroupInfo_earliestBornOn");
						break;
					case "pigGroupInfo_latestBornOn":
						model = model.select("MAX(pigs.bornOn) AS pigGroupInfo_latestBornOn");
						break;
					case "pigGroupInfo_lowestWeight":
						model = model.select("MIN(weights.weight) AS pigGroupInfo_lowestWeight");
						break;
					case "pigGroupInfo_highestWeight":
						model = model.select("MAX(weights.weight) AS pigGroupInfo_highestWeight");
						break;
					case "pigGroupInfo_groupInfo_conflictCount":
						// SUM over no non-NULL values is NULL; IFNULL turns that into 0, for
						// example for an empty selection.
						model = model.select("IFNULL(SUM(pigs.hasConflicts), 0) AS pigGroupInfo_groupInfo_conflictCount");
						break;
					case "pigGroupInfo_pigDiseaseCount":
						// Pigs without an active disease have NULL here through the left join, so
						// they add nothing to the sum.
						model = model.select("IFNULL(SUM(pig_disease_active.one), 0) AS pigGroupInfo_pigDiseaseCount");
						break;
					case "pigGroupInfo_sowCount":
						model = model.select("IFNULL(SUM(pigs.breedingPig AND pigs.sex='female'), 0) AS pigGroupInfo_sowCount");
						break;
				}
			}

			return new PigModel(model);
		}

	}

	/**
	 * Holds the outcome of a search: either one pig or a query of several candidates, never both;
	 * neither means nothing was found.
	 */
	public static class SearchResult {

		private final Pig mUniqueResult;
		private final PigModel mDistinctResults;
		private final boolean mConflict;
		private boolean mCheckedForConflict;


		private SearchResult(@Nullable final Pig result, final boolean conflict) {
			mUniqueResult = result;
			mDistinctResults = null;
			mConflict = conflict;
		}

		private SearchResult(@NonNull final PigModel results, final boolean conflict) {
			mUniqueResult = null;
			mDistinctResults = results;
			mConflict = conflict;
		}

		/**
		 * Wrapping in PigModel makes sure the raw query is tied to the pigs table.
		 */
		private SearchResult(@NonNull final Queryable query, final boolean conflict) {
			this(new PigModel(query), conflict);
		}

		/**
		 * Shared empty instance; isEmpty returns true for it without running a query, and
		 * getResults gives a query that selects nothing.
		 */
		private static final SearchResult EMPTY = new SearchResult((Pig) null, false);

		public static SearchResult empty() {
			return EMPTY;
		}

		public boolean isUnique() {
			return mUniqueResult != null;
		}

		/**
		 * Cached emptiness of mDistinctResults, set by isEmpty or getCount so that later calls can
		 * skip a query.
		 */
		private Boolean mIsEmpty;
		public boolean isEmpty() {
			if (mUniqueResult != null) {
				return false;
			}
			if (mDistinctResults == null) {
				return true;
			}
			if (mIsEmpty == null) {
				mIsEmpty = !mDistinctResults.exists();
			}
			return mIsEmpty;
		}

		public int getCount() {
			if (mUniqueResult != null) {
				return 1;
			}
			// Once the results are known to be empty, no count query is run; otherwise count()
			// runs on each call.
			if (mDistinctResults != null && (mIsEmpty == null || !mIsEmpty)) {
				final int count = mDistinctResults.count();
				mIsEmpty = count == 0;
				return count;
			}
			return 0;
		}

		public Pig getUniqueResult() {
			return mUniqueResult;
		}

		/**
		 * A unique pig is turned into a query by its id, so callers always get a PigModel to chain
		 * on.
		 */
		public PigModel getResults() {
			if (mUniqueResult != null) {
				return new PigModel(new Select().where(new Filter("_id").is(mUniqueResult.id())));
			}
			return mDistinctResults == null ? new PigModel(new Select().none()) : mDistinctResults;
		}

		public boolean hasConflicts() {
			mCheckedForConflict = true;
			return mConflict;
		}

	}

	protected PigModel() {
		this(new Select());
	}

	public PigModel(@NonNull final Queryable query) {
		super(ensureTable(query, "pigs"));
	}

	@Override
	public Pig createNew() {
		return new Pig();
	}

	/**
	 * Base for every search: pigs that are not removed, with only pigs.* selected. With no HAVING
	 * clause the column list is replaced directly. With a HAVING clause, the filtered query is
	 * instead wrapped as a subquery and pigs.* is selected from it. The result is made immutable
	 * because the same base is reused for each where in the search cascade.
	 */
	private Queryable getSearchResultQueryable() {
		if (Str.isEmpty(getHaving())) {
			return notRemoved()
					.reselect("pigs", false, "*")
					.immutable();
		}

		return new Select("pigs", false, "*")
				.from(notRemoved(), null)
				.immutable();
	}

	// Find by the full breed registry code, code or ear-tag; returns the exact match if any, otherwise the filtered result that could be a close match
	public SearchResult findByFormattedEarTagOrCode(@NonNull final String value) {
		final Queryable searchResultQueryable = getSearchResultQueryable();

		// Each exact step sets preferUniqueResult, so several pigs sharing an exact key are always
		// reported as a conflict.
		final SearchResult breedRegistryCodeResult = getSearchResult(searchResultQueryable.where(new Filter("pigs", "breedRegistryCode").is(value)), true, "duplicate_breed_registry_code");
		if (breedRegistryCodeResult != null) {
			return breedRegistryCodeResult;
		}

		final SearchResult codeResult = getSearchResult(searchResultQueryable.where(new Filter("pigs", "code").is(value)), true, "duplicate_current_code");
		if (codeResult != null) {
			return codeResult;
		}

		final SearchResult earTagResult = getSearchResult(searchResultQueryable.where(new Filter("COALESCE(pigs.formattedEarTag,pigs.earTag)").is(value)), true, "duplicate_current_ear_tag");
		if (earTagResult != null) {
			return earTagResult;
		}

		Filter breedRegistrationCodeFilter;
		Filter codeFilter;

		// Only-digit input is matched as a whole number inside the code: it must be preceded by a
		// character other than 1-9, or start the string, and be followed by a non-digit, or end
		// it. For example, 12 matches X-12, 012 and 12/A but not 112 or 123. A code equal to 12
		// alone matches none of the three patterns, but it was already found by the exact step
		// above.
		if (Str.containsOnlyDigits(value)) {
			codeFilter = new Filter("pigs", "code").glob("*[^1-9]" + value + "[^0-9]*")
					.or(new Filter("pigs", "code").glob(value + "[^0-9]*"))
					.or(new Filter("pigs", "code").glob("*[^1-9]" + value));
			breedRegistrationCodeFilter = new Filter("pigs", "breedRegistryCode").glob("*[^1-9]" + value + "[^0-9]*")
					.or(new Filter("pigs", "breedRegistryCode").glob(value + "[^0-9]*"))
					.or(new Filter("pigs", "breedRegistryCode").glob("*[^1-9]" + value));
		} else {
			// Any other input is matched as a plain substring.
			codeFilter = new Filter("pigs", "code").contains(value);
			breedRegistrationCodeFilter = new Filter("pigs", "breedRegistryCode").contains(value);
		}

		// for searching by ear-tag ends with for values with a length > 4
		if (value.length() > 4) {
			// Longer values may also be an ear-tag suffix, tried in the same query as code and
			// registry code.
			codeFilter = codeFilter.or(new Filter("COALESCE(pigs.formattedEarTag,pigs.earTag)").endsWith(value));
		}

		// Loose matches are not expected to be unique, so several results only count as a conflict
		// when a recorded conflict with one of these reasons exists.
		final SearchResult codeOrRegistryResult = getSearchResult(searchResultQueryable.where(codeFilter.or(breedRegistrationCodeFilter)), false, "duplicate_current_code", "duplicate_breed_registry_code");
		if (codeOrRegistryResult != null) {
			return codeOrRegistryResult;
		}

		// Values shorter than 4 characters stop here. A value of exactly 4 characters gets its
		// ear-tag suffix search only in the separate step below.
		if (value.length() < 4) {
			return SearchResult.empty();
		}

		final SearchResult earTagEndsWithResult = getSearchResult(searchResultQueryable.where(new Filter("COALESCE(pigs.formattedEarTag,pigs.earTag)").endsWith(value)), false, "duplicate_current_ear_tag");
		if (earTagEndsWithResult != null) {
			return earTagEndsWithResult;
		}

		return SearchResult.empty();
	}

	public SearchResult findByEarTag(@NonNull final String value) {
		// Compares only the raw earTag, not the formatted one.
		final SearchResult earTagResult = getSearchResult(getSearchResultQueryable().where(new Filter("pigs", "earTag").is(value)), true, "duplicate_current_ear_tag");
		if (earTagResult != null) {
			return earTagResult;
		}

		return SearchResult.empty();
	}

	public SearchResult findBySyncId(@NonNull final String value) {
		// Takes the first match. The result is never flagged as a conflict, even when the syncId
		// is shared.
		final Pig pig = readFirst(getSearchResultQueryable().where(new Filter("syncId").is(value)));
		if (pig != null) {
			return new SearchResult(pig, false);
		}
		return SearchResult.empty();
	}

	@Nullable
	private SearchResult getSearchResult(@NonNull Queryable query, final boolean preferUniqueResult, @NonNull final String... conflictReason) {
		int count = query.count();
		if (count > 1) {
			final PigModel alive = new PigModel(query)
					.alive();
			final int aliveCount = alive.count();
			if (aliveCount > 0) {
				count = aliveCount;
				query = alive;
			}
		}

		if (count == 1) {
			final Pig pig = readFirst(query);
			// For a single pig, the conflict flag is set only by that pig's own conflicts with the
			// given reasons.
			return new SearchResult(pig, pig.conflicts().where(new Filter("reason").in(conflictReason)).exists());
		} else if (count > 1) {
			if (preferUniqueResult) {
				return new SearchResult(query, true);
			}
			// pigConflicts links two pigs, so a conflict row is matched on either side.
			final boolean conflict = new Select(query)
					.innerJoin("pigConflicts",
							new Filter("pigConflicts", "pig1Id").equalsColumn("pigs", "_id")
									.or(new Filter("pigConflicts", "pig2Id").equalsColumn("pigs", "_id")))
					.where(new Filter("reason").in(conflictReason))
					.exists();
			return new SearchResult(query, conflict);
		}

		return null;
	}

	// Filter the model by a partial ear-tag or code
	public PigModel filterByEarTagOrCode(@NonNull final String value) {
		// Matches rows that satisfy any one of the four filters. Unlike the find methods, it does
		// not exclude removed pigs and does not rank matches.
		return new PigModel(whereAny(
				new Filter("pigs", "earTag").is(value),
				new Filter("pigs", "code").contains(value),
				new Filter("pigs", "breedRegistryCode").contains(value),
				new Filter("COALESCE(pigs.formattedEarTag,pigs.earTag)").endsWith(value)
		));
	}

	@Override
	public Pig findBy(@NonNull final String column, @NonNull final Object value) {
		return super.findBy(column, value);
	}

	public PigModel orderByCodeOrEarTag() {
		// The code, or else the ear tag, is left-padded with zeros to 40 characters, so numeric
		// values sort by size as text. For example, 9 becomes …09 and sorts before …10. Longer
		// values keep only their last 40 characters.
		return new PigModel(order("SUBSTR('0000000000000000000000000000000000000000' || COALESCE(pigs.code, pigs.formattedEarTag,pigs.earTag), -40, 40)", Order.Ascending));
	}

	public PigModel orderByCode() {
		// Pigs without a code come last, because false (0) sorts before true (1).
		return new PigModel(order("pigs.code IS NULL", Order.Ascending)
				.order("pigs", "code", Order.Ascending));
	}

	public PigModel orderByAge() {
		return orderByAge(Order.Ascending);
	}

	public PigModel orderByAge(@NonNull final Order order) {
		// Ascending age means the youngest first, which is the latest bornOn, so the birth-date
		// order is inverted.
		return new PigModel(order("pigs.bornOn", Order.inverse(order)));
	}

	public PigModel orderByPen() {
		Queryable core = this;
		// If rooms is already joined, pens is assumed to be joined as well. Left joins keep pigs
		// that have no pen.
		if (!core.isJoined("rooms")) {
			if (!core.isJoined("pens")) {
				core = core.leftJoin("pens", "_id", "pigs", "penId");
			}
			core = core.leftJoin("rooms", "_id", "pens", "roomId");
		}

		// Rooms are ordered by name before pens, so the room name is the primary sort key.
		return new PigModel(new PenModel(
					new RoomModel(core)
							.orderByName())
				.orderByName());
	}

	public PigModel orderByCreatedAt() {
		return orderByCreatedAt(Order.Ascending);
	}

	public PigModel orderByCreatedAt(@NonNull final Order order) {
		return new PigModel(order("pigs", "createdAt", order));
	}

	public PigModel joinLastWeight() {
		// With no time filter, the latest weighing ever is joined.
		return joinCurrentWeight(null);
	}

	public PigModel joinCurrentWeight(final int daysTillNow) {
		return joinCurrentWeight(DateHelper.addDays(DateHelper.now(), -daysTillNow));
	}

	public PigModel joinCurrentWeight(@Nullable final Date timeFilter) {
		// This builds the query.  Create the subquery that calculates all the pig/maxWeightDate, to guarantee uniqueness.
		Queryable subQuery = new Select("pigId", "MAX(cast(weights.weighedOn as text) || cast(weights.createdAt as text)) AS weighedOnAndCreatedAt").from("weights").groupBy("pigId");

		// If a timeFilter applies, add it as a WHERE condition
		if (timeFilter != null) {
			subQuery = subQuery.where(new Filter("weighedOn").afterUtcDate(timeFilter));
		}

		// Both joins are left joins, so pigs without a matching weighing stay in the result with
		// NULL weight columns.
		return new PigModel(
				// Left join the subquery on the pigId
				leftJoin(subQuery, "maxWeightDates", "pigId", "pigs", "_id")
						// Left join the weights on the same pigId and matching max weighedOn/createdAt
						.leftJoin("weights",
								new Filter("weights", "pigId").equalsColumn("pigs", "_id"),
								new Filter("maxWeightDates", "weighedOnAndCreatedAt").equalsColumn("cast(weights.weighedOn as text) || cast(weights.createdAt as text)")));
	}

	/**
	 * Ids of pigs weighed within the last 24 hours; DISTINCT keeps the joins below from
	 * duplicating pig rows.
	 */
	private Queryable selectPigIdsForRecentWeights() {
		return new Select("DISTINCT pigId")
				.from("weights")
				.where(new Filter("weights", "weighedOn").afterUtcDate(DateHelper.ago(24, Calendar.HOUR)));
	}

	public PigModel withoutRecentWeight() {
		// Anti-join: pigs without a recent weighing get NULL in recentWeights.one and are the only
		// ones kept.
		return new PigModel(
				leftJoin(selectPigIdsForRecentWeights()
								.select("1 as one"),
								"recentWeights", "pigId", "pigs", "_id")
					.where("recentWeights.one IS NULL"));
	}

	public PigModel withRecentWeight() {
		return new PigModel(innerJoin(selectPigIdsForRecentWeights(), "recentWeights", "pigId", "pigs", "_id"));
	}

	public PigModel joinBirthWeight() {
		// The alias lets this join coexist with the weights join from joinCurrentWeight.
		return new PigModel(leftJoin("weights AS birthWeight",
				new Filter("birthWeight", "pigId").equalsColumn("pigs", "_id"),
				new Filter("birthWeight", "type").is("birth")));
	}

	public PigModel joinWeaningWeight() {
		return new PigModel(leftJoin("weights AS weaningWeight",
				new Filter("weaningWeight", "pigId").equalsColumn("pigs", "_id"),
				new Filter("weaningWeight", "type").is("weaning")));
	}

	public PigModel joinLastInsemination() {
		// Joins the query from the insemination model's last() on its sowId.
		return new PigModel(leftJoin(Model.inseminations.last(), "inseminations", "sowId", "pigs", "_id"));
	}

	public PigModel alive() {
		// A NULL deathType marks a living pig.
		return new PigModel(where(new Filter("pigs", "deathType").nil()));
	}

	public PigModel dead() {
		return new PigModel(where(new Filter("pigs", "deathType").not().nil()));
	}

	public PigModel notRemoved() {
		return new PigModel(where(new Filter("pigs", "removedAt").nil()));
	}

	/**
	 * Pigs with no pen. When a location id is given, only pigs at that location or with no
	 * location are kept.
	 */
	public PigModel withUnknownLocation(final Long customerLocationId) {
		Queryable query = notRemoved();
		if (customerLocationId != null) {
			query = query.whereAny(
					new Filter("pigs", "locationId").is(customerLocationId),
					new Filter("pigs", "locationId").isNull());
		}
		return new PigModel(query.where(new Filter("pigs", "penId").isNull()));
	}

	public PigModel liveborn() {
		// Excludes pigs whose death cause is a birth-only cause or mummified. The left join keeps
		// pigs without a death cause, and they pass the first test.
		return new PigModel(leftJoin("deathCauses", "_id", "pigs", "deathCauseId")
			.where("pigs.deathCauseId IS NULL OR " +
					"NOT (" +
					"(deathCauses.birth=1 AND deathCauses.farrowing=0 AND deathCauses.nursery=0 AND deathCauses.finisher=0 AND deathCauses.breeding=0)" +
					" OR deathCauses.mummified=1)"));
	}

	public PigModel weaned() {
		return new PigModel(where(new Filter("pigs", "isWeaned").is(true)));
	}

	public PigModel suckling() {
		return new PigModel(where(new Filter("pigs", "isWeaned").is(false)));
	}

	public PigModel breeding() {
		return new PigModel(where(new Filter("pigs", "breedingPig").is(true)));
	}

	public PigModel males() {
		return new PigModel(where(new Filter("pigs", "sex").is("male")));
	}

	public PigModel females() {
		return new PigModel(where(new Filter("pigs", "sex").is("female")));
	}

	public void updateSyncIdReferences() {
		// Works on Model.pigs rather than this model's filters. Each update runs a correlated
		// subquery, aliased inner_sql, that finds the parent's _id by syncId. If no parent row
		// exists, the id stays NULL, so the call can be repeated after more rows arrive.
		final DbModel pigs = Model.pigs;
		pigs.where(new Filter("pigs", "motherId").isNull(), new Filter("pigs", "motherSyncId").not().isNull())
				.update("motherId=(" + new Select()
						.from("pigs inner_sql")
						.select("inner_sql", false, "_id")
						.where(new Filter("inner_sql", "syncId").equalsColumn("pigs", "motherSyncId"))
						.toSql() + ")");
		pigs.where(new Filter("pigs", "fatherId").isNull(), new Filter("pigs", "fatherSyncId").not().isNull())
				.update("fatherId=(" + new Select()
						.from("pigs inner_sql")
						.select("inner_sql", false, "_id")
						.where(new Filter("inner_sql", "syncId").equalsColumn("pigs", "fatherSyncId"))
						.toSql() + ")");
	}

	public PigModel selectGroupInfo(final String... columns) {
		return GroupInfo.select(this, columns);
	}

	public PigModel selectGroupInfoExcept(final String... except) {
		return GroupInfo.selectAllExcept(this, except);
	}
	
	public PigModel selectPigType() {
		Queryable query = this;
		if (!query.isJoined("pens")) {
			query = query.leftJoin("pens", "_id", "pigs", "penId");
		}
		// Case order decides overlaps. An unweaned breeding pig is farrowing. Nursery means no
		// nurseryEndAt and born within 85 days, with bornOn in milliseconds, which is why the
		// epoch seconds are multiplied by 1000.
		return new PigModel(query.select(
				"CASE WHEN " +
					"pigs.isWeaned=0 THEN 'farrowing' " +
					"WHEN pigs.breedingPig=1 THEN 'breeding' " +
					"WHEN pigs.nurseryEndAt IS NULL AND pigs.bornOn > CAST(strftime('%s', 'now', '-85 days') AS INT) * 1000 " +
					"THEN 'nursery' ELSE 'finisher' " +
				"END AS pig_type"));
	}

	public PigModel filterOnPigType(@Nullable final String pigType) {
		return filterOnPigTypes(pigType);
	}

	/**
	 * Unknown type names are ignored. Selecting all four types or none returns this model
	 * unchanged. The collected filters are combined with OR through whereAny.
	 */
	public PigModel filterOnPigTypes(@Nullable final String... pigTypes) {
		boolean withFarrowing = false, withNursery = false, withFinisher = false, withBreeding = false;
		for (final String pigType : pigTypes) {
			switch (pigType) {
				case "farrowing":
					withFarrowing = true;
					break;
				case "nursery":
					withNursery = true;
					break;
				case "finisher":
					withFinisher = true;
					break;
				case "breeding":
					withBreeding = true;
					break;
			}
		}

		if ((withFarrowing && withNursery && withFinisher && withBreeding) || (!withFarrowing && !withNursery && !withFinisher && !withBreeding)) {
			return this;
		}

		DbModel model = this;
		final List<Filter> filters = new ArrayList<>(pigTypes.length);

		if (withFarrowing) {
			filters.add(new Filter("isWeaned").is(false));
		}

		// Weaned pigs are always nursery, finisher or breeding, so when all three are chosen a
		// single isWeaned filter covers them.
		if (!withNursery || !withFinisher || !withBreeding) {
			if (withNursery || withFinisher) {
				Filter filter = new Filter("isWeaned").is(true).and(new Filter("pigs", "breedingPig").is(false));
				// Choosing only one of nursery and finisher splits weaned non-breeding pigs by pen
				// type: nursery or farrowing pens count as nursery. For example, nursery plus
				// breeding gives weaned non-breeding pigs in those pens, OR any breeding pig.
				if (!withNursery || !withFinisher) {
					if (!model.isJoined("pens")) {
						model = new PigModel(model.leftJoin("pens", "_id", "pigs", "penId"));
					}
					if (withNursery) {
						filter = filter.and(new Filter("pens", "type").in("nursery", "farrowing"));
					} else {
						filter = filter.and(new Filter("pens", "type").not().in("nursery", "farrowing"));
					}
				}
				filters.add(filter);
			}

			if (withBreeding) {
				filters.add(new Filter("pigs", "breedingPig").is(true));
			}
		} else {
			filters.add(new Filter("isWeaned").is(true));
		}

		return new PigModel(model.whereAny(filters.toArray(new Filter[filters.size()])));
	}

	public PigModel filterOnLocation(final long customerLocationId) {
		// Inner joins drop pigs without a pen, room or barn. If barns is already joined, only the
		// location condition is added.
		if (!isJoined("barns")) {
			Queryable query = this;
			if (!query.isJoined("rooms")) {
				if (!query.isJoined("pens")) {
					query = query.innerJoin("pens", "_id", "pigs", "penId");
				}

				query = query.innerJoin("rooms", "_id", "pens", "roomId");
			}

			return new PigModel(query.innerJoin("barns", new Filter("barns", "_id").equalsColumn("rooms", "barnId"), new Filter("barns", "customer_location_id").is(customerLocationId)));
		} else {
			return new PigModel(where(new Filter("barns", "customer_location_id").is(customerLocationId)));
		}
	}

	public boolean containsPig(@Nullable final Long pigId) {
		return where(new Filter("pigs", "_id").is(pigId)).exists();
	}

}
