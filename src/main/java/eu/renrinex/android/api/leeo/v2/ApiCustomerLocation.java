/*
 * Reads customer locations from the v2 API in two ways: as a paged change feed, or, for one
 * location, as the list of its active withdrawal periods. Both methods build a URL under
 * "locations", send an authenticated GET and pass the reply to a parser. The change feed uses the
 * private factory below, which maps one location's JSON to public fields and fills defaults for
 * keys the server may omit.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemList;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiCustomerLocation extends LeeOApiV2 {

	public static ApiChanges changes(ApiAuthentication authentication, PagingOptions pagingOptions) throws JSONException {
		HttpUrl.Builder urlBuilder = buildUrl("locations");
		// Paging is optional; with null options the request goes to the bare "locations" URL.
		if (pagingOptions != null) {
			pagingOptions.applyTo(urlBuilder);
		}

		JSONObject data = Api.requestObject(buildRequest(urlBuilder.build(), authentication).get());
		return ApiChanges.fromJSON(data, "customer_locations", mFactory);
	}

	public static ApiItemList activeWithdrawalPeriods(ApiAuthentication authentication, String customerLocationId) throws JSONException {
		// The location id becomes a path segment, so "42" gives
		// locations/42/active_withdrawal_periods. The reply must be a JSON array, and its items
		// are parsed with ApiRecentTreatment.FACTORY.
		JSONArray data = Api.requestArray(buildRequest(buildUrl("locations")
				.addPathSegment(customerLocationId)
				.addPathSegment("active_withdrawal_periods")
				.build(), authentication).get());
		return new ApiItemList(data, ApiRecentTreatment.FACTORY);
	}

	private static final ApiItemFactory mFactory = json -> {
		ApiCustomerLocation cl = new ApiCustomerLocation();
		cl.id = JSONHelper.getString(json, "id");
		cl.name = JSONHelper.getString(json, "name");
		cl.governmentCode = JSONHelper.getString(json, "government_code");

		if (json.has("country_code")) {
			cl.countryCode = JSONHelper.getString(json, "country_code");
		}

		if (json.has("address")) {
			cl.address = JSONHelper.getString(json, "address");
		}

		// Coordinates are read only when present and not JSON null. Otherwise latitude and
		// longitude stay null, which is why they are boxed Double rather than double.
		if (json.has("coordinates") && !json.isNull("coordinates")) {
			JSONObject coordinates = json.getJSONObject("coordinates");
			cl.latitude = coordinates.getDouble("latitude");
			cl.longitude = coordinates.getDouble("longitude");
		}

		if (json.has("customer") && !json.isNull("customer")) {
			cl.customer = (ApiNameAndGovernmentCode) ApiNameAndGovernmentCode.Companion.getFACTORY().create(json.getJSONObject("customer"));
		}

		// A missing key means the layout counts as locked. For example, {} gives layoutLocked true
		// and {"layout_locked":false} gives false.
		if (json.has("layout_locked")) {
			cl.layoutLocked = json.getBoolean("layout_locked");
		} else {
			cl.layoutLocked = true;
		}

		// organic is false unless the key exists and holds true.
		cl.organic = json.has("organic") && json.getBoolean("organic");

		// When present, the configuration must contain a "registration" array. An empty array
		// yields a zero-length array of configurations, not null; without the key the field stays
		// null.
		if (json.has("genetic_breeding_configuration") && !json.isNull("genetic_breeding_configuration")) {
			JSONArray arr = json.getJSONObject("genetic_breeding_configuration").getJSONArray("registration");
			int count = arr.length();
			cl.breedRegistryConfigurations = new ApiBreedingRegistrationConfiguration[count];
			for (int i = 0; i < count; i += 1) {
				cl.breedRegistryConfigurations[i] = ApiBreedingRegistrationConfiguration.fromJSON(arr.getJSONObject(i));
			}
		}

		if (json.has("working_cycle_configuration") && !json.isNull("working_cycle_configuration")) {
			JSONObject workingCycleConfiguration = json.getJSONObject("working_cycle_configuration");

			// duration is read with getInt, so a working cycle configuration without it throws
			// JSONException. workingCycleDuration stays null only when the whole configuration is
			// absent or null.
			cl.workingCycleStartOn = JSONHelper.getDate(workingCycleConfiguration, "next_start_on");
			cl.workingCycleDuration = workingCycleConfiguration.getInt("duration");
		}

		cl.archivedAt = JSONHelper.getDate(json, "archived_at");
		cl.updatedAt = JSONHelper.getDate(json, "updated_at");

		return cl;
	};

	public String id;
	public String name;
	public String governmentCode;
	public String address;
	public String countryCode;
	public Double latitude;
	public Double longitude;
	public ApiNameAndGovernmentCode customer;
	public boolean layoutLocked;
	public boolean organic;
	public ApiBreedingRegistrationConfiguration[] breedRegistryConfigurations;
	public Date workingCycleStartOn;
	public Integer workingCycleDuration;
	public Date archivedAt;
	public Date updatedAt;
}
