package eu.renrinex.android.model;

import eu.renrinex.android.entity.TransportRecipient;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

/**
 * Query model over the "transportRecipients" table.
 */
public class TransportRecipientModel extends DbModel<TransportRecipient, TransportRecipientModel> {

    public TransportRecipientModel() {
        super(new Select().from("transportRecipients"));
    }

    public TransportRecipientModel(Queryable decorated) {
        super(ensureTable(decorated, "transportRecipients"));
    }

    @Override
    public TransportRecipient createNew() {
        return new TransportRecipient();
    }

    /**
     * Get all transportRecipients for a location, matched on the fromLocationId
     * stored in the transportRecipients table
     *
     * @param locationId Id of the location
     * @return a TransportRecipientsModel
     */
    public TransportRecipientModel forLocation(long locationId) {
        return new TransportRecipientModel(
                where(new Filter("transportRecipients", "fromLocationId").is(locationId))
        );
    }

    /**
     * Find transport recipient by specified government code
     *
     * @param governmentCode Government code
     * @return The found TransportRecipient model
     */
    public TransportRecipientModel withGovernmentCode(String governmentCode) {
        // Matches either the recipient's own government code or its location's, so one code can
        // find a recipient both ways; duplicates across the two columns are not excluded.
        return new TransportRecipientModel(
                whereAny(new Filter("transportRecipients", "governmentCode").is(governmentCode),
                        new Filter("transportRecipients", "locationGovernmentCode").is(governmentCode))
        );
    }

}
