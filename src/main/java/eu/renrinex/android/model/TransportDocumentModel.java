/*
 * Query model for TransportDocuments; the constructor routes the given query through ensureTable,
 * and createNew supplies blank TransportDocument entities.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.TransportDocument;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;

public class TransportDocumentModel extends DbModel<TransportDocument, TransportDocumentModel> {
    public TransportDocumentModel(final Queryable queryable) {
        super(ensureTable(queryable, "TransportDocuments"));
    }

    @Override
    public TransportDocument createNew() {
        return new TransportDocument();
    }
}
