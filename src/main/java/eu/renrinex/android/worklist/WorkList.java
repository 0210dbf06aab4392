package eu.renrinex.android.worklist;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PenModel;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.RoomModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.text.DateFormatter;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;

/**
 * Base for one kind of pig work list; subclasses supply the pig selection and the SQL expression
 * for each pig's planned date, and this class derives pens, rooms and postponement handling from
 * them.
 */
public abstract class WorkList
{
	/**
	 * @return The type of work list that this worklist implements
	 */
	public abstract WorkListType getType();

	/**
	 * Gets a select that gets all the pigs that are planned for the work list.
	 */
	public abstract PigModel getPigs();

	/**
	 * Gets the SQL query that returns the date/time on which a pig was planned for the work list.
	 * @return An SQL string query to get planned at
	 */
	public abstract String getPlannedAtQuery();

	/**
	 * Builds the planning info for the row the cursor points at; subclasses may delegate to
	 * parsePlanningInfo, which returns null when the row has no planned date.
	 */
	public abstract PlanningInfo getPlanningInfo(Cursor cursor);

	public abstract CharSequence getTitle(Context context);

	public abstract boolean isEnabled(Context context);

	/**
	 * Takes the current working-cycle day of the location, or null when it is unknown.
	 */
	public abstract boolean isNotificationEnabled(Integer workingCycleDay);

	/**
	 * This method can be overridden to specify a list of possible reasons to provide to postpone a pig on this workList.
	 * The default is null, which means no postpone reasons at all.
	 */
	public List getPostponeReasons(Context context)
	{
		// Callers must handle null, which means no postpone reasons, as distinct from an empty
		// list.
		return null;
	}

	/**
	 * Planned date of one row, whether it carries a time of day, and whether it already counts as
	 * overdue.
	 */
	public static class PlanningInfo
	{
		public final Date date;
		public final boolean hasTime;
		public final boolean isOverdue;

		protected PlanningInfo(Date date, boolean hasTime, boolean isOverdue)
		{
			this.date = date;
			this.hasTime = hasTime;
			this.isOverdue = isOverdue;
		}

		public String format(Context context)
		{
			// A date-only planning leaves the time unformatted, because a time of midnight would
			// be meaningless.
			if (hasTime)
				return DateFormatter.formatDateTime(context, date, true, false);
			else
				return DateFormatter.formatDate(context, date, true);
		}
	}

	/**
	 * The number of days a passed postponement keeps applying to the pig
	 */
	final int DEFAULT_EXPIRY_DAYS = 14;

	/**
	 * Yields the postponed date when a postponement row was joined, otherwise the planned date. It
	 * refers to the "WorkListPostponements" alias, so the query must have been passed through
	 * joinPostponements first. Returns null when the list has no planned-at query.
	 */
	public final String getPlannedAtOrPostponedToQuery() {
		String plannedAtQuery = getPlannedAtQuery();
		if (plannedAtQuery == null)
			return null;
		else
			return "COALESCE(WorkListPostponements.delayUntil," + plannedAtQuery + ")";
	}

	/**
	 * Groups the planned pigs by pen and joins that grouping to pens; PlannedAt becomes the
	 * earliest planned or postponed date among the pigs in each pen.
	 */
	public PenModel getPens() {
		return new PenModel(Model.pens.innerJoin(
				new PigModel(getPigs().reselect("pigs", false, new String[]{"penId"})).selectGroupInfo().select("MIN(" + getPlannedAtOrPostponedToQuery() + ") PlannedAt").groupBy("pigs", "penId")
				, "pigs_info", "penId", "pens", "_id"));
	}

	/**
	 * Same grouping as getPens, one level up: pens are joined in only when the pig query lacks
	 * them, because joining "pens" twice would clash on the alias.
	 */
	public RoomModel getRooms() {
		Queryable pigs = getPigs();
		if (!pigs.isJoined("pens"))
			pigs = pigs.innerJoin("pens", "_id", "pigs", "penId");
		return new RoomModel(Model.rooms.innerJoin(
				new PigModel(pigs.reselect("pens", false, new String[]{"roomId"})).selectGroupInfo().select("MIN(" + getPlannedAtOrPostponedToQuery() + ") PlannedAt").groupBy("pens", "roomId")
				, "pigs_info", "roomId", "rooms", "_id"));
	}

	/**
	 * This method can be called to join the worklist postponements to the passed queryable. It expects the passed
	 * queryable to join pigs to the result set on pigs._id.
	 *
	 * It only joins the worklist postponements of this work list type that are delayed until after the planned date.
	 * Pigs are kept when no such postponement applies, or when it ended at most DEFAULT_EXPIRY_DAYS ago.
	 */
	Queryable joinPostponements(Queryable pigsQueryable) {
		// Left join the worklist postponements table:
		return pigsQueryable.leftJoin(Model.worklistPostponements.forWorkListType(getType()).select(new String[]{"pigId", "MAX(delayUntil) delayUntil"}).groupBy("pigId")
				, "WorkListPostponements", new Filter("WorkListPostponements", "pigId").equalsColumn("pigs", "_id")
						  , new Filter("WorkListPostponements", "delayUntil").after(getPlannedAtQuery())
		)
		// Keep pigs without a joined postponement, or whose postponement ended within the last DEFAULT_EXPIRY_DAYS
		.whereAny(new Filter("WorkListPostponements", "delayUntil").isNull()
			, new Filter("WorkListPostponements", "delayUntil").between(DateHelper.ago(DEFAULT_EXPIRY_DAYS, Calendar.DAY_OF_YEAR), DateHelper.now()));
	}

	/**
	 * Parses the cursor to a PlanningInfo.
	 * @param cursor A single row cursor that contains information about a single event to render
	 * @param hasTime If the planning has a time included or is a full day (false)
	 * @return The planning info, or null when the row has no planned date
	 */
	PlanningInfo parsePlanningInfo(Cursor cursor, boolean hasTime)
	{
		// With a time, anything planned more than one day and ten units before now counts as
		// overdue (e.g. yesterday morning). Without a time, anything planned before today counts
		// as overdue.
		return parsePlanningInfo(cursor, hasTime, hasTime ? DateHelper.ago(1, Calendar.HOUR) : DateHelper.today());
	}

	/**
	 * Parses the cursor to a PlanningInfo, which is marked overdue when planned before overdueBefore.
	 * @param cursor The cursor pointing at the row to evaluate for overdue.
	 * @param hasTime True when based off of a datetime, hour:minute should be compared as well and not just the date.
	 * @param overdueBefore If this date is defined, everything before it would be defined overdue.
	 * @return The planning info, or null when the row has no planned date
	 */
	PlanningInfo parsePlanningInfo(Cursor cursor, boolean hasTime, Date overdueBefore)
	{
		// Throws when the cursor has no PlannedAt column, so every query must alias its planned
		// date as PlannedAt.
		int plannedAtColumnIndex = cursor.getColumnIndexOrThrow("PlannedAt");
		Date eventDate = hasTime ? DbHelper.getDateTimeFromCursor(cursor, plannedAtColumnIndex) : DbHelper.getDateFromCursor(cursor, plannedAtColumnIndex);

		// A pig with no planned date yields no planning info instead of an empty one.
		if (eventDate == null)
			return null;
		else
			return new PlanningInfo(eventDate, hasTime, (overdueBefore != null && eventDate.before(overdueBefore)));
	}
}
