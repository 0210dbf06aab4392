package nl.elvevex.android.shared.database;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Date;

import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

/**
 * A class that can formulate a (complex) query
 */
public interface Queryable
{
    /**
     * Reports whether the builder methods are allowed to change this query; Select always answers
     * false.
     */
    boolean isImmutable();

    /**
     * Returns a form of this query whose builder methods do not alter it.
     */
    Queryable immutable();

    /**
     * Gets the columns present, if any, in the SELECT clause
     * @return An array of Strings
     */
    @Nullable
    String[] getColumns();

    /**
     * True when the SELECT clause will use DISTINCT.
     */
    boolean isDistinct();

    /**
     * Use DISTINCT for this SELECT query
     * @return This object, so you can chain calls
     */
    Queryable distinct();

    /**
     * Determines if DISTINCT will be used for this SELECT query
     * @return This object, so you can chain calls
     */
    Queryable distinct(boolean distinct);

    /**
     * Gets the table to be used for this query
     * @return The FROM clause
     */
    @Nullable
    String getTable();

    /**
     * Parameters bound to placeholders in the FROM clause, such as those of a subquery used as the
     * table; null when there are none.
     */
    @Nullable
    Object[] getTableArgs();

    /**
     * Gets the JOIN parameters for this Queryable
     * @return An array containing all joins
     */
    @Nullable
    Join[] getJoins();

    /**
     * Tells whether the given table already takes part in a JOIN of this query.
     */
    boolean isJoined(String table);

    /**
     * Gets the WHERE clause of this Queryable
     * @return The WHERE clause
     */
    @Nullable
    String getSelection();

    /**
     * Gets the arguments used to compute the WHERE clause
     * @return An array of arguments
     */
    @Nullable
    Object[] getSelectionArgs();

    /**
     * ORDER BY terms in the order they were added, each with its ASC or DESC suffix; null when
     * there are none.
     */
    @Nullable
    String[] getOrder();

    /**
     * GROUP BY terms in the order they were added; null when there are none.
     */
    @Nullable
    String[] getGroupBy();

    /**
     * The HAVING clause without its keyword, built from parenthesised conditions joined by AND.
     */
    String getHaving();

    /**
     * Parameters for the placeholders in the HAVING clause, in clause order.
     */
    Object[] getHavingArgs();

    /**
     * Creates an SQL string for this object
     * @return An SQL string
     */
    String toSql();

    /**
     * When includeParameters is true the SQL is produced with the argument values taken into
     * account rather than as bare placeholders.
     */
    String toSql(boolean includeParameters);

    /**
     * Runs the query in the given session, or in a default one when session is null.
     */
    Cursor all(@Nullable DbSession session);

    /**
     * Returns at most maxRows rows.
     */
    Cursor first(int maxRows, @Nullable DbSession session);

    /**
     * Returns the first row only.
     */
    Cursor first(@Nullable DbSession session);

    /**
     * Replaces the whole column list; with aliased set, each column is named table_column.
     */
    Queryable reselect(String table, boolean aliased, String... columns);

    /**
     * Replaces the whole column list with the given columns, used as written.
     */
    Queryable reselect(String... columns);

    /**
     * Adds columns prefixed with the table; with aliased set, each is also given the alias
     * table_column.
     */
    Queryable select(String table, boolean aliased, String... columns);

    /**
     * Adds columns as written, without a table prefix.
     */
    Queryable select(String... columns);

    /**
     * Sets the table to be used for the FROM portion of this query
     * @param table The SQL for this portion, including table name, correlation name(s) and conditions
     * @return This object, so you can chain calls
     */
    Queryable from(String table);

    /**
     * Joins on the equality table.column = otherTable.otherColumn.
     */
    Queryable innerJoin(String table, String column, String otherTable, String otherColumn);

    /**
     * The ON clause is passed as raw SQL; its parameters are appended to the join arguments.
     */
    Queryable innerJoin(String table, String on, Object... parameters);

    /**
     * The filters together form the ON clause.
     */
    Queryable innerJoin(String table, Filter... modifiers);

