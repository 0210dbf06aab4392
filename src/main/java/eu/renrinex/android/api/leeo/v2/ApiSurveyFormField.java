/*
 * Parses one field of a survey form into its value type, position, required flag, translations and
 * optional numeric, choice and weight settings. A deleted or archived field returns early with
 * only its id and the archived flag set, so every other member keeps its default. FACTORY is
 * package-private; ApiSurveyForm uses it to build its ApiItemList of fields, and FACTORY in turn
 * builds the choices through ApiSurveyFormFieldChoice.FACTORY.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemList;

import java.util.Date;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiSurveyFormField implements ApiSyncInfo {

    static final ApiItemFactory FACTORY = object -> {
        ApiSurveyFormField field = new ApiSurveyFormField();
        field.mId = object.getString("id");

        // Deleted and archived are merged into one archived state. For example, {"id": ...,
        // "deleted": true} yields a field whose isArchived() is true, with a null update time and
        // null translations.
        if ((object.has("deleted") && object.getBoolean("deleted"))
                || (object.has("archived") && object.getBoolean("archived"))) {
            field.mArchived = true;
            return field;
        }

        // For live fields, required and translations are mandatory: getBoolean and getJSONArray
        // throw JSONException when either is absent.
        field.mUpdatedAt = JSONHelper.getDate(object, "updated_at");
        field.valueType = JSONHelper.getString(object, "value_type");
        field.position = JSONHelper.getInteger(object, "position");
        field.required = object.getBoolean("required");

        JSONArray translationList = object.getJSONArray("translations");
        int translationCount = translationList.length();
        field.translations = new ApiTranslation[translationCount];
        for (int translationIndex = 0; translationIndex < translationCount; translationIndex++) {
            field.translations[translationIndex] = ApiTranslation.fromJSON(translationList.getJSONObject(translationIndex));
        }

        if (object.has("numeric_unit")) {
            field.numericUnit = JSONHelper.getString(object, "numeric_unit");
        }

        // The value is looked up twice, once to skip a null and once to store it, so the field
        // stays null unless a number is there.
        if (object.has("numeric_min_value") && JSONHelper.getFloat(object, "numeric_min_value") != null) {
            field.numericMinValue = JSONHelper.getFloat(object, "numeric_min_value");
        }

        if (object.has("numeric_max_value") && JSONHelper.getFloat(object, "numeric_max_value") != null) {
            field.numericMaxValue = JSONHelper.getFloat(object, "numeric_max_value");
        }

        // choices stays null when the key is absent, so callers must handle a field without a
        // choice list.
        if (object.has("choices")) {
            field.choices = new ApiItemList(object, "choices", ApiSurveyFormFieldChoice.FACTORY);
        }

        // These flags are primitives, so a missing key leaves them false.
        if (object.has("multiple_choice")) {
            field.multiple_choice = object.getBoolean("multiple_choice");
        }

        if (object.has("save_as_pig_weight")) {
            field.saveAsPigWeight = object.getBoolean("save_as_pig_weight");
        }

        // The weight bounds are boxed, so they stay null when their keys are absent.
        if (object.has("weight_minimum")) {
            field.weightMinimum = JSONHelper.getInteger(object, "weight_minimum");
        }

        if (object.has("weight_maximum")) {
            field.weightMaximum = JSONHelper.getInteger(object, "weight_maximum");
        }

        return field;
    };

    private String mId;
    private Date mUpdatedAt;
    private boolean mArchived;

    public String valueType;
    public Integer position;
    public boolean required;
    public ApiTranslation[] translations;

    public String numericUnit;
    public Float numericMinValue;
    public Float numericMaxValue;

    public ApiItemList choices;
    public boolean multiple_choice;

    public boolean saveAsPigWeight;

    public Integer weightMinimum;
    public Integer weightMaximum;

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
