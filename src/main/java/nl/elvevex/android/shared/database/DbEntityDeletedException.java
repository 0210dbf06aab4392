/*
 * Unchecked exception thrown when an entity's row no longer exists.
 */
package nl.elvevex.android.shared.database;

public class DbEntityDeletedException extends RuntimeException {
    DbEntityDeletedException() {
        super("Could not find entity in database");
    }
}
