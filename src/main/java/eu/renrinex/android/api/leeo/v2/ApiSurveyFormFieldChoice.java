/*
 * Parses one selectable choice of a survey form field: its id, update time, archived flag,
 * translations and position. FACTORY is package-private and is used by ApiSurveyFormField to fill
 * its choices list. Unlike fields, archived choices are parsed fully. Each choice must carry
 * archived and translations, or getBoolean or getJSONArray throws JSONException.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiSurveyFormFieldChoice implements ApiSyncInfo {

    static final ApiItemFactory FACTORY = object -> {
        ApiSurveyFormFieldChoice choice = new ApiSurveyFormFieldChoice();
        choice.mId = object.getString("id");
        choice.mUpdatedAt = JSONHelper.getDate(object, "updated_at");
        choice.mArchived = object.getBoolean("archived");

        JSONArray translationList = object.getJSONArray("translations");
        int translationCount = translationList.length();
        choice.translations = new ApiTranslation[translationCount];
        for (int translationIndex = 0; translationIndex < translationCount; translationIndex++) {
            choice.translations[translationIndex] = ApiTranslation.fromJSON(translationList.getJSONObject(translationIndex));
        }

        // position is boxed and can hold null, so ordering code must allow a choice without one.
        choice.position = JSONHelper.getInteger(object, "position");

        return choice;
    };

    private String mId;
    private Date mUpdatedAt;
    private boolean mArchived;

    public ApiTranslation[] translations;
    public Integer position;

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public boolean isArchived() {
        return mArchived;
    }
}
