/*
 * Base class for a record stored in one SQLite table. It keeps values in untyped maps keyed by
 * attribute name and checks them against type definitions that subclasses supply in
 * configureAttributes. Values come in through set (cast to the defined type, with the first
 * original value recorded in the change map) or through readCursor and readJSON (stored directly).
 * They go out as ContentValues for an insert or update, or through toJSON. save runs validate, the
 * lifecycle hooks and timestamps, then inserts when no id is set (storing the new row id) or
 * updates the row by id, and finally empties the change map.
 */
package nl.elvevex.android.shared.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import nl.elvevex.android.shared.ElvevexShared;
import nl.elvevex.android.shared.database.validators.LengthValidator;
import nl.elvevex.android.shared.database.validators.PresenceValidator;
import nl.elvevex.android.shared.database.validators.UniquenessValidator;
import nl.elvevex.android.shared.json.JSONable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.DbHelper;
import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.chrono.ChronoLocalDate;
import org.threeten.bp.chrono.ChronoLocalDateTime;
import org.threeten.bp.chrono.ChronoZonedDateTime;

/**
 * Properties:
 * createdAt and updatedAt will be maintained automatically
 */
public abstract class DbEntity implements JSONable {

    /**
     * Definitions by attribute name, filled once in the constructor. These names are the only ones
     * that set and clear accept, and the only ones that readCursor, readJSON, putAttribute and
     * toJSON use.
     */
    final HashMap<String, AttributeDefinition> mAttributeDefinitions = new HashMap<>(24);

    /**
     * A missing key means the attribute is not loaded, which differs from a key mapped to null:
     * get throws for the first and returns null for the second.
     */
    final HashMap mAttributes = new HashMap<>(24);

    /**
     * For each attribute changed through set since the last save, this holds the value it had
     * before its first change, or null if it was absent. Later sets of the same attribute keep
     * that first original.
     */
    final HashMap mAttributeChanges = new HashMap<>(24);

    private final DbEntityLocalization mLocalization;

    /**
     * Set when an update matches no row, when delete runs, or when reload finds no row; nothing
     * here clears it again.
     */
    private boolean mDeleted;


    /**
     * The id definition is added before configureAttributes, so a subclass may replace it.
     * entityType() and configureAttributes run before the subclass's own field initializers, so
     * they must not depend on those fields. A null entityType makes DbEntityLocalization throw.
     */
    public DbEntity() {
        mDeleted = false;
        mLocalization = new DbEntityLocalization(entityType());
        mAttributeDefinitions.put(idAttribute(), new AttributeDefinition(AttributeType.Long).unique());
        configureAttributes(mAttributeDefinitions);
    }

    //
    // local id
    //

    public Long id() {
        // Returns null both when the id was never set and when it was cleared.
        return (Long)mAttributes.get(idAttribute());
    }

    public boolean isNew() {
        // An entity stays new until an id arrives, through the insert in save, through setId, or
        // through readCursor.
        return id() == null;
    }

    public boolean isPersisted() {
        return !isNew();
    }

    public boolean isDeleted() {
        // Once persisted and not flagged, each call runs a query for a row with this id in
        // table().
        return mDeleted ||
                (isPersisted() && !new Select().from(table()).where(new Filter(table(), idAttribute()).is(id())).exists());
    }

    /**
     * Goes through set, so the id also gets an entry in the change map; putChangedAttributes and
     * putAttributes still never write the id column.
     */
    public DbEntity setId(long id) {
        set(idAttribute(), id);
        return this;
    }

    public DbEntity clearId() {
        // Removes the id and its change record, so isNew is true again and the next save inserts a
        // new row.
        clear(idAttribute());
        return this;
    }

    //
    // validations
    //

