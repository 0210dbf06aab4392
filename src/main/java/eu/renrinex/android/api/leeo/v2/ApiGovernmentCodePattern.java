/*
 * Fetches one object from government_codes/current. Its country code and its name, pattern,
 * example and prefill strings for location and drug codes are mapped onto fields.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiGovernmentCodePattern extends LeeOApiV2 {
    public String countryCode;
    public String locationCodeName;
    public String locationCodePattern;
    public String locationCodeExample;
    public String locationCodePrefill;
    public String drugCodeName;
    public String drugCodePattern;
    public String drugCodeExample;
    public String drugCodePrefill;

    /**
     * No key is checked with has here, so how a missing key is handled depends entirely on
     * JSONHelper.getString.
     */
    private static final ApiItemFactory FACTORY = json -> {
        ApiGovernmentCodePattern result = new ApiGovernmentCodePattern();
        result.countryCode = JSONHelper.getString(json, "country_code");
        result.locationCodeName = JSONHelper.getString(json, "location_code_name");
        result.locationCodePattern = JSONHelper.getString(json, "location_code_pattern");
        result.locationCodeExample = JSONHelper.getString(json, "location_code_example");
        result.locationCodePrefill = JSONHelper.getString(json, "location_code_prefill");
        result.drugCodeName = JSONHelper.getString(json, "drug_code_name");
        result.drugCodePattern = JSONHelper.getString(json, "drug_code_pattern");
        result.drugCodeExample = JSONHelper.getString(json, "drug_code_example");
        result.drugCodePrefill = JSONHelper.getString(json, "drug_code_prefill");
        return result;
    };

    /**
     * Takes no paging options, because the endpoint is read as a single object rather than a
     * change list. A null response returns null without invoking the factory, so callers must
     * handle null.
     */
    public static ApiGovernmentCodePattern current(ApiAuthentication authentication) throws JSONException {
        final HttpUrl.Builder url = buildUrl("government_codes/current");

        final JSONObject response = Api.requestObject(buildRequest(url.build(), authentication).get());
        return response == null ? null : (ApiGovernmentCodePattern) FACTORY.create(response);
    }
}
