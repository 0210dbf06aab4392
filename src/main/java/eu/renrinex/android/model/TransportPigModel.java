/*
 * Builds queries over the transportPigs table, where each row links a pig to a transport by pigId
 * and transportId, and maps the rows to TransportPig entities.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.TransportPig;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class TransportPigModel extends DbModel<TransportPig, TransportPigModel> {

    protected TransportPigModel() {
        super(new Select().from("transportPigs"));
    }

    public TransportPigModel(Queryable decorated) {
        super(decorated.from("transportPigs"));
    }

    @Override
    public TransportPig createNew() {
        return new TransportPig();
    }

}
