/*
 * Maps treatment records from the v2 API's treatments endpoint into plain objects. changes()
 * builds the treatments URL, lets PagingOptions add its query parameters, sends a GET and hands
 * the response object, the key "treatments" and the static factory to ApiChanges.fromJSON. The
 * factory reads the flat fields first, then walks three nested arrays, passing each step to
 * ApiTreatmentStep and each translation to ApiTranslation.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiTreatment extends LeeOApiV2 {

    public String id;
    /**
     * Only the id of each entry in the "diseases" array is kept; an empty array gives a
     * zero-length array, never null.
     */
    public String[] diseaseIds;
    public String drugId;
    public boolean farrowing;
    public boolean nursery;
    public boolean finisher;
    public boolean breeding;
    public boolean precautionary;
    /**
     * Boxed so it can hold null, unlike the boolean flags above.
     */
    public Integer plannableReminderInterval;
    public String plannableEvent;
    public ApiTreatmentStep[] steps;
    public ApiTranslation[] translations;
    public Date archivedAt;
    public Date updatedAt;

    private static final ApiItemFactory mFactory = (JSONObject obj) -> {
        ApiTreatment treatment = new ApiTreatment();
        treatment.id = JSONHelper.getString(obj, "id");
        // org.json getBoolean throws JSONException when the key is absent, so these five flags are
        // required in every record.
        treatment.farrowing = obj.getBoolean("farrowing");
        treatment.nursery = obj.getBoolean("nursery");
        treatment.finisher = obj.getBoolean("finisher");
        treatment.breeding = obj.getBoolean("breeding");
        treatment.precautionary = obj.getBoolean("precautionary");
        treatment.plannableReminderInterval = JSONHelper.getInteger(obj, "plannable_reminder_interval");
        treatment.plannableEvent = JSONHelper.getString(obj, "plannable_event");
        treatment.archivedAt = JSONHelper.getDate(obj, "archived_at");
        treatment.updatedAt = JSONHelper.getDate(obj, "updated_at");

        // collect disease ids
        JSONArray diseases = obj.getJSONArray("diseases");
        final int diseaseCount = diseases.length();
        treatment.diseaseIds = new String[diseaseCount];
        for(int i = 0; i < diseaseCount; ++i) {
            treatment.diseaseIds[i] = diseases.getJSONObject(i).getString("id");
        }

        // drug
        JSONObject drug = JSONHelper.getObject(obj, "drug");
        // The drug object may be missing, in which case drugId stays null.
        if(drug != null) {
            treatment.drugId = drug.getString("id");
        }

        // collect steps
        JSONArray steps = obj.getJSONArray("steps");
        final int stepCount = steps.length();
        treatment.steps = new ApiTreatmentStep[stepCount];
        for(int i = 0; i < stepCount; ++i) {
            // Each element must be a JSON object, or getJSONObject throws and the whole treatment
            // fails to parse.
            treatment.steps[i] = ApiTreatmentStep.fromJSON(steps.getJSONObject(i));
        }

        // get translations
        JSONArray translations = obj.getJSONArray("translations");
        final int translationCount = translations.length();
        treatment.translations = new ApiTranslation[translationCount];
        for(int i = 0; i < translationCount; ++i) {
            treatment.translations[i] = ApiTranslation.fromJSON(translations.getJSONObject(i));
        }

        return treatment;
    };

    public static ApiChanges changes(ApiAuthentication authentication, PagingOptions options) throws JSONException {
        HttpUrl.Builder url = buildUrl("treatments");

        // With null options the request carries only the query parameter that buildUrl sets.
        if(options != null) {
            options.applyTo(url);
        }

        Request.Builder request = buildRequest(url.build(), authentication);
        return ApiChanges.fromJSON(Api.requestObject(request.get()), "treatments", mFactory);
    }
}
