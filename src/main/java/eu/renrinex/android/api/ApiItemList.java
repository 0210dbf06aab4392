/*
 * Holds one page of items parsed from JSON, each built by an ApiItemFactory, with an optional
 * token and empty flag for the next page.
 */
package eu.renrinex.android.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiItemList<T> {
    public final List<T> entities;
    public String nextPageToken;
    /**
     * nextPageToken stays null and nextPageEmpty stays false when the object has no non-null
     * _next_page.
     */
    public boolean nextPageEmpty;

    public ApiItemList(JSONObject json, String namespace, ApiItemFactory factory) throws JSONException {
        // The array under namespace is required; getJSONArray throws JSONException when it is
        // missing.
        this(json.getJSONArray(namespace), factory);
        // A missing key and an explicit JSON null both leave no next page.
        if (json.has("_next_page") && !json.isNull("_next_page")) {
            JSONObject nextPagePointer = json.getJSONObject("_next_page");
            nextPageToken = nextPagePointer.getString("token");
            nextPageEmpty = nextPagePointer.getBoolean("empty");
        }
    }

    public ApiItemList(JSONArray json, ApiItemFactory factory) throws JSONException {
        int size = json.length();
        entities = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            entities.add((T) factory.create(json.getJSONObject(i)));
        }
    }
}
