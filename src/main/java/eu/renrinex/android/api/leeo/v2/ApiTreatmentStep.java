/*
 * Parses one treatment step, with its position, interval, optional flag and translations, from a
 * JSON object handed over by the treatment parser.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiTreatmentStep extends LeeOApiV2 {
    public int position;
    public int interval;
    public boolean optional;
    public ApiTranslation[] translations;

    private static final ApiItemFactory mFactory = new ApiItemFactory() {
        @Override public ApiTreatmentStep create(JSONObject obj) throws JSONException {
            ApiTreatmentStep step = new ApiTreatmentStep();
            // getInt and getBoolean throw JSONException when these keys are absent, so all three
            // are required.
            step.position = obj.getInt("position");
            step.interval = obj.getInt("interval");
            step.optional = obj.getBoolean("optional");

            // get translations
            JSONArray translations = obj.getJSONArray("translations");
            // An empty translations array yields a zero-length array rather than null.
            final int translationCount = translations.length();
            step.translations = new ApiTranslation[translationCount];
            for(int i = 0; i < translationCount; ++i) {
                step.translations[i] = ApiTranslation.fromJSON(translations.getJSONObject(i));
            }
            return step;
        }
    };

    /**
     * Package-private entry point used by ApiTreatment's factory for each element of the "steps"
     * array.
     */
    static ApiTreatmentStep fromJSON(JSONObject json) throws JSONException {
        return (ApiTreatmentStep) mFactory.create(json);
    }
}
