/*
 * Builds a SELECT query piece by piece and keeps each clause in its own mutable collection:
 * columns, the table and its arguments, joins, WHERE text and arguments, ORDER BY, GROUP BY, and
 * HAVING text and arguments. Each builder method changes this object and returns it, so calls
 * chain. The getters hand these parts back as arrays or strings, or as null when a part is empty.
 * The copy constructor and the inherited query code read the query through these getters. Because
 * from() drops joins and table arguments, set the table before adding joins.
 */
package nl.elvevex.android.shared.database;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import nl.elvevex.android.shared.util.Str;

public class Select extends AbsQueryable
{
    private boolean mDistinct;
    /**
     * Insertion-ordered set, so selecting the same column expression twice keeps one entry at its
     * first position.
     */
    private final Set<String> mColumns = new LinkedHashSet<>();
    private String mTable = null;
    private final List<Object> mTableArgs = new ArrayList<>();
    /**
     * Join equality ignores the alias, so a join with the same type, table, ON text and arguments
     * is kept only once.
     */
    private final Set<Join> mJoins = new LinkedHashSet<>();
    /**
     * WHERE text grows as parenthesised clauses; its placeholders are filled, in order, from
     * mSelectionArgs.
     */
    private final StringBuilder mSelectionBuilder = new StringBuilder();
    private final List<Object> mSelectionArgs = new ArrayList<>();
    private final Set<String> mOrder = new LinkedHashSet<>();
    private final Set<String> mGroupBy = new LinkedHashSet<>();
    private final StringBuilder mHavingBuilder = new StringBuilder();
    private final List<Object> mHavingArgs = new ArrayList<>();

    public Select()
    {
    }

    /**
     * Sets the table only when one is given, then selects the columns prefixed by that table; with
     * a null table the column names are used bare (see select).
     */
    public Select(String table, boolean columnCorrelation, @Nullable String... columns)
    {
        this();

        if (table != null) {
            from(table);
        }

        if (columns != null && columns.length > 0) {
            this.select(table, columnCorrelation, columns);
        }
    }

    public Select(@Nullable String... columns)
    {
        this(null, false, columns);
    }

    /**
     * Copies every clause from any Queryable into this object's own collections; a null from a
     * getter means that part is empty. delete relies on this to add conditions without touching
     * the query it was called on.
     */
    public Select(Queryable queryable)
    {
        this();

        mDistinct = queryable.isDistinct();
        mTable = queryable.getTable();

        Object[] queryableTableArgs = queryable.getTableArgs();
        if (queryableTableArgs != null) {
            Collections.addAll(mTableArgs, queryableTableArgs);
        }

        String[] queryableColumns = queryable.getColumns();
        if (queryableColumns != null) {
            Collections.addAll(mColumns, queryableColumns);
        }

        Join[] queryableJoins = queryable.getJoins();
        if (queryableJoins != null) {
            Collections.addAll(mJoins, queryableJoins);
        }

        String queryableSelection = queryable.getSelection();
        if (queryableSelection != null) {
            mSelectionBuilder.append(queryableSelection);
        }

        Object[] queryableSelectionArgs = queryable.getSelectionArgs();
        if (queryableSelectionArgs != null) {
            Collections.addAll(mSelectionArgs, queryableSelectionArgs);
        }

        String[] queryableOrder = queryable.getOrder();
        if (queryableOrder != null) {
            Collections.addAll(mOrder, queryableOrder);
        }

        String[] queryableGroupBy = queryable.getGroupBy();
        if (queryableGroupBy != null) {
            Collections.addAll(mGroupBy, queryableGroupBy);
        }

        String queryableHaving = queryable.getHaving();
        if (queryableHaving != null) {
            mHavingBuilder.append(queryableHaving);
        }

        Object[] queryableHavingArgs = queryable.getHavingArgs();
        if (queryableHavingArgs != null) {
            Collections.addAll(mHavingArgs, queryableHavingArgs);
        }
    }

    private void join(String joinType, String from, String on, @Nullable Object... args)
    {
        // Plain-table joins carry no alias, and the ON parameters are their only arguments.
        mJoins.add(new Join(joinType, from, null, on, args));
    }

    private void join(String joinType, Queryable subquery, String alias, String on, @Nullable Object... args)
    {
        // The subquery's own arguments come first because its placeholders appear in the SQL
        // before those of the ON clause; e.g. subquery arguments [5] and ON arguments [7] become
        // [5, 7]. When either side has none, the other array is used as is.
        String fromQ = "(" + subquery.toSql() + ")";
        Object[] fromArgs = getCombinedArgs(subquery);

        if (fromArgs == null) {
            fromArgs = args;
        }
        else if (args != null) {
            Object[] combinedArgs = new Object[fromArgs.length + args.length];
            System.arraycopy(fromArgs, 0, combinedArgs, 0, fromArgs.length);
            System.arraycopy(args, 0, combinedArgs, fromArgs.length, args.length);
            fromArgs = combinedArgs;
        }

        mJoins.add(new Join(joinType, fromQ, alias, on, fromArgs));
    }

