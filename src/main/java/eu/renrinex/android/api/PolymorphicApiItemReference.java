/*
 * Adds a required type string to an item reference, read from and written to the key "type".
 * fromJSON throws JSONException when type is missing. The namespaced form returns null when
 * JSONHelper.getObject gives nothing.
 */
package eu.renrinex.android.api;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PolymorphicApiItemReference extends ApiItemReference {
    private final String mType;

    /**
     * This constructor is private, so instances come only from the fromJSON methods.
     */
    private PolymorphicApiItemReference(JSONObject json) throws JSONException {
        super(json);
        mType = json.getString("type");
    }

    public String getType() {
        return mType;
    }

    @Override
    public JSONObject toJSON() {
        // The parent's fields are written first, then type is added to the same object.
        final JSONObject json = super.toJSON();
        JSONHelper.put(json, "type", mType);
        return json;
    }

    public static PolymorphicApiItemReference fromJSON(JSONObject json) throws JSONException {
        return new PolymorphicApiItemReference(json);
    }

    public static PolymorphicApiItemReference fromJSON(JSONObject json, String namespace) throws JSONException {
        final JSONObject subJson = JSONHelper.getObject(json, namespace);
        return subJson != null ? fromJSON(subJson) : null;
    }
}
