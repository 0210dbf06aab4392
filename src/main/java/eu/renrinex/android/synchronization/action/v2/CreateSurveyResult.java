/*
 * Queues a POST that creates a survey result on the server and records the result's server id once
 * the request runs. queue resolves the surveyable entity (pig, pig group or pen), builds a
 * survey_result body whose values come from getAttributeObjects, saves the action and links it to
 * both the result and the surveyable. When the surveyable gets its sync id later,
 * onDependencySyncId writes it into survey_result.surveyable_id, so the body can be queued while
 * that id is still missing. execute then stores the returned id through persistSyncId.
 */
package eu.renrinex.android.synchronization.action.v2;

import android.content.Context;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.leeo.v2.LeeOApiV2;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.ApiActionRelation;
import eu.renrinex.android.entity.ApiToken;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.entity.PigGroup;
import eu.renrinex.android.entity.SurveyFormField;
import eu.renrinex.android.entity.SurveyResult;
import eu.renrinex.android.entity.SurveyResultValue;
import eu.renrinex.android.entity.SyncEntity;
import eu.renrinex.android.model.Model;

import java.util.Map;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.ErrorReporting;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateSurveyResult extends ApiAction {

    /**
     * Any surveyable type other than the three handled cases throws IllegalStateException. type
     * holds the name sent to the API; for example, a stored "pigGroup" is sent as "PigGroup".
     */
    public static eu.renrinex.android.entity.ApiAction queue(ApiToken apiToken, SurveyResult surveyResult, Map<SurveyFormField, SurveyResultValue> attributes) {
        final SyncEntity surveyable;
        final String     type;

        switch (surveyResult.surveyableType()) {
            case "Pig":
                type = "Pig";
                surveyable = readSyncId(Model.pigs, surveyResult.surveyableId());
                break;

            case "pigGroup":
                type = "PigGroup";
                surveyable = readSyncId(Model.pigGroups, surveyResult.surveyableId());
                break;

            case "Pen":
                type = "Pen";
                surveyable = readSyncId(Model.pens, surveyResult.surveyableId());
                break;

            default:
                throw new IllegalStateException("Notable '" + surveyResult.surveyableType() + "' not implemented");
        }

        // created_at is the time of queueing, not a time taken from the survey result.
        // survey_form_id is the form's syncId, looked up by the form's local _id.
        JSONObject resultObject = new JSONObject();
        JSONHelper.putDateTime(resultObject, "created_at", DateHelper.now());
        JSONHelper.put(resultObject, "survey_form_id", Model.surveyForms.where("_id=?", new Object[]{surveyResult.formId()}).scalar("syncId"));
        JSONHelper.put(resultObject, "surveyable_type", type);
        // surveyable.syncId() may still be null here. For pigs and pig groups, the dependency set
        // up below fills it in later under the relation type "surveyable_id".
        JSONHelper.put(resultObject, "surveyable_id", surveyable.syncId());
        JSONHelper.put(resultObject, "values", getAttributeObjects(attributes));

        JSONObject requestObject = new JSONObject();
        JSONHelper.put(requestObject, "survey_result", resultObject);

        eu.renrinex.android.entity.ApiAction apiAction = new eu.renrinex.android.entity.ApiAction().type("leeo/v2/createSurveyResult").apiToken(apiToken).data(requestObject);
        apiAction.save();
        apiAction.relateTo(surveyResult);
        // A pig is depended on directly and a pig group through its createPigGroup action. Both
        // use the relation type "surveyable_id", which onDependencySyncId matches on; any other
        // type, pens included, is only related.
        if (surveyable instanceof Pig) {
            apiAction.dependOn((Pig) surveyable, "surveyable_id");
        } else if (surveyable instanceof PigGroup) {
            apiAction.dependOn("leeo/v2/createPigGroup", surveyable, "surveyable_id");
        } else {
            if (surveyable.syncId() == null) {
                // No dependency support for this type; the action is only related to it
                ErrorReporting.logException(new IllegalStateException("Depending on " + surveyable.entityType() + " is not implemented!").fillInStackTrace(),true);
            }
            apiAction.relateTo(surveyable);
        }
        return apiAction;
    }

    /**
     * Builds one JSON object per map entry, holding field_id, value_type and the value under a key
     * chosen by the field's value type. Array order follows the map's iteration order, and an
     * empty map gives an empty array.
     */
    public static JSONArray getAttributeObjects(Map<SurveyFormField, SurveyResultValue> attributes) {
        JSONArray array = new JSONArray();

        for (Map.Entry<SurveyFormField, SurveyResultValue> attribute : attributes.entrySet()) {
            JSONObject object = new JSONObject();
            SurveyFormField field = attribute.getKey();

            JSONHelper.put(object, "field_id", field.syncId());
            JSONHelper.put(object, "value_type", field.getValueType());

            // "weight" is sent as an integer, the same as "integer". "choice" sends a "values"
            // array of the chosen options' sync ids instead of "value". Any other value type
            // leaves only field_id and value_type in the object.
            switch (field.getValueType()) {
                case "string":
                    JSONHelper.put(object, "value", attribute.getValue().getStringValue());
                    break;
                case "integer":
                case "weight":
                    JSONHelper.put(object, "value", attribute.getValue().getIntegerValue());
                    break;
                case "boolean":
                    JSONHelper.put(object, "value", attribute.getValue().getBooleanValue());
                    break;
                case "choice":
                    String[] ids = attribute.getValue().getChoiceValues().pluck("syncId");
                    JSONArray values = new JSONArray();
                    for (String id : ids) {
                        values.put(id);
                    }
                    JSONHelper.put(object, "values", values);
                    break;
            }

            array.put(object);
        }

        return array;
    }

    @Override
    public CharSequence getDescription(Context context, int count) {
        return createEntityActionDescription(context, R.string.apiAction_created_format, new SurveyResult(), count);
    }

    @Override
    protected HttpUrl getUrl(eu.renrinex.android.entity.ApiAction apiAction) {
        return LeeOApiV2.buildUrl("survey_results").build();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected void execute(Context context, eu.renrinex.android.entity.ApiAction apiAction, Request.Builder requestBuilder) throws JSONException {
        // Takes the id of the survey_result object obtained for this request; getString throws
        // JSONException when that id is absent.
        JSONObject jsonObject = Api.requestObject(requestBuilder).getJSONObject("survey_result");
        persistSyncId(apiAction, new SurveyResult(), jsonObject.getString("id"));
    }

    @Override
    public void onDependencySyncId(eu.renrinex.android.entity.ApiAction apiAction, ApiActionRelation relation, SyncEntity synced) {
        // Only the "surveyable_id" relation patches the stored body; any other relation is handed
        // to the base class.
        if ("surveyable_id".equals(relation.type())) {
            addSyncIdToData(apiAction, synced.syncId(), "survey_result", "surveyable_id");
        } else {
            super.onDependencySyncId(apiAction, relation, synced);
        }
    }
}
