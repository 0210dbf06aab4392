package nl.elvevex.android.shared.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;

/**
 * One condition of a WHERE, HAVING or ON clause, built fluently: new Filter("pigs", "penId").is(3).
 * not() turns the condition that follows it around. The values are kept as parameters in the
 * order of the ?s in toSql(). and() and or() return a new filter, so a filter kept in a field can
 * be combined without changing it.
 */
public class Filter {

    private final String mColumn;
    private boolean mNot;
    private String mSql;
    private final List<Object> mParameters = new ArrayList<>();

    public Filter(String table, String column) {
        // A null or empty table leaves the column unqualified.
        this(Str.isEmpty(table) ? column : table + "." + column);
    }

    /**
     * The column may also be any SQL expression, e.g. "COALESCE(pigs.formattedEarTag,pigs.earTag)".
     */
    public Filter(String column) {
        mColumn = column;
    }

    public static Filter raw(String sql) {
        // The SQL is used as given, with no parameters and no escaping.
        return new Filter(null).condition(sql);
    }

    public static Filter exists(Queryable query) {
        // The subquery's arguments become this filter's parameters, in the order of its ?s.
        return new Filter(null).condition("EXISTS (" + query.toSql() + ")", AbsQueryable.getCombinedArgs(query));
    }

    public static Filter notExists(Queryable query) {
        return new Filter(null).not().condition("EXISTS (" + query.toSql() + ")", AbsQueryable.getCombinedArgs(query));
    }

    public String toSql() {
        return mSql;
    }

    public Object[] getParameters() {
        // This returns null rather than an empty array when there are no parameters.
        return mParameters.isEmpty() ? null : mParameters.toArray();
    }

    /**
     * Negates the condition set next.
     */
    public Filter not() {
        // This toggles the flag, so not().not() cancels out. condition() clears it again.
        mNot = !mNot;
        return this;
    }

    /**
     * A null value matches NULL, as "IS NULL" does.
     */
    public Filter is(Object value) {
        if (value == null) {
            return isNull();
        }
        // placeholder() adds a cast for numbers, dates and entities. Strings use a bare ?.
        return condition(mColumn + "=" + placeholder(value), value);
    }

    public Filter is(String value, boolean ignoreCase) {
        if (value == null || !ignoreCase) {
            return is(value);
        }
        // NOCASE folds only the ASCII letters A to Z.
        return condition(mColumn + "=? COLLATE NOCASE", value);
    }

    public Filter isNull() {
        return condition(mColumn + " IS NULL");
    }

    public Filter nil() {
        return isNull();
    }

    public Filter equalsColumn(String column) {
        return condition(mColumn + "=" + column);
    }

    public Filter equalsColumn(String table, String column) {
        return equalsColumn(table + "." + column);
    }

    /**
     * A null among the values matches NULL, which a plain IN never does.
     */
    public Filter in(Object... values) {
        // For example, in(1, null, 3) gives "col IN (CAST(? AS INTEGER),CAST(? AS INTEGER)) OR col
        // IS NULL" with the parameters [1, 3].
        StringBuilder sql = new StringBuilder(mColumn).append(" IN (");
        List<Object> parameters = new ArrayList<>(values.length);
        boolean orNull = false;
        for (Object value : values) {
            if (value == null) {
                orNull = true;
                continue;
            }
            // Nulls are skipped, so commas go only between the placeholders that are actually
            // written.
            if (!parameters.isEmpty()) {
                sql.append(',');
            }
            sql.append(placeholder(value));
            parameters.add(value);
        }
        // With no non-null values the list is "IN ()", which SQLite accepts and which matches no
        // row.
        sql.append(')');
        if (orNull) {
            sql.append(" OR ").append(mColumn).append(" IS NULL");
        }
        return condition(sql.toString(), parameters.toArray());
    }

    /**
     * Takes lists as well as a RecyclerView selection of ids.
     */
    public Filter in(Iterable<?> values) {
        List<Object> list = new ArrayList<>();
        for (Object value : values) {
            list.add(value);
        }
        // The values are copied into an array, so the Object... overload handles nulls and casts.
        return in(list.toArray());
    }

