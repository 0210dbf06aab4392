package nl.elvevex.android.shared.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.ElvevexShared;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

/**
 * Base for query builders. Subclasses supply table, columns, joins, selection, ordering and their
 * arguments; this class turns them into SQL and runs it, opening and closing a session per call
 * unless the caller passes one in.
 */
public abstract class AbsQueryable implements Queryable
{
	/**
	 * Selects a resource from database and creates a new cursor
	 *
	 * @param tag           The tag
	 * @param session       Currently active database session
	 * @param instance      Whether only distinct rows should be returned
	 * @param table         The tables to compose the query
	 * @param columns       The resulting columns
	 * @param selection     The selection
	 * @param selectionArgs You may include ?s in selection, which will be replaced by the values from selectionArgs, in order that they appear in the selection. The values will be bound as Strings.
	 * @param groupBy       A filter declaring how to group rows, formatted as an SQL GROUP BY clause (excluding the GROUP BY itself). Passing null will cause the rows to not be grouped.
	 * @param having        A filter declare which row groups to include in the cursor, if row grouping is being used, formatted as an SQL HAVING clause (excluding the HAVING itself). Passing null will cause all row groups to be included, and is required when row grouping is not being used.
	 * @param order         How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself). Passing null will use the default sort order, which may be unordered.
	 * @param limit         Limits the number of rows returned by the query, formatted as LIMIT clause. Passing null denotes no LIMIT clause.
	 * @return A Cursor object, which is positioned before the first entry. Note that Cursors are not synchronized, see the documentation for more details.
	 * @see android.database.sqlite.SQLiteQueryBuilder#buildQueryString(boolean, String, String[], String, String, String, String, String)
	 */
	private Cursor select(String tag, DbSession session, boolean instance, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String order, Integer limit)
	{
		// A null limit means no LIMIT clause; any non-null value is sent as its decimal text.
		String limitString = (limit == null ? null : limit.toString());
		if (ElvevexShared.DEBUG)
			DbLogger.logSelect("AbsQueryable", tag, instance, table, columns, selection, selectionArgs, groupBy, having, order, limitString);
		return session.getDatabase().query(instance, table, columns, selection, selectionArgs, groupBy, having, order, limitString);
	}

	/**
	 * Perform a database query
	 *
	 * @param tag     The tag
	 * @param session Currently active database session
	 * @param limit   Number of items to return, or null
	 * @return A Cursor object, which is positioned before the first entry. Note that Cursors are not synchronized, see the documentation for more details.
	 */
	private Cursor select(String tag, DbSession session, Integer limit)
	{
		return this.select(tag, session, this.isDistinct(), this.getQueryTable(), this.getColumns(), this.getSelection(), this.getQueryArgs(), this.getQueryGroupBy(), this.getHaving(), this.getQueryOrder(), limit);
	}

	/**
	 * Perform a database query retrieving a single column
	 *
	 * @param tag      The tag
	 * @param session  Currently active database session
	 * @param column   Column as SQL selection
	 * @param limit    Number of items to return or null
	 * @param distinct If selection should return only distinct items
	 * @param hasOrder If the order clause should be applied
	 * @return A Cursor object, which is positioned before the first entry. Note that Cursors are not synchronized, see the documentation for more details.
	 */
	private Cursor selectColumn(String tag, DbSession session, String column, Integer limit, boolean distinct, boolean hasOrder)
	{
		// With a HAVING clause, swapping the column list would break the HAVING, so the full query
		// becomes a subquery and the column is read from it.
		String having = this.getHaving();
		if (Str.isEmpty(having))
			return this.select(tag, session, distinct, this.getQueryTable(), new String[]{column}, this.getSelection(), this.getQueryArgs(), this.getQueryGroupBy(), having, (hasOrder ? this.getQueryOrder() : null), limit);
		// The inner query keeps the original selection, groupBy and having, so only the inner args
		// apply and the outer query passes no selection of its own. Distinct and order also stay
		// on the inner query.
		return this.select(tag, session, false, "(" + SQLiteQueryBuilder.buildQueryString(distinct, this.getQueryTable(), this.getColumns(), this.getSelection(), this.getQueryGroupBy(), having, (hasOrder ? this.getQueryOrder() : null), null) + ")", new String[]{column}, null, this.getQueryArgs(), null, null, null, limit);
	}

