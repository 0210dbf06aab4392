/*
 * Describes a party a transport can go to: a customer or slaughterhouse, each with an optional
 * location, plus a form reference for slaughterhouses. Two factories fill the same fields from
 * differently shaped JSON. FACTORY reads a recent-recipients entry where each role sits under its
 * own key and is used by ApiTransport.recentRecipients, while COMPANY_FACTORY reads the single
 * typed company object returned by search. Both hand nested parties to the
 * ApiNameAndGovernmentCode factory.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemReference;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Str;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiTransportRecipient extends LeeOApiV2 {
	@SuppressWarnings("null")
	static final ApiItemFactory FACTORY = source -> {
        ApiTransportRecipient item = new ApiTransportRecipient();
        //noinspection ConstantConditions
        item.position = source.getInt("position");
        if (source.has("from_location")) {
            // Only the location's id is kept, not the whole object.
            JSONObject fromLocation = JSONHelper.getObject(source, "from_location");
            item.fromLocationId = (fromLocation == null) ? null : fromLocation.getString("id");
        }
        if (source.has("customer")) {
            JSONObject customer = JSONHelper.getObject(source, "customer");
            item.customer = (customer == null) ? null :
                    (ApiNameAndGovernmentCode) ApiNameAndGovernmentCode.Companion.getFACTORY().create(customer);
        }
        if (source.has("customer_location")) {
            JSONObject customerLoc = JSONHelper.getObject(source, "customer_location");
            item.customerLocation = (customerLoc == null) ? null :
                    (ApiNameAndGovernmentCode) ApiNameAndGovernmentCode.Companion.getFACTORY().create(customerLoc);
        }
        // The transport form reference is read from inside the slaughterhouse object, not from the
        // top level, and is null whenever the slaughterhouse is.
        if (source.has("slaughterhouse")) {
            JSONObject slaughterhouse = JSONHelper.getObject(source, "slaughterhouse");
            item.slaughterhouse = (slaughterhouse == null) ? null :
                    (ApiNameAndGovernmentCode) ApiNameAndGovernmentCode.Companion.getFACTORY().create(slaughterhouse);
            item.transportForm = (slaughterhouse == null) ? null :
                    ApiItemReference.fromJSON(slaughterhouse, "transport_form");
        }
        if (source.has("slaughterhouse_location")) {
            JSONObject slhseLoc = JSONHelper.getObject(source, "slaughterhouse_location");
            item.slaughterhouseLocation = (slhseLoc == null) ? null :
                    (ApiNameAndGovernmentCode) ApiNameAndGovernmentCode.Companion.getFACTORY().create(slhseLoc);
        }
        return item;
    };

    @SuppressWarnings("null")
    static final ApiItemFactory COMPANY_FACTORY = source -> {
        ApiTransportRecipient item = new ApiTransportRecipient();
        if (source.has("type")) {
            String type = JSONHelper.getString(source, "type");
            if (Str.equals(type, "customer", true, true)) {
                item.customer = (ApiNameAndGovernmentCode) ApiNameAndGovernmentCode.Companion.getFACTORY().create(source);
                // For a customer, a nested location becomes customerLocation; a bare
                // customer_location type fills only that field.
                if (source.has("location")) {
                    JSONObject customerLoc = JSONHelper.getObject(source, "location");
                    item.customerLocation = (ApiNameAndGovernmentCode) ApiNameAndGovernmentCode.Companion.getFACTORY().create(customerLoc);
                }
            } else if (Str.equals(type, "customer_location", true, true)) {
                item.customerLocation = (ApiNameAndGovernmentCode) ApiNameAndGovernmentCode.Companion.getFACTORY().create(source);
            } else if (Str.equals(type, "slaughterhouse", true, true)) {
                item.slaughterhouse = (ApiNameAndGovernmentCode) ApiNameAndGovernmentCode.Companion.getFACTORY().create(source);
                item.transportForm = ApiItemReference.fromJSON(source, "transport_form");
                if (source.has("location")) {
                    JSONObject slhseLoc = JSONHelper.getObject(source, "location");
                    item.slaughterhouseLocation = (ApiNameAndGovernmentCode) ApiNameAndGovernmentCode.Companion.getFACTORY().create(slhseLoc);
                }
            } else if (Str.equals(type, "slaughterhouse_location", true, true)) {
                item.slaughterhouseLocation = (ApiNameAndGovernmentCode) ApiNameAndGovernmentCode.Companion.getFACTORY().create(source);
            }
        }
        return item;
    };

    /**
     * Stays 0 for items built by COMPANY_FACTORY, which never reads position.
     */
    public int position;
    /**
     * Set only by FACTORY.
     */
    public String fromLocationId;
    public ApiNameAndGovernmentCode customer;
    public ApiNameAndGovernmentCode customerLocation;
    /**
     * Set by either factory, and null when the JSON holds no slaughterhouse role.
     */
    public ApiNameAndGovernmentCode slaughterhouse;
    public ApiNameAndGovernmentCode slaughterhouseLocation;
    public ApiItemReference transportForm;

    /**
     * Looks a company up by government code; the response must contain a "company" object, or
     * getJSONObject throws JSONException.
     */
    public static ApiTransportRecipient search(ApiAuthentication auth, String gcode) throws JSONException {
        HttpUrl.Builder build = buildUrl("companies/search");
        build.addQueryParameter("government_code", gcode);
        JSONObject jObj = Api.requestObject(buildRequest(build.build(), auth)
                .get()
        );
        //noinspection ConstantConditions
        return (ApiTransportRecipient) COMPANY_FACTORY.create(
                jObj.getJSONObject("company")
        );
    }
}
