/*
 * Models survey forms from the v2 API, with their translations, fields and optional planning
 * settings, and exposes their sync identity through ApiSyncInfo. getCollectionPath and getItemPath
 * build the survey_forms URLs, which changes() and show() then request with authentication. Both
 * routes parse items through the same FACTORY. FACTORY skips field parsing for archived forms, so
 * fields is null whenever isArchived() returns true. show() expects the form wrapped under a
 * survey_form key.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemList;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.api.ApiException;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiSurveyForm extends LeeOApiV2 implements ApiSyncInfo {

    public static HttpUrl.Builder getCollectionPath() {
        return buildUrl("survey_forms");
    }

    /**
     * The id is appended as one path segment, so OkHttp percent-encodes any reserved characters in
     * it.
     */
    public static HttpUrl.Builder getItemPath(String identifier) {
        return getCollectionPath().addPathSegment(identifier);
    }

    private static final ApiItemFactory FACTORY = object -> {
        ApiSurveyForm form = new ApiSurveyForm();

        form.mId = JSONHelper.getString(object, "id");
        // archived is read with getBoolean, so an item without this key throws JSONException.
        form.mArchived = object.getBoolean("archived");

        form.plannableEvent = JSONHelper.getString(object, "plannable_event");
        // Planning details are read only when a plannable event is set; otherwise the interval,
        // sex and breed id stay null.
        if (form.plannableEvent != null) {
            form.plannableReminderInterval = JSONHelper.getInteger(object, "plannable_reminder_interval");
            form.plannableSex = JSONHelper.getString(object, "plannable_sex");
            JSONObject breed = JSONHelper.getObject(object, "plannable_breed");
            if (breed != null) {
                form.plannableBreedId = breed.getString("id");
            }
        }

        form.mUpdatedAt = JSONHelper.getDate(object, "updated_at");

        // translations must be present. An empty array gives a zero-length array, not null.
        JSONArray translationList = object.getJSONArray("translations");
        int translationCount = translationList.length();
        form.translations = new ApiTranslation[translationCount];
        for (int translationIndex = 0; translationIndex < translationCount; translationIndex++) {
            form.translations[translationIndex] = ApiTranslation.fromJSON(translationList.getJSONObject(translationIndex));
        }

        // Archived forms skip the fields list, so callers must check isArchived() before they use
        // fields.
        if (!form.mArchived) {
            form.fields = new ApiItemList(object, "fields", ApiSurveyFormField.FACTORY);
        }

        form.applicableToPigs = JSONHelper.getBoolean(object, "applicable_to_pigs");
        form.applicableToPens = JSONHelper.getBoolean(object, "applicable_to_pens");
        form.applicableToPigGroups = JSONHelper.getBoolean(object, "applicable_to_pig_groups");

        return form;
    };

    private String mId;
    private Date mUpdatedAt;
    private boolean mArchived;

    public ApiTranslation[] translations;
    public ApiItemList fields;

    public String plannableEvent;
    public Integer plannableReminderInterval;
    public String plannableSex;
    public String plannableBreedId;

    public boolean applicableToPigs;
    public boolean applicableToPens;
    public boolean applicableToPigGroups;

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions paging) throws JSONException {
        HttpUrl.Builder builder = getCollectionPath();

        if (paging != null) {
            paging.applyTo(builder);
        }

        JSONObject response = Api.requestObject(
                buildRequest(builder.build(), authentication).get());

        return ApiChanges.fromJSON(response, "survey_forms", FACTORY);
    }

    public static ApiSurveyForm show(ApiAuthentication authentication,
                                     String surveyFormId) throws ApiException, JSONException {
        JSONObject response = Api.requestObject(
                buildRequest(getItemPath(surveyFormId).build(), authentication).get());

        // The cast holds because FACTORY always returns an ApiSurveyForm.
        return (ApiSurveyForm) FACTORY.create(response.getJSONObject("survey_form"));
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * Always false; archiving is the only removal state this class tracks.
     */
    public boolean isDeleted() {
        return false;
    }

    public boolean isArchived() {
        return mArchived;
    }
}