	/**
	 * Get the joined table with tables and optional aliases
	 *
	 * @return Joined tables
	 */
	private String getQueryTable()
	{
		// Joins are appended after the base table in array order, and join args are bound in that
		// same order by getCombinedArgs.
		Join[] joins = this.getJoins();
		if (Arr.isEmpty(joins))
			return this.getTable();
		StringBuilder table = new StringBuilder(this.getTable());
		for (Join join : joins)
			join.toSql(table);
		return table.toString();
	}

	/**
	 * Get the order clause
	 *
	 * @return SQL order clause
	 */
	private String getQueryOrder()
	{
		String[] order = this.getOrder();
		if (Arr.isEmpty(order))
			return null;
		// For example, {"a ASC", "b DESC"} becomes "a ASC, b DESC".
		return TextUtils.join(", ", order);
	}

	/**
	 * Get the group by clause
	 *
	 * @return SQL group by clause
	 */
	private String getQueryGroupBy()
	{
		String[] groupBy = this.getGroupBy();
		if (Arr.isEmpty(groupBy))
			return null;
		return TextUtils.join(", ", groupBy);
	}

	/**
	 * Get all query arguments as strings
	 *
	 * @return The query arguments
	 */
	private String[] getQueryArgs()
	{
		// Args are bound positionally, so this order must follow the order of the ?s in the SQL:
		// table args, then join args, then selection, then having.
		Object[] args = AbsQueryable.getCombinedArgs(this);
		if (args == null)
			return null;
		int len = args.length;
		String[] strArgs = new String[len];
		for (int i = 0; i < len; i++)
			strArgs[i] = AbsQueryable.argumentToString(args[i]);
		return strArgs;
	}

	/*
	 * Check a join against a table prefix, a table suffix or alias and a type
	 *
	 * @return whether the join matches
	 */
	private boolean isMatch(Join join, String table, String alias, String type)
	{
		// A null criterion matches anything. Table matches by prefix, and alias matches either a
		// suffix of the join's table text or the alias itself.
		return (table == null || join.table.startsWith(table)) &&
				(alias == null || join.table.endsWith(alias) || Obj.equals(alias, join.alias)) &&
				(type == null || join.type.equalsIgnoreCase(type));
	}

	/**
	 * Each filter is wrapped in parentheses and AND-ed, and its parameters are added to args in
	 * the same order as its ?s. An empty array yields "".
	 */
	private String combineFilters(Filter[] filters, List args)
	{
		StringBuilder sb = new StringBuilder();

		for (Filter filter : filters)
		{
			if (sb.length() > 0)
				sb.append(" AND ");
			sb.append('(');
			sb.append(filter.toSql());
			sb.append(')');
			Object[] fargs = filter.getParameters();
			if (fargs != null)
				Collections.addAll(args, fargs);
		}

		return sb.toString();
	}

	/*
	 * Checks whether the Selection has a join with a specified table
	 *
	 * @param table The table to check join for
	 * @return joined
	 */
	public boolean isJoined(String table)
	{
		return isJoined(table, null, null);
	}

	/*
	 * Checks whether the Selection has a join with a specified table or alias and optional type
	 * <p/>
	 * Does <em>not</em> check recursive joins.
	 *
	 * @param table The table to check join for
	 * @param alias The alias to check join for
	 * @param type  The join type to check
	 * @return joined
	 */
	public boolean isJoined(String table, String alias, String type)
	{
		Join[] joins = this.getJoins();
		if (joins == null)
			return false;
		for (Join join : joins)
		{
			if (AbsQueryable.this.isMatch(join, table, alias, type))
				return true;
		}
		return false;
	}

	public Queryable innerJoin(String table, Filter... filters)
	{
		List largs = new ArrayList();
		//TODO should we pass args here or apply them in the all calls?
		return this.innerJoin(table, combineFilters(filters, largs), largs.toArray());
	}

	public Queryable innerJoin(String table, String leftColumn, String rightTable, String rightColumn)
	{
		// Builds a plain equality join condition, for example "b.id=a.b_id".
		return this.innerJoin(table, table + "." + leftColumn + "=" + rightTable + "." + rightColumn);
	}

