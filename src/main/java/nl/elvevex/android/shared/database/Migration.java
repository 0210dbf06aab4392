/*
 * Base for one schema migration step on an SQLite database. A subclass implements execute() and
 * calls the protected helpers, which build DDL text from a DbEntity's attribute definitions and
 * run it through executeQuery. The public execute(Context, SQLiteDatabase) stores both objects
 * first and then runs the subclass step inside one transaction, so helpers that touch the database
 * only work during that call. Table rebuilds follow a fixed order. backupTable renames the old
 * table and drops its derived indices, and addTable creates the new table. migrateTable then
 * copies rows across, and dropBackupAndCreateIndices removes the backup and restores the indices.
 */
package nl.elvevex.android.shared.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import nl.elvevex.android.shared.ElvevexShared;

import org.threeten.bp.ZoneOffset;
import org.threeten.bp.chrono.ChronoLocalDate;
import org.threeten.bp.chrono.ChronoLocalDateTime;
import org.threeten.bp.chrono.ChronoZonedDateTime;

public abstract class Migration {
    /**
     * Both fields stay null until execute(Context, SQLiteDatabase) sets them. A helper that uses
     * database before then fails with a NullPointerException.
     */
    private Context context;
    private SQLiteDatabase database;

    protected Context getContext() {

        return context;
    }

    public final void execute(Context androidContext, SQLiteDatabase sqLiteDatabase) {
        context = androidContext;
        database = sqLiteDatabase;

        sqLiteDatabase.beginTransaction();
        try {
            execute();

            // Reached only when execute() returns normally. If it throws, endTransaction in the
            // finally block rolls back every statement this step ran, and the exception propagates
            // to the caller.
            sqLiteDatabase.setTransactionSuccessful();

        } finally {
            sqLiteDatabase.endTransaction();
        }

    }

    protected abstract void execute();

    /**
     * Appends '[name] TYPE', then in order the size, collation, UNIQUE, NOT NULL, DEFAULT and a
     * foreign-key clause. Date and DateTime map to INTEGER because their defaults are written as
     * epoch milliseconds below. For example, a String attribute title with length 80 and NOT NULL
     * produces '[title] NVARCHAR(80) NOT NULL'.
     */
    private void appendColumnDefinition(StringBuilder sb, String columnName, AttributeDefinition attributeDefinition) {
        sb.append('[').append(columnName).append("] ");
        switch (attributeDefinition.getType()) {
            case Boolean:
                sb.append("BOOL");
                break;
            case Integer:
            case Long:
            case DateTime:
            case Date:
                sb.append("INTEGER");
                break;
            case String:
                // A negative length means unbounded TEXT, and zero or more gives NVARCHAR. Only a
                // positive length adds the (n) suffix, so length 0 yields a bare NVARCHAR.
                if (attributeDefinition.getLength() < 0) {
                    sb.append("TEXT");
                } else {
                    sb.append("NVARCHAR");
                }
                break;
            case Double:
            case Float:
                sb.append("FLOAT");
                break;
        }
        // Applies to every type, not only strings: any attribute with a positive length gets the
        // size suffix after its type name.
        if (attributeDefinition.getLength() > 0) {
            sb.append('(').append(attributeDefinition.getLength()).append(')');
        }
        if (attributeDefinition.getCollation() != null) {
            sb.append(" COLLATE ").append(attributeDefinition.getCollation());
        }

        if (attributeDefinition.isUnique()) {
            sb.append(" UNIQUE");
        }
        if (attributeDefinition.isNotNull()) {
            sb.append(" NOT NULL");
        }
        Object defaultValue = attributeDefinition.getDefaultValue();
        if (defaultValue != null) {
            sb.append(" DEFAULT ");
            switch (attributeDefinition.getType()) {
                case Boolean:
                    if (defaultValue instanceof Boolean) {
                        // A Boolean default becomes 1 or 0, matching numeric storage. Any other
                        // object is written as its text.
                        sb.append(((Boolean) defaultValue) ? '1' : '0');
                    } else {
                        sb.append(defaultValue);
                    }
                    break;
                case Integer:
                case Long:
                case Float:
                case Double:
                    sb.append(defaultValue);
                    break;
                case String:
                    sb.append('\'').append(defaultValue).append('\'');
                    break;
                case Date:
                case DateTime:
                    if (defaultValue instanceof Date) {
                        sb.append(((Date) defaultValue).getTime());
                    } else if (defaultValue instanceof ChronoLocalDateTime<?>) {
                        // A local date-time carries no zone, so it is read as UTC; one second past
                        // the epoch becomes 1000. A zoned value below uses its own offset instead.
                        sb.append(((ChronoLocalDateTime<? extends ChronoLocalDate>) defaultValue)
                                .toInstant(ZoneOffset.UTC)
                                .toEpochMilli());
                    } else if (defaultValue instanceof ChronoZonedDateTime<?>) {
                        sb.append(((ChronoZonedDateTime<? extends ChronoLocalDate>) defaultValue)
                                .toInstant()
                                .toEpochMilli());
                    } else {
                        sb.append(defaultValue);
                    }
                    break;
            }
        }

        // Constraint
        RelationDefinition relationDefinition = attributeDefinition.getRelation();
        if (relationDefinition != null) {
            // Column owner_id with relation table users, column id and dependent Delete yields '
            // CONSTRAINT [owner_id_users] REFERENCES [users]([id]) ON DELETE CASCADE'. A null
            // dependent leaves out the ON DELETE clause.
            sb.append(" CONSTRAINT [")
                    .append(columnName)
                    .append('_')
                    .append(relationDefinition.table)
                    .append("] REFERENCES [")
                    .append(relationDefinition.table)
                    .append("]([")
                    .append(relationDefinition.column)
                    .append("])");
            if (relationDefinition.dependent != null) {
                sb.append(" ON DELETE ");
                switch (relationDefinition.dependent) {
                    case Delete:
                        sb.append("CASCADE");
                        break;
                    case Nullify:
                        sb.append("SET NULL");
                        break;
                    case Restrict:
                        sb.append("RESTRICT");
                        break;
                }
            }
        }

    }

