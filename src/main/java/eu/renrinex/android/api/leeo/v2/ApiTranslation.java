/*
 * Maps one translation JSON object onto public fields through a private factory lambda, and
 * fromJSON, visible only within the package, is the single entry point to it. The locale and
 * update time are always read; name, description and instructions are read only when their keys
 * are present.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiTranslation {
	private static final ApiItemFactory FACTORY = source -> {
        ApiTranslation item = new ApiTranslation();
        item.locale = JSONHelper.getString(source, "locale");
        // An absent key leaves the field null.
        if (source.has("name")) {
            item.name = JSONHelper.getString(source, "name");
        }
        if (source.has("description")) {
            item.description = JSONHelper.getString(source, "description");
        }
        if (source.has("instructions")) {
            item.instructions = JSONHelper.getString(source, "instructions");
        }
        item.updated_at = JSONHelper.getDate(source, "updated_at");
        return item;
    };

    public String locale;
    public String name;
    public String description;
    public String instructions;
    public Date updated_at;

    static ApiTranslation fromJSON(JSONObject source) throws JSONException {
        return (ApiTranslation) FACTORY.create(source);
    }
}
