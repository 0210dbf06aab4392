/*
 * Turns one JSON object into an item; ApiItemList calls it for each array element.
 */
package eu.renrinex.android.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface ApiItemFactory {
    Object create(JSONObject object) throws JSONException;
}