    public ValidationErrors validate() {
        // Runs first so a subclass can fill attributes before the checks see them.
        beforeValidate();
        ValidationErrors errors = new ValidationErrors(mLocalization);
        for (Map.Entry<String, AttributeDefinition> entry : mAttributeDefinitions.entrySet()) {
            String name = entry.getKey();
            AttributeDefinition definition = entry.getValue();
            // createdAt and updatedAt skip the presence check because save only sets them in
            // updateTimeStamps, after validation has passed.
            if (definition.isNotNull() && !Obj.equalsAny(name, "createdAt", "updatedAt")) {
                new PresenceValidator(this, name).validate(errors);
            }
            if (definition.isUnique()) {
                // The id definition is unique, so the id attribute also goes through
                // UniquenessValidator.
                new UniquenessValidator(this, name).validate(errors);
            }
            // The length check applies only to String attributes with a positive length.
            if (definition.getLength() > 0 && definition.getType() == AttributeType.String) {
                new LengthValidator(this, name).smallerThanOrEqualTo(definition.getLength()).validate(errors);
            }
        }
        return errors;
    }

    public DbEntityLocalization getLocalization() {
        return mLocalization;
    }

    //
    // access
    //

    public boolean isChanged() {
        // A new entity counts as changed even without any set, so saveChanges still inserts it.
        return isNew() || !mAttributeChanges.isEmpty();
    }

    public boolean hasAttribute(String name) {
        return mAttributes.containsKey(name);
    }

    public boolean hasAttributeChanged(String name) {
        return mAttributeChanges.containsKey(name);
    }

    public Set changedAttributes() {
        // Returns the live key set of the change map, not a copy.
        return mAttributeChanges.keySet();
    }

    protected Map attributes() {
        // Returns the internal map; writing to it bypasses type casting and change tracking.
        return mAttributes;
    }

    protected Map<String, AttributeDefinition> attributeDefinitions() {
        return mAttributeDefinitions;
    }

    /**
     * Throws for an attribute that is not loaded, even when it is defined.
     */
    public Object get(String name) {
        if (mAttributes.containsKey(name)) {
            return mAttributes.get(name);
        }
        throw new AttributeNotAvailableException(name);
    }

    protected String getString(String name) {
        // These typed getters cast without converting, so getInteger on a value stored as Long
        // throws ClassCastException.
        return (String)get(name);
    }

    protected Boolean getBoolean(String name) {
        return (Boolean)get(name);
    }

    protected Integer getInteger(String name) {
        return (Integer)get(name);
    }

    protected Long getLong(String name) {
        return (Long)get(name);
    }

    protected Float getFloat(String name) {
        return (Float)get(name);
    }

    protected Double getDouble(String name) {
        return (Double)get(name);
    }

    protected Date getDate(String name) {
        return (Date)get(name);
    }

    public DbEntity clear() {
        // Also drops the id, so isNew becomes true. Definitions are kept.
        mAttributes.clear();
        mAttributeChanges.clear();
        return this;
    }

    public DbEntity clear(String... names) {
        for (String name : names) {
            // Each name must be defined. Names handled before an undefined one have already been
            // removed when the exception is thrown.
            ensureAttributeType(name);
            mAttributes.remove(name);
            mAttributeChanges.remove(name);
        }
        return this;
    }

    public DbEntity set(String name, Object val) {
        // The cast runs first, so an undefined name or a value that cannot be converted throws
        // before any map is touched.
        val = typeCastValue(ensureAttributeType(name), val);
        // Equal values are a no-op only if the key already exists; setting null on an absent key
        // stores it and records a change.
        if (mAttributes.containsKey(name) && Obj.equals(mAttributes.get(name), val)){
            return this;
        }
        Object originalValue = mAttributes.put(name, val);
        // Keeping only the first original means a value restored by a later set still counts as
        // changed. Example: loaded 5, set 6 records {x: 5}; set 5 then stores 5 and keeps {x: 5}.
        if (!mAttributeChanges.containsKey(name)) {
            mAttributeChanges.put(name, originalValue);
        }
        return this;
    }

