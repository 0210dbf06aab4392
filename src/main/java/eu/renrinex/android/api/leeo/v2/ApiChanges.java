/*
 * Holds one page of records and the cursor for the next page. fromJSON parses the named array with
 * the given factory. It then reads the _next_page object into a token, a remaining count and an
 * empty flag.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiChanges<T> {

    public final List<T> entities = new ArrayList<>();
    public int remaining;
    public String nextPageToken;
    public boolean empty;

    public static <T> ApiChanges<T> fromJSON(JSONObject json, String entityName, ApiItemFactory factory) throws JSONException {
        ApiChanges<T> entity = new ApiChanges<>();
        JSONArray entitiesJSON = json.getJSONArray(entityName);
        int length = entitiesJSON.length();
        for(int i = 0; i < length; ++i) {
            // Each created item is cast to T unchecked. A mismatched T only surfaces as a
            // ClassCastException where an element is used.
            entity.entities.add((T) factory.create(entitiesJSON.getJSONObject(i)));
        }

        JSONObject nextPageJSON = JSONHelper.getObject(json, "_next_page");
        if (nextPageJSON!=null) {
            entity.nextPageToken = nextPageJSON.getString("token");
            // A missing remaining becomes -1, and empty then defaults to whether remaining is 0.
            // For example, {"token":"t"} gives remaining -1 and empty false, while
            // {"token":"t","remaining":0} gives empty true.
            entity.remaining = nextPageJSON.optInt("remaining", -1);
            entity.empty = nextPageJSON.optBoolean("empty", entity.remaining==0);
        } else {
            // Without _next_page there is no next token, empty is true and remaining is 0.
            entity.nextPageToken = null;
            entity.empty = true;
            entity.remaining = 0;
        }

        return entity;
    }

}
