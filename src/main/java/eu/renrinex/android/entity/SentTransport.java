/*
 * Keeps a per-transport snapshot of summary figures about the pigs on a Transport: counts by sex,
 * birth date and weight ranges, sow and sick counts. create() looks for an existing snapshot row
 * for the transport, reads aggregated group info for the transport's pigs through a cursor, copies
 * the columns into a new entity and saves it. The unique transportId allows at most one snapshot
 * per transport, and exists() checks whether one is already stored.
 */
package eu.renrinex.android.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.DbEntity;
import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Dependent;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.DbHelper;

public class SentTransport extends DbEntity {

	/**
	 * Matches on the table-qualified transportId in the sendTransports table.
	 */
	public static boolean exists(Transport transport) {
		return new Select()
				.from("sendTransports")
				.where(new Filter("sendTransports", "transportId").is(transport.id()))
				.exists();
	}

	public static SentTransport create(Transport transport) {
		// The transport must already have an id, since the snapshot references it by id.
		if (transport.id() == null) {
			throw new IllegalArgumentException("Transport has not been persisted yet.");
		}

		SentTransport sentTransport = new SentTransport();
		// This session serves only the group-info cursor read below and is closed right after it.
		DbSession session = DbManager.startSession();
		Long sentTransportId = new Select()
				.from("sendTransports")
				.where(new Filter("transportId").is(transport.id()))
				.scalarLong("sendTransports", "_id");
		// A null result is treated as no existing snapshot, so the new row gets the transportId.
		if (sentTransportId == null) {
			sentTransport.transportId(transport.id());
		} else {
			// Reuses the existing row's id so the snapshot is aimed at that row rather than a
			// second one that the unique transportId would refuse.
			sentTransport.setId(sentTransportId);
		}

		// Aggregates the transport's pigs into one group-info row, leaving out the conflict count
		// column.
		Cursor c = transport.pigs()
				.selectGroupInfoExcept("pigGroupInfo_groupInfo_conflictCount")
				.first(session);
		// With an empty cursor no figures are set and the row is saved with only its transportId
		// or id.
		if (c.moveToFirst()) {
			// The total adds the transport's tags to the pig count; for example 12 pigs and 3
			// transport tags give 15.
			sentTransport.totalPigCount(c.getInt(c.getColumnIndexOrThrow("pigGroupInfo_totalCount")) + transport.transportTags().count());
			sentTransport.femalePigCount(c.getInt(c.getColumnIndexOrThrow("pigGroupInfo_femaleCount")));
			sentTransport.malePigCount(c.getInt(c.getColumnIndexOrThrow("pigGroupInfo_maleCount")));
			// The three counts above use Cursor.getInt, while dates, weights, sow and sick counts
			// go through DbHelper helpers that return boxed values.
			sentTransport.earliestBornOn(DbHelper.getDateFromCursor(c, c.getColumnIndexOrThrow("pigGroupInfo_earliestBornOn")));
			sentTransport.latestBornOn(DbHelper.getDateFromCursor(c, c.getColumnIndexOrThrow("pigGroupInfo_latestBornOn")));
			sentTransport.highestWeight(DbHelper.getIntegerFromCursor(c, c.getColumnIndexOrThrow("pigGroupInfo_highestWeight")));
			sentTransport.lowestWeight(DbHelper.getIntegerFromCursor(c, c.getColumnIndexOrThrow("pigGroupInfo_lowestWeight")));
			sentTransport.sowCount(DbHelper.getIntegerFromCursor(c, c.getColumnIndexOrThrow("pigGroupInfo_sowCount")));
			// The sick count is taken from the pig disease count column.
			sentTransport.sickCount(DbHelper.getIntegerFromCursor(c, c.getColumnIndexOrThrow("pigGroupInfo_pigDiseaseCount")));
		}
		// The cursor is closed before the session it was read from.
		c.close();
		session.close();

		try {
			sentTransport.save();
			return sentTransport;
		} catch (SQLiteConstraintException e) {
			return null;
		}
	}

	@Override
	protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
		// notNull plus unique gives each transport at most one snapshot row.
		attributes.put("transportId", new AttributeDefinition(AttributeType.Long).references(new Transport(), "_id", Dependent.Delete).notNull().unique());
		attributes.put("totalPigCount", new AttributeDefinition(AttributeType.Integer));
		attributes.put("femalePigCount", new AttributeDefinition(AttributeType.Integer));
		attributes.put("malePigCount", new AttributeDefinition(AttributeType.Integer));
		attributes.put("earliestBornOn", new AttributeDefinition(AttributeType.Date));
		attributes.put("latestBornOn", new AttributeDefinition(AttributeType.Date));
		attributes.put("lowestWeight", new AttributeDefinition(AttributeType.Integer));
		attributes.put("highestWeight", new AttributeDefinition(AttributeType.Integer));
		attributes.put("sowCount", new AttributeDefinition(AttributeType.Integer));
		attributes.put("sickCount", new AttributeDefinition(AttributeType.Integer));
	}

	public SentTransport transportId(Long transportId) {
		set("transportId", transportId);
		return this;
	}

	public Integer femalePigCount() {
		return getInteger("femalePigCount");
	}

	public SentTransport femalePigCount(Integer femalePigCount) {
		set("femalePigCount", femalePigCount);
		return this;
	}

	public Integer totalPigCount() {
		return getInteger("totalPigCount");
	}

	public SentTransport totalPigCount(Integer totalPigCount) {
		set("totalPigCount", totalPigCount);
		return this;
	}

	public Integer malePigCount() {
		return getInteger("malePigCount");
	}

	public SentTransport malePigCount(Integer malePigCount) {
		set("malePigCount", malePigCount);
		return this;
	}

	public Date earliestBornOn() {
		return getDate("earliestBornOn");
	}

	public SentTransport earliestBornOn(Date earliestBornOn) {
		set("earliestBornOn", earliestBornOn);
		return this;
	}

	public Date latestBornOn() {
		return getDate("latestBornOn");
	}

	public SentTransport latestBornOn(Date latestBornOn) {
		set("latestBornOn", latestBornOn);
		return this;
	}

	public Integer lowestWeight() {
		return getInteger("lowestWeight");
	}

	public SentTransport lowestWeight(Integer lowestWeight) {
		set("lowestWeight", lowestWeight);
		return this;
	}

	public Integer highestWeight() {
		return getInteger("highestWeight");
	}

	public SentTransport highestWeight(Integer highestWeight) {
		set("highestWeight", highestWeight);
		return this;
	}

	public Integer sowCount() {
		return getInteger("sowCount");
	}

	public SentTransport sowCount(Integer sowCount) {
		set("sowCount", sowCount);
		return this;
	}

	public Integer sickCount() {
		return getInteger("sickCount");
	}

	public SentTransport sickCount(Integer sickCount) {
		set("sickCount", sickCount);
		return this;
	}

	@Override
	public String entityType() {
		return "SentTransport";
	}

	@Override
	public String table() {
		// This table name matches the literal used in exists() and create(), so all three must
		// change together.
		return "sendTransports";
	}

	/**
	 * Lists all ten attributes declared in configureAttributes, in a different order.
	 */
	public static final String[] CACHE_ATTRIBUTES = new String[] {
			"transportId",
			"totalPigCount",
			"femalePigCount",
			"malePigCount",
			"lowestWeight",
			"highestWeight",
			"earliestBornOn",
			"latestBornOn",
			"sowCount",
			"sickCount",
	};

}
