/*
 * Fetches the current customer of the authenticated account and copies its JSON into plain public
 * fields. show sends one authenticated GET to "current_customer", takes the "customer" object from
 * the reply and hands it to the shared factory. The factory reads the top-level strings and
 * unpacks the nested corporate customer and its distributor.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCustomer extends LeeOApiV2 {

	private static final ApiItemFactory mFactory = json -> {
		ApiCustomer customer = new ApiCustomer();
		customer.id = JSONHelper.getString(json, "id");
		customer.name = JSONHelper.getString(json, "name");
		customer.governmentCode = JSONHelper.getString(json, "government_code");
		customer.address = JSONHelper.getString(json, "address");
		customer.countryCode = JSONHelper.getString(json, "country_code");

		// configuration is read only when the key exists, so it stays null for replies that leave
		// it out.
		if (json.has("configuration")) {
			customer.configuration = JSONHelper.getObject(json, "configuration");
		}

		// The nested corporate customer and distributor are optional as a whole. Once present,
		// their "id" and "name" are read with org.json getString, which throws JSONException if
		// either key is missing.
		JSONObject corporateCustomer = JSONHelper.getObject(json, "corporate_customer");
		if (corporateCustomer != null) {
			customer.corporateCustomerId = corporateCustomer.getString("id");
			customer.corporateCustomerName = corporateCustomer.getString("name");
			JSONObject distributor = JSONHelper.getObject(corporateCustomer, "distributor");
			if (distributor != null) {
				customer.distributorId = distributor.getString("id");
				customer.distributorName = distributor.getString("name");
			}
		}

		return customer;
	};

	public static ApiCustomer show(ApiAuthentication authentication) throws ApiException, JSONException {
		JSONObject data = Api.requestObject(buildRequest(buildUrl("current_customer").build(), authentication).get());

		// getJSONObject throws JSONException when the reply has no "customer" object, so a
		// malformed reply fails instead of producing an empty customer.
		JSONObject customerData = data.getJSONObject("customer");
		return (ApiCustomer) mFactory.create(customerData);
	}

	public String id;
	public String name;
	public String governmentCode;
	public String address;
	public String countryCode;
	public String corporateCustomerId;
	public String corporateCustomerName;
	public String distributorId;
	public String distributorName;
	public JSONObject configuration;
}
