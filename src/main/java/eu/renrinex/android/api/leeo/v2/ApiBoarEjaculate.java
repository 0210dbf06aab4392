/*
 * Parses an ejaculate record together with its full boar, which it reads through
 * ApiAiBoar.fromJSON. The nested boar therefore gets the same field handling as one fetched
 * directly. fromJson is its only entry point, and there is no request method here.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiBoarEjaculate extends LeeOApiV2 {

    public String id;
    public ApiAiBoar aiBoar;
    public String code;
    public Date collectedOn;
    public Date expiresOn;
    public Date updatedAt;

    private final static ApiItemFactory FACTORY = json -> {
        ApiBoarEjaculate boarEjaculate = new ApiBoarEjaculate();
        boarEjaculate.id = JSONHelper.getString(json, "id");

        // A missing boar object leaves aiBoar null. Any JSONException from the nested boar parse
        // propagates out of fromJson.
        JSONObject aiBoarJson = JSONHelper.getObject(json, "boar");
        if (aiBoarJson != null) {
            boarEjaculate.aiBoar = ApiAiBoar.fromJSON(aiBoarJson);
        }

        boarEjaculate.code = JSONHelper.getString(json, "code");
        boarEjaculate.collectedOn = JSONHelper.getDate(json, "collected_on");
        boarEjaculate.expiresOn = JSONHelper.getDate(json, "expires_on");
        boarEjaculate.updatedAt = JSONHelper.getDate(json, "updated_at");
        return boarEjaculate;
    };

    public static ApiBoarEjaculate fromJson(JSONObject json) throws JSONException {
        return (ApiBoarEjaculate) FACTORY.create(json);
    }

}
