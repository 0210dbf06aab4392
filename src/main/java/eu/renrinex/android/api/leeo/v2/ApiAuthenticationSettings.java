/*
 * Holds a company's sign-in settings: the type, the identity provider name, the SSO URL and
 * whether their use is forced. show looks them up by company identity without passing
 * authentication. FACTORY fills only the fields whose keys are present. toJSON writes back a
 * reduced object that leaves out the company.
 */
package eu.renrinex.android.api.leeo.v2;

import android.net.Uri;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import nl.elvevex.android.shared.json.JSONable;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiAuthenticationSettings extends LeeOApiV2 implements JSONable {

    public String companyId;
    public String companyName;
    public String type;
    public String idpName;
    public String ssoUrl;
    /**
     * This is a Boolean rather than a boolean, so a missing force_usage stays null and toJSON
     * leaves it out.
     */
    public Boolean forceUsage;

    private static final ApiItemFactory FACTORY = json -> {
        ApiAuthenticationSettings ret = new ApiAuthenticationSettings();
        // Every top-level key is optional, and an absent key leaves its field null. Inside
        // company, id is required but name is not.
        if (json.has("company")) {
            JSONObject companyObject = json.getJSONObject("company");
            ret.companyId = companyObject.getString("id");
            ret.companyName = JSONHelper.getString(companyObject, "name");
        }
        if (json.has("type")) {
            ret.type = JSONHelper.getString(json, "type");
        }
        if (json.has("idp_name")) {
            ret.idpName = JSONHelper.getString(json, "idp_name");
        }
        if (json.has("sso_url")) {
            ret.ssoUrl = JSONHelper.getString(json, "sso_url");
        }
        if (json.has("force_usage")) {
            ret.forceUsage = JSONHelper.getBoolean(json, "force_usage");
        }
        return ret;
    };

    public static ApiAuthenticationSettings fromJSON(JSONObject json) throws JSONException {
        return (ApiAuthenticationSettings) FACTORY.create(json);
    }

    @Override
    public JSONObject toJSON() {
        JSONObject settingsObject = new JSONObject();
        // type is always written, even when null, while the other fields are written only when
        // set. Company id and name are never written, so parsing this output with fromJSON leaves
        // them null.
        JSONHelper.put(settingsObject, "type", type);
        if (idpName != null) {
            JSONHelper.put(settingsObject, "idp_name", idpName);
        }
        if (ssoUrl != null) {
            JSONHelper.put(settingsObject, "sso_url", ssoUrl);
        }
        if (forceUsage != null) {
            JSONHelper.put(settingsObject, "force_usage", forceUsage);
        }
        return settingsObject;
    }

    public static ApiAuthenticationSettings show(String identity) throws JSONException {
        // Uri.encode leaves dots unescaped, so they are escaped by hand. Otherwise an identity of
        // "." or ".." would be treated by OkHttp's addEncodedPathSegment as a dot segment and
        // would change the path. For example, "a.b" becomes "a%2Eb" and stays one segment.
        String id = Uri.encode(identity).replace(".", "%2E");
        HttpUrl.Builder url = LeeOApiV2.buildPrivateUrl("companies").addEncodedPathSegment(id).addPathSegment("authentication_settings");
        // null is passed in place of authentication.
        JSONObject json = Api.requestObject(buildRequest(url.build(), null).get());

        // The settings sit under an authentication_settings key. If that key is missing,
        // getJSONObject throws JSONException.
        return (ApiAuthenticationSettings) FACTORY.create(json.getJSONObject("authentication_settings"));
    }

}
