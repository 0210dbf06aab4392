/*
 * Represents a room inside a barn, with an optional name of up to 20 characters and an RFID tag of
 * up to 50 characters declared unique and indexed. Pens are found by their roomId, and pigs are
 * found by joining pigs to pens on penId and keeping pens whose roomId is this room. nextRoomId
 * walks the barn's rooms in name order so a caller can step from one room to the next.
 */
package eu.renrinex.android.entity;

import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.PenModel;
import eu.renrinex.android.model.PigModel;

import java.util.Calendar;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.util.Arr;
import nl.elvevex.android.shared.util.DateHelper;

public class Room extends SyncEntity {

	@Override
	protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
		super.configureAttributes(attributes);
		attributes.put("barnId", new AttributeDefinition(AttributeType.Long).notNull().references(new Barn(), "_id", Dependent.Delete));
		attributes.put("name", new AttributeDefinition(AttributeType.String, 20));
		attributes.put("rfidTag", new AttributeDefinition(AttributeType.String, 50).unique().index());
	}

	public long barnId() {
		return getLong("barnId");
	}

	public Room barnId(long barnId) {
		set("barnId", barnId);
		return this;
	}

	public Barn barn() {
		return Model.barns.find(barnId());
	}

	public String name() {
		return getString("name");
	}

	public Room name(String name) {
		set("name", name);
		return this;
	}

	public String rfidTag() {
		return getString("rfidTag");
	}

	public Room rfidTag(String rfidTag) {
		set("rfidTag", rfidTag);
		return this;
	}

	public PenModel pens() {
		return new PenModel(Model.pens.where("roomId=?", id()));
	}

	/**
	 * True only when no pen in the room has a null balanceAt or one older than DateHelper.ago(3,
	 * Calendar.DAY_OF_YEAR); a room with no pens counts as balanced.
	 */
	public boolean recentlyBalanced() {
		return !pens().where(new Filter("balanceAt").before(DateHelper.ago(3, Calendar.DAY_OF_YEAR)).or(new Filter("balanceAt").isNull())).exists();
	}

	public PigModel pigs() {
		// Default excludes dead pigs.
		return pigs(false);
	}

	/**
	 * Removed pigs are always left out; dead pigs are dropped only when includeDead is false.
	 */
	public PigModel pigs(boolean includeDead) {
		PigModel pigs = new PigModel(Model.pigs.notRemoved()
				.innerJoin("pens", new Filter("pens", "_id").equalsColumn("pigs", "penId"), new Filter("pens", "roomId").is(id())));
		if (includeDead) {
			return pigs;
		} else {
			return pigs.alive();
		}
	}

	/**
	 * Returns the id of the room that follows this one by name in the same barn, or null when this
	 * is the last room or is not found.
	 */
	public Long nextRoomId() {
		// Only rooms of this room's barn are plucked, so the order covers sibling rooms alone.
		Long roomIds[] = Model.rooms.orderByName()
				.where(
						new Filter("rooms", "barnId").is(barnId())
				).pluckLong("rooms", "_id");
		int index = Arr.indexOf(id(), roomIds);
		// Example: ids in name order [7, 3, 9]; for room 3 the index is 1 and 9 is returned; for
		// room 9 the index is 2, equal to length minus 1, so null is returned, as it is when the
		// index is -1.
		if (index != -1 && index < roomIds.length - 1) {
			return roomIds[index + 1];
		} else {
			return null;
		}
	}

	@Override
	public String entityType() {
		return "room";
	}

	public String table() {
		return "rooms";
	}

}