    public Filter in(long... values) {
        Object[] boxed = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            // The values are boxed as Long, so placeholder() casts each one to INTEGER.
            boxed[i] = values[i];
        }
        return in(boxed);
    }

    public Filter in(Queryable query) {
        return condition(mColumn + " IN (" + query.toSql() + ")", AbsQueryable.getCombinedArgs(query));
    }

    public Filter contains(String value) {
        // The value is escaped before the wildcards are added. For example, "a_b" gives "%a\_b%".
        // LIKE ignores case for ASCII letters by default.
        return like("%" + escapeLike(value) + "%");
    }

    public Filter startsWith(String value) {
        return like(escapeLike(value) + "%");
    }

    public Filter endsWith(String value) {
        return like("%" + escapeLike(value));
    }

    /**
     * The pattern is used as given, with GLOB's * ? and [...] wildcards; GLOB is case sensitive.
     */
    public Filter glob(String pattern) {
        // Unlike contains() and the other LIKE forms, the pattern is not escaped.
        return condition(mColumn + " GLOB ?", pattern);
    }

    public Filter greaterThan(int value) {
        // The int is boxed to an Integer, so it is compared as a number even against an
        // expression.
        return condition(mColumn + ">" + placeholder(value), value);
    }

    public Filter lessThan(int value) {
        return condition(mColumn + "<" + placeholder(value), value);
    }

    public Filter after(Date date) {
        return condition(mColumn + ">" + placeholder(date), date);
    }

    public Filter after(String table, String column) {
        return condition(mColumn + ">" + table + "." + column);
    }

    public Filter after(String expression) {
        return condition(mColumn + ">" + expression);
    }

    public Filter before(Date date) {
        return condition(mColumn + "<" + placeholder(date), date);
    }

    public Filter before(String table, String column) {
        return condition(mColumn + "<" + table + "." + column);
    }

    /**
     * Both ends are included.
     */
    public Filter between(Date from, Date to) {
        // SQL BETWEEN is column >= from AND column <= to, so a from that is later than to matches
        // nothing.
        return condition(mColumn + " BETWEEN " + placeholder(from) + " AND " + placeholder(to), from, to);
    }

    /**
     * The UTC forms are for Date attributes, which are stored as UTC midnight of the local day; the
     * given local date is converted the same way before it is compared.
     */
    public Filter afterUtcDate(Date date) {
        return after(DateHelper.getUtcDateFromLocalDate(date));
    }

    public Filter beforeUtcDate(Date date) {
        return before(DateHelper.getUtcDateFromLocalDate(date));
    }

    public Filter isUtcDate(Date date) {
        return is(DateHelper.getUtcDateFromLocalDate(date));
    }

    public Filter betweenUtcDate(Date from, Date to) {
        return between(DateHelper.getUtcDateFromLocalDate(from), DateHelper.getUtcDateFromLocalDate(to));
    }

    public Filter and(Filter other) {
        return combine(" AND ", other);
    }

    public Filter or(Filter other) {
        return combine(" OR ", other);
    }

    /**
     * Each side is put in parentheses, so the operators inside either one keep their precedence.
     * For example, a.or(b).and(c) gives "((a) OR (b)) AND (c)". The parameters follow in the same
     * order as the ?s: this filter's first, then other's.
     */
    private Filter combine(String operator, Filter other) {
        List<Object> parameters = new ArrayList<>(mParameters);
        parameters.addAll(other.mParameters);
        return new Filter(null).condition("(" + mSql + ")" + operator + "(" + other.mSql + ")", parameters.toArray());
    }

    private Filter like(String pattern) {
        // The backslash is the escape character that escapeLike uses.
        return condition(mColumn + " LIKE ? ESCAPE '\\'", pattern);
    }

    /**
     * Sets the condition, wrapped in NOT (...) after not().
     */
    private Filter condition(String sql, Object... parameters) {
        // The flag is reset here, so a later condition on the same filter is not negated again.
        // Each call replaces the earlier condition: is(1) followed by is(2) keeps only the second.
        mSql = mNot ? "NOT (" + sql + ")" : sql;
        mNot = false;
        // The parameters are replaced along with the SQL, so stale values never stay behind with
        // new ?s.
        mParameters.clear();
        // A null array, which a single null argument to the varargs gives, adds no parameters.
        if (parameters != null) {
            Collections.addAll(mParameters, parameters);
        }
        return this;
    }

    /**
     * All arguments are bound as text (see AbsQueryable), and text never equals or orders with a
     * number in SQLite unless one side has numeric affinity. Columns have it, but expressions and
     * subquery columns such as COUNT(*) AS total do not, so numeric values are cast back.
     */
    private static String placeholder(Object value) {
        // For example, 2.5 gives "CAST(? AS REAL)", 3 and true give "CAST(? AS INTEGER)", and "3"
        // gives a bare "?".
        if (value instanceof Float || value instanceof Double) {
            return "CAST(? AS REAL)";
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof Date || value instanceof DbEntity) {
            return "CAST(? AS INTEGER)";
        }
        return "?";
    }

    private static String escapeLike(String value) {
        // The backslash is replaced first; otherwise the backslashes added for % and _ would be
        // doubled. For example, "5%_a\b" becomes "5\%\_a\\b".
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}
