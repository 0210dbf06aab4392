/*
 * Represents a submitted survey result: a reference to its survey form and the entity it was
 * filled in for, given as a type and id pair. changes() fetches one page from the survey_results
 * collection built by getCollectionPath, and FACTORY turns each item into an ApiSurveyResult.
 * Archiving is stored as a timestamp, from which isArchived() derives a boolean.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemReference;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiSurveyResult extends LeeOApiV2 implements ApiSyncInfo {

    static final ApiItemFactory FACTORY = object -> {
        ApiSurveyResult result = new ApiSurveyResult();
        result.mId = object.getString("id");
        result.mUpdatedAt = JSONHelper.getDate(object, "updated_at");
        // archived_at is kept as a date; isArchived() treats any non-null value as archived.
        result.mArchivedAt = JSONHelper.getDate(object, "archived_at");

        result.survey = ApiItemReference.fromJSON(object, "survey_form");

        // Without a surveyable object, both surveyableType and surveyableId stay null.
        JSONObject surveyable = JSONHelper.getObject(object, "surveyable");
        if (surveyable != null) {
            result.surveyableType = JSONHelper.getString(surveyable, "type");
            result.surveyableId = JSONHelper.getString(surveyable, "id");
        }

        result.createdAt = JSONHelper.getDate(object, "created_at");
        return result;
    };

    private String mId;
    private Date mUpdatedAt;
    private Date mArchivedAt;

    public ApiItemReference survey;
    public String surveyableType;
    public String surveyableId;

    public Date createdAt;

    public static HttpUrl.Builder getCollectionPath() {
        return buildUrl("survey_results");
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public boolean isArchived() {
        return mArchivedAt != null;
    }

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions paging) throws JSONException {
        HttpUrl.Builder builder = getCollectionPath();

        if (paging != null) {
            paging.applyTo(builder);
        }

        JSONObject response = Api.requestObject(
                buildRequest(builder.build(), authentication).get());

        return ApiChanges.fromJSON(response, "survey_results", FACTORY);
    }
}