    /**
     * The subquery is wrapped in parentheses and named alias; its own arguments come before any ON
     * arguments.
     */
    Queryable innerJoin(Queryable subquery, String alias, String column, String otherTable, String otherColumn);

    /**
     * The subquery's arguments are placed before the ON parameters, matching their placeholder
     * order in the SQL.
     */
    Queryable innerJoin(Queryable subquery, String alias, String on, Object... parameters);

    /**
     * As the matching innerJoin, but keeps rows of the left side that have no match.
     */
    Queryable leftJoin(String table, String column, String otherTable, String otherColumn);

    /**
     * As the matching innerJoin, but as a LEFT JOIN.
     */
    Queryable leftJoin(String table, String on, Object... parameters);

    /**
     * As the matching innerJoin, but as a LEFT JOIN.
     */
    Queryable leftJoin(String table, Filter... modifiers);

    /**
     * As the matching innerJoin, but as a LEFT JOIN.
     */
    Queryable leftJoin(Queryable subquery, String alias, String column, String otherTable, String otherColumn);

    /**
     * As the matching innerJoin, but as a LEFT JOIN.
     */
    Queryable leftJoin(Queryable subquery, String alias, String on, Object... parameters);

    /**
     * As the matching innerJoin, but as a LEFT JOIN.
     */
    Queryable leftJoin(Queryable subquery, String alias, Filter... modifiers);

    /**
     * Sets a WHERE condition to the expression that must be applied to the SELECT query to formulate a valid result
     * @param clause The WHERE-clause exluding the WHERE keyword, usually including placeholders
     * @param parameters One or more parameters that can be used to populate the placeholders in the string
     * @return This object, so you can chain calls
     */
    Queryable where(String clause, @Nullable Object... parameters);

    /**
     * All filters must hold; each is added to the WHERE clause with AND.
     */
    Queryable where(Filter... modifiers);

    /**
     * At least one filter must hold; the group is wrapped in parentheses joined by OR and is
     * itself added with AND.
     */
    Queryable whereAny(Filter... modifiers);

    /**
     * Appends an ORDER BY term for a column without a table prefix.
     */
    Queryable order(String column, Order order);

    /**
     * Appends an ORDER BY term for table.column.
     */
    Queryable order(String table, String column, Order order);

    /**
     * Appends an ORDER BY statement to this Queryable
     * @return This object, so you can chain calls
     */
    Queryable order(String table, String column, Order order, boolean numeric);

    /**
     * Drops every earlier ORDER BY term before adding this one.
     */
    Queryable reorder(String column, Order order);

    /**
     * Drops every earlier ORDER BY term before adding table.column.
     */
    Queryable reorder(String table, String column, Order order);

    /**
     * Clears any existing ORDER BY part and sets a new ordering
     * @return This object, so you can chain calls
     */
    Queryable reorder(String table, String column, Order order, boolean numeric);

    /**
     * Appends an GROUP BY part to this query using the supplied column
     * @return This object, so you can chain calls
     */
    Queryable groupBy(String column);

    /**
     * Appends table.column, or just column when table is empty.
     */
    Queryable groupBy(String table, String column);

    /**
     * Drops every earlier GROUP BY term before adding this one.
     */
    Queryable regroupBy(String table, String column);

    /**
     * Conditions are combined with AND, each in its own parentheses.
     */
    Queryable having(String clause, @Nullable Object... parameters);

    /**
     * Every filter must hold; they are combined with AND.
     */
    Queryable having(Filter... modifiers);

    /**
     * Gets the number of rows returned by this Queryable
     * @return The number of rows
     */
    int count();

    /**
     * Counts the values of table.column rather than counting rows.
     */
    int count(String table, String column);

    /**
     * Determines if rows can be fetched for the query using these conditions
     * @return True if one or more rows can be found, false if no rows can be found
     */
    boolean exists();

    /**
     * Deletes all rows affected by this Queryable
     * @return The number of deleted rows
     */
    int delete(@Nullable String where, @Nullable Object... parameters);

    /**
     * Deletes ALL rows affected by this Queryable, including any WHERE conditions
     * @return The number of deleted rows
     */
    int deleteAll();

    /**
     * Sets the object values to one or more rows affected by this Queryable
     * @param values The values used to update each row
     * @return The number of updated rows
     */
    int update(@Nullable ContentValues values);

