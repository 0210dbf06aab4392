package nl.elvevex.android.shared.database;

import android.database.Cursor;

import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.Str;

/**
 * Base of the query models: a fixed query on one table whose builder methods return new queries,
 * which subclasses wrap in their own type again, plus the means to read rows into entities of
 * that table.
 *
 * @param <E> The entity a row is read into
 * @param <M> The model class itself
 */
public abstract class DbModel<E extends DbEntity, M extends DbModel<E, M>> extends ImmutableSelect {

    protected DbModel(Queryable queryable) {
        super(queryable);
    }

    /**
     * Gives the query a FROM clause when it has none, so a bare Select of conditions can be used
     * on the model's table.
     */
    public static Queryable ensureTable(Queryable queryable, String table) {
        if (Str.isEmpty(queryable.getTable())) {
            return queryable.from(table);
        }
        return queryable;
    }

    /**
     * A new, unsaved entity of this model's table.
     */
    public abstract E createNew();

    public E find(Long id) {
        E entity = createNew();
        // The id column is qualified with the table name, so it stays unambiguous when the query
        // has joins.
        return readFirst(where(new Filter(entity.table(), entity.idAttribute()).is(id)));
    }

    public E find(String clause, Object... parameters) {
        // The clause and its parameters go to where() unchanged, and their ?s and values must
        // match in order.
        return readFirst(where(clause, parameters));
    }

    public E findBy(String column, Object value) {
        // The column is qualified with this model's table, as in find(Long).
        return readFirst(where(new Filter(createNew().table(), column).is(value)));
    }

    public E first() {
        return readFirst(this);
    }

    /**
     * Reads the first row of the query into a new entity, or returns null when there is none. A
     * query without a table is run on this model's table. Without chosen columns, a joined query
     * reads only this table's columns, so a joined table's _id cannot overwrite the entity's.
     */
    public E readFirst(Queryable query) {
        E entity = createNew();
        query = ensureTable(query, getTable());
        if (query.getColumns() == null && !Arr.isEmpty(query.getJoins())) {
            // Selecting table.* keeps the joined tables' columns out of the cursor.
            query = new Select(query).reselect(entity.table() + ".*");
        }
        DbSession session = DbManager.startSession();
        try {
            Cursor cursor = query.first(session);
            try {
                // An empty result returns null. The finally blocks still close the cursor and then
                // the session.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // The row is read while the cursor is still open, before either finally block
                // runs.
                entity.readCursor(cursor);
                return entity;
            } finally {
                cursor.close();
            }
        } finally {
            session.close();
        }
    }
}
