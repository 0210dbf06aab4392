/*
 * Downloads the paged change feed of death causes and maps each entry to a sex, six flags for the
 * cases a cause applies to, archive and update dates, and translations. changes builds the
 * "death_causes" URL and adds paging when options are given. It then sends an authenticated GET
 * and passes the reply, the "death_causes" key and the factory to ApiChanges.
 */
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

public class ApiDeathCause extends LeeOApiV2 {
	public static ApiChanges changes(ApiAuthentication authentication, PagingOptions pagingOptions) throws JSONException {
		HttpUrl.Builder urlBuilder = buildUrl("death_causes");
		if (pagingOptions != null) {
			pagingOptions.applyTo(urlBuilder);
		}

		JSONObject data = Api.requestObject(buildRequest(urlBuilder.build(), authentication).get());
		return ApiChanges.fromJSON(data, "death_causes", mFactory);
	}

	private static final ApiItemFactory mFactory = new ApiItemFactory() {
		public ApiDeathCause create(JSONObject json) throws JSONException {
			ApiDeathCause cause = new ApiDeathCause();
			cause.id = JSONHelper.getString(json, "id");
			cause.sex = JSONHelper.getString(json, "sex");
			// The six flags are read with org.json getBoolean, so each key is required. A single
			// missing flag throws JSONException and the whole cause fails to parse.
			cause.birth = json.getBoolean("birth");
			cause.farrowing = json.getBoolean("farrowing");
			cause.nursery = json.getBoolean("nursery");
			cause.finisher = json.getBoolean("finisher");
			cause.breeding = json.getBoolean("breeding");
			cause.mummified = json.getBoolean("mummified");
			cause.archivedAt = JSONHelper.getDate(json, "archived_at");
			cause.updatedAt = JSONHelper.getDate(json, "updated_at");

			// translations is also required. Its items are parsed in server order, and an empty
			// list gives a zero-length array rather than null.
			JSONArray translations = json.getJSONArray("translations");
			int count = translations.length();
			cause.translations = new ApiTranslation[count];
			for (int i = 0; i < count; i += 1) {
				cause.translations[i] = ApiTranslation.fromJSON(translations.getJSONObject(i));
			}

			return cause;
		}
	};

	public String id;
	public String sex;
	public boolean birth;
	public boolean farrowing;
	public boolean nursery;
	public boolean finisher;
	public boolean breeding;
	public boolean mummified;
	public ApiTranslation[] translations;
	public Date archivedAt;
	public Date updatedAt;
}