    private Object typeCastValue(AttributeType type, Object val) {
        // null passes for every type and clears the value without any conversion.
        if (val == null) {
            return null;
        }
        switch(type) {
            // A String attribute accepts any value: File gives its absolute path, JSONable gives
            // its JSON text, and anything else gives toString().
            case String:
                if (val instanceof String) {
                    return val;
                } else if (val instanceof File) {
                    return ((File)val).getAbsolutePath();
                } else if (val instanceof JSONable) {
                    return ((JSONable)val).toJSON().toString();
                } else {
                    return val.toString();
                }
            case Integer:
                if (val instanceof Integer) {
                    return val;
                } else if (val instanceof Number) {
                    // Narrowing truncates, so 3.9 becomes 3 and 4294967297L becomes 1. Unparsable
                    // strings throw NumberFormatException.
                    return ((Number) val).intValue();
                } else if (val instanceof String) {
                    return Integer.parseInt((String) val);
                } else {
                    throw new IllegalArgumentException("The value cannot be assigned to a " + type.name() + " attribute");
                }
            case Long:
                if (val instanceof Long) {
                    return val;
                } else if (val instanceof Number) {
                    return ((Number)val).longValue();
                } else if (val instanceof String) {
                    return Long.parseLong((String) val);
                } else {
                    throw new IllegalArgumentException("The value cannot be assigned to a " + type.name() + " attribute");
                }
            case Float:
                if (val instanceof Float) {
                    return val;
                } else if (val instanceof Number) {
                    return ((Number) val).floatValue();
                } else if (val instanceof String) {
                    return Float.parseFloat((String) val);
                } else {
                    throw new IllegalArgumentException("The value cannot be assigned to a " + type.name() + " attribute");
                }
            case Double:
                if (val instanceof Double) {
                    return val;
                } else if (val instanceof Number) {
                    return ((Number)val).doubleValue();
                } else if (val instanceof String) {
                    return Double.parseDouble((String)val);
                } else {
                    throw new IllegalArgumentException("The value cannot be assigned to a " + type.name() + " attribute");
                }
            case Boolean:
                if (val instanceof Boolean) {
                    return val;
                } else if (val instanceof String) {
                    // Boolean.parseBoolean yields true only for "true" in any case; any other
                    // string gives false.
                    return Boolean.parseBoolean((String)val);
                } else {
                    throw new IllegalArgumentException("The value cannot be assigned to a " + type.name() + " attribute");
                }
            case Date:
            case DateTime:
                if (val instanceof Date) {
                    return val;
                } else if (val instanceof ChronoLocalDateTime) {
                    // Local date-times are read in the system default zone.
                    return DateTimeUtils.toDate(((ChronoLocalDateTime) val).atZone(ZoneId.systemDefault()).toInstant());
                } else if (val instanceof ChronoZonedDateTime) {
                    return DateTimeUtils.toDate(((ChronoZonedDateTime)val).toInstant());
                } else if (val instanceof ChronoLocalDate) {
                    // A bare date becomes midnight of that day in the system default zone.
                    return DateTimeUtils.toDate(((ChronoLocalDate)val).atTime(LocalTime.MIDNIGHT).atZone(ZoneId.systemDefault()).toInstant());
                } else if (val instanceof Long) {
                    // A Long is taken as epoch milliseconds.
                    return new Date((Long) val);
                } else if (val instanceof String) {
                    // Instant.parse accepts only an ISO-8601 instant ending in Z, without an
                    // offset or a bare date.
                    return DateTimeUtils.toDate(Instant.parse((String) val));
                } else {
                    throw new IllegalArgumentException("The value cannot be assigned to a " + type.name() + " attribute");
                }
            default:
                throw new UnsupportedOperationException("Type '" + type + "' is not implemented");
        }
    }

