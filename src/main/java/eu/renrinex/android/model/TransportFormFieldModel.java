/*
 * Query model for TransportFormFields; the constructor routes a given query through ensureTable,
 * and createNew supplies blank TransportFormField entities.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.TransportFormField;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;

public class TransportFormFieldModel extends DbModel<TransportFormField, TransportFormFieldModel> {

    public TransportFormFieldModel(final Queryable queryable) {
        super(ensureTable(queryable, "TransportFormFields"));
    }

    @Override
    public TransportFormField createNew() {
        return new TransportFormField();
    }

}
