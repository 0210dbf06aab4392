/*
 * Models a pen inside a room, with a name, a type that validate restricts to PenType.ALL, an
 * optional RFID tag, a capacity and a last-balanced time. The static helpers build the display
 * name and the localised type label. Instance methods query the pen's pigs, feeders, customer
 * location and the following pen in the same room through the Model query builders. An unsaved pen
 * has no id, so its pig and feeder queries return empty selections.
 */
package eu.renrinex.android.entity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import eu.renrinex.android.PenType;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.model.FeederModel;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PigModel;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.database.ValidationErrors;
import nl.elvevex.android.shared.database.validators.InclusionValidator;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Str;

public class Pen extends SyncEntity {
	/**
	 * Builds a display name with the pen name in bold followed by the lowercased type label. For
	 * example, pen A3 whose type label is Farrowing becomes A3 - farrowing, with A3 bold. When
	 * neither part is present, the localised unknown-location text is used instead.
	 */
	public static CharSequence formatFullName(Context context, String penName, String penTypeId) {
		// Lowercased because the label follows the name mid-phrase; this calls the private
		// overload directly, bypassing the public null check.
		String penType = typeLabel(context, penTypeId, true);
		SpannableStringBuilder sb = new SpannableStringBuilder();
		if (!Str.isEmpty(penName)) {
			sb.append(penName);
			// The bold span covers only the name, because it is applied before the separator and
			// type are appended.
			sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), 0);
		}
		if (!Str.isEmpty(penType)) {
			if (sb.length() > 0) {
				sb.append(" - ");
			}
			sb.append(penType);
		}
		if (sb.length() == 0) {
			sb.append(context.getString(R.string.anUnknownLocation));
		}
		return sb;
	}

	public static String typeLabel(Context context, String type) {
		// The public overload returns null for a null type without asking PenType for a label.
		if (type == null) {
			return null;
		}
		return typeLabel(context, type, false);
	}

	private static String typeLabel(Context context, String type, boolean lowercased) {
		String label = PenType.getLabel(context, type);
		// Lowercasing uses the device's default locale, matching the localised label.
		if (label != null && lowercased) {
			label = label.toLowerCase(Locale.getDefault());
		}
		return label;
	}

	protected void configureAttributes(HashMap attributes) {
		super.configureAttributes(attributes);
		attributes.put("roomId", new AttributeDefinition(AttributeType.Long).notNull().references(new Room(), "_id", Dependent.Delete));
		attributes.put("name", new AttributeDefinition(AttributeType.String, 20));
		attributes.put("type", new AttributeDefinition(AttributeType.String, 16).notNull().index());
		// Each RFID tag may belong to one pen only.
		attributes.put("rfidTag", new AttributeDefinition(AttributeType.String, 50).unique().index());
		attributes.put("capacity", new AttributeDefinition(AttributeType.Integer));
		attributes.put("balanceAt", new AttributeDefinition(AttributeType.DateTime));
	}

	@Override
	public ValidationErrors validate() {
		ValidationErrors errors = super.validate();
		// Adds an error when type is not one of PenType.ALL.
		new InclusionValidator(this, "type").setAllowedValues(PenType.ALL).validate(errors);
		return errors;
	}

	public long roomId() {
		return getLong("roomId");
	}

	public Pen roomId(long roomId) {
		set("roomId", roomId);
		return this;
	}

	public Room room() {
		return Model.rooms.find(roomId());
	}

	public String name() {
		return getString("name");
	}

	public Pen name(String name) {
		set("name", name);
		return this;
	}

	public String type() {
		return getString("type");
	}

	public Pen type(String type) {
		set("type", type);
		return this;
	}

	public String typeLabel(Context context) {
		return typeLabel(context, type());
	}

	public String rfidTag() {
		return getString("rfidTag");
	}

	public Pen rfidTag(String rfidTag) {
		set("rfidTag", rfidTag);
		return this;
	}

	public Integer capacity() {
		return getInteger("capacity");
	}

	public Pen capacity(Integer capacity) {
		set("capacity", capacity);
		return this;
	}

	public boolean overCapacity() {
		// Over capacity only when more living, non-removed pigs are present than the capacity
		// allows. For example, a capacity of 10 with 11 pigs gives true, and no capacity set
		// always gives false.
		return capacity() != null && capacity().intValue() < pigs().count();
	}

	public Date balancedAt() {
		// The accessor is named balancedAt, but the column is balanceAt.
		return getDate("balanceAt");
	}

	public Pen balancedAt(Date at) {
		set("balanceAt", at);
		return this;
	}

	public boolean recentlyBalanced() {
		// Recent means after the time three days before now, as computed by DateHelper.ago.
		return balancedAt() != null && balancedAt().after(DateHelper.ago(3, Calendar.DAY_OF_YEAR));
	}

	public CharSequence fullName(Context context) {
		return formatFullName(context, name(), type());
	}

	public PigModel pigs() {
		return pigs(false);
	}

	public PigModel pigs(boolean includeDead) {
		if (isPersisted()) {
			// Pigs marked as removed are always excluded; dead ones are also dropped unless
			// includeDead is true.
			PigModel pigs = Model.pigs.notRemoved();
			if (!includeDead) {
				pigs = pigs.alive();
			}
			return new PigModel(pigs.where(new Filter("pigs", "penId").is(id())));
		} else {
			return new PigModel(new Select().none());
		}
	}

	public boolean isEmpty() {
		return !pigs().exists();
	}

	public boolean containsSow() {
		// True when at least one living, non-removed pig in the pen is a breeding female.
		return pigs().breeding().females().exists();
	}

	public FeederModel feeders() {
		if (isPersisted()) {
			return Model.feeders.forPen(id());
		} else {
			return new FeederModel(new Select().none());
		}
	}

	public Long customerLocationId() {
		// Barns are joined with rooms on barnId. A pen whose roomId is loaded is resolved through
		// its room. A persisted pen without that column is resolved by joining pens too. Otherwise
		// the result is null.
		Queryable barns = Model.barns.innerJoin("rooms", "barnId", "barns", "_id");
		if (hasAttribute("roomId")) {
			return barns.where(new Filter("rooms", "_id").is(roomId())).scalarLong("barns", "customer_location_id");
		} else if (isPersisted()) {
			return barns.innerJoin("pens", "roomId", "rooms", "_id").where(new Filter("pens", "_id").is(id())).scalarLong("barns", "customer_location_id");
		}
		return null;
	}

	/**
	 * Lists the pen ids of the same room ordered by name and returns the id after this pen. For
	 * example, with ids [4, 9, 2] and this pen 9, the result is 2; for the last pen, or one not
	 * found in the list, it returns null.
	 */
	public Long nextPenId() {
		Long[] penIds = Model.pens.orderByName().where(new Filter("pens", "roomId").is(roomId())).pluckLong("pens", "_id");
		int index = Arr.indexOf(id(), penIds);
		if (index != -1 && index < penIds.length - 1) {
			return penIds[index + 1];
		}
		return null;
	}

	public String entityType() {
		return "Pen";
	}

	public String table() {
		return "pens";
	}
}