    protected void addTable(DbEntity entity) {
        addTable(entity, true);
    }

    /**
     * Columns follow the iteration order of mAttributeDefinitions, separated by commas. The id
     * attribute gets PRIMARY KEY after its whole definition, including any DEFAULT or constraint
     * text. With createIndices false the indexed columns are still collected but no index is made,
     * which leaves that to a later call such as dropBackupAndCreateIndices.
     */
    private void addTable(DbEntity entity, boolean createIndices) {
        if (ElvevexShared.DEBUG) {
            Log.d("Migration", "Creating table " + entity.table());
        }

        // Column definitions
        StringBuilder createStatement = new StringBuilder();
        createStatement.append("CREATE TABLE [")
                .append(entity.table())
                .append("] (");
        List<String> indexedColumns = new ArrayList<>();
        boolean isFirst = true;
        for (Map.Entry<String, AttributeDefinition> attr : entity.mAttributeDefinitions.entrySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                createStatement.append(',');
            }
            AttributeDefinition d = attr.getValue();
            appendColumnDefinition(createStatement, attr.getKey(), d);
            if (attr.getKey().equals(entity.idAttribute())) {
                createStatement.append(" PRIMARY KEY");
            }
            if (shouldCreateIndex(d)) {
                indexedColumns.add(attr.getKey());
            }
        }

        // Execute create statement
        createStatement.append(");");
        executeQuery(createStatement.toString());

