/*
 * Parses a slaughterhouse and its list of locations from JSON. The outer class and the nested
 * Location both expose their id and update time through ApiSyncInfo, keeping them in private
 * fields that only their factories set. The outer factory passes the locations key and
 * Location.FACTORY to ApiItemList, which builds the nested items.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemList;

import java.util.Date;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiSlaughterhouse implements ApiSyncInfo {
	static final ApiItemFactory FACTORY = new ApiItemFactory() {
		@Override
		public ApiSlaughterhouse create(JSONObject item) throws JSONException {
			ApiSlaughterhouse result = new ApiSlaughterhouse();
			result.mId = JSONHelper.getString(item, "id");
			result.mUpdatedAt = JSONHelper.getDate(item, "updated_at");
			// org.json getBoolean makes archived a required boolean; a missing or non-boolean
			// value throws JSONException and aborts the parse.
			result.mArchived = item.getBoolean("archived");
			result.name = JSONHelper.getString(item, "name");
			result.governmentCode = JSONHelper.getString(item, "government_code");
			result.locations = new ApiItemList(item, "locations", Location.FACTORY);
			return result;
		}
	};

	/**
	 * Written only by FACTORY and read through getId, getUpdatedAt and isArchived.
	 */
	private String mId;
	private Date mUpdatedAt;
	private boolean mArchived;

	public String name;
	public String governmentCode;
	public ApiItemList locations;

	@Override
	public String getId() {
		return mId;
	}

	@Override
	public Date getUpdatedAt() {
		return mUpdatedAt;
	}

	public boolean isArchived() {
		return mArchived;
	}

	/**
	 * Carries the same sync fields as the outer class, plus an address.
	 */
	public static class Location implements ApiSyncInfo {
		/**
		 * Private, but still reachable from the enclosing class, which uses it when building
		 * locations.
		 */
		private static final ApiItemFactory FACTORY = new ApiItemFactory() {
			@Override
			public Location create(JSONObject item) throws JSONException {
				Location location = new Location();
				location.mId = JSONHelper.getString(item, "id");
				location.mUpdatedAt = JSONHelper.getDate(item, "updated_at");
				// Same required archived rule as in the outer class.
				location.mArchived = item.getBoolean("archived");
				location.name = JSONHelper.getString(item, "name");
				location.address = JSONHelper.getString(item, "address");
				location.governmentCode = JSONHelper.getString(item, "government_code");
				return location;
			}
		};

		private String mId;
		private Date mUpdatedAt;
		private boolean mArchived;

		public String name;
		public String address;
		public String governmentCode;

		@Override
		public String getId() {
			return mId;
		}

		@Override
		public Date getUpdatedAt() {
			return mUpdatedAt;
		}

		public boolean isArchived() {
			return mArchived;
		}
	}
}
