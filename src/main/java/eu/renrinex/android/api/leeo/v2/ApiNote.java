/*
 * Parses notes from the API and fetches their changes, either unscoped or scoped to a pig, pen or
 * pig group. Each scoped public method builds a parent URL such as pigs/{id} and passes it to a
 * private changes overload. That overload appends the notes segment, applies paging and parses the
 * response through the shared factory. Both overloads read the list from the "notes" key.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiNote extends LeeOApiV2 {
    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override
        public ApiNote create(JSONObject jsonObject) throws JSONException {
            ApiNote item = new ApiNote();

            item.id = JSONHelper.getString(jsonObject, "id");
            // notable is the record the note is attached to; its type and id together identify it,
            // and both stay null when notable is absent.
            JSONObject notable = JSONHelper.getObject(jsonObject, "notable");
            if (notable != null) {
                item.notableType = JSONHelper.getString(notable, "type");
                item.notableId = JSONHelper.getString(notable, "id");
            }
            item.message = JSONHelper.getString(jsonObject, "message");
            // important is read with the strict org.json getter, so a note without a boolean
            // important field fails parsing with JSONException.
            item.important = jsonObject.getBoolean("important");
            item.createdAt = JSONHelper.getDate(jsonObject, "created_at");
            item.updatedAt = JSONHelper.getDate(jsonObject, "updated_at");
            // deleted_at is only read when the key is present, so deletedAt stays null for notes
            // sent without it.
            if (jsonObject.has("deleted_at")) {
                item.deletedAt = JSONHelper.getDate(jsonObject, "deleted_at");
            }

            return item;
        }
    };

    public String id;
    public String notableType;
    public String notableId;
    public String message;
    public boolean important;
    public Date createdAt;
    public Date updatedAt;
    public Date deletedAt;

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        HttpUrl.Builder url = buildUrl("notes");
        if (options != null) {
            options.applyTo(url);
        }
        return ApiChanges.fromJSON(Api.requestObject(buildRequest(url.build(), authentication).get()), "notes", mFactory);
    }

    public static ApiChanges changesForPig(String pigId, ApiAuthentication authentication, PagingOptions options) throws JSONException {
        // Example: pigId "p1" yields a URL ending in pigs/p1/notes once the private overload
        // appends its segment.
        return changes(buildUrl("pigs").addPathSegment(pigId), authentication, options);
    }

    public static ApiChanges changesForPen(String penId, ApiAuthentication authentication, PagingOptions options) throws JSONException {
        return changes(buildUrl("pens").addPathSegment(penId), authentication, options);
    }

    public static ApiChanges changesForPigGroup(String pigGroupId, ApiAuthentication authentication, PagingOptions options) throws JSONException {
        return changes(buildUrl("pig_groups").addPathSegment(pigGroupId), authentication, options);
    }

    /**
     * Receives a builder already pointing at the parent resource. It mutates that builder in
     * place, adding the notes segment and any paging parameters before building the request.
     */
    private static ApiChanges changes(HttpUrl.Builder url, ApiAuthentication authentication, PagingOptions options) throws JSONException {
        url.addPathSegment("notes");
        if (options != null) {
            options.applyTo(url);
        }
        return ApiChanges.fromJSON(Api.requestObject(buildRequest(url.build(), authentication).get()), "notes", mFactory);
    }
}
