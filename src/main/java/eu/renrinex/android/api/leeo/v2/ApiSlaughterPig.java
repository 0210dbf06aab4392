/*
 * Represents one pig in a slaughter record, identified by its slaughter number plus one of a
 * server id, a local id or an ear tag. The factory reads it from JSON, and toJSON writes it back
 * with a single identifier.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiSlaughterPig extends LeeOApiV2 {
	private static final ApiItemFactory mFactory = new ApiItemFactory() {
		@Override
		public ApiSlaughterPig create(JSONObject object) throws JSONException {
			ApiSlaughterPig slaughterPig = new ApiSlaughterPig();
			// org.json getInt throws JSONException when slaughter_number is missing, so that key
			// is required; the identifiers are optional.
			slaughterPig.slaughterNumber = object.getInt("slaughter_number");
			if (object.has("ear_tag")) {
				slaughterPig.earTag = JSONHelper.getString(object, "ear_tag");
			}
			if (object.has("id")) {
				slaughterPig.id = JSONHelper.getString(object, "id");
			}
			if (object.has("local_id")) {
				slaughterPig.localPigId = object.getLong("local_id");
			}
			return slaughterPig;
		}
	};

	public int slaughterNumber;
	public String earTag;
	public String id;
	public Long localPigId;

	public JSONObject toJSON() {
		JSONObject result = new JSONObject();
		JSONHelper.put(result, "slaughter_number", slaughterNumber);
		// Identifier precedence is id, then local_id, then ear_tag. For example, with id null and
		// localPigId 42, the output holds only slaughter_number and local_id.
		if (id != null) {
			JSONHelper.put(result, "id", id);
		} else if (localPigId != null) {
			JSONHelper.put(result, "local_id", localPigId);
		} else {
			JSONHelper.put(result, "ear_tag", earTag);
		}
		return result;
	}
}