	public Queryable innerJoin(Queryable subquery, String alias, Filter... filters)
	{
		List largs = new ArrayList();
		//TODO should we pass args here or apply them in the all calls?
		return this.innerJoin(subquery, alias, combineFilters(filters, largs), largs.toArray());
	}

	public Queryable innerJoin(Queryable subquery, String alias, String leftColumn, String rightTable, String rightColumn)
	{
		return this.innerJoin(subquery, alias, alias + "." + leftColumn + "=" + rightTable + "." + rightColumn);
	}

	public Queryable leftJoin(String table, Filter... filters)
	{
		List largs = new ArrayList();
		//TODO should we pass args here or apply them in the all calls?
		return this.leftJoin(table, combineFilters(filters, largs), largs.toArray());
	}

	public Queryable leftJoin(String table, String leftColumn, String rightTable, String rightColumn)
	{
		return this.leftJoin(table, table + "." + leftColumn + "=" + rightTable + "." + rightColumn);
	}

	public Queryable leftJoin(Queryable subquery, String alias, Filter... filters)
	{
		List largs = new ArrayList();
		//TODO should we pass args here or apply them in the all calls?
		return this.leftJoin(subquery, alias, combineFilters(filters, largs), largs.toArray());
	}

	public Queryable leftJoin(Queryable subquery, String alias, String leftColumn, String rightTable, String rightColumn)
	{
		return this.leftJoin(subquery, alias, alias + "." + leftColumn + "=" + rightTable + "." + rightColumn);
	}

	public Queryable distinct()
	{
		return this.distinct(true);
	}

	public Queryable select(String... columns)
	{
		return this.select(null, false, columns);
	}

	public Queryable order(String table, String column, Order order)
	{
		return this.order(table, column, order, false);
	}

	public Queryable order(String column, Order order)
	{
		return this.order(null, column, order, false);
	}

	public Queryable reorder(String table, String column, Order order)
	{
		return this.reorder(table, column, order, false);
	}

	public Queryable reorder(String column, Order order)
	{
		return this.reorder(null, column, order, false);
	}

	public Queryable groupBy(String column)
	{
		return this.groupBy(null, column);
	}

	public Queryable immutable()
	{
		// An already immutable queryable is returned as is, with no new wrapper.
		if (isImmutable())
			return this;
		return new ImmutableSelect(this);
	}

	public int count()
	{
		return this.count(null);
	}

	public int count(String table, String column)
	{
		return this.count(table + "." + column);
	}

	/**
	 * A null column gives COUNT(*). When distinct is set, DISTINCT moves into the count, because
	 * the outer query has to return a single row.
	 */
	public int count(String column)
	{
		String countColumn;
		if (column == null)
			countColumn = "COUNT(*)";
		else if (this.isDistinct())
			countColumn = "COUNT(DISTINCT " + column + ")";
		else
			countColumn = "COUNT(" + column + ")";
		DbSession session = DbManager.startSession();
		// No order clause is applied, since it has no effect on a count.
		// A GROUP BY without HAVING would return one row per group, so the grouped query becomes a
		// subquery and its rows are counted, as selectColumn does when a HAVING is present.
		Cursor cursor;
		if (Str.isEmpty(this.getHaving()) && this.getQueryGroupBy() != null)
			cursor = this.select("Count", session, false, "(" + SQLiteQueryBuilder.buildQueryString(false, this.getQueryTable(), this.getColumns(), this.getSelection(), this.getQueryGroupBy(), null, null, null) + ")", new String[]{countColumn}, null, this.getQueryArgs(), null, null, null, 1);
		else
			cursor = selectColumn("Count", session, countColumn, 1, false, false);
		try
		{
			// An aggregate always returns one row, so the result of moveToFirst is not checked.
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally
		{
			cursor.close();
			session.close();
		}
	}

	public boolean exists()
	{
		DbSession session = DbManager.startSession();
		// Selecting the constant 1 with limit 1 only tests whether any row exists. An empty result
		// returns false.
		Cursor cursor = selectColumn("Exists", session, "1", 1, false, false);
		try
		{
			if (cursor.moveToFirst())
				return (cursor.getInt(0) != 0);
		} finally
		{
			cursor.close();
			session.close();
		}
		return false;
	}

	public Cursor all(DbSession session)
	{
		return this.select("All", session, null);
	}

	public Cursor first(int limit, DbSession session)
	{
		return this.select("First", session, limit);
	}

	public Cursor first(DbSession session)
	{
		return this.select("First", session, 1);
	}

	/**
	 * Returns the first row's value following the query order, or null when there are no rows.
	 */
	public String scalar(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			Cursor cursor = selectColumn("Scalar", session, column, 1, false, true);
			try
			{
				if (cursor.moveToFirst())
					return cursor.getString(0);
				return null;
			} finally
			{
				cursor.close();
			}
		} finally
		{
			session.close();
		}
	}

