/*
 * Reads a single user from the v2 API. show() requests employees/<userId>, unwraps the "employee"
 * object from the response and builds an ApiUser through the same factory that fromJSON uses, so
 * both paths fill the fields the same way.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUser extends LeeOApiV2 {

    public String id;
    public String firstName;
    public String lastName;
    public String email;
    public String authorizationContext;
    public String unitOfMeasurement;
    public String role;
    public String timeZoneId;
    public Date updatedAt;

    private static final ApiItemFactory FACTORY = (JSONObject obj) -> {
        ApiUser user = new ApiUser();
        user.id = JSONHelper.getString(obj, "id");
        user.firstName = JSONHelper.getString(obj, "first_name");
        user.lastName = JSONHelper.getString(obj, "last_name");
        user.email = JSONHelper.getString(obj, "email");
        user.authorizationContext = JSONHelper.getString(obj, "authorization_context");
        user.unitOfMeasurement = JSONHelper.getString(obj, "unit_of_measurement");
        user.role = JSONHelper.getString(obj, "role");
        user.updatedAt = JSONHelper.getDate(obj, "updated_at");
        user.timeZoneId = JSONHelper.getString(obj, "time_zone_id");
        return user;
    };

    /**
     * Package-private, so only classes in this package can parse a user out of other responses.
     */
    static ApiUser fromJSON(JSONObject json) throws JSONException {
        return (ApiUser) FACTORY.create(json);
    }

    public static ApiUser show (ApiAuthentication authentication, String userId) throws JSONException {
        // addPathSegment percent-encodes the id, so a slash in it stays inside one segment. The
        // result looks like /api/v2/employees/<id>?omit_urls=t on the current host.
        HttpUrl url = buildUrl("employees").addPathSegment(userId).build();
        Request.Builder request = buildRequest(url, authentication);
        JSONObject response = Api.requestObject(request.get());
        // getJSONObject throws JSONException if the response has no "employee" object.
        return (ApiUser) FACTORY.create(response.getJSONObject("employee"));
    }
}