    private void updateTimeStamps() {
        // createdAt is set only for a new entity that has no value yet, so a preset createdAt is
        // kept. updatedAt changes on every save. Both go through set, so putChangedAttributes
        // picks them up.
        if (isNew() && mAttributeDefinitions.containsKey("createdAt") && !hasAttribute("createdAt")) {
            set("createdAt", DateHelper.now());
        }
        if (mAttributeDefinitions.containsKey("updatedAt")) {
            set("updatedAt", DateHelper.now());
        }
    }

    //
    // create/update
    //

    public ValidationErrors trySave() {
        // Returns the validation errors instead of throwing; null means the entity was saved.
        return save(false, false);
    }

    public void save() {
        save(true, false);
    }

    public ValidationErrors trySaveChanges() {
        return save(false, true);
    }

    public boolean saveChanges() {
        // Returns false without validating when nothing changed. trySaveChanges validates even
        // then.
        if (isChanged()) {
            save(true, true);
            return true;
        }
        return false;
    }

    private ValidationErrors save(boolean createErrors, boolean changesOnly) {
        // Captured before the insert assigns an id, so the create or update hooks are chosen for
        // the state the entity had at the start.
        boolean isNew = isNew();

        ValidationErrors errors = validate();
        if (errors.arePresent()) {
            if (createErrors) {
                throw new ValidationException(errors);
            } else {
                return errors;
            }
        }

        // With changesOnly and no changes, validation has run but nothing is written, and null is
        // returned.
        if (changesOnly && !isChanged()) {
            return null;
        }

        beforeSave();

        if (isNew) {
            beforeCreate();
        } else {
            beforeUpdate();
        }

        // Must come before the ContentValues are built so the timestamps are included in the
        // write.
        updateTimeStamps();
        // A new entity always writes every present attribute, since its row does not exist yet.
        // The id column is left out in both cases.
        ContentValues values = changesOnly && !isNew ? putChangedAttributes(new ContentValues()) : putAttributes(new ContentValues());
        save(values);

        afterSave();

        if (isNew) {
            afterCreate();
        } else {
            afterUpdate();
        }

        // Cleared only after the after-hooks, so they can still use hasAttributeChanged. If the
        // write throws, the changes stay recorded.
        mAttributeChanges.clear();
        return null;
    }

    public void updateAttribute(String attr, Object val) {
        // Writes one column without validation, timestamps or after-hooks, and removes only that
        // attribute's change record. The write happens even when set was a no-op.
        if (id() != null) {
            set(attr, val);
            beforeSave();
            beforeUpdate();
            ContentValues values = new ContentValues();
            putAttribute(values, attr, mAttributes.get(attr));
            save(values);
            mAttributeChanges.remove(attr);
        } else {
            throw new AttributeNotAvailableException(idAttribute());
        }
    }

    private void save(ContentValues values) {
        DbSession dbSession = DbManager.startSession();
        SQLiteDatabase db = dbSession.getDatabase();
        try {
            // Chooses insert or update by the id at this moment.
            if (id() == null) {
                if (ElvevexShared.DEBUG) {
                    DbLogger.logCreate("DbEntity", "Save", table(), values);
                }
                // The id column is passed as the null-column hack, so an empty values set still
                // inserts a row. The returned row id becomes the entity's id.
                setId(db.insertOrThrow(table(), idAttribute(), values));
            } else {
                String whereClause = idAttribute() + "=?";
                String[] whereArgs = new String[]{Long.toString(id())};
                if (ElvevexShared.DEBUG) {
                    DbLogger.logUpdate("DbEntity", "Save", table(), values, whereClause, whereArgs);
                }
                int updatedRows = db.update(table(), values, whereClause, whereArgs);
                // Zero rows updated means the row is gone. The entity is flagged as deleted and
                // the in-memory changes stay recorded.
                if (updatedRows == 0) {
                    mDeleted = true;
                    throw new DbEntityDeletedException();
                }
            }
        } finally {
            // The session is closed even when the insert, update or exception path throws.
            dbSession.close();
        }
    }

    //
    // delete
    //

