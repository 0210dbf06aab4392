/*
 * Fetches the changelog for one app version code, without authentication, and parses its version,
 * release date, beta flag and translations.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiChangelog extends LeeOApiV2 {

    public int versionCode;
    public String versionName;
    public Date releasedAt;
    public ApiTranslation[] translations;
    public boolean beta;

    private static final ApiItemFactory FACTORY = json -> {
        ApiChangelog entity = new ApiChangelog();
        entity.versionCode = json.getInt("version_code");
        entity.versionName = JSONHelper.getString(json, "version_name");
        entity.releasedAt = JSONHelper.getDate(json, "released_at");
        // A missing beta key counts as false, and getBoolean is only reached when the key exists.
        entity.beta = json.has("beta") && json.getBoolean("beta");
        // translations is required, so a missing array throws JSONException. An empty array gives
        // a zero-length array.
        JSONArray translationsJson = json.getJSONArray("translations");
        int translationCount = translationsJson.length();
        entity.translations = new ApiTranslation[translationCount];
        for(int i = 0; i < translationCount; i++) {
            entity.translations[i] = ApiTranslation.fromJSON(translationsJson.getJSONObject(i));
        }
        return entity;
    };

    public static ApiChangelog show(int versionCode) throws JSONException {
        // The version code is concatenated into the path; for example, 42 gives changelog/app/42.
        HttpUrl.Builder url = LeeOApiV2.buildUrl("changelog/app/" + versionCode);

        JSONObject json = Api.requestObject(LeeOApiV2.buildRequest(url.build(), null).get());
        // A null response gives null. A response without a changelog object throws JSONException.
        return json!=null ? (ApiChangelog) FACTORY.create(json.getJSONObject("changelog")) : null;
    }

}