    /**
     * Appends one clause wrapped in parentheses, adding the separator only when text already
     * exists; an empty or null clause is skipped together with its arguments. E.g. where("a=?", 1)
     * then where("b=?", 2) gives "(a=?) AND (b=?)" with arguments [1, 2].
     */
    private void addSelection(StringBuilder builder, List<Object> parameters, String separator, @Nullable String clause, @Nullable Object... args)
    {
        if (Str.isEmpty(clause)) {
            return;
        }

        if (builder.length() > 0) {
            builder.append(separator);
        }

        builder.append('(');
        builder.append(clause);
        builder.append(')');

        if (args != null) {
            Collections.addAll(parameters, args);
        }
    }

    private void addFilters(StringBuilder builder, List<Object> parameters, Filter[] filters, boolean and)
    {
        // An OR group of a single filter means the same as ANDing it, so it takes the simpler
        // path.
        if (!and && filters.length == 1) {
            and = true;
        }

        if (and) {
            for (Filter modifier : filters) {
                addSelection(builder, parameters, " AND ", modifier.toSql(), modifier.getParameters());
            }
        }
        else if (filters.length > 1) {
            if (builder.length() > 0) {
                builder.append(" AND ");
            }
            builder.append('(');

            boolean first = true;
            for (Filter modifier : filters) {
                addSelection(builder, parameters, first? "": " OR ", modifier.toSql(), modifier.getParameters());
                first = false;
            }
            builder.append(')');
        }
    }

    @Override
    public boolean isImmutable()
    {
        // Builder methods modify this object in place and return it, rather than returning copies.
        return false;
    }

    @Override
    public boolean isDistinct()
    {
        return mDistinct;
    }

    @Nullable
    @Override
    public String[] getColumns() {
        // Empty parts are reported as null, matching the @Nullable getters that the copy
        // constructor checks.
        return mColumns.size() == 0? null: mColumns.toArray(new String[mColumns.size()]);
    }

    @Nullable
    @Override
    public String getTable()
    {
        return mTable;
    }

    @Nullable
    @Override
    public Object[] getTableArgs()
    {
        return mTableArgs.size() == 0? null: mTableArgs.toArray();
    }

    @Nullable
    @Override
    public Join[] getJoins() {
        return mJoins.size() == 0? null: mJoins.toArray(new Join[mJoins.size()]);
    }

    @Nullable
    @Override
    public String getSelection()
    {
        return mSelectionBuilder.length() == 0? null: mSelectionBuilder.toString();
    }

    @Nullable
    @Override
    public Object[] getSelectionArgs()
    {
        return mSelectionArgs.size() == 0? null: mSelectionArgs.toArray();
    }

    @Nullable
    @Override
    public String[] getOrder()
    {
        return mOrder.size() == 0? null: mOrder.toArray(new String[mOrder.size()]);
    }

    @Nullable
    @Override
    public String[] getGroupBy()
    {
        return mGroupBy.size() == 0? null: mGroupBy.toArray(new String[mGroupBy.size()]);
    }

    @Nullable
    @Override
    public String getHaving()
    {
        return mHavingBuilder.length() == 0? null: mHavingBuilder.toString();
    }

    @Nullable
    @Override
    public Object[] getHavingArgs()
    {
        return mHavingArgs.size() == 0? null: mHavingArgs.toArray();
    }

    @Override
    public Select from(String table)
    {
        // Replacing the table discards its arguments and all joins, so joins must be added after
        // from().
        mTable = table;
        mTableArgs.clear();
        mJoins.clear();
        return this;
    }

    public Select from(Queryable subquery, String alias)
    {
        // The subquery text is inlined in parentheses, and the arguments getCombinedArgs returns
        // for it are stored as table arguments.
        mTable = "(" + subquery.toSql() + ")";
        if (!Str.isEmpty(alias)) {
            mTable += " AS " + alias;
        }
        mTableArgs.clear();
        Object[] fromArgs = getCombinedArgs(subquery);
        if (fromArgs != null) {
            Collections.addAll(mTableArgs, fromArgs);
        }
        mJoins.clear();
        return this;
    }

    @Override
    public Select innerJoin(String table, String on, @Nullable Object... parameters)
    {
        join("INNER", table, on, parameters);
        return this;
    }

    @Override
    public Select innerJoin(Queryable subquery, String alias, String on, @Nullable Object... parameters)
    {
        join("INNER", subquery, alias, on, parameters);
        return this;
    }

