/*
 * Fetches pig heat records page by page from the LeeO v2 API. changes() requests pig_heats with
 * optional paging, and mFactory reads each item. It flattens the nested pig object to its id and
 * leaves optional fields null when their keys are missing.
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

public class ApiPigHeat extends LeeOApiV2 {
    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions paging) throws JSONException {
        HttpUrl.Builder builder = buildUrl("pig_heats");
        if (paging != null) {
            paging.applyTo(builder);
        }
        return ApiChanges.fromJSON(
            Api.requestObject(buildRequest(builder.build(), authentication).get()),
            "pig_heats",
            mFactory
        );
    }

    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override
        public ApiPigHeat create(JSONObject json) throws JSONException {
            ApiPigHeat pigHeat = new ApiPigHeat();
            pigHeat.id = JSONHelper.getString(json, "id");
            // Only the pig's id is kept. If getObject yields null, pigId stays null instead of
            // throwing.
            JSONObject pigJson = JSONHelper.getObject(json, "pig");
            if (pigJson != null) {
                pigHeat.pigId = JSONHelper.getString(pigJson, "id");
            }

            // remark and in_heat are optional. Because inHeat is a Boolean rather than a boolean,
            // a missing key leaves it null, which is distinct from false.
            if (json.has("remark")) {
                pigHeat.remark = JSONHelper.getString(json, "remark");
            }
            if (json.has("in_heat")) {
                pigHeat.inHeat = JSONHelper.getBoolean(json, "in_heat");
            }
            pigHeat.createdAt = JSONHelper.getDate(json, "created_at");
            pigHeat.updatedAt = JSONHelper.getDate(json, "updated_at");
            return pigHeat;
        }
    };

    public String id;
    public String pigId;
    public String remark;
    public Boolean inHeat;
    public Date createdAt;
    public Date updatedAt;
}
