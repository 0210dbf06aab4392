/*
 * Sends an error correction to the LeeO v2 error_corrections endpoint. queue stores the
 * correction's JSON and stamps correctedAt if it is unset, and addSyncId can later append server
 * references to its resources. Before sending, prepareData walks the resources, and for some types
 * the "changes" object. It replaces references without an id with the result of a lookup in the
 * Model collection that matches the correction type. A reference that cannot be resolved is logged
 * and left as it was, so the send still goes ahead.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;
import android.util.Log;

import eu.renrinex.android.api.ApiItemReference;
import eu.renrinex.android.api.leeo.v2.ApiErrorCorrection;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.synchronization.SyncIdMissingException;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorrectError extends ApiAction {

    @Override
    protected void prepareData(JSONObject data) throws JSONException {
        JSONObject errorCorrection = data.getJSONObject("error_correction");
        JSONArray resources = errorCorrection.getJSONArray("resources");
        // n is read once. put at an existing index replaces that entry, so the array length stays
        // the same during each loop.
        int n = resources.length();
        // A type with no case below leaves the data unchanged.
        switch (errorCorrection.getString("type")) {
            case "pig":
            case "wean":
            case "death_report":
                for (int i = 0; i < n; i++) {
                    ApiItemReference ref = ApiItemReference.fromJSON(resources.getJSONObject(i));
                    // Entries that already have an id are sent as they are. Only entries without
                    // one are looked up in Model.pigs and replaced by the returned reference.
                    if (ref.getId() != null) continue;
                    try {
                        resources.put(i, replaceLocalId(ref, Model.pigs).toJSON());
                    } catch (SyncIdMissingException e) {
                        // This is only a warning: the entry keeps its original form and the loop
                        // moves on to the next resource.
                        Log.w(ApiAction.class.getSimpleName(), "Could not replace local id", e);
                    }
                }
                break;
            // Same per-entry rewrite as for pigs. The cases down to drug_administration differ
            // only in the Model collection used for the lookup.
            case "weight":
                for (int i = 0; i < n; i++) {
                    ApiItemReference ref = ApiItemReference.fromJSON(resources.getJSONObject(i));
                    if (ref.getId() != null) continue;
                    try {
                        resources.put(i, replaceLocalId(ref, Model.weights).toJSON());
                    } catch (SyncIdMissingException e) {
                        Log.w(ApiAction.class.getSimpleName(), "Could not replace local id", e);
                    }
                }
                break;
            case "fat_thickness":
                for (int i = 0; i < n; i++) {
                    ApiItemReference ref = ApiItemReference.fromJSON(resources.getJSONObject(i));
                    if (ref.getId() != null) continue;
                    try {
                        resources.put(i, replaceLocalId(ref, Model.fatThicknesses).toJSON());
                    } catch (SyncIdMissingException e) {
                        Log.w(ApiAction.class.getSimpleName(), "Could not replace local id", e);
                    }
                }
                break;
            case "registered_disease":
                for (int i = 0; i < n; i++) {
                    ApiItemReference ref = ApiItemReference.fromJSON(resources.getJSONObject(i));
                    if (ref.getId() != null) continue;
                    try {
                        resources.put(i, replaceLocalId(ref, Model.pigDiseases).toJSON());
                    } catch (SyncIdMissingException e) {
                        Log.w(ApiAction.class.getSimpleName(), "Could not replace local id", e);
                    }
                }
                break;
            case "drug_administration":
                for (int i = 0; i < n; i++) {
                    ApiItemReference ref = ApiItemReference.fromJSON(resources.getJSONObject(i));
                    if (ref.getId() != null) continue;
                    try {
                        resources.put(i, replaceLocalId(ref, Model.drugAdministrations).toJSON());
                    } catch (SyncIdMissingException e) {
                        Log.w(ApiAction.class.getSimpleName(), "Could not replace local id", e);
                    }
                }
                break;
            case "neuter":
            case "movement":
                for (int i = 0; i < n; i++) {
                    // These resources are attribute objects rather than references. The "pig"
                    // field inside each is rewritten through the object itself, so nothing is put
                    // back into the array.
                    JSONObject attrs = resources.getJSONObject(i);
                    try {
                        replaceLocalId(attrs, "pig", Model.pigs);
                    } catch (SyncIdMissingException e) {
                        Log.w(ApiAction.class.getSimpleName(), "Could not replace local id", e);
                    }
                }
                break;
            case "adoption":
                for (int i = 0; i < n; i++) {
                    JSONObject attrs = resources.getJSONObject(i);
                    try {
                        replaceLocalId(attrs, "pig", Model.pigs);
                    } catch (SyncIdMissingException e) {
                        Log.w(ApiAction.class.getSimpleName(), "Could not replace local id", e);
                    }
                    // pig and sow are resolved in separate try blocks, so a missing sync id for
                    // one does not stop the other from being replaced.
                    try {
                        replaceLocalId(attrs, "sow", Model.pigs);
                    } catch (SyncIdMissingException e) {
                        Log.w(ApiAction.class.getSimpleName(), "Could not replace local id", e);
                    }
                }
                // For an update, the sow named inside "changes" is replaced the same way as in the
                // resources.
                if (Obj.equals(errorCorrection.getString("action"), "update")) {
                    JSONObject changes = errorCorrection.getJSONObject("changes");
                    try {
                        replaceLocalId(changes, "sow", Model.pigs);
                    } catch (SyncIdMissingException e) {
                        Log.w(ApiAction.class.getSimpleName(), "Could not replace local id", e);
                    }
                }
                break;
            case "insemination":
            case "insemination_pregnancy":
            case "insemination_abortion":
                // All three insemination types refer to records in the inseminations collection.
                for (int i = 0; i < n; i++) {
                    ApiItemReference ref = ApiItemReference.fromJSON(resources.getJSONObject(i));
                    if (ref.getId() != null) continue;
                    try {
                        resources.put(i, replaceLocalId(ref, Model.inseminations).toJSON());
                    } catch (SyncIdMissingException e) {
                        Log.w(ApiAction.class.getSimpleName(), "Could not replace local id", e);
                    }
                }
                // Only an update of a plain insemination has its "changes" boar resolved, and the
                // boar is looked up among pigs.
                if (errorCorrection.getString("type").equals("insemination") && Obj.equals(errorCorrection.getString("action"), "update")) {
                    JSONObject changes = errorCorrection.getJSONObject("changes");
                    try {
                        replaceLocalId(changes, "boar", Model.pigs);
                    } catch (SyncIdMissingException e) {
                        Log.w(ApiAction.class.getSimpleName(), "Could not replace local id", e);
                    }
                }
                break;
        }
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return context.getResources().getQuantityString(R.plurals.apiAction_correctError_description, count, count);
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        // Unlike the other actions, this address needs no related entity, so queue records no
        // relation.
        return LeeOApiV2.buildUrl("error_corrections").build();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, ApiErrorCorrection errorCorrection) {
        // This changes the caller's object: a correction without a time is stamped with the moment
        // it was queued.
        if (errorCorrection.correctedAt == null) errorCorrection.correctedAt = DateHelper.now();
        JSONObject data = new JSONObject();
        JSONHelper.put(data, "error_correction", errorCorrection.toJSON());

        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction()
                .type("leeo/v2/correctError")
                .apiToken(apiToken)
                .data(data)
        ;
        apiAction.save();
        return apiAction;
    }

    /**
     * Reads the stored data, appends a reference holding syncId to the resources, and writes the
     * data back with saveChanges. For example, resources holding one local reference end up with
     * two entries, the second carrying syncId. prepareData skips that second entry because its id
     * is set.
     */
    public static void addSyncId(eu.renrinex.android.entity.ApiAction apiAction, String syncId) {
        JSONObject data;
        try {
            data = apiAction.data();
            data.getJSONObject("error_correction")
                    .getJSONArray("resources")
                    .put(new ApiItemReference(syncId).toJSON())
            ;
            apiAction.data(data).saveChanges();
        } catch (JSONException e) {
            // When the stored data cannot be parsed, the action stays as it was and only an error
            // is logged.
            Log.e(ApiAction.class.getSimpleName(), "Could not parse ApiAction data", e);
        }
    }
}
