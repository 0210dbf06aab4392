package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one breeding registration setting: a type, an enabled flag, an optional sex and an
 * optional breed reduced to its id. It has no request method, and fromJSON is package-private.
 */
public class ApiBreedingRegistrationConfiguration {

    public String type;
    public boolean enabled;
    public String sex;
    public String breedId;

    private static final ApiItemFactory FACTORY = json -> {
        ApiBreedingRegistrationConfiguration cfg = new ApiBreedingRegistrationConfiguration();
        // type and enabled use the org.json getters, so either key missing throws JSONException.
        // sex goes through JSONHelper instead.
        cfg.type = json.getString("type");
        cfg.enabled = json.getBoolean("enabled");
        cfg.sex = JSONHelper.getString(json, "sex");

        // When a breed object is present, its id is required. When it is absent, breedId stays
        // null.
        JSONObject breedJSON = JSONHelper.getObject(json, "breed");
        if (breedJSON != null) {
            cfg.breedId = breedJSON.getString("id");
        }

        return cfg;
    };

    static ApiBreedingRegistrationConfiguration fromJSON(JSONObject json) throws JSONException {
        return (ApiBreedingRegistrationConfiguration) FACTORY.create(json);
    }

}
