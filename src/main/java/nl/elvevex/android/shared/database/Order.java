package nl.elvevex.android.shared.database;

public enum Order {
    /**
     * Sort with lowest values on top.
     */
    Ascending,

    /**
     * Sort with highest values on top.
     */
    Descending
    ;


    /**
     * Any value other than Ascending, null included, gives Ascending.
     */
    public static Order inverse(final Order order) {
        return (order == Ascending) ? Descending : Ascending;
    }
}
