/*
 * Holds a snapshot of every part of a SELECT query, read from another Queryable, and answers each
 * getter from those stored values. Every alteration method wraps this object in a new Select and
 * applies the change to that object instead. After construction no method here reassigns a field,
 * so the snapshot stays as it was read. The delete and update operations take the same route: they
 * narrow a new Select with the extra condition before running it. isImmutable reports true so
 * callers can tell this type apart from the Select it hands out.
 */
package nl.elvevex.android.shared.database;

import android.content.ContentValues;

/**
 * A struct for immutable <b>SELECT</b> statements. Every alteration returns a new mutable {@link Select}
 * based on this one.
 */
@SuppressWarnings("unused")
class ImmutableSelect extends AbsQueryable {
    private boolean mDistinct;
    private final String[] mColumns;
    private final String mTable;
    private final Object[] mTableArgs;
    private final Queryable.Join[] mJoins;
    private final String mSelection;
    private final Object[] mSelectionArgs;
    private final String[] mOrder;
    private final String[] mGroupBy;
    private final String mHaving;
    private final Object[] mHavingArgs;


    /**
     * Reads each query part once through the source's getters. Arrays are stored as the exact
     * references those getters return, and no copy is made here.
     */
    public ImmutableSelect(Queryable original) {
        final Queryable src = original;
        mDistinct = src.isDistinct();
        mColumns = src.getColumns();
        mTable = src.getTable();
        mTableArgs = src.getTableArgs();
        mJoins = src.getJoins();
        mSelection = src.getSelection();
        mSelectionArgs = src.getSelectionArgs();
        mOrder = src.getOrder();
        mGroupBy = src.getGroupBy();
        mHaving = src.getHaving();
        mHavingArgs = src.getHavingArgs();
    }


    @Override
    public boolean isDistinct() {
        return mDistinct;
    }


    @Override
    public String[] getColumns() {
        return mColumns;
    }


    @Override
    public String getTable() {
        return mTable;
    }


    @Override
    public Object[] getTableArgs() {
        return mTableArgs;
    }


    @Override
    public Queryable.Join[] getJoins() {
        return mJoins;
    }


    @Override
    public String getSelection() {
        return mSelection;
    }


    @Override
    public Object[] getSelectionArgs() {
        return mSelectionArgs;
    }


    @Override
    public String[] getOrder() {
        return mOrder;
    }


    @Override
    public String[] getGroupBy() {
        return mGroupBy;
    }


    @Override
    public String getHaving() {
        return mHaving;
    }


    @Override
    public Object[] getHavingArgs() {
        return mHavingArgs;
    }





    /*---------------------------------------- Alterations ---------------------------------------*/




    @Override
    public Queryable from(String table) {
        // Every alteration below follows this pattern. new Select(this) starts from the stored
        // parts, the change is applied to it, and that call's result is returned. A chained call
        // therefore continues on what the Select method returned, while this object keeps its
        // original parts.
        return new Select(this).from(table);
    }


    @Override
    public Select innerJoin(String table, String on, Object... onArgs) {
        return new Select(this).innerJoin(table, on, onArgs);
    }


    @Override
    public Queryable leftJoin(String table, String on, Object... onArgs) {
        return new Select(this).leftJoin(table, on, onArgs);
    }


    @Override
    public Queryable innerJoin(Queryable query, String alias, String on, Object... onArgs) {
        return new Select(this).innerJoin(query, alias, on, onArgs);
    }


    @Override
    public Queryable leftJoin(Queryable query, String alias, String on, Object... onArgs) {
        return new Select(this).leftJoin(query, alias, on, onArgs);
    }


    @Override
    public Queryable distinct(boolean distinct) {
        return new Select(this).distinct(distinct);
    }


    @Override
    public Queryable select(String table, boolean aliased, String... projection) {
        return new Select(this).select(table, aliased, projection);
    }


    @Override
    public Queryable reselect(String table, boolean aliased, String... projection) {
        return new Select(this).reselect(table, aliased, projection);
    }


    @Override
    public Queryable reselect(String... projection) {
        return new Select(this).reselect(projection);
    }


    @Override
    public Queryable where(String selection, Object... selectionArgs) {
        return new Select(this).where(selection, selectionArgs);
    }


    @Override
    public Queryable where(Filter... filters) {
        return new Select(this).where(filters);
    }


    @Override
    public Queryable whereAny(Filter... filters) {
        return new Select(this).whereAny(filters);
    }


    @Override
    public Queryable having(String selection, Object... selectionArgs) {
        return new Select(this).having(selection, selectionArgs);
    }


    @Override
    public Queryable having(Filter... filters) {
        return new Select(this).having(filters);
    }


    @Override
    public Queryable order(String table, String column, Order order, boolean numeric) {
        return new Select(this).order(table, column, order, numeric);
    }


    @Override
    public Queryable reorder(String table, String column, Order order, boolean numeric) {
        return new Select(this).reorder(table, column, order, numeric);
    }


    @Override
    public Queryable groupBy(String table, String column) {
        return new Select(this).groupBy(table, column);
    }


    @Override
    public Queryable regroupBy(String table, String column) {
        return new Select(this).regroupBy(table, column);
    }





    /*---------------------------------------- Operations ----------------------------------------*/




    @Override
    public int delete(String where, Object... args) {
        // Adds the given condition to a fresh copy of this query and deletes the rows it matches
        // through deleteAll. The returned number is whatever deleteAll reports.
        return new Select(this).where(where, args).deleteAll();
    }


    /**
     * Same route as delete: the condition narrows a new Select, and that Select's update writes
     * the values to the matching rows only.
     */
    public int update(ContentValues values, String where, Object... args) {
        return new Select(this).where(where, args).update(values);
    }


    @Override
    public boolean isImmutable() {
        return true;
    }
}
