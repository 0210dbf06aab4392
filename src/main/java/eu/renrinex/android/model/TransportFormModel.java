/*
 * Query model for TransportForms, started from a plain select by a package-private constructor.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.TransportForm;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Select;

public class TransportFormModel extends DbModel<TransportForm, TransportFormModel> {

    TransportFormModel() {
        super(new Select().from("TransportForms"));
    }

    @Override
    public TransportForm createNew() {
        return new TransportForm();
    }
}
