/*
 * Models a transport of pigs from a source location to a destination given by a government code or
 * by a customer, slaughterhouse or location sync id, with received and sent times and a total
 * weight. Pigs and tags attach through link rows that carry an onTailboard flag, and weighings
 * attach through tailboardWeights. Each query helper returns an empty select while the transport
 * is unsaved. determineSourceLocation derives the source from where the pigs are housed, and
 * isEmpty and contains combine the pig and tag queries.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.TailboardWeightModel;
import eu.renrinex.android.model.TransportPigModel;
import eu.renrinex.android.model.TransportTagModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;

public class Transport extends SyncEntity {
		
	@Override
	protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
        super.configureAttributes(attributes);
        attributes.put("name", new AttributeDefinition(AttributeType.String, 50));
		attributes.put("type", new AttributeDefinition(AttributeType.String, 10).notNull());
		// The source location is optional and declared with Nullify, unlike the Delete references
		// the child entities use.
		attributes.put("customerLocationId", new AttributeDefinition(AttributeType.Long).references(new CustomerLocation(), "_id", Dependent.Nullify));
		attributes.put("toGovernmentCode", new AttributeDefinition(AttributeType.String, 30));
		attributes.put("toCustomerSyncId", new AttributeDefinition(AttributeType.String, 30));
		attributes.put("toSlaughterhouseSyncId", new AttributeDefinition(AttributeType.String, 30));
		attributes.put("toLocationSyncId", new AttributeDefinition(AttributeType.String, 30));
		attributes.put("receivedAt", new AttributeDefinition(AttributeType.DateTime));
		attributes.put("sentAt", new AttributeDefinition(AttributeType.DateTime));
		attributes.put("totalWeight", new AttributeDefinition(AttributeType.Integer));
		attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());			
	}
	
	public String name() {
		return getString("name");
	}

	public Transport name(final String value) {
		set("name", value);
		return this;
	}

	public String type() {
		return getString("type");
	}

	public Transport type(final String value) {
		set("type", value);
		return this;
	}

	public Long customerLocationId() {
		return getLong("customerLocationId");
	}

	public Transport customerLocationId(final Long value) {
		set("customerLocationId", value);
		return this;
	}

	/**
	 * Returns null when no location id is set; otherwise returns the location found by that id in
	 * Model.customerLocations.
	 */
	public CustomerLocation sourceLocation() {
		final Long id = customerLocationId();
		return (id == null) ? null : Model.customerLocations.find(id.longValue());
	}

	/**
	 * A transport counts as sent once sentAt holds any value.
	 */
	public boolean isSent() {
		return sentAt() != null;
	}

	public String toGovernmentCode() {
		return getString("toGovernmentCode");
	}

	public Transport toGovernmentCode(final String value) {
		set("toGovernmentCode", value);
		return this;
	}

	public String toCustomerSyncId() {
		return getString("toCustomerSyncId");
	}

	public Transport toCustomerSyncId(final String value) {
		set("toCustomerSyncId", value);
		return this;
	}

	public String toSlaughterhouseSyncId() {
		return getString("toSlaughterhouseSyncId");
	}

	public Transport toSlaughterhouseSyncId(final String value) {
		set("toSlaughterhouseSyncId", value);
		return this;
	}

	public String toLocationSyncId() {
		return getString("toLocationSyncId");
	}

	public Transport toLocationSyncId(final String value) {
		set("toLocationSyncId", value);
		return this;
	}

	public java.util.Date receivedAt() {
		return getDate("receivedAt");
	}

	public Transport receivedAt(final java.util.Date value) {
		set("receivedAt", value);
		return this;
	}

	public java.util.Date sentAt() {
		return getDate("sentAt");
	}

	public Transport sentAt(final java.util.Date value) {
		set("sentAt", value);
		return this;
	}

	public Integer totalWeight() {
		return getInteger("totalWeight");
	}

	public Transport totalWeight(final Integer value) {
		set("totalWeight", value);
		return this;
	}

	public java.util.Date createdAt() {
		return getDate("createdAt");
	}

	public Transport createdAt(final java.util.Date value) {
		set("createdAt", value);
		return this;
	}

	/**
	 * Matches onTailboard exactly, so false yields only regular pigs and true only tailboard pigs.
	 * Rows are the non-removed pigs joined to this transport's link rows, then narrowed by
	 * alive().
	 */
	public PigModel pigs(final boolean onTailboard) {
		if (isPersisted()) {
			return new PigModel(Model.pigs.notRemoved()
			.innerJoin("transportPigs", new Filter("pigs", "_id").equalsColumn("transportPigs", "pigId"),
			new Filter("transportPigs", "transportId").is(id()),
			new Filter("onTailboard").is(onTailboard)))
			.alive();
		}
		return new PigModel(new Select().none()).alive();
	}

	public PigModel pigs() {
		return pigs(false);
	}

	public PigModel tailboardPigs() {
		return pigs(true);
	}

	public TransportPigModel transportPigs() {
		return transportPigs(false);
	}

	/**
	 * Unlike pigs(boolean), true here drops the onTailboard filter and returns every link row of
	 * the transport, while false keeps only the regular rows. tailboardTransportPigs() is the
	 * query for tailboard rows alone.
	 */
	public TransportPigModel transportPigs(final boolean onTailboard) {
		if (isNew()) {
			return new TransportPigModel(new Select().none());
		}
		if (onTailboard) {
			return new TransportPigModel(new Select().where(new Filter("transportId").is(id())));
		}
		return new TransportPigModel(new Select().where(new Filter("transportId").is(id()), new Filter("onTailboard").is(false)));
	}

	public TransportPigModel tailboardTransportPigs() {
		if (isPersisted()) {
			return new TransportPigModel(new Select().where(new Filter("transportId").is(id()), new Filter("onTailboard").is(true)));
		}
		return new TransportPigModel(new Select().none());
	}

	public TransportTagModel transportTags() {
		return transportTags(false);
	}


	/**
	 * Follows the same flag rule as transportPigs: true returns every tag of the transport, false
	 * only those not on the tailboard.
	 */
	public TransportTagModel transportTags(final boolean onTailboard) {
		if (isNew()) {
			return new TransportTagModel(new Select().none());
		}
		if (onTailboard) {
			return new TransportTagModel(new Select().where(new Filter("transportId").is(id())));
		}
		return new TransportTagModel(new Select().where(new Filter("transportId").is(id()), new Filter("onTailboard").is(false)));
	}

	public TransportTagModel tailboardTags() {
		if (isPersisted()) {
			return new TransportTagModel(new Select().where(new Filter("transportId").is(id()), new Filter("onTailboard").is(true)));
		}
		return new TransportTagModel(new Select().none());
	}

	public TailboardWeightModel tailboardWeights() {
		if (this.isPersisted()) {
			return new TailboardWeightModel(new Select().from("tailboardWeights").where(new Filter("tailboardWeights", "transportId").is(id())).immutable());
		}
		return new TailboardWeightModel(new Select().none());
	}

	/**
	 * Follows each regular pig through pen, room and barn to the barn's customer_location_id,
	 * keeping distinct values. Pigs in two barns of one location give one id, so it is set and
	 * true is returned. Pigs spread over two locations give two ids, and no pigs give zero ids;
	 * both return false and leave the stored value unchanged. Nothing is saved here.
	 */
	public boolean determineSourceLocation() {
		final Long[] ids = pigs()
			.innerJoin("pens", "_id", "pigs", "penId")
			.innerJoin("rooms", "_id", "pens", "roomId")
			.innerJoin("barns", "_id", "rooms", "barnId")
			.distinct()
			.pluckLong("barns", "customer_location_id");
		if (ids.length == 1) {
			customerLocationId(ids[0]);
			return true;
		}
		return false;
	}

	/**
	 * With true, any tailboard pig or tag makes the transport non-empty. Otherwise it is empty
	 * only when no regular pigs and no regular tags exist. For example, a transport holding only
	 * tailboard tags is empty for false and not empty for true.
	 */
	public boolean isEmpty(final boolean onTailboard) {
		if (onTailboard) {
			if (tailboardTransportPigs().exists() || tailboardTags().exists()) {
				return false;
			}
		}
		return !transportPigs().exists() && !transportTags().exists();
	}

	/**
	 * Uses the transportPigs flag rule, so true finds the pig whether or not it is on the
	 * tailboard; an unsaved transport contains nothing.
	 */
	public boolean contains(final Pig pig, final boolean onTailboard) {
		if (this.isNew()) {
			return false;
		}
		return transportPigs(onTailboard).where(new Filter("pigId").is(pig.id())).exists();
	}

	/**
	 * True when any transport form exists for this transport's destination slaughterhouse sync id.
	 */
	public boolean requiresTransportForm() {
		return Model.transportForms.where(new Filter[]{new Filter("slaughterhouseSyncId").is(this.toSlaughterhouseSyncId())}).exists();
	}

	public boolean isPublic() {
		// True only when the government code, customer sync id and slaughterhouse sync id are all
		// null; toLocationSyncId is not considered.
		return toGovernmentCode() == null && toCustomerSyncId() == null && toSlaughterhouseSyncId() == null;
	}
	
	@Override
	public String entityType() {
		return "Transport";
	}
	
	@Override
	public String table() {
		return "transports";
	}

}
