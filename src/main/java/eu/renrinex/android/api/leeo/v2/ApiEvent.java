/*
 * Fetches paged event histories for pens, pig groups, pigs and employees. Each of the four methods
 * builds a path of the form collection/id/events and adds a grouped segment for every target
 * except pigs. Each then applies optional paging options and appends the device language as the
 * locale parameter. The events key of the response is parsed through one shared factory into
 * ApiChanges.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;
import java.util.Locale;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiEvent extends LeeOApiV2 {
    public String id;
    public String type;
    public String message;
    public Date occurredOn;
    public Date updatedAt;
    public Date registeredAt;
    public Integer pigsFemaleCount;
    public Integer pigsMaleCount;

    /**
     * id, registered_at and both pig counts are optional and stay null when absent; type, message,
     * occurred_on and updated_at are read for every event. Because the counts are Integer, a
     * missing count stays null and is distinct from 0.
     */
    private static final ApiItemFactory FACTORY = json -> {
        ApiEvent result = new ApiEvent();
        if (json.has("id")) {
            result.id = JSONHelper.getString(json, "id");
        }
        result.type = JSONHelper.getString(json, "type");
        result.message = JSONHelper.getString(json, "message");
        result.occurredOn = JSONHelper.getDate(json, "occurred_on");
        result.updatedAt = JSONHelper.getDate(json, "updated_at");
        if (json.has("registered_at")) {
            result.registeredAt = JSONHelper.getDate(json, "registered_at");
        }
        if (json.has("pigs_female_count")) {
            result.pigsFemaleCount = JSONHelper.getInteger(json, "pigs_female_count");
        }
        if (json.has("pigs_male_count")) {
            result.pigsMaleCount = JSONHelper.getInteger(json, "pigs_male_count");
        }
        return result;
    };

    public static ApiChanges penHistory(String id, ApiAuthentication authentication, PagingOptions options) throws JSONException {
        // For id p1 this yields pens/p1/events/grouped under the base URL from buildUrl.
        // addPathSegment percent-encodes the id, so a slash in it stays inside one segment.
        final HttpUrl.Builder url = buildUrl("pens").addPathSegment(id).addPathSegment("events").addPathSegment("grouped");
        if (options != null) {
            options.applyTo(url);
        }
        // Only the language part of the default locale is sent, e.g. nl for a device set to nl_NL.
        // It is added after the paging options, alongside them.
        url.addQueryParameter("locale", Locale.getDefault().getLanguage());

        final JSONObject response = Api.requestObject(buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "events", FACTORY);
    }

    public static ApiChanges pigGroupHistory(String id, ApiAuthentication authentication, PagingOptions options) throws JSONException {
        final HttpUrl.Builder url = buildUrl("pig_groups").addPathSegment(id).addPathSegment("events").addPathSegment("grouped");
        if (options != null) {
            options.applyTo(url);
        }
        url.addQueryParameter("locale", Locale.getDefault().getLanguage());

        final JSONObject response = Api.requestObject(buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "events", FACTORY);
    }

    public static ApiChanges pigHistory(String id, ApiAuthentication authentication, PagingOptions options) throws JSONException {
        // Unlike the other three histories, the pig path has no grouped segment.
        final HttpUrl.Builder url = buildUrl("pigs").addPathSegment(id).addPathSegment("events");
        if (options != null) {
            options.applyTo(url);
        }
        url.addQueryParameter("locale", Locale.getDefault().getLanguage());

        final JSONObject response = Api.requestObject(buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "events", FACTORY);
    }

    public static ApiChanges userHistory(String id, ApiAuthentication authentication, PagingOptions options) throws JSONException {
        final HttpUrl.Builder url = buildUrl("employees").addPathSegment(id).addPathSegment("events").addPathSegment("grouped");
        if (options != null) {
            options.applyTo(url);
        }
        url.addQueryParameter("locale", Locale.getDefault().getLanguage());

        final JSONObject response = Api.requestObject(buildRequest(url.build(), authentication).get());
        return ApiChanges.fromJSON(response, "events", FACTORY);
    }
}
