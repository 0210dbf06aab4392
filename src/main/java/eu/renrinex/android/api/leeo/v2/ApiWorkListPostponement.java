/*
 * Parses work-list postponements from the v2 API. changes() sends a GET to worklist_postponements
 * with optional paging parameters and passes the response, that key and the factory to
 * ApiChanges.fromJSON. The private factory is the only parser here and is reached only through
 * that call.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiWorkListPostponement extends LeeOApiV2 {

    public String id;
    public String pigId;
    public String reason;
    public String remark;
    public String worklistType;
    public Date delay;
    public Date createdAt;
    public Date updatedAt;

    /**
     * An anonymous class rather than a lambda; its create override narrows the return type to this
     * class.
     */
    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override public ApiWorkListPostponement create(JSONObject obj) throws JSONException {
            ApiWorkListPostponement postponement = new ApiWorkListPostponement();
            postponement.id = JSONHelper.getString(obj, "id");
            // The pig arrives as a nested object; when it is missing, pigId stays null.
            JSONObject pig = JSONHelper.getObject(obj, "pig");
            if(pig != null) {
                postponement.pigId = JSONHelper.getString(pig, "id");
            }
            postponement.reason = JSONHelper.getString(obj, "reason");
            postponement.remark = JSONHelper.getString(obj, "remark");
            postponement.worklistType = JSONHelper.getString(obj, "worklist_type");
            // The delay field holds the date read from "delay_until".
            postponement.delay = JSONHelper.getDate(obj, "delay_until");
            postponement.createdAt = JSONHelper.getDate(obj, "created_at");
            // Only updated_at is guarded by has; created_at is read without a check.
            if(obj.has("updated_at")) {
                postponement.updatedAt = JSONHelper.getDate(obj, "updated_at");
            }
            return postponement;
        }
    };

    /**
     * Null options requests the endpoint without page_token, updated_since or active_only.
     */
    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        HttpUrl.Builder url = buildUrl("worklist_postponements");

        if(options != null) {
            options.applyTo(url);
        }

        Request.Builder request = buildRequest(url.build(), authentication);
        return ApiChanges.fromJSON(Api.requestObject(request.get()), "worklist_postponements", mFactory);
    }
}