    @Override
    public Select leftJoin(String table, String on, @Nullable Object... parameters)
    {
        join("LEFT", table, on, parameters);
        return this;
    }

    @Override
    public Select leftJoin(Queryable subquery, String alias, String on, @Nullable Object... parameters)
    {
        join("LEFT", subquery, alias, on, parameters);
        return this;
    }

    @Override
    public Select distinct(boolean enable)
    {
        mDistinct = enable;
        return this;
    }

    @Override
    public Select select(String table, boolean correlateColumns, @Nullable String... columns)
    {
        // The column format depends on the table and the correlation flag. Table "users" and
        // column "id" give "users.id AS users_id" when correlated and "users.id" when not. With a
        // null table the result is just "id", and the flag is ignored.
        String format = table == null? "%2$s": correlateColumns? "%1$s.%2$s AS %1$s_%2$s": "%1$s.%2$s";

        for (String coln: columns) {
            mColumns.add(String.format(Locale.US, format, table, coln));
        }

        return this;
    }

    @Override
    public Select reselect(String table, boolean correlateColumns, @Nullable String... columns)
    {
        // Clears the current columns before the new ones are selected.
        mColumns.clear();
        return select(table, correlateColumns, columns);
    }

    @Override
    public Select reselect(@Nullable String... columns)
    {
        mColumns.clear();
        select(columns);
        return this;
    }

    @Override
    public Select where(String clause, @Nullable Object... parameters)
    {
        addSelection(mSelectionBuilder, mSelectionArgs, " AND ", clause, parameters);
        return this;
    }

    @Override
    public Select where(Filter... modifiers)
    {
        addFilters(mSelectionBuilder, mSelectionArgs, modifiers, true);
        return this;
    }

    @Override
    public Select whereAny(Filter... modifiers)
    {
        addFilters(mSelectionBuilder, mSelectionArgs, modifiers, false);
        return this;
    }

    @Override
    public Select order(String table, String column, Order order, boolean numeric)
    {
        // Numeric ordering first qualifies the column with its table. It then clears table so the
        // prefix is not added again below.
        if (numeric) {
            if (table != null) {
                column = table + "." + column;
                table = null;
            }
            // NULL stays NULL. A value equal to its INTEGER cast sorts as that integer, and
            // anything else sorts as text prefixed with '~'. E.g. 10 sorts as integer 10, while
            // 'abc' casts to 0, differs, and sorts as '~abc'.
            column = "CASE WHEN " + column + " IS NULL THEN NULL " +
                     "WHEN CAST(" + column + " AS INTEGER)=" + column + " " +
                     "THEN CAST(" + column + " AS INTEGER) " +
                     "ELSE '~'||" + column + " " +
                     "END";
        }

        String suffix = "";

        // A null order adds no ASC or DESC, which leaves the database's default direction.
        if (order != null) {
            switch (order) {
                case Ascending:
                    suffix = " ASC";
                    break;
                case Descending:
                    suffix = " DESC";
                    break;
            }
        }

        // Duplicate ORDER BY terms are dropped by the set, so re-adding a term keeps its first
        // position.
        if (Str.isEmpty(table)) {
            mOrder.add(column + suffix);
        }
        else {
            mOrder.add(table + "." + column + suffix);
        }

        return this;
    }

    @Override
    public Select reorder(String table, String column, Order order, boolean numeric)
    {
        // Clearing first makes the new term the only ordering.
        mOrder.clear();
        return order(table, column, order, numeric);
    }

    @Override
    public Select groupBy(String table, String column)
    {
        // The column is qualified with the table when one is given; the set drops duplicate terms.
        if (Str.isEmpty(table)) {
            mGroupBy.add(column);
        }
        else {
            mGroupBy.add(table + "." + column);
        }
        return this;
    }

    @Override
    public Select regroupBy(String table, String column)
    {
        mGroupBy.clear();
        return groupBy(table, column);
    }

    @Override
    public Select having(String clause, @Nullable Object... parameters)
    {
        // HAVING clauses accumulate with AND in the same way as WHERE clauses.
        addSelection(mHavingBuilder, mHavingArgs, " AND ", clause, parameters);
        return this;
    }

    @Override
    public Select having(Filter... modifiers)
    {
        addFilters(mHavingBuilder, mHavingArgs, modifiers, true);
        return this;
    }

    @Override
    public int delete(@Nullable String where, @Nullable Object... parameters)
    {
        // Works on a copy so the extra condition never sticks to this query. A null or empty where
        // adds nothing, and the copy then deletes by the existing conditions alone.
        Select clone = new Select(this);

        clone.where(where, parameters);

        return clone.deleteAll();
    }

    public Select none()
    {
        // 1=0 is false for every row, and because it is ANDed onto the existing conditions, the
        // query matches nothing.
        return where("1=0");
    }
}
