package nl.elvevex.android.shared.database;

/**
 * What happens to a referencing row when the row it references is deleted; Migration writes it as
 * the ON DELETE action of the column's foreign key.
 */
public enum Dependent {
    /** The referencing row is deleted too (CASCADE). */
    Delete,
    /** The referencing column is set to NULL (SET NULL). */
    Nullify,
    /** The delete fails while referencing rows exist (RESTRICT). */
    Restrict
}
