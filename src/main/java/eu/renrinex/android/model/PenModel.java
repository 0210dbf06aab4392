/*
 * Query model over pens, with filters, orderings and a per-pen aggregate of the pigs in each pen.
 * includePigsInfo groups alive, not-removed pigs by penId and left-joins the result as pigs_info,
 * so pens without pigs still appear with empty info.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.Pen;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class PenModel extends DbModel<Pen, PenModel> {

	protected PenModel() {
		super(new Select().from("pens"));
	}

	public PenModel(final Queryable query) {
		super(ensureTable(query, "pens"));
	}

	@Override
	public Pen createNew() {
		return new Pen();
	}

	public PenModel includePigsInfo() {
		return includePigsInfo(false);
	}

	/**
	 * The four range columns are left out of the standard group info and recomputed here. With
	 * excludeBreedingPigs, breeding pigs in farrowing pens are filtered out of the rows, so every
	 * info column ignores them. Without it they stay in the rows, but the CASE turns their bornOn
	 * and weight into NULL, which MIN and MAX skip. Example: a farrowing pen with an old breeding
	 * pig and piglets born last week reports the piglets' dates as earliest and latest in both
	 * modes.
	 */
	public PenModel includePigsInfo(final boolean excludeBreedingPigs) {
		final Queryable query = Model.pigs.alive()
				.notRemoved()
				.selectGroupInfoExcept("pigGroupInfo_earliestBornOn", "pigGroupInfo_latestBornOn", "pigGroupInfo_lowestWeight", "pigGroupInfo_highestWeight")
				.innerJoin("pens", "_id", "pigs", "penId");

		final Queryable pigInfo = excludeBreedingPigs ?
			query.whereAny(new Filter("pens", "type").not().is("farrowing"), new Filter("pigs", "breedingPig").is(false))
				.select("MIN(pigs.bornOn) AS pigGroupInfo_earliestBornOn",
					"MAX(pigs.bornOn) AS pigGroupInfo_latestBornOn",
					"MIN(weights.weight) AS pigGroupInfo_lowestWeight",
					"MAX(weights.weight) AS pigGroupInfo_highestWeight")
		:
			query.select("MIN(CASE WHEN pens.type='farrowing' AND pigs.breedingPig=1 THEN NULL ELSE pigs.bornOn END) AS pigGroupInfo_earliestBornOn",
					"MAX(CASE WHEN pens.type='farrowing' AND pigs.breedingPig=1 THEN NULL ELSE pigs.bornOn END) AS pigGroupInfo_latestBornOn",
					"MIN(CASE WHEN pens.type='farrowing' AND pigs.breedingPig=1 THEN NULL ELSE weights.weight END) AS pigGroupInfo_lowestWeight",
					"MAX(CASE WHEN pens.type='farrowing' AND pigs.breedingPig=1 THEN NULL ELSE weights.weight END) AS pigGroupInfo_highestWeight");

		final Queryable pensView = pigInfo.select("pigs", false, "penId")
				.groupBy("pigs", "penId");

		return new PenModel(leftJoin(pensView, "pigs_info", "penId", "pens", "_id"));
	}

	public PenModel withType(final String type) {
		return new PenModel(where(new Filter("pens", "type").is(type)));
	}

	public PenModel withRfid() {
		return new PenModel(where(new Filter("pens", "rfidTag").not().nil()));
	}

	public PenModel orderByRoomName() {
		// Rooms are joined only when absent, so a query already joined by atLocation is not joined
		// twice; the ordering itself is delegated to RoomModel.orderByName.
		final Queryable joinWithRooms = !isJoined("rooms") ? innerJoin("rooms", "_id", "pens", "roomId") : this;

		return new PenModel(new RoomModel(joinWithRooms).orderByName());
	}

	public PenModel orderByName() {
		return new PenModel(order("pens", "name", Order.Ascending, true));
	}

	public PenModel atLocation(final Long customerLocationId) {
		return new PenModel(innerJoin("rooms", "_id", "pens", "roomId")
				.innerJoin("barns", "_id", "rooms", "barnId")
				.where(new Filter("barns", "customer_location_id").is(customerLocationId)));
	}
}
