/*
 * Links one numeric slaughter tag to a slaughter transport, optionally naming the pig by id and
 * recording an ear tag. The pig reference is marked Dependent.Nullify, whereas the transport
 * reference is marked Dependent.Delete. A row with neither pig nor ear tag is reported as
 * disposed.
 */
package eu.renrinex.android.entity;

import java.util.HashMap;
import java.util.Locale;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.Dependent;

public class SlaughterTransportPig extends DbEntity {

	@Override
	protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
		attributes.put("slaughterTransportId", new AttributeDefinition(AttributeType.Long).notNull().references(new SlaughterTransport(), "_id", Dependent.Delete));
		attributes.put("slaughterTag", new AttributeDefinition(AttributeType.Integer).notNull());
		// Optional and marked Nullify, so pigId may be null even after a pig was once linked.
		attributes.put("pigId", new AttributeDefinition(AttributeType.Long).references(new Pig(), "_id", Dependent.Nullify));
		attributes.put("earTag", new AttributeDefinition(AttributeType.String));
	}

	public SlaughterTransportPig slaughterTransportId(Long slaughterTransportId) {
		set("slaughterTransportId", slaughterTransportId);
		return this;
	}

	public int slaughterTag() {
		return getInteger("slaughterTag");
	}

	public SlaughterTransportPig slaughterTag(Integer slaughterTag) {
		set("slaughterTag", slaughterTag);
		return this;
	}

	public String formattedSlaughterTag() {
		// Zero-pads to six digits, for example 4217 becomes "004217"; Locale.ROOT keeps the digits
		// independent of the device locale.
		return String.format(Locale.ROOT, "%06d", slaughterTag());
	}

	public Long pigId() {
		return getLong("pigId");
	}

	public SlaughterTransportPig pigId(Long pigId) {
		set("pigId", pigId);
		return this;
	}

	public String earTag() {
		return getString("earTag");
	}

	public SlaughterTransportPig earTag(String earTag) {
		set("earTag", earTag);
		return this;
	}

	/**
	 * True only when both pigId and earTag are null; either one set means the tag still points at
	 * an animal.
	 */
	public boolean isDisposed() {
		return pigId() == null && earTag() == null;
	}

	@Override
	public String entityType() {
		return "slaughterTransportPig";
	}

	public String table() {
		return "slaughterTransportPigs";
	}

}