        // Create selected indices
        if (createIndices) {
            for (String columnName : indexedColumns) {
                // NOTE: Unique columns are not collected here, their UNIQUE constraint already provides an index
                addIndex(entity, false, columnName);
            }
        }

    }

    protected String recreateTable(DbEntity entity, boolean transferData) {
        return recreateTable(entity, transferData, false);
    }
    protected String recreateTable(DbEntity entity, boolean transferData, boolean deferIndexCreation) {
        return recreateTable(entity, transferData, deferIndexCreation, null);
    }
    /**
     * Three outcomes. With transferData false, the table is dropped, recreated with its indices,
     * and null is returned. With transferData true and deferIndexCreation false, the old table is
     * renamed, the new one is created without indices, and the backup name is returned; the caller
     * must then copy rows and call dropBackupAndCreateIndices. With both true, the copy, the
     * backup removal and the index creation all happen here, and null is returned.
     */
    protected String recreateTable(DbEntity entity, boolean transferData, boolean deferIndexCreation, Map<String, String> columnMapping) {
        String backupTable = null;
        if (transferData) {
            backupTable = backupTable(entity);
        } else {
            dropTable(entity);
        }

        addTable(entity, !transferData);

        if (transferData && deferIndexCreation) {
            if (columnMapping != null) {
                for (Map.Entry<String, String> e : columnMapping.entrySet()) {
                    if (e.getValue() != null) {
                        // Mapping values may refer to the old table as %{backupTable}. The
                        // placeholder is replaced inside the caller's own map, so that map must
                        // support Entry.setValue. For users, '%{backupTable}.old_name' becomes
                        // '_users_backup.old_name'.
                        e.setValue(e.getValue().replaceAll("%\\{backupTable\\}", backupTable));
                    }
                }
            }
            migrateTable(entity, backupTable, columnMapping);
            dropBackupAndCreateIndices(backupTable, entity);
            backupTable = null;
        }

        return backupTable;
    }

    /**
     * Select all or some attributes from backup and put into table. Attribute name must either be same in both tables
     * or an entry with the name into map with column name of the backup table.
     */
    protected void migrateTable(DbEntity entity, String backupTable, Map<String, String> columnMapping) {
        // The backup's column names are read once, so each target attribute can be matched by
        // name.
        List<String> backupColumns = getColumns(backupTable);
        StringBuilder columns = new StringBuilder();
        StringBuilder select = new StringBuilder();
        for (String attr : entity.mAttributeDefinitions.keySet()) {
            String backupColumnName;

            if (columnMapping != null && columnMapping.containsKey(attr)) {
                // There is an entry in mapping for the attribute

                backupColumnName = columnMapping.get(attr);
                if (backupColumnName == null) {
                    // Attribute values should not be transferred

                    continue;
                }

                // Use mapped column name in select

            } else if (backupColumns.contains(attr)) {
                // The same column exists in backup

                backupColumnName = attr;

            } else {
                // The attribute column has no values

                continue;
            }

            // Here select collects the target column names and columns collects the backup
            // expressions, so the INSERT pairs them by position. For an entity whose only
            // attribute is name, the mapping {name: 'first'} gives 'INSERT INTO users (name)
            // SELECT first FROM _users_backup'. Mapped values go into the SELECT unchanged, so
            // they may be any SQL expression.
            if (columns.length() > 0) {
                columns.append(',');
                select.append(',');
            }
            columns.append(backupColumnName);
            select.append(attr);
        }

        // Copy data
        executeQuery("INSERT INTO " + entity.table() + " (" + select.toString() + ") SELECT " + columns + " FROM " + backupTable);
    }

    protected String backupTable(DbEntity entity) {
        // Table users is backed up as _users_backup. A leftover backup of that name is dropped
        // first so the rename does not collide.
        String backupName = '_' + entity.table() + "_backup";
        if (ElvevexShared.DEBUG) {
            Log.d("Migration", "Backing up " + entity.table() + " table to " + backupName);
        }
        executeQuery("DROP TABLE IF EXISTS [" + backupName + "]");
        executeQuery("ALTER TABLE [" + entity.table() + "] RENAME TO [" + backupName + "]");

        // Delete indices
        if (ElvevexShared.DEBUG) {
            Log.d("Migration", "Dropping " + entity.table() + " indices.");
        }
        // SQLite keeps a table's indices across a rename, so the derived names would still be
        // taken when the new table creates its indices. Only these derived single-column names are
        // dropped; indices under other names stay on the backup.
        for (Map.Entry<String, AttributeDefinition> attr : entity.mAttributeDefinitions.entrySet()) {
            if (shouldCreateIndex(attr.getValue())) {
                executeQuery("DROP INDEX IF EXISTS [" + getIndexName(entity, new String[] {attr.getKey()}) + "]");
            }
        }

        return backupName;
    }

    protected void dropBackupAndCreateIndices(String backupTable, DbEntity entity) {
        // Dropping the backup also removes the indices it still carries. After that, each
        // attribute selected by shouldCreateIndex gets its derived index on the new table.
        dropTable(backupTable);

        // Create indices
        for (Map.Entry<String, AttributeDefinition> attr : entity.mAttributeDefinitions.entrySet()) {
            if (shouldCreateIndex(attr.getValue())) {
                addIndex(entity, false, attr.getKey());
            }
        }

    }

    protected void dropTable(DbEntity entity) {
        dropTable(entity.table());
    }

    /**
     * Accepts any table name, whatever the parameter is called. IF EXISTS turns dropping a missing
     * table into a no-op.
     */
    protected void dropTable(String backupTable) {
        if (ElvevexShared.DEBUG) {
            Log.d("Migration", "Dropping " + backupTable + " table");
        }
        executeQuery("DROP TABLE IF EXISTS [" + backupTable + "]");
    }

    protected void addColumn(DbEntity entity, String key) {
        AttributeDefinition attributeDefinition = entity.mAttributeDefinitions.get(key);
        if (attributeDefinition == null) {
            throw new IllegalArgumentException("Attribute " + key + " does not exist for " + entity);
        }

        // An existing column makes the call a no-op, so rerunning the step does not fail on a
        // duplicate column.
        if (columnExists(entity.table(), key)) {
            return;
        }

        if (ElvevexShared.DEBUG) {
            Log.d("Migration", "Adding " + key + " column to " + entity.table() + " table");
        }

        StringBuilder sb = new StringBuilder();
        sb.append("ALTER TABLE [")
                .append(entity.table())
                .append("] ADD COLUMN ");
        appendColumnDefinition(sb, key, attributeDefinition);
        executeQuery(sb.toString());

        if (shouldCreateIndex(attributeDefinition)) {
            addIndex(entity, false, key);
        }

    }

    protected boolean tableExists(String table) {
        Cursor c = database.rawQuery("PRAGMA TABLE_INFO(" + table + ")", null);
        boolean exists = c.getCount() > 0;
        c.close();
        return exists;
    }

    protected List<String> getColumns(String table) {
        Cursor c = database.rawQuery("PRAGMA TABLE_INFO(" + table + ")", null);
        // Takes the name field of each row, so the list follows the table's column order.
        int nameCIdx = c.getColumnIndexOrThrow("name");
        List<String> columns = new ArrayList<>(c.getCount());
        while (c.moveToNext()) {
            columns.add(c.getString(nameCIdx));
        }
        c.close();
        return columns;
    }

    protected boolean columnExists(String table, String column) {
        return getColumns(table).contains(column);
    }

    protected void addIndex(DbEntity entity, boolean unique, String... columns) {
        addIndex(entity, null, null, unique, columns);
    }

    /**
     * A null indexName falls back to the derived name. If an index with that name exists, the call
     * returns without comparing its columns. Column names and the optional WHERE text are inserted
     * unquoted: table users with columns a and b gives 'CREATE INDEX [index_users_on_a_and_b] ON
     * [users] (a,b);'.
     */
    protected void addIndex(DbEntity entity, String indexName, String whereStatement, boolean unique, String... columnNames) {
        if (indexName == null) {
            indexName = getIndexName(entity, columnNames);
        }
        if (indexExists(entity.table(), indexName)) {
            return;
        }

        if (ElvevexShared.DEBUG) {
            Log.d("Migration", "Adding index to " + entity.table() + " table");
        }

        boolean isFirst = true;
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE ");
        if (unique) {
            sb.append("UNIQUE ");
        }
        sb.append("INDEX [").append(indexName).append("] ON [").append(entity.table()).append("] (");
        for (String column : columnNames) {
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append(",");
            }
            sb.append(column);
        }
        sb.append(")");
        if (whereStatement != null) {
            sb.append(" WHERE ").append(whereStatement);
        }
        sb.append(';');

        executeQuery(sb.toString());
    }

    protected void dropIndex(String indexName) {
        if (ElvevexShared.DEBUG) {
            Log.d("Migration", "Dropping " + indexName + " index");
        }
        executeQuery("DROP INDEX IF EXISTS [" + indexName + "]");
    }

    private boolean shouldCreateIndex(AttributeDefinition d) {
        // Relation columns qualify even without the indexed flag, but a unique attribute never
        // does. This one test decides both which indices are created and which derived names
        // backupTable drops.
        return (d.isIndexed() || d.getRelation() != null) && !d.isUnique();
    }

    /**
     * Produces index_<table>_on_<col>, with further columns joined by _and_. addIndex and
     * backupTable depend on the same inputs always giving the same name.
     */
    private String getIndexName(DbEntity entity, String[] columns) {
        boolean isFirst = true;
        StringBuilder name = new StringBuilder();
        name.append("index_")
                .append(entity.table())
                .append("_on_");
        for (String colName : columns) {
            if (isFirst) {
                isFirst = false;
            } else {
                name.append("_and_");
            }
            name.append(colName);
        }
        return name.toString();
    }

    protected boolean indexExists(String table, String indexName) {
        Cursor c = database.rawQuery("PRAGMA INDEX_LIST(" + table + ")", null);
        // Places the cursor before the first row, so the moveToNext loop starts at row zero.
        c.moveToPosition(-1);
        int nameCIdx = c.getColumnIndexOrThrow("name");
        boolean exist = false;
        while (c.moveToNext()) {
            if (indexName.equals(c.getString(nameCIdx))) {
                exist = true;
                break;
            }
        }
        c.close();
        return exist;
    }

    protected String indexColumnName(String indexName) {
        Cursor c = database.rawQuery("PRAGMA INDEX_INFO(" + indexName + ")", null);
        c.moveToPosition(-1);
        String column = null;
        if (c.moveToFirst()) {
            column = c.getString(c.getColumnIndexOrThrow("name"));
        }
        c.close();
        return column;
    }

    protected void executeQuery(final String query) {
        if (ElvevexShared.DEBUG) {
            Log.d("Migration", "Executing query:");
            Log.d("Migration", query);
        }
        // Every DDL helper ends up here. execSQL throws SQLException on invalid SQL; unless
        // something catches it, it reaches execute and the transaction is rolled back.
        database.execSQL(query);
    }


}