	public Integer scalarInteger(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			Cursor cursor = selectColumn("Scalar int", session, column, 1, false, true);
			try
			{
				// A SQL NULL is returned as null rather than 0.
				if (cursor.moveToFirst() && !cursor.isNull(0))
					return cursor.getInt(0);
				return null;
			} finally
			{
				cursor.close();
			}
		} finally
		{
			session.close();
		}
	}

	public Long scalarLong(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			Cursor cursor = selectColumn("Scalar long", session, column, 1, false, true);
			try
			{
				if (cursor.moveToFirst() && !cursor.isNull(0))
					return cursor.getLong(0);
				return null;
			} finally
			{
				cursor.close();
			}
		} finally
		{
			session.close();
		}
	}

	public Float scalarFloat(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			Cursor cursor = selectColumn("Scalar float", session, column, 1, false, true);
			try
			{
				if (cursor.moveToFirst() && !cursor.isNull(0))
					return cursor.getFloat(0);
				return null;
			} finally
			{
				cursor.close();
			}
		} finally
		{
			session.close();
		}
	}

	public Double scalarDouble(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			Cursor cursor = selectColumn("Scalar double", session, column, 1, false, true);
			try
			{
				if (cursor.moveToFirst() && !cursor.isNull(0))
					return cursor.getDouble(0);
				return null;
			} finally
			{
				cursor.close();
			}
		} finally
		{
			session.close();
		}
	}

	public Date scalarDate(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			Cursor cursor = selectColumn("Scalar date", session, column, 1, false, true);
			try
			{
				if (cursor.moveToFirst() && !cursor.isNull(0))
					return DbHelper.getDateFromCursor(cursor, 0);
				return null;
			} finally
			{
				cursor.close();
			}
		} finally
		{
			session.close();
		}
	}

	public Date scalarDateTime(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			Cursor cursor = selectColumn("Scalar date/time", session, column, 1, false, true);
			try
			{
				if (cursor.moveToFirst() && !cursor.isNull(0))
					return DbHelper.getDateTimeFromCursor(cursor, 0);
				return null;
			} finally
			{
				cursor.close();
			}
		} finally
		{
			session.close();
		}
	}

	public Boolean scalarBoolean(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			Cursor cursor = selectColumn("Scalar bool", session, column, 1, false, true);
			try
			{
				if (cursor.moveToFirst() && !cursor.isNull(0))
					return DbHelper.getBooleanFromCursor(cursor, 0);
				return null;
			} finally
			{
				cursor.close();
			}
		} finally
		{
			session.close();
		}
	}

	public String scalar(String table, String column)
	{
		return this.scalar(table + "." + column);
	}

	public Integer scalarInteger(String table, String column)
	{
		return this.scalarInteger(table + "." + column);
	}

	public Long scalarLong(String table, String column)
	{
		return this.scalarLong(table + "." + column);
	}

	public Date scalarDate(String table, String column)
	{
		return this.scalarDate(table + "." + column);
	}

	public String[] pluck(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			// Unlike the scalar methods, pluck respects the distinct setting and takes no limit.
			// An empty result gives an empty array.
			Cursor cursor = selectColumn("Pluck", session, column, null, this.isDistinct(), true);
			try
			{
				int count = cursor.getCount();
				String[] strings = new String[count];
				for (int i = 0; i < count; i++)
				{
					cursor.moveToPosition(i);
					strings[i] = cursor.getString(0);
				}
				return strings;
			} finally
			{
				cursor.close();
			}
		} finally
		{
			session.close();
		}
	}

	public Long[] pluckLong(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			Cursor cursor = selectColumn("Pluck long", session, column, null, this.isDistinct(), true);
			try
			{
				int count = cursor.getCount();
				Long[] longs = new Long[count];
				for (int i = 0; i < count; i++)
				{
					cursor.moveToPosition(i);
					// A NULL cell leaves the array element null.
					if (!cursor.isNull(0))
						longs[i] = cursor.getLong(0);
				}
				return longs;
			} finally
			{
				cursor.close();
			}
		} finally
		{
			session.close();
		}
	}

	public Double[] pluckDouble(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			Cursor cursor = selectColumn("Pluck double", session, column, null, this.isDistinct(), true);
			try
			{
				int count = cursor.getCount();
				Double[] doubles = new Double[count];
				for (int i = 0; i < count; i++)
				{
					cursor.moveToPosition(i);
					if (!cursor.isNull(0))
						doubles[i] = cursor.getDouble(0);
				}
				return doubles;
			} finally
			{
				cursor.close();
			}
		} finally
		{
			session.close();
		}
	}

	public Date[] pluckDate(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			Cursor cursor = selectColumn("Pluck date", session, column, null, this.isDistinct(), true);
			try
			{
				int count = cursor.getCount();
				Date[] dates = new Date[count];
				for (int i = 0; i < count; i++)
				{
					cursor.moveToPosition(i);
					if (!cursor.isNull(0))
						dates[i] = DbHelper.getDateFromCursor(cursor, 0);
				}
				return dates;
			} finally
			{
				cursor.close();
			}
		} finally
		{
			session.close();
		}
	}

	public String[] pluck(String table, String column)
	{
		return this.pluck(table + "." + column);
	}

	public Long[] pluckLong(String table, String column)
	{
		return this.pluckLong(table + "." + column);
	}

	public Double[] pluckDouble(String table, String column)
	{
		return this.pluckDouble(table + "." + column);
	}

	public Date[] pluckDate(String table, String column)
	{
		return this.pluckDate(table + "." + column);
	}

	/**
	 * DELETE cannot take joins, so with joins the rows are chosen by _id through a subquery of
	 * this query. This needs an _id column in the base table.
	 */
	public int deleteAll()
	{
		DbSession session = DbManager.startSession();
		try
		{
			String table = this.getTable();
			Join[] joins = this.getJoins();
			if (Arr.isEmpty(joins))
			{
				if (ElvevexShared.DEBUG)
					DbLogger.logDelete("AbsQueryable", "Delete all", table, this.getSelection(), this.getQueryArgs());
				// A null selection deletes every row in the table.
				return session.getDatabase().delete(table, this.getSelection(), this.getQueryArgs());
			} else
			{
				// The subquery's ?s end up in the same positions, so the same args still line up.
				Select sel = new Select(this).reselect(table, false, new String[]{"_id"});
				String selection = "_id IN (" + sel.toSql() + ")";
				if (ElvevexShared.DEBUG)
					DbLogger.logDelete("AbsQueryable", "Delete all", table, selection, this.getQueryArgs());
				return session.getDatabase().delete(table, selection, this.getQueryArgs());
			}
		} finally
		{
			session.close();
		}
	}

	public int update(ContentValues values)
	{
		DbSession session = DbManager.startSession();
		try
		{
			String table = this.getTable();
			Join[] joins = this.getJoins();
			String[] args = this.getQueryArgs();
			if (Arr.isEmpty(joins))
			{
				if (ElvevexShared.DEBUG)
					DbLogger.logUpdate("AbsQueryable", "Update all", table, values, this.getSelection(), args);
				return session.getDatabase().update(table, values, this.getSelection(), args);
			} else
			{
				Select sel = new Select(this).reselect(table, false, new String[]{"_id"});
				String selection = "_id IN (" + sel.toSql() + ")";
				if (ElvevexShared.DEBUG)
					DbLogger.logUpdate("AbsQueryable", "Update all", table, values, selection, args);
				return session.getDatabase().update(table, values, selection, args);
			}
		} finally
		{
			session.close();
		}
	}

	/**
	 * The column text is used as the SET clause as is, for example "a = a + 1".
	 */
	public void update(String column)
	{
		DbSession session = DbManager.startSession();
		try
		{
			String table = this.getTable();
			Join[] joins = this.getJoins();
			String query;
			{
				StringBuilder sb = new StringBuilder();
				sb.append("UPDATE ");
				sb.append(this.getTable());
				sb.append(" SET ");
				sb.append(column);
				if (Arr.isEmpty(joins))
				{
					if (!Str.isEmpty(this.getSelection()))
					{
						sb.append(" WHERE ");
						sb.append(this.getSelection());
					}
				} else
				{
					sb.append(" WHERE ");
					sb.append("_id IN (");
					Select sel = new Select(this).reselect(table, false, new String[]{"_id"});
					sb.append(sel.toSql());
					sb.append(")");
				}
				query = sb.toString();
			}
			String[] args = this.getQueryArgs();
			if (ElvevexShared.DEBUG)
				DbLogger.log("AbsQueryable", "Update all", query, args);
			// execSQL is called without bind args when there are none.
			if (args == null)
				session.getDatabase().execSQL(query);
			else
				session.getDatabase().execSQL(query, args);
		} finally
		{
			session.close();
		}
	}

	public String toSql()
	{
		return this.toSql(false);
	}

	/**
	 * With filled set, each ? is replaced in turn by a literal. Strings are quoted and escaped,
	 * null becomes NULL, and other values go through argumentToString. Having fewer args than ?s
	 * throws.
	 */
	public String toSql(boolean filled)
	{
		String query = SQLiteQueryBuilder.buildQueryString(this.isDistinct(), this.getQueryTable(), this.getColumns(), this.getSelection(), this.getQueryGroupBy(), this.getHaving(), this.getQueryOrder(), null);
		if (filled)
		{
			StringBuilder builder = new StringBuilder(query);
			Object[] args = AbsQueryable.getCombinedArgs(this);
			int start = 0;
			int argIndex = 0;
			int index;
			while ((index = builder.indexOf("?", start)) > -1)
			{
				String replacement;
				if (args == null || argIndex >= args.length)
				{
					throw new IllegalArgumentException("Argument " + argIndex + " does not exist");
				} else
				{
					Object arg = args[argIndex++];
					if (arg == null)
						replacement = "NULL";
					else if (arg instanceof String)
						replacement = DatabaseUtils.sqlEscapeString((String) arg);
					else
						replacement = argumentToString(arg);
				}
				builder.replace(index, index + 1, replacement);
				// Scanning resumes after the inserted text, so a ? inside a replacement is never
				// treated as a placeholder.
				start = index + replacement.length();
			}
			return builder.toString();
		}
		return query;
	}

	static Object[] getCombinedArgs(Queryable select)
	{
		Object[] tableArgs = select.getTableArgs();
		Object[] selectionArgs = select.getSelectionArgs();
		Object[] havingArgs = select.getHavingArgs();
		Join[] joins = select.getJoins();
		// Returns null rather than an empty array when nothing needs binding.
		if (Arr.isEmpty(tableArgs) && Arr.isEmpty(selectionArgs) && Arr.isEmpty(havingArgs) && Arr.isEmpty(joins))
			return null;
		List args = new ArrayList();
		if (tableArgs != null)
			Collections.addAll(args, tableArgs);
		if (joins != null)
		{
			for (Join join : joins)
			{
				Object[] joinArgs = join.args;
				if (joinArgs != null)
					Collections.addAll(args, joinArgs);
			}
		}
		if (selectionArgs != null)
			Collections.addAll(args, selectionArgs);
		if (havingArgs != null)
			Collections.addAll(args, havingArgs);
		return (args.isEmpty() ? null : args.toArray());
	}

	/**
	 * Dates bind as epoch milliseconds, booleans as 1 or 0, and entities as their id. Everything
	 * else goes through String.valueOf, so null becomes "null".
	 */
	private static String argumentToString(Object arg)
	{
		if (arg instanceof java.util.Date)
			arg = ((java.util.Date) arg).getTime();
		else if (arg instanceof Boolean)
			arg = (((Boolean) arg).booleanValue() ? 1 : 0);
		else if (arg instanceof DbEntity)
			arg = ((DbEntity) arg).id();
		return String.valueOf(arg);
	}
}