    public boolean delete() {
        // delete requires an id. The id stays in the attributes afterwards, so isPersisted is
        // still true while the flag makes isDeleted true.
        Long id = id();
        if (id == null) {
            throw new AttributeNotAvailableException(idAttribute());
        }
        DbSession dbSession = DbManager.startSession();
        SQLiteDatabase db = dbSession.getDatabase();
        try {
            String whereClause = idAttribute() + "=?";
            String[] whereArgs = new String[]{Long.toString(id())};
            if (ElvevexShared.DEBUG) {
                DbLogger.logDelete("DbEntity", "Delete", table(), whereClause, whereArgs);
            }
            int deletedRows = db.delete(table(), whereClause, whereArgs);
            // The flag is set even when no row matched; the return value tells whether a row was
            // actually removed.
            mDeleted = true;
            return deletedRows > 0;
        } finally {
            dbSession.close();
        }
    }

    //
    // lifecycle callbacks
    //

    protected void beforeValidate() {}
    /**
     * In save they run in this order: beforeValidate (inside validate), beforeSave, beforeCreate
     * or beforeUpdate, the write, afterSave, then afterCreate or afterUpdate. updateAttribute
     * calls only beforeSave and beforeUpdate.
     */
    protected void beforeSave() {}
    protected void beforeCreate() {}
    protected void beforeUpdate() {}
    protected void afterCreate() {}
    protected void afterUpdate() {}
    protected void afterSave() {}

    //
    // cursor
    //

    private AttributeType ensureAttributeType(String name) {
        AttributeDefinition attr = mAttributeDefinitions.get(name);
        if (attr == null) {
            throw new AttributeDefinitionException(name, "Attribute " + name + " does not exist");
        }
        return attr.getType();
    }

    /**
     * Values are stored without casting, and each loaded attribute loses its change record, so
     * loaded values count as unchanged. Changes to attributes not in the cursor remain.
     */
    public void readCursor(Cursor cursor) {
        String name;
        String col;
        String tablePrefix = table() + "_";
        String entityPrefix = table() + ".";
        boolean usePrefix = false;
        String[] cols = cursor.getColumnNames();
        for (String column : cols) {
            // If any column carries the table prefix, unprefixed columns are skipped so joined
            // columns from other tables are not read. Example with table "users": "users._id" and
            // "users_name" load _id and name, while "posts_title" is ignored.
            if (column.startsWith(entityPrefix) || column.startsWith(tablePrefix)) {
                usePrefix = true;
                break;
            }
        }
        for (int i = 0, colsLengthLength = cols.length; i < colsLengthLength; i++) {
            col = cols[i];
            if (usePrefix) {
                if (col.startsWith(entityPrefix)) {
                    name = col.substring(entityPrefix.length());
                } else if (col.startsWith(tablePrefix)) {
                    name = col.substring(tablePrefix.length());
                } else {
                    continue;
                }
            } else {
                // Without any prefix, every column whose name matches a definition is read. Other
                // columns are ignored.
                name = col;
            }
            AttributeDefinition attr = mAttributeDefinitions.get(name);
            if (attr != null) {
                switch(attr.getType()) {
                    case String:
                        mAttributes.put(name, cursor.getString(i));
                        break;
                    case Integer:
                        mAttributes.put(name, DbHelper.getIntegerFromCursor(cursor, i));
                        break;
                    case Long:
                        mAttributes.put(name, DbHelper.getLongFromCursor(cursor, i));
                        break;
                    case Float:
                        mAttributes.put(name, DbHelper.getFloatFromCursor(cursor, i));
                        break;
                    case Double:
                        mAttributes.put(name, DbHelper.getDoubleFromCursor(cursor, i));
                        break;
                    case Boolean:
                        mAttributes.put(name, DbHelper.getBooleanFromCursor(cursor, i));
                        break;
                    case Date:
                        mAttributes.put(name, DbHelper.getDateFromCursor(cursor, i));
                        break;
                    case DateTime:
                        mAttributes.put(name, DbHelper.getDateTimeFromCursor(cursor, i));
                        break;
                }
                mAttributeChanges.remove(name);
            }
        }
    }

