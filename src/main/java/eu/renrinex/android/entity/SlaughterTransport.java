/*
 * Describes a slaughter transport: an optional government code, a required range of integer
 * slaughter tags from fromTag to toTag, a flag for allowing unknown tags that defaults to false,
 * and a required creation time. Linked slaughter tag rows and the pigs joined through them are
 * exposed as models. For an unsaved transport both models are built on an empty select, so no
 * query runs with a missing id.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;
import eu.renrinex.android.model.SlaughterTransportPigModel;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Select;

public class SlaughterTransport extends SyncEntity {

	@Override
	protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
		super.configureAttributes(attributes);
		attributes.put("governmentCode", new AttributeDefinition(AttributeType.String));
		attributes.put("fromTag", new AttributeDefinition(AttributeType.Integer).notNull());
		attributes.put("toTag", new AttributeDefinition(AttributeType.Integer).notNull());
		attributes.put("allowUnknownTags", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(false));
		attributes.put("createdAt", new AttributeDefinition(AttributeType.DateTime).notNull());
	}

	public String governmentCode() {
		return getString("governmentCode");
	}

	public SlaughterTransport governmentCode(String governmentCode) {
		set("governmentCode", governmentCode);
		return this;
	}

	/**
	 * Returned as a primitive int since the column is declared notNull.
	 */
	public int fromTag() {
		return getInteger("fromTag");
	}

	public SlaughterTransport fromTag(int fromTag) {
		set("fromTag", fromTag);
		return this;
	}

	public int toTag() {
		return getInteger("toTag");
	}

	public SlaughterTransport toTag(int toTag) {
		set("toTag", toTag);
		return this;
	}

	public boolean allowUnknownTags() {
		return getBoolean("allowUnknownTags");
	}

	public SlaughterTransport allowUnknownTags(boolean allowUnknownTags) {
		set("allowUnknownTags", allowUnknownTags);
		return this;
	}

	/**
	 * Returns the tag rows whose slaughterTransportId equals this transport's id.
	 */
	public SlaughterTransportPigModel slaughterPigs() {
		Select select;
		// An unsaved transport has no id to filter on, so an empty select is used instead.
		if (isPersisted()) {
			select = new Select()
					.where("slaughterTransportId=?", id());
		} else {
			select = new Select().none();
		}

		return new SlaughterTransportPigModel(select);
	}

	/**
	 * Returns only pigs that have a tag row for this transport, by joining pigs to
	 * slaughterTransportPigs on pigId.
	 */
	public PigModel pigs() {
		Select select;
		if (isPersisted()) {
			// The transport id is placed directly into the join condition, so the join itself
			// restricts rows to this transport.
			select = Model.pigs.innerJoin("slaughterTransportPigs", "pigs._id=slaughterTransportPigs.pigId AND slaughterTransportId=" + id());
		} else {
			select = new Select().none();
		}

		return new PigModel(select);
	}

	@Override
	public String entityType() {
		return "slaughterTransport";
	}

	public String table() {
		return "slaughterTransports";
	}

}
