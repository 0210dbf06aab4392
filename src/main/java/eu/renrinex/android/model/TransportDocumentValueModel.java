/*
 * Query model for TransportDocumentValues that also accepts queries which only join that table. In
 * that case they keep their own main table.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.TransportDocumentValue;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.Obj;

public class TransportDocumentValueModel extends DbModel<TransportDocumentValue, TransportDocumentValueModel> {
    public TransportDocumentValueModel(final Queryable queryable) {
        super(ensureTableOrJoined(queryable, "TransportDocumentValues"));
    }

    private static Queryable ensureTableOrJoined(final Queryable queryable, final String table) {
        // from(table) is applied only when the query neither targets TransportDocumentValues nor
        // already joins it.
        return (!Obj.equals(queryable.getTable(), table) && !queryable.isJoined(table)) ? queryable.from(table) : queryable;
    }

    @Override
    public TransportDocumentValue createNew() {
        return new TransportDocumentValue();

    }
}
