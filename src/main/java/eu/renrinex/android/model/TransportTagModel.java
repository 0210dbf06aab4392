/*
 * Builds queries over the transportTags table and maps the rows to TransportTag entities; the only
 * way in is to wrap an existing query.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.TransportTag;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Queryable;

public class TransportTagModel extends DbModel<TransportTag, TransportTagModel> {
    public TransportTagModel(Queryable decorated) {
        super(decorated.from("transportTags"));
    }

    @Override
    public TransportTag createNew() {
        return new TransportTag();
    }

}
