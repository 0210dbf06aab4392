/*
 * Reads the current release of the main app. current calls app_releases/main/current and parses
 * its app_release object into the version name and code, creation date, download URL and optional
 * URL expiry.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.io.IOException;
import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiAppRelease extends LeeOApiV2 {

    public String versionName;
    public int versionCode;
    public Date createdAt;
    public String url;
    public Date urlExpiresAt;

    private static final ApiItemFactory FACTORY = json -> {
        ApiAppRelease entity = new ApiAppRelease();
        entity.versionName = JSONHelper.getString(json, "version_name");
        // version_code is read with getInt, so a missing or non-numeric value throws JSONException
        // instead of defaulting.
        entity.versionCode = json.getInt("version_code");
        entity.createdAt = JSONHelper.getDate(json, "created_at");
        entity.url = JSONHelper.getString(json, "url");
        // url_expires_at is optional. Without it, urlExpiresAt stays null.
        if (json.has("url_expires_at")) {
            entity.urlExpiresAt = JSONHelper.getDate(json, "url_expires_at");
        }
        return entity;
    };

    public static ApiAppRelease fromJSON(JSONObject json) throws JSONException {
        return (ApiAppRelease) FACTORY.create(json);
    }

    public static ApiAppRelease current(ApiAuthentication authentication) throws IOException, JSONException {
        HttpUrl.Builder url = LeeOApiV2.buildPrivateUrl("app_releases/main/current");
        JSONObject json = Api.requestObject(buildRequest(url.build(), authentication).get());
        // A null response from Api.requestObject yields null rather than an exception. A response
        // without an app_release object still throws JSONException.
        return json==null ? null : fromJSON(json.getJSONObject("app_release"));
    }

}
