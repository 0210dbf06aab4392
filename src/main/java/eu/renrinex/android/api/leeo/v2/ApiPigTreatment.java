/*
 * Parses pig treatment records from the pig_treatments change feed. The factory copies the id and
 * timestamps and reduces the nested pig, pig_disease and treatment objects to their ids. changes
 * builds the request and hands both the response and the factory to ApiChanges.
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

public class ApiPigTreatment extends LeeOApiV2 {
	private static final ApiItemFactory mFactory = new ApiItemFactory() {
		@Override
		public ApiPigTreatment create(JSONObject object) throws JSONException {
			ApiPigTreatment item = new ApiPigTreatment();
			item.id = JSONHelper.getString(object, "id");
			item.createdAt = JSONHelper.getDate(object, "created_at");
			item.updatedAt = JSONHelper.getDate(object, "updated_at");
			item.finishedAt = JSONHelper.getDate(object, "finished_at");
			// Each nested object is optional. When one is present, its id is read with org.json
			// getString, which throws JSONException if id is missing.
			JSONObject pigObject = JSONHelper.getObject(object, "pig");
			if (pigObject != null) {
				item.pigId = pigObject.getString("id");
			}
			JSONObject pigDiseaseObject = JSONHelper.getObject(object, "pig_disease");
			if (pigDiseaseObject != null) {
				item.pigDiseaseId = pigDiseaseObject.getString("id");
			}
			JSONObject treatmentObject = JSONHelper.getObject(object, "treatment");
			if (treatmentObject != null) {
				item.treatmentId = treatmentObject.getString("id");
			}
			return item;
		}
	};

	public String id;
	public Date createdAt;
	public Date updatedAt;
	public Date finishedAt;
	public String pigId;
	public String pigDiseaseId;
	public String treatmentId;

	/**
	 * Without pagingOptions the URL carries no paging parameters. ApiChanges parses the items from
	 * the pig_treatments key using mFactory.
	 */
	public static ApiChanges changes(ApiAuthentication authentication, PagingOptions pagingOptions) throws JSONException {
		HttpUrl.Builder url = buildUrl("pig_treatments");
		if (pagingOptions != null) {
			pagingOptions.applyTo(url);
		}
		JSONObject body = Api.requestObject(buildRequest(url.build(), authentication).get());
		return ApiChanges.fromJSON(body, "pig_treatments", mFactory);
	}
}