    //
    // content values
    //

    private ContentValues putAttributes(ContentValues values) {
        // Only attributes present in the map are written; attributes never loaded are left out of
        // the statement entirely.
        for (Map.Entry<String, Object> e : (Set<Map.Entry<String, Object>>) mAttributes.entrySet()) {
            if (e.getKey().equals(idAttribute())) {
                continue;
            }
            putAttribute(values, e.getKey(), e.getValue());
        }
        return values;
    }

    private ContentValues putChangedAttributes(ContentValues values) {
        for (String e : (Set<String>)changedAttributes()) {
            if (e.equals(idAttribute())) {
                continue;
            }
            // Values come from the current map, not the change map. Attributes cleared with clear
            // no longer have change records, so they are not written.
            putAttribute(values, e, mAttributes.get(e));
        }
        return values;
    }

    private void putAttribute(ContentValues values, String name, Object val) {
        AttributeDefinition def = mAttributeDefinitions.get(name);
        // Undefined names are skipped. The casts below assume the stored value already matches the
        // defined type.
        if (def == null) {
            return;
        }
        switch(def.getType()) {
            case String:
                values.put(name, (String)val);
                break;
            case Integer:
                values.put(name, (Integer)val);
                break;
            case Long:
                values.put(name, (Long)val);
                break;
            case Float:
                values.put(name, (Float)val);
                break;
            case Double:
                values.put(name, (Double)val);
                break;
            case Boolean:
                DbHelper.putBooleanInValues(values, name, (Boolean)val);
                break;
            case Date:
                DbHelper.putDateInValues(values, name, (Date)val);
                break;
            case DateTime:
                DbHelper.putDateTimeInValues(values, name, (Date)val);
                break;
        }
    }

    //
    // json
    //

