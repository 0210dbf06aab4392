package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Disease with flags for the phases it applies to and per-language names.
 */
public class ApiDisease extends LeeOApiV2 {
	public static ApiChanges changes(ApiAuthentication authentication, PagingOptions pagingOptions) throws JSONException {
		HttpUrl.Builder urlBuilder = buildUrl("diseases");
		if (pagingOptions != null) {
			pagingOptions.applyTo(urlBuilder);
		}

		JSONObject data = Api.requestObject(buildRequest(urlBuilder.build(), authentication).get());
		return ApiChanges.fromJSON(data, "diseases", mFactory);
	}

	private static final ApiItemFactory mFactory = new ApiItemFactory() {
		// Phase flags are required booleans; a missing key throws rather than defaulting to false.
		public ApiDisease create(JSONObject json) throws JSONException {
			ApiDisease disease = new ApiDisease();
			disease.id = JSONHelper.getString(json, "id");
			disease.sex = JSONHelper.getString(json, "sex");
			disease.farrowing = json.getBoolean("farrowing");
			disease.nursery = json.getBoolean("nursery");
			disease.finisher = json.getBoolean("finisher");
			disease.breeding = json.getBoolean("breeding");
			disease.archivedAt = JSONHelper.getDate(json, "archived_at");
			disease.updatedAt = JSONHelper.getDate(json, "updated_at");

			// "translations" is required; an empty array gives an empty translations array.
			JSONArray translations = json.getJSONArray("translations");
			int count = translations.length();
			disease.translations = new ApiTranslation[count];
			for (int i = 0; i < count; i += 1) {
				disease.translations[i] = ApiTranslation.fromJSON(translations.getJSONObject(i));
			}

			return disease;
		}
	};

	public String id;
	public String sex;
	public boolean farrowing;
	public boolean nursery;
	public boolean finisher;
	public boolean breeding;
	public ApiTranslation[] translations;
	public Date archivedAt;
	public Date updatedAt;
}
