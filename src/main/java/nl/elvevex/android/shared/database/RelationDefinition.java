/*
 * Immutable record pairing a table and column with a Dependent value; its package-visible fields
 * are set once in the constructor.
 */
package nl.elvevex.android.shared.database;

public class RelationDefinition
{
    final String table;
    final String column;
    final Dependent dependent;

    public RelationDefinition(String table, String column, Dependent dependent)
    {
        this.table = table;
        this.column = column;
        this.dependent = dependent;
    }
}