    public void readJSON(JSONObject obj) throws JSONException {
        Iterator<String> i = obj.keys();
        while (i.hasNext()) {
            String key = i.next();
            AttributeDefinition def = mAttributeDefinitions.get(key);
            if (def == null) {
                continue;
            }
            switch(def.getType()) {
                case String:
                    mAttributes.put(key, JSONHelper.getString(obj, key));
                    break;
                case Integer:
                    mAttributes.put(key, JSONHelper.getInteger(obj, key));
                    break;
                case Long:
                    mAttributes.put(key, JSONHelper.getLong(obj, key));
                    break;
                case Float:
                    mAttributes.put(key, JSONHelper.getFloat(obj, key));
                    break;
                case Double:
                    mAttributes.put(key, JSONHelper.getDouble(obj, key));
                    break;
                case Boolean:
                    mAttributes.put(key, JSONHelper.getBoolean(obj, key));
                    break;
                case Date:
                case DateTime:
                    // Date and DateTime are both read with the same helper.
                    mAttributes.put(key, JSONHelper.getDate(obj, key));
                    break;
                default:
                    throw new UnsupportedOperationException("Type '" + def.getType() + "' is not implemented");
            }
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        // Only loaded attributes are emitted, including the id. Date and DateTime use different
        // helpers.
        for (Map.Entry<String, Object> e : (Set<Map.Entry<String, Object>>) mAttributes.entrySet()) {
            AttributeDefinition def = mAttributeDefinitions.get(e.getKey());
            if (def == null) {
                continue;
            }
            switch(def.getType()) {
                case String:
                case Integer:
                case Long:
                case Float:
                case Double:
                case Boolean:
                    JSONHelper.put(obj, e.getKey(), e.getValue());
                    break;
                case Date:
                    JSONHelper.putDate(obj, e.getKey(), (Date)e.getValue());
                    break;
                case DateTime:
                    JSONHelper.putDateTime(obj, e.getKey(), (Date)e.getValue());
                    break;
                default:
                    throw new UnsupportedOperationException("Type '" + def.getType() + "' is not implemented");
            }
        }
        return obj;
    }

    //
    // reload
    //

    public boolean tryReload(String... only) {
        Long id = id();
        if (id == null) {
            throw new AttributeNotAvailableException(idAttribute());
        }

        // An empty list means all columns, the same as null. With names given, only those columns
        // are reloaded.
        if (only != null && only.length == 0) {
            only = null;
        }

        DbSession dbSession = DbManager.startSession();
        Cursor cursor = null;
        try {
            // The id is a Long, so the concatenated text contains only its digits and sign.
            String where = idAttribute() + "=" + id.toString();
            if (ElvevexShared.DEBUG) {
                DbLogger.logSelect("DbEntity", "Reload", false, table(), only, where, null, null, null, null, "1");
            }
            cursor = dbSession.getDatabase().query(table(), only, where, null, null, null, null, "1");
            // Only the first row is read; a false return means no row has this id.
            if (cursor.moveToFirst()) {
                readCursor(cursor);
                return true;
            }
            return false;
        } finally {
            // The cursor is closed before the session.
            if (cursor != null) {
                cursor.close();
            }
            dbSession.close();
        }
    }

    public DbEntity reload(String... only) {
        // A missing row flags the entity as deleted and throws.
        if (!tryReload(only)) {
            mDeleted = true;
            throw new DbEntityDeletedException();
        }
        return this;
    }

    //
    // clone
    //

    public <T extends DbEntity> T cloneTo(T other) {
        // other must be this entity's class or a subclass of it. Values and change records replace
        // those in other, but definitions and the deleted flag are not copied.
        if (!this.getClass().isAssignableFrom(other.getClass())) {
            throw new IllegalArgumentException(this.getClass() + " is not assignable from " + other.getClass());
        }
        other.mAttributes.clear();
        // putAll copies references, so mutable values such as Date objects are shared between the
        // two entities.
        other.mAttributes.putAll(mAttributes);
        other.mAttributeChanges.clear();
        other.mAttributeChanges.putAll(mAttributeChanges);
        return other;
    }

    //
    // object stuff
    //

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DbEntity)) return false;

        DbEntity other = (DbEntity)o;
        // Two entities are equal only when they have the same entityType and equal non-null ids;
        // their classes are not compared. A new entity equals only itself.
        return Obj.equals(entityType(), other.entityType()) && id() != null && other.id() != null && Obj.equals(id(), other.id());
    }

    @Override
    public int hashCode() {
        Long id = id();
        // The hash changes once save assigns an id, so a new entity placed in a hash set before
        // saving is not found there afterwards.
        return id == null ? super.hashCode() : id.hashCode();
    }

    @Override
    public String toString() {
        // The format is "#<type@identityhex key: value, ...>", with attributes in HashMap
        // iteration order.
        StringBuilder description = new StringBuilder("#<");
        description.append(entityType());
        description.append('@');
        description.append(Integer.toHexString(super.hashCode()));
        description.append(' ');
        int i = 0;
        for(Map.Entry<String, Object> entry: (Set<Map.Entry<String, Object>>) mAttributes.entrySet()) {
            if (i++ > 0) {
                description.append(", ");
            }
            description.append(entry.getKey());
            description.append(": ");
            description.append(entry.getValue());
        }
        description.append('>');
        return description.toString();
    }

    //
    // abstract
    //

    public abstract String entityType();

    /**
     * Used unescaped in SQL, and as the column prefix that readCursor looks for.
     */
    public abstract String table();

    /**
     * Overriding this changes the key used for the id everywhere, including SQL where clauses and
     * the insert's null-column hack.
     */
    public String idAttribute() { return "_id"; }

    /**
     * Called from the DbEntity constructor, before the subclass's field initializers have run.
     */
    protected abstract void configureAttributes(HashMap<String, AttributeDefinition> definitions);

}