    /**
     * Runs the given SQL as an update statement.
     */
    void update(String query);

    /**
     * Returns the values of a single column for every row.
     */
    String[] pluck(String column);

    /**
     * Returns the values of table.column for every row.
     */
    String[] pluck(String table, String column);

    /**
     * As pluck, with the values read as Long.
     */
    Long[] pluckLong(String column);

    /**
     * As pluck, with the values read as Long.
     */
    Long[] pluckLong(String table, String column);

    /**
     * As pluck, with the values read as Double.
     */
    Double[] pluckDouble(String table, String column);

    /**
     * As pluck, with the values read as Date.
     */
    Date[] pluckDate(String table, String column);

    /**
     * Gets an single scalar value and returns as a String
     * @param table The table portion of the column name
     * @param column The portion of the column name that follows the period
     * @return The String in the scalar field, or null if the result was empty
     */
    String scalar(String column);
    /**
     * Reads table.column from the first row.
     */
    String scalar(String table, String column);

    /**
     * Gets an single scalar value and returns as an Integer
     * @param column The part of the column name behind the table name and the period
     * @return The Integer in the scalar field, or null if the result was empty
     */
    Integer scalarInteger(String column);
    /**
     * Reads table.column from the first row as an Integer.
     */
    Integer scalarInteger(String table, String column);

    /**
     * Reads a single value as a Long, or null when the result is empty.
     */
    Long scalarLong(String column);
    /**
     * Reads table.column as a Long.
     */
    Long scalarLong(String table, String column);

    /**
     * Reads a single value as a Float.
     */
    Float scalarFloat(String column);

    /**
     * Reads a single value as a Double.
     */
    Double scalarDouble(String column);

    /**
     * Reads a single value as a date.
     */
    Date scalarDate(String column);

    /**
     * Reads a single value as a date that also carries a time.
     */
    Date scalarDateTime(String column);

    /**
     * Reads table.column as a date.
     */
    Date scalarDate(String table, String column);

    /**
     * Reads a single value as a Boolean.
     */
    Boolean scalarBoolean(String column);

    /**
     * A single JOIN clause. Joins that are equal are stored only once in a Select's set of joins.
     */
    class Join
    {
        final String type;
        final String table;
        final String alias;
        final String on;
        final Object[] args;

        Join(String type, String table, String alias, String on, @Nullable Object[] args)
        {
            this.type = type;
            this.table = table;
            this.alias = alias;
            this.on = on;

            // An empty argument array is stored as null, so a join without arguments equals
            // another join without arguments regardless of how it was passed.
            if (!Arr.isEmpty(args)) {
                this.args = args;
            }
            else {
                this.args = null;
            }
        }

        /**
         * Appends " TYPE JOIN table [AS alias] [ON on]". The leading space lets it follow the FROM
         * clause directly.
         */
        public void toSql(StringBuilder builder)
        {
            builder.append(' ');
            builder.append(type);
            builder.append(" JOIN ");
            builder.append(table);

            if (!Str.isEmpty(alias)) {
                builder.append(" AS ");
                builder.append(alias);
            }

            if (!Str.isEmpty(on)) {
                builder.append(" ON ");
                builder.append(on);
            }
        }

        /**
         * The alias is left out here, as it is in equals, so the hash stays consistent with
         * equals.
         */
        @Override
        public int hashCode()
        {
            int result = 0;
            int prime = 31;

            result = prime * result + ((type == null) ? 0 : type.hashCode());
            result = prime * result + ((table == null) ? 0 : table.hashCode());
            result = prime * result + ((on == null) ? 0 : on.hashCode());
            result = prime * result + (Arrays.hashCode(args));

            return result;
        }

        @Override
        public boolean equals(Object other)
        {
            boolean result = false;

            if (other instanceof Join) {
                Join joinOther = (Join)other;

                result =
                    Obj.equals(type, joinOther.type) &&
                    Obj.equals(table, joinOther.table) &&
                    Obj.equals(on, joinOther.on) &&
                    Arrays.equals(args, joinOther.args);
            }

            return result;
        }
    }
}
