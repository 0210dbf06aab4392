/*
 * Query model over customerLocations that produces CustomerLocation entities. It can sort
 * locations by closeness to a point, using sine and cosine columns stored per row so the SQL needs
 * only multiplication and addition.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.helper.GeoHelper;

import java.util.Locale;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

@SuppressWarnings("WeakerAccess")
public class CustomerLocationModel extends DbModel<CustomerLocation, CustomerLocationModel> {
	protected CustomerLocationModel() {
		super(new Select().from("customerLocations"));
	}

	public CustomerLocationModel(final Queryable queryable) {
		super(ensureTable(queryable, "customerLocations"));
	}

	@Override
	public CustomerLocation createNew() {
		return new CustomerLocation();
	}

	/**
	 * The point's sines and cosines in radians are combined with the stored per-row columns,
	 * giving the cosine of the angle between the two points: the row's latitude terms, plus the
	 * longitude difference through cos(a - b) = cos a cos b + sin a sin b. For the point itself
	 * this evaluates to sin² + cos² · 1 = 1, and farther rows score lower. Locale.ROOT keeps a dot
	 * as the decimal separator, so the literals stay valid SQL. %f writes six decimals.
	 */
	public static String distanceClause(final double lat, final double lon) {
		final double latSin = Math.sin(GeoHelper.deg2rad(lat));
		final double latCos = Math.cos(GeoHelper.deg2rad(lat));
		final double lonSin = Math.sin(GeoHelper.deg2rad(lon));
		final double lonCos = Math.cos(GeoHelper.deg2rad(lon));
		return String.format(
			Locale.ROOT,
			"(%1$f*\"customerLocations\".\"latitudeSin\" + %2$f*\"customerLocations\".\"latitudeCos\" * (%3$f*\"customerLocations\".\"longitudeSin\" + %4$f*\"customerLocations\".\"longitudeCos\"))",
			latSin, latCos, lonSin, lonCos
		);
	}

	public CustomerLocationModel orderByNearest(final double latitude, final double longitude) {
		// Descending order, because a larger cosine means a nearer location.
		return new CustomerLocationModel(
				this.order(distanceClause(latitude, longitude), Order.Descending)
		);
	}
}
