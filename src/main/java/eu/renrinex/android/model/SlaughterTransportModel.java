/*
 * Query model for the slaughterTransports table: the protected constructor starts a plain select
 * on it, and createNew supplies blank SlaughterTransport entities.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.SlaughterTransport;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Select;

public class SlaughterTransportModel extends DbModel<SlaughterTransport, SlaughterTransportModel> {
    protected SlaughterTransportModel() {
        super(new Select().from("slaughterTransports"));
    }

    @Override
    public SlaughterTransport createNew() {
        return new SlaughterTransport();
    }

}
