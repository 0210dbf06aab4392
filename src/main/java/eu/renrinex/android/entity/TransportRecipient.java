/*
 * Stores a transport recipient in transportRecipients. The recipient is identified by a sync id, a
 * name and a government code, and the receiving location has its own sync id, name, government
 * code and address. A recentsPosition integer and an optional fromLocationId that points into
 * customerLocations complete the row. It extends DbEntity directly, so no inherited columns are
 * added, and the accessors are plain getters and chained setters over these columns.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

public class TransportRecipient extends DbEntity {
    @Override
    protected void configureAttributes(final HashMap<String, AttributeDefinition> attributes) {
        // recentsPosition is nullable, but its setter takes a primitive int, so that setter can
        // write a value and can never write null back.
        attributes.put("recentsPosition", new AttributeDefinition(AttributeType.Integer));
        attributes.put("type", new AttributeDefinition(AttributeType.String).notNull());
        // This column refers to customerLocations by table name rather than through an entity
        // instance. It uses Dependent.Nullify, unlike the Delete or Restrict rules used by the
        // other references in these entities.
        attributes.put("fromLocationId", new AttributeDefinition(AttributeType.Long).references("customerLocations", "_id", Dependent.Nullify));

        // The recipient sync id and the location sync id are both required and capped at 30
        // characters, while the names, codes and address may be null.
        attributes.put("syncId", new AttributeDefinition(AttributeType.String, 30).notNull());
        attributes.put("name", new AttributeDefinition(AttributeType.String, 255));
        attributes.put("governmentCode", new AttributeDefinition(AttributeType.String, 30));

        attributes.put("locationSyncId", new AttributeDefinition(AttributeType.String, 30).notNull());
        attributes.put("locationName", new AttributeDefinition(AttributeType.String, 255));
        attributes.put("locationGovernmentCode", new AttributeDefinition(AttributeType.String, 30));
        // Like type, locationAddress is declared without a length.
        attributes.put("locationAddress", new AttributeDefinition(AttributeType.String));
    }

    public TransportRecipient recentsPosition(final int recentsPosition) {
        set("recentsPosition", recentsPosition);
        return this;
    }

    public String type() {
        return getString("type");
    }

    public TransportRecipient type(final String type) {
        set("type", type);
        return this;
    }

    public TransportRecipient fromLocationId(final Long fromLocationId) {
        set("fromLocationId", fromLocationId);
        return this;
    }

    public String syncId() {
        return getString("syncId");
    }

    public TransportRecipient syncId(final String syncId) {
        set("syncId", syncId);
        return this;
    }

    public String name() {
        return getString("name");
    }

    public TransportRecipient name(final String name) {
        set("name", name);
        return this;
    }

    public String governmentCode() {
        return getString("governmentCode");
    }

    public TransportRecipient governmentCode(final String governmentCode) {
        set("governmentCode", governmentCode);
        return this;
    }

    public String locationSyncId() {
        return getString("locationSyncId");
    }

    /**
     * The parameter is named syncId, but this method writes locationSyncId, not the recipient's
     * own syncId column.
     */
    public TransportRecipient locationSyncId(final String syncId) {
        set("locationSyncId", syncId);
        return this;
    }

    public String locationName() {
        return getString("locationName");
    }

    public TransportRecipient locationName(final String locationName) {
        set("locationName", locationName);
        return this;
    }

    public String locationAddress() {
        return getString("locationAddress");
    }

    public TransportRecipient locationAddress(final String locationAddress) {
        set("locationAddress", locationAddress);
        return this;
    }

    public String locationGovernmentCode() {
        return getString("locationGovernmentCode");
    }

    public TransportRecipient locationGovernmentCode(final String locationGovernmentCode) {
        set("locationGovernmentCode", locationGovernmentCode);
        return this;
    }

    @Override
    public String entityType() {
        return "transportRecipient";
    }

    @Override
    public String table() {
        return "transportRecipients";
    }
}
